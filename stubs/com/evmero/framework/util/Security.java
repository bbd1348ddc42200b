/*
 * Stand-in for the maker's framework class, written from its callers in this project.
 */
package com.evmero.framework.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.springframework.security.crypto.codec.Hex;

public final class Security {
	private Security() {
	}

	/** Lowercase hex SHA-1 of the UTF-8 bytes. */
	public static String digest32HexSHA1(String text) throws NoSuchAlgorithmException {
		byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
		return new String(Hex.encode(digest));
	}
}
