package SydaVio;

/**
 * Find/replace state. The search walks the current column down when m_bNext is set, else up when
 * m_bPrev is set. m_bCanReplace is set after a successful find and used up by a replace.
 */
public class GX_FR_STATE
{
	public String m_strFind;
	public String m_strReplace;
	public boolean m_bCase;
	public boolean m_bNext = true;
	public boolean m_bPrev;
	public boolean m_bCanReplace;
}
