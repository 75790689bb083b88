/*
 * TimeConverter drops partial seconds (999 → 00:00), adds unpadded hours past an hour (3661000 →
 * 1:01:01) and converts 90000 ms to 1.5 minutes.
 */
package com.prilero.fitselected.settings;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeConverterTest {
    @Test
    public void formatsMinutesAndHoursAndConvertsToMinutes() {
        assertEquals("00:00", TimeConverter.formatTime(999));
        assertEquals("01:05", TimeConverter.formatTime(65000));
        assertEquals("1:01:01", TimeConverter.formatTime(3661000));
        assertEquals(1.5, TimeConverter.convert(90000), 0.0001);
    }
}
