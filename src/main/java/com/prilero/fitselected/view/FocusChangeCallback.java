/*
 * Callback that BaseWukongView calls when it gains or loses focus, before its texts are shown or
 * hidden.
 */
package com.prilero.fitselected.view;

/**
 * 焦点改变的回调
 */
public interface FocusChangeCallback {
    public void onFocusGained();

    public void onFocusLost();
}
