/*
 * Shows a pause dialog over PlayerActivity's video. The ok button pauses playback if it is running
 * and calls the activity's more(). The close button and the back key both hide the pause button
 * and the media controller, and close also dismisses the dialog. These handlers need the activity
 * reference, which only the PlayerActivity constructor sets.
 */
package com.lanbezo.yogadaren;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.umeng.analytics.MobclickAgent;

public class PauseDialog extends Dialog{
	Context context;
	public PlayerActivity playeractivity;
	
	public PauseDialog(Context context) {
		super(context);
		this.context=context;

	}
	@Override
	public void onBackPressed() {
		// Hides the pause overlay before the default back handling cancels the dialog.
		playeractivity.mVideoView.dissPauseButton();
		playeractivity.mVideoView.dissMediaController();
		super.onBackPressed();

	}
public PauseDialog(PlayerActivity playeractivity, int theme) {
		super(playeractivity,theme);
		
		this.playeractivity = playeractivity;
		
		setContentView(R.layout.pausedialog);
		
		Button ok=(Button)findViewById(R.id.ok);
		Button close=(Button)findViewById(R.id.close);
		
		ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Pauses only while playing; the dialog stays open after more() is called.
				if(PauseDialog.this.playeractivity.mVideoView.isPlaying()){
					PauseDialog.this.playeractivity.mVideoView.pause();
				}	
				MobclickAgent.onEvent(PauseDialog.this.playeractivity, "pause_tuijian");
				PauseDialog.this.playeractivity.more();
			}
		});
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				MobclickAgent.onEvent(PauseDialog.this.playeractivity, "pause_jixu");
				PauseDialog.this.dismiss();
				PauseDialog.this.playeractivity.mVideoView.dissPauseButton();
				PauseDialog.this.playeractivity.mVideoView.dissMediaController();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
