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

    public void updateDownload(final DownloadItem item) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                bus.post(item);
            }
        });
    }
}
