/*
 * Binding callback for DownloadManager: on connect it unwraps the DownloadBinder, stores the
 * service, marks bound and gives the service a new DownloadListenerImpl for progress. On an
 * unexpected disconnect it only clears bound and keeps the old service reference.
 */
package com.prilero.fitselected.settings;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.prilero.fitselected.service.DownloadBinder;

class DownloadServiceConnection implements ServiceConnection{

    final DownloadManager manager;

    DownloadServiceConnection(DownloadManager downloadManager) {
        manager = downloadManager;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        DownloadBinder binder = (DownloadBinder) service;
        manager.service = binder.getService();
        manager.bound = true;
        manager.service.setDownloadCallback(new DownloadListenerImpl(this));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        manager.bound = false;
    }
}
