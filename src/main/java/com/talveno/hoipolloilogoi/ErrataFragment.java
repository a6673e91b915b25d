/*
 * Shows the list of wrongly answered questions passed in when the fragment is created. The list
 * travels as parcelables in the fragment's arguments and is read back in onCreate. It is then
 * handed to a list adapter that fills one row per question with the question text, the correct
 * answer and the player's answer. Both answers are lowercased and shown after an italic heading.
 */
package com.talveno.hoipolloilogoi;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.talveno.hoipolloilogoi.model.Question;

import java.util.ArrayList;

public class ErrataFragment extends Fragment {
  /**
   * Argument key under which newInstance stores the list and onCreate reads it back.
   */
  public static final String ARG_ERRATA = "ARG_ERRATA";

  private ArrayList<Question> mErrata;

  public ErrataFragment() {
    // Required empty public constructor
  }

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @param errata list of incorrect answers.
   * @return A new instance of fragment ErrataFragment.
   */
  public static ErrataFragment newInstance(ArrayList<Question> errata) {
    ErrataFragment fragment = new ErrataFragment();
    Bundle args = new Bundle();
    // Storing the list in the arguments bundle, not only in a field, lets the fragment get it back
    // when the system recreates it.
    args.putParcelableArrayList(ARG_ERRATA, errata);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      mErrata = getArguments().getParcelableArrayList(ARG_ERRATA);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_errata, container, false);
    ListView answerList = rootView.findViewById(R.id.errata_listView);
    // The adapter receives the list read in onCreate, so onCreate must run first, as it does in
    // the normal fragment lifecycle.
    AnswerListAdapter adapter = new AnswerListAdapter(getActivity(), mErrata);
    answerList.setAdapter(adapter);
    return rootView;
  }

  private static class AnswerListAdapter extends ArrayAdapter<Question> {
    private final Activity mActivity;

    public AnswerListAdapter(Activity activity, ArrayList<Question> questions) {
      // Resource id 0 is passed because getView below inflates its own row layout and never uses
      // the adapter's default one.
      super(activity, 0, questions);
      mActivity = activity;
    }

    @NonNull @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
      View view;
      // A recycled row keeps its inflated layout, and only its three texts are overwritten below.
      if (convertView == null) {
        view = mActivity.getLayoutInflater().inflate(R.layout.fragment_wrong_answer, parent, false);
      } else {
        view = convertView;
      }

      Question question = getItem(position);

      TextView questionTextView = view.findViewById(R.id.question_textView);
      TextView correctAnswerTextView = view.findViewById(R.id.correct_answer_textView);
      TextView answerTextView = view.findViewById(R.id.answer_textView);

      questionTextView.setText(question.getQuestion(mActivity));
      correctAnswerTextView.setText(formattedString(
          mActivity.getString(R.string.question_correct_answer_heading),
          question.getCorrectAnswer(mActivity).toLowerCase()));

      // The player's guess is shown the same way as the correct answer: lowercased, with line
      // breaks turned into spaces by formattedString.
      answerTextView.setText(
          formattedString(mActivity.getString(R.string.question_player_answer_heading),
              question.getGuess().toLowerCase()));

      return view;
    }

    /**
     * @param heading to be italicized
     * @param string represents the answer to a question
     * @return a formatted answer string with the heading italicized
     */
    private SpannableStringBuilder formattedString(String heading, String string) {
      // Line breaks become spaces so the answer stays on the heading's line. For example, "a\nb"
      // with heading "Answer:" gives "Answer: a b".
      String answerWithoutLineBreaks = string.replace("\n", " ");
      String formattedString =
          String.format("%s %s", heading, answerWithoutLineBreaks);
      SpannableStringBuilder formattedText = new SpannableStringBuilder(formattedString);

      // The heading comes first in the format string, so it starts at index 0; e.g. a heading of
      // length 8 is italicized over [0, 8).
      final int headingStartIndex = formattedString.indexOf(heading);
      final int headingStopIndex = headingStartIndex + heading.length();

      // The span covers only the heading, so the answer after the space stays upright. Its flags
      // extend the italic style to text inserted at the heading's start but not at its end.
      formattedText.setSpan(new StyleSpan(Typeface.ITALIC),
          headingStartIndex, headingStopIndex,
          Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      return formattedText;
    }
  }
}
