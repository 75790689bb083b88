/*
 * Callback ErrorDialog fires on a back press or a close-button click.
 */
package com.prilero.fitselected.dialog;

public interface BackListener {
    public void onBack();
}
