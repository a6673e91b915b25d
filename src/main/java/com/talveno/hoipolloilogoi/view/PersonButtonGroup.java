/*
 * Once attached to a window, the group passes its first, second and third person buttons to
 * configureButton and then reports itself to fragmentInteractionListener, if one is set.
 */
package com.talveno.hoipolloilogoi.view;

import android.content.Context;
import android.util.AttributeSet;

import com.talveno.hoipolloilogoi.R;

/**
 * Button group for choosing the person of a verb form.
 */
public class PersonButtonGroup extends ButtonGroupFragment {

    public PersonButtonGroup(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    protected void onAttachedToWindow() {
        // super runs first so that the parent finishes its own attach work before these buttons
        // are configured.
        super.onAttachedToWindow();
        configureButton(findViewById(R.id.button_first));
        configureButton(findViewById(R.id.button_second));
        configureButton(findViewById(R.id.button_third));

        // The listener hears of the group only after all three buttons are configured. With no
        // listener, the notice is skipped.
        if (fragmentInteractionListener != null) {
            fragmentInteractionListener.onButtonGroupAttached(this);
        }
    }
}
