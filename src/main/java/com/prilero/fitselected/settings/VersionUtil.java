package com.prilero.fitselected.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class VersionUtil {
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Not expected for the app's own package. Callers then get 0 or an empty name.
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    /** The "ver" parameter of every request: the version name. */
    public static String getVersion(Context context) {
        return getVersionName(context);
    }

    /** The "qudao" parameter of every request: the manifest's "channel" meta-data. */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing or non-string channel gives an empty string, never null.
            return info.metaData == null ? "" : info.metaData.getString("channel", "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Checks for an update at most once a day per version: true when this version was last checked
     * a day or more ago, or never; the check is then recorded.
     */
    public static boolean shouldCheckUpdate(int version, Context context) {
        // Mode 0 is MODE_PRIVATE.
        SharedPreferences prefs = context.getSharedPreferences("update", 0);
        long now = System.currentTimeMillis();
        // A new version always checks at once. For the same version, a call 23 hours after the
        // last check returns false.
        if (prefs.getInt("version", -1) == version && now - prefs.getLong("checked", 0) < 24L * 3600 * 1000) {
            return false;
        }
        // Recorded as soon as true is returned, so a check that then fails still waits a day.
        prefs.edit().putInt("version", version).putLong("checked", now).apply();
        return true;
    }
}
