package com.ralvelor.opps.util;

import com.ralvelor.opps.outinterface.util.MD5Util;

public final class EncryptUtil {
	private EncryptUtil() {
	}

	/** The lower-case hex MD5 digest of the UTF-8 text. */
	public static String MD5(String text) {
		// Fixed to UTF-8, so the digest does not depend on the platform charset.
		return MD5Util.MD5Encode(text, "UTF-8");
	}
}
