/*
 * Robolectric tests of the main screen and the quit screen, each starting the server and opening
 * MainActivity before every test. The album grid with id page fills from the server, and the tests
 * wait for it before looking at items. They check the version and date, the stored free space,
 * focus and fitness index on the first album, which screen each album opens, and the result-code
 * contract between the back press and QuitConfirmActivity.
 */
package com.prilero.fitselected.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanbezo.mengwa.R;
import com.prilero.fitselected.TestHost;
import com.prilero.fitselected.settings.VersionUtil;
import com.prilero.fitselected.view.RightWukongImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity main;
    private ViewGroup albums;

    @Before
    public void openMainScreen() throws Exception {
        TestHost.server();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        albums = main.findViewById(R.id.page);
    }

    @Test
    public void mainScreenShowsCalendarThenAlbumGrid() throws Exception {
        // The text is 版本： followed by the app's version name.
        assertEquals("版本：1.0", ((TextView) main.findViewById(R.id.version)).getText().toString());
        Calendar now = Calendar.getInstance();
        // Calendar months start at 0, so January has MONTH 0 and is shown as 1月.
        assertEquals((now.get(Calendar.MONTH) + 1) + "月",
                ((TextView) main.findViewById(R.id.calendar_month)).getText().toString());
        assertEquals(String.valueOf(now.get(Calendar.DAY_OF_MONTH)),
                ((TextView) main.findViewById(R.id.calendar_day)).getText().toString());
        // Opening the screen stores the download folder's free space under fileSpace. TestHost
        // registers that folder with this machine's usable space, so the value is positive. The
        // update check also ran on opening, so shouldCheckUpdate must now return false.
        assertTrue(main.getSharedPreferences("config", 0).getLong("fileSpace", 0) > 0);
        // the update check ran on opening, so it is not due again today
        assertFalse(VersionUtil.shouldCheckUpdate(VersionUtil.getVersionCode(main), main));

        TestHost.waitUntil(() -> albums.getChildCount() > 0);
        // The progress ring hides once the albums have arrived.
        assertEquals(View.GONE, main.findViewById(R.id.wukongProgressBar).getVisibility());
        assertEquals(4, albums.getChildCount());
        RightWukongImageView first = (RightWukongImageView) albums.getChildAt(0);
        assertEquals("亲子瑜伽", first.albumTitleView.getText().toString());
        // The first album takes focus when it arrives, and the focused album shows its fitness
        // index, here 4.
        assertTrue(first.isFocused());
        // the focused album shows its fitness index
        assertEquals("4", first.fitnessIndexView.getText().toString());
        assertEquals(View.VISIBLE, first.fitnessIndexView.getVisibility());
        assertEquals("趣味体操", ((RightWukongImageView) albums.getChildAt(3)).albumTitleView.getText().toString());
    }

    @Test
    public void albumOpensListOrPagedGridByItsLayout() throws Exception {
        TestHost.waitUntil(() -> albums.getChildCount() > 0);
        // Album 1 opens the list screen and album 2 opens the paged grid, chosen by each album's
        // layout in the catalog.
        albums.getChildAt(0).performClick();
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(AlbumDetailsActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("1", list.getStringExtra("pos"));
        assertEquals("mengwa", list.getStringExtra("type"));
        assertEquals("亲子瑜伽", list.getStringExtra("name"));
        assertEquals("1", list.getStringExtra("has_more"));
        assertEquals("0", list.getStringExtra("key"));

        albums.getChildAt(1).performClick();
        Intent grid = shadowOf(main).getNextStartedActivity();
        assertEquals(MoreDetailsActivity.class.getName(), grid.getComponent().getClassName());
        assertEquals("2", grid.getStringExtra("pos"));
    }

    @Test
    public void backAsksBeforeQuitting() {
        main.onBackPressed();
        // Back does not finish the screen directly; it starts QuitConfirmActivity for a result.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(QuitConfirmActivity.class.getName(), asked.intent.getComponent().getClassName());

        // RESULT_CANCELED keeps the main screen open; only result code 1 finishes it.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        assertFalse(main.isFinishing());
        shadowOf(main).receiveResult(asked.intent, 1, asked.intent);
        assertTrue(main.isFinishing());
    }

    @Test
    public void quitScreenAnswersOneOnlyForItsButton() {
        QuitConfirmActivity quit = Robolectric.buildActivity(QuitConfirmActivity.class).setup().get();
        // Only the btn_mask button answers 1; a back press finishes with RESULT_CANCELED, so the
        // main screen stays.
        quit.findViewById(R.id.btn_mask).performClick();
        assertEquals(1, shadowOf(quit).getResultCode());
        assertTrue(quit.isFinishing());

        QuitConfirmActivity back = Robolectric.buildActivity(QuitConfirmActivity.class).setup().get();
        back.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
        assertTrue(back.isFinishing());
    }
}
