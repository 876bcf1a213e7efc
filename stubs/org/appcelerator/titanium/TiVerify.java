// Stand-in for the Titanium runtime's TiVerify class.
package org.appcelerator.titanium;

import java.util.Arrays;

public class TiVerify
{
	/** Hands back the given range of the data unchanged; it decrypts nothing. */
	public static byte[] filterDataInRange(byte[] data, int offset, int length) {
		return Arrays.copyOfRange(data, offset, offset + length);
	}
}
