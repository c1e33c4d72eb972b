/*
 * An unchecked exception that carries only a message, so callers need not declare it.
 */
package SydaVio;

public class SydaVioException extends RuntimeException
{
	public SydaVioException(String s)
	{
		super(s);
	}
}
