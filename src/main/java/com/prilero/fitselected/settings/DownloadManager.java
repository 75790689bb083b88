/*
 * Singleton that connects the app to DownloadVideoService and moves a DownloadItem from not
 * downloaded to downloading. startAndBindService starts and binds the service, and
 * DownloadServiceConnection then fills service and bound. startDownload resolves the item's
 * address through VideoApi.requestUrl and VideoUrlHandler, which either hands the real URL to the
 * service or calls onDownloadFailed. Status codes used are 0 downloaded, 1 downloading, 2 not
 * downloaded and 3 failed, and each change is posted through InstanceHolder. Downloaded files are
 * looked up as <vid hash>.mp4 in the downloadedVideo folder chosen by FileStorage.
 */
package com.prilero.fitselected.settings;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.StatFs;
import android.widget.Toast;

import com.prilero.fitselected.service.DownloadVideoService;
import com.prilero.fitselected.instances.InstanceHolder;
import com.prilero.fitselected.api.VideoApi;
import com.prilero.fitselected.video.DownloadItem;
import com.lanbezo.mengwa.R;

import java.io.File;

public class DownloadManager {

    private static DownloadManager instance;

    /**
     * Connection whose callbacks set service and bound; both stay null and false until binding
     * completes.
     */
    private ServiceConnection connection = new DownloadServiceConnection(this);

    DownloadVideoService service;
    boolean bound;

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null){
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * The toast needs the bound service as its context, but the item is marked failed (3) and
     * posted either way.
     */
    void onDownloadFailed(DownloadItem item) {
        if (service != null) {
            Toast.makeText(service, service.getString(R.string.failed_to_get_downloadUrl), Toast.LENGTH_SHORT).show();
        }
        item.status = 3;
        InstanceHolder.getInstance().post(item);
    }

    public long getAvailableSpace(File path) {

        StatFs statFs = new StatFs(path.getAbsolutePath());
        long blockSize  = statFs.getBlockSize();
        long availableBlock = statFs.getAvailableBlocks();
        // Both factors are long, so the product does not overflow int; e.g. 1000 blocks of 4096
        // bytes gives 4096000 bytes.
        return availableBlock * blockSize;
    }

    public void startAndBindService(Context c) {
        final Intent serviceIntent = new Intent(c, DownloadVideoService.class);
        // Started before binding, so the service is a started service and does not depend on the
        // binding alone to stay alive.
        c.startService(serviceIntent);

        // Skips binding when already bound; an exception from bindService is swallowed and bound
        // stays false.
        if (!bound) {
            try {
                c.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
            } catch (Exception e) {

            }
        }
    }

    public void startDownload(DownloadItem item) {
        // A null item maps to -1 and falls to default. Only status 2 starts a request; 0, 1 and 3
        // are ignored, so a failed item is not restarted here.
        switch (item != null ? item.status : -1) {
            case 2://未下载
                // Set to downloading before the request so a repeated call sees 1 and does
                // nothing.
                item.status = 1;//下载中
                // item.url is the address to resolve; VideoUrlHandler overwrites it with the real
                // file URL.
                VideoApi.getInstance().requestUrl(item.url, new VideoUrlHandler(this, item));
            case 0://下载完
            case 1://下载中
            default:
                break;
        }
    }

    public boolean isVideoDownloaded(int vidHash, Context context) {
        // vidHash is the absolute hash of a vid, as computed in parseVideoDetail.
        File file = FileStorage.getDownloadFile("downloadedVideo", vidHash + ".mp4", context);
        // An existing but empty file counts as not downloaded.
        if (file != null && file.exists() && file.length() != 0) {
            return true;
        } else {
            return false;
        }
    }

    public String getDownloadedPath(int vidHash, Context context) {
        File file = FileStorage.getDownloadFile("downloadedVideo", vidHash + ".mp4", context);
        // Unlike isVideoDownloaded, an empty file still yields a path.
        if (file != null && file.exists()) {
            return file.getAbsolutePath();
        } else {
            return null;
        }
    }

    public void unbindDownloadService(Context c) {
        // bound stays true if unbindService throws.
        if (bound && c != null) {
            try {
                c.unbindService(connection);
                bound = false;
            } catch (Exception e) {

            }
        }
    }
}
