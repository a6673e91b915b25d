/*
 * Holds the feedback colour and a free tag for one button group, and rebuilds such a state from
 * JSON through Gson with the lowercase enum adapter factory registered.
 */
package com.talveno.hoipolloilogoi.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talveno.hoipolloilogoi.adapter.LowercaseEnumTypeAdapterFactory;
import com.talveno.hoipolloilogoi.view.ButtonGroupFragment;

public class ButtonGroupState {

    public ButtonGroupFragment.FeedbackColor color;
    /**
     * Declared as Object, so Gson fills it from JSON as a String, Double, Boolean or map rather
     * than any more specific type.
     */
    public Object tag;

    public ButtonGroupState(Object tag) {
        this.tag = tag;
    }

    public static ButtonGroupState create(String json) {
        Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(new LowercaseEnumTypeAdapterFactory())
                .create();

        return gson.fromJson(json, ButtonGroupState.class);
    }

    @Override
    public String toString() {
        return "ButtonGroupState{" +
                "color=" + color +
                ", tag=" + tag +
                '}';
    }
}
