/*
 * Stand-in for the partner SDK, which cannot be had here: init only records the key in the log.
 */
package com.wukongtv.sdk;

import android.content.Context;
import android.util.Log;

public class WukongSdk {
    public static void init(Context context, String key) {
        Log.i("WukongSdk", "init " + key);
    }
}
