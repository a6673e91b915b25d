/*
 * Colours and pulses a row of ten question markers to show quiz progress. setCorrect and
 * setIncorrect both route through animateMarker, which fades a marker's background from the
 * unanswered colour to the result colour while scaling it up, then scales it back. setUnanswered
 * sets the colour at once, with no animation. The three colours are read from resources when the
 * view is built.
 */
package com.talveno.hoipolloilogoi.view;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.talveno.hoipolloilogoi.R;

public class ScoreLayout extends LinearLayout {

    /**
     * Length in milliseconds of each phase, expand and shrink, so a full pulse lasts 300 ms.
     */
    public static final int ANIM_DURATION = 150;
    private final int unansweredColor = getResources().getColor(R.color.scoreUnanswered);
    private final int correctColor = getResources().getColor(R.color.bgColorCorrect);
    private final int incorrectColor = getResources().getColor(R.color.bgColorIncorrect);
    /**
     * Marker view ids in question order, so questionIndex 3 resolves to R.id.progress_question_3;
     * valid indexes are 0 to 9.
     */
    private final int[] markers = {R.id.progress_question_0,
            R.id.progress_question_1,
            R.id.progress_question_2,
            R.id.progress_question_3,
            R.id.progress_question_4,
            R.id.progress_question_5,
            R.id.progress_question_6,
            R.id.progress_question_7,
            R.id.progress_question_8,
            R.id.progress_question_9};

    public ScoreLayout(Context context) {
        super(context);
    }

    public ScoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScoreLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCorrect(int questionIndex) {
        animateMarker(questionIndex, correctColor);
    }

    public void setIncorrect(int questionIndex) {
        animateMarker(questionIndex, incorrectColor);
    }

    /**
     * Sets the colour with no bounds check, unlike animateMarker, so an index of 10 or more throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setUnanswered(int questionIndex) {
        final View markerView = findViewById(markers[questionIndex]);

        markerView.setBackgroundColor(unansweredColor);
    }

    private void animateMarker(int questionIndex, int endColor) {
        // Indexes of 10 or more are ignored silently rather than throwing.
        if (questionIndex >= markers.length) return;

        final View markerView = findViewById(markers[questionIndex]);

        // The fade always starts from the unanswered colour, whatever colour the marker shows now.
        ValueAnimator bgColorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(),
                unansweredColor,
                endColor);

        bgColorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                markerView.setBackgroundColor((Integer) animator.getAnimatedValue());
            }
        });

        ObjectAnimator expandX = ObjectAnimator.ofFloat(markerView, "scaleX", 1.5f);
        ObjectAnimator expandY = ObjectAnimator.ofFloat(markerView, "scaleY", 1.5f);

        AnimatorSet expandAnim = new AnimatorSet();
        expandAnim.playTogether(bgColorAnimation, expandX, expandY);
        expandAnim.setDuration(ANIM_DURATION);
        expandAnim.start();

        // scale back to normal size once the expand animation has finished
        ObjectAnimator shrinkX = ObjectAnimator.ofFloat(markerView, "scaleX", 1f);
        ObjectAnimator shrinkY = ObjectAnimator.ofFloat(markerView, "scaleY", 1f);

        AnimatorSet shrinkAnim = new AnimatorSet();
        shrinkAnim.setDuration(ANIM_DURATION);
        shrinkAnim.playTogether(shrinkX, shrinkY);
        // Both sets start now, but this delay equals the expand duration, so shrinking begins as
        // expanding ends: 0–150 ms grow to 1.5x, 150–300 ms return to 1x.
        shrinkAnim.setStartDelay(ANIM_DURATION);
        shrinkAnim.start();


    }
}
