/*
 * Robolectric tests for the verb list screen. They check the order of rows and the new-verb
 * marker, and that opening the list clears every new flag in the database. They also check that
 * ticking the macrons box changes the names shown and carries over to a later activity. Tapping a
 * row must start ConfigActivity with a parcelled Verb, and the row helper forces layout so list
 * children exist before they are read.
 */
package com.talveno.hoipolloilogoi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talveno.hoipolloilogoi.data.Database;
import com.talveno.hoipolloilogoi.model.Verb;

import org.junit.Test;
import org.robolectric.Robolectric;

public class VerbSelectorTest extends AppTestCase {

    /**
     * Measures and lays out again on every call so the rows reflect the current checkbox state
     * before the button label is read. The position is a child index, so it works only for rows
     * bound inside the 1000×2000 area.
     */
    private static String row(VerbSelectorActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.verb_list_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return ((TextView) list.getChildAt(position).findViewById(R.id.list_item_button)).getText().toString();
    }

    @Test
    public void listsVerbsInOrderAndMarksTheNewOneSeen() {
        VerbSelectorActivity activity = Robolectric.setupActivity(VerbSelectorActivity.class);

        assertEquals(LAMBANO, row(activity, 0));
        assertEquals(DIDOMI, row(activity, 1));
        // Only the third row carries the "\n(novum!)" suffix. By the time the loop runs, the
        // database reports no verb as new, so showing the list is what clears the flag.
        assertEquals(EIMI + "\n(novum!)", row(activity, 2));
        for (Verb verb : Database.getInstance(context).getVerbs()) {
            assertFalse(verb.getIsNew());
        }
    }

    @Test
    public void macronsChoiceShowsAccentedNamesAndIsKept() {
        VerbSelectorActivity activity = Robolectric.setupActivity(VerbSelectorActivity.class);
        ((CheckBox) activity.findViewById(R.id.use_macrons_checkBox)).setChecked(true);
        // Ticking the box swaps row 0 to a different spelling than LAMBANO. The second activity
        // starts with the box already ticked, so the choice is stored outside the first activity.
        assertEquals("\u03bb\u03b1\u03bc\u03b2\u03ac\u03bd\u03c9", row(activity, 0));

        VerbSelectorActivity again = Robolectric.setupActivity(VerbSelectorActivity.class);
        assertTrue(((CheckBox) again.findViewById(R.id.use_macrons_checkBox)).isChecked());
        assertEquals("\u03b4\u03af\u03b4\u03c9\u03bc\u03b9", row(again, 1));
    }

    @Test
    public void tappingAVerbOpensItsSetUp() {
        VerbSelectorActivity activity = Robolectric.setupActivity(VerbSelectorActivity.class);
        ((CheckBox) activity.findViewById(R.id.use_macrons_checkBox)).setChecked(true);
        // Called only for its layout side effect, so that getChildAt(1) below returns a bound row.
        row(activity, 0);
        RecyclerView list = activity.findViewById(R.id.verb_list_view);

        list.getChildAt(1).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfigActivity.class.getName(), started.getComponent().getClassName());
        // The Verb comes back under the Verb.VERB_ID extra. Its accented flag reflects the box
        // ticked before the click.
        Verb verb = started.getParcelableExtra(Verb.VERB_ID);
        assertEquals(DIDOMI, verb.getName());
        assertTrue(verb.getIsAccented());
    }
}
