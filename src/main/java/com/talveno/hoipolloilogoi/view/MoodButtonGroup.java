/*
 * Once attached, wires the indicative, subjunctive, optative and imperative buttons to the shared
 * group click handler. It keeps the imperative button for callers, then tells the listener the
 * group is ready.
 */
package com.talveno.hoipolloilogoi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.talveno.hoipolloilogoi.R;

/**
 * Button group for choosing the mood of a verb form.
 */
public class MoodButtonGroup extends ButtonGroupFragment {

    private Button imperativeButton;
    public Button getImperativeButton () {
        return imperativeButton;
    }

    public MoodButtonGroup(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        configureButton(findViewById(R.id.button_indicative));
        configureButton(findViewById(R.id.button_subjunctive));
        configureButton(findViewById(R.id.button_optative));
        imperativeButton = findViewById(R.id.button_imperative);
        configureButton(imperativeButton);

        // Buttons are configured first, so the listener receives a wired group; a listener set
        // after attachment is not told.
        if (fragmentInteractionListener != null) {
            fragmentInteractionListener.onButtonGroupAttached(this);
        }
    }
}
