/*
 * Lets the player pick which tenses, moods and voices a game will quiz for one verb, then starts
 * GameActivity with those choices. A QueryParameters object, loaded from shared preferences or
 * created fresh in onCreate, is the single record of the choices, and onCreateView restores it
 * onto the tense, mood and voice button groups. Each select or deselect callback updates the
 * matching list, reruns the imperative, subjunctive and verb-specific rules, which may disable,
 * deselect or remove other entries, and finally refreshes the headers, play button and coin text.
 * The parameters are written back to preferences on the back key and before a game starts.
 */
package com.talveno.hoipolloilogoi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talveno.hoipolloilogoi.enums.Mood;
import com.talveno.hoipolloilogoi.enums.Tense;
import com.talveno.hoipolloilogoi.model.Constants;
import com.talveno.hoipolloilogoi.model.QueryParameters;
import com.talveno.hoipolloilogoi.model.Verb;
import com.talveno.hoipolloilogoi.view.ButtonGroupFragment;
import com.talveno.hoipolloilogoi.view.FormButton;
import com.talveno.hoipolloilogoi.view.MoodButtonGroup;
import com.talveno.hoipolloilogoi.view.TenseButtonGroup;
import com.talveno.hoipolloilogoi.view.VoiceButtonGroup;

import java.util.ArrayList;

public class ConfigFragment extends Fragment implements ButtonGroupFragment.OnFragmentInteractionListener {

    /**
     * Verb read from the host activity's intent; it decides whether the voice group is shown and
     * which tenses are restricted.
     */
    private Verb mVerb;
    /**
     * Holds the selected tense, mood and voice lists that every callback edits and that is saved
     * and passed to the game.
     */
    private QueryParameters mQueryParameters;
    private TenseButtonGroup mTenseButtonGroup;
    private MoodButtonGroup mMoodButtonGroup;
    private TextView mTenseHeaderTextView;
    private TextView mMoodHeaderTextView;

    private TextView mVoiceHeaderTextView;
    /**
     * Group indices handed to each button group with setGroupIndex; the select and deselect
     * callbacks switch on them to pick the list to edit.
     */
    private static final int I_TENSE = 2;
    private static final int I_MOOD = 3;
    private static final int I_VOICE = 4;

    private Button mSubjunctiveButton;
    /**
     * Set as each group reports attachment; verb limitations are applied from there only once both
     * tense and mood groups are attached, since that check touches tense buttons and reads the
     * mood list.
     */
    private boolean isTenseButtonGroupAttached;
    private boolean isMoodButtonGroupAttached;
    private Button playButton;
    private TextView coinsToEarnTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(false);

        // The verb is expected as a parcelable extra under Verb.VERB_ID on the host activity's
        // intent.
        mVerb = requireActivity().getIntent().getParcelableExtra(Verb.VERB_ID);
        SharedPreferences preferences = requireActivity().getSharedPreferences(Constants.SHARED_PREFS, Context.MODE_PRIVATE);
        String serializedQueryParameters = preferences.getString(Constants.SHARED_PREF_QUERY_PARAMETERS, null);

        //If there is no QueryParameters on file, or when running a test, create a new one.
        if (serializedQueryParameters == null || Constants.isRunningTest()) {
            mQueryParameters = new QueryParameters();
        } else {
            mQueryParameters = QueryParameters.create(serializedQueryParameters);
        }

        // After this block, voice is null when the verb has no voice, and a list, possibly empty,
        // when it has one.
        if (!mVerb.hasVoice(getActivity())) {
            //Clear the voice on the query parameters for verbs without a voice
            mQueryParameters.setVoice(null);

        } else { // the current verb has a voice
            //Make sure the voice list exists, starting with an empty one if it is missing
            if (mQueryParameters.getVoice() == null) {
                mQueryParameters.setVoice(new ArrayList<>());
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.config_fragment, container, false);

        // Each group is set to multi-select, reports to this fragment and carries its index, which
        // the callbacks use to choose tense, mood or voice.
        mTenseButtonGroup = view.findViewById(R.id.tense_button_group);
        mTenseButtonGroup.setMultiSelect(true);
        mTenseButtonGroup.setFragmentInteractionListener(this);
        mTenseButtonGroup.setGroupIndex(I_TENSE);

        mMoodButtonGroup = view.findViewById(R.id.mood_button_group);
        mMoodButtonGroup.setMultiSelect(true);
        mMoodButtonGroup.setFragmentInteractionListener(this);
        mMoodButtonGroup.setGroupIndex(I_MOOD);
        // Kept so checkSubjunctive can enable, disable and deselect it without a fresh lookup.
        mSubjunctiveButton = mMoodButtonGroup.findViewById(R.id.button_subjunctive);

        mTenseHeaderTextView = view.findViewById(R.id.group_label_tense);
        mMoodHeaderTextView = view.findViewById(R.id.group_label_mood);
        mVoiceHeaderTextView = view.findViewById(R.id.group_label_voice);

        //  Set Tense and Mood
        selectButtons(mTenseButtonGroup, mQueryParameters.tense);
        selectButtons(mMoodButtonGroup, mQueryParameters.mood);

        //  Set Voice
        VoiceButtonGroup voiceButtonGroup = view.findViewById(R.id.voice_button_group);
        // The voice group is wired and restored only for verbs with voice; otherwise it and its
        // header are hidden with GONE so they take no space.
        if (mVerb.hasVoice(getActivity())) {
            voiceButtonGroup.setMultiSelect(true);
            voiceButtonGroup.setFragmentInteractionListener(this);
            voiceButtonGroup.setGroupIndex(I_VOICE);
            selectButtons(voiceButtonGroup, mQueryParameters.voice);
            voiceButtonGroup.setVisibility(View.VISIBLE);
            mVoiceHeaderTextView.setVisibility(View.VISIBLE);
        } else {
            voiceButtonGroup.setVisibility(View.GONE);
            mVoiceHeaderTextView.setVisibility(View.GONE);
        }

        // The root must be focusable in touch mode to get key events; the listener saves on the
        // back key's down event and returns false so the back press is still handled normally.
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                saveQueryParameters();
            }
            return false;
        });

        playButton = view.findViewById(R.id.button_play);
        playButton.setOnClickListener(v -> {
            // When invalid, one message is gathered per failing part and all are shown together,
            // separated by blank lines.
            if (!mQueryParameters.getIsValid()) {
                // Build an AlertDialog
                ArrayList<String> errorMsg = new ArrayList<>();
                if (!mQueryParameters.getIsValidTense()) {
                    errorMsg.add("Select at least one Tense");
                }
                if (!mQueryParameters.getIsValidMood()) {
                    Button button = mMoodButtonGroup.getImperativeButton();
                    // The wording depends on the imperative button: while it is enabled the
                    // message asks for indicative and/or subjunctive, otherwise it asks for any
                    // mood.
                    if (button.isEnabled()) {
                        errorMsg.add("Mood must include indicative and/or subjunctive");
                    } else {
                        errorMsg.add("Select at least one Mood");
                    }

                }
                if (!mQueryParameters.getIsValidVoice()) {
                    errorMsg.add("Select at least one Voice.");
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Please Try Again")
                        .setMessage(TextUtils.join("\n\n", errorMsg))
                        .setCancelable(true)
                        .setNegativeButton("Ok",
                                (dialog, id) -> {
                                    dialog.cancel();
                                });

                AlertDialog alert = builder.create();
                alert.show();
            } else {
                // Saving first means onCreate restores these choices next time; the parameters and
                // the verb go to GameActivity as extras.
                saveQueryParameters();

                Intent intent = new Intent(getActivity(), GameActivity.class);
                intent.putExtra(QueryParameters.QUERY_PARAMETERS_ID, mQueryParameters);
                intent.putExtra(Verb.VERB_ID, mVerb);
                startActivity(intent);
            }
        });

        coinsToEarnTextView = view.findViewById(R.id.earnable_coins_textView);

        // Sets headers, play button and coin text for the restored choices before the view is
        // shown.
        checkValidConfig();
        return view;
    }

    /**
     * Null lists are skipped, as voice is null for verbs without voice.
     */
    private void selectButtons(ButtonGroupFragment fragment, ArrayList<String> labels) {
        if (labels == null) return;
        for (String label : labels) {
            fragment.selectButtonWithLabel(label);
        }
    }

    private void saveQueryParameters() {
        // Nothing is saved once the fragment has no activity. apply writes the preferences
        // asynchronously.
        if (getActivity() == null) return;
        SharedPreferences preferences = getActivity().getSharedPreferences(Constants.SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        String serializedQueryParameters = mQueryParameters.serialize();
        editor.putString(Constants.SHARED_PREF_QUERY_PARAMETERS, serializedQueryParameters);
        editor.apply();
    }

    /**
     * Updates the header text and the enabled state of the play button based on the query parameters' validity.
     */
    private void checkValidConfig() {
        //Update the header text
        int tenseHeader;
        if (!mQueryParameters.getIsValidTense()) {
            tenseHeader = R.string.select_a_tense;
        } else {
            tenseHeader = R.string.tense_header_label;
        }
        mTenseHeaderTextView.setText(getString(tenseHeader));

        int moodHeader;
        if (!mQueryParameters.getIsValidMood()) {
            moodHeader = R.string.select_a_mood;
        } else {
            moodHeader = R.string.mood_header_label;
        }
        mMoodHeaderTextView.setText(getString(moodHeader));

        int voiceHeader;
        if (!mQueryParameters.getIsValidVoice()) {
            voiceHeader = R.string.select_a_voice;
        } else {
            voiceHeader = R.string.voice_header_label;
        }
        mVoiceHeaderTextView.setText(getString(voiceHeader));

        // Coins are shown only for a valid setup, with the template filled by the integer from
        // getCoinsEarned; an invalid setup clears the text and disables play.
        if (mQueryParameters.getIsValid()) {
            playButton.setEnabled(true);
            int coinsToEarn = mQueryParameters.getCoinsEarned();
            String earnableCoins = String.format(requireActivity().getResources().getString(R.string.answer_all_correctly_template), coinsToEarn);
            coinsToEarnTextView.setText(earnableCoins);


        } else {
            playButton.setEnabled(false);
            coinsToEarnTextView.setText("");
        }
    }

    @Override
    public void onParseGroupButtonSelect(int groupIndex, FormButton button) {
        // The button's base name, lower-cased, is the entry stored in the matching list; an index
        // other than the three groups changes no list.
        String tag = button.getBaseName().toLowerCase();

        switch (groupIndex) {
            case I_TENSE:
                mQueryParameters.add(tag, mQueryParameters.tense);
                break;

            case I_MOOD:
                mQueryParameters.add(tag, mQueryParameters.mood);
                break;

            case I_VOICE:
                mQueryParameters.add(tag, mQueryParameters.voice);
                break;
        }


        // Imperative is only enabled here, never disabled; disabling happens in the deselect
        // callback.
        if (mQueryParameters.allowImperative()) {
            // enable imperative
            Button imperativeButton = mMoodButtonGroup.findViewById(R.id.button_imperative);
            imperativeButton.setEnabled(true);
        }

        // The rule checks run before checkValidConfig, so headers and play state reflect any
        // entries those checks removed.
        checkSubjunctive();

        checkVerbLimitations();

        checkValidConfig();
    }

    @Override
    public void onParseGroupButtonDeselect(int groupIndex, FormButton button) {
        String tag = button.getBaseName().toLowerCase();

        switch (groupIndex) {
            case I_TENSE:
                mQueryParameters.remove(tag, mQueryParameters.tense);
                break;

            case I_MOOD:
                mQueryParameters.remove(tag, mQueryParameters.mood);
                break;

            case I_VOICE:
                mQueryParameters.remove(tag, mQueryParameters.voice);
                break;
        }

        // When imperative is no longer allowed it is deselected, disabled and removed from mood,
        // keeping buttons and parameters in step.
        if (!mQueryParameters.allowImperative()) {
            // disable imperative
            Button imperativeButton = mMoodButtonGroup.findViewById(R.id.button_imperative);
            imperativeButton.setSelected(false);
            imperativeButton.setEnabled(false);

            mQueryParameters.remove(Constants.formMoodImperative, mQueryParameters.mood);
        }

        checkSubjunctive();
        checkVerbLimitations();
        checkValidConfig();
    }

    @Override
    public void onButtonGroupAttached(ButtonGroupFragment fragment) {
        if (fragment == mTenseButtonGroup) {
            isTenseButtonGroupAttached = true;
        }
        if (fragment == mMoodButtonGroup) {
            isMoodButtonGroupAttached = true;
        }
        // Runs once both groups are attached, and again if either reports attachment later,
        // because the flags are never reset.
        if (isTenseButtonGroupAttached && isMoodButtonGroupAttached) {
            checkVerbLimitations();
        }
    }

    private void checkSubjunctive() {
        // if subjunctive is not allowed, disable it
        // if subjunctive already selected, remove it from parameters
        if (!mQueryParameters.canIncludeSubjunctive()) {
            mQueryParameters.remove(Constants.formMoodSubjunctive, mQueryParameters.mood);
            mSubjunctiveButton.setEnabled(false);
            mSubjunctiveButton.setSelected(false);

        } else if (!mSubjunctiveButton.isEnabled()) {
            // Re-enabling does not reselect subjunctive; the player must choose it again.
            mSubjunctiveButton.setEnabled(true);
        }
    }

    /**
     * Applies only when the verb is null or has one particular name; any other verb leaves every
     * tense button untouched.
     */
    private void checkVerbLimitations() {
        // Restrict the tenses for this verb, which is missing many tenses
        if (mVerb == null || mVerb.getName().equals("\u03b5\u03b9\u0313\u03bc\u03b9")) {
            // remove Tenses not allowed by this verb
            // Aorist, Perfect, Pluperfect
            mTenseButtonGroup.getAoristButton().setEnabled(false);
            mTenseButtonGroup.getAoristButton().setSelected(false);
            mTenseButtonGroup.getPerfectButton().setEnabled(false);
            mTenseButtonGroup.getPerfectButton().setSelected(false);
            mTenseButtonGroup.getPluperfectButton().setEnabled(false);
            mTenseButtonGroup.getPluperfectButton().setSelected(false);

            // Within this branch, aorist, perfect and pluperfect are disabled, deselected and
            // removed whatever the mood.
            mQueryParameters.remove(Tense.AORIST.toString(), mQueryParameters.tense);
            mQueryParameters.remove(Tense.PERFECT.toString(), mQueryParameters.tense);
            mQueryParameters.remove(Tense.PLUPERFECT.toString(), mQueryParameters.tense);

            // if mood is empty, enable and deselect both future and imperfect
            if (mQueryParameters.mood.size() == 0) {
                mTenseButtonGroup.getFutureButton().setEnabled(true);
                mTenseButtonGroup.getFutureButton().setSelected(false);

                // Deselected buttons are also removed from the tense list, so parameters match the
                // buttons.
                mQueryParameters.remove(Tense.FUTURE.toString(), mQueryParameters.tense);

                // Imperfect and Future
                mTenseButtonGroup.getImperfectButton().setEnabled(true);
                mTenseButtonGroup.getImperfectButton().setSelected(false);

                mQueryParameters.remove(Tense.IMPERFECT.toString(), mQueryParameters.tense);
            } else {
                // Imperfect and Future
                //  Imperfect only when has Indicative mood
                //  Future only when has Indicative or Optative mood
                boolean hasIndicativeMood = mQueryParameters.mood.contains(Mood.INDICATIVE.toString());
                boolean hasOptativeMood = mQueryParameters.mood.contains(Mood.OPTATIVE.toString());

                // Example: mood [optative] disables, deselects and removes imperfect but leaves
                // future enabled; mood [subjunctive] disables, deselects and removes both.
                if (hasIndicativeMood) {
                    mTenseButtonGroup.getImperfectButton().setEnabled(true);
                } else {
                    mTenseButtonGroup.getImperfectButton().setEnabled(false);
                    mTenseButtonGroup.getImperfectButton().setSelected(false);

                    mQueryParameters.remove(Tense.IMPERFECT.toString(), mQueryParameters.tense);
                }

                // Future is only enabled here, never selected, so an existing selection is kept as
                // it is.
                if ((hasIndicativeMood || hasOptativeMood)) {
                    mTenseButtonGroup.getFutureButton().setEnabled(true);
                }

                if (!hasIndicativeMood && !hasOptativeMood) {
                    mTenseButtonGroup.getFutureButton().setEnabled(false);
                    mTenseButtonGroup.getFutureButton().setSelected(false);

                    mQueryParameters.remove(Tense.FUTURE.toString(), mQueryParameters.tense);
                }
            }
        }
    }
}
