package com.prilero.fitselected.settings;

import com.prilero.fitselected.video.DownloadItem;

import java.io.File;

public interface DownloadCallback {
    void onStart();

    /**
     * fits is false when the file is larger than the free space of its folder.
     */
    void onProgress(int downloaded, int length, DownloadItem item, boolean fits);

    void onDownloadStarted(DownloadItem item);

    void onSuccess(File file, DownloadItem item);

    void onFailure(DownloadItem item);
}
