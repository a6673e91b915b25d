/*
 * Poses one verb form and lets the user parse it by picking person, number, tense, mood and, when
 * the form has one, voice from five button groups. Each pick fills one slot of
 * answerComponentArray and rebuilds the answer text, and the check button stays disabled while
 * that text still holds the underline placeholder. checkAnswer compares the slots against mForm,
 * then against other forms that the Database returns for the same verb and parse form, colours
 * each group header, and reports to the host on a full match or on the last allowed attempt.
 * save() writes the button states and attempt count to SharedPreferences; onCreateView restores
 * them and then removes them.
 */
package com.talveno.hoipolloilogoi;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.talveno.hoipolloilogoi.controller.SoundManager;
import com.talveno.hoipolloilogoi.data.Database;
import com.talveno.hoipolloilogoi.model.ButtonGroupStates;
import com.talveno.hoipolloilogoi.model.Constants;
import com.talveno.hoipolloilogoi.model.Form;
import com.talveno.hoipolloilogoi.model.Verb;
import com.talveno.hoipolloilogoi.view.AutoResizeTextView;
import com.talveno.hoipolloilogoi.view.ButtonGroupFragment;
import com.talveno.hoipolloilogoi.view.FeedbackTextView;
import com.talveno.hoipolloilogoi.view.FormButton;

import java.util.ArrayList;

public class ParseFragment extends QuestionFragment implements ButtonGroupFragment.OnFragmentInteractionListener  {

    /**
     * Group indices: each is the index given to its button group and also its slot in
     * answerComponentArray, so all five must stay within 0 to 4, the length of that array.
     */
    private final static int I_PERSON = 0;
    private final static int I_NUMBER = 1;
    private final static int I_TENSE = 2;
    private final static int I_MOOD = 3;
    private final static int I_VOICE = 4;

    private final static String ARG_FORM = "form_parameter";
    private final static String ARG_VERB = "verb_parameter";

    /**
     * SharedPreferences keys that save() writes and onCreateView reads back and then removes.
     */
    public final static String ANSWER_ATTEMPTS = "ANSWER_ATTEMPTS";
    public static final String PARSE_BUTTON_STATES = "PARSE_BUTTON_STATES";

    /**
     * A wrong check ends the question only when the count reaches this value. For example, a first
     * wrong check leaves answerAttempts at 1 and only shows feedback; a second wrong check makes
     * it 2 and calls didAnswerIncorrectly.
     */
    private static final int ANSWER_ATTEMPTS_ALLOWED = 2;

    /**
     * Set from getActivity() in onCreate and used for preferences, string resources and the
     * Database.
     */
    private Context mContext;

    private ButtonGroupFragment mPersonButtonGroup;
    private ButtonGroupFragment mNumberButtonGroup;
    private ButtonGroupFragment mTenseButtonGroup;
    private ButtonGroupFragment mMoodButtonGroup;
    private ButtonGroupFragment mVoiceButtonGroup;

    private FeedbackTextView mPersonGroupHeader;
    private FeedbackTextView mNumberGroupHeader;
    private FeedbackTextView mTenseGroupHeader;
    private FeedbackTextView mMoodGroupHeader;
    private FeedbackTextView mVoiceGroupHeader;

    private Form mForm;
    private Verb mVerb;

    /**
     * Base names of the selected buttons, indexed by the I_ constants. A group with no selection
     * still holds the underline placeholder.
     */
    private String[] answerComponentArray;

    private AutoResizeTextView answerTextView;

    private Button checkAnswerButton;

    /**
     * Checks made on this question. It starts at 0 and is restored from preferences only when
     * saved button states exist.
     */
    private int answerAttempts;

    private OnQuestionFragmentInteractionListener mListener;

    public ParseFragment() {
    }

    /**
     * onCreateView reads mForm without a null check, so callers must supply both the form and the
     * verb.
     */
    public static ParseFragment newInstance(Form form, Verb verb) {
        ParseFragment fragment = new ParseFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_FORM, form);
        args.putParcelable(ARG_VERB, verb);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = getActivity();
        if (getArguments() != null) {
            mForm = getArguments().getParcelable(ARG_FORM);
            mVerb = getArguments().getParcelable(ARG_VERB);
        }

        // Initialize the answer component array and answer attempt counter.
        String underline = getString(R.string.underline);
        // Five slots, one per group, so a voice slot exists even for forms that have no voice.
        answerComponentArray = new String[]{ underline, underline, underline, underline, underline};
        answerAttempts = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_question_parse, container, false);

        answerTextView = rootView.findViewById(R.id.answer);
        // Lets long answer strings shrink as far as 5 units of text size rather than overflow.
        answerTextView.setMinTextSize(5.0f);

        TextView questionText = rootView.findViewById(R.id.form_label);
        questionText.setText(mForm.parseForm);

        mPersonButtonGroup = rootView.findViewById(R.id.person_button_group);
        mPersonButtonGroup.setFragmentInteractionListener(this);
        mPersonButtonGroup.setGroupIndex(I_PERSON);

        mNumberButtonGroup = rootView.findViewById(R.id.number_button_group);
        mNumberButtonGroup.setFragmentInteractionListener(this);
        mNumberButtonGroup.setGroupIndex(I_NUMBER);

        mTenseButtonGroup = rootView.findViewById(R.id.tense_button_group);
        mTenseButtonGroup.setFragmentInteractionListener(this);
        mTenseButtonGroup.setGroupIndex(I_TENSE);

        mMoodButtonGroup = rootView.findViewById(R.id.mood_button_group);
        mMoodButtonGroup.setFragmentInteractionListener(this);
        mMoodButtonGroup.setGroupIndex(I_MOOD);

        mVoiceButtonGroup = rootView.findViewById(R.id.voice_button_group);
        mVoiceButtonGroup.setFragmentInteractionListener(this);
        mVoiceButtonGroup.setGroupIndex(I_VOICE);

        mPersonGroupHeader = rootView.findViewById(R.id.group_label_person);
        mNumberGroupHeader = rootView.findViewById(R.id.group_label_number);
        mTenseGroupHeader = rootView.findViewById(R.id.group_label_tense);
        mMoodGroupHeader = rootView.findViewById(R.id.group_label_mood);
        mVoiceGroupHeader = rootView.findViewById(R.id.group_label_voice);

        checkAnswerButton = rootView.findViewById(R.id.check_answer_button);
        // A click plays the button sound and then runs a check, which counts as one attempt.
        checkAnswerButton.setOnClickListener((View view) -> {
            SoundManager.getInstance(getContext()).playButtonClick();
            checkAnswer();
        });

        // Restores a parse that save() stored earlier; with no saved button states the fragment
        // keeps the fresh values set in onCreate.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(Constants.SHARED_PREFS, Context.MODE_PRIVATE);

        String buttonStateString = sharedPreferences.getString(PARSE_BUTTON_STATES, null);

        if(buttonStateString != null) {

            ButtonGroupStates buttonGroupStates = ButtonGroupStates.create(buttonStateString);
            mPersonButtonGroup.setButtonGroupState(buttonGroupStates.getPerson());
            mNumberButtonGroup.setButtonGroupState(buttonGroupStates.getNumber());
            mTenseButtonGroup.setButtonGroupState(buttonGroupStates.getTense());
            mMoodButtonGroup.setButtonGroupState(buttonGroupStates.getMood());
            mVoiceButtonGroup.setButtonGroupState(buttonGroupStates.getVoice());

            answerAttempts = sharedPreferences.getInt(ANSWER_ATTEMPTS, 0);

            // Header feedback is redrawn only if at least one check was made before the state was
            // saved.
            if (answerAttempts > 0) {
                showFeedback();
            }

            // Cleanup
            sharedPreferences.edit().remove(PARSE_BUTTON_STATES).remove(ANSWER_ATTEMPTS).apply();

        }

        // If the voice is null, then voice is not applicable to this form.
        if(mForm.voice == null) {
            mVoiceGroupHeader.setVisibility(View.GONE);
            mVoiceButtonGroup.setVisibility(View.GONE);
        }

        // Builds the first answer text and sets the check button's state. It must run after the
        // text view and button are bound and after any restore.
        setAnswerString();
        Log.d("answers", mForm.toString());

        return rootView;
    }

    /**
     * The host activity must implement OnQuestionFragmentInteractionListener. Otherwise the cast
     * fails and is rethrown with the activity in the message.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        try {
            mListener = (OnQuestionFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that checkAnswer's null checks skip callbacks once the fragment is detached.
        mListener = null;
    }

    /**
     * Attaching and deselecting buttons change nothing in this fragment's state.
     */
    public void onButtonGroupAttached(ButtonGroupFragment buttonGroupFragment) {}

    public void onParseGroupButtonDeselect(int groupID, FormButton button) {}

    /**
     * Stores the pressed button's base name in its group's slot and clears only that group's
     * header feedback, so untouched groups keep their last verdict. It then rebuilds the answer
     * text, which may enable the check button. A groupID outside 0 to 4 throws on the array write
     * before the switch runs.
     */
    public void onParseGroupButtonSelect(int groupID, FormButton button) {

        answerComponentArray[groupID] = button.getBaseName();

        // Clear feedback text for pressed button group
        switch (groupID) {
            case I_PERSON:
                mPersonGroupHeader.clearFeedback();
                break;
            case I_NUMBER:
                mNumberGroupHeader.clearFeedback();
                break;
            case I_TENSE:
                mTenseGroupHeader.clearFeedback();
                break;
            case I_MOOD:
                mMoodGroupHeader.clearFeedback();
                break;
            case I_VOICE:
                mVoiceGroupHeader.clearFeedback();
                break;
        }

        setAnswerString();

    }

    /**
     * Captures all five group states, including the hidden voice group, as one serialized string
     * and writes it with the attempt count. apply() writes to disk in the background.
     */
    public void save() {

        ButtonGroupStates buttonGroupStates = new ButtonGroupStates();
        buttonGroupStates.setPerson(mPersonButtonGroup.getButtonGroupState());
        buttonGroupStates.setNumber(mNumberButtonGroup.getButtonGroupState());
        buttonGroupStates.setTense(mTenseButtonGroup.getButtonGroupState());
        buttonGroupStates.setMood(mMoodButtonGroup.getButtonGroupState());
        buttonGroupStates.setVoice(mVoiceButtonGroup.getButtonGroupState());

        String buttonStatesString = buttonGroupStates.serialize();

        SharedPreferences sharedPreferences = mContext.getSharedPreferences(Constants.SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString(PARSE_BUTTON_STATES, buttonStatesString);
        editor.putInt(ANSWER_ATTEMPTS, answerAttempts);
        editor.apply();

    }

    /**
     * Chooses the template by whether the form has a voice. The check button is enabled only when
     * the built text contains no underline string, so while any group still adds the placeholder
     * it stays disabled.
     */
    private void setAnswerString() {
        String answer;

        if(mForm.voice != null) {
            answer = answerWithVoice();
        } else {
            answer = answerWithoutVoice();
        }

        // requireContext() throws if the fragment is no longer attached.
        boolean buttonEnabled = !answer.contains(requireContext().getString(R.string.underline));

        checkAnswerButton.setEnabled(buttonEnabled);

        answerTextView.setText(answer);
    }

    /**
     * Fills the five-value template with each group's answer() and lowercases it. This same string
     * is passed to the listener after a check.
     */
    private String answerWithVoice() {
        return String.format(
                mContext.getString(R.string.parsing_answer_template),
                mPersonButtonGroup.answer(),
                mNumberButtonGroup.answer(),
                mTenseButtonGroup.answer(),
                mMoodButtonGroup.answer(),
                mVoiceButtonGroup.answer()
        ).toLowerCase();
    }

    /**
     * Same as answerWithVoice but leaves out the voice group, for forms whose voice is null.
     */
    private String answerWithoutVoice() {
        return String.format(
                mContext.getString(R.string.parsing_answer_template_no_voice),
                mPersonButtonGroup.answer(),
                mNumberButtonGroup.answer(),
                mTenseButtonGroup.answer(),
                mMoodButtonGroup.answer()
        ).toLowerCase();
    }

    /**
     * Used when restoring. It compares each slot against mForm only and does not consult the
     * alternative forms that checkAnswer tries.
     */
    private void showFeedback() {
        boolean personMatches = mForm.person.equalsIgnoreCase(answerComponentArray[I_PERSON]);
        mPersonGroupHeader.showFeedback(personMatches);

        boolean numberMatches = mForm.number.equalsIgnoreCase(answerComponentArray[I_NUMBER]);
        mNumberGroupHeader.showFeedback(numberMatches);

        boolean tenseMatches = mForm.tense.equalsIgnoreCase(answerComponentArray[I_TENSE]);
        mTenseGroupHeader.showFeedback(tenseMatches);

        boolean moodMatches = mForm.mood.equalsIgnoreCase(answerComponentArray[I_MOOD]);
        mMoodGroupHeader.showFeedback(moodMatches);

        // There are forms that have no valid voice and their voice is set to null
        // The voice button group is not shown for these forms
        if (mForm.voice != null) {
            boolean voiceMatches = mForm.voice.equalsIgnoreCase(answerComponentArray[I_VOICE]);
            mVoiceGroupHeader.showFeedback(voiceMatches);
        }
    }

    private void checkAnswer() {

        // Counted before comparing, so the limit test below includes the attempt being made now.
        answerAttempts += 1;

        boolean personMatches = mForm.person.equalsIgnoreCase(answerComponentArray[I_PERSON]);
        boolean numberMatches = mForm.number.equalsIgnoreCase(answerComponentArray[I_NUMBER]);
        boolean tenseMatches = mForm.tense.equalsIgnoreCase(answerComponentArray[I_TENSE]);
        boolean moodMatches = mForm.mood.equalsIgnoreCase(answerComponentArray[I_MOOD]);

        // There are forms that have no valid voice and their voice is set to null
        // The voice button group is not shown for these forms
        boolean voiceMatches = (mForm.voice == null || mForm.voice.equalsIgnoreCase(answerComponentArray[I_VOICE]));

        // Set correct if all components match the first match to be tested
        boolean correct = (personMatches && numberMatches && tenseMatches && moodMatches && voiceMatches);

        // User's parse does not match the first match to be tested, try the database for other possible correct parses
        /**
         * Search database for other possible matches. If any of them pass, show all green.
         */
        if (!correct) {

            // Other stored forms of the same verb with the same parse form; any one that fully
            // matches counts as a correct answer.
            ArrayList<Form> altForms = Database.getInstance(mContext).getForms(mVerb, mForm.parseForm);

            // The match flags are overwritten on each pass. If none matches, they keep the last
            // alternative's results; if the list is empty, they keep mForm's results.
            for (int i = 0; i < altForms.size(); i++) {
                Form form = altForms.get(i);

                personMatches = form.person.equalsIgnoreCase(answerComponentArray[I_PERSON]);
                numberMatches = form.number.equalsIgnoreCase(answerComponentArray[I_NUMBER]);
                tenseMatches = form.tense.equalsIgnoreCase(answerComponentArray[I_TENSE]);
                moodMatches = form.mood.equalsIgnoreCase(answerComponentArray[I_MOOD]);

                // There are forms that have no valid voice and their voice is set to null
                // The voice button group is not shown for these forms
                voiceMatches = (form.voice == null || form.voice.equalsIgnoreCase(answerComponentArray[I_VOICE]));

                correct = (personMatches && numberMatches && tenseMatches && moodMatches && voiceMatches);

                if (correct) {
                    break;
                }

            }

        }

        // Headers show the flags of whichever form was tested last: mForm, the alternative that
        // matched, or the final alternative tried. For example, if person matched mForm but not
        // the last alternative, person is shown as wrong.
        mPersonGroupHeader.showFeedback(personMatches);
        mNumberGroupHeader.showFeedback(numberMatches);
        mTenseGroupHeader.showFeedback(tenseMatches);
        mMoodGroupHeader.showFeedback(moodMatches);
        // The voice header is updated only when mForm has a voice, which is also when that header
        // is visible.
        if(mForm.voice != null) mVoiceGroupHeader.showFeedback(voiceMatches);

        String answer;

        if (mForm.voice != null) {
            answer = answerWithVoice();
        } else {
            answer = answerWithoutVoice();
        }

        // A correct answer, or a wrong one on attempt ANSWER_ATTEMPTS_ALLOWED, removes saved
        // button states and notifies the host. An earlier wrong attempt only leaves the feedback
        // so the user can try again.
        if (correct) {
            deleteState();
            if(mListener != null) {
                mListener.didAnswerCorrectly(answer);
            }
        } else if (answerAttempts == ANSWER_ATTEMPTS_ALLOWED) {
            deleteState();
            if(mListener != null) {
                mListener.didAnswerIncorrectly(answer);
            }
        }

    }

    /**
     * Removes only the button states. ANSWER_ATTEMPTS may remain, but onCreateView reads it only
     * when button states are present.
     */
    private void deleteState() {
        SharedPreferences prefs = mContext.getSharedPreferences(Constants.SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(PARSE_BUTTON_STATES);
        editor.apply();
    }

}
