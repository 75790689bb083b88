package com.lanbezo.fitCommon;

public final class TimeUtils {
    /**
     * Adds the time since start to elapsed; a start of 0 means no interval is open and adds nothing.
     */
    public static long addElapsed(long elapsed, long start) {
        // Example: an elapsed of 5000, with start 3000 ms ago, gives 8000.
        return start > 0 ? elapsed + System.currentTimeMillis() - start : elapsed;
    }
}
