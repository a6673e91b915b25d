/*
 * Once attached to a window, the group passes its singular and plural buttons to configureButton
 * and then reports itself to fragmentInteractionListener, if one is set.
 */
package com.talveno.hoipolloilogoi.view;

import android.content.Context;
import android.util.AttributeSet;

import com.talveno.hoipolloilogoi.R;

/**
 * Button group for choosing the number of a verb form.
 */
public class NumberButtonGroup extends ButtonGroupFragment {

    public NumberButtonGroup(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    protected void onAttachedToWindow() {
        // super runs first so that the parent finishes its own attach work before these buttons
        // are configured.
        super.onAttachedToWindow();
        configureButton(findViewById(R.id.button_singular));
        configureButton(findViewById(R.id.button_plural));

        // The listener hears of the group only after both buttons are configured. With no
        // listener, the notice is skipped.
        if (fragmentInteractionListener != null) {
            fragmentInteractionListener.onButtonGroupAttached(this);
        }
    }
}
