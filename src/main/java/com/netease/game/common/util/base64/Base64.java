package com.netease.game.common.util.base64;

/**
 * Standard-alphabet Base64 without line breaks. Null in gives null out.
 */
public class Base64 {

    public static String encodeBase64String(byte[] data) {
        return data == null ? null : android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    /** Decodes Base64 text; line breaks are allowed. */
    public static byte[] decodeBase64(String text) {
        return text == null ? null : android.util.Base64.decode(text, android.util.Base64.DEFAULT);
    }
}
