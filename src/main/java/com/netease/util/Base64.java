/*
 * Converts between binary data and a 64-symbol text form. encode packs each group of three input
 * bytes into four 6-bit indices, looks each up in the decode array, and pads a short tail group
 * with '='. decodeBytes reverses this using decodeTable, which the static block fills once at
 * class load. Before grouping, decodeBytes runs the input through filterValid and
 * isValidBase64Byte to drop characters the table does not know. decodeString hands a string's
 * bytes to decodeBytes, and every decodeBytes call writes into one static output stream that it
 * resets first.
 */
package com.netease.util;

import java.io.ByteArrayOutputStream;

public class Base64  {
      /**
       * encode indexes this array with 6-bit values, and decodeBytes indexes it at position 64 to
       * compare against characters.
       */
      private final static byte[] decode = new byte[] { } ;
      /**
       * Maps an ASCII code to its 6-bit value; -1 means the character is outside the alphabet and
       * 64 marks padding.
       */
      private final static byte[] decodeTable ;
      static {
            // Every one of the 128 ASCII slots starts at -1, so any character not assigned below
            // counts as invalid.
            decodeTable = new byte[128];
            for (int m = 0; m < 128; m++) {
                  decodeTable[m] = (byte) -1;
            }
            // Letters and digits take consecutive values: 'A' is 0, 'a' is 26, '0' is 52.
            for (int m = 'A'; m <= 'Z'; m++)
                  decodeTable[m] = (byte) (m - 'A');
            for (int m = 'a'; m <= 'z'; m++)
                  decodeTable[m] = (byte) (m - 'a' + 26);
            for (int m = '0'; m <= '9'; m++)
                  decodeTable[m] = (byte) (m - '0' + 52);
            // The last two symbols take 62 and 63, which completes the 0..63 range.
            decodeTable['+'] = 62;
            decodeTable['/'] = 63;
            // '=' gets 64, just outside the 6-bit range, so a lookup can tell padding apart from
            // data.
            decodeTable['='] = 64;
      }



      /**
       * Each started group of three input bytes yields four output bytes; a 5-byte input has
       * modulus 2 and so gets (1 + 1) * 4 = 8 output bytes, the last of them '='.
       */
      public static byte[] encode(byte[] aData) {

            byte[] data = aData;

            int modulus = data.length % 3;
            int dataLen = 0;
            byte[] out;
            if (modulus == 0) {
                out = new byte[(data.length * 4) / 3];
            } else {
            	out = new byte[((data.length / 3) + 1) * 4];
            }
            
            // dataLen covers only whole 3-byte groups; the switch below handles the one or two
            // leftover bytes.
            dataLen = data.length - modulus;

            int i = 0;
            int outIdx = 0;
            while (i < dataLen) {
                  // Masking with 0xff makes each byte unsigned, so the right shifts below bring in
                  // zeros rather than sign bits.
                  int byte0 = data[i] & 0xff;
                  int byte1 = data[i + 1] & 0xff;
                  int byte2 = data[i + 2] & 0xff;
	                  // The 24 bits split into four 6-bit fields: the top 6 bits of byte0, then
	                  // the low 2 of byte0 with the top 4 of byte1, then the low 4 of byte1 with
	                  // the top 2 of byte2, then the low 6 of byte2. For example, 0x4D 0x61 0x6E
	                  // gives 19, 22, 5, 46.
	                  out[outIdx] = decode[( byte0 >>> 2) & 0x3f];
	                  out[outIdx + 1] = decode[(byte0 << 4 | byte1 >>> 4) & 0x3f];
	            		out[outIdx +2] = decode[(byte1 << 2 | byte2 >>> 6) & 0x3f];
	            		out[outIdx +3] = decode[byte2 & 0x3f];
	            		i = i + 3;
                  outIdx = outIdx + 4;
            }
            int byte0;
            int byte1;
            
            // With modulus 0 the loop has already filled the whole output and nothing is padded.
            switch (modulus) {
     
                  // A single leftover byte fills two symbols, and the last two output slots get
                  // '='.
                  case 1:
                	        byte0 = data[data.length - 1] & 0xff;

		                  out[out.length - 4] = decode[(byte0 >>> 2) & 0x3f];
		                  // Shifting left by 4 and masking keeps the low 2 bits of byte0 as the
		                  // top of the field, with zeros below.
		                  out[out.length - 3] = decode[(byte0 << 4) & 0x3f];
		                  out[out.length - 2] = '=';
		                  out[out.length - 1] = '=';
                        break;

                  // Two leftover bytes hold 16 bits, which fill three symbols, so only the final
                  // slot gets '='.
                  case 2:
                	  byte0 = data[data.length - 2] & 0xff;
                      byte1 = data[data.length - 1] & 0xff;  // last byte.
                      out[out.length - 4] = decode[byte0 >>> 2 & 0x3f];
                      out[out.length - 3] = decode[(byte0 << 4 | byte1 >>> 4) & 0x3f];
                      out[out.length - 2] = decode[(byte1 << 2) & 0x3f];
                      out[out.length - 1] = '='; // padding
                        break;

            }
            return out;

      }
      



      /**
       * Created on first use and reset on every decodeBytes call, so all calls share this one
       * stream; toByteArray hands back a copy of its contents.
       */
      static ByteArrayOutputStream decodeBuffer;
      /**
       * Returns an empty array for null or empty input, and also as soon as any group breaks the
       * character or padding rules.
       */
      public static byte[] decodeBytes(byte[] aData) {
    	  if (decodeBuffer == null) {
    		  decodeBuffer = new ByteArrayOutputStream();
    	  }
    	  decodeBuffer.reset();
            if (aData == null || aData.length == 0) {
                  return new byte[0];
            }
            if (aData.length % 4 != 0) {

            }

            // Characters outside the table, such as line breaks, are removed first, so the groups
            // of four count only symbols and '='.
            byte[] allValid = filterValid(aData);
            byte  b1 = 0, b2 = 0;
            int i = 0;
            byte byte0 = 0, byte1 = 0;
            // Each pass reads the next four filtered characters into b1, b2, byte0 and byte1, in
            // that order.
            while (i < allValid.length) {

                  if (i < allValid.length) {
                        b1 = allValid[i++];
                        if (!isValidBase64Byte(b1))
                              return new byte[0];
                  }
                  if (i < allValid.length) {
                        b2 = allValid[i++];
                        if (!isValidBase64Byte(b2))
                              return new byte[0];
                  }
                  if (i < allValid.length) {
                        byte0 = allValid[i++];
                        if (!isValidBase64Byte(byte0))
                              return new byte[0];// invalid byte
                  }
                  if (i < allValid.length) {
                        byte1 = allValid[i++];
                        if (!isValidBase64Byte(byte1))
                              return new byte[0];// invalid byte
                  }

                  // Rejects the group when either of the first two characters equals decode[64],
                  // or when the third does and the fourth does not.
                  if (b1 == decode[64] || b2 == decode[64]
                              || (byte0 == decode[64]) && byte1 != decode[64]) {
                        return new byte[0]; // components must be valid
                  }

                  boolean pad1 = false;
                  if (byte0 == decode[64]) {
                        pad1 = true;
                  }
                  boolean pad2 = false;
                  if (byte1 == decode[64])
                        pad2 =true;

                  byte b3, b4;

                  // With padding in the third position, only one byte is written: the 6 bits of b1
                  // followed by the top 2 bits of b2.
                  if (pad1) {
                        b3 = decodeTable[b1];
                        b4 = decodeTable[b2];
                        // The cast to byte keeps the low 8 bits, which drops the bits the left
                        // shift pushed above them.
                        decodeBuffer.write((byte) (((b3 << 2) | (b4 >> 4))));
                        
                  } else if (pad2) {
                        // With padding only in the fourth position, two bytes come out of the
                        // first three symbols.
                        b3 = decodeTable[b1];
                        b4 = decodeTable[b2];
                        byte  b = decodeTable[byte0];

                        decodeBuffer.write((byte) (((b3 << 2) | (b4 >> 4))));
                        decodeBuffer.write((byte) (((b4 << 4) | (b >> 2))));
                  } else {
                        // A full group of four values rebuilds three bytes; 19, 22, 5, 46 gives
                        // (76|1)=0x4D, (352|1) cut to 0x61, and (320|46) cut to 0x6E.
                        b3 = decodeTable[b1];
                        b4 = decodeTable[b2];
                        byte  b = decodeTable[byte0];
                        byte  c = decodeTable[byte1];

                        decodeBuffer.write((byte) (((b3 << 2) | (b4 >> 4))));
                        decodeBuffer.write((byte) (((b4 << 4) | (b >> 2))));
                        decodeBuffer.write(((byte) ((b << 6) | c)));


                  }

            }
            return decodeBuffer.toByteArray();

      }
      /**
       * Decodes a Base64 string into bytes.
       * @param data
       * @return decoded bytes
       */
      public static byte[] decodeString(String data) {
            // Null and empty strings return an empty array without reaching decodeBytes.
            if (data == null || data.length() == 0) {
                  return new byte[0];
            }
            // getBytes() encodes with the platform default charset; Base64 symbols are ASCII, so
            // they come out as one byte each.
            return decodeBytes(data.getBytes());
      }

      /**
       * Copies the accepted bytes into a scratch array of full length, then trims it to the count
       * kept; for example, the five bytes "QQ==" plus a newline keep four.
       */
      private static byte[] filterValid(byte[] aData) {

            byte[] data = new byte[aData.length];
            int o = 0;
            for (int i = 0; i < aData.length; i++) {
                  if (isValidBase64Byte(aData[i])) {
                        data[o] = aData[i];
                        o++;
                  }
            }
            byte[] out = new byte[o];
            System.arraycopy(data, 0, out, 0, o);
            return out;

      }
      

      /**
       * 61 is '=' and is accepted. Negative values, which are non-ASCII bytes in Java's signed
       * form, are rejected before the table lookup, and that order also keeps the index in range.
       */
      private static boolean isValidBase64Byte(byte aByte) {
            boolean bvalid = true;
            if (aByte == 61) {
                  bvalid = true;
            } else if (aByte < 0 || aByte >= 128) {
                  bvalid = false;
            } else if (decodeTable[aByte] == -1) {
                  bvalid = false;
            }
            return bvalid;

      }
}
