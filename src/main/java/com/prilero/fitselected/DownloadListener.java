package com.prilero.fitselected;

/**
 * Result of AppInstaller.launchOrInstall: 1 installed and launched, 2 handed to the system
 * installer, 3 failed.
 */
public interface DownloadListener {
    /**
     * Called on the main thread, and only when an install was tried.
     */
    public void onResult(int status);
}
