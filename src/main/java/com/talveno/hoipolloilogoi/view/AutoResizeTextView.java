package com.talveno.hoipolloilogoi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view whose text shrinks to fit its width.
 */
public class AutoResizeTextView extends AppCompatTextView {

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Lets the text shrink from its set size down to minTextSize, in sp.
     */
    public void setMinTextSize(float minTextSize) {
        // The result in px depends on the display density and the user's font scale.
        int min = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, minTextSize, getResources().getDisplayMetrics()));
        // The maximum must exceed the minimum or the call throws. Example: a 24 px minimum with 20
        // px text gives a range of 24 to 25 px.
        setAutoSizeTextTypeUniformWithConfiguration(min, Math.max(min + 1, Math.round(getTextSize())), 1, TypedValue.COMPLEX_UNIT_PX);
    }
}
