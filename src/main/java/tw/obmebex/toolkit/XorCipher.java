/*
 * Decodes Base64 text, XORs each byte with a seed byte picked by its position, and returns the
 * bytes as a default-charset string.
 */
package tw.obmebex.toolkit;

import android.util.Base64;

public class XorCipher {
	public static String decode(String b64, String seed)
	{
		byte[] tmp = Base64.decode(b64, Base64.DEFAULT);
		int len = tmp.length;
		
		byte[] seedBytes = seed.getBytes();
		int seedLen = seedBytes.length - 1;
		
		byte[] result = new byte[len];
		
		for (int i = 0; i < len; i++)
		{
			result[i] = (byte) (tmp[i] ^ seedBytes[i % seedLen]); 
		}
		return new String(result);
	}
}
