/*
 * Hashing, hex and AES helpers. md5 gives a 32-digit lowercase hex MD5 of a string. bytesToHex and
 * hexToBytes convert between bytes and uppercase hex text. The AES methods build a key from raw
 * bytes, run one shared static Cipher, and return hex ciphertext or UTF-8 plaintext. Both AES
 * methods are synchronized because each one reinitializes that same Cipher, and they log failures
 * and return null.
 */
package com.netease.util;

import com.netease.common.log.FileLog;
import com.netease.date.R;
import com.netease.idate.common.EngagementApp;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {
    private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
    
	/**
	 * Returns null only if the MD5 algorithm is unavailable; a null str throws
	 * NullPointerException.
	 */
	public static String md5(String str)
	{
		try
		{
		    // When characters 15 to 34 match a fixed image-URL marker and the string is longer
		    // than 40, everything before index 39 is dropped, so only the remaining tail is
		    // hashed.
		    if (str.length() > 40 && str.charAt(15) == '.'
		            && ".ydstatic.com/image?".equals(str.substring(15, 35))) {
		        str = str.substring(39);
		    }
		    
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] md5Bytes = md5.digest(str.getBytes());
			// Signum 1 reads the digest as a positive number; toString(16) then drops leading
			// zeros, which the loop below puts back.
			BigInteger bigInt = new BigInteger(1, md5Bytes);
			str = bigInt.toString(16);
			// A digest whose first byte is 0x0A prints only 31 digits, so one '0' is prepended to
			// reach 32.
			while (str.length() < 32)
			{
				str = "0" + str;
			}
			return str;
		} catch (NoSuchAlgorithmException e)
		{
			FileLog.logException(e);
		}
		return null;
	}

    /**
     * Each byte becomes exactly two hex digits, uppercase: -1 becomes "FF" and 5 becomes "05".
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF maps negative bytes to 128..255 before formatting.
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                builder.append("0").append(hex);
            } else {
                builder.append(hex);
            }
        }
        return builder.toString().toUpperCase();
    }

    /**
     * Reads two characters per byte, so "F0" parses to 240 and is stored as the byte -16;
     * characters that are not hex throw NumberFormatException.
     */
    public static byte[] hexToBytes(String hex) {
        byte[] value = hex.getBytes();
        if (value.length % 2 != 0) {
            // An odd length cannot split into pairs, so the method throws before allocating.
            throw new IllegalArgumentException(EngagementApp
                    .getInstance().getResources().getString(R.string.string_150541213));
        }
        byte[] bytes = new byte[value.length / 2];
        for (int i = 0; i < value.length; i += 2) {
            String val = new String(value, i, 2);
            bytes[i / 2] = (byte) Integer.parseInt(val, 16);
        }
        return bytes;
    }

    /**
     * One Cipher shared by encryptAes and decryptAes and created on first use; init in each call
     * resets its mode and key.
     */
    private static Cipher cipher = null;

    /**
     * The plaintext is taken as UTF-8, and the key must be hex text, so a 16-byte AES key is 32
     * hex characters.
     */
    public static String encryptAesString(String value, String key) throws UnsupportedEncodingException {
        return encryptAes(value.getBytes("UTF-8"), hexToBytes(key));
    }

    /**
     * The key must be a valid AES length of 16, 24 or 32 bytes, or init throws; the exception is
     * logged and null comes back.
     */
    public static synchronized String encryptAes(byte[] value, byte[] key) {
        try {
            if (cipher == null) {
                // Only the algorithm is named, so the provider's default mode and padding apply to
                // both directions.
                cipher = Cipher.getInstance("AES");
            }
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            byte[] encryptedBytes = cipher.doFinal(value);
            // Ciphertext is returned as uppercase hex, the form decryptAesString expects.
            return CryptoUtil.bytesToHex(encryptedBytes);
        } catch (Exception ex) {
            FileLog.logException(ex);
        }
        return null;
    }

    /**
     * Both arguments are hex text: the value as produced by encryptAes, the key as given to
     * encryptAesString.
     */
    public static String decryptAesString(String value, String key) {
        return decryptAes(hexToBytes(value), hexToBytes(key));
    }

    /**
     * A wrong key or damaged ciphertext makes doFinal throw; the exception is logged and null is
     * returned.
     */
    public static synchronized String decryptAes(byte[] value, byte[] key) {
        try {
            if (cipher == null) {
                cipher = Cipher.getInstance("AES");
            }
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            byte[] decryptedBytes = cipher.doFinal(value);
            // The decrypted bytes are read as UTF-8, matching how encryptAesString encoded them.
            return new String(decryptedBytes, "UTF-8");
        } catch (Exception ex) {
            FileLog.logException(ex);
        }
        return null;
    }
}
