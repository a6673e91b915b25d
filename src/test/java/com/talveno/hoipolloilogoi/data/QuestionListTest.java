/*
 * Plain JUnit tests of QuestionList.selectQuestions, run without Android. Twelve forms are passed
 * at every level from 1 to 10, twenty times per level so that differing selections are exercised
 * if the choice varies. Each round is checked for size ten, no immediate repeat of the same form
 * and type, the expected number of production questions, and a production that reuses an earlier
 * parse form. A second test checks that one form still fills a round.
 */
package com.talveno.hoipolloilogoi.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talveno.hoipolloilogoi.model.Constants.QuestionType;
import com.talveno.hoipolloilogoi.model.Form;
import com.talveno.hoipolloilogoi.model.Question;
import com.talveno.hoipolloilogoi.model.Verb;

import org.junit.Test;

import java.util.ArrayList;

public class QuestionListTest {

    @Test
    public void tenQuestionsAtEachLevelWithoutRepeatsAndWithReusedParseForms() {
        ArrayList<Form> forms = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            Form form = new Form();
            form.setForm("form" + i);
            forms.add(form);
        }
        for (int level = 1; level <= 10; level++) {
            for (int round = 0; round < 20; round++) {
                ArrayList<Question> questions = QuestionList.selectQuestions(forms, new Verb(), level);

                assertEquals(10, questions.size());
                boolean reused = false;
                int productions = 0;
                for (int i = 1; i < 10; i++) {
                    Question question = questions.get(i);
                    Question before = questions.get(i - 1);
                    // Neighbouring questions may share a form or a type, but not both. Forms are
                    // compared by reference, which works because the question holds the same Form
                    // objects passed in.
                    assertFalse(question.form == before.form && question.questionType == before.questionType);
                    if (question.questionType == QuestionType.QuestionTypeFormProduction) {
                        productions++;
                        for (Question earlier : questions.subList(0, i)) {
                            // reused turns true once any production question's form appeared
                            // earlier in the round as a parse question.
                            reused |= earlier.questionType == QuestionType.QuestionTypeParse && earlier.form == question.form;
                        }
                    }
                }
                // Expects 1 production for levels 1 to 3 and level minus 2 above that; for
                // example, level 7 expects 5. The loop starts at index 1, so a production at index
                // 0 would not be counted.
                assertEquals(level <= 3 ? 1 : level - 2, productions);
                assertTrue("level " + level, reused);
            }
        }
    }

    @Test
    public void aSingleFormStillGivesARound() {
        Form form = new Form();
        form.setForm("form");
        ArrayList<Form> forms = new ArrayList<>();
        forms.add(form);

        // Only the size is checked. With a single form, the ten questions can differ from one
        // another only by type.
        assertEquals(10, QuestionList.selectQuestions(forms, new Verb(), 1).size());
    }
}
