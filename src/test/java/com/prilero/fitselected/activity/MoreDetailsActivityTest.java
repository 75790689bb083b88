/*
 * Robolectric tests of the paged grid screen for album 2, built from a main-screen album's extras
 * and opened before each test. Its items go into pages of twelve, each page a WukongGridLayout
 * inside the ViewPager, with a page counter and arrows that follow the current page. The tests
 * check the paging and covers, the page-count arithmetic, and the focus zoom: a focused item
 * scales up by enlargeStep on each side and shrinks back when focus moves on.
 */
package com.prilero.fitselected.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lanbezo.mengwa.R;
import com.prilero.fitselected.TestHost;
import com.prilero.fitselected.view.RightWukongImageView;
import com.prilero.fitselected.view.WukongGridLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * Native graphics and a 1280x720 screen give items a real width and covers real pixels, which the
 * zoom and colour checks need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class MoreDetailsActivityTest {
    private MoreDetailsActivity grid;

    @Before
    public void openGrid() throws Exception {
        TestHost.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreDetailsActivity.class)
                .putExtra("pos", "2").putExtra("type", "mengwa").putExtra("name", "儿童舞蹈").putExtra("key", "0");
        grid = Robolectric.buildActivity(MoreDetailsActivity.class, intent).setup().get();
        // The pages appear only after the server answers, so the test waits until the pager has
        // children.
        TestHost.waitUntil(() -> grid.viewPager.getChildCount() > 0);
    }

    private WukongGridLayout page(int index) {
        return (WukongGridLayout) grid.viewPager.getChildAt(index).findViewById(R.id.layoutId);
    }

    @Test
    public void gridPagesTwelveVideosAtATime() throws Exception {
        assertEquals("儿童舞蹈", ((TextView) grid.findViewById(R.id.title)).getText().toString());
        // Fourteen videos at twelve per page make two pages, so the counter reads 1/2 and only the
        // right arrow shows.
        assertEquals("1/2", grid.pageNumText.getText().toString());
        assertEquals(View.VISIBLE, grid.rightArrow.getVisibility());
        assertEquals(View.GONE, grid.leftArrow.getVisibility());
        assertEquals(2, grid.viewPager.getChildCount());
        assertEquals(12, page(0).getChildCount());

        grid.viewPager.setCurrentItem(1);
        // Changing the page updates the counter on the looper, so the test waits for 2/2.
        TestHost.waitUntil(() -> "2/2".equals(grid.pageNumText.getText().toString()));
        assertEquals(View.GONE, grid.rightArrow.getVisibility());
        assertEquals(View.VISIBLE, grid.leftArrow.getVisibility());
        WukongGridLayout second = page(1);
        // The last page holds 14 - 12 = 2 items.
        assertEquals(2, second.getChildCount());
        RightWukongImageView thirteenth = (RightWukongImageView) second.getChildAt(0);
        assertEquals("儿童舞蹈 第13节", thirteenth.albumTitleView.getText().toString());
        // a page's covers are its own videos' covers: c1.png for the thirteenth, c2.png for the fourteenth
        RightWukongImageView fourteenth = (RightWukongImageView) second.getChildAt(1);
        TestHost.waitUntil(() -> thirteenth.coverImage.getDrawable() != null && fourteenth.coverImage.getDrawable() != null);
        // The colour of the first pixel tells which cover file was loaded into each item.
        assertEquals(Color.rgb(171, 86, 86), ((BitmapDrawable) thirteenth.coverImage.getDrawable()).getBitmap().getPixel(0, 0));
        assertEquals(Color.rgb(75, 135, 184), ((BitmapDrawable) fourteenth.coverImage.getDrawable()).getBitmap().getPixel(0, 0));
        ((RightWukongImageView) second.getChildAt(1)).performClick();
        // The second item on page 2 is video 14, so the click sends v214.
        assertEquals("v214", shadowOf(grid).getNextStartedActivity().getStringExtra("com.wukongtv.player.videoid"));
    }

    @Test
    public void pageCountRoundsUp() {
        // The page count is the item count divided by 12 and rounded up: 0 gives 0, 12 gives 1 and
        // 13 gives 2. Null entries are enough because only the count is used.
        grid.items.clear();
        grid.computePageCount();
        assertEquals(0, grid.pageCount);
        grid.items.addAll(java.util.Collections.nCopies(12, null));
        grid.computePageCount();
        assertEquals(1, grid.pageCount);
        grid.items.add(null);
        grid.computePageCount();
        assertEquals(2, grid.pageCount);
    }

    @Test
    public void focusedItemGrowsAndShrinksBackWhenFocusLeaves() {
        WukongGridLayout first = page(0);
        View a = first.getChildAt(0);
        View b = first.getChildAt(1);
        assertTrue(a.getWidth() > 0);
        // Focusing b zooms it to 1 + 2 × enlargeStep / width; a step of 10 on a 200px item gives
        // 1.1, which adds 10px on each side.
        b.requestFocus();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1f + 2f * first.enlargeStep / b.getWidth(), b.getScaleX(), 0.001f);
        // Once the animation ends, the item is tagged enlarged, marked focused, and the page's
        // animating flag is false again.
        assertEquals(Boolean.TRUE, b.getTag(R.id.tag_enlarged));
        assertTrue(((RightWukongImageView) b).focused);
        assertEquals(false, first.animating);

        // Moving focus back to a shrinks b to scale 1, untags it, and grows a.
        a.requestFocus();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1f, b.getScaleX(), 0.001f);
        assertEquals(Boolean.FALSE, b.getTag(R.id.tag_enlarged));
        assertTrue(a.getScaleX() > 1f);
    }
}
