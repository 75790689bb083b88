/*
 * Helpers to check whether an Android package is installed and to copy a bundled asset into an
 * open file stream. isMainAppInstalled reads the package name from R.string.package_name and asks
 * PackageManager. copyAsset streams the asset through copyStream in 2 KB chunks and reports
 * success as a boolean instead of throwing.
 */
package com.prilero.fitselected.settings;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;

import com.lanbezo.mengwa.R;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AppUtils {
    private static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[2048];

        int length;
        // Loops until read returns -1 and writes only the bytes actually read, so a short last
        // chunk (say 500 of 2048) is not padded.
        while ((length = input.read(buffer)) != -1)
            output.write(buffer, 0, length);
    }

    public static boolean isMainAppInstalled(Context context) {
        return isPackageInstalled(context,
                context.getString(R.string.package_name));
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        // Presence is judged only by whether getPackageInfo throws NameNotFoundException.
        boolean installed = true;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * outputTranslate is not used. Both streams are closed; after an IOException false is
     * returned.
     */
    public static boolean copyAsset(Context context, String assetsName, FileOutputStream output,
                                    boolean outputTranslate) {
        AssetManager manager = context.getAssets();
        boolean assetsCopied = false;
        InputStream input = null;
        try {
            input = manager.open(assetsName);
            copyStream(input, output);
            input.close();
            output.flush();
            output.close();
            // Set only after flush and close both succeed, so a failure while flushing also yields
            // false.
            assetsCopied = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Also closes the caller's output stream, so the caller should not write to it after
            // this call; errors from these second closes are ignored and don't change the result.
            try {
                if (input != null) {
                    input.close();
                }
                output.close();
            } catch (IOException e) {
            }
        }

        return assetsCopied;
    }


}
