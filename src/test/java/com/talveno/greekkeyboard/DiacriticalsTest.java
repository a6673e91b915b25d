/*
 * Unit tests of the shared Diacriticals instance. parse joins an array of letters and marks into
 * text, stacking the marks onto the last letter. enabledDiacriticals lists the marks allowed after
 * a given character.
 */
package com.talveno.greekkeyboard;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class DiacriticalsTest {
    private final Diacriticals diacriticals = Diacriticals.getInstance();

    @Test
    public void marksStackOnTheLastLetter() {
        // Four inputs become two characters: the first letter unchanged, and the second merged
        // with both marks that follow it.
        assertEquals("\u03bb\u1f04", diacriticals.parse(new String[]{"\u03bb", "\u03b1", "\u1fbf", "\u0384"}));
        // A letter followed by three marks merges into one precomposed character.
        assertEquals("\u1fa6", diacriticals.parse(new String[]{"\u03c9", "\u1fbf", "\u1fc0", "\u037a"}));
        // A mark the letter cannot take is dropped, and so is every mark after it.
        assertEquals("\u03c1", diacriticals.parse(new String[]{"\u03c1", "\u0384", "\u1ffe"}));
        // A single mark the letter cannot take leaves the letter bare.
        assertEquals("\u03ba", diacriticals.parse(new String[]{"\u03ba", "\u0384"}));
    }

    @Test
    public void enabledMarksDependOnThePrecedingCharacter() {
        // assertEquals on lists also checks order, so the marks must come back in exactly this
        // order.
        assertEquals(Arrays.asList("\u037a", "\u1fbf", "\u1ffe"), diacriticals.enabledDiacriticals("\u1fb6"));
        // A character that takes no marks, and an empty string, both give an empty list rather
        // than null.
        assertEquals(List.of(), diacriticals.enabledDiacriticals("\u03bd"));
        assertEquals(List.of(), diacriticals.enabledDiacriticals(""));
    }
}
