/*
 * Groups one ButtonGroupState per grammatical category (person, number, mood, tense and voice) and
 * converts the whole set to and from JSON. serialize and create build the same Gson setup with the
 * lowercase enum adapter factory, so a string written by one reads back through the other. Any
 * category absent from the JSON stays null.
 */
package com.talveno.hoipolloilogoi.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talveno.hoipolloilogoi.adapter.LowercaseEnumTypeAdapterFactory;

public class ButtonGroupStates {

    private ButtonGroupState person;
    private ButtonGroupState number;
    private ButtonGroupState mood;
    private ButtonGroupState tense;
    private ButtonGroupState voice;

    public ButtonGroupState getPerson() {
        return person;
    }

    public void setPerson(ButtonGroupState person) {
        this.person = person;
    }

    public ButtonGroupState getNumber() {
        return number;
    }

    public void setNumber(ButtonGroupState number) {
        this.number = number;
    }

    public ButtonGroupState getMood() {
        return mood;
    }

    public void setMood(ButtonGroupState mood) {
        this.mood = mood;
    }

    public ButtonGroupState getTense() {
        return tense;
    }

    public void setTense(ButtonGroupState tense) {
        this.tense = tense;
    }

    public ButtonGroupState getVoice() {
        return voice;
    }

    public void setVoice(ButtonGroupState voice) {
        this.voice = voice;
    }

    /**
     * Gson skips null fields by default, so a category that was never set is left out of the
     * output and comes back null from create.
     */
    public String serialize() {
        Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(new LowercaseEnumTypeAdapterFactory())
                .create();

        return gson.toJson(this);
    }

    public static ButtonGroupStates create(String json) {
        Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(new LowercaseEnumTypeAdapterFactory())
                .create();

        return gson.fromJson(json, ButtonGroupStates.class);
    }

    @Override
    public String toString() {
        return "ButtonGroupStates{" +
                "person=" + person +
                ", number=" + number +
                ", mood=" + mood +
                ", tense=" + tense +
                ", voice=" + voice +
                '}';
    }
}
