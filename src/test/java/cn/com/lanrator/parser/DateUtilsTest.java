package cn.com.lanrator.parser;

import static org.junit.Assert.assertEquals;

import cn.com.lanrator.utils.DateUtils;

import org.junit.Test;

// the date rules the room screens rest on
public class DateUtilsTest {

	@Test
	public void roomTimesWithAndWithoutSeconds() {
		long t = DateUtils.dateTimeString2Long("2026-01-02 10:30:00");
		assertEquals(t, DateUtils.dateTimeString2Long("2026-01-02 10:30", "yyyy-MM-dd HH:mm"));
		assertEquals(0, DateUtils.dateTimeString2Long("10:30"));
	}

	@Test
	public void createFormFieldsRebuildTheStart() {
		long now = DateUtils.dateTimeString2Long("2026-01-02 09:05:00");
		// the form writes the date field and the time field, and joins them with a space
		String start = DateUtils.long2DateString(now) + " " + DateUtils.long2DateTimeString(now);
		assertEquals("2026-01-02 09:05", start);
		long end = DateUtils.getMoveHourDate(DateUtils.dateTimeString2Long(start, "yyyy-MM-dd HH:mm"), 2);
		assertEquals("2026-01-02 11:05", DateUtils.long2TimeString(end, "yyyy-MM-dd HH:mm"));
		assertEquals("2025-12-03", DateUtils.long2DateString(DateUtils.getEndValidDate4Day(now, -30)));
		assertEquals(DateUtils.dateTimeString2Long("2026-01-02 00:00:00"), DateUtils.dateString2Long("2026-01-02"));
	}
}
