/*
 * Carries the full state of one game: the verb being drilled, its questions, the answer outcome
 * per question, the verb forms used, and the query parameters that selected them. serialize and
 * create round-trip the whole graph through Gson with the lowercase enum adapter factory, so the
 * nested Question, Form, Verb and QueryParameters objects travel as one JSON string.
 */
package com.talveno.hoipolloilogoi.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talveno.hoipolloilogoi.adapter.LowercaseEnumTypeAdapterFactory;
import com.talveno.hoipolloilogoi.model.Constants.Answer;

import java.util.ArrayList;

public class GameData {

    private ArrayList<Question> questions;
    private ArrayList<Answer> answers;
    private ArrayList<Form> verbForms;
    private QueryParameters queryParameters;
    private Verb verb;

    public static GameData create(String json) {
        Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(new LowercaseEnumTypeAdapterFactory())
                .create();
        return gson.fromJson(json, GameData.class);
    }

    public GameData() {

    }

    public String serialize() {
        Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(new LowercaseEnumTypeAdapterFactory())
                .create();
        return gson.toJson(this);
    }

    public String toString() {
        return "GameData{" +
                "verb=" + verb +
                ", questions=" + questions +
                ", answers=" + answers +
                ", verbForms=" + verbForms +
                ", queryParameters=" + queryParameters +
                "}";
    }

    public Verb getVerb() {
        return verb;
    }

    public void setVerb(Verb verb) {
        this.verb = verb;
    }

    public ArrayList<Question> getQuestions() {
        return questions;
    }

    public void setQuestions(ArrayList<Question> questions) {
        this.questions = questions;
    }

    /**
     * A list that was never set, or was absent from the JSON, is created empty on first access
     * here and in getVerbForms. The new list is kept, so additions through the returned reference
     * persist.
     */
    public ArrayList<Answer> getAnswers() {
        if (answers == null) {
            answers = new ArrayList<>();
        }
        return answers;
    }

    public ArrayList<Form> getVerbForms() {
        if (verbForms == null) {
            verbForms = new ArrayList<>();
        }
        return verbForms;
    }

    /**
     * Joins each Form's toString with single spaces, giving an empty string when there are no
     * forms.
     */
    public String getVerbFormsAsString() {
        ArrayList<String> stringForms = new ArrayList<>();
        for (Form form : getVerbForms()) {
            stringForms.add(form.toString());
        }
        return TextUtils.join(" ", stringForms);
    }

    public void setVerbForms(ArrayList<Form> verbForms) {
        this.verbForms = verbForms;
    }

    public QueryParameters getQueryParameters() {
        return queryParameters;
    }

    public void setQueryParameters(QueryParameters queryParameters) {
        this.queryParameters = queryParameters;
    }

    /**
     * Counts the ANSWER_CORRECT entries in the answers field; for [correct, incorrect, correct]
     * the result is 2.
     */
    public int getTotalCorrect() {
        int total = 0;

        for (Answer a : answers) {
            if (a == Answer.ANSWER_CORRECT) {
                total++;
            }
        }

        return total;
    }

    /**
     * Passes the guess to the question at that index through Question's package-private setter; an
     * index outside the list throws IndexOutOfBoundsException.
     */
    public void setGuess(int index, String guess) {
        Question q = questions.get(index);
        q.setGuess(guess);
    }
}
