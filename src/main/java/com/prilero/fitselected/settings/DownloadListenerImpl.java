package com.prilero.fitselected.settings;

import android.content.res.Resources;
import android.widget.Toast;

import com.prilero.fitselected.dialog.DownloadVideoDialog;
import com.prilero.fitselected.instances.InstanceHolder;
import com.prilero.fitselected.video.DownloadItem;
import com.lanbezo.mengwa.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

class DownloadListenerImpl implements DownloadCallback {
    boolean showErrors;
    boolean started;
    final DownloadServiceConnection owner;

    DownloadListenerImpl(DownloadServiceConnection downloadServiceConnection) {
        owner = downloadServiceConnection;
        showErrors = true;
        started = false;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(int progress, int max, DownloadItem item, boolean fits) {
        // The low-space dialog is shown only on the first progress callback of a file that does not
        // fit; after that showErrors follows fits, which is false here.
        if (!fits && !started) {
            try {
                final DownloadVideoDialog dialog = new DownloadVideoDialog(owner.manager.service, true, false, item);
                dialog.show();
                showErrors = fits;//不显示失败信息
                started = true;//是否已经开始下载
                // Overwritten to 1 a few lines below.
                item.status = 2;//未下载
            } catch (Exception e) {
            }
        }

        // Works in KB, or in bytes when max is under 1024. Example: 512000 of 1024000 bytes gives
        // 500*100/1000 = 50.
        int index = progress / 1024;
        final int length = max / 1024;
        final int percentage = length > 0 ? index * 100 / length : progress * 100 / max;
        item.progress = percentage;
        item.status = 1;//下载中
        InstanceHolder.getInstance().post(item);
    }

    @Override
    public void onDownloadStarted(DownloadItem item) {
        MobclickAgent.onEvent(owner.manager.service, "downloadVideo_startDownloadVideo", item.name);
    }

    @Override
    public void onSuccess(File file, DownloadItem item) {
        item.status = 0;//0 为下载完 2为未下载
        MobclickAgent.onEvent(owner.manager.service, "downloadVideo_Success", item.name);
        InstanceHolder.getInstance().post(item);
    }

    @Override
    public void onFailure(DownloadItem item) {
        // When errors are hidden, the item goes back to not downloaded, so it can start again.
        if (showErrors) {
            Resources resources = owner.manager.service.getResources();
            Toast.makeText(owner.manager.service, resources.getString(R.string.downloadvideofailure),
                    Toast.LENGTH_LONG).show();
            item.status = 3;//下载失败
        } else {
            item.status = 2;//未下载
        }

        MobclickAgent.onEvent(owner.manager.service, "downloadVideo_Failure", item.name);
        InstanceHolder.getInstance().post(item);
    }

}
