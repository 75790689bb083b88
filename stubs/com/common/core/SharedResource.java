/*
 * Small replacement of the app's event bus library: hands on to Otto's Bus and posts download
 * changes on the main thread.
 */
package com.common.core;

import android.os.Handler;
import android.os.Looper;

import com.prilero.fitselected.video.DownloadItem;
import com.squareup.otto.Bus;

public class SharedResource {
    private final Bus bus = new Bus();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void register(Object subscriber) {
        bus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }

    /** Posts at once on the main thread, so each subscriber sees the item's status of this call. */
    public void updateDownload(final DownloadItem item) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            bus.post(item);
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                bus.post(item);
            }
        });
    }
}
