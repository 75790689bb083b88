package com.prilero.fitselected;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.prilero.fitselected.settings.AppUtils;

import java.io.File;

/**
 * Launches the companion app, or installs it from the APK shipped in the assets.
 */
public class AppInstaller {
    /**
     * One shared instance, which holds no state.
     */
    private static final AppInstaller instance = new AppInstaller();

    public static AppInstaller getInstance() {
        return instance;
    }

    public void launchApp(Context context, String packageName) {
        // Null when the package is missing or has no launcher activity. Then nothing happens.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // Required when context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * An installed app is launched and no result is reported. Otherwise the asset is copied to a
     * world-readable file off the main thread and installed: silently when this app holds
     * INSTALL_PACKAGES (1), else through the system installer screen (2); a failed copy or install
     * gives 3. The listener hears the result on the main thread.
     */
    public void launchOrInstall(final Activity activity, String packageName, final String apkAsset,
                                final DownloadListener listener) {
        // The listener is not called in this branch.
        if (AppUtils.isPackageInstalled(activity, packageName)) {
            launchApp(activity, packageName);
            return;
        }
        // Created here so that the worker thread can hand its result back to the main thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The path in the app's files folder that openFileOutput writes under the same
                // name, so the installer reads the copied file.
                final File apk = activity.getFileStreamPath(apkAsset);
                final int result = install(activity, apkAsset, apk);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The installer screen is started on the main thread, before the listener
                        // hears 2.
                        if (result == 2) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // A file uri. The installer can read it because the file was written
                            // world-readable.
                            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        }
                        if (listener != null) {
                            listener.onResult(result);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Copies the asset to apk and installs it silently where allowed: 1 installed, 3 failed, 2 when
     * only the system installer screen can install it.
     */
    private int install(Activity activity, String apkAsset, File apk) {
        try {
            if (!AppUtils.copyAsset(activity, apkAsset,
                    activity.openFileOutput(apkAsset, Context.MODE_WORLD_READABLE), false)) {
                return 3;
            }
            // Without the permission, the copied file stays in place for the installer screen.
            if (activity.checkCallingOrSelfPermission("android.permission.INSTALL_PACKAGES")
                    != PackageManager.PERMISSION_GRANTED) {
                return 2;
            }
            Process process = Runtime.getRuntime().exec(
                    new String[] {"pm", "install", "-r", apk.getAbsolutePath()});
            // Blocks this worker thread until pm exits. Any nonzero exit gives 3.
            return process.waitFor() == 0 ? 1 : 3;
        } catch (Exception e) {
            // Failures in opening, copying, exec or waiting all give 3.
            return 3;
        }
    }
}
