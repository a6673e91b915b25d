/*
 * Runs the in-game screen: the instruction line, a row of per-question result marks, a mute toggle
 * and the thumb feedback animations. The host activity must implement
 * OnFragmentInteractionListener, since onAttach rejects any other context. The host drives the
 * fragment through configureQuestionText, resetResponses or restoreResponses, and one thumb
 * animation per answer. Screen size is read once in onCreateView and shared by hideThumbs and both
 * animations, so those calls need the view to exist first. Each animation marks the score slot,
 * slides a thumb in and back out, then calls onAnimationComplete.
 */
package com.talveno.hoipolloilogoi;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talveno.hoipolloilogoi.controller.SoundManager;
import com.talveno.hoipolloilogoi.model.Constants;
import com.talveno.hoipolloilogoi.view.ScoreLayout;

import java.util.ArrayList;

public class GameFragment extends Fragment {
    /**
     * Pause in milliseconds between a thumb arriving and leaving; with ANIM_DURATION for each
     * slide, one feedback takes 250 + 250 + 250 = 750 ms.
     */
    public static final int ANIM_DELAY = 250;
    public static final int ANIM_DURATION = 250;
    /**
     * Pixels of the thumb left beyond the screen edge when its entry slide ends.
     */
    public static final int ANIM_OFFSET = 100;

    private OnFragmentInteractionListener mListener;

    private TextView mInstructionsTextView;
    private ImageView mThumbUpImageView, mThumbDownImageView;
    private Point screenSize;
    private ScoreLayout scoreLayout;
    private View mTouchBlocker; // Used to block touch events while animating feedback

    public static GameFragment newInstance() {
        return new GameFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game, container, false);

        mInstructionsTextView = view.findViewById(R.id.question_type_text_view);

        mThumbUpImageView = view.findViewById(R.id.thumb_up_image);
        mThumbDownImageView = view.findViewById(R.id.thumb_down_image);

        mTouchBlocker = view.findViewById(R.id.touch_blocker);
        // While visible this view takes every touch, so the answers below can't be tapped
        // mid-animation; performClick keeps the accessibility click event.
        mTouchBlocker.setOnTouchListener((v, event) -> {
            v.performClick();
            return true;
        });

        mTouchBlocker.setVisibility(View.GONE);

        scoreLayout = view.findViewById(R.id.score);

        // Display size in pixels; its x is the right edge used for the thumb positions.
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        screenSize = new Point();
        display.getSize(screenSize);

        ImageButton audioButton = view.findViewById(R.id.audio_toggle);
        // Selected means muted, and the click sound is off while muted.
        audioButton.setSelected(SoundManager.getInstance(getActivity()).getIsMuted().get());
        audioButton.setSoundEffectsEnabled(!audioButton.isSelected());

        audioButton.setOnClickListener(v -> {
            audioButton.setSelected(!audioButton.isSelected());
            SoundManager.getInstance(getActivity()).setIsMuted(audioButton.isSelected());

            // Put the click sound back on when user un-mutes
            audioButton.setSoundEffectsEnabled(!audioButton.isSelected());
        });

        return view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // A host without the listener fails here, with its own name in the message, instead of
            // at the first callback.
            mListener = (OnFragmentInteractionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    // Moves both thumbs just outside the screen edges.
    public void hideThumbs() {
        // getWidth reads 0 before layout, so a call made that early leaves the down thumb at x =
        // 0.
        mThumbUpImageView.setX(screenSize.x);
        mThumbDownImageView.setX(-mThumbDownImageView.getWidth());
    }

    public void restoreResponses(ArrayList<Constants.Answer> savedResponses) {
        Log.v("Responses", savedResponses.toString());

        // pos is the list index and advances on every entry, so an answer that is neither correct
        // nor incorrect leaves its slot untouched; [CORRECT, other, INCORRECT] marks slot 0
        // correct and slot 2 incorrect.
        int pos = 0;
        for (Constants.Answer answer : savedResponses) {
            if (answer == Constants.Answer.ANSWER_CORRECT) {
                scoreLayout.setCorrect(pos);
            }
            else if (answer == Constants.Answer.ANSWER_INCORRECT) {
                scoreLayout.setIncorrect(pos);
            }
            pos += 1;
        }
    }

    public void resetResponses(int numberOfQuestions) {

        // Clears slots 0 to numberOfQuestions - 1; zero or a negative count changes nothing.
        for (int i=0; i < numberOfQuestions; i++) {
            scoreLayout.setUnanswered(i);
        }
    }

    public void animateThumbUp(int questionNumber) {
        scoreLayout.setCorrect(questionNumber);

        // With a 1080 px screen and a 200 px thumb, it slides to x = 1080 - 200 + 100 = 980,
        // showing 100 px of itself, waits, then slides to 1280, fully past the right edge.
        mThumbUpImageView.setAlpha(1);

        // Animate Approving Thumb
        ValueAnimator enterAnimation = ObjectAnimator.ofFloat(mThumbUpImageView, "x",
                screenSize.x - mThumbUpImageView.getWidth() + ANIM_OFFSET);
        enterAnimation.setDuration(ANIM_DURATION);

        ValueAnimator exitAnimation = ObjectAnimator.ofFloat(mThumbUpImageView, "x",
                screenSize.x + mThumbUpImageView.getWidth());
        exitAnimation.setStartDelay(ANIM_DELAY);
        exitAnimation.setDuration(ANIM_DURATION);

        AnimatorSet animSet = new AnimatorSet();
        // The exit starts only after the entry ends, and its start delay is the pause in between.
        animSet.playSequentially(enterAnimation, exitAnimation);
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mTouchBlocker.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mTouchBlocker.setVisibility(View.GONE);

                // onAnimationEnd also runs after a cancel, so the host hears back either way.
                if (mListener != null) {
                    mListener.onAnimationComplete();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        animSet.start();
    }

    public void animateThumbDown(int questionNumber) {
        scoreLayout.setIncorrect(questionNumber);

        mThumbDownImageView.setAlpha(1);

        // Mirrors animateThumbUp at the left edge: a 200 px thumb slides to x = -100, then back to
        // -200.
        ValueAnimator enterAnimation = ObjectAnimator.ofFloat(mThumbDownImageView, "x",
                -1 * ANIM_OFFSET);
        enterAnimation.setDuration(ANIM_DURATION);

        ValueAnimator exitAnimation = ObjectAnimator.ofFloat(mThumbDownImageView, "x",
                -1 * mThumbDownImageView.getWidth());
        exitAnimation.setStartDelay(ANIM_DELAY);
        exitAnimation.setDuration(ANIM_DURATION);

        AnimatorSet animSet = new AnimatorSet();
        animSet.playSequentially(enterAnimation, exitAnimation);
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mListener != null) {
                    mListener.onAnimationComplete();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        animSet.start();
    }

    public void configureQuestionText(Constants.QuestionType questionType) {
        // Any other type, null included, gets the form-production instructions.
        if (questionType == Constants.QuestionType.QuestionTypeParse) {
            mInstructionsTextView.setText(getResources().getString(R.string.question_type_parse));
        }
        else {
            mInstructionsTextView.setText(getResources().getString(R.string.question_type_form_production));
        }
    }

    public interface OnFragmentInteractionListener {
        /**
         * Called once per thumb animation, when it ends.
         */
        void onAnimationComplete();
    }

}
