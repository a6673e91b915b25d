/*
 * Routes the three main-menu buttons: start, imagines and about. Start checks for a saved game
 * and, when one exists outside tests, asks whether to continue it or start over. Starting over
 * always clears the saved game state from shared preferences before opening verb selection.
 */
package com.talveno.hoipolloilogoi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.talveno.hoipolloilogoi.model.Constants;

public class MenuFragment extends Fragment {

    public MenuFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_main_menu, container, false);

        Button startButton = view.findViewById(R.id.start_button);
        startButton.setOnClickListener(v -> {
            // Under tests the picker is never shown, so each run starts from a cleared state.
            if (GameActivity.hasSavedGameData(requireContext()) && !Constants.isRunningTest()) {
                // Show dialog with options to continue or start
                showGamePicker();
            }
            else {
                removeSavedGameData();
                startNewGame();
            }
        });

        Button imaginesButton = view.findViewById(R.id.imagines_button);
        imaginesButton.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), MonstersActivity.class);
            startActivity(intent);
        });

        Button aboutButton = view.findViewById(R.id.about_button);
        aboutButton.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), AboutActivity.class);
            startActivity(intent);
        });

        return view;
    }

    private void showGamePicker() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Continue is the neutral button and start the negative one; dismissing the dialog does
        // neither.
        builder.setMessage(getString(R.string.continue_or_start))
                .setNeutralButton(getString(R.string.continue_game), (dialog, id) -> continueGame())
                .setNegativeButton(getString(R.string.start_game), (dialog, id) -> startNewGame());

        builder.show();
    }

    private void startNewGame() {
        // Remove old saved data and start new game
        removeSavedGameData();

        Intent intent = new Intent(getActivity(), VerbSelectorActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the game directly, skipping verb selection and leaving the saved state in place.
     */
    private void continueGame() {
        Intent intent = new Intent(getActivity(), GameActivity.class);
        startActivity(intent);
    }

    private void removeSavedGameData() {
        SharedPreferences sharedPreferences = requireContext().getSharedPreferences(Constants.SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
        // The parse button, answer attempt, form-production question and game data keys go
        // together; apply changes the in-memory preferences at once and writes to disk in the
        // background.
        sharedPreferencesEditor.remove(ParseFragment.PARSE_BUTTON_STATES);
        sharedPreferencesEditor.remove(ParseFragment.ANSWER_ATTEMPTS);
        sharedPreferencesEditor.remove(FormProductionFragment.FORM_PRODUCTION_QUESTION_STATE);
        sharedPreferencesEditor.remove(GameActivity.GAME_DATA);
        sharedPreferencesEditor.apply();
    }
}
