/*
 * Callbacks through which a question fragment reports the final answer text to its host activity.
 */
package com.talveno.hoipolloilogoi;

public interface OnQuestionFragmentInteractionListener {
    void didAnswerCorrectly(String answer);
    void didAnswerIncorrectly(String answer);
}
