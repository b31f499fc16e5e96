package com.dalrilix.samsunradarproject;

/**
 * Turns the epoch-millis time_ago of an entry into the relative age shown in the lists and on the
 * marker snippets.
 */
public class DateSinceAgo {
    private static final long MINUTE = 60 * 1000;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Returns "az önce", "N dakika önce", "N saat önce", "dün" or "N gün önce"; an entry without
     * a time (0) or with a time in the future gives an empty text.
     */
    public static String getTimeAgo(long time) {
        long now = System.currentTimeMillis();
        if (time <= 0 || time > now) {
            return "";
        }
        long diff = now - time;
        if (diff < MINUTE) {
            return "az önce";
        } else if (diff < HOUR) {
            // Integer division rounds down: 119 seconds is "1 dakika önce".
            return diff / MINUTE + " dakika önce";
        } else if (diff < DAY) {
            return diff / HOUR + " saat önce";
        } else if (diff < 2 * DAY) {
            return "dün";
        }
        return diff / DAY + " gün önce";
    }
}
