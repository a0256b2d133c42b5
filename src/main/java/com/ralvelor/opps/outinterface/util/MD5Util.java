package com.ralvelor.opps.outinterface.util;

import java.security.MessageDigest;

public final class MD5Util {
	private MD5Util() {
	}

	/** The lower-case hex MD5 digest of the text in the given charset. */
	public static String MD5Encode(String text, String charset) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(charset));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff makes the byte unsigned, so each byte gives exactly two hex
				// digits: -1 gives ff.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
