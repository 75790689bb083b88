package com.prilero.fitselected.settings;

import com.prilero.fitselected.video.DownloadItem;

import java.io.File;

public interface DownloadCallback {
    void onStart();

    /**
     * The implementation receives the last argument as inModal.
     */
    void onProgress(int downloaded, int length, DownloadItem item, boolean showErrors);

    void onDownloadStarted(DownloadItem item);

    void onSuccess(File file, DownloadItem item);

    void onFailure(DownloadItem item);
}
