/*
 * Builds the ordered questions for one round about a single verb. questionList maps a level to a
 * fixed pattern of Parse and FormProduction slots. selectQuestions fills each slot with a form,
 * drawing forms at random without replacement from a working copy of the caller's list and
 * rebuilding that copy whenever it runs out. Up to three production slots reuse the form of an
 * earlier parse question instead of drawing a new one. When Constants reports a test run,
 * randomness is bypassed and the level 1 pattern is filled with forms in list order.
 */
package com.talveno.hoipolloilogoi.data;

import com.talveno.hoipolloilogoi.model.Constants;
import com.talveno.hoipolloilogoi.model.Constants.QuestionType;
import com.talveno.hoipolloilogoi.model.Form;
import com.talveno.hoipolloilogoi.model.Question;
import com.talveno.hoipolloilogoi.model.Verb;

import java.util.ArrayList;

public class QuestionList {

    /**
     * Levels 1 to 10 each yield ten slots, and the production slots grow from one (levels 1 to 3,
     * at index 3) to eight (level 10, at indexes 1 to 7 and 9). Any other level matches no case,
     * so the list is empty and selectQuestions returns no questions. Every pattern starts with a
     * Parse slot, so the first question kept is always a parse question.
     */
    private static ArrayList<QuestionType> questionList(int level) {
        ArrayList<QuestionType> questionList = new ArrayList<>();
        switch (level) {
            case 1:
            case 2:
            case 3:
                questionList.add(QuestionType.QuestionTypeParse);
                questionList.add(QuestionType.QuestionTypeParse);
                questionList.add(QuestionType.QuestionTypeParse);
                questionList.add(QuestionType.QuestionTypeFormProduction);

                questionList.add(QuestionType.QuestionTypeParse);
                questionList.add(QuestionType.QuestionTypeParse);

                questionList.add(QuestionType.QuestionTypeParse);
                questionList.add(QuestionType.QuestionTypeParse);
                questionList.add(QuestionType.QuestionTypeParse);
                questionList.add(QuestionType.QuestionTypeParse);

                break;
            case 4:
                questionList.add(QuestionType.QuestionTypeParse);
                questionList.add(QuestionType.QuestionTypeParse);
                questionList.add(QuestionType.QuestionTypeParse);
                questionList.add(QuestionType.QuestionTypeFormProduction);

                questionList.add(QuestionType.QuestionTypeParse);
                questionList.add(QuestionType.QuestionTypeParse);

                questionList.add(QuestionType.QuestionTypeFormProduction);
                questionList.add(QuestionType.QuestionTypeParse);
                questionList.add(QuestionType.QuestionTypeParse);
                questionList.add(QuestionType.QuestionTypeParse);


                break;
            case 5:
                questionList.add(QuestionType.QuestionTypeParse);
                questionList.add(QuestionType.QuestionTypeParse);
                questionList.add(QuestionType.QuestionTypeParse);
                questionList.add(QuestionType.QuestionTypeFormProduction);

                questionList.add(QuestionType.QuestionTypeParse);
                questionList.add(QuestionType.QuestionTypeParse);

                questionList.add(QuestionType.QuestionTypeFormProduction);
                questionList.add(QuestionType.QuestionTypeParse);
                questionList.add(QuestionType.QuestionTypeParse);

                questionList.add(QuestionType.QuestionTypeFormProduction);
                break;
            case 6:
                questionList.add(QuestionType.QuestionTypeParse);
                questionList.add(QuestionType.QuestionTypeParse);
                questionList.add(QuestionType.QuestionTypeFormProduction);
                questionList.add(QuestionType.QuestionTypeFormProduction);
                questionList.add(QuestionType.QuestionTypeParse);

                questionList.add(QuestionType.QuestionTypeParse);
                questionList.add(QuestionType.QuestionTypeFormProduction);
                questionList.add(QuestionType.QuestionTypeParse);
                questionList.add(QuestionType.QuestionTypeParse);
                questionList.add(QuestionType.QuestionTypeFormProduction);
                break;
            case 7:
                questionList.add(QuestionType.QuestionTypeParse);
                questionList.add(QuestionType.QuestionTypeParse);
                questionList.add(QuestionType.QuestionTypeFormProduction);
                questionList.add(QuestionType.QuestionTypeFormProduction);

                questionList.add(QuestionType.QuestionTypeParse);
                questionList.add(QuestionType.QuestionTypeFormProduction);

                questionList.add(QuestionType.QuestionTypeParse);
                questionList.add(QuestionType.QuestionTypeFormProduction);
                questionList.add(QuestionType.QuestionTypeParse);
                questionList.add(QuestionType.QuestionTypeFormProduction);
                break;
            case 8:
                questionList.add(QuestionType.QuestionTypeParse);
                questionList.add(QuestionType.QuestionTypeParse);
                questionList.add(QuestionType.QuestionTypeFormProduction);
                questionList.add(QuestionType.QuestionTypeFormProduction);
                questionList.add(QuestionType.QuestionTypeFormProduction);

                questionList.add(QuestionType.QuestionTypeFormProduction);
                questionList.add(QuestionType.QuestionTypeParse);

                questionList.add(QuestionType.QuestionTypeFormProduction);
                questionList.add(QuestionType.QuestionTypeParse);

                questionList.add(QuestionType.QuestionTypeFormProduction);
                break;
            case 9:
                questionList.add(QuestionType.QuestionTypeParse);
                questionList.add(QuestionType.QuestionTypeParse);
                questionList.add(QuestionType.QuestionTypeFormProduction);
                questionList.add(QuestionType.QuestionTypeFormProduction);
                questionList.add(QuestionType.QuestionTypeFormProduction);
                questionList.add(QuestionType.QuestionTypeFormProduction);
                questionList.add(QuestionType.QuestionTypeFormProduction);
                questionList.add(QuestionType.QuestionTypeFormProduction);

                questionList.add(QuestionType.QuestionTypeParse);
                questionList.add(QuestionType.QuestionTypeFormProduction);
                break;
            case 10:
                questionList.add(QuestionType.QuestionTypeParse);
                questionList.add(QuestionType.QuestionTypeFormProduction);
                questionList.add(QuestionType.QuestionTypeFormProduction);
                questionList.add(QuestionType.QuestionTypeFormProduction);
                questionList.add(QuestionType.QuestionTypeFormProduction);
                questionList.add(QuestionType.QuestionTypeFormProduction);
                questionList.add(QuestionType.QuestionTypeFormProduction);
                questionList.add(QuestionType.QuestionTypeFormProduction);
                questionList.add(QuestionType.QuestionTypeParse);
                questionList.add(QuestionType.QuestionTypeFormProduction);
                break;
        }

        return questionList;
    }

    /**
     * Returns one Question per slot of the level's pattern, and each carries the given verb. forms
     * must not be empty, because every draw indexes into a copy of it and get on an empty copy
     * throws. Only copies are modified; the caller's list is left as passed.
     */
    public static ArrayList<Question> selectQuestions(ArrayList<Form> forms, Verb verb, int level) {
        ArrayList<Question> questions = new ArrayList<>();
        // Holds the forms still open to fresh draws. Each drawn form is removed, so no form
        // repeats until the copy is used up and rebuilt from forms.
        ArrayList<Form> formWorkingSet = new ArrayList<>(forms);
        ArrayList<QuestionType> questionList = questionList(level);

        // In test runs the level is ignored and the result is deterministic. Slots follow the
        // level 1 pattern, whose ten entries match the stop at ten below. Forms are taken from the
        // front of the working set, cycling in order: with three forms, questions 0 to 9 get forms
        // 0,1,2,0,1,2,0,1,2,0.
        if(Constants.isRunningTest()) {
            questionList = questionList(1);
            while (questions.size() < 10) {
                if (formWorkingSet.size() == 0) {
                    formWorkingSet = new ArrayList<>(forms);
                }

                Question question = new Question();
                question.verb = verb;
                question.questionType = questionList.get(questions.size());
                question.form = formWorkingSet.get(0);

                formWorkingSet.remove(0);

                questions.add(question);
            }

            return questions;
        }

        // This is the budget of production slots that may reuse an earlier parse question's form.
        // Once it reaches zero, production slots draw fresh forms just as parse slots do.
        int formProductionQuestionsRemaining = 3;
        // Counts parse questions built so far, including any later rejected as repeats. The reuse
        // branch runs only when this is above zero.
        int parseQuestionCount = 0;

        // A rejected question is not added, so the same slot index is tried again on the next
        // pass. The loop ends only once every slot has a kept question.
        while (questions.size() < questionList.size()) {
            Question question = new Question();
            question.verb = verb;
            question.questionType = questionList.get(questions.size());

            // Trace for level 10, where slots 1 to 3 are production. Slot 1 reuses question 0's
            // form and is kept, because its type differs. Slot 2 can match only question 0, so it
            // gets the same form and type as slot 1 and, with more than one form, is rejected. The
            // retry is rejected the same way and leaves the budget at zero, so the third attempt
            // draws a fresh form.
            if (question.questionType == QuestionType.QuestionTypeFormProduction && formProductionQuestionsRemaining > 0 && parseQuestionCount > 0) {

                QuestionType typeToMatch = question.questionType;
                // Picks earlier questions at random until one has a different type, which is a
                // parse question, and takes its form. The index is floor(random × count), so with
                // three earlier questions it is 0, 1 or 2.
                while (typeToMatch == question.questionType) {
                    int randomMatchingForm = (int)(Math.random() * questions.size());
                    Question questionToMatch = questions.get(randomMatchingForm);
                    typeToMatch = questionToMatch.questionType;
                    question.form = questionToMatch.form;
                }

                // The budget drops even when this question is then rejected as a repeat, as in the
                // trace above.
                formProductionQuestionsRemaining--;
            } else {
                // Fresh draw: a uniformly random index into the remaining forms. The form is
                // removed even if the question is rejected below, so a rejected draw still uses it
                // up until the next rebuild.
                int randomFormIdx = (int)(Math.random() * formWorkingSet.size());
                question.form = formWorkingSet.get(randomFormIdx);
                formWorkingSet.remove(randomFormIdx);

                if (question.questionType == QuestionType.QuestionTypeParse) {
                    parseQuestionCount++;
                }
            }

            // if the proposed question is the same type and asks about the same form as the
            // immediately previous question, skip it and pick something else.
            if (questions.size() > 0) {
                Question previousQuestion = questions.get(questions.size() - 1);
                // Forms are compared with ==, so two equal but distinct Form objects count as
                // different. A single form can only repeat, so then repeats are kept.
                boolean sameType = forms.size() > 1 && question.form == previousQuestion.form && question.questionType == previousQuestion.questionType;

                if (!sameType) {
                    questions.add(question);
                    if (formWorkingSet.size() == 0) {
                        formWorkingSet = new ArrayList<>(forms);
                    }
                }
            } else {
                // The first question is kept unconditionally. Being a parse question, it gives the
                // matching loop in the reuse branch a question to land on.
                questions.add(question);
            }

            // This also covers a rejected draw that emptied the set, which skips the rebuild
            // above, so the retry still has forms to draw from.
            if (formWorkingSet.size() == 0) {
                formWorkingSet = new ArrayList<>(forms);
            }
        }

        return questions;
    }
}
