/*
 * Receives the config reply requested by ConfigManager.loadConfig, parses it with
 * JsonParser.parseConfig and copies state, qq and the QR code URL into ConfigManager's static
 * fields; a failure leaves them unchanged.
 */
package com.prilero.fitselected.settings;

import com.prilero.fitselected.video.ConfigInfo;
import com.wukongtv.net.JsonResponseHandler;

import org.json.JSONObject;

class ConfigCallback extends JsonResponseHandler {
    final ConfigManager owner;
    ConfigCallback(ConfigManager manager) {
        owner = manager;
    }

    @Override
    public void onFailure(int statusCode, String errString) {

    }

    @Override
    public void onSuccess(int statusCode, JSONObject response, boolean fromCache) {
        ConfigInfo configInfo = JsonParser.parseConfig(response);
        owner.state = configInfo.state;
        owner.qq = configInfo.qq;
        owner.qrCode = configInfo.qrCodeUrl;
    }

}
