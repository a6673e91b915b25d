/*
 * Holds the chosen filter for which verb forms to drill: lists of allowed persons, numbers,
 * tenses, moods and voices, plus an accent flag. Callers edit the lists through add and remove.
 * getIsValid and the tense and mood helpers tell whether a combination is complete or allowed, and
 * getCoinsEarned scores a selection. The object travels as a Parcelable and is saved as JSON
 * through serialize and create.
 */
package com.talveno.hoipolloilogoi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talveno.hoipolloilogoi.adapter.LowercaseEnumTypeAdapterFactory;

import java.util.ArrayList;
import java.util.Arrays;

public class QueryParameters implements Parcelable {

    public static final String QUERY_PARAMETERS_ID = "com.talveno.viceverba.queryparameters_id";

    public ArrayList<String> person;
    public ArrayList<String> number;
    public ArrayList<String> tense;
    public ArrayList<String> mood;
    /**
     * The default constructor leaves this null, which means no voice choice; getIsValidVoice
     * accepts a null list and hasVoice reports it as false.
     */
    public ArrayList<String> voice;
    private boolean isAccented = false;

    public void setPerson(ArrayList<String> person) {
        this.person = person;
    }

    public void setNumber(ArrayList<String> number) {
        this.number = number;
    }

    public void setTense(ArrayList<String> tense) {
        this.tense = tense;
    }

    public void setMood(ArrayList<String> mood) {
        this.mood = mood;
    }

    public void setVoice(ArrayList<String> voice) {
        this.voice = voice;
    }

    public ArrayList<String> getVoice() {
        return voice;
    }

    public static QueryParameters create(String json) {
        Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(new LowercaseEnumTypeAdapterFactory())
                .create();
        return gson.fromJson(json, QueryParameters.class);
    }

    /**
     * Starts with all three persons and both numbers selected, no tense or mood, and voice null,
     * so a fresh instance fails getIsValid until a tense and a mood are added.
     */
    public QueryParameters() {
        person = new ArrayList<>(Arrays.asList(Constants.formPersonFirst, Constants.formPersonSecond, Constants.formPersonThird));
        number = new ArrayList<>(Arrays.asList(Constants.formNumberSingular, Constants.formNumberPlural));
        tense = new ArrayList<>();
        mood = new ArrayList<>();
    }

    private QueryParameters(Parcel in) {
        person = in.createStringArrayList();
        number = in.createStringArrayList();
        tense = in.createStringArrayList();
        mood = in.createStringArrayList();
        voice = in.createStringArrayList();
        isAccented = in.readInt() == 1;
    }

    public static final Parcelable.Creator<QueryParameters> CREATOR = new Parcelable.Creator<QueryParameters>() {

        @Override
        public QueryParameters createFromParcel(Parcel in) {
            return new QueryParameters(in);
        }

        @Override
        public QueryParameters[] newArray(int size) {
            return new QueryParameters[size];
        }
    };

    public String serialize() {
        Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(new LowercaseEnumTypeAdapterFactory())
                .create();
        return gson.toJson(this);
    }

    public Boolean getIsValid() {
        return getIsValidPerson() && getIsValidNumber() && getIsValidTense() && getIsValidMood() && getIsValidVoice();
    }

    private Boolean getIsValidPerson() {
        return person.size() > 0;
    }

    private Boolean getIsValidNumber() {
        return number.size() > 0;
    }

    public Boolean getIsValidTense() {
        return tense.size() > 0;
    }

    /**
     * Imperative cannot be the only mood: [imperative] fails, [imperative, indicative] passes, and
     * any non-empty list without imperative passes.
     */
    public Boolean getIsValidMood() {
        if (mood.contains(Constants.formMoodImperative)) {
            return mood.size() > 1;
        }
        return mood.size() > 0;
    }

    public Boolean getIsValidVoice() {
        return voice != null ? voice.size() > 0 : true;
    }

    public boolean hasVoice() {
        return voice != null && voice.size() > 0;
    }

    /**
     * True when present or aorist is among the selected tenses.
     */
    public boolean allowImperative() {
        return tense.contains(Constants.formTensePresent) || tense.contains(Constants.formTenseAorist);
    }

    /**
     * remove and add act on the list passed in, not on a field picked by key. add skips a value
     * already present, so a list edited only through add holds no duplicates and remove takes out
     * its single copy.
     */
    public void remove(String key, ArrayList<String> curr) {
        curr.remove(key);
    }

    public void add(String key, ArrayList<String> curr) {
        if (!curr.contains(key)) {
            curr.add(key);
        }
    }

    /**
     * Also true while no tense is selected, so the subjunctive stays available until every chosen
     * tense lies outside present, aorist and perfect.
     */
    public Boolean canIncludeSubjunctive() {
        return tense.contains(Constants.formTensePresent) ||
                tense.contains(Constants.formTenseAorist) ||
                tense.contains(Constants.formTensePerfect) ||
                tense.size() == 0;
    }

    public void setAccented(boolean accented) {
        this.isAccented = accented;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the order the parcel constructor reads. writeStringList and createStringArrayList
     * carry a null voice list through as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeStringList(person);
        parcel.writeStringList(number);
        parcel.writeStringList(tense);
        parcel.writeStringList(mood);
        parcel.writeStringList(voice);
        parcel.writeInt(isAccented ? 1 : 0);
    }

    public String toString() {
        return "p=" + person + ",n=" + number + ",t=" + tense + ",m=" + mood + ",v=" + voice + ",accented=" + isAccented;
    }

    /**
     * Awards one coin per selected tense, one per mood up to three, and one per voice when voice
     * is set. Tenses [present, aorist], moods [indicative, subjunctive, imperative] and voices
     * [active, passive] give 2 + 3 + 2 = 7.
     */
    public int getCoinsEarned() {
        int coinsEarned = 0;
        coinsEarned += tense.size();
        coinsEarned += Math.min(mood.size(), 3);
        if (voice != null) {
            coinsEarned += voice.size();
        }
        return coinsEarned;
    }
}
