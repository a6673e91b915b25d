/*
 * An AppCompatEditText that reports each change of its selection or cursor to one optional
 * EditTextListener, passing the new start and end offsets.
 */
package com.talveno.hoipolloilogoi.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class EditText extends AppCompatEditText {
    private EditTextListener editTextListener;

    public EditText(Context context) {
        super(context);
    }

    public EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEditTextListener(EditTextListener editTextListener) {
        this.editTextListener = editTextListener;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Until setEditTextListener is called there is no listener, so earlier selection changes
        // are simply not reported.
        if (editTextListener != null) {
            editTextListener.textSelectionDidChange(selStart, selEnd);
        }
    }
}
