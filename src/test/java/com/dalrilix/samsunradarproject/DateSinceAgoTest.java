/*
 * Checks each age band of DateSinceAgo.getTimeAgo with offsets from a now read just before the
 * calls, each set a second or a minute inside its band so the few milliseconds between the two
 * clock reads cannot move a case into the next band.
 */
package com.dalrilix.samsunradarproject;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DateSinceAgoTest {

    @Test
    public void namesEachAgeBandAndNothingForNoOrFutureTime() {
        long now = System.currentTimeMillis();
        long minute = 60 * 1000, hour = 60 * minute, day = 24 * hour;
        assertEquals("az önce", DateSinceAgo.getTimeAgo(now - 20 * 1000));
        assertEquals("1 dakika önce", DateSinceAgo.getTimeAgo(now - minute - 1000));
        assertEquals("59 dakika önce", DateSinceAgo.getTimeAgo(now - hour + 1000));
        assertEquals("1 saat önce", DateSinceAgo.getTimeAgo(now - hour - 1000));
        // day minus a minute is 23 h 59 min, and dividing by HOUR truncates it to 23.
        assertEquals("23 saat önce", DateSinceAgo.getTimeAgo(now - day + minute));
        assertEquals("dün", DateSinceAgo.getTimeAgo(now - day - minute));
        assertEquals("2 gün önce", DateSinceAgo.getTimeAgo(now - 2 * day - minute));
        // 0 and a future time both fall under the first check and give an empty text.
        assertEquals("", DateSinceAgo.getTimeAgo(0));
        assertEquals("", DateSinceAgo.getTimeAgo(now + hour));
    }
}
