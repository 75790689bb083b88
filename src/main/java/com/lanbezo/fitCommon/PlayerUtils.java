/*
 * Network and play-address helpers: isNetworkAvailable asks the connectivity service for its
 * active network, and resolvePlayUrl fetches a page through UrlHelper.fetch and scans the text
 * with PLAY_URL.
 */
package com.lanbezo.fitCommon;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PlayerUtils {
    private static final Pattern PLAY_URL = Pattern.compile("https?://[^\"'\\s<>]+\\.(?:mp4|m3u8)[^\"'\\s<>]*");

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Reads a video page and returns the first mp4 or m3u8 address in it, or null.
     */
    public static String resolvePlayUrl(String pageUrl) {
        String page = UrlHelper.fetch(pageUrl);
        if (page == null) {
            return null;
        }
        Matcher matcher = PLAY_URL.matcher(page);
        return matcher.find() ? matcher.group() : null;
    }
}
