/*
 * The start: the API server replacement, then the app from its launcher activity under Robolectric
 * (its host here): the splash, then the main screen filled with the catalog's albums. It prints what
 * each screen shows and saves a screenshot of it under target/screens.
 * Run with: mvn -q test -Dtest=AppStart
 */
package com.prilero.fitselected;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanbezo.mengwa.R;
import com.prilero.fitselected.activity.MainActivity;
import com.prilero.fitselected.activity.ShowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Native graphics mode makes draw() produce real pixels for the screenshots. The qualifiers give a
 * 1280x720 landscape screen at mdpi, where one dp is one pixel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class AppStart {

    @Test
    public void run() throws Exception {
        // The server, the bound download service and the storage stats must be in place before the
        // first screen is created.
        TestHost.server();
        ShowActivity splash = Robolectric.buildActivity(ShowActivity.class).setup().get();
        show("splash", splash);
        // peekNextStartedActivity leaves the intent in the queue, so openNext can still take it
        // and build the main screen from it.
        TestHost.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = TestHost.openNext(splash, MainActivity.class).get();
        ViewGroup albums = main.findViewById(R.id.page);
        // The albums come from the server on other threads; waitUntil turns the main looper until
        // the grid has children, failing after 15 seconds.
        TestHost.waitUntil(() -> albums.getChildCount() > 0);
        show("main", main);
    }

    /**
     * Prints the visible texts, then renders the decor view into a bitmap of its own size and
     * saves it as a PNG. The window must already be laid out, because createBitmap rejects a width
     * or height of 0.
     */
    static void show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")");
        print(root);
        File file = new File("target/screens/" + name + ".png");
        // Creates target/screens on the first run; when the folder already exists, mkdirs just
        // returns false.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }

    /**
     * Walks the tree depth first in child order. A view that is not VISIBLE is skipped together
     * with its whole subtree, and a TextView is printed only when its text is not empty.
     */
    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
