/*
 * Robolectric tests that start the main menu activity and check what it shows and does. One test
 * checks the three button labels and that a "New verbs" alert appears on start. Another seeds
 * three saved-game preference keys, presses Start, and expects the keys gone and the verb list
 * launched. The last marks every verb as not new through the database singleton first and expects
 * no alert at all.
 */
package com.talveno.hoipolloilogoi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainMenuTest extends AppTestCase {

    @Test
    public void startShowsTheMenuAndAlertsNewVerbs() {
        MainMenuActivity activity = Robolectric.setupActivity(MainMenuActivity.class);

        assertEquals("Start", ((Button) activity.findViewById(R.id.start_button)).getText().toString());
        assertEquals("Monsters", ((Button) activity.findViewById(R.id.imagines_button)).getText().toString());
        assertEquals("About", ((Button) activity.findViewById(R.id.about_button)).getText().toString());
        // Robolectric records dialogs instead of drawing them, and getLatestAlertDialog returns
        // the newest one. This checks the dialog the activity raised during setup, so the test
        // relies on the starting data holding at least one new verb.
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("New verbs", shadowOf(alert).getTitle().toString());
    }

    @Test
    public void startWithoutSavedGameClearsTheKeysAndOpensTheVerbList() {
        // The keys are written before the activity exists so the Start click has something to
        // remove. commit writes synchronously, so the values are present when the activity reads
        // preferences.
        prefs().edit().putString("PARSE_BUTTON_STATES", "{}").putInt("ANSWER_ATTEMPTS", 1)
                .putString("FORM_PRODUCTION_QUESTION_STATE", "{}").commit();
        MainMenuActivity activity = Robolectric.setupActivity(MainMenuActivity.class);

        activity.findViewById(R.id.start_button).performClick();

        // The shadow hands back the intent the click recorded; the target activity is never
        // actually launched.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VerbSelectorActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(prefs().contains("PARSE_BUTTON_STATES"));
        assertFalse(prefs().contains("ANSWER_ATTEMPTS"));
        assertFalse(prefs().contains("FORM_PRODUCTION_QUESTION_STATE"));
    }

    @Test
    public void noAlertOnceTheVerbsAreSeen() {
        // With every verb marked not new before setup, the activity has nothing to announce, so a
        // null latest dialog means none was created in this test.
        com.talveno.hoipolloilogoi.data.Database.getInstance(context).setAllVerbsAsNotNew();
        Robolectric.setupActivity(MainMenuActivity.class);

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
