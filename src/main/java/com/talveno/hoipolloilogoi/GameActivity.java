/*
 * Runs one quiz session. It builds the question list from the database, shows each question in
 * turn inside a game fragment, records each answer, and hands the finished session to the results
 * screen. Progress lives in a GameData object, and its answer list doubles as the cursor: the next
 * question's index is the number of answers so far. An unfinished session is written to shared
 * preferences on pause and restored on resume, together with the current question's own saved
 * state. Each answer animates a thumb, and the fragment's animation-complete callback then moves
 * on to the next question.
 */
package com.talveno.hoipolloilogoi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.flurry.android.FlurryAgent;
import com.talveno.hoipolloilogoi.data.Database;
import com.talveno.hoipolloilogoi.data.QuestionList;
import com.talveno.hoipolloilogoi.model.Constants;
import com.talveno.hoipolloilogoi.model.Form;
import com.talveno.hoipolloilogoi.model.GameData;
import com.talveno.hoipolloilogoi.model.Player;
import com.talveno.hoipolloilogoi.model.QueryParameters;
import com.talveno.hoipolloilogoi.model.Question;
import com.talveno.hoipolloilogoi.model.Verb;
import com.talveno.hoipolloilogoi.view.ConfirmGameOverDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Coordinates quiz progression.
 */
public class GameActivity extends FragmentActivity
    implements OnQuestionFragmentInteractionListener, GameFragment.OnFragmentInteractionListener,
    ConfirmGameOverDialogFragment.OnQuitGameListener {

  /**
   * Shared-preferences key for the serialized unfinished game; hasSavedGameData and onResume both
   * test whether it is present.
   */
  public static final String GAME_DATA = "GAME_DATA";

  private GameData mGameData;
  private QuestionFragment currentQuestionFragment;
  /**
   * Cleared once the game ends or is quit, so the next onPause deletes the saved game instead of
   * writing it.
   */
  private Boolean shouldSaveGame;
  private GameFragment gameFragment;

  public static Boolean hasSavedGameData(Context context) {
    String serializedGameData = context.getSharedPreferences(Constants.SHARED_PREFS, MODE_PRIVATE)
        .getString(GAME_DATA, null);
    return serializedGameData != null;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fragment_container);

    gameFragment = GameFragment.newInstance();
    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction ft = fm.beginTransaction();
    ft.replace(R.id.container, gameFragment);
    ft.commit();

    shouldSaveGame = true;

    // A fresh GameData is built from the intent's query parameters and verb; onResume replaces it
    // with saved data when any exists.
    mGameData = new GameData();
    mGameData.setQueryParameters(
        getIntent().getParcelableExtra(QueryParameters.QUERY_PARAMETERS_ID));
    mGameData.setVerb(getIntent().getParcelableExtra(Verb.VERB_ID));
  }

  @Override
  protected void onPause() {
    super.onPause();
    SharedPreferences.Editor editor =
        getSharedPreferences(Constants.SHARED_PREFS, MODE_PRIVATE).edit();
    // Saving needs an unanswered question left and saving still enabled. For example, 10 questions
    // with 4 answers writes the game, while 10 of 10 removes it. The current question fragment
    // also saves its own partial answer.
    if (mGameData.getAnswers().size() != mGameData.getQuestions().size() && shouldSaveGame) {
      editor.putString(GAME_DATA, mGameData.serialize());
      currentQuestionFragment.save();
    } else {
      editor.remove(GAME_DATA);
    }
    editor.apply();
  }

  @Override
  protected void onResume() {
    super.onResume();
    SharedPreferences pref = getSharedPreferences(Constants.SHARED_PREFS, MODE_PRIVATE);
    String gameData = pref.getString(GAME_DATA, null);
    // onResume also runs right after onCreate, so a saved unfinished game takes priority over the
    // new one set up in onCreate.
    if (gameData != null) {
      mGameData = GameData.create(gameData);
      resumeGame();
    } else {
      startGame();
    }
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    // Any window focus change, gained or lost, hides the thumbs.
    gameFragment.hideThumbs();
  }

  private void startGame() {
    Database db = Database.getInstance(this);
    ArrayList<Form> forms = db.getForms(mGameData.getVerb(), mGameData.getQueryParameters());
    mGameData.setVerbForms(forms);
    mGameData.setQuestions(
        QuestionList.selectQuestions(forms, mGameData.getVerb(), Player.getInstance(this).getLevel(mGameData.getVerb())));
    gameFragment.resetResponses(mGameData.getQuestions().size());
    setUIForQuestion(0);
  }

  private void resumeGame() {
    // The answer count is the index of the first unanswered question. For example, 3 answers
    // resume at index 3, the fourth question.
    setUIForQuestion(mGameData.getAnswers().size());
    gameFragment.restoreResponses(mGameData.getAnswers());
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Only the first Back press, not key repeats, opens the quit confirmation; the press is
    // consumed so the activity stays open.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
      showEndGameConfirmationDialog();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  private void setUIForQuestion(int currentQuestionIndex) {
    // Once all questions are answered, the game goes to the results screen and saving stops. The
    // finished game closes, so going back never lands on it.
    if (mGameData.getAnswers().size() == mGameData.getQuestions().size()) {
      shouldSaveGame = false;
      Intent intent = new Intent(this, GameOverActivity.class);
      intent.putExtra(GameOverActivity.GAME_DATA, mGameData.serialize());
      startActivity(intent);
      finish();
    } else {
      Question currentQuestion = mGameData.getQuestions().get(currentQuestionIndex);
      gameFragment.configureQuestionText(currentQuestion.questionType);
      FragmentManager fm = getSupportFragmentManager();
      Verb verb = mGameData.getVerb();
      // The question type picks the fragment: form production gets a FormProductionFragment, and
      // any other type gets a ParseFragment.
      QuestionFragment currentFragment = currentQuestion.questionType == Constants.QuestionType.QuestionTypeFormProduction
          ? FormProductionFragment.getInstance(currentQuestion.form, verb)
          : ParseFragment.newInstance(currentQuestion.form, verb);
      FragmentTransaction ft = fm.beginTransaction();
      ft.setCustomAnimations(R.animator.slide_in_left, R.animator.slide_out_left);
      // The first question goes into the layout's question container; later ones replace the
      // previous fragment in whatever container it occupies.
      if (currentQuestionFragment == null) {
        ft.replace(R.id.question_container, currentFragment, "currentFragment");
      } else {
        ft.replace(currentQuestionFragment.getId(), currentFragment, "currentFragment");
      }
      currentQuestionFragment = currentFragment;
      // commitAllowingStateLoss avoids the exception a plain commit throws after the activity's
      // state has been saved.
      ft.commitAllowingStateLoss();
    }
  }

  @Override
  public void didAnswerCorrectly(String answer) {
    // The index is read before the answer is appended, so the thumb, the guess and the answer all
    // share one slot. For example, with 2 answers recorded, all three use index 2 and the list
    // then grows to 3.
    int index = mGameData.getAnswers().size();
    gameFragment.animateThumbUp(index);
    mGameData.setGuess(mGameData.getAnswers().size(), answer);
    mGameData.getAnswers().add(Constants.Answer.ANSWER_CORRECT);
  }

  @Override
  public void didAnswerIncorrectly(String answer) {
    int index = mGameData.getAnswers().size();
    gameFragment.animateThumbDown(index);
    mGameData.setGuess(mGameData.getAnswers().size(), answer);
    mGameData.getAnswers().add(Constants.Answer.ANSWER_INCORRECT);
  }

  @Override
  public void onAnimationComplete() {
    // Advancing waits for the thumb animation. The new answer count is the next question's index,
    // or it ends the game when it equals the question count.
    setUIForQuestion(mGameData.getAnswers().size());
  }

  private void showEndGameConfirmationDialog() {
    ConfirmGameOverDialogFragment confirmationDialog = new ConfirmGameOverDialogFragment();
    confirmationDialog.show(getFragmentManager(), "confirmation");
  }

  @Override
  public void quitGame() {
    // Disabling saving makes the pause that follows leaving this screen delete the saved game.
    shouldSaveGame = false;

    // Use flurry to track cases where game sessions are abandoned
    Map<String, String> params = new HashMap<>();
    params.put("Verb", mGameData.getVerb().getName());
    params.put("Forms", mGameData.getVerbFormsAsString());
    // This value is the number of questions answered before quitting.
    params.put("Questions", String.valueOf(mGameData.getAnswers().size()));
    FlurryAgent.logEvent(Constants.FLURRY_GAME_ABANDONED, params);

    Intent intent = new Intent(this, MainMenuActivity.class);
    // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing main menu in the task,
    // including this one, instead of stacking a new menu on top.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
  }
}
