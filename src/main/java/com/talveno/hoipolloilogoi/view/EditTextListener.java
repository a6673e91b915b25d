/*
 * Callback receiving the new selection start and end offsets from EditText.
 */
package com.talveno.hoipolloilogoi.view;

public interface EditTextListener {
    void textSelectionDidChange(int selStart, int selEnd);
}
