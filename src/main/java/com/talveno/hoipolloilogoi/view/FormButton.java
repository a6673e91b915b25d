/*
 * A button carrying a base name and a FormGroup read from its XML attributes; ButtonGroupFragment
 * matches buttons by that base name.
 */
package com.talveno.hoipolloilogoi.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

import com.talveno.hoipolloilogoi.R;
import com.talveno.hoipolloilogoi.data.FormGroup;

public class FormButton extends Button {

    private String baseName;
    private FormGroup group;

    public String getBaseName() {
        return baseName;
    }


    public FormButton(Context context) {
        super(context);
    }

    public FormButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The system click sound is turned off; ButtonGroupFragment's listener plays
        // SoundManager's click instead.
        setSoundEffectsEnabled(false);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FormButton, 0, 0);
        try {
            this.baseName = a.getString(R.styleable.FormButton_baseName);
            // The group attribute must be present: its integer indexes FormGroup.values(), and the
            // -1 default is out of range.
            this.group = FormGroup.values()[a.getInteger(R.styleable.FormButton_group, -1)];
        } finally {
            a.recycle();
        }
    }

    public FormButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
