package com.bridetra.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class KeygenTest {

	@Test
	public void aShortCrcIsPaddedSoTheCodeHasFortyHexCharacters() {
		// the CRC32 of this key's MD5 hex is 0x0fa9d01b: seven digits unpadded
		String code = new Keygen().generate("860000000000002");
		assertEquals(40, code.length());
		assertTrue(code, code.matches("[0-9a-f]{40}"));
		assertEquals('0', code.charAt(0));
	}
}
