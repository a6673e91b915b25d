/*
 * Shows the end-of-game screen, a GameOverFragment built from the serialized GameData passed in
 * the GAME_DATA extra. The back key sends the player to the main menu instead of closing the
 * screen.
 */
package com.talveno.hoipolloilogoi;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.talveno.hoipolloilogoi.model.GameData;

public class GameOverActivity extends FragmentActivity {

    public static final String GAME_DATA = "com.talveno.viceverba.GAME_DATA";

    private GameOverFragment gameOverFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_container);

        FragmentManager fm = getSupportFragmentManager();
        // A rebuilt screen, after turning the device, keeps its fragment, so the game is not
        // scored twice.
        if (savedInstanceState != null) {
            // The restored fragment is looked up again so the back key still has one to call.
            gameOverFragment = (GameOverFragment) fm.findFragmentById(R.id.container);
            return;
        }

        Intent intent = getIntent();
        String gameDataString = intent.getStringExtra(GameOverActivity.GAME_DATA);
        GameData gameData = GameData.create(gameDataString);

        gameOverFragment = GameOverFragment.newInstance(gameData);

        fm.beginTransaction().replace(R.id.container, gameOverFragment).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first key-down of a press counts, and returning true skips the default handling
        // that would finish this activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            gameOverFragment.goBackToMenu();

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
