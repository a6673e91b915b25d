/*
 * Runs one fill-in question. It shows which verb and which grammatical form to produce, takes
 * input from a custom Greek keyboard wired to the edit text, and grades the answer. The form and
 * verb arrive through the arguments. checkAnswer grades on Done or Enter, allows one retry, and
 * reports the outcome to the host activity through the listener set in onAttach. save writes the
 * typed answer, the feedback and the attempt count to shared preferences; the next onCreateView
 * reads that entry back once and deletes it, so an interrupted question resumes where it stopped.
 */
package com.talveno.hoipolloilogoi;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talveno.greekkeyboard.GreekKeyboard;
import com.talveno.hoipolloilogoi.model.Constants;
import com.talveno.hoipolloilogoi.model.Form;
import com.talveno.hoipolloilogoi.model.FormProductionState;
import com.talveno.hoipolloilogoi.model.Verb;
import com.talveno.hoipolloilogoi.util.Util;
import com.talveno.hoipolloilogoi.view.EditText;
import com.talveno.hoipolloilogoi.view.EditTextListener;

/**
 * Question fragment where the user is asked to produce the requested form.
 * A greek keyboard is made available to facilitate input of Greek characters.
 */
public class FormProductionFragment extends QuestionFragment implements EditTextListener {

  /**
   * Shared-preferences key for the in-progress question; save writes it and onCreateView consumes
   * it.
   */
  public static final String FORM_PRODUCTION_QUESTION_STATE = "FORM_PRODUCTION_QUESTION_STATE";

  public static final String ARG_VERB = "verb_parameter";
  private static final String ARG_FORM = "form_parameter";
  private Form mForm;
  private Verb mVerb;
  private OnQuestionFragmentInteractionListener mListener;
  private EditText formInput;
  private TextView feedbackTextView;
  private int answerAttempts;
  private GreekKeyboard greekKeyboard;

  public static FormProductionFragment getInstance(Form form, Verb verb) {
    FormProductionFragment fragment = new FormProductionFragment();
    Bundle args = new Bundle();
    args.putParcelable(ARG_FORM, form);
    args.putParcelable(ARG_VERB, verb);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      mForm = getArguments().getParcelable(ARG_FORM);
      mVerb = getArguments().getParcelable(ARG_VERB);
    }
    // Attempts start at zero for a new fragment; onCreateView may overwrite this with a restored
    // count.
    answerAttempts = 0;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_question_form_production, container, false);

    // Set up TextView for Conjugate String
    TextView conjugateTextView = rootView.findViewById(R.id.textViewConjugate);
    // An accented verb gets the accented prompt and accented name; any other verb gets the
    // unaccented prompt and plain name.
    int displayStringId = mVerb.getIsAccented()
        ? R.string.provide_the_accented_form : R.string.provide_the_unaccented_form;
    String verbDescription = mVerb.getIsAccented() ? mVerb.getAccentedName() : mVerb.getName();
    String conjugateString =
        String.format(getResources().getString(displayStringId), verbDescription);
    conjugateTextView.setText(conjugateString);

    // Set up TextView for Parameter String
    String parametersString;
    // The parameter line lists voice only when the form has one; otherwise a template with one
    // fewer slot is used.
    if (mForm.voice != null) {
      parametersString = answerWithVoice();
    } else {
      parametersString = answerWithoutVoice();
    }
    TextView parametersTextView = rootView.findViewById(R.id.textViewParameters);
    parametersTextView.setText(parametersString);

    formInput = rootView.findViewById(R.id.editText);

    // Returning true consumes every editor action, not just Done, so none of them falls through to
    // the default handling.
    formInput.setOnEditorActionListener((v, actionId, event) -> {
      if (actionId == EditorInfo.IME_ACTION_DONE) {
        checkAnswer();
      }
      return true;
    });

    formInput.setOnKeyListener((v, keyCode, event) -> {
      // Handle one of the standard variants of Keycode.Enter
      if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
        checkAnswer();
      }
      // Returning false lets the key event continue on to the edit text after grading.
      return false;
    });

    formInput.setEditTextListener(this);

    greekKeyboard = rootView.findViewById(R.id.keyboard);

    // Keep the edit text selectable without showing the soft keyboard on focus.
    formInput.setRawInputType(InputType.TYPE_CLASS_TEXT);
    formInput.setTextIsSelectable(true);
    formInput.setShowSoftInputOnFocus(false);

    // Connect the greekKeyboard to the formInput EditText
    InputConnection inputConnection = formInput.onCreateInputConnection(new EditorInfo());
    greekKeyboard.setInputConnection(inputConnection);

    feedbackTextView = rootView.findViewById(R.id.feedback_text_view);

    Log.d("answers", "Correct form: " + mForm.form);

    if (getActivity() != null) {
      SharedPreferences pref =
          getActivity().getSharedPreferences(Constants.SHARED_PREFS, Context.MODE_PRIVATE);
      // Saved state exists only if save ran before this view was rebuilt. Reading it restores the
      // text, feedback and attempts, and removing it right after means it is applied once and not
      // to a later question.
      String questionStateData = pref.getString(FORM_PRODUCTION_QUESTION_STATE, null);
      if (questionStateData != null) {
        FormProductionState questionState = FormProductionState.create(questionStateData);
        formInput.setText(questionState.getCurrentAnswer());
        feedbackTextView.setText(questionState.getCurrentFeedback());
        answerAttempts = questionState.getAnswerAttempts();
        pref.edit().remove(FORM_PRODUCTION_QUESTION_STATE).apply();
      }
    }
    return rootView;
  }

  @Override
  public void onAttach(Context activity) {
    super.onAttach(activity);
    try {
      mListener = (OnQuestionFragmentInteractionListener) getActivity();
    } catch (ClassCastException e) {
      throw new ClassCastException(getActivity().toString()
          + " must implement OnFragmentInteractionListener");
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Puts focus back in the answer field on every resume.
    formInput.requestFocus();
  }

  private String answerWithVoice() {
    Context context = requireContext();
    return String.format(getString(R.string.parsing_answer_template),
        Util.getLocalizedString(context, mForm.person), Util.getLocalizedString(context, mForm.number),
        Util.getLocalizedString(context, mForm.tense), Util.getLocalizedString(context, mForm.mood),
        Util.getLocalizedString(context, mForm.voice));
  }

  private String answerWithoutVoice() {
    Context context = requireContext();
    return String.format(getString(R.string.parsing_answer_template_no_voice),
        Util.getLocalizedString(context, mForm.person), Util.getLocalizedString(context, mForm.number),
        Util.getLocalizedString(context, mForm.tense), Util.getLocalizedString(context, mForm.mood));
  }

  private void checkAnswer() {
    // Grading needs a context for strings and colors and the activity for the input method
    // manager, so it does nothing while detached.
    if (getContext() == null || getActivity() == null) return;

    // The count rises before grading, so it is 1 on the first answer. Two wrong answers give 1
    // (retry) and then 2 (reported incorrect); a right answer on either try is reported correct.
    answerAttempts++;
    String answer = formInput.getText().toString();
    if (mForm.isCorrect(answer)) {
      feedbackTextView.setText(getString(R.string.correct));
      feedbackTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.QuestionCorrect));
      // The listener records the answer first, and the soft input is then hidden if an input
      // method manager is available.
      mListener.didAnswerCorrectly(answer);
      InputMethodManager imm =
          (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
      if (imm != null) {
        imm.hideSoftInputFromWindow(formInput.getWindowToken(), 0);
      }
    } else if (answerAttempts == 1) {
      // first incorrect attempt; give the user one more chance to answer correctly.
      feedbackTextView.setText(getString(R.string.incorrect_try_again));
      feedbackTextView.setTextColor(
          ContextCompat.getColor(getContext(), R.color.QuestionIncorrect));
    } else {
      // second incorrect answer, notify the user, record the answer, and move on.
      feedbackTextView.setText(getString(R.string.incorrect_lets_continue));
      feedbackTextView.setTextColor(
          ContextCompat.getColor(getContext(), R.color.QuestionIncorrect));
      // Any count above 1 lands here, including a restored count of 1 followed by one more wrong
      // answer.
      mListener.didAnswerIncorrectly(answer);
      InputMethodManager imm =
          (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
      if (imm != null) {
        imm.hideSoftInputFromWindow(formInput.getWindowToken(), 0);
      }
    }
  }

  @Override
  public void save() {
    if (getActivity() == null) return;
    // Only the visible answer, the feedback and the attempt count are stored; the form and verb
    // come back from the fragment arguments.
    String currentAnswer = formInput.getText().toString();
    String currentFeedback = feedbackTextView.getText().toString();
    FormProductionState questionState =
        new FormProductionState(currentAnswer, currentFeedback, answerAttempts);

    SharedPreferences pref = getActivity().getSharedPreferences(Constants.SHARED_PREFS, Context.MODE_PRIVATE);
    // apply writes in the background, and onCreateView deletes the entry again once it has
    // restored it.
    pref.edit().putString(FORM_PRODUCTION_QUESTION_STATE, questionState.serialize()).apply();
  }

  /**
   * Registered on formInput in onCreateView, so it runs whenever the answer field's selection
   * moves.
   */
  @Override
  public void textSelectionDidChange(int selStart, int selEnd) {
    // Re-evaluate the diacritical keys on each selection change.
    greekKeyboard.enableDiacriticalKeys();
  }
}
