/*
 * Builds a lowercase hex MD5 signature from an account, a channel, an int, a partner, a fixed salt
 * and a time value. sign joins the parts in that order, md5 digests the text's bytes, and toHex
 * turns each of the 16 digest bytes into two characters, giving 32.
 */
package com.android.app.babystory;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 返回md5(Md5Utils).
 */
public final class Md5Utils {
	
	/**
	 * 十六进制字符.
	 */
	private static final String[] HEX_DIGITS = { "0", "1", "2", "3", "4", "5",
			"6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

	public static String sign(final long touttime, final String account,
			final String channel, final int F, final String Partner) {
		StringBuffer localStringBuffer = new StringBuffer();
		// Order matters: changing it or the salt yields a different signature. F is appended as
		// its decimal text.
		localStringBuffer.append(account).append(channel).append(F)
				.append(Partner).append("SIGN_SALT_PLACEHOLDER").append(
						new StringBuilder(String.valueOf(touttime)).toString());
		return md5(localStringBuffer.toString());
	}

	private static String md5(final String origin) {      
	    String resultString = origin;
	    try {
	        MessageDigest md = MessageDigest.getInstance("MD5");    
	        resultString = toHex(md.digest(origin.getBytes()));                
	    } catch (NoSuchAlgorithmException ex) {
	        ex.printStackTrace();
	    }
	    return resultString;
	}	

	private static String toHex(final byte[] bytes) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			// Masking before shifting keeps indexes in 0 to 15 for negative bytes: byte 0xA7 (-89)
			// gives (0xA7 & 0xF0) >> 4 = 10, "a", then 0xA7 & 0xF = 7, "7".
			buffer.append(HEX_DIGITS[((bytes[i] & 0xF0) >> 4)])
					.append(HEX_DIGITS[(bytes[i] & 0xF)]);
		}
		return buffer.toString();
	}

}
