/*
 * Stand-in for the maker's self-update service, which cannot be had here: it finds no newer version.
 */
package com.lanbezo.update;

import android.content.Context;
import android.util.Log;

public class UpdateManager {
    public static void checkUpdate(boolean silent, boolean force, Context context) {
        Log.i("UpdateManager", "no newer version");
    }
}
