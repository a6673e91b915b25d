/*
 * JUnit tests of the QueryParameters rules: whether tense, mood and voice choices are valid, which
 * tenses permit the imperative and subjunctive, and how many coins a choice earns. They also test
 * JSON round trips through serialize and create for QueryParameters, GameData and
 * ButtonGroupStates. The helper builds parameters from arrays, and a null voice array means no
 * voice list at all.
 */
package com.talveno.hoipolloilogoi.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talveno.hoipolloilogoi.view.ButtonGroupFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class QueryParametersTest {

    /**
     * Passing (String[]) null leaves voice null, while passing no voices gives an empty list. The
     * tests treat these two cases differently.
     */
    private static QueryParameters of(String[] tenses, String[] moods, String... voices) {
        QueryParameters parameters = new QueryParameters();
        parameters.setTense(new ArrayList<>(Arrays.asList(tenses)));
        parameters.setMood(new ArrayList<>(Arrays.asList(moods)));
        parameters.setVoice(voices == null ? null : new ArrayList<>(Arrays.asList(voices)));
        return parameters;
    }

    @Test
    public void validity() {
        // A fresh object with nothing set is invalid.
        assertFalse(new QueryParameters().getIsValid());
        // Imperative alone fails the mood check, while imperative with optative is valid. A null
        // voice passes the voice check, but an empty voice list makes the whole set invalid, and
        // so do empty tenses even with a mood and a voice.
        assertFalse(of(new String[]{"present"}, new String[]{"imperative"}, (String[]) null).getIsValidMood());
        assertTrue(of(new String[]{"present"}, new String[]{"imperative", "optative"}, (String[]) null).getIsValid());
        assertTrue(of(new String[]{"present"}, new String[]{"indicative"}, (String[]) null).getIsValidVoice());
        assertFalse(of(new String[]{"present"}, new String[]{"indicative"}).getIsValid());
        assertFalse(of(new String[]{}, new String[]{"indicative"}, "active").getIsValid());
    }

    @Test
    public void imperativeAndSubjunctiveFollowTheTenses() {
        // Aorist permits the imperative, but future with perfect does not. Subjunctive is allowed
        // with no tenses or with imperfect and perfect, and disallowed once future and pluperfect
        // join imperfect.
        assertTrue(of(new String[]{"aorist"}, new String[]{}).allowImperative());
        assertFalse(of(new String[]{"future", "perfect"}, new String[]{}).allowImperative());
        assertTrue(of(new String[]{}, new String[]{}).canIncludeSubjunctive());
        assertTrue(of(new String[]{"imperfect", "perfect"}, new String[]{}).canIncludeSubjunctive());
        assertFalse(of(new String[]{"imperfect", "future", "pluperfect"}, new String[]{}).canIncludeSubjunctive());
    }

    @Test
    public void coinsCountTensesAtMostThreeMoodsAndVoices() {
        // 7 = 2 tenses + 4 moods capped at 3 + 2 voices. The second case is 1 + 1 + 0 with a null
        // voice list, giving 2.
        assertEquals(7, of(new String[]{"present", "aorist"},
                new String[]{"indicative", "subjunctive", "optative", "imperative"}, "active", "passive").getCoinsEarned());
        assertEquals(2, of(new String[]{"present"}, new String[]{"indicative"}, (String[]) null).getCoinsEarned());
    }

    @Test
    public void serializedStateReadsBack() {
        QueryParameters parameters = of(new String[]{"future"}, new String[]{"optative"}, (String[]) null);
        // The round trip is compared through toString, so the check covers only the fields
        // toString prints.
        assertEquals(parameters.toString(), QueryParameters.create(parameters.serialize()).toString());

        GameData game = new GameData();
        Question question = new Question();
        question.questionType = Constants.QuestionType.QuestionTypeFormProduction;
        game.setQuestions(new ArrayList<>(Arrays.asList(question)));
        game.getAnswers().add(Constants.Answer.ANSWER_INCORRECT);
        String json = game.serialize();
        // Enum values are written as quoted lower-case names, checked on the raw JSON, which
        // doubles as the failure message.
        assertTrue(json, json.contains("\"questiontypeformproduction\"") && json.contains("\"answer_incorrect\""));
        GameData back = GameData.create(json);
        assertEquals(Constants.QuestionType.QuestionTypeFormProduction, back.getQuestions().get(0).questionType);
        assertEquals(Constants.Answer.ANSWER_INCORRECT, back.getAnswers().get(0));

        // Only tense is set, and voice reads back as null, so groups left unset are not filled in
        // on reading.
        ButtonGroupState state = new ButtonGroupState("aorist");
        state.color = ButtonGroupFragment.FeedbackColor.FEEDBACK_COLOR_CORRECT;
        ButtonGroupStates states = new ButtonGroupStates();
        states.setTense(state);
        ButtonGroupStates read = ButtonGroupStates.create(states.serialize());
        assertEquals(state.toString(), read.getTense().toString());
        assertNull(read.getVoice());
    }
}
