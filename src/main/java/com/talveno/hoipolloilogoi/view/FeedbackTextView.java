/*
 * Marks its text as right or wrong and can undo that. Each constructor saves the text and colors
 * as set from XML; showFeedback appends a mark to the saved text, and clearFeedback restores both.
 */
package com.talveno.hoipolloilogoi.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.talveno.hoipolloilogoi.R;

public class FeedbackTextView extends AppCompatTextView {
    private final CharSequence baseText;
    private final ColorStateList baseColor;

    public FeedbackTextView(Context context) {
        super(context);
        baseText = this.getText();
        baseColor = this.getTextColors();
    }

    public FeedbackTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        baseText = this.getText();
        baseColor = this.getTextColors();
    }

    public FeedbackTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        baseText = this.getText();
        baseColor = this.getTextColors();
    }

    public void showFeedback(Boolean result) {

        // A check mark for true and a cross mark for false; building from baseText keeps repeated
        // calls from stacking marks.
        String prefix = result ? "\u2714" : "\u274c";

        this.setText(baseText + " " + prefix);

        // Only a wrong result changes the color, so call clearFeedback after a wrong result to get
        // the base color back.
        if (!result) {
            this.setTextColor(ContextCompat.getColor(getContext(), R.color.QuestionIncorrect));
        }
    }

    public void clearFeedback() {
       this.setText(baseText);
       this.setTextColor(baseColor);
    }

}
