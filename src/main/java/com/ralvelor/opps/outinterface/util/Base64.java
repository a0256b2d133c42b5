package com.ralvelor.opps.outinterface.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Standard Base64 over java.util.Base64, in the forms the interface code calls.
 */
public final class Base64 {
	private Base64() {
	}

	/** Reads the whole stream and writes its Base64 text to out. */
	public static void encode(InputStream in, OutputStream out) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		// The whole stream is buffered in memory before encoding, so the input must fit in the
		// heap.
		for (int n; (n = in.read(buf)) > 0;) {
			bytes.write(buf, 0, n);
		}
		// The basic encoder writes no line breaks; every 3 input bytes become 4 characters, so 10
		// bytes give 16.
		out.write(java.util.Base64.getEncoder().encode(bytes.toByteArray()));
	}

	/** Decodes the Base64 text and reads the bytes in the given charset. */
	public static String decode(String text, String charset) throws IOException {
		// The MIME decoder ignores line breaks and other characters outside the Base64 alphabet,
		// so wrapped text also decodes.
		return new String(java.util.Base64.getMimeDecoder().decode(text), charset);
	}
}
