package com.netease.util;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The app's text encoding for protocol fields and stored credentials.
 * <p>
 * Spec (shared with the backend stand-in): to encode a text, take its UTF-8 bytes, XOR byte i
 * with byte (i mod n) of the key, and write the result in standard Base64 (RFC 4648 alphabet with
 * '=' padding, no line breaks). Decoding reverses the steps: Base64, the same XOR, UTF-8. The
 * protocol key is the ASCII text {@code "idate-pde-1"} (n = 11); it is used by {@link #encode} /
 * {@link #decode} (and its other name {@link #decrypt(String)}) for
 * what the protocol carries: chat text sent (field "text") and received (msgContent of types 0
 * and 6), media urls, token results, the reportLog time stamp, and the message content kept in the
 * local database. Stored credentials (password, token) use {@link #encrypt(Context, String)} /
 * {@link #decrypt(Context, String)} with the app's package name as the key instead. Null stays
 * null; a text that is not valid Base64 is not encoded and comes back from decode unchanged
 * (from decrypt(Context, ...): null).
 */
public class PDEEngine {

    private static final byte[] PROTOCOL_KEY = "idate-pde-1".getBytes(StandardCharsets.US_ASCII);

    public static String encode(String text) {
        return encode(text, PROTOCOL_KEY);
    }

    public static String decode(String text) {
        String plain = decode(text, PROTOCOL_KEY);
        return plain == null ? text : plain;
    }

    /** Same as {@link #decode(String)}. */
    public static String decrypt(String text) {
        return decode(text);
    }

    public static String encrypt(Context context, String text) {
        return encode(text, localKey(context));
    }

    public static String decrypt(Context context, String text) {
        return decode(text, localKey(context));
    }

    private static byte[] localKey(Context context) {
        return context.getPackageName().getBytes(StandardCharsets.UTF_8);
    }

    private static String encode(String text, byte[] key) {
        if (text == null) {
            return null;
        }
        byte[] bytes = xor(text.getBytes(StandardCharsets.UTF_8), key);
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    private static String decode(String text, byte[] key) {
        if (text == null) {
            return null;
        }
        try {
            return new String(xor(Base64.decode(text, Base64.NO_WRAP), key), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static byte[] xor(byte[] bytes, byte[] key) {
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= key[i % key.length];
        }
        return bytes;
    }
}
