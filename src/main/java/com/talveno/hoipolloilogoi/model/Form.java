/*
 * Describes one inflected verb form: its grammatical values, the form text, which may list several
 * accepted spellings separated by slashes, and one of those spellings picked at random as
 * parseForm. isCorrect checks a typed answer against every listed spelling. The class is
 * Parcelable so a Form can travel inside a Question's parcel.
 */
package com.talveno.hoipolloilogoi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talveno.greekkeyboard.Diacriticals;

import java.util.Arrays;

public class Form implements Parcelable {

    public String person;
    public String number;
    public String tense;
    public String mood;
    public String voice;
    public Boolean correct;
    public boolean accented;

    public String parseForm;

    public String form;
    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later value.
     */
    private Form(Parcel in) {
        form = in.readString();
        mood = in.readString();
        number = in.readString();
        person = in.readString();
        tense = in.readString();
        voice = in.readString();
        accented = in.readInt() == 1;
    }

    /**
     * Trims the whole string, then splits on '/' and picks one option uniformly. Math.random() is
     * below 1, so the index runs from 0 to length minus 1. For "a / b", parseForm becomes "a" or
     * "b", each trimmed.
     */
    public void setForm(String form) {
        this.form = form.trim();
        String[] forms = form.split("/");
        this.parseForm = forms[(int)(Math.random() * forms.length)].trim();
    }

    public Form() {
    }

    public String toString() {
        return "Form{" +
                ", form='" + form + '\'' +
                ", person='" + person + "'" +
                ", number='" + number + "'" +
                ", tense='" + tense + "'" +
                ", mood='" + mood + "'" +
                ", voice='" + voice + "'" +
                ", correct=" + correct +
                '}';
    }

    /**
     * An answer counts as correct when, after diacritical normalizing and trimming, it equals any
     * one slash-separated option. Spaces around '/' in the form are not part of an option.
     */
    public boolean isCorrect(String answer) {
        // The split pattern swallows spaces around each slash, so "a / b" yields ["a", "b"], and
        // an answer of " b " matches once trimmed.
        String[] forms = Diacriticals.getInstance().normalize(form).split("\\s*/\\s*");
        String normalizedAnswer = Diacriticals.getInstance().normalize(answer);
        return Arrays.asList(forms).contains(normalizedAnswer.trim());
    }

    public static final Creator<Form> CREATOR = new Creator<Form>() {
        @Override
        public Form createFromParcel(Parcel in) {
            return new Form(in);
        }

        @Override
        public Form[] newArray(int size) {
            return new Form[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(form);
        dest.writeString(mood);
        dest.writeString(number);
        dest.writeString(person);
        dest.writeString(tense);
        dest.writeString(voice);
        dest.writeInt(accented ? 1 : 0);
    }
}
