package com.prilero.fitselected.service;

import android.os.Binder;

/**
 * Hands the running DownloadVideoService to the screens bound to it in this process.
 */
public class DownloadBinder extends Binder {
    private final DownloadVideoService service;

    /**
     * Package-private, so only the service creates it.
     */
    DownloadBinder(DownloadVideoService service) {
        this.service = service;
    }

    /**
     * Returns the service object itself, so it works only for clients in this process.
     */
    public DownloadVideoService getService() {
        return service;
    }
}
