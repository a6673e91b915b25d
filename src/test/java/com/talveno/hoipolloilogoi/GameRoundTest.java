/*
 * Tests a single round in GameActivity: the ten questions it draws and saves, the parse screen
 * with its button groups, the typed-form screen on the Greek keyboard, the progress markers and
 * the mute toggle. The static helpers find the question fragment by its "currentFragment" tag and
 * read the question's Form from that fragment's arguments. They also press buttons by resource
 * name and answer a question right or wrong. GameOverTest and LeaveAndReturnTest reuse these
 * helpers to play whole rounds. The first test reads the drawn questions back from the GameData
 * that pausing saves to shared preferences.
 */
package com.talveno.hoipolloilogoi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.talveno.greekkeyboard.GreekKeyboard;
import com.talveno.hoipolloilogoi.controller.SoundManager;

import com.talveno.hoipolloilogoi.data.Database;
import com.talveno.hoipolloilogoi.model.Form;
import com.talveno.hoipolloilogoi.model.GameData;
import com.talveno.hoipolloilogoi.model.QueryParameters;
import com.talveno.hoipolloilogoi.model.Question;
import com.talveno.hoipolloilogoi.model.Verb;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.text.Normalizer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

public class GameRoundTest extends AppTestCase {

    @Test
    public void aRoundForEachVerbAsksTenQuestionsFromTheDatabase() {
        // Each row holds a verb, tense, mood and voice; a null voice builds parameters without
        // one, as in the EIMI row.
        String[][] rounds = {
                {LAMBANO, "aorist", "subjunctive", "passive"},
                {DIDOMI, "present", "optative", "active"},
                {EIMI, "future", "indicative", null}};
        for (String[] round : rounds) {
            // Only the DIDOMI row passes true as the second argument to verb.
            Verb verb = verb(round[0], round[0].equals(DIDOMI));
            QueryParameters parameters = round[3] == null
                    ? parameters(new String[]{round[1]}, new String[]{round[2]})
                    : parameters(new String[]{round[1]}, new String[]{round[2]}, round[3]);
            ActivityController<GameActivity> controller =
                    Robolectric.buildActivity(GameActivity.class, roundIntent(context, verb, parameters)).setup();
            GameActivity activity = controller.get();
            idle();

            // Checking the first and last of the ten progress cells shows the whole bar starts
            // unanswered.
            int unanswered = context.getColor(R.color.scoreUnanswered);
            for (int id : new int[]{R.id.progress_question_0, R.id.progress_question_9}) {
                assertEquals(unanswered, ((ColorDrawable) activity.findViewById(id).getBackground()).getColor());
            }
            String instructions = ((TextView) activity.findViewById(R.id.question_type_text_view)).getText().toString();
            assertTrue(instructions, instructions.equals("Parse the form") || instructions.equals("Give the form"));
            assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("currentFragment").getView());

            // Pausing writes the game to preferences under GAME_DATA, and that is how the drawn
            // questions are reached here.
            controller.pause();
            GameData game = GameData.create(prefs().getString(GameActivity.GAME_DATA, null));
            ArrayList<Question> questions = game.getQuestions();
            assertEquals(10, questions.size());
            ArrayList<Form> rows = Database.getInstance(context).getForms(verb, parameters);
            // Every question must match some database row on spelling, person and number, and must
            // keep the asked tense and voice; in the EIMI row the voice must be null.
            for (Question question : questions) {
                boolean found = false;
                for (Form row : rows) {
                    found |= row.form.equals(question.form.form) && row.person.equals(question.form.person)
                            && row.number.equals(question.form.number);
                }
                assertTrue(question.form.toString(), found);
                assertEquals(round[1], question.form.tense);
                assertEquals(round[3], question.form.voice);
            }
            // Destroying the activity and clearing the preferences keeps one row's saved game from
            // carrying into the next row.
            controller.destroy();
            prefs().edit().clear().commit();
        }
    }

    /**
     * Each question is shown in a fragment with this tag, so after a question is replaced this
     * returns the new fragment.
     */
    static Fragment current(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("currentFragment");
    }

    static Form form(FragmentActivity activity) {
        // The question's Form travels in the fragment's arguments under "form_parameter";
        // requireArguments throws if the fragment has none.
        return current(activity).requireArguments().getParcelable("form_parameter");
    }

    static void choose(View parse, String... baseNames) {
        for (String baseName : baseNames) {
            // Buttons are found by resource name, so "first" presses button_first; a name with no
            // such id makes getIdentifier return 0, and no view is found to click.
            int id = parse.getResources().getIdentifier("button_" + baseName, "id", parse.getContext().getPackageName());
            parse.findViewById(id).performClick();
        }
    }

    /** Answers the question on screen, wrongly twice or rightly at once, and waits for the next. */
    static void answer(FragmentActivity activity, boolean right) {
        View view = current(activity).requireView();
        Form form = form(activity);
        if (current(activity) instanceof ParseFragment) {
            // A wrong parse keeps the right person, number and mood and picks "present" as the
            // tense. The voice group is pressed only when the form has a voice.
            choose(view, form.person, form.number, right ? form.tense : "present", form.mood);
            if (form.voice != null) choose(view, form.voice);
            view.findViewById(R.id.check_answer_button).performClick();
            // A first failed check leaves the question open, as
            // parseQuestionBuildsTheAnswerAndChecksEachGroup shows. Checking the same answer again
            // ends the question as a miss.
            if (!right) view.findViewById(R.id.check_answer_button).performClick();
        } else {
            EditText input = view.findViewById(R.id.editText);
            // A right answer types the first of the slash-separated spellings; a wrong one enters
            // a single character.
            input.setText(right ? form.form.split("/")[0] : "\u03bb");
            view.findViewById(R.id.key_submit).performClick();
            idle();
            // As with parsing, only the second wrong submit ends the question, which
            // secondWrongFormMovesOn asserts.
            if (!right) {
                view.findViewById(R.id.key_submit).performClick();
                idle();
            }
        }
        // Moving the main looper two seconds on lets the delayed switch to the next question and
        // the progress colour happen before the caller continues.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    static GameActivity start(Intent intent) {
        // Window focus is reported as well, because setup() alone does not do it.
        GameActivity activity = Robolectric.buildActivity(GameActivity.class, intent).setup().windowFocusChanged(true).get();
        idle();
        return activity;
    }

    private GameActivity start(Verb verb, QueryParameters parameters) {
        return start(roundIntent(context, verb, parameters));
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Progress cells show their state as a plain ColorDrawable background; the cast throws if a
     * cell has any other kind of background.
     */
    static int marker(Activity activity, int id) {
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void parseQuestionBuildsTheAnswerAndChecksEachGroup() {
        GameActivity activity = start(verb(DIDOMI, false),
                parameters(new String[]{"future"}, new String[]{"indicative"}, "active"));
        View view = current(activity).requireView();
        Form form = form(activity);
        assertTrue(Arrays.asList(form.form.split("/")).contains(text(view, R.id.form_label)));
        // There are five blank slots, one for each group: person, number, tense, mood and voice.
        assertEquals("___ ___ ___ ___ ___", text(view, R.id.answer));
        assertFalse(view.findViewById(R.id.check_answer_button).isEnabled());

        // Any person other than the asked one is chosen, so only the person group is wrong.
        String wrongPerson = form.person.equals("first") ? "second" : "first";
        choose(view, wrongPerson, form.number, "future", "indicative");
        // With four of the five groups chosen the check button stays disabled; choosing the voice
        // makes five.
        assertFalse(view.findViewById(R.id.check_answer_button).isEnabled());
        choose(view, "active");
        assertTrue(view.findViewById(R.id.check_answer_button).isEnabled());
        // The person slot shows the string resource named after the person, while number, tense,
        // mood and voice show as given.
        assertEquals(context.getString(context.getResources().getIdentifier(wrongPerson, "string", context.getPackageName()))
                + " " + form.number + " future indicative active", text(view, R.id.answer));

        view.findViewById(R.id.check_answer_button).performClick();
        assertEquals("Person \u274c", text(view, R.id.group_label_person));
        assertEquals("Tense \u2714", text(view, R.id.group_label_tense));
        // A wrong check only marks the groups, and the first progress cell stays unanswered.
        assertEquals(context.getColor(R.color.scoreUnanswered), marker(activity, R.id.progress_question_0));

        choose(view, form.person);
        // Changing a group's choice clears its mark.
        assertEquals("Person", text(view, R.id.group_label_person));
        view.findViewById(R.id.check_answer_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A retry after one wrong check still scores the question as correct.
        assertEquals(context.getColor(R.color.bgColorCorrect), marker(activity, R.id.progress_question_0));

        answer(activity, false);
        assertEquals(context.getColor(R.color.bgColorIncorrect), marker(activity, R.id.progress_question_1));
    }

    @Test
    public void rightParseOfAnotherRowWithTheSameSpellingCounts() {
        // The spelling asserted below holds whichever of the two moods was drawn, so the
        // indicative and imperative rows share it.
        QueryParameters parameters = parameters(new String[]{"present"}, new String[]{"indicative", "imperative"}, "active");
        parameters.setPerson(new ArrayList<>(Arrays.asList("second")));
        parameters.setNumber(new ArrayList<>(Arrays.asList("plural")));
        GameActivity activity = start(verb(LAMBANO, true), parameters);
        Form form = form(activity);
        assertEquals("\u03bb\u03b1\u03bc\u03b2\u03ac\u03bd\u03b5\u03c4\u03b5", form.form);

        View view = current(activity).requireView();
        // The mood other than the asked one is chosen, so only a match on spelling with another
        // row can make this answer correct.
        choose(view, "second", "plural", "present", form.mood.equals("indicative") ? "imperative" : "indicative", "active");
        view.findViewById(R.id.check_answer_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(context.getColor(R.color.bgColorCorrect), marker(activity, R.id.progress_question_0));
    }

    @Test
    public void formWithoutVoiceHidesTheVoiceGroup() {
        GameActivity activity = start(verb(EIMI, false), parameters(new String[]{"present"}, new String[]{"subjunctive"}));
        View view = current(activity).requireView();

        // A form without a voice hides the voice buttons, and the check needs only four groups.
        assertEquals(View.GONE, view.findViewById(R.id.voice_button_group).getVisibility());
        choose(view, "third", "plural", "present", "subjunctive");
        // "third" shows as its string resource, "3rd".
        assertEquals("3rd plural present subjunctive", text(view, R.id.answer));
        assertTrue(view.findViewById(R.id.check_answer_button).isEnabled());
    }

    @Test
    public void formProductionIsTypedOnTheGreekKeyboard() {
        Verb verb = verb(LAMBANO, true);
        // With level 10 set, the second question of this round is a typed form, as the assertion
        // below confirms.
        Database.getInstance(context).setLevel(verb, 10);
        QueryParameters parameters = parameters(new String[]{"present"}, new String[]{"subjunctive"}, "active");
        parameters.setPerson(new ArrayList<>(Arrays.asList("first")));
        GameActivity activity = start(verb, parameters);
        // A right first answer moves on to the typed question.
        answer(activity, true);

        assertTrue(current(activity) instanceof FormProductionFragment);
        assertEquals("Give the form", text(activity.findViewById(android.R.id.content), R.id.question_type_text_view));
        View view = current(activity).requireView();
        Form form = form(activity);
        assertEquals("Give the accented form of \u03bb\u03b1\u03bc\u03b2\u03ac\u03bd\u03c9:", text(view, R.id.textViewConjugate));
        assertEquals("1st " + form.number + " present subjunctive active", text(view, R.id.textViewParameters));

        GreekKeyboard keyboard = view.findViewById(R.id.keyboard);
        EditText input = view.findViewById(R.id.editText);
        // The right form is typed with one extra final letter, so the first submit fails.
        type(keyboard, form.form + "\u03bd");
        assertFalse(keyboard.findViewWithTag("\u0384").isEnabled());
        keyboard.findViewById(R.id.key_submit).performClick();
        idle();
        assertEquals("Incorrect, try again.", text(view, R.id.feedback_text_view));

        // Delete removes one character and leaves exactly the right form.
        keyboard.findViewById(R.id.key_delete).performClick();
        assertEquals(form.form, input.getText().toString());
        keyboard.findViewById(R.id.key_submit).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(context.getColor(R.color.bgColorCorrect), marker(activity, R.id.progress_question_1));
    }

    @Test
    public void secondWrongFormMovesOn() {
        Verb verb = verb(DIDOMI, false);
        // Level 10 again makes the second question a typed form.
        Database.getInstance(context).setLevel(verb, 10);
        GameActivity activity = start(verb, parameters(new String[]{"aorist"}, new String[]{"indicative"}, "passive"));
        answer(activity, true);
        Fragment asked = current(activity);
        View view = asked.requireView();

        ((EditText) view.findViewById(R.id.editText)).setText("\u03b4");
        // The same wrong character is submitted twice: the first submit asks for another try and
        // the second moves on.
        view.findViewById(R.id.key_submit).performClick();
        idle();
        view.findViewById(R.id.key_submit).performClick();
        idle();

        assertEquals("Incorrect, let's continue.", text(view, R.id.feedback_text_view));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(context.getColor(R.color.bgColorIncorrect), marker(activity, R.id.progress_question_1));
        // After the two-second delay a new fragment has replaced the one that was asked.
        assertNotSame(asked, current(activity));
    }

    @Test
    public void afterTheTenthAnswerTheGameIsOver() {
        GameActivity activity = start(verb(LAMBANO, false),
                parameters(new String[]{"aorist"}, new String[]{"optative"}, "active", "passive"));
        for (int i = 0; i < 10; i++) {
            // Only the fifth answer, index 4, is wrong, which gives 9 correct.
            answer(activity, i != 4);
        }

        assertEquals(context.getColor(R.color.bgColorIncorrect), marker(activity, R.id.progress_question_4));
        assertEquals(context.getColor(R.color.bgColorCorrect), marker(activity, R.id.progress_question_9));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameOverActivity.class.getName(), started.getComponent().getClassName());
        // The finished game reaches GameOverActivity as a string extra under GAME_DATA and is
        // parsed with GameData.create.
        GameData game = GameData.create(started.getStringExtra(GameOverActivity.GAME_DATA));
        assertEquals(9, game.getTotalCorrect());
    }

    @Test
    public void muteSilencesClicksAndIsKept() throws Exception {
        Verb verb = verb(LAMBANO, false);
        Database.getInstance(context).setLevel(verb, 10);
        GameActivity activity = start(verb,
                parameters(new String[]{"present"}, new String[]{"indicative"}, "active"));
        View audio = activity.findViewById(R.id.audio_toggle);
        assertFalse(audio.isSelected());

        // One click mutes: the toggle is selected, the flag is stored, and the toggle's own click
        // sound is turned off.
        audio.performClick();
        idle();

        assertTrue(audio.isSelected());
        assertTrue(prefs().getBoolean(SoundManager.AUDIO_MUTED, false));
        assertFalse(audio.isSoundEffectsEnabled());
        answer(activity, true);
        // Keys in a fragment created after muting start with their click sounds off.
        View key = ((ViewGroup) current(activity).requireView().findViewById(R.id.keyboard)).findViewById(R.id.key_space);
        assertFalse(key.isSoundEffectsEnabled());
        audio.performClick();
        idle();
        // Unmuting turns sounds back on for keys already on screen.
        assertTrue(key.isSoundEffectsEnabled());
        // A third click mutes again, so the stored flag is true when the singletons are rebuilt.
        audio.performClick();

        resetSingletons();
        // A freshly built SoundManager reads the muted state back from preferences.
        assertTrue(SoundManager.getInstance(context).getIsMuted().get());
    }

    /** Types the text key by key: each letter, then the marks it carries. */
    static void type(GreekKeyboard keyboard, String text) {
        // In this string, each mark is followed by the tag of the key that types it.
        String marks = "\u0301\u0384\u0300\u1fef\u0342\u1fc0\u0313\u1fbf\u0314\u1ffe\u0345\u037a";
        // NFD splits each accented letter into its base letter followed by combining marks, so
        // every part becomes its own key press.
        for (char key : Normalizer.normalize(text, Normalizer.Form.NFD).toCharArray()) {
            int mark = marks.indexOf(key);
            // A character found in marks is swapped for the character after it before the key is
            // looked up.
            if (mark >= 0) key = marks.charAt(mark + 1);
            View view = keyboard.findViewWithTag(String.valueOf(key));
            // A key with no matching tag is looked up by its button text instead.
            if (view == null) {
                view = findKey(keyboard, String.valueOf(key));
            }
            // If neither lookup finds a key, view is null and the click throws
            // NullPointerException.
            view.performClick();
        }
    }

    /**
     * Searches depth first and returns the first Button whose text equals letter, or null if the
     * tree has none.
     */
    private static View findKey(ViewGroup group, String letter) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button && letter.equals(((Button) child).getText().toString())) return child;
            if (child instanceof ViewGroup) {
                View found = findKey((ViewGroup) child, letter);
                if (found != null) return found;
            }
        }
        return null;
    }
}
