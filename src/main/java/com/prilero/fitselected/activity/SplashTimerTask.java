/*
 * Runs once on the splash timer's thread to start MainActivity and finish the splash, so back does
 * not return to it.
 */
package com.prilero.fitselected.activity;

import android.content.Intent;

import java.util.TimerTask;

class SplashTimerTask extends TimerTask {
    
    final ShowActivity activity;
    SplashTimerTask(ShowActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(this.activity, MainActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
