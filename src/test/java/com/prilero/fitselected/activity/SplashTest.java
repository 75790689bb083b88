package com.prilero.fitselected.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.lanbezo.mengwa.R;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Test
    public void splashOpensMainScreenAfterTwoSeconds() throws Exception {
        ShowActivity splash = Robolectric.buildActivity(ShowActivity.class).setup().get();
        assertEquals(View.GONE, splash.findViewById(R.id.partnerlogo).getVisibility());
        Thread.sleep(2500);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
