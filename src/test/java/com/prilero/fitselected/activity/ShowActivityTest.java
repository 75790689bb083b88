/*
 * Checks the splash screen: it hides the partner logo and name and loads the config into
 * ConfigManager's static fields. It then starts MainActivity and finishes.
 */
package com.prilero.fitselected.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.lanbezo.mengwa.R;
import com.prilero.fitselected.TestHost;
import com.prilero.fitselected.settings.ConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShowActivityTest {

    @Test
    public void splashLoadsConfigAndOpensMainScreenAfterTwoSeconds() throws Exception {
        TestHost.server();
        ShowActivity splash = Robolectric.buildActivity(ShowActivity.class).setup().get();
        assertEquals(View.GONE, splash.findViewById(R.id.partnerlogo).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.partnername).getVisibility());
        // The config arrives asynchronously, so the test polls until qq is set before it reads the
        // other fields.
        TestHost.waitUntil(() -> ConfigManager.qq != null);
        assertEquals("今天也要动起来", ConfigManager.state);
        assertEquals("20261212", ConfigManager.qq);
        assertEquals("http://api.fitvideo.example/images/erweima.png", ConfigManager.qrCode);

        // Timed from after the config has loaded, the switch to MainActivity must take more than
        // one second of real time.
        long opened = System.nanoTime();
        TestHost.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(System.nanoTime() - opened > 1_000_000_000L);
    }
}
