/*
 * Outcomes of QuitVideoDialog, one per button; back calls none of them.
 */
package com.prilero.fitselected.dialog;

public interface QuitVideoListener {
    public void onQuit();
    public void onContinue();
    public void onMoreSport();
}
