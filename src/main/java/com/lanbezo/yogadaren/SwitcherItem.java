/*
 * Builds one page of a four-tile grid for MainActivity. The constructor inflates screenlayout,
 * binds the tiles and tags the root view with this holder. setNext and setprev fill the tiles from
 * a DataItem list starting at index 4*screenNo and hide the tiles past the list's end. Clicks call
 * MainActivity.play with the tile's position on the page. The d-pad listener on the first and last
 * tiles turns the page through prevPage and nextPage.
 */
package com.lanbezo.yogadaren;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class SwitcherItem implements View.OnClickListener{
	
	public LinearLayout l1,l2,l3,l4;
	public ImageView pic1,pic2,pic3,pic4;
	public TextView text1,text2,text3,text4;
	
	/**
	 * Attached only to l1 and l4, the tiles at the page edges.
	 */
	KeyListener k=new KeyListener();
	
	public View mScreenView;
	public LinearLayout head;

	private MainActivity mContext;
	
	public DisplayImageOptions mOptions;
	
	public SwitcherItem(MainActivity context){
		mContext = context;
		mScreenView = (LayoutInflater.from(context)).inflate(R.layout.screenlayout, null);
		
		viewfinder();

		// Lets code that holds only the inflated view get this SwitcherItem back through getTag.
		mScreenView.setTag(this);

		// Images are cached on disc but not in memory.
		mOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.image0)			//加载开始默认的图片
		.showImageForEmptyUri(R.drawable.image0) 	//url爲空会显示该图片，自己放在drawable里面的
		.showImageOnFail(R.drawable.image0)			//加载图片出现问题，会显示该图片
		.cacheInMemory(false)
		.cacheOnDisc(true)
		.bitmapConfig(Bitmap.Config.ARGB_8888)
		.build();
	}

	public void viewfinder(){		

		l1 = (LinearLayout) mScreenView.findViewById(R.id.l1);
		l2 = (LinearLayout) mScreenView.findViewById(R.id.l2);
		l3 = (LinearLayout) mScreenView.findViewById(R.id.l3);
		l4 = (LinearLayout) mScreenView.findViewById(R.id.l4);
		
		pic1 = (ImageView) mScreenView.findViewById(R.id.pic1);
		pic2 = (ImageView) mScreenView.findViewById(R.id.pic2);
		pic3 = (ImageView) mScreenView.findViewById(R.id.pic3);
		pic4 = (ImageView) mScreenView.findViewById(R.id.pic4);
		
		text1 = (TextView) mScreenView.findViewById(R.id.text1);
		text2 = (TextView) mScreenView.findViewById(R.id.text2);
		text3 = (TextView) mScreenView.findViewById(R.id.text3);
		text4 = (TextView) mScreenView.findViewById(R.id.text4);
		
		l1.setOnClickListener(this);
		l2.setOnClickListener(this);
		l3.setOnClickListener(this);
		l4.setOnClickListener(this);
		
		l1.setOnKeyListener(k);
		l4.setOnKeyListener(k);
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.l1:
			// Passes the slot from 0 to 3 within the page, not the item's index in the full list.
			mContext.play(0);
			break;
		case R.id.l2:
			mContext.play(1);
			break;
		case R.id.l3:
			mContext.play(2);
			break;
		case R.id.l4:
			mContext.play(3);
			break;
		default:
			break;
		}
	}

	public void setNext(int screenNo, ArrayList<MainActivity.DataItem> items) {
		
		int itemline = screenNo;
		
		// All tiles are made visible first, so tiles hidden by an earlier fill of this view
		// reappear when the new page has items for them.
		l1.setVisibility(View.VISIBLE);
		l2.setVisibility(View.VISIBLE);
		l3.setVisibility(View.VISIBLE);
		l4.setVisibility(View.VISIBLE);

		// Worked example: screenNo 2 with 10 items starts at index 8. The checks 10 > 8 and 10 > 9
		// pass and fill tiles one and two, while 10 > 10 and 10 > 11 fail and hide tiles three and
		// four.
		if (items.size() > 4*itemline ) {
			this.text1.setText(items.get(4*itemline).name);

			ImageLoader.getInstance().displayImage(items.get(4*itemline).pic, pic1, mOptions);

		}
		else {
			// INVISIBLE rather than GONE keeps the empty tile's space, so the other tiles stay in
			// place.
			l1.setVisibility(View.INVISIBLE);
		}

		if (items.size() > 4*itemline + 1 ) {
			this.text2.setText(items.get(4*itemline + 1).name);
			
			ImageLoader.getInstance().displayImage(items.get(4*itemline + 1).pic, pic2, mOptions);
		}
		else {
			l2.setVisibility(View.INVISIBLE);
		}

		if (items.size() > 4*itemline + 2 ) {
			this.text3.setText(items.get(4*itemline + 2).name);
			
			ImageLoader.getInstance().displayImage(items.get(4*itemline + 2).pic, pic3, mOptions);
		}
		else {
			l3.setVisibility(View.INVISIBLE);
		}

		if (items.size() > 4*itemline + 3 ) {
			this.text4.setText(items.get(4*itemline + 3).name);
			
			ImageLoader.getInstance().displayImage(items.get(4*itemline + 3).pic, pic4, mOptions);
		}
		else {
			l4.setVisibility(View.INVISIBLE);
		}

	}
	
	/**
	 * Performs the same fill as setNext for the given page number.
	 */
	public void setprev(int screenNo, ArrayList<MainActivity.DataItem> items) {
		
		int itemline = screenNo;
		
		l1.setVisibility(View.VISIBLE);
		l2.setVisibility(View.VISIBLE);
		l3.setVisibility(View.VISIBLE);
		l4.setVisibility(View.VISIBLE);

		if (items.size() > 4*itemline ) {
			this.text1.setText(items.get(4*itemline).name);

			ImageLoader.getInstance().displayImage(items.get(4*itemline).pic, pic1, mOptions);

		}
		else {
			l1.setVisibility(View.INVISIBLE);
		}

		if (items.size() > 4*itemline + 1 ) {
			this.text2.setText(items.get(4*itemline + 1).name);
			
			ImageLoader.getInstance().displayImage(items.get(4*itemline + 1).pic, pic2, mOptions);
		}
		else {
			l2.setVisibility(View.INVISIBLE);
		}

		if (items.size() > 4*itemline + 2 ) {
			this.text3.setText(items.get(4*itemline + 2).name);
			
			ImageLoader.getInstance().displayImage(items.get(4*itemline + 2).pic, pic3, mOptions);
		}
		else {
			l3.setVisibility(View.INVISIBLE);
		}

		if (items.size() > 4*itemline + 3 ) {
			this.text4.setText(items.get(4*itemline + 3).name);
			
			ImageLoader.getInstance().displayImage(items.get(4*itemline + 3).pic, pic4, mOptions);
		}
		else {
			l4.setVisibility(View.INVISIBLE);
		}

	}
	

	public class KeyListener implements View.OnKeyListener {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
	        switch (v.getId()) {
	        case R.id.l1:
	        	// Checking ACTION_DOWN makes one press turn one page instead of also firing on key
	        	// release.
	        	if((keyCode==KeyEvent.KEYCODE_DPAD_LEFT)&&(event.getAction()==KeyEvent.ACTION_DOWN)){
	        		
	    			mContext.prevPage();
					// Returning true consumes the key, so focus does not also move left.
					return true;
	        	}
	            break;
	        case R.id.l4:
	        	if((keyCode==KeyEvent.KEYCODE_DPAD_RIGHT)&&(event.getAction()==KeyEvent.ACTION_DOWN)){

	    			mContext.nextPage();
					return true;
	        	}
	            break;
	        default:
	            break;
	        }
			// Other keys fall through with false, which leaves normal focus navigation.
			return false;
		}
		
	}
	
}
