/*
 * Passes the media controller's rewind and fast-forward start and end events on to the activity.
 * It stores each start time and, when the action ends, adds the finished interval into
 * rewindElapsed or ffwdElapsed so getWatchedTime can exclude it.
 */
package com.lanbezo.fitCommon;

import android.util.Log;

/**
 * 快进快退的回调
 */
class RewFfwdListener implements RewFfwdCallback {
    final BasePlayerActivity activity;

    RewFfwdListener(BasePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRewindEnd() {
        Log.v("rowan", "onRewEnd");
        activity.rewindElapsed = TimeUtils.addElapsed(activity.rewindElapsed,
                activity.rewindStartTime);
        // Setting the start to 0 marks the interval as closed.
        activity.rewindStartTime = 0;
        activity.onRewindEnd();
    }

    @Override
    public void onFastForwardEnd() {
        Log.v("rowan", "onFfwdEnd");
        activity.ffwdElapsed = TimeUtils.addElapsed(activity.ffwdElapsed,
                activity.ffwdStartTime);
        activity.ffwdStartTime = 0;
        activity.onFastForwardEnd();
    }

    @Override
    public void onRewindStart() {
        // The start time is stored before the subclass hook runs.
        activity.rewindStartTime = System.currentTimeMillis();
        Log.v("rowan", "onRewStart");
        activity.onRewindStart();
    }

    @Override
    public void onFastForwardStart() {
        activity.ffwdStartTime = System.currentTimeMillis();
        Log.v("rowan", "onFfwdStart");
        activity.onFastForwardStart();
    }
}
