/*
 * Robolectric tests of the bundled verb database. One checks that every tense, mood and voice that
 * Greek has returns its forms for three verbs, both accented and unaccented. The others copy the
 * shipped asset into place with an older version number and altered rows, then read through
 * Database. After that read, the file is at version 4 and the shipped rows are back.
 */
package com.talveno.hoipolloilogoi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talveno.hoipolloilogoi.data.Database;
import com.talveno.hoipolloilogoi.model.Form;
import com.talveno.hoipolloilogoi.model.Verb;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DatabaseTest extends AppTestCase {

    /** The moods Greek has in each tense. */
    private static final String[][] MOODS = {
            {"present", "indicative", "subjunctive", "optative", "imperative"},
            {"imperfect", "indicative"},
            {"future", "indicative", "optative"},
            {"aorist", "indicative", "subjunctive", "optative", "imperative"},
            {"perfect", "indicative", "subjunctive", "optative", "imperative"},
            {"pluperfect", "indicative"}};

    @Test
    public void everyTenseMoodAndVoiceGreekHasFindsItsForms() {
        // EIMI is checked only in the first three tenses and with a null voice; the other two
        // verbs use all six tenses and both voices.
        for (String name : new String[]{LAMBANO, DIDOMI, EIMI}) {
            for (boolean accented : new boolean[]{false, true}) {
                Verb verb = verb(name, accented);
                // tense[0] is the tense name and the rest are its moods, so m starts at 1.
                for (String[] tense : name.equals(EIMI) ? new String[][]{MOODS[0], MOODS[1], MOODS[2]} : MOODS) {
                    for (int m = 1; m < tense.length; m++) {
                        for (String voice : name.equals(EIMI) ? new String[]{null} : new String[]{"active", "passive"}) {
                            String[] voices = voice == null ? new String[0] : new String[]{voice};
                            ArrayList<Form> forms = Database.getInstance(context).getForms(verb,
                                    parameters(new String[]{tense[0]}, new String[]{tense[m]}, voices));
                            String what = name + " " + accented + " " + tense[0] + " " + tense[m] + " " + voice;
                            // Six forms means three persons times two numbers. The imperative has
                            // four, as it lacks a first person.
                            assertEquals(what, tense[m].equals("imperative") ? 4 : 6, forms.size());
                        }
                    }
                }
            }
        }
    }

    /** Puts the shipped database in place as an older version, changed by the given statements. */
    private void installOlder(int version, String... statements) throws Exception {
        // Same file name that is copied from the assets, so the copy takes the place of the
        // database Database opens.
        File file = context.getDatabasePath("Verbs.sqlite");
        file.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open("Verbs.sqlite"); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns no more bytes.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        for (String statement : statements) db.execSQL(statement);
        // A lower user_version makes the next open through Database upgrade from that version.
        db.setVersion(version);
        db.close();
    }

    /**
     * Runs a query through Database, which performs any pending upgrade first, and returns the
     * first column of each row as a string.
     */
    private List<String> column(String query, String... args) {
        List<String> values = new ArrayList<>();
        try (Cursor cursor = Database.getInstance(context).getReadableDatabase().rawQuery(query, args)) {
            while (cursor.moveToNext()) values.add(cursor.getString(0));
        }
        return values;
    }

    @Test
    public void upgradeFromVersion1AddsTheDutchProfilesAndTheLaterFixes() throws Exception {
        // Deletes the Dutch profiles and writes a Latin o wherever a Greek omicron appears in
        // DIDOMI's forms, so the upgrade from 1 must restore both.
        installOlder(1, "DELETE FROM imagines_profiles WHERE language = 'nl'",
                "UPDATE " + DIDOMI + " SET form = REPLACE(form, '\u03bf', 'o')");

        List<String> dutch = column("SELECT displayName FROM imagines_profiles WHERE language = 'nl' ORDER BY name");

        // The Dutch display names, sorted by profile name.
        assertEquals(List.of("Cerberus", "Hydra", "Medusa", "Minotaurus"), dutch);
        // Version 4 is reached from 1 in a single open.
        assertEquals(4, Database.getInstance(context).getReadableDatabase().getVersion());
        assertEquals(List.of(), column("SELECT form FROM " + DIDOMI + " WHERE form LIKE '%o%'"));
    }

    @Test
    public void upgradeFromVersion2CorrectsTheFutureOfLambano() throws Exception {
        String future = "SELECT form FROM " + LAMBANO + " WHERE tense = 'future' AND voice = 'active' AND accented = ? ORDER BY mood, number, person";
        // Installing at the current version 4 runs no upgrade, so these lists record the forms
        // exactly as shipped.
        installOlder(4);
        List<String> plain = column(future, "0");
        List<String> accented = column(future, "1");
        // Closes the open Database and drops it, so that the next read opens the replaced file.
        resetSingletons();
        installOlder(2, "UPDATE " + LAMBANO + " SET form = 'x' WHERE tense = 'future' AND voice = 'active'");

        // After upgrading from 2, both the plain and the accented future forms match the shipped
        // ones again.
        assertEquals(plain, column(future, "0"));
        assertEquals(accented, column(future, "1"));
        // Checks that the reference list holds a known future form, so the equality is not between
        // two empty or wrong lists.
        assertTrue(plain.contains("\u03bb\u03b7\u03c8\u1fc3/\u03bb\u03b7\u03c8\u03b5\u03b9"));
    }

    @Test
    public void upgradeFromVersion3WritesDidomiWithGreekOmicron() throws Exception {
        String forms = "SELECT form FROM " + DIDOMI + " ORDER BY rowid";
        // Records DIDOMI's forms, in row order, as shipped at version 4.
        installOlder(4);
        List<String> greek = column(forms);
        resetSingletons();
        // Replaces every Greek omicron in DIDOMI with a Latin o, for the upgrade from 3 to undo.
        installOlder(3, "UPDATE " + DIDOMI + " SET form = REPLACE(form, '\u03bf', 'o')");

        assertEquals(greek, column(forms));
        // No form still contains a Latin o.
        assertEquals(List.of(), column("SELECT form FROM " + DIDOMI + " WHERE form LIKE '%o%'"));
    }
}
