/*
 * Robolectric tests that drive a GreekKeyboard through the input connection of the app's EditText.
 * keyboardOn builds the field with the cursor at its end. The tests then click keys and check the
 * resulting text and which mark keys are enabled. They call enableDiacriticalKeys after each text
 * change before checking any key's state.
 */
package com.talveno.greekkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;

import com.talveno.hoipolloilogoi.AppTestCase;
import com.talveno.hoipolloilogoi.MainMenuActivity;
import com.talveno.hoipolloilogoi.R;
import com.talveno.hoipolloilogoi.view.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GreekKeyboardTest extends AppTestCase {

    private EditText input;

    /** A keyboard typing into a field that holds the text, with the cursor at its end. */
    private GreekKeyboard keyboardOn(String text) {
        // The started activity supplies the context that both the keyboard and the field are built
        // with.
        MainMenuActivity activity = Robolectric.setupActivity(MainMenuActivity.class);
        GreekKeyboard keyboard = new GreekKeyboard(activity);
        input = new EditText(activity);
        input.setText(text);
        // With the cursor at the end, key presses act on the last character typed.
        input.setSelection(input.length());
        // The connection comes from the field itself, so the keyboard's edits land in input's
        // text.
        keyboard.setInputConnection(input.onCreateInputConnection(new EditorInfo()));
        return keyboard;
    }

    @Test
    public void deleteRemovesALetterWithBothItsMarks() {
        // The second letter carries two combining marks, which a single delete must remove along
        // with the letter.
        GreekKeyboard keyboard = keyboardOn("\u03bb\u03b1\u0313\u0301");

        keyboard.findViewById(R.id.key_delete).performClick();

        assertEquals("\u03bb", input.getText().toString());
        keyboard.enableDiacriticalKeys();
        // With only the first letter left, this mark key is disabled; after another letter is
        // appended, it is enabled again.
        assertFalse(keyboard.findViewWithTag("\u0384").isEnabled());
        input.append("\u03b1");
        keyboard.enableDiacriticalKeys();
        assertTrue(keyboard.findViewWithTag("\u0384").isEnabled());
    }

    @Test
    public void aMarkWithTheCursorAtTheStartChangesNothing() {
        GreekKeyboard keyboard = keyboardOn("\u03b1");
        keyboard.enableDiacriticalKeys();
        // The cursor moves after the key states are computed, so the key is still enabled when
        // clicked. The test checks that the click itself changes nothing.
        input.setSelection(0);

        keyboard.findViewWithTag("\u0384").performClick();

        assertEquals("\u03b1", input.getText().toString());
    }
}
