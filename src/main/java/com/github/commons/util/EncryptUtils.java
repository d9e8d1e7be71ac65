/*
 * Hashes UTF-8 text with SHA-256 or MD5 and spells each byte as two lower-case hex digits.
 */
package com.github.commons.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptUtils {
    /**
     * SHA-256 of the text, as lower-case hex.
     */
    public static String digest(String text) {
        return hex("SHA-256", text);
    }

    /**
     * MD5 of the text, as lower-case hex.
     */
    public static String getMD5Code(String text) {
        return hex("MD5", text);
    }

    private static String hex(String algorithm, String text) {
        try {
            byte[] bytes = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            // %02x prints a negative byte unsigned, e.g. -1 as "ff" and 10 as "0a".
            for (byte b : bytes) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide both algorithms, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
