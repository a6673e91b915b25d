/*
 * Records the state of one form production round (the typed answer, the feedback shown and the
 * number of attempts) as JSON through Gson, and rebuilds it with create.
 */
package com.talveno.hoipolloilogoi.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talveno.hoipolloilogoi.adapter.LowercaseEnumTypeAdapterFactory;

public class FormProductionState {

    private String currentAnswer;
    private String currentFeedback;
    /**
     * Final, yet create still sets it, because Gson assigns fields by reflection; a value missing
     * from the JSON reads 0.
     */
    private final int answerAttempts;

    /**
     * Fields missing from the JSON come back null from Gson, so this getter and getCurrentFeedback
     * swap a null for an empty string and keep it, so callers never get null.
     */
    public String getCurrentAnswer() {
        if (currentAnswer == null) {
            currentAnswer = "";
        }
        return currentAnswer;
    }

    public String getCurrentFeedback() {
        if (currentFeedback == null) {
            currentFeedback = "";
        }
        return currentFeedback;
    }

    public int getAnswerAttempts() {
        return answerAttempts;
    }

    public static FormProductionState create(String json) {
        Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(new LowercaseEnumTypeAdapterFactory())
                .create();

        return gson.fromJson(json, FormProductionState.class);
    }

    public FormProductionState(String currentAnswer, String currentFeedback, int answerAttempts) {
        this.currentAnswer = currentAnswer;
        this.currentFeedback = currentFeedback;
        this.answerAttempts = answerAttempts;
    }

    public String serialize() {
        Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(new LowercaseEnumTypeAdapterFactory())
                .create();

        return gson.toJson(this);
    }
}
