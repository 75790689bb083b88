/*
 * One video download tracked by DownloadManager and the service; url starts as the resolve address
 * and is replaced by the file URL, and status uses 0 done, 1 downloading, 2 not downloaded and 3
 * failed.
 */
package com.prilero.fitselected.video;

public class DownloadItem {
    public String url;
    public String name;
    public String path;
    public String picUrl;
    public int progress = 0;
    public int status;//0 为下载完 2为未下载

    public DownloadItem() {
    }

    public DownloadItem(String name,int status, String url, String path, String picUrl){
        this.name = name;
        this.status = status;
        this.url = url;
        this.path = path;
        this.picUrl = picUrl;
    }
}
