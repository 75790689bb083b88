/*
 * Runs on the player's handler to show the calories burned so far. It converts the watched time,
 * multiplies it by the activity's calorie rate and 60, and formats the result into calorieText. It
 * then posts activity.progressTask again after 74 ms.
 */
package com.prilero.fitselected.activity;

import com.prilero.fitselected.settings.TimeConverter;

import java.text.DecimalFormat;

class PlaybackProgressUpdater implements Runnable {
    
    final PlayerActivity activity;

    PlaybackProgressUpdater(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public void run() {
        double calorie;
        long videoPosition = this.activity.getWatchedTime();
        calorie = TimeConverter.convert(videoPosition) * this.activity.calorie * 60.0;
        // the shown value never decreases
        if (videoPosition > 0 && calorie > this.activity.calorieValue) {
            this.activity.calorieValue = calorie;
        } else {
            calorie = this.activity.calorieValue;
        }
        // The pattern pads to at least three integer digits and one decimal, so 12.34 shows as
        // 012.3.
        DecimalFormat decimalformat = new DecimalFormat("##000.0");
        this.activity.calorieText.setText(decimalformat.format(calorie));
        this.activity.calorieValue = calorie;
        // The loop stops once playerHandler is null.
        if (this.activity.playerHandler != null) {
            this.activity.playerHandler.postDelayed(this.activity.progressTask, 74L);
        }
    }
}
