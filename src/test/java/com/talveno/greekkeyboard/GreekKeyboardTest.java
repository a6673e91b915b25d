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

    @Test
    public void deleteRemovesALetterWithBothItsMarks() {
        MainMenuActivity activity = Robolectric.setupActivity(MainMenuActivity.class);
        GreekKeyboard keyboard = new GreekKeyboard(activity);
        EditText input = new EditText(activity);
        input.setText("\u03bb\u03b1\u0313\u0301");
        input.setSelection(input.length());
        keyboard.setInputConnection(input.onCreateInputConnection(new EditorInfo()));

        keyboard.findViewById(R.id.key_delete).performClick();

        assertEquals("\u03bb", input.getText().toString());
        keyboard.enableDiacriticalKeys();
        assertFalse(keyboard.findViewWithTag("\u0384").isEnabled());
        input.append("\u03b1");
        keyboard.enableDiacriticalKeys();
        assertTrue(keyboard.findViewWithTag("\u0384").isEnabled());
    }
}
