/*
 * Builds a fixed-size help dialog that pairs icons with read-only explanatory text. The
 * constructor loads a locale-specific resource bundle into a static field, then places labels,
 * icon canvases and non-editable text areas at absolute positions on a tall content panel inside a
 * scroll pane. Each image is taken from the caller's Hashtable by a string key, and each text
 * comes from lookupText, which depends on that static bundle. The OK button and the window's close
 * box both dispose the dialog, and showDialog displays it.
 */
package unnamed;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final
class HelpDialog extends Dialog implements ActionListener
{
    /**
     * Static, so every instance shares it, and each construction replaces it. If getBundle fails,
     * the field keeps whatever an earlier construction loaded, or stays null on the first one, and
     * lookupText then shows its fallback strings.
     */
    private static ResourceBundle bundle;


    public Button okButton = new Button();

    /**
     * The viewport is 615x300, while contentPanel is 900 high, so the lower rows are reached only
     * by scrolling vertically.
     */
    public ScrollPane scrollPane = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
    public Panel contentPanel = new Panel();

    public Label headerLabel = new Label();
    public Label subtitleLabel = new Label();
    public Label titleLabel = new Label();
    public Label dfbLabel = new Label();
    public Label gr7Label = new Label();
    public Label sysLabel = new Label();
    public Label asiLabel = new Label();
    public Label stopLabel = new Label();
    public Label ackLabel = new Label();
    public Label nackLabel = new Label();
    public Label footerLabel = new Label();

    public ImageCanvas ackPanel = new ImageCanvas();
    public ImageCanvas ackAllPanel = new ImageCanvas();
    public ImageCanvas trashPanel = new ImageCanvas();
    public ImageCanvas trashAllPanel = new ImageCanvas();
    public ImageCanvas helpPanel = new ImageCanvas();
    public ImageCanvas dfbPanel = new ImageCanvas();
    public ImageCanvas gr7Panel = new ImageCanvas();
    public ImageCanvas sysPanel = new ImageCanvas();
    public ImageCanvas asiPanel = new ImageCanvas();
    public ImageCanvas stopPanel = new ImageCanvas();
    public ImageCanvas ackIconPanel = new ImageCanvas();
    public ImageCanvas nackPanel = new ImageCanvas();

    /**
     * Created in the constructor because their text must come from lookupText, which needs the
     * bundle to be loaded first.
     */
    public TextArea ackText, ackAllText, trashText, trashAllText,
        helpText, dfbText, gr7Text, sysText, footerText;

    //--------------------------------------------------------------------
    public HelpDialog(Frame parent,
                      Hashtable iconArray, boolean modal, Locale locale)
    {
        super(parent, modal);

        // A failed load is only printed, so construction goes on and every label falls back to
        // placeholder text.
        try {
            bundle = ResourceBundle.getBundle("com.prinofen.rae.res.RaeStrBundle", locale);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setSize(640, 400);
        setVisible(false);
        add(scrollPane);
        // Explicit bounds are used because the dialog's layout is set to null further down. The
        // pane spans y 30 to 330, which leaves room for the OK button at y 335.
        scrollPane.setBounds(12, 30, 615, 300);
        // With a null layout, contentPanel keeps the fixed coordinates given to each child below.
        contentPanel.setLayout(null);
        scrollPane.add(contentPanel);
        // At 900 high the panel encloses the lowest child, footerText, which ends at 834 + 40 =
        // 874.
        contentPanel.setBounds(0, 0, 595, 900);

        headerLabel.setText(lookupText("TEXTLBL1"));
        headerLabel.setFont(new Font("Dialog", Font.BOLD, 14));
        headerLabel.setBounds(12, 0, 601, 15);
        contentPanel.add(headerLabel);

        subtitleLabel.setText(lookupText("TEXTLBL2"));
        subtitleLabel.setFont(new Font("Dialog", Font.BOLD, 12));
        subtitleLabel.setBounds(12, 24, 598, 16);
        contentPanel.add(subtitleLabel);

        // Hashtable.get returns null for a missing key, and that null is passed straight to
        // setImage. Each row puts a 32x32 icon at x 12 and its text at x 48, which is 12 + 32 plus
        // a 4-pixel gap.
        Image ackIcon = (Image) iconArray.get("AckIcon");
        ackPanel.setImage(ackIcon);
        ackPanel.setBounds(12, 48, 32, 32);
        contentPanel.add(ackPanel);
        // The 3x60 row and column size has no effect on placement, because setBounds just below
        // fixes the area at 540x40.
        ackText = new TextArea(lookupText("TEXTAREA1"), 3, 60, TextArea.SCROLLBARS_NONE);
        ackText.setFont(new Font("Dialog", Font.PLAIN, 12));
        ackText.setBounds(48, 48, 540, 40);
        ackText.setEditable(false);
        contentPanel.add(ackText);

        Image ackAllIcon = (Image) iconArray.get("AckAll");
        ackAllPanel.setImage(ackAllIcon);
        ackAllPanel.setBounds(12, 96, 32, 32);
        contentPanel.add(ackAllPanel);
        ackAllText = new TextArea(lookupText("TEXTAREA2"), 3, 60, TextArea.SCROLLBARS_NONE);
        ackAllText.setFont(new Font("Dialog", Font.PLAIN, 12));
        ackAllText.setBounds(48, 96, 540, 40);
        ackAllText.setEditable(false);
        contentPanel.add(ackAllText);

        Image trashIcon = (Image) iconArray.get("Trash");
        trashPanel.setImage(trashIcon);
        trashPanel.setBounds(12, 142, 32, 32);
        contentPanel.add(trashPanel);
        trashText = new TextArea(lookupText("TEXTAREA3"), 3, 60, TextArea.SCROLLBARS_NONE);
        trashText.setFont(new Font("Dialog", Font.PLAIN, 12));
        trashText.setBounds(48, 142, 540, 40);
        trashText.setEditable(false);
        contentPanel.add(trashText);

        Image trashAllIcon = (Image) iconArray.get("TrashAll");
        trashAllPanel.setImage(trashAllIcon);
        trashAllPanel.setBounds(12, 186, 32, 32);
        contentPanel.add(trashAllPanel);
        trashAllText = new TextArea(lookupText("TEXTAREA4"), 3, 60, TextArea.SCROLLBARS_NONE);
        trashAllText.setFont(new Font("Dialog", Font.PLAIN, 12));
        trashAllText.setBounds(48, 186, 540, 40);
        trashAllText.setEditable(false);
        contentPanel.add(trashAllText);

        Image helpIcon = (Image) iconArray.get("Help");
        helpPanel.setImage(helpIcon);
        helpPanel.setBounds(12, 232, 32, 32);
        contentPanel.add(helpPanel);
        helpText = new TextArea(lookupText("TEXTAREA5"), 3, 60, TextArea.SCROLLBARS_NONE);
        helpText.setFont(new Font("Dialog", Font.PLAIN, 12));
        helpText.setBounds(48, 232, 540, 40);
        helpText.setEditable(false);
        contentPanel.add(helpText);

        // This section switches to full-width rows: a bold title, then one text area spanning x 12
        // to 588 with no icon beside it.
        titleLabel.setFont(new Font("Dialog", Font.BOLD, 12));
        titleLabel.setText(lookupText("TEXTLBL3"));
        titleLabel.setBounds(12, 280, 599, 21);
        contentPanel.add(titleLabel);
        dfbText = new TextArea(lookupText("TEXTAREA6"), 3, 60, TextArea.SCROLLBARS_NONE);
        dfbText.setFont(new Font("Dialog", Font.PLAIN, 12));
        dfbText.setBounds(12, 304, 576, 70);
        dfbText.setEditable(false);
        contentPanel.add(dfbText);

        // The icon-and-label rows here are spaced 36 apart (382, 418, 454, 490), which leaves a
        // 4-pixel gap under each 32-pixel icon.
        Image dfbIcon = (Image) iconArray.get("DfbIcon");
        dfbPanel.setImage(dfbIcon);
        dfbPanel.setBounds(12, 382, 32, 32);
        contentPanel.add(dfbPanel);
        dfbLabel.setText(lookupText("TEXTLBL4"));
        dfbLabel.setBounds(48, 382, 540, 21);
        contentPanel.add(dfbLabel);

        Image gr7Icon = (Image) iconArray.get("Gr7Icon");
        gr7Panel.setImage(gr7Icon);
        gr7Panel.setBounds(12, 418, 32, 32);
        contentPanel.add(gr7Panel);
        gr7Label.setText(lookupText("TEXTLBL5"));
        gr7Label.setBounds(48, 418, 540, 21);
        contentPanel.add(gr7Label);

        Image sysIcon = (Image) iconArray.get("SysIcon");
        sysPanel.setImage(sysIcon);
        sysPanel.setBounds(12, 454, 32, 32);
        contentPanel.add(sysPanel);
        sysLabel.setText(lookupText("TEXTLBL6"));
        sysLabel.setBounds(48, 454, 540, 21);
        contentPanel.add(sysLabel);

        Image asiIcon = (Image) iconArray.get("AsiIcon");
        asiPanel.setImage(asiIcon);
        asiPanel.setBounds(12, 490, 32, 32);
        contentPanel.add(asiPanel);
        asiLabel.setText(lookupText("TEXTLBL7"));
        asiLabel.setBounds(48, 490, 540, 21);
        contentPanel.add(asiLabel);

        gr7Text = new TextArea(lookupText("TEXTAREA7"), 3, 60, TextArea.SCROLLBARS_NONE);
        gr7Text.setFont(new Font("Dialog", Font.PLAIN, 12));
        gr7Text.setEditable(false);
        gr7Text.setBounds(12, 526, 576, 24);
        contentPanel.add(gr7Text);

        Image stopIcon = (Image) iconArray.get("StopIcon");
        stopPanel.setImage(stopIcon);
        stopPanel.setBounds(12, 558, 32, 32);
        contentPanel.add(stopPanel);
        stopLabel.setText(lookupText("TEXTLBL8"));
        stopLabel.setBounds(48, 558, 540, 21);
        contentPanel.add(stopLabel);

        // The "AckIcon" key is read a second time, so ackIconPanel shows the same image as
        // ackPanel at the top.
        Image ackIconAgain = (Image) iconArray.get("AckIcon");
        ackIconPanel.setImage(ackIconAgain);
        ackIconPanel.setBounds(12, 594, 32, 32);
        contentPanel.add(ackIconPanel);
        ackLabel.setText(lookupText("TEXTLBL9"));
        ackLabel.setBounds(48, 594, 540, 21);
        contentPanel.add(ackLabel);

        Image nackIcon = (Image) iconArray.get("NackIcon");
        nackPanel.setImage(nackIcon);
        nackPanel.setBounds(12, 630, 32, 32);
        contentPanel.add(nackPanel);
        nackLabel.setText(lookupText("TEXTLBL10"));
        nackLabel.setBounds(48, 630, 540, 21);
        contentPanel.add(nackLabel);
        // At 140 high this is the tallest text area. It ends at y 806, just above footerLabel at
        // 810.
        sysText = new TextArea(lookupText("TEXTAREA8"), 3, 60, TextArea.SCROLLBARS_NONE);
        sysText.setFont(new Font("Dialog", Font.PLAIN, 12));
        sysText.setBounds(12, 666, 576, 140);
        sysText.setEditable(false);
        contentPanel.add(sysText);
        footerLabel.setFont(new Font("Dialog", Font.BOLD, 12));
        footerLabel.setText(lookupText("TEXTLBL11"));
        // The label is 700 wide, which is more than contentPanel's 595, so anything past x 595 is
        // clipped by the panel.
        footerLabel.setBounds(12, 810, 700, 21);
        contentPanel.add(footerLabel);
        // Unlike the other text areas, this one gets no explicit font.
        footerText = new TextArea(lookupText("TEXTAREA9"), 3, 60, TextArea.SCROLLBARS_NONE);
        footerText.setBounds(12, 834, 576, 40);
        footerText.setEditable(false);
        contentPanel.add(footerText);

        //Dispose the dialog on close
        addWindowListener(new WindowAdapter() {
            // Keeps a reference to the enclosing dialog so windowClosing can dispose it.
            private final HelpDialog dialog;

            {
                this.dialog = HelpDialog.this;
            }

            public final void windowClosing(WindowEvent event)
            {
                // Disposing here makes the close box act like the OK button, since both end in
                // dispose().
                dialog.dispose();
            }

            public final void windowClosed(WindowEvent event)
            {
            }
        });

        // Replaces the Button created by the field initializer. Only this labelled instance is
        // added and wired to actionPerformed.
        okButton = new Button(lookupText("OK_BTN_LBL"));
        okButton.addActionListener(this);
        okButton.setBounds(270, 335, 100, 30);
        add(okButton);


        setTitle(lookupText("TITLE"));
        // Set after the children are added, but before pack() validates the dialog, so the
        // setBounds calls above are not overridden by a layout manager.
        setLayout(null);


        //make not resizable
        setResizable(false);
        // The layout is null and getPreferredSize is overridden, so pack() sizes the dialog to
        // 640x400, the same as setSize above.
        pack();
    }


    //--------------------------------------------------------------------
    public final
    void showDialog()
    {
        // For a modal dialog, show() returns only after the dialog is hidden, for example by
        // dispose().
        show();
    }

    //--------------------------------------------------------------------

    public final
    void actionPerformed(ActionEvent e)
    {
        // okButton is the only component this listener is registered on, so every action received
        // here comes from OK.
        dispose();
    }
    //--------------------------------------------------------------------

    private static String lookupText(String key)
    {
        String text;
        try {
            // A null bundle means no bundle has loaded yet. Every key then gets the same fixed
            // message instead of its own placeholder.
            if (bundle != null)
                text = bundle.getString(key);
            else
                text = "resources not loaded";
        } catch (MissingResourceException e) {
            // A key missing from a loaded bundle is shown in angle brackets, so "TITLE" appears as
            // "<TITLE>".
            text = "<" + key + ">";
        }
        return text;
    }

    public final
    Dimension getPreferredSize()
    {
        // Returns the same fixed size as getMinimumSize. This matches setSize(640, 400) and is
        // what pack() uses.
        return new Dimension(640, 400);
    }

    public final
    Dimension getMinimumSize()
    {
        return new Dimension(640, 400);
    }

}
