/*
 * Response handler that ignores every reply and every failure; VideoApi passes one shared instance
 * to report requests whose outcome the app never reads.
 */
package com.prilero.fitselected.api;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class NoopResponseHandler extends AsyncHttpResponseHandler {
    final VideoApi owner;

    NoopResponseHandler(VideoApi videoApi) {
        owner = videoApi;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // do nothing
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // do nothing
    }
}
