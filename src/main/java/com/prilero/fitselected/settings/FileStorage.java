/*
 * Chooses where downloaded videos and app files live. The static getDownloadFile tries three
 * places in order: a folder under the public Downloads directory, then a folder under the app's
 * external files directory, and finally the app's private files directory, where it first creates
 * the file empty. The instance methods depend on externalWritable, which only refreshStorageState
 * sets; until it is called the flag is false and getDir, openOutputStream and getCacheDirectory
 * all use internal storage.
 */
package com.prilero.fitselected.settings;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileStorage {
    private Context context;
    boolean externalWritable = false;
    boolean externalReadable = false;

    public FileStorage(Context context) {
        this.context = context;
    }

    /**
     * get download file id like : "/Download/fileName.mp4"
     */
    public static File getDownloadFile(String dir, String fileName, Context context) {

        // A null context gives null, which DownloadManager treats as not downloaded.
        if (context != null) {
            File downloadExternal = Environment.getExternalStoragePublicDirectory
                    (Environment.DIRECTORY_DOWNLOADS);
            //1. getExternalStoragePublicDirectory
            if (downloadExternal != null) {
                File videoPath = new File(downloadExternal, dir);
                // Accepts an existing directory or creates one; a plain file with the same name
                // rejects this location and the next one is tried.
                if (ensureDirectory(videoPath)) {
                    return new File(videoPath, fileName);
                }
            }
            //2.getExternalFilesDir
            File externalFilesDir = context.getExternalFilesDir(null);
            if (externalFilesDir != null) {
                File videoPath = new File(externalFilesDir, dir);
                if (ensureDirectory(videoPath)) {
                    return new File(videoPath, fileName);
                }
            }
            //3.getFilesDir
            File filePath = context.getFilesDir();
            try {
                // openFileOutput creates the file in that same directory, so the returned File
                // exists even though it is empty; an IOException is ignored and the path is still
                // returned.
                FileOutputStream fos = context.openFileOutput(fileName, Context
                        .MODE_WORLD_READABLE | Context.MODE_WORLD_WRITEABLE);
                fos.close();
            } catch (IOException e) {
            }
            return new File(filePath, fileName);
        }
        return null;
    }

    public static boolean ensureDirectory(File dir) {
        if (dir != null) {
            // True for an existing directory or a successful mkdirs; false for an existing
            // non-directory or a null dir.
            return dir.exists() ? dir.isDirectory() : dir.mkdirs();
        }
        return false;
    }

    private File getExternalDir(String dirName) {

        File file = context.getExternalFilesDir(null);

        if (dirName != null) {
            file = new File(file, dirName);
        }
        if (file != null && !file.isDirectory()) {
            file.mkdirs();
        }
        // If the subfolder can't be made a directory, falls back to the external files root, which
        // can itself be null.
        if (file != null && file.isDirectory()) {
            return file;
        }
        return context.getExternalFilesDir(null);
    }

    private void updateStorageState() {
        String state = Environment.getExternalStorageState();
        // Mounted means readable and writable, read-only mounted means readable only, and any
        // other state means neither.
        switch (state) {
            case Environment.MEDIA_MOUNTED:
                externalWritable = true;
                externalReadable = true;
                break;

            case Environment.MEDIA_MOUNTED_READ_ONLY:
                externalReadable = true;
                externalWritable = false;
                break;

            default:
                externalWritable = false;
                externalReadable = false;
        }
        // Mounted storage without an app-specific external directory is treated as unavailable, so
        // code keyed on externalWritable does not start from a null root.
        if (externalWritable && context.getExternalFilesDir(null) == null) {
            externalReadable = false;
            externalWritable = false;
        }

    }

    public File getDir(String dirName) {
        if (externalWritable) {
            return getExternalDir(dirName);
        }
        // Without writable external storage, dirName is ignored and every caller shares the
        // internal files directory.
        return context.getFilesDir();
    }

    public FileOutputStream openOutputStream(File dir, String file) throws FileNotFoundException {
        // Without external storage, openFileOutput is used only when dir is the internal files
        // directory; any other dir, or a failed path comparison, falls through to a plain
        // FileOutputStream in dir.
        if (externalWritable) {
            return new FileOutputStream(new File(dir, file));
        } else {
            try {
                if (dir.getCanonicalPath().equals(context.getFilesDir().getCanonicalPath())) {
                    return context.openFileOutput(file, Context.MODE_WORLD_READABLE);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return new FileOutputStream(new File(dir, file));
    }

    public void refreshStorageState() {
        updateStorageState();
    }

    public File getCacheDirectory() {
        if (externalWritable) {
            // getExternalCacheDir can return null, so callers must check.
            return context.getExternalCacheDir();
        }
        return context.getCacheDir();
    }

}
