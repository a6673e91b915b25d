package com.talveno.hoipolloilogoi.enums;

import java.util.Locale;

/**
 * Names of the tenses whose buttons are switched by the verb limits; toString gives the lower-case
 * value stored in QueryParameters.
 */
public enum Tense {
    IMPERFECT, FUTURE, AORIST, PERFECT, PLUPERFECT;

    @Override
    public String toString() {
        // For example, PLUPERFECT gives "pluperfect". Renaming a constant changes the stored
        // value.
        return name().toLowerCase(Locale.ROOT);
    }
}
