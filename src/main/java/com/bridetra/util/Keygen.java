/*
 * Derives a 40-character key from a string by taking its MD5 as lowercase hex, taking the CRC32 of
 * that hex text, and interleaving the two.
 */
package com.bridetra.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.CRC32;

public final class Keygen {
	
	public Keygen() {
	}

	public String generate(String key) {
		String md5Key = getMD5(key);
		String crc32 = getCRC32(md5Key);
		
		int index = 0;
		char[] result = new char[md5Key.length() + crc32.length()];
		int k = 0;
		
		// Each CRC character is followed by a longer run of MD5 characters, because index grows by
		// j+1 to 1, 3, 6, 10, 15, 21, 28 and then 36, which is capped at 32. So crc[0] comes
		// first, then md5[0], then crc[1], then md5[1..2], and so on until crc[7] and md5[28..31].
		for(int j = 0, i = 0; j < crc32.length(); ++j) {
			result[i++] = crc32.charAt(j);
			index += (j + 1);
			
			if(index > md5Key.length())	{
				index = md5Key.length();
			}
			for(; k < index; ++k, ++i) {
				result[i] = md5Key.charAt(k);
			}
		}
		
		return String.valueOf(result);
	}

	private String getMD5(String input) {
		try {
			final MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			byte[] byteArray = messageDigest.digest(input.getBytes());
			StringBuffer md5StrBuff = new StringBuffer();
			for (int i=0; i < byteArray.length; i++) {
				// OR-ing with 0x100 forces three hex digits, and substring(1,3) keeps the last
				// two, which keeps leading zeros; byte 0x0a gives "10a" and then "0a".
				md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]|0x100).substring(1,3));
            }
            return md5StrBuff.toString();
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
	}
	
	private String getCRC32(String input) {
		final CRC32 crc32 = new CRC32();
		crc32.update(input.getBytes());
		
		// Zero-padded to 8 characters, so generate always gives 40.
		return String.format("%08x", crc32.getValue());
	}
}
