package com.talveno.hoipolloilogoi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.talveno.hoipolloilogoi.R;
import com.talveno.hoipolloilogoi.controller.SoundManager;
import com.talveno.hoipolloilogoi.model.ButtonGroupState;

/**
 * Base class responsible for communicating the selected
 * states between different parse fields and the UI as a single group.
 */

public class ButtonGroupFragment extends LinearLayout {

    public enum FeedbackColor {
        FEEDBACK_COLOR_CORRECT,
        FEEDBACK_COLOR_INCORRECT,
        FEEDBACK_COLOR_NO_FEEDBACK
    }
    private boolean isMultiSelect = false;

    public void setMultiSelect(boolean multiSelect) {
        isMultiSelect = multiSelect;
    }

    private boolean playSoundEffect = true;

    protected Context mContext;

    public interface OnFragmentInteractionListener {
        void onButtonGroupAttached(ButtonGroupFragment fragment);
        void onParseGroupButtonSelect(int groupIndex, FormButton button);
        void onParseGroupButtonDeselect(int groupIndex, FormButton button);
    }

    protected int groupIndex;
    protected OnFragmentInteractionListener fragmentInteractionListener;
    protected Button currentlySelectedButton;
    protected ButtonGroupState buttonGroupState;

    /**
     * Shared click handler for every button in the group; does nothing until a listener is set, so
     * clicks before then neither change selection nor play a sound.
     */
    protected View.OnClickListener onClickListener = (View v) -> {

        if (fragmentInteractionListener != null) {

            // Release the previously selected button unless multiple selections are allowed.
            if (getCurrentlySelectedButton() != null && !isMultiSelect) {
                getCurrentlySelectedButton().setSelected(false);
                getCurrentlySelectedButton().setEnabled(true);
            }

            // Update the currently selected button if it changed.
            FormButton button = (FormButton) v;
            // Clicking an already selected button (possible only in multi-select, since
            // single-select disables it) deselects it, but currentlySelectedButton keeps pointing
            // at it.
            if (!button.isSelected()) {
                setCurrentlySelectedButton(button);
                // Forward the button selection to the listener
                fragmentInteractionListener.onParseGroupButtonSelect(groupIndex, button);
            } else {
                button.setSelected(false);
                fragmentInteractionListener.onParseGroupButtonDeselect(groupIndex, button);
            }

            // playSoundEffect is a one-shot suppression: a programmatic click skips the sound once
            // and then restores it for the next real click.
            if (playSoundEffect) {
                SoundManager.getInstance(mContext).playButtonClick();
            } else {
                playSoundEffect = true;
            }
        }
    };

    public ButtonGroupFragment(Context context, AttributeSet attr) {
        super(context, attr);
        mContext = context;
    }

    public void setFragmentInteractionListener(OnFragmentInteractionListener listener) {
        fragmentInteractionListener = listener;
    }

    public void setGroupIndex(int index) {
        groupIndex = index;
    }

    public Button getCurrentlySelectedButton() {
        return this.currentlySelectedButton;
    }

    /**
     * We will mark this button as being selected, and disabled unless multiple selections are allowed.
     * @param currentlySelectedButton the button to select
     */
    public void setCurrentlySelectedButton(Button currentlySelectedButton) {
        this.currentlySelectedButton = currentlySelectedButton;
        currentlySelectedButton.setSelected(true);
        if (!isMultiSelect) {
            currentlySelectedButton.setEnabled(false);
        }
    }

    public ButtonGroupState getButtonGroupState() {
        Object tag = null;
        if (this.getCurrentlySelectedButton() != null) {
            tag = this.getCurrentlySelectedButton().getTag();
        }
        // Builds a fresh state from the selected button's tag each call; with nothing selected the
        // tag is null.
        this.buttonGroupState = new ButtonGroupState(tag);
        return this.buttonGroupState;
    }

    /**
     * Restores a selection by simulating a click, so the listener is told about it; the sound is
     * muted for that one click.
     */
    public void setButtonGroupState(ButtonGroupState state) {
        this.buttonGroupState = state;
        if (state.tag != null) {
            // findViewWithTag returns null if no descendant has the tag, which makes the cast
            // click handler throw.
            Button b = this.findViewWithTag(state.tag);
            playSoundEffect = false;
            onClickListener.onClick(b);
        }
    }

    /**
     * Only marks the button selected visually; it does not update currentlySelectedButton or
     * notify the listener.
     */
    public void selectButtonWithLabel(String label) {
        FormButton button = getButtonInViewGroup(this, label);
        if (button != null) {
            button.setSelected(true);
        }
    }

    /**
     * Depth-first search through nested view groups; returns the first FormButton whose base name
     * matches, or null.
     */
    private FormButton getButtonInViewGroup(ViewGroup vg, String label) {
        FormButton button = null;
        for (int i = 0; i < vg.getChildCount(); i++) {
            View v = vg.getChildAt(i);
            if (v instanceof FormButton) {
                FormButton formButton = (FormButton) v;
                // A FormButton built without attributes has a null base name, which throws here.
                if (formButton.getBaseName().equals(label)) {
                    button = formButton;
                    break;
                }
            } else if (v instanceof ViewGroup) {
                button = getButtonInViewGroup((ViewGroup) v, label);
                if (button != null) {
                    break;
                }
            }
        }
        return button;
    }

    protected void configureButton(Button button) {
        button.setOnClickListener(this.onClickListener);
    }

    /**
     * Retrieves the tag of the selected button of this ButtonGroupFragment. If none is
     * selected, returns a string representing an underline to indicate we're not marking it
     * as correct or incorrect yet.
     *
     * @return String representation of this answer
     */
    public String answer() {
        if (this.getCurrentlySelectedButton() == null) {
            return getContext().getString(R.string.underline);
        }

        // Assumes button tags are Strings; any other tag type throws ClassCastException.
        return (String) this.getCurrentlySelectedButton().getTag();
    }

}
