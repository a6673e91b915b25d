/*
 * Lists five grouping keys, matching a form's grammatical columns.
 */
package com.talveno.hoipolloilogoi.data;

public enum FormGroup {
    FORM_GROUP_PERSON,
    FORM_GROUP_NUMBER,
    FORM_GROUP_TENSE,
    FORM_GROUP_MOOD,
    FORM_GROUP_VOICE
}
