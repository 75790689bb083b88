package com.prilero.fitselected;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that holds its activity weakly, so a queued message does not keep a closed
 * screen alive.
 */
public abstract class WeakHandler extends Handler {
    protected final WeakReference<Activity> activityRef;

    public WeakHandler(Activity activity) {
        // Bound to the main looper, so messages run on the main thread whichever thread builds the
        // handler.
        super(Looper.getMainLooper());
        // Subclasses must check get() for null, since the activity may be gone.
        activityRef = new WeakReference<Activity>(activity);
    }
}
