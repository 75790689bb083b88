/*
 * Resolves a download directory and opens files in it. getPublicStorage returns the first
 * candidate that checkFileOkForStorage accepts. It returns null only when the public directory
 * fails and context is null. getPublicFileOutputStream compares the chosen directory with
 * getFilesDir to decide how to open a file there.
 */
package com.lanbezo.yogadaren;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picks a directory for downloaded files: the public Download directory first,
 * then the app's external files directory, and finally the internal files directory.
 */
public class OmniStorage {
	private static final String TAG = "OmniStorage";

	public static File getPublicStorage(String desiredDirName, Context context){
		File destDir = null;

		File external = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

		if (external != null) {
			destDir = new File(external, desiredDirName);

			if (checkFileOkForStorage(destDir) == true) {
				return destDir;
			}
		}
		
		if (context == null) {
			return null;
		}

		external = context.getExternalFilesDir(null);

		if (external != null) {
			destDir = new File(external, desiredDirName);
			if (checkFileOkForStorage(destDir) == true) {
				return destDir;
			}
		}

		// Before the last fallback, creates an empty file named desiredDirName in internal
		// storage; the directory returned is the files directory itself, not a subdirectory.
		FileOutputStream test;
		try {
			test = context.openFileOutput(desiredDirName,
					Context.MODE_WORLD_READABLE);
			test.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		destDir = context.getFilesDir();
		return destDir;
	}

	public static FileOutputStream getPublicFileOutputStream(File destDir, String filename, Context context) throws FileNotFoundException{
		File privater = context.getFilesDir();
		if (destDir.equals(privater)) {
			// openFileOutput takes only a bare name inside the internal files directory, so this
			// branch cannot use a File path.
			return context.openFileOutput(filename, Context.MODE_WORLD_READABLE);
		}
		else {
			return new FileOutputStream(new File(destDir, filename));
		}
	}
	
	private static boolean checkFileOkForStorage(File file) {
		boolean OK = true;
		if (file == null) {
			OK = false;
		}
		else if (file.exists()) {
			// An existing plain file with that name is rejected; a missing directory is created
			// along with its parents.
			OK = file.isDirectory();
		}
		else {
			OK = file.mkdirs();
		}
		return OK;
	}
}
