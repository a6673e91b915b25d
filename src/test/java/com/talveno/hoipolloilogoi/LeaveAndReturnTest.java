/*
 * Checks that a round left part-way is saved and restored, and what quitting does to the saved
 * game. A round is played to a chosen point, and its activity is paused, stopped and destroyed.
 * The Start dialog of the main menu then continues or discards the saved game. Continuing starts a
 * new GameActivity, which must show the same question, choices, typed text and feedback. The saved
 * game lives in shared preferences under GameActivity.GAME_DATA.
 */
package com.talveno.hoipolloilogoi;

import static com.talveno.hoipolloilogoi.GameRoundTest.answer;
import static com.talveno.hoipolloilogoi.GameRoundTest.choose;
import static com.talveno.hoipolloilogoi.GameRoundTest.current;
import static com.talveno.hoipolloilogoi.GameRoundTest.form;
import static com.talveno.hoipolloilogoi.GameRoundTest.marker;
import static com.talveno.hoipolloilogoi.GameRoundTest.start;
import static com.talveno.hoipolloilogoi.GameRoundTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.talveno.hoipolloilogoi.data.Database;
import com.talveno.hoipolloilogoi.model.Form;
import com.talveno.hoipolloilogoi.model.Verb;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class LeaveAndReturnTest extends AppTestCase {

    /**
     * Every round here asks for future indicative active forms. The controller is returned so a
     * test can pause, stop, destroy or resume the activity itself.
     */
    private ActivityController<GameActivity> round(Verb verb) {
        Intent intent = roundIntent(context, verb, parameters(new String[]{"future"}, new String[]{"indicative"}, "active"));
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class, intent);
        controller.setup().windowFocusChanged(true);
        idle();
        return controller;
    }

    /** Main menu, Start, Continue: the intent the player's game comes back with. */
    private Intent continueFromTheMenu() {
        MainMenuActivity menu = Robolectric.setupActivity(MainMenuActivity.class);
        menu.findViewById(R.id.start_button).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Continue the saved game or start a new one?", shadowOf(picker).getMessage().toString());
        // The Start button opens a dialog whose neutral button continues the saved game.
        picker.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void continueReturnsToTheParseQuestionAsLeft() {
        ActivityController<GameActivity> controller = round(verb(DIDOMI, false));
        answer(controller.get(), true);
        View view = current(controller.get()).requireView();
        Form form = form(controller.get());
        // Present is chosen where the asked tense is future, and the answer is checked once, so
        // the question is left after one failed check.
        choose(view, form.person, form.number, "present", "indicative", "active");
        view.findViewById(R.id.check_answer_button).performClick();
        // Taking the activity down to destroyed leaves the round saved for the menu to continue.
        controller.pause().stop().destroy();

        GameActivity activity = start(continueFromTheMenu());

        // The first answer, which was right, is kept, and the half-answered second question is
        // still unanswered.
        assertEquals(context.getColor(R.color.bgColorCorrect), marker(activity, R.id.progress_question_0));
        assertEquals(context.getColor(R.color.scoreUnanswered), marker(activity, R.id.progress_question_1));
        view = current(activity).requireView();
        assertEquals(form.form, form(activity).form);
        assertTrue(view.findViewById(R.id.button_present).isSelected());
        assertEquals("Tense \u274c", text(view, R.id.group_label_tense));
        // The saved parse choices are removed from preferences once they are restored.
        assertFalse(prefs().contains("PARSE_BUTTON_STATES"));

        // Checking the restored wrong answer counts as the second failed check, so the question
        // ends as a miss.
        view.findViewById(R.id.check_answer_button).performClick();
        idle();
        assertEquals(context.getColor(R.color.bgColorIncorrect), marker(activity, R.id.progress_question_1));
    }

    @Test
    public void continueReturnsToTheTypedFormAsLeft() {
        Verb verb = verb(LAMBANO, false);
        // Level 10 makes the second question a typed form.
        Database.getInstance(context).setLevel(verb, 10);
        ActivityController<GameActivity> controller = round(verb);
        answer(controller.get(), true);
        View view = current(controller.get()).requireView();
        ((EditText) view.findViewById(R.id.editText)).setText("\u03bb\u03b7");
        // A wrong text is submitted once, so the question is left after one failed attempt.
        view.findViewById(R.id.key_submit).performClick();
        idle();
        controller.pause().stop().destroy();

        GameActivity activity = start(continueFromTheMenu());

        view = current(activity).requireView();
        assertEquals("\u03bb\u03b7", text(view, R.id.editText));
        assertEquals("Incorrect, try again.", text(view, R.id.feedback_text_view));
        // One more wrong submit now moves on, so the attempt made before leaving still counts.
        view.findViewById(R.id.key_submit).performClick();
        idle();
        assertEquals("Incorrect, let's continue.", text(view, R.id.feedback_text_view));
    }

    @Test
    public void startInsteadOfContinueDropsTheSavedGame() {
        // Pausing alone is enough to store the game.
        round(verb(DIDOMI, false)).pause();
        assertTrue(prefs().contains(GameActivity.GAME_DATA));
        MainMenuActivity menu = Robolectric.setupActivity(MainMenuActivity.class);
        menu.findViewById(R.id.start_button).performClick();

        // The negative button starts over: the saved game is deleted and the verb picker opens.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();

        assertFalse(prefs().contains(GameActivity.GAME_DATA));
        assertEquals(VerbSelectorActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFinishedGameIsNotSaved() {
        ActivityController<GameActivity> controller = round(verb(DIDOMI, true));
        for (int i = 0; i < 10; i++) {
            answer(controller.get(), true);
        }
        // Back from the results must not come to a fresh, unsaved round.
        assertTrue(controller.get().isFinishing());

        // Pausing a finished round writes nothing, so there is nothing to continue.
        controller.pause();

        assertFalse(prefs().contains(GameActivity.GAME_DATA));
    }

    @Test
    public void backAsksBeforeQuitting() {
        ActivityController<GameActivity> controller = round(verb(LAMBANO, true));
        GameActivity activity = controller.get();

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Quit this game?", shadowOf(dialog).getMessage().toString());
        // The negative button goes on playing: the dialog closes, nothing is started, and a later
        // pause still saves.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        controller.pause();
        assertTrue(prefs().contains(GameActivity.GAME_DATA));
        controller.resume();

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        // Confirming quits to the main menu with CLEAR_TOP as the only flag, and the pause after
        // it saves nothing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainMenuActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());
        controller.pause();
        assertFalse(prefs().contains(GameActivity.GAME_DATA));
    }
}
