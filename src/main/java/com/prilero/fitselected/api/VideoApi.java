/*
 * Builds query-string URLs for the video backend and hands them to HttpRequester, one method per
 * endpoint. Every URL carries the app version and channel from VersionUtil, and most also carry
 * the R.string.type resource as p. Report calls (play progress, errors) go through the shared
 * no-op handler with the last request flag false, while content fetches (config, video list,
 * albums) take the caller's JsonResponseHandler with that flag true. The two build methods only
 * return a URL for a player or downloader and send nothing. Values are appended exactly as given,
 * so callers must pass strings already fit for a query string.
 */
package com.prilero.fitselected.api;

import android.content.Context;
import android.util.Log;

import com.prilero.fitselected.settings.VersionUtil;
import com.lanbezo.mengwa.R;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.wukongtv.net.HttpRequester;
import com.wukongtv.net.JsonResponseHandler;

public class VideoApi {
    /**
     * One handler shared by every report call; it drops the reply, so report callers never learn
     * whether the server accepted them.
     */
    private AsyncHttpResponseHandler responseHandler = new NoopResponseHandler(this);
    private static VideoApi instance;

    private VideoApi() {
    }

    /**
     * Lazily creates the single instance; the second null check under the class lock keeps two
     * racing threads from both constructing one.
     */
    public static VideoApi getInstance() {
        if (instance == null) {
            synchronized (VideoApi.class) {
                if (instance == null) {
                    instance = new VideoApi();
                }
            }
        }
        return instance;
    }

    /**
     * 播放视频时上报播放时间信息
     *
     * @param time     播放时间
     * @param position 播放位置
     */
    public void reportPlayProgress(Context context, String vid, long time, String position) {
        // For vid a1, time 30 and position 2 the query reads ?vid=a1&time=30&p=<type
        // resource>&pos=2&ver=<version>&qudao=<channel>.
        final StringBuilder builder = new StringBuilder();
        builder.append("http://api.fitvideo.example/jspt/shipin/sprp");
        builder.append("?vid=");
        builder.append(vid);
        builder.append("&time=");
        builder.append(time);
        builder.append("&p=");
        builder.append(context.getString(R.string.type));
        builder.append("&pos=");
        builder.append(position);
        builder.append("&ver=");
        builder.append(VersionUtil.getVersion(context));
        builder.append("&qudao=");
        builder.append(VersionUtil.getChannel(context));
        // Fire and forget: the result goes to the no-op handler.
        HttpRequester.getInstance().request(builder.toString(), null, responseHandler, false);
    }


    public void fetchConfig(Context context, String type, JsonResponseHandler handler) {
        final StringBuilder builder = new StringBuilder();
        builder.append("http://api.fitvideo.example/common/config/get?");
        builder.append("&p=");
        // Unlike the other requests, p here comes from the type argument rather than the string
        // resource; ConfigManager passes that resource in.
        builder.append(type);
        builder.append("&ver=");
        builder.append(VersionUtil.getVersion(context));
        builder.append("&qudao=");
        builder.append(VersionUtil.getChannel(context));
        // Logs the full URL, including version and channel, under the fitlog tag.
        Log.i("fitlog", "config url :" + builder.toString());
        HttpRequester.getInstance().request(builder.toString(), null, handler, true);
    }

    /**
     * 播放时异常情况上报
     *
     * @param position 播放位置
     */
    //video_id,p, position, version, qudao
    public void reportError(Context context, String vid, String position) {
        final StringBuilder builder = new StringBuilder();
        // Same query as the progress report minus the time parameter, sent to the error endpoint.
        builder.append("http://api.fitvideo.example/jspt/shipin/errp");
        builder.append("?vid=");
        builder.append(vid);
        builder.append("&p=");
        builder.append(context.getString(R.string.type));
        builder.append("&pos=");
        builder.append(position);
        builder.append("&ver=");
        builder.append(VersionUtil.getVersion(context));
        builder.append("&qudao=");
        builder.append(VersionUtil.getChannel(context));
        HttpRequester.getInstance().request(builder.toString(), null, responseHandler, false);
    }

    /**
     * 获取视频列表
     *
     * @param type 分类
     */
    public void fetchVideo(Context context, String type, String position, JsonResponseHandler handler) {
        final StringBuilder builder = new StringBuilder();
        builder.append("http://api.fitvideo.example/jspt/shipin/get");
        builder.append("?type=");
        builder.append(type);
        builder.append("&pos=");
        builder.append(position);
        builder.append("&ver=");
        builder.append(VersionUtil.getVersion(context));
        builder.append("&qudao=");
        builder.append(VersionUtil.getChannel(context));
        builder.append("&p=");
        builder.append(context.getString(R.string.type));
        Log.i("fitlog", "video url :" + builder.toString());
        HttpRequester.getInstance().request(builder.toString(), null, handler, true);
    }

    /**
     * 请求http地址
     */
    public void requestUrl(String url, AsyncHttpResponseHandler requestHandler) {
        // Sends the caller's URL unchanged; DownloadManager uses this to resolve a download
        // address through VideoUrlHandler.
        HttpRequester.getInstance().request(url, null, requestHandler, false);
    }

    /**
     * Returns, without sending anything, UrlPlayer followed by
     * ?p=<type>&vid=<vid>&type=bofang&qudao=<channel>&ver=<version>; it differs from
     * buildDownloadUrl only in the type value.
     */
    public String buildPlayUrl(Context context, String vid, String UrlPlayer) {
        final StringBuilder builder = new StringBuilder();
        builder.append(UrlPlayer);
        builder.append("?p=");
        builder.append(context.getString(R.string.type));
        builder.append("&vid=");
        builder.append(vid);
        builder.append("&type=");
        builder.append("bofang");
        builder.append("&qudao=");
        builder.append(VersionUtil.getChannel(context));
        builder.append("&ver=");
        builder.append(VersionUtil.getVersion(context));
        Log.i("fitlog", "play url :" + builder.toString());
        return builder.toString();

    }

    /**
     * Album request: type selects the category list, and p is again the type string resource.
     */
    public void fetchAlbums(Context context, String type, JsonResponseHandler handler) {
        final StringBuilder builder = new StringBuilder();
        builder.append("http://api.fitvideo.example/jspt/fenlei/getapp");
        builder.append("?type=");
        builder.append(type);
        builder.append("&ver=");
        builder.append(VersionUtil.getVersion(context));
        builder.append("&qudao=");
        builder.append(VersionUtil.getChannel(context));
        builder.append("&p=");
        builder.append(context.getString(R.string.type));
        Log.i("fitlog", "albums url :" + builder.toString());
        HttpRequester.getInstance().request(builder.toString(), null, handler, true);
    }

    /**
     * Same shape as buildPlayUrl with type=xiazai; UrlPlayer must not already contain a query,
     * since ?p= is appended directly.
     */
    public String buildDownloadUrl(Context context, String vid, String UrlPlayer) {
        final StringBuilder builder = new StringBuilder();
        builder.append(UrlPlayer);
        builder.append("?p=");
        builder.append(context.getString(R.string.type));
        builder.append("&vid=");
        builder.append(vid);
        builder.append("&type=");
        builder.append("xiazai");
        builder.append("&qudao=");
        builder.append(VersionUtil.getChannel(context));
        builder.append("&ver=");
        builder.append(VersionUtil.getVersion(context));
        Log.i("fitlog", "downloadUrl :" + builder.toString());
        return builder.toString();
    }

}
