/*
 * Promotes the first entry of the supplied app list in a dialog that shows its name, info text and
 * picture. The ok button launches that app when its package is installed. When it is not installed
 * and MainActivity.mIsThreadRun is false, the button starts downloading its url; otherwise it
 * shows a toast that a download is running. Every branch then dismisses the dialog.
 * StartDownloadTask picks a directory through OmniStorage, downloads to app.apk with
 * SimpleHttpClient, clears mIsThreadRun and opens the file with the package installer. appItems
 * must hold at least one entry.
 */
package com.lanbezo.yogadaren;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

public class OtherDialog extends Dialog{
	public Activity activity;
	Context context;
	File destFile;
	private File mDownloadedDir;
	private String mDownloadedFileName;
	public String packageName = null;
	private ArrayList<MainActivity.AppDataItem> mAppItems = new ArrayList<MainActivity.AppDataItem>();
	/**
	 * Static, so each new dialog replaces the options shared with any other instance; images fade
	 * in over 800 ms and are not cached.
	 */
	public static DisplayImageOptions mOptions;
	
	public OtherDialog(Context context) {
		super(context);
		this.context=context;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
	}

	public OtherDialog(Activity someactivity,int theme,ArrayList<MainActivity.AppDataItem> appItems){
		super(someactivity,theme);
		activity=someactivity;
		mAppItems = appItems;
		
		this.mOptions = new DisplayImageOptions.Builder()
		.displayer(new FadeInBitmapDisplayer(800))
        	.showImageForEmptyUri(R.drawable.otherlogo)
        	.showStubImage(R.drawable.otherlogo)
        	.showImageOnFail(R.drawable.otherlogo)
        	.cacheInMemory(false)
        	.cacheOnDisc(false)
        	.bitmapConfig(Bitmap.Config.ARGB_8888)
        	.build();
		
		setContentView(R.layout.otherdialog);
		
		TextView name=(TextView)findViewById(R.id.other_name);
		name.setText(mAppItems.get(0).appName);
		
		TextView text=(TextView)findViewById(R.id.other_text);
		text.setText(mAppItems.get(0).info);
		
		ImageView otherlogo=(ImageView)findViewById(R.id.other_logo);
		ImageLoader.getInstance().displayImage(mAppItems.get(0).pic, otherlogo, mOptions);
		
		Button ok=(Button)findViewById(R.id.ok);
		ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				PackageInfo packageInfo;
				try {
					// A failed lookup means the package is not installed, which is recorded by
					// leaving packageInfo null.
					packageInfo = activity.getPackageManager().getPackageInfo(mAppItems.get(0).pkg, 0);
				} catch (PackageManager.NameNotFoundException e) {
					packageInfo = null;
					e.printStackTrace();
				}
				
				boolean appinstall;
				if (packageInfo != null){
					appinstall =true;
				} else{
					appinstall = false;
				}
				
				// not installed and no download running: download the app
				if(!MainActivity.mIsThreadRun && !appinstall){
					MobclickAgent.onEvent(activity, "down_zdy");
					packageName = null;
					PackageInfo info = null;
					try {
						// Reads this app's own package name into packageName, not the promoted
						// app's.
						info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
						packageName = info.packageName;
					} catch (PackageManager.NameNotFoundException e1) {
						e1.printStackTrace();
					}
					Uri uri = null;
					try {
						// A parse failure leaves uri null, so no download starts, though the start
						// toast below still shows.
						uri = Uri.parse(mAppItems.get(0).url);
					}
					catch (Exception e) {
					}

					if (uri != null) {
						mDownloadedFileName = "app.apk";
						startDownload(uri);
						// Set after the task is queued and cleared in onPostExecute, so a tap
						// during a download takes the last branch.
						MainActivity.mIsThreadRun=true;
					}
					
					Toast.makeText(activity.getApplicationContext(),activity.getResources().getString(R.string.downloadstart),Toast.LENGTH_SHORT).show();
				}else if(appinstall){
					try {
						MobclickAgent.onEvent(activity, "open_zdy");
						PackageManager packageManager = activity.getPackageManager();
						Intent it = new Intent();
						// Any exception while launching is swallowed and the dialog still closes.
						it = packageManager.getLaunchIntentForPackage(mAppItems.get(0).pkg);
						activity.startActivity(it);
					} catch (Exception e) {
					}
					
				}else{
					MobclickAgent.onEvent(activity, "downing_zdy");
					Toast.makeText(activity.getApplicationContext(),activity.getResources().getString(R.string.downloading),Toast.LENGTH_SHORT).show();
				}
				OtherDialog.this.dismiss();
			}
		});
		
		
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	private void startDownload(Uri uri){
		// Runs on the thread pool so it is not queued behind other AsyncTasks on the serial
		// executor.
		new StartDownloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, uri.toString());
	}
	
	private class StartDownloadTask extends AsyncTask<String, Void, File> {

		@Override
		protected File doInBackground(String... params) {
			
			mDownloadedDir = OmniStorage.getPublicStorage("DownloadApp", getContext());

			if (mDownloadedDir != null) {
				destFile = new File(mDownloadedDir, mDownloadedFileName);
			}

			// Removes any earlier app.apk so the download writes a fresh file.
			if (destFile.exists()) {
				destFile.delete();
			}
			
			try {
		        // Exceptions are swallowed so onPostExecute still runs, clearing the flag and
		        // opening whatever file is at destFile.
		        SimpleHttpClient.download(params[0], destFile,context);
		    }
		    catch (Exception e) {
		    }
		    
			return destFile;
		}

		@Override
		protected void onPostExecute(File downloaded) {
			MainActivity.mIsThreadRun=false;
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction("android.intent.action.VIEW");
			// The installer intent uses the destFile field as a file URI with the APK MIME type.
			intent.setDataAndType(Uri.fromFile(destFile), "application/vnd.android.package-archive");
			activity.startActivity(intent);
		}

	}
}
