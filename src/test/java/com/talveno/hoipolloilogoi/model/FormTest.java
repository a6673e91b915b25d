/*
 * JUnit test of Form.isCorrect against a stored form holding two slash-separated spellings.
 */
package com.talveno.hoipolloilogoi.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FormTest {

    @Test
    public void anySpellingCountsAfterNormalising() {
        Form form = new Form();
        form.setForm("\u03bb\u03ae\u03c8\u1fc3/\u03bb\u03ae\u03c8\u03b5\u03b9");

        // A trailing space is accepted. The second true case uses different code points from the
        // stored text, so matching compares normalised answers rather than raw strings.
        assertTrue(form.isCorrect("\u03bb\u03ae\u03c8\u03b5\u03b9 "));
        assertTrue(form.isCorrect("\u03bb\u03b7\u0301\u03c8\u03b7\u0345"));
        assertFalse(form.isCorrect("\u03bb\u03b7\u03c8\u03b5\u03b9"));
        // The whole stored field, slash included, is rejected, so an answer must match one
        // alternative on its own.
        assertFalse(form.isCorrect("\u03bb\u03ae\u03c8\u1fc3/\u03bb\u03ae\u03c8\u03b5\u03b9"));

        // Spaces around the slash do not stop either side from matching.
        form.setForm("\u03bb\u03ae\u03c8\u1fc3 / \u03bb\u03ae\u03c8\u03b5\u03b9");
        assertTrue(form.isCorrect("\u03bb\u03ae\u03c8\u1fc3"));
        assertTrue(form.isCorrect("\u03bb\u03ae\u03c8\u03b5\u03b9"));
    }
}
