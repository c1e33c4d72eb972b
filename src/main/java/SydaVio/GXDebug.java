/*
 * Provides static assertion and console output helpers. A failed assertion throws
 * SydaVioException. print and println write to System.out only when the message level is at most
 * level, which defaults to 127, and msg writes only while enabled is true.
 */
package SydaVio;

public class GXDebug
{
	/**
	 * A failure throws SydaVioException whatever enabled or level is set to.
	 */
	public static void assertTrue(boolean bTrue)
	{
		if (!bTrue)
			throw new SydaVioException("Assertation in SydaVio");
	}

	public static void assert_(boolean bTrue)
	{
		assertTrue(bTrue);
	}

	public static void assertNonZero(long dw)
	{
		if (dw ==  0)
			assertTrue(false);
	}

	public static void assertNonNull(Object pObject)
	{
		if (pObject ==  null) {
			assertTrue(false);
		}
	}

	/**
	 * A negative level leaves the level unchanged and returns it, so setLevel(-1) reads the
	 * current level. Any other value replaces the level and returns the old one.
	 */
	public static int  setLevel(int nLevel)
	{
		if (nLevel < 0)
			return level;

		int nOld = level;
		level = nLevel;
		return nOld;
	}

	public static boolean print(String s, int nLevel)
	{
		// For example, with level 127 a message at level 200 is not printed and the call returns
		// false.
		if (nLevel <= level) {
			System.out.print(s);
			return true;
		}
		return false;
	}

	public static boolean println(String s, int nLevel)
	{
		if (nLevel <= level) {
			System.out.println(s);
			return true;
		}
		return false;
	}

	public static void setDebugEnabled(boolean enabled)
	{
		GXDebug.enabled = enabled;
	}
	
	public static void msg(String s)
	{
		if (enabled)
			System.out.println(s);
	}
	
	public static boolean enabled = true;
	public static int level = 127;
}
