/*
 * Computes MD5 digests as lowercase or uppercase hex, as produced by HexUtils, from text, bytes or
 * a file. stringMd5 encodes text as UTF-8 and delegates to bytesMd5. bytesMd5 turns any failure
 * into a RuntimeException. fileMd5 streams the file in 4096-byte chunks and returns null on any
 * error.
 */
package com.netease.share.sticker.util;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class Md5Utils {
    public static String stringMd5(String text) {
        String result = null;
        // Returns null for null, empty or whitespace-only text. The text itself is not trimmed, so
        // " a" and "a" hash differently.
        if (null != text && text.trim().length() >= 1) {
            try {
                result = bytesMd5(text.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e.getMessage(), e);
            }
        }
        return result;
    }

    public static String bytesMd5(byte[] data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(data);
            return HexUtils.toHex(hash);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    public static String fileMd5(String filePath) {
        BufferedInputStream fin = null;
        byte[] b = new byte[4096];
        String result = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            fin = new BufferedInputStream(new FileInputStream(filePath));
            int i;
            // read returns -1 at end of file, which ends the loop; each chunk feeds the digest
            // incrementally, so memory use does not grow with file size.
            while ((i = fin.read(b)) > 0) {
                digest.update(b, 0, i);
            }
            fin.close();
            result = HexUtils.toHex(digest.digest());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fin != null) {
                try {
                    fin.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
