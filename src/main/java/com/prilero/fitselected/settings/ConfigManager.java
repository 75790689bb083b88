/*
 * Singleton that starts the config request and holds its results in static fields. loadConfig
 * sends the request with R.string.type as p. The fields stay null until ConfigCallback succeeds,
 * so readers must accept null.
 */
package com.prilero.fitselected.settings;

import android.content.Context;

import com.prilero.fitselected.api.VideoApi;
import com.lanbezo.mengwa.R;

public class ConfigManager {

    private static ConfigManager instance;
    public static String state = null;
    public static String qq = null;
    public static String qrCode = null;

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    public void loadConfig(Context context) {
        VideoApi.getInstance().fetchConfig(context, context.getString(R.string.type), new ConfigCallback(this));
    }

}
