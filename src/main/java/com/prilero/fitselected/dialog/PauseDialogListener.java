/*
 * Receives the PauseDialog outcome: the continue choice or the more-sport choice.
 */
package com.prilero.fitselected.dialog;

public interface PauseDialogListener {
    public void onContinue();
    public void onMoreSport();
}
