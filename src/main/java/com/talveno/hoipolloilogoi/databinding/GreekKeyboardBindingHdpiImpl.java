package com.talveno.hoipolloilogoi.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding for the layout-hdpi variant of greek_keyboard, which holds the same bound keys.
 */
public class GreekKeyboardBindingHdpiImpl extends GreekKeyboardBindingImpl {

    /**
     * Adds nothing: the hdpi layout holds the same bound views, so the base class does all the
     * work.
     */
    public GreekKeyboardBindingHdpiImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
