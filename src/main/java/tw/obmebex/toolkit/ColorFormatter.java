/*
 * Formats a color's low 24 bits as #RRGGBB, so 0x80FF8000 gives #FF8000.
 */
package tw.obmebex.toolkit;

public class ColorFormatter
{
	public static String toHexString(int color)
	{
		return String.format("#%06X", (0xFFFFFF & color));
	}
}
