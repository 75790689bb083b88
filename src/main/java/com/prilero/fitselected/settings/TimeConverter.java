package com.prilero.fitselected.settings;

public class TimeConverter {
    /**
     * "mm:ss", or "h:mm:ss" from one hour on: 65000 gives "01:05".
     */
    public static String formatTime(int ms) {
        // Negative times show as 00:00. Milliseconds are dropped, so 59999 gives "00:59".
        int seconds = Math.max(ms, 0) / 1000;
        int hours = seconds / 3600;
        if (hours > 0) {
            // Example: 3725000 gives "1:02:05".
            return String.format("%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Milliseconds in minutes, with the fraction: 90000 gives 1.5. */
    public static double convert(long ms) {
        return ms / 60000.0;
    }
}
