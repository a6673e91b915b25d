/*
 * Gathers the app's shared string keys and vocabulary: analytics event names, shared preference
 * keys, the grammatical values that describe verb forms, and enums for question type and answer
 * outcome. It also offers a cached check for whether the code runs under an Espresso test.
 */
package com.talveno.hoipolloilogoi.model;

import com.google.gson.annotations.SerializedName;

import java.util.concurrent.atomic.AtomicBoolean;

public class Constants {

    // flurry analytics
    public static final String FLURRY_GAME_COMPLETED = "GAME_COMPLETED";
    public static final String FLURRY_GAME_ABANDONED = "GAME_ABANDONED";
    public static final String FLURRY_IMAGO_UNLOCKED = "IMAGO_UNLOCKED";

    // shared prefs
    public static final String SHARED_PREFS = "HPL_SHARED_PREFERENCES";
    public static final String SHARED_PREF_QUERY_PARAMETERS = "HPL_SHARED_PREFERENCE_QUERY_PARAMETERS";
    public static final String SHARED_PREF_USE_MACRONS = "HPL_SHARED_PREFERENCE_USE_MACRONS";
    public static final String SHARED_PREF_HAS_BEEN_ASKED_TO_REVIEW = "HPL_SHARED_PREFERENCE_HAS_BEEN_ASKED_TO_REVIEW";

    // question type
    public enum QuestionType {
        @SerializedName("answer_correct")
        QuestionTypeParse,
        @SerializedName("answer_incorrect")
        QuestionTypeFormProduction
    }

    // form person
    public static String formPersonFirst = "first";
    public static String formPersonSecond = "second";
    public static String formPersonThird = "third";

    // form number
    public static String formNumberPlural = "plural";
    public static String formNumberSingular = "singular";

    // form tense
    public static String formTenseAorist = "aorist";
    public static String formTenseFuture = "future";
    public static String formTenseImperfect = "imperfect";
    public static String formTensePerfect = "perfect";
    public static String formTensePlurperfect = "pluperfect";
    public static String formTensePresent = "present";

    // form mood
    public static String formMoodIndicative = "indicative";
    public static String formMoodImperative = "imperative";
    public static String formMoodSubjunctive = "subjunctive";

    // form voice
    public static String formVoiceActive = "active";
    public static String formVoicePassive = "passive";

    // answer
    public enum Answer {
        @SerializedName("answer_correct")
        ANSWER_CORRECT,
        @SerializedName("answer_incorrect")
        ANSWER_INCORRECT
    }

    /**
     * Stays null until the first isRunningTest call, and that null is the marker that the probe
     * has not run yet.
     */
    private static AtomicBoolean isRunningTest;

    /**
     * Probes once for the Espresso class on the class path and caches the result. The method is
     * synchronized so two first callers cannot both run the probe. If the class loads, the code is
     * treated as running under an instrumented test.
     */
    public static synchronized boolean isRunningTest() {
        if (isRunningTest == null) {
            boolean istest;
            try {
                Class.forName("androidx.test.espresso.Espresso");
                istest = true;
            } catch (ClassNotFoundException e) {
                istest = false;
            }

            isRunningTest = new AtomicBoolean(istest);
        }

        return isRunningTest.get();
    }
}
