/*
 * Single-method callback that receives a KeyEvent.
 */
package com.prilero.fitselected.view;

import android.view.KeyEvent;

public interface KeyEventListener {
    public void onKey(KeyEvent event);
}
