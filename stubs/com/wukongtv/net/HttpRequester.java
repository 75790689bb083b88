/*
 * Small replacement of the partner's HTTP helper: hands every request on to loopj's
 * AsyncHttpClient as a GET.
 */
package com.wukongtv.net;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class HttpRequester {
    private static final HttpRequester instance = new HttpRequester();
    private final AsyncHttpClient client = new AsyncHttpClient();

    public static HttpRequester getInstance() {
        return instance;
    }

    /**
     * GETs url with params; the callers' last flag asks for a cached answer, and this replacement
     * always asks the server.
     */
    public void request(String url, RequestParams params, AsyncHttpResponseHandler handler, boolean cached) {
        client.get(url, params, handler);
    }
}
