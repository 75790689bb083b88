/*
 * Small replacement of the partner's JSON callback: the same handler as JsonResponseHandler, so the
 * screens' callbacks can be passed where VideoApi takes one.
 */
package com.wukongtv.http;

import com.wukongtv.net.JsonResponseHandler;

public abstract class JsonCallback extends JsonResponseHandler {
}
