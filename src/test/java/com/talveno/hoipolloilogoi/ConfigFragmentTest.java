/*
 * Robolectric tests of the round set-up screen, opened in ConfigActivity for a chosen verb. They
 * click tense, mood and voice buttons by id, then check headers, enabled and selected buttons, the
 * coin text, the intent that Play starts and the choice kept in shared preferences. open always
 * passes the verb unaccented. Expected texts are the English strings the screen shows.
 */
package com.talveno.hoipolloilogoi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.talveno.hoipolloilogoi.model.QueryParameters;
import com.talveno.hoipolloilogoi.model.Verb;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.Arrays;

public class ConfigFragmentTest extends AppTestCase {

    /**
     * The verb travels as an intent extra under VERB_ID. setup takes the activity through create,
     * start and resume, so the fragment's views exist before the test looks them up.
     */
    private ConfigActivity open(String verbName) {
        Intent intent = new Intent(context, ConfigActivity.class).putExtra(Verb.VERB_ID, verb(verbName, false));
        return Robolectric.buildActivity(ConfigActivity.class, intent).setup().get();
    }

    /**
     * Clicks run in the order given, so each one sees the state left by the earlier ones.
     */
    private static void click(Activity activity, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void validChoiceShowsCoinsAndPlayStartsTheRound() {
        ConfigActivity activity = open(LAMBANO);
        // Before any choice, the header asks for a tense, Play is disabled and the coin text is
        // empty.
        assertEquals("Select a tense", text(activity, R.id.group_label_tense));
        assertFalse(activity.findViewById(R.id.button_play).isEnabled());
        assertEquals("", text(activity, R.id.earnable_coins_textView));

        // Two tenses, one mood and one voice make a complete choice, so the header changes to a
        // plain label.
        click(activity, R.id.button_present, R.id.button_aorist, R.id.button_indicative, R.id.button_active);

        assertEquals("Tense", text(activity, R.id.group_label_tense));
        // For LAMBANO with present and aorist, indicative and active, four coins are offered.
        assertEquals("Answer all correctly to earn 4 coins", text(activity, R.id.earnable_coins_textView));
        click(activity, R.id.button_play);
        // getNextStartedActivity returns the intent Play passed to startActivity, without
        // launching GameActivity.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        QueryParameters parameters = started.getParcelableExtra(QueryParameters.QUERY_PARAMETERS_ID);
        // Values arrive as lower-case names, in the form Mood and Tense give from toString.
        assertEquals(Arrays.asList("present", "aorist"), parameters.tense);
        assertEquals(Arrays.asList("active"), parameters.voice);
        assertEquals(LAMBANO, ((Verb) started.getParcelableExtra(Verb.VERB_ID)).getName());
        // Play also saves the choice, in serialized form, under this preference key.
        assertTrue(prefs().getString("HPL_SHARED_PREFERENCE_QUERY_PARAMETERS", "").contains("aorist"));
    }

    @Test
    public void buttonsDeselectAndHeadersAskAgain() {
        ConfigActivity activity = open(LAMBANO);
        click(activity, R.id.button_present, R.id.button_indicative, R.id.button_active);

        // A second click on a selected button clears it, and the voice header asks again.
        click(activity, R.id.button_active);

        assertFalse(activity.findViewById(R.id.button_active).isSelected());
        assertEquals("Select a voice", text(activity, R.id.group_label_voice));
        assertFalse(activity.findViewById(R.id.button_play).isEnabled());
    }

    @Test
    public void imperativeFollowsPresentOrAorist() {
        ConfigActivity activity = open(LAMBANO);
        View imperative = activity.findViewById(R.id.button_imperative);
        // Imperative starts disabled while no tense is chosen.
        assertFalse(imperative.isEnabled());

        click(activity, R.id.button_present, R.id.button_indicative, R.id.button_imperative);
        assertTrue(imperative.isSelected());

        // Deselecting present, the only chosen tense with an imperative, disables imperative and
        // clears its selection. The mood sent is then just indicative.
        click(activity, R.id.button_present);
        assertFalse(imperative.isEnabled());
        assertFalse(imperative.isSelected());
        click(activity, R.id.button_future, R.id.button_active);
        QueryParameters parameters = playAndGetParameters(activity);
        assertEquals(Arrays.asList("indicative"), parameters.mood);
    }

    @Test
    public void subjunctiveOnlyWithATenseThatHasOne() {
        ConfigActivity activity = open(LAMBANO);
        View subjunctive = activity.findViewById(R.id.button_subjunctive);
        // Subjunctive is chosen first; imperfect, a tense without one, then disables and deselects
        // it. Choosing perfect enables it again.
        click(activity, R.id.button_subjunctive, R.id.button_imperfect);

        assertFalse(subjunctive.isEnabled());
        assertFalse(subjunctive.isSelected());

        click(activity, R.id.button_perfect);
        assertTrue(subjunctive.isEnabled());
    }

    @Test
    public void eimiHasNoVoiceAndFewerTenses() {
        ConfigActivity activity = open(EIMI);
        // EIMI has no voice, so both the voice group and its label are hidden, and the tenses it
        // lacks are disabled.
        assertEquals(View.GONE, activity.findViewById(R.id.voice_button_group).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.group_label_voice).getVisibility());
        for (int id : new int[]{R.id.button_aorist, R.id.button_perfect, R.id.button_pluperfect}) {
            assertFalse(activity.findViewById(id).isEnabled());
        }

        // Choosing optative disables imperfect, which has only indicative, but leaves future,
        // which has an optative.
        click(activity, R.id.button_optative);
        assertFalse(activity.findViewById(R.id.button_imperfect).isEnabled());
        assertTrue(activity.findViewById(R.id.button_future).isEnabled());

        // Future is selected, optative is cleared by a second click, and subjunctive is added.
        // Future has no subjunctive, so it is disabled and deselected.
        click(activity, R.id.button_future, R.id.button_optative, R.id.button_subjunctive);
        assertFalse(activity.findViewById(R.id.button_future).isEnabled());
        assertFalse(activity.findViewById(R.id.button_future).isSelected());

        click(activity, R.id.button_indicative);
        // Once indicative is chosen as well, imperfect is enabled again.
        assertTrue(activity.findViewById(R.id.button_imperfect).isEnabled());
        click(activity, R.id.button_present, R.id.button_imperfect);
        QueryParameters parameters = playAndGetParameters(activity);
        assertEquals(Arrays.asList("present", "imperfect"), parameters.tense);
        // With no voice group for EIMI, voice stays null.
        assertEquals(null, parameters.voice);
    }

    @Test
    public void playWithAChoiceTheVerbLacksAsksAgain() {
        // Seeds a saved choice of aorist, imperative and active, none of which EIMI can use,
        // before the screen opens.
        prefs().edit().putString("HPL_SHARED_PREFERENCE_QUERY_PARAMETERS",
                parameters(new String[]{"aorist"}, new String[]{"imperative"}, "active").serialize()).commit();
        ConfigActivity activity = open(EIMI);

        click(activity, R.id.button_play);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please Try Again", shadowOf(dialog).getTitle().toString());
        // The tense and mood from the saved choice don't apply, so the message lists both missing
        // groups, separated by a blank line, and nothing is started.
        assertEquals("Select at least one Tense\n\nSelect at least one Mood", shadowOf(dialog).getMessage().toString());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backSavesTheChoiceForTheNextVisit() {
        // As on a phone, where the set-up screen itself holds the focus that back keys go to.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        ConfigActivity activity = open(DIDOMI);
        click(activity, R.id.button_perfect, R.id.button_optative, R.id.button_passive);

        // A single back key-down event is enough to save the choice.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        // A new screen for the same verb restores all three selections, with Play enabled and no
        // clicks made.
        ConfigActivity again = open(DIDOMI);
        assertTrue(again.findViewById(R.id.button_perfect).isSelected());
        assertTrue(again.findViewById(R.id.button_optative).isSelected());
        assertTrue(again.findViewById(R.id.button_passive).isSelected());
        assertFalse(again.findViewById(R.id.button_active).isSelected());
        assertTrue(again.findViewById(R.id.button_play).isEnabled());
    }

    /**
     * Returns the parameters from the intent Play started. If Play started nothing, this throws
     * NullPointerException.
     */
    private static QueryParameters playAndGetParameters(Activity activity) {
        click(activity, R.id.button_play);
        return shadowOf(activity).getNextStartedActivity().getParcelableExtra(QueryParameters.QUERY_PARAMETERS_ID);
    }
}
