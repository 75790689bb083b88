/*
 * Checks JsonParser on hand-written JSON: the defaults for missing fields, how cover addresses are
 * joined, and how downloaded videos are found on disk. It also checks the null or empty results
 * for bodies that are not the expected shape.
 */
package com.prilero.fitselected.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.prilero.fitselected.video.AlbumCategory;
import com.prilero.fitselected.video.VideoDetail;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {

    @Test
    public void categoryFallsBackToDefaultsAndKeepsItemsBeforeAMalformedOne() throws Exception {
        AlbumCategory category = JsonParser.parseAlbumCategory(new JSONObject(
                "{\"data\":{\"img_url\":\"http://i\",\"type_items\":[{\"item\":{\"name\":\"a\",\"pic\":\"p.png\"}},"
                        + "{\"x\":1},{\"item\":{\"name\":\"c\"}}]}}"));
        // Missing has_more, layout and rating fall back to "0".
        assertEquals("0", category.hasMore);
        // Parsing stops at the malformed second item, so the third item is dropped even though it
        // is well formed.
        assertEquals(1, category.items.size());
        assertEquals("0", category.items.get(0).layout);
        assertEquals("0", category.items.get(0).rating);
        // A relative pic is joined to img_url with a slash; an index past the end of the items
        // gives null.
        assertEquals("http://i/p.png", category.getItemPicUrl(0));
        assertNull(category.getItemPicUrl(1));
        // An empty object gives an empty list, and a null object gives a null result.
        assertEquals(0, JsonParser.parseAlbumCategory(new JSONObject("{}")).items.size());
        assertNull(JsonParser.parseAlbumCategory(null));
    }

    @Test
    public void videoDetailMarksDownloadedVideosAndBuildsCoverUrls() throws Exception {
        // A one-byte file under v2's download name is enough for the parser to mark v2 downloaded.
        try (FileOutputStream out = new FileOutputStream(FileStorage.getDownloadFile("downloadedVideo",
                Math.abs("v2".hashCode()) + ".mp4", RuntimeEnvironment.getApplication()))) {
            out.write(1);
        }
        VideoDetail detail = JsonParser.parseVideoDetail(new JSONObject(
                "{\"data\":{\"img_url\":\"http://i\",\"img_dic\":\"d\",\"shipin_items\":["
                        + "{\"vid\":\"v1\",\"pic\":\"a.png\"},{\"vid\":\"v2\",\"pic\":\"http://o/b.png\"}]}}"),
                RuntimeEnvironment.getApplication());
        // v1 has no file and gets 2, ready to download; v2 gets 0.
        assertEquals(2, detail.videos.get(0).downloadState);
        assertEquals(0, detail.videos.get(1).downloadState);
        // Relative pics go under img_url and img_dic; absolute addresses are kept as they are.
        assertEquals("http://i/d/a.png", detail.getItemPicUrl(0));
        assertEquals("http://o/b.png", detail.getItemPicUrl(1));
        // With no intro field, intro is an empty string.
        assertEquals("", detail.intro);
    }

    @Test
    public void responseBodiesAndSmallObjects() throws Exception {
        // A leading byte-order mark and the space after it must be skipped before parsing.
        byte[] withBom = "\uFEFF {\"data\":[\"http://v/1.mp4\",\"x\"]}".getBytes(StandardCharsets.UTF_8);
        // The address is the first string of the data array; an empty array gives null.
        assertEquals("http://v/1.mp4", JsonParser.parseVideoUrl(JsonParser.parseJsonObject(withBom)));
        assertNull(JsonParser.parseVideoUrl(new JSONObject("{\"data\":[]}")));
        // A top-level array or a non-JSON body gives null rather than an exception.
        assertNull(JsonParser.parseJsonObject("[1]".getBytes(StandardCharsets.UTF_8)));
        assertNull(JsonParser.parseJsonObject("oops".getBytes(StandardCharsets.UTF_8)));
        // A key holding a number rather than an array gives null.
        assertNull(JsonParser.getJsonArray(new JSONObject("{\"a\":1}"), "a"));
        // A config without qq gets the default 123456789.
        assertEquals("123456789", JsonParser.parseConfig(new JSONObject("{\"data\":{\"state\":\"s\"}}")).qq);
        assertNull(JsonParser.parseConfig(null));
    }
}
