package com.lanbezo.fitCommon;

/**
 * 快进快退的回调: each interval starts on the key's first press and ends when it is released.
 */
public interface RewFfwdCallback {
    /**
     * Called once per press, before that press's first seek.
     */
    void onRewindStart();

    void onRewindEnd();

    void onFastForwardStart();

    void onFastForwardEnd();
}
