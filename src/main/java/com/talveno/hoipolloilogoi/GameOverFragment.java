/*
 * Scores a finished game and shows the outcome. The game data travels as a serialized string in
 * the fragment arguments and is rebuilt in onCreate, which also derives the correct and asked
 * counts. The first time the view is made, a perfect score pays coins, raises the verb's level and
 * may unlock one locked imago; any other score lists the questions answered incorrectly. The
 * result goes into a child fragment in results_container and a completion event is sent to Flurry.
 * The button starts another game with the same verb and settings.
 */
package com.talveno.hoipolloilogoi;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.flurry.android.FlurryAgent;
import com.talveno.hoipolloilogoi.controller.SoundManager;
import com.talveno.hoipolloilogoi.data.Database;
import com.talveno.hoipolloilogoi.model.Constants;
import com.talveno.hoipolloilogoi.model.GameData;
import com.talveno.hoipolloilogoi.model.Imago;
import com.talveno.hoipolloilogoi.model.Player;
import com.talveno.hoipolloilogoi.model.QueryParameters;
import com.talveno.hoipolloilogoi.model.Question;
import com.talveno.hoipolloilogoi.model.Verb;
import com.talveno.hoipolloilogoi.view.MonsterProfileFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GameOverFragment extends Fragment {
    public static final String ARG_GAME_DATA = "ARG_GAME_DATA";

    /**
     * Both counts stay 0 when the fragment has no arguments.
     */
    private int mNumberCorrect;
    private int mNumberAsked;
    private GameData mGameData;

    public static GameOverFragment newInstance(GameData gameData) {
        GameOverFragment fragment = new GameOverFragment();
        Bundle args = new Bundle();
        args.putString(ARG_GAME_DATA, gameData.serialize());
        fragment.setArguments(args);

        return fragment;
    }

    public GameOverFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mGameData = GameData.create(getArguments().getString(ARG_GAME_DATA));
            mNumberCorrect = mGameData.getTotalCorrect();
            mNumberAsked = mGameData.getQuestions().size();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_over, container, false);

        TextView scoreTextView = view.findViewById(R.id.score_textView);
        // The template takes the correct count first and the asked count second, for example 7 of
        // 10.
        scoreTextView.setText(String.format(getResources().getString(R.string.score_template), mNumberCorrect, mNumberAsked));

        Button menuButton = view.findViewById(R.id.menu_button);
        menuButton.setOnClickListener(v -> {
            practiceVerbAgain();
        });

        // A rebuilt view was scored when first made: its text and results come back by themselves.
        if (savedInstanceState != null) {
            return view;
        }

        Player player = Player.getInstance(getActivity());

        // All Answers Correct
        if (mNumberCorrect == mNumberAsked) {

            SoundManager.getInstance(getActivity()).playEarnedCoin();

            // Coins earned
            int coinsEarned = mGameData.getQueryParameters().getCoinsEarned();
            // earnCoins returns the new total, and that total decides what can be unlocked.
            int currentCoinCount = player.earnCoins(coinsEarned);
            player.incrementLevel(mGameData.getVerb());

            // Only the first imago in the list is unlocked per game, even when the new total would
            // cover several.
            ArrayList<Imago> unlockableMonsters = Database.getInstance(getActivity()).getLockedImagosRequiringLessThan(currentCoinCount);
            if (unlockableMonsters.size() > 0) {

                Imago discoveredMonster = unlockableMonsters.get(0);

                // Unlock the Monster
                Database.getInstance(getActivity()).buyImago(discoveredMonster.getImagoId());
                logUnlockedMonster(discoveredMonster);

                MonsterProfileFragment profileFragment = MonsterProfileFragment.newInstance(discoveredMonster);

                FragmentManager fm = getChildFragmentManager();
                fm.beginTransaction().replace(R.id.results_container, profileFragment).commit();

                scoreTextView.setText(R.string.unlocked_monster);
            }
            else {

                CoinsEarnedFragment coinsEarnedFragment = CoinsEarnedFragment.newInstance(coinsEarned);
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.replace(R.id.results_container, coinsEarnedFragment);
                transaction.commitAllowingStateLoss();
            }
        } else {

            SoundManager.getInstance(requireContext()).playDidNotEarnCoin();

            // Errata. Incorrect questions filtered out, whole results avail from mGameData if needed
            ArrayList<Question> incorrectList = new ArrayList<>();
            // Answers and questions are paired by index: answers [CORRECT, INCORRECT, INCORRECT]
            // with questions q0, q1, q2 give the list q1, q2.
            for (int idx = 0; idx < mGameData.getAnswers().size(); idx++) {
                Constants.Answer result = mGameData.getAnswers().get(idx);
                if (result == Constants.Answer.ANSWER_INCORRECT) {
                    incorrectList.add(mGameData.getQuestions().get(idx));
                }
            }

            ErrataFragment errataFragment = ErrataFragment.newInstance(incorrectList);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.results_container, errataFragment);
            // Runs the transaction at once instead of queueing it.
            transaction.commitNowAllowingStateLoss();
        }

        // Logged after either branch, but not when a rebuilt view returns early above.
        logGameCompleted();

        return view;
    }

    public void goBackToMenu() {
        Intent intent = new Intent(getActivity(), MainMenuActivity.class);
        // If a main menu is already in the task, the activities above it are finished and it comes
        // to the front instead of a new one being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void logGameCompleted() {
        Map<String, String> answersDetailsMap = new HashMap<>();
        answersDetailsMap.put("Verb", mGameData.getVerb().getName());
        answersDetailsMap.put("Forms", mGameData.getVerbFormsAsString());
        answersDetailsMap.put("Correct", String.valueOf(mGameData.getTotalCorrect()));
        // The amount a perfect game pays is logged even when nothing was earned.
        answersDetailsMap.put("Togas_Earned", String.valueOf(mGameData.getQueryParameters().getCoinsEarned()));

        FlurryAgent.logEvent(Constants.FLURRY_GAME_COMPLETED, answersDetailsMap);
    }

    private void logUnlockedMonster(Imago unlockedMonster) {
        Map<String, String> singleAnswerDetails = new HashMap<>();
        singleAnswerDetails.put("Imago", unlockedMonster.getName());
        FlurryAgent.logEvent(Constants.FLURRY_IMAGO_UNLOCKED, singleAnswerDetails);
    }

    private void practiceVerbAgain() {
        // Reuses the finished game's query parameters and verb, so the new game has the same
        // settings.
        Intent intent = new Intent(getActivity(), GameActivity.class);
        intent.putExtra(QueryParameters.QUERY_PARAMETERS_ID, mGameData.getQueryParameters());
        intent.putExtra(Verb.VERB_ID, mGameData.getVerb());
        startActivity(intent);
    }
}
