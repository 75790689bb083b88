/*
 * Robolectric tests of the album screen, which shows an album's videos from the server as
 * RightWukongImageView items in wukongLayout. open builds the screen from the extras a main-screen
 * album sends and waits until the items exist. The tests check the name and intro, the recommend
 * item placed first when has_more is "1", and the extras a video passes to the player. They also
 * check the downloaded badge driven by DownloadItem events and the companion app being installed
 * and then launched from the recommend item.
 */
package com.prilero.fitselected.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanbezo.mengwa.R;
import com.prilero.fitselected.TestHost;
import com.prilero.fitselected.instances.InstanceHolder;
import com.prilero.fitselected.settings.FileStorage;
import com.prilero.fitselected.video.DownloadItem;
import com.prilero.fitselected.view.RightWukongImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AlbumDetailsActivityTest {

    /**
     * pos picks the album and has_more "1" adds the recommend item. The method returns only once
     * the server's answer has filled the layout.
     */
    private AlbumDetailsActivity open(String pos, String hasMore) throws Exception {
        TestHost.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumDetailsActivity.class)
                .putExtra("pos", pos).putExtra("type", "mengwa").putExtra("name", "专辑" + pos)
                .putExtra("has_more", hasMore).putExtra("key", "0");
        AlbumDetailsActivity album = Robolectric.buildActivity(AlbumDetailsActivity.class, intent).setup().get();
        TestHost.waitUntil(() -> album.wukongLayout.getChildCount() > 0);
        return album;
    }

    /**
     * Every child in these albums is cast to RightWukongImageView, so a child of another type
     * would fail the test here.
     */
    private static RightWukongImageView item(AlbumDetailsActivity album, int index) {
        return (RightWukongImageView) album.wukongLayout.getChildAt(index);
    }

    @Test
    public void albumShowsIntroAndVideosAfterTheRecommendItem() throws Exception {
        AlbumDetailsActivity album = open("1", "1");
        assertEquals("专辑1", ((TextView) album.findViewById(R.id.album_details_name)).getText().toString());
        TextView intro = album.findViewById(R.id.album_details_jianjie);
        assertEquals("和宝宝一起做的简单瑜伽，每天十分钟。", intro.getText().toString());
        assertEquals(View.VISIBLE, intro.getVisibility());
        // Six children means the recommend item plus five videos for album 1.
        assertEquals(6, album.wukongLayout.getChildCount());
        assertEquals("安装天天健身，更多运动", item(album, 0).albumTitleView.getText().toString());
        assertEquals("亲子瑜伽 第1节", item(album, 1).albumTitleView.getText().toString());

        // a video opens the player with what it needs to play and count
        item(album, 2).performClick();
        // Item 2 is the second video, because item 0 is the recommend item; that is why the
        // expected extras are v102 and 第2节.
        Intent play = shadowOf(album).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://api.fitvideo.example/jspt/player", play.getStringExtra("com.wukongtv.player.stream_api"));
        assertEquals("v102", play.getStringExtra("com.wukongtv.player.videoid"));
        assertEquals("亲子瑜伽 第2节", play.getStringExtra("com.wukongtv.player.stream_title"));
        assertEquals("0", play.getStringExtra("com.wukongtc.player.calorie"));
        assertEquals("1", play.getStringExtra("pos"));
        // 2 is the status for a video whose file is not downloaded.
        assertEquals(2, play.getIntExtra("videoStatus", -1));
    }

    @Test
    public void emptyIntroIsHiddenAndNoRecommendWithoutHasMore() throws Exception {
        AlbumDetailsActivity album = open("3", "0");
        assertEquals(View.GONE, album.findViewById(R.id.album_details_jianjie).getVisibility());
        // Without has_more there is no recommend item, so all three children are videos and the
        // first is 第1节.
        assertEquals(3, album.wukongLayout.getChildCount());
        assertEquals("晨间拉伸 第1节", item(album, 0).albumTitleView.getText().toString());
    }

    @Test
    public void finishedDownloadOfThisAlbumShowsTheBadgeAndPlaysTheFile() throws Exception {
        AlbumDetailsActivity album = open("3", "0");
        assertEquals(View.GONE, item(album, 1).downloadedBadge.getVisibility());
        // Writes a 2048-byte file at the download path for v302, the video shown as item 1 of
        // album 3.
        File file = FileStorage.getDownloadFile("downloadedVideo", Math.abs("v302".hashCode()) + ".mp4", album);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[2048]);
        }
        // another album's download leaves this screen as it is
        InstanceHolder.getInstance().post(new DownloadItem("x", 0, "u", "v302", "2"));
        // The DownloadItem posted above names album "2", not this screen's "3". One looper pass
        // handles it, and the badge stays hidden.
        TestHost.waitUntil(() -> true);
        assertEquals(View.GONE, item(album, 1).downloadedBadge.getVisibility());

        // The same video with this album's pos "3" makes the screen show the badge once the event
        // is handled.
        InstanceHolder.getInstance().post(new DownloadItem("x", 0, "u", "v302", "3"));
        TestHost.waitUntil(() -> item(album, 1).downloadedBadge.getVisibility() == View.VISIBLE);
        item(album, 1).performClick();
        // With the file present, the click sends videoStatus 0, which makes the player use the
        // downloaded file.
        assertEquals(0, shadowOf(album).getNextStartedActivity().getIntExtra("videoStatus", -1));
    }

    @Test
    public void recommendItemInstallsTheCompanionAppThenLaunchesIt() throws Exception {
        AlbumDetailsActivity album = open("1", "1");
        // The companion app is not installed yet, so the click copies ttjs.apk out of the assets
        // and starts an install intent. The intent arrives after later looper turns, so the test
        // waits for it.
        item(album, 0).performClick();
        TestHost.waitUntil(() -> shadowOf(album).peekNextStartedActivity() != null);
        Intent install = shadowOf(album).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        // The copied file must be as long as the asset, which shows the whole APK was written.
        assertEquals(album.getAssets().open("ttjs.apk").available(), apk.length());

        // Registers the package and a launcher activity for it, so that the second click finds the
        // app and launches it instead of installing it again.
        PackageInfo app = new PackageInfo();
        app.packageName = "com.lanbezo.ttjs";
        shadowOf(album.getPackageManager()).installPackage(app);
        shadowOf(album.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.lanbezo.ttjs"),
                new android.content.pm.ResolveInfo() {{
                    activityInfo = new android.content.pm.ActivityInfo();
                    activityInfo.packageName = "com.lanbezo.ttjs";
                    activityInfo.name = "com.lanbezo.ttjs.Main";
                }});
        item(album, 0).performClick();
        Intent launched = shadowOf(album).getNextStartedActivity();
        assertTrue(launched != null && "com.lanbezo.ttjs".equals(launched.getComponent().getPackageName()));
    }
}
