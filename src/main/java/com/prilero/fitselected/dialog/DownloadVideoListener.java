/*
 * Callback DownloadVideoDialog fires after handing its video to DownloadManager.
 */
package com.prilero.fitselected.dialog;

public interface DownloadVideoListener {
    public void onDownload();
}
