/*
 * Shows a dialog listing up to three entries read from a JSON list. The Activity-and-theme
 * constructor sets the layout, starts JsonListLoader and wires the close button. The loader reads
 * "morelist.json" from the app's private files and falls back to the bundled asset. Its
 * onPostExecute passes the text to jsonRead, which fills mItems, and then to setData, which
 * inflates one MoreDialogView row per item into mDialogLayout. The loader and the rows both use
 * the activity field, which only that constructor assigns.
 */
package com.lanbezo.yogadaren;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreDialog extends Dialog {
	public Activity activity;
	Context context;
	BitmapFactory mBitmapFactory;
	Button mMoreButton;
	private LinearLayout mDialogLayout;
	/**
	 * Filled only by jsonRead and only ever appended to, so each parse adds entries after any
	 * already held.
	 */
	private ArrayList<ListItem> mItems = new ArrayList<ListItem>();

	DisplayImageOptions mOptions;
	
	
	public MoreDialog(Context context) {
		super(context);
		this.context=context;
	}
	public MoreDialog(Activity someactivity,int theme){
		super(someactivity,theme);
		activity=someactivity;
		
		BitmapFactory.Options options = new BitmapFactory.Options();
    	options.inJustDecodeBounds = true;
    	
    	// Empty or failed image URIs show the neterror drawable; images are cached on disc but not
    	// in memory.
    	mOptions = new DisplayImageOptions.Builder()
	    	.showImageForEmptyUri(R.drawable.neterror)
	    	.showImageOnFail(R.drawable.neterror)
	    	.cacheInMemory(false)
	    	.cacheOnDisc(true)
	    	.bitmapConfig(Bitmap.Config.ARGB_8888)
	    	.build();
    	
		setContentView(R.layout.moredialog);
		
		// onPostExecute is delivered on the main thread after this constructor returns, so
		// mDialogLayout below is assigned before setData uses it.
		new JsonListLoader().execute("");
		
		mDialogLayout = (LinearLayout) findViewById(R.id.dialoglayout);
		mMoreButton=(Button)findViewById(R.id.dialogmiss);
		
		mMoreButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				MoreDialog.this.dismiss();
			}
		});

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	public void jsonRead(String jsonData){
		final String NAME="name";
		final String LOGO="logo";
		final String TEXT="text";
		final String CODE="code";
		
		JSONArray json;
		try {
			// An empty or unparsable string throws here and leaves mItems unchanged.
			json = new JSONArray(jsonData);
			for(int i=0;i<json.length();i++){
				JSONObject j = json.getJSONObject(i);
				// getString throws when a key is missing; since the catch sits outside the loop,
				// parsing stops at that entry and keeps the entries added before it.
				String name = j.getString(NAME);
				String logo = j.getString(LOGO);
				String code = j.getString(CODE);
				String text = j.getString(TEXT);
				ListItem item = new ListItem();
				item.name = name;
				item.logo = logo;
				item.code = code;
				item.text = text;
				mItems.add(item);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

	}
	
	public void setData(){

		// Caps the rows at three: five items give three rows, two items give two, and no items
		// leave the layout empty.
		for(int i=0;i<Math.min(3, mItems.size());i++){
			MoreDialogView item = new MoreDialogView();
			// logo and code are image URIs, loaded asynchronously into the row's two ImageViews.
			ImageLoader.getInstance().displayImage(mItems.get(i).logo, item.mLogo,mOptions);
			ImageLoader.getInstance().displayImage(mItems.get(i).code, item.mCode,mOptions);
			item.mName.setText(mItems.get(i).name);
			item.mText.setText(mItems.get(i).text);
			mDialogLayout.addView(item.mDialogView);
		}

	}
	
	private class JsonListLoader extends AsyncTask<String, Integer, String> {
		protected String doInBackground(String... params) {
			String json = "";
			boolean jsonFileInFileManager = true;
			try {
				// Any failure here, including a missing file, switches to the asset copy below.
				FileInputStream ins = activity.openFileInput("morelist.json");
				String result = JsonHandle.convertStreamToString(ins);
				return result;
			} catch (Exception e) {
				jsonFileInFileManager = false;
			}
			
			// fall back to the copy bundled in assets
			if (jsonFileInFileManager == false) {
				StringBuilder jsonBuilder = new StringBuilder();
				json = "";
				BufferedReader bf = null;
				try {
					bf = new BufferedReader(new InputStreamReader(activity.getAssets().open("morelist.json")));
					String line = null;
					while((line = bf.readLine()) != null){
						// Lines are joined with no separator; JSON never needs whitespace between
						// tokens, so the parse is unaffected.
						jsonBuilder.append(line);
					}
					json = jsonBuilder.toString();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (bf != null) {
						try {
							bf.close();
						} catch (IOException e) {
						}
					}
				}
			}
			// Returns an empty string when the asset read also fails, and jsonRead turns that into
			// no items.
			return json;
		}

		protected void onPostExecute(String jsonstring) {
			jsonRead(jsonstring);
			setData();
		}

	}
	
	private class ListItem{
		String name;
		String logo;
		String code;
		String text;
	}
	
	private class MoreDialogView{
		/**
		 * Field initializers run before the constructor body, so the row is inflated before
		 * viewfinder looks up its children.
		 */
		public View mDialogView = (LayoutInflater.from(activity)).inflate(R.layout.moredialogview, null);
		
		public ImageView mLogo;
		public ImageView mCode;
		public TextView mName;
		public TextView mText;
		
		
		public MoreDialogView(){
			
			// Each row takes the full width, its own height and an equal weight of 1 in
			// mDialogLayout.
			this.mDialogView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			
			viewfinder();

		}
		
		public void viewfinder(){
			
			mLogo = (ImageView) mDialogView.findViewById(R.id.more_logo);
			mCode = (ImageView) mDialogView.findViewById(R.id.more_code);
			mName = (TextView) mDialogView.findViewById(R.id.more_name);
			mText = (TextView) mDialogView.findViewById(R.id.more_text);
			
		}
	}
	
}
