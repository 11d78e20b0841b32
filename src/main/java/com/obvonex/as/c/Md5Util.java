/*
 * Returns the MD5 of a string as 32 lowercase hex characters, or "" when MD5 is unavailable.
 */
package com.obvonex.as.c;

import java.security.MessageDigest;

public class Md5Util {

	public static String md5(String s) {
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			System.out.println(e.toString());
			e.printStackTrace();
			return "";
		}
		// Casting keeps only each char's low 8 bits.
		byte[] source = new byte[s.toCharArray().length];
		char[] cha = s.toCharArray();
		for (int i = 0; i < cha.length; i++) {
			source[i] = (byte) cha[i];
		}
		byte[] result = digest.digest(source);
		StringBuffer buffer = new StringBuffer();

		for (byte b : result) {
			// Masking maps signed bytes to 0..255; 10 gives "a", which is padded to "0a".
			int number = b & 0xff;
			String str = Integer.toHexString(number);
			if (str.length() == 1) {
				buffer.append("0");
			}
			buffer.append(str);
		}
		return buffer.toString();
	}
}
