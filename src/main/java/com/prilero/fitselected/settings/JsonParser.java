/*
 * Turns backend JSON into the app's data objects. parseJsonObject decodes the raw reply bytes into
 * a JSONObject, and the other parsers read the "data" member of such an object. Parsing is
 * lenient: missing fields take defaults through optString, and a JSONException is printed and the
 * partly filled object returned, so callers get whatever was read before the error.
 * parseVideoDetail also asks DownloadManager whether each video's file is already on disk, so it
 * touches storage once per item.
 */
package com.prilero.fitselected.settings;

import android.content.Context;

import com.prilero.fitselected.video.AlbumCategory;
import com.prilero.fitselected.video.AlbumItem;
import com.prilero.fitselected.video.ConfigInfo;
import com.prilero.fitselected.video.VideoDetail;
import com.prilero.fitselected.video.VideoItem;
import com.loopj.android.http.TextHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonParser {

    public static AlbumCategory parseAlbumCategory(JSONObject jsonObject) {
        // Null gives null, while a reply without data gives an empty category.
        if (jsonObject == null) {
            return null;
        }
        
        AlbumCategory category = new AlbumCategory();
        try {
            final JSONObject data = jsonObject.getJSONObject("data");
            // has_more stays a string and defaults to "0".
            category.hasMore = data.optString("has_more", "0");
            category.title = data.optString("title", "");
            category.imgUrl = data.optString("img_url", "");
            final JSONArray array = getJsonArray(data, "type_items");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    // Each array element wraps its fields in an item object; an element without
                    // one throws, ending the loop and keeping the items added so far.
                    final JSONObject object = array.getJSONObject(i).getJSONObject("item");
                    final AlbumItem item = new AlbumItem();
                    // Defaults here are "0" even for name and pic, unlike the empty defaults in
                    // parseVideoDetail; a missing pic still gets joined into a URL by
                    // AlbumCategory.getItemPicUrl.
                    item.name = object.optString("name", "0");
                    item.pos = object.optString("pos", "0");
                    item.layout = object.optString("layout", "0");
                    item.rating = object.optString("zhishu", "0");
                    item.picUrl = object.optString("pic", "0");
                    category.items.add(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return category;
    }

    public static VideoDetail parseVideoDetail(JSONObject jsonObject, Context context) {
        if (jsonObject == null) {
            return null;
        }

        VideoDetail videoDetail = new VideoDetail();
        try {
            final JSONObject data = jsonObject.getJSONObject("data");
            videoDetail.imgUrl = data.optString("img_url", "");
            videoDetail.imageDir = data.optString("img_dic", "");
            videoDetail.intro = data.optString("shipin_jianjie", "");
            videoDetail.playerApi = data.optString("api_player", "");
            final JSONArray array = getJsonArray(data, "shipin_items");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    // Elements here are flat objects with no item wrapper.
                    final JSONObject object = array.getJSONObject(i);
                    VideoItem videoItem = new VideoItem();
                    videoItem.name = object.optString("name", "");
                    videoItem.picUrl = object.optString("pic", "");
                    videoItem.plays = object.optString("plays", "");
                    videoItem.vid = object.optString("vid", "");
                    // The file name is this number plus .mp4, matching DownloadManager's lookups;
                    // e.g. a hash of -5 gives 5.mp4, though Math.abs of Integer.MIN_VALUE stays
                    // negative.
                    int vidHash = Math.abs(videoItem.vid.hashCode());
                    if (DownloadManager.getInstance().isVideoDownloaded(vidHash, context)) {
                        // Only the downloaded state is set; otherwise the VideoItem default of 2
                        // remains.
                        videoItem.downloadState = 0;
                    }
                    videoDetail.videos.add(videoItem);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return videoDetail;
    }

    public static JSONArray getJsonArray(JSONObject jsonObject, String name) {
        JSONArray jsonArray = null;
        // An absent name and a non-array value both give null, so callers test for null instead of
        // catching.
        if (jsonObject.has(name)) {
            try {
                jsonArray = jsonObject.getJSONArray(name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray;
    }

    public static JSONObject parseJsonObject(byte[] response) {
        JSONObject jsonObject = null;
        if (response != null) {
            // Decodes as UTF-8; a failed decode returns null.
            String responseBody = TextHttpResponseHandler.getResponseString(response, "UTF-8");
            if (responseBody == null) {
                return jsonObject;
            }
            responseBody = responseBody.trim();
            // trim does not remove a leading byte-order mark U+FEFF, so it is cut off separately.
            if (responseBody.startsWith("\uFEFF")) {
                responseBody = responseBody.substring(1);
            }
            // Only text starting with { or [ is tokenized; a top-level array parses but is
            // discarded, giving null.
            if (responseBody.startsWith("{")
                    || responseBody.startsWith("[")) {
                try {
                    Object jsonValue = new JSONTokener(responseBody)
                            .nextValue();
                    if (jsonValue instanceof JSONObject) {
                        jsonObject = (JSONObject) jsonValue;
                    } else {
                        jsonObject = null;
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return jsonObject;
    }

    public static String parseVideoUrl(JSONObject response) {
        String url = null;
        JSONArray array = null;
        try {
           // Expects data to be an array and takes its first entry; a missing data member or an
           // empty array gives null.
           array = response.getJSONArray("data");
            url = array.getString(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return url;
    }

    public static ConfigInfo parseConfig(JSONObject response) {
        if (response == null) {
            return null;
        }
        ConfigInfo configInfo = new ConfigInfo();
        try {
           // getJSONObject throws rather than returning null, so a missing or non-object data
           // leaves all three fields null.
           JSONObject data =  response.getJSONObject("data");
            if (data != null) {
                configInfo.state = data.optString("state", "");
                configInfo.qrCodeUrl = data.optString("erweima", "");
                // qq falls back to a fixed default when absent, while state and the QR code URL
                // fall back to empty strings.
                configInfo.qq = data.optString("qq", "123456789");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return configInfo;
    }

}
