/*
 * Turns a Cookie into an uppercase hex string through Java serialization and back, so cookies can
 * be kept as text. encode writes the object to a byte buffer and hex-encodes the bytes, and decode
 * reverses both steps. Failures are printed and reported as null instead of thrown.
 */
package com.netease.idate.http.cookie.persistence;

import com.netease.idate.http.cookie.Cookie;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.Locale;

/**
 * Cookie序列化工具
 */
public class CookieSerializer {

    /**
     * 序列化Cookie
     */
    public static String encode(Cookie cookie) {
        // Returns null if writing fails.
        ObjectOutputStream oos = null;
        ByteArrayOutputStream baos = null;
        try {
            String hex = null;

            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            oos.writeObject(cookie);
            byte[] data = baos.toByteArray();
            hex = toHex(data);
            return hex;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally runs even after a failure; closing a ByteArrayOutputStream has no
            // effect.
            if(oos != null){
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(baos != null){
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 反序列化Cookie
     */
    public static Cookie decode(String hex) {
        // This runs outside the try, so a null or odd-length string throws instead of returning
        // null.
        byte[] data = fromHex(hex);
        Cookie cookie = null;
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            ObjectInputStream ois = new ObjectInputStream(bais);
            // A stream error or an unknown class is printed and leaves cookie null.
            cookie = (Cookie) ois.readObject();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return cookie;
    }

    private static String toHex(byte[] bytes) {
        // Each byte becomes exactly two hex digits, so this capacity is exact.
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking maps a negative byte into 0 to 255; e.g. byte -1 becomes 255, written ff and
            // uppercased to FF.
            int v = b & 0xFF;
            // Values below 16 get a leading zero so every byte takes two characters; e.g. 10
            // becomes 0a.
            if (v < 16) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(v));
        }
        // Locale.US keeps the uppercasing independent of the device locale.
        return sb.toString().toUpperCase(Locale.US);
    }

    private static byte[] fromHex(String hex) {
        int length = hex.length();
        // Two characters make one byte.
        byte[] binary = new byte[length / 2];
        for (int i = 0; i < length; i += 2) {
            // The high digit is shifted four bits and the low digit added; e.g. "FF" gives (15 <<
            // 4) + 15 = 255, which casts to byte -1. A non-hex character gives digit -1 and a
            // wrong byte instead of an error.
            binary[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4) + Character
                    .digit(hex.charAt(i + 1), 16));
        }
        return binary;
    }
}
