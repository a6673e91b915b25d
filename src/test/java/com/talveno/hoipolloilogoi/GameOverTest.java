/*
 * Plays complete ten-question rounds in GameActivity and checks what GameOverActivity then shows,
 * awards and starts. Each test answers a round with the shared helpers of GameRoundTest and opens
 * the results screen from the intent the finished round started. The controller is kept in a field
 * so a test can recreate the screen. Awards are read back from the Database singleton. Sounds are
 * checked through the Robolectric shadow of the SoundPool held by the SoundManager singleton.
 */
package com.talveno.hoipolloilogoi;

import static com.talveno.hoipolloilogoi.GameRoundTest.answer;
import static com.talveno.hoipolloilogoi.GameRoundTest.start;
import static com.talveno.hoipolloilogoi.GameRoundTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.media.SoundPool;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talveno.hoipolloilogoi.controller.SoundManager;
import com.talveno.hoipolloilogoi.data.Database;
import com.talveno.hoipolloilogoi.model.Imago;
import com.talveno.hoipolloilogoi.model.QueryParameters;
import com.talveno.hoipolloilogoi.model.Verb;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

public class GameOverTest extends AppTestCase {

    /**
     * Set by play and used to recreate the results screen; each call to play replaces it.
     */
    private ActivityController<GameOverActivity> controller;

    /** Plays a whole round, missing the questions at the given places, and opens its game over. */
    private GameOverActivity play(Verb verb, QueryParameters parameters, Integer... missed) {
        // Every index in missed is answered wrongly and every other index rightly, so play(verb,
        // parameters, 0, 3) gives 8 of 10 correct; an index outside 0 to 9 changes nothing.
        GameActivity game = start(roundIntent(context, verb, parameters));
        for (int i = 0; i < 10; i++) {
            answer(game, !Arrays.asList(missed).contains(i));
        }
        // getNextStartedActivity returns the intent recorded by the tenth answer, so the results
        // screen gets exactly what the round passed on.
        Intent over = shadowOf(game).getNextStartedActivity();
        controller = Robolectric.buildActivity(GameOverActivity.class, over).setup();
        idle();
        return controller.get();
    }

    private SoundPool soundPool() throws Exception {
        // The pool is a private field and is read by reflection to reach the instance the
        // singleton plays through. Renaming the field breaks these tests at run time, not at
        // compile time.
        Field pool = SoundManager.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        return (SoundPool) pool.get(SoundManager.getInstance(context));
    }

    @Test
    public void perfectRoundEarnsCoinsALevelAndTheFirstAffordableMonster() throws Exception {
        Verb verb = verb(LAMBANO, false);
        GameOverActivity activity = play(verb, parameters(new String[]{"present", "aorist"},
                new String[]{"indicative", "subjunctive", "optative", "imperative"}, "active", "passive"));

        // A perfect round with a monster in reach shows the unlock message in place of the score.
        // The first monster in the list, Cerberus, becomes owned and the second stays unowned.
        assertEquals("You unlocked a monster!", text(activity.findViewById(R.id.container), R.id.score_textView));
        assertEquals(7, Database.getInstance(context).getCoins());
        assertEquals(2, Database.getInstance(context).getLevel(verb));
        List<Imago> monsters = Database.getInstance(context).getImagines();
        assertTrue(monsters.get(0).getIsOwned());
        assertFalse(monsters.get(1).getIsOwned());
        assertEquals("Cerberus", text(activity.findViewById(R.id.results_container), R.id.monster_name_textView));
        // The test reports that the cheer finished loading; the assertion after it shows the sound
        // is played once that load is signalled.
        shadowOf(soundPool()).notifyResourceLoaded(R.raw.crowd_cheer, true);
        assertTrue(shadowOf(soundPool()).wasResourcePlayed(R.raw.crowd_cheer));

        // Turning the device rebuilds the screen: the same result shows, nothing is awarded again.
        activity = controller.recreate().get();
        idle();
        assertEquals("You unlocked a monster!", text(activity.findViewById(R.id.container), R.id.score_textView));
        assertEquals("Cerberus", text(activity.findViewById(R.id.results_container), R.id.monster_name_textView));
        assertEquals(7, Database.getInstance(context).getCoins());
        assertEquals(2, Database.getInstance(context).getLevel(verb));
        assertFalse(Database.getInstance(context).getImagines().get(1).getIsOwned());
        // Back leaves the results for the main menu rather than returning to the finished round.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(MainMenuActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void perfectRoundWithNothingAffordableShowsTheCoins() {
        Verb verb = verb(EIMI, true);
        // A level of 10 set before a perfect round is still 10 after it. The three coins earned
        // unlock nothing, so the coins line shows instead of a monster.
        Database.getInstance(context).setLevel(verb, 10);
        GameOverActivity activity = play(verb, parameters(new String[]{"present"}, new String[]{"indicative", "optative"}));

        assertEquals("10 of 10 correct", text(activity.findViewById(R.id.container), R.id.score_textView));
        assertEquals("3 coins earned", text(activity.findViewById(R.id.results_container), R.id.coins_earned_textView));
        assertEquals(3, Database.getInstance(context).getCoins());
        assertEquals(10, Database.getInstance(context).getLevel(verb));
    }

    @Test
    public void missesAreListedWithTheirAnswers() throws Exception {
        // Muting before the round means the results screen starts in the muted state.
        SoundManager.getInstance(context).setIsMuted(true);
        Verb verb = verb(DIDOMI, true);
        // At level 4 the first question of this round is a parse and the fourth is a typed form,
        // as the two errata entries below show.
        Database.getInstance(context).setLevel(verb, 4);
        GameOverActivity activity = play(verb,
                parameters(new String[]{"future"}, new String[]{"indicative"}, "passive"), 0, 3);

        // Misses at indexes 0 and 3 leave 8 right, and no coins are earned.
        assertEquals("8 of 10 correct", text(activity.findViewById(R.id.container), R.id.score_textView));
        assertEquals(0, Database.getInstance(context).getCoins());
        // Muted, the sympathy sound is not even loaded.
        SoundPool pool = soundPool();
        // The shadow rejects a load notification for a resource that was never loaded.
        assertThrows(IllegalArgumentException.class, () -> shadowOf(pool).notifyResourceLoaded(R.raw.crowd_sympathy, true));
        // Only the missed questions are listed, in the order they were asked.
        ListAdapter errata = ((ListView) activity.findViewById(R.id.errata_listView)).getAdapter();
        assertEquals(2, errata.getCount());

        View parse = errata.getView(0, null, null);
        assertTrue(text(parse, R.id.question_textView).startsWith("Parse "));
        assertTrue(text(parse, R.id.correct_answer_textView).endsWith(" future indicative passive"));
        // The wrong parse picked "present" in place of the asked future, which gives the expected
        // ending.
        assertTrue(text(parse, R.id.answer_textView).endsWith(" present indicative passive"));
        Spanned heading = (Spanned) ((TextView) parse.findViewById(R.id.correct_answer_textView)).getText();
        StyleSpan italic = heading.getSpans(0, heading.length(), StyleSpan.class)[0];
        assertEquals(Typeface.ITALIC, italic.getStyle());
        // Only the label is italic: the span ends at "Correct answer:".length(), which is 15
        // characters, before the answer itself.
        assertEquals("Correct answer:".length(), heading.getSpanEnd(italic));

        View production = errata.getView(1, null, null);
        assertTrue(text(production, R.id.question_textView), text(production, R.id.question_textView)
                .startsWith("Give the accented ") && text(production, R.id.question_textView).endsWith(" future indicative passive of \u03b4\u03af\u03b4\u03c9\u03bc\u03b9"));
        assertTrue(text(production, R.id.correct_answer_textView).startsWith("Correct answer: \u03b4\u03bf\u03b8"));
        // The wrong typed answer is the single character that answer enters for a miss.
        assertEquals("Your answer: \u03bb", text(production, R.id.answer_textView));
    }

    @Test
    public void practiseAgainOrBackToTheMenu() {
        Verb verb = verb(EIMI, false);
        QueryParameters parameters = parameters(new String[]{"imperfect"}, new String[]{"indicative"});
        // Only the last question, index 9, is missed.
        GameOverActivity activity = play(verb, parameters, 9);

        // The button with id menu_button starts a new round, not the menu. Its intent carries the
        // same verb and the same parameters, compared through toString.
        activity.findViewById(R.id.menu_button).performClick();
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(EIMI, ((Verb) again.getParcelableExtra(Verb.VERB_ID)).getName());
        assertEquals(parameters.toString(), again.getParcelableExtra(QueryParameters.QUERY_PARAMETERS_ID).toString());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent menu = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainMenuActivity.class.getName(), menu.getComponent().getClassName());
        // Comparing the whole flag set means CLEAR_TOP is the only flag on the intent.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, menu.getFlags());
    }
}
