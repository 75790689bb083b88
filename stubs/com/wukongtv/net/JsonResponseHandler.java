/*
 * Small replacement of the partner's JSON response handler: a loopj handler that parses the body
 * into a JSONObject.
 */
package com.wukongtv.net;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public abstract class JsonResponseHandler extends AsyncHttpResponseHandler {

    public abstract void onSuccess(int statusCode, JSONObject response, boolean fromCache);

    public abstract void onFailure(int statusCode, String errString);

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        JSONObject json;
        try {
            json = new JSONObject(new String(responseBody, StandardCharsets.UTF_8));
        } catch (JSONException | RuntimeException e) {
            onFailure(statusCode, "not a JSON object: " + e.getMessage());
            return;
        }
        onSuccess(statusCode, json, false);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        onFailure(statusCode, String.valueOf(error));
    }
}
