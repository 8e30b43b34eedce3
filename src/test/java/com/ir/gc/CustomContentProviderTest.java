/*
 * Checks that CustomContentProvider keeps each value under the pair of a key and a con ID: writes
 * to the same key with another ID, or to the same ID under another key, stay apart.
 */
package com.ir.gc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomContentProviderTest {

	@Test
	public void valueComesBackUnderItsOwnKeyAndConID() {
		Context ct = RuntimeEnvironment.getApplication();
		CustomContentProvider.setContentValue(ct, "gem", "1", "120");
		CustomContentProvider.setContentValue(ct, "gem", "2", "5");
		CustomContentProvider.setContentValue(ct, "money", "1", "300");
		// This second write to gem/1 replaces 120 with 130.
		CustomContentProvider.setContentValue(ct, "gem", "1", "130");

		assertEquals("130", CustomContentProvider.getContentValue(ct, "gem", "1"));
		assertEquals("5", CustomContentProvider.getContentValue(ct, "gem", "2"));
		assertEquals("300", CustomContentProvider.getContentValue(ct, "money", "1"));
		// A key that was never written gives null.
		assertNull(CustomContentProvider.getContentValue(ct, "never", "1"));
	}
}
