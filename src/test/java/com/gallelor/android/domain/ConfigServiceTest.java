/*
 * Checks ConfigService against the application context. LoadConfig gives defaults before any save,
 * and a later LoadConfig returns whatever SaveConfig wrote. Each field changed here is compared
 * after a fresh load.
 */
package com.gallelor.android.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The kept settings: what one screen saves, the next load reads back; defaults before any save. */
@RunWith(RobolectricTestRunner.class)
public class ConfigServiceTest {
	@Test
	public void savedSettingsAreReadBackAndDefaultsComeFirst() {
		Context context = RuntimeEnvironment.getApplication();
		ConfigEntity c = ConfigService.LoadConfig(context);
		assertEquals("", c.m_nickName);
		// The default preview size must have a width*height form: for example, "1280*720" splits
		// into two parts. split takes a regular expression, hence the escaped star.
		assertEquals(2, c.previewSize.split("\\*").length);

		// Each field gets a known value so that the next load shows it was stored.
		c.agree_type = 0;
		c.protocol = 0;
		c.isShowVideoInfo = true;
		c.previewSize = "1280*720";
		c.m_nickName = "Room 3";
		ConfigService.SaveConfig(context, c);

		ConfigEntity read = ConfigService.LoadConfig(context);
		assertEquals(0, read.agree_type);
		assertEquals(0, read.protocol);
		assertTrue(read.isShowVideoInfo);
		assertEquals("1280*720", read.previewSize);
		assertEquals("Room 3", read.m_nickName);
	}
}
