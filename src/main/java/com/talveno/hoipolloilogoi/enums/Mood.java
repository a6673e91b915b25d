package com.talveno.hoipolloilogoi.enums;

import java.util.Locale;

/**
 * Names of the moods whose buttons are switched by the verb limits; toString gives the lower-case
 * value stored in QueryParameters.
 */
public enum Mood {
    INDICATIVE, OPTATIVE;

    @Override
    public String toString() {
        // For example, OPTATIVE gives "optative". Renaming a constant changes the stored value.
        return name().toLowerCase(Locale.ROOT);
    }
}
