/*
 * Dialog asking whether to end the game. The positive button casts the hosting activity to
 * OnQuitGameListener and calls quitGame; cancel only dismisses.
 */
package com.talveno.hoipolloilogoi.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.talveno.hoipolloilogoi.R;

/**
 * Asks whether to quit the running game; yes calls quitGame on the hosting activity.
 */
public class ConfirmGameOverDialogFragment extends DialogFragment {

    public interface OnQuitGameListener {
        void quitGame();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The host activity must implement OnQuitGameListener, or tapping quit throws
        // ClassCastException. getActivity is read when the button is tapped, not when the dialog
        // is built.
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.quit_game_question)
                .setPositiveButton(R.string.quit, (dialog, id) -> ((OnQuitGameListener) getActivity()).quitGame())
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
