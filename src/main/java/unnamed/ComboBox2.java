/*
 * Combo box that keeps its items in a DropList and shows the current value in an EditField,
 * passing most item operations straight to the list. The superclass gets the two component
 * classes, which loadClass resolves once and caches in static fields, and the constructor then
 * fetches the instances the superclass created. Enter calls onEndEditing, which may append the
 * typed text and fire ITEM_ADDED. onEditMouseDown, called by EditMouseListener on a press, fires
 * BEGIN_EDITING when editable and opens the drop-down otherwise. Indent setters repaint, while the
 * color setters write the list's public fields.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

public class ComboBox2 extends ComboBox {
   public int leftIndent;
   public int topIndent;
   public int textIndent;
   public boolean addTextContentToList;
   public int visibleItems;
   public DropList list;
   /**
    * Filled lazily by the first constructor call and shared by all later instances.
    */
   public static Class editFieldClass;
   public static Class dropListClass;
   private EditField editTextField;
   public static final String ITEM_ADDED = "Item_Added";
   public static final String BEGIN_EDITING = "Begin_Editing";
   public static final String CANCEL_EDITING = "Cancel_Editing";
   public static final int UP = 1;
   public static final int DOWN = 2;
   public static final int LEFT = 3;
   public static final int RIGHT = 4;

   public ComboBox2() {
      // Each ternary resolves its class only while the static cache is still null, so later
      // instances reuse the same Class objects.
      super(editFieldClass != null ? editFieldClass : (editFieldClass = loadClass("unnamed.EditField")), dropListClass != null ? dropListClass : (dropListClass = loadClass("unnamed.DropList")));
      this.leftIndent = 4;
      this.topIndent = 4;
      this.textIndent = 7;
      this.addTextContentToList = false;
      this.visibleItems = 10;
      // The casts require that the created drop and edit components are a DropList and an
      // EditField.
      this.list = (DropList)this.getDropComponent();
      this.editTextField = (EditField)this.getEditComponent();
      this.setConstrainWidth(true);
   }

   public synchronized void addItem(Object obj) {
      this.list.addItem(obj);
   }

   public synchronized void addItem(Object obj, int index) {
      this.list.insertItem(obj, index);
   }

   public void clear() {
      this.list.clearItems();
   }

   public int countItems() {
      return this.list.getItemCount();
   }

   public synchronized void delItem(int index) {
      this.list.removeItem(index);
   }

   public synchronized void delItems(int first, int last) {
      this.list.removeItems(first, last);
   }

   public boolean getAddTextContentToList() {
      return this.addTextContentToList;
   }

   /**
    * Returns null when nothing is selected: selectedIndex is then -1, and DropList.getItem gives
    * null for any out-of-range index.
    */
   public Object getCurrentItem() {
      return this.list.getItem(this.getCurrentItemIndex());
   }

   public int getCurrentItemIndex() {
      return this.list.selectedIndex;
   }

   public Object getItem(int index) {
      return this.list.getItem(index);
   }

   public int getLeftIndent() {
      return this.leftIndent;
   }

   public Dimension getMinimumSize() {
      return new Dimension(60, 25);
   }

   public Dimension getPreferredSize() {
      Dimension d;
      // Returns the current size once both dimensions are positive and falls back to the fixed
      // 60x25 minimum before that, so the preferred size follows whatever size was last set.
      return (d = this.getSize()).width > 0 && d.height > 0 ? d : this.getMinimumSize();
   }

   public int getScrollbarWidth() {
      return this.list.getVScrollbarWidth();
   }

   public AlignedTextField getTextControl() {
      return this.editTextField;
   }

   public int getTextIndent() {
      return this.textIndent;
   }

   public int getTopIndent() {
      return this.topIndent;
   }

   public int getVisibleItems() {
      return this.visibleItems;
   }

   /**
    * Enter ends editing here and is not passed on; every other key goes to the superclass.
    */
   public void keyPressed(KeyEvent evt) {
      if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
         this.onEndEditing();
      } else {
         super.keyPressed(evt);
      }

   }

   public void onEditMouseDown() {
      if (this.getEditable()) {
         this.processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, BEGIN_EDITING));
      } else {
         this.showDropDown();
      }

   }

   /**
    * Adds the text only when addTextContentToList is on and the text is non-empty. An equal item
    * already in the list does not stop the add, and the action event fires after the item is
    * appended.
    */
   public void onEndEditing() {
      String text = this.editTextField.getText();
      if (this.getAddTextContentToList() && text != null && text.length() > 0) {
         this.addItem(text);
         this.processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ITEM_ADDED));
      }

   }

   public synchronized void replaceItem(Object obj, int index) {
      this.list.replaceItem(obj, index);
   }

   public void setAddTextContentToList(boolean value) {
      this.addTextContentToList = value;
   }

   /**
    * Only the edit field changes; the list's selectedIndex keeps its old value, so getCurrentItem
    * can return a different item.
    */
   public void setCurrentItem(Object obj) {
      this.editTextField.setValue(obj);
   }

   /**
    * An out-of-range index is ignored. Otherwise the edit field value and the list selection are
    * updated together.
    */
   public void setCurrentItemAtIndex(int index) {
      if (index >= 0 && index < this.list.getItemCount()) {
         this.editTextField.setValue(this.list.getItem(index));
         this.list.setSelectedIndex(index);
         this.repaint();
      }

   }

   /**
    * The font is passed to the list as well, so the drop-down rows use the same font.
    */
   public void setFont(Font font) {
      super.setFont(font);
      this.list.setFont(font);
   }

   public void setLeftIndent(int left) {
      this.leftIndent = left;
      this.repaint();
   }

   /**
    * A width of zero or less is ignored.
    */
   public void setScrollbarWidth(int size) {
      if (size > 0) {
         this.list.setVScrollbarWidth(size);
      }

   }

   /**
    * These write the list's public color fields without repainting it, so the change shows on its
    * next paint.
    */
   public void setTextColor(Color c) {
      this.list.textColor = c;
   }

   public void setTextIndent(int indent) {
      this.textIndent = indent;
      this.repaint();
   }

   public void setTextSelBGColor(Color c) {
      this.list.selectedBackgroundColor = c;
   }

   public void setTextSelColor(Color c) {
      this.list.selectedTextColor = c;
   }

   public void setTopIndent(int top) {
      this.topIndent = top;
      this.repaint();
   }

   public void setTopText(Color c) {
      this.editTextField.setForeground(c);
   }

   /**
    * Also sets the list's visibleRowCount, which caps DropList.getPreferredSize.
    */
   public void setVisibleItems(int nItems) {
      this.visibleItems = nItems;
      this.list.visibleRowCount = nItems;
   }

   /**
    * Appends to the existing items instead of replacing them; a null array throws
    * NullPointerException.
    */
   public synchronized void setItems(String[] items) {
      for(int i = 0; i < items.length; ++i) {
         this.list.addItem(items[i]);
      }

   }

   /**
    * Each item is cast to String, so a list holding a Color makes this throw ClassCastException.
    */
   public String[] getItems() {
      int count = this.list.getItemCount();
      String[] items = new String[count];

      for(int k = 0; k < count; ++k) {
         items[k] = (String)this.list.getItem(k);
      }

      return items;
   }

   /**
    * Wraps the checked ClassNotFoundException in an unchecked NoClassDefFoundError, so this can be
    * called inside the constructor's super(...) arguments.
    */
   public static Class loadClass(String name) {
      try {
         return Class.forName(name);
      } catch (ClassNotFoundException err) {
         throw new NoClassDefFoundError(err.getMessage());
      }
   }
}
