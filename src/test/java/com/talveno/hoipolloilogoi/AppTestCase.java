/*
 * Base for Robolectric tests. Before and after every test it clears the private static instance
 * field of Database, Player and SoundManager through reflection, closing the database first. It
 * also offers helpers to find a verb in the real database, build QueryParameters, open the app's
 * shared preferences, run pending main-looper work and build the round intent.
 */
package com.talveno.hoipolloilogoi;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.talveno.hoipolloilogoi.controller.SoundManager;
import com.talveno.hoipolloilogoi.data.Database;
import com.talveno.hoipolloilogoi.model.Player;
import com.talveno.hoipolloilogoi.model.QueryParameters;
import com.talveno.hoipolloilogoi.model.Verb;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Each test starts with fresh app files; the process-wide singletons are dropped around it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * Verb names matched against getName(); DatabaseTest also uses them as table names.
     */
    protected static final String LAMBANO = "\u03bb\u03b1\u03bc\u03b2\u03b1\u03bd\u03c9";
    protected static final String DIDOMI = "\u03b4\u03b9\u03b4\u03c9\u03bc\u03b9";
    protected static final String EIMI = "\u03b5\u03b9\u0313\u03bc\u03b9";

    protected Context context;

    @Before
    @After
    public void resetSingletons() throws Exception {
        // Each class must declare a static field named exactly instance, or getDeclaredField
        // throws and every test fails.
        for (Class<?> type : new Class<?>[]{Database.class, Player.class, SoundManager.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            // Only the database holds an open connection, so it is closed before its reference is
            // dropped. The get returns null while no instance exists yet.
            if (instance.get(null) instanceof Database) {
                ((Database) instance.get(null)).close();
            }
            instance.set(null, null);
        }
        // Refreshed on every call, as Robolectric gives each test a new application.
        context = RuntimeEnvironment.getApplication();
    }

    protected SharedPreferences prefs() {
        // Same preferences file that ConfigFragmentTest expects the set-up screen to save into, so
        // tests can seed or read the stored choice.
        return context.getSharedPreferences("HPL_SHARED_PREFERENCES", Context.MODE_PRIVATE);
    }

    protected static void idle() {
        // Runs every task queued on the main looper, for steps whose work is posted rather than
        // done at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected Verb verb(String name, boolean accented) {
        // Changes the accented flag on the Verb object found in getVerbs' result. An unknown name
        // fails the test with an AssertionError that carries the name.
        for (Verb verb : Database.getInstance(context).getVerbs()) {
            if (verb.getName().equals(name)) {
                verb.setIsAccented(accented);
                return verb;
            }
        }
        throw new AssertionError(name);
    }

    protected static QueryParameters parameters(String[] tenses, String[] moods, String... voices) {
        QueryParameters parameters = new QueryParameters();
        // Copied into ArrayList because Arrays.asList has a fixed size.
        parameters.setTense(new ArrayList<>(Arrays.asList(tenses)));
        parameters.setMood(new ArrayList<>(Arrays.asList(moods)));
        // No voices gives null, not an empty list. DatabaseTest passes no voices for EIMI.
        parameters.setVoice(voices.length == 0 ? null : new ArrayList<>(Arrays.asList(voices)));
        return parameters;
    }

    /** The intent ConfigFragment starts a round with. */
    protected static Intent roundIntent(Context context, Verb verb, QueryParameters parameters) {
        return new Intent(context, GameActivity.class)
                .putExtra(QueryParameters.QUERY_PARAMETERS_ID, parameters)
                .putExtra(Verb.VERB_ID, verb);
    }
}
