package com.prilero.fitselected.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;

/**
 * Root of the overlay dialogs: a key-down event reaches the listener before the children see it.
 */
public class WukongLayout extends LinearLayout {
    private KeyEventListener keyListener;

    public WukongLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnKeyDownListen(KeyEventListener listener) {
        this.keyListener = listener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down reaches the listener; key-up goes to the children alone.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyListener != null) {
            keyListener.onKey(event);
        }
        // The listener cannot consume the event: the children always receive it as well.
        return super.dispatchKeyEvent(event);
    }
}
