/*
 * Pairs a verb with one of its forms and a question type, builds a localized prompt and expected
 * answer from them, and keeps the player's guess. A parse question shows the form text and expects
 * a localized grammatical description; the other type shows the description and expects the form
 * text itself. Questions are Parcelable and nest their Form and Verb parcels.
 */
package com.talveno.hoipolloilogoi.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.talveno.hoipolloilogoi.R;
import com.talveno.hoipolloilogoi.util.Util;

import java.util.ArrayList;
import java.util.List;

public class Question implements Parcelable {

    public Form form;
    public Verb verb;
    public Constants.QuestionType questionType;
    /**
     * Starts empty; the setter is package-private, so callers in other packages cannot set it
     * directly and GameData.setGuess offers that route.
     */
    private String guess = "";

    public Question() {
    }

    /**
     * Reads form, verb, question type and guess in the order writeToParcel writes them; the enum
     * goes through Serializable, which Java enums support by name.
     */
    private Question(Parcel in) {
        form = in.readParcelable(Form.class.getClassLoader());
        verb = in.readParcelable(Verb.class.getClassLoader());
        questionType = (Constants.QuestionType) in.readSerializable();
        guess = in.readString();
    }

    public static final Creator<Question> CREATOR = new Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel in) {
            return new Question(in);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };

    public String getQuestion(Context context) {

        if (questionType == Constants.QuestionType.QuestionTypeParse) {
            return String.format(context.getString(R.string.parse_the_form_template),
                    form.form);
        }

        // Picks one of four templates from two flags: whether the verb is accented and whether it
        // has a voice. The voice-less templates take one argument fewer, because voice is left out
        // below.
        int templateId = verb.getIsAccented() ?
                verb.hasVoice(context) ? R.string.errata_parsing_question_accented :
                        R.string.errata_parsing_question_accented_no_voice :
                verb.hasVoice(context) ? R.string.errata_parsing_question :
                        R.string.errata_parsing_question_no_voice;
        // Arguments go in template order: person, number, tense, mood, voice only for verbs with
        // one, then the verb's display name, so five or six values in all.
        List<String> params = new ArrayList<>();
        params.add(Util.getLocalizedString(context, form.person));
        params.add(Util.getLocalizedString(context, form.number));
        params.add(Util.getLocalizedString(context, form.tense));
        params.add(Util.getLocalizedString(context, form.mood));
        if (verb.hasVoice(context)) {
            params.add(Util.getLocalizedString(context, form.voice));
        }
        params.add(verb.getDisplayName());

        return String.format(context.getString(templateId), params.toArray());
    }

    /**
     * For a parse question the voice variant is chosen by whether the form has a voice, not by the
     * verb. For the other type the expected answer is the raw form text, which may list
     * slash-separated options.
     */
    public String getCorrectAnswer(Context context) {
        if (questionType == Constants.QuestionType.QuestionTypeParse) {
            return form.voice != null ?
                    answer(context, form.person, form.number, form.tense, form.mood, form.voice) :
                    answer(context, form.person, form.number, form.tense, form.mood);
        }

        return form.form;
    }

    private String answer(Context context, String person, String number, String tense, String mood, String voice) {
        return String.format(context.getString(R.string.parsing_answer_template),
                Util.getLocalizedString(context, person),
                Util.getLocalizedString(context, number),
                Util.getLocalizedString(context, tense),
                Util.getLocalizedString(context, mood),
                Util.getLocalizedString(context, voice));
    }

    private String answer(Context context, String person, String number, String tense, String mood) {
        return String.format(context.getString(R.string.parsing_answer_template_no_voice),
                Util.getLocalizedString(context, person),
                Util.getLocalizedString(context, number),
                Util.getLocalizedString(context, tense),
                Util.getLocalizedString(context, mood));
    }

    public String getGuess() {
        return guess;
    }

    void setGuess(String guess) {
        this.guess = guess;
    }

    @Override
    public String toString() {
        return "Question{" +
                "form=" + form +
                ", verb=" + verb +
                ", questionType=" + questionType +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(form, 0);
        dest.writeParcelable(verb, 0);
        dest.writeSerializable(questionType);
        dest.writeString(guess);
    }
}
