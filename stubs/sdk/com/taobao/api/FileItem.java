/*
 * Stand-in for the Taobao open platform (TOP) client SDK, which no registry here serves: only the
 * members this program calls, written from its callers. DefaultTaobaoClient really sends each
 * request to the store's url, signed with its app key and secret, and reads the JSON answer.
 */
package com.taobao.api;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileItem {
	private final File file;

	public FileItem(File file) {
		this.file = file;
	}

	public byte[] getContent() {
		try {
			return Files.readAllBytes(file.toPath());
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + file, e);
		}
	}
}
