/*
 * Implements an on-screen Greek keyboard whose letter, space, delete, enter and diacritical keys
 * write straight into the InputConnection the host sets. Clicks on every key in the inflated
 * layout arrive in onClick, which edits the text before the cursor. A diacritical key strips the
 * last composed character off the field, hands its pieces plus the mark to the Diacriticals
 * singleton for recomposition, and commits the result. After an edit with text before the cursor,
 * enableDiacriticalKeys asks Diacriticals which marks suit the preceding character and enables
 * only those keys. No key does anything until setInputConnection has been called.
 */
package com.talveno.greekkeyboard;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.talveno.hoipolloilogoi.R;
import com.talveno.hoipolloilogoi.controller.SoundManager;
import com.talveno.hoipolloilogoi.databinding.GreekKeyboardBinding;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GreekKeyboard extends LinearLayout implements View.OnClickListener {
    /**
     * Maps each diacritical tag string to the key in the layout carrying that tag; it is filled
     * once in init and walked by enableDiacriticalKeys to toggle the keys.
     */
    private final HashMap<String, ImageButton> keyTable = new HashMap<>();

    /**
     * Null until setInputConnection is called; onClick and enableDiacriticalKeys return early
     * while it is null.
     */
    public InputConnection inputConnection;

    public void setInputConnection(InputConnection ic) {
        inputConnection = ic;
        // Asks the editor for one immediate cursor update. The argument must not be null, since
        // it is used straight away.
        inputConnection.requestCursorUpdates(InputConnection.CURSOR_UPDATE_IMMEDIATE);
    }

    public GreekKeyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    public GreekKeyboard(Context context) {
        this(context, null, 0);
    }

    public GreekKeyboard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        SoundManager soundManager = SoundManager.getInstance(context);
        // Inflates the key layout with attach set to true, so the keys become children of this
        // LinearLayout; the SoundManager singleton is then handed to the layout's data binding.
        final GreekKeyboardBinding binding = GreekKeyboardBinding.inflate(LayoutInflater.from(context), this, true);
        binding.setSoundManager(soundManager);

        // Enable listeners on keys
        ViewGroup vg = (ViewGroup) binding.getRoot();
        // Must run after inflation: it walks the whole view tree and makes this view the click
        // listener of every Button and ImageButton it finds.
        addOnClickListenerToCharacterKeys(vg);

        // Diacritical keys are found by their tag, which is the same string used as the map key,
        // so keyTable and enableDiacriticalKeys agree on names.
        this.keyTable.put(Diacriticals.acute, binding.getRoot().findViewWithTag(Diacriticals.acute));
        this.keyTable.put(Diacriticals.grave, binding.getRoot().findViewWithTag(Diacriticals.grave));
        this.keyTable.put(Diacriticals.circumflex, binding.getRoot().findViewWithTag(Diacriticals.circumflex));
        this.keyTable.put(Diacriticals.smoothBreathing, binding.getRoot().findViewWithTag(Diacriticals.smoothBreathing));
        this.keyTable.put(Diacriticals.roughBreathing, binding.getRoot().findViewWithTag(Diacriticals.roughBreathing));
        this.keyTable.put(Diacriticals.subscriptIota, binding.getRoot().findViewWithTag(Diacriticals.subscriptIota));
    }

    @Override
    public void onClick(View v) {
        if (inputConnection == null) {
            return;
        }

        // Ends any composing region first so that the reads and deletes below act on committed
        // text only.
        inputConnection.finishComposingText();

        // Special keys are matched by id before the type checks, so a delete, space or submit key
        // is never handled as a letter or diacritical, whatever its class.
        if (v.getId() == R.id.key_delete) {
            CharSequence selectedText = inputConnection.getSelectedText(0);
            if (TextUtils.isEmpty(selectedText)) {
                // Delete Diacritical
                CharSequence cs = inputConnection.getTextBeforeCursor(1, 0);
                if (cs == null || cs.length() == 0) {
                    // There are no characters before the cursor
                    return;
                }

                // The default request returns the whole field, so every length below is measured
                // over all of its text, not just the part near the cursor.
                ExtractedTextRequest request = new ExtractedTextRequest();
                ExtractedText extractedText = inputConnection.getExtractedText(request, 0);
                // Get the base character count
                String resultText = extractedText.text.toString();
                String decompText = Normalizer.normalize(resultText, Normalizer.Form.NFC);
                int length;
                // The target is one less than the NFC length of the field, floored at zero.
                int finalLength = Math.max(0, decompText.length() - 1);

                // Deletes one char at a time until the NFC length reaches the target, so a letter
                // stored as a base plus combining marks is removed whole. Example: with the cursor
                // after ο and a combining acute (U+0301), NFC length is n; deleting U+0301 leaves
                // ο and length n, so a second pass deletes ο and reaches n-1.
                while (true) {
                    inputConnection.deleteSurroundingText(1, 0);
                    extractedText = inputConnection.getExtractedText(request, 0);
                    resultText = extractedText.text.toString();
                    decompText = Normalizer.normalize(resultText, Normalizer.Form.NFC);
                    length = decompText.length();

                    // Continue until the number of base characters is reduced by 1
                    if (length <= finalLength) {
                        break;
                    }
                }
            } else {
                // Delete the selection, if there is one.
                inputConnection.commitText("", 1);
            }

        } else if (v.getId() == R.id.key_space) {
            inputConnection.commitText(" ", 1);

        } else if (v.getId() == R.id.key_submit) {
            // Only the down half of an Enter key press is sent to the editor.
            KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER);
            inputConnection.sendKeyEvent(event);

        } else if (v instanceof ImageButton) {
            // User entered a diacritical
            String lastCharString = ((ImageButton) v).getTag().toString();

            // charList starts with the key's tag, which is the diacritical string, and that entry
            // stays last as recovered characters are prepended below.
            ArrayList<String> charList = new ArrayList<>();
            charList.add(lastCharString);

            // Make a list of all the characters that need to be added back when complete
            ExtractedTextRequest request = new ExtractedTextRequest();
            ExtractedText extractedText = inputConnection.getExtractedText(request, 0);
            String resultText = extractedText.text.toString();
            // With nothing before the cursor, as in an empty field, there is no base letter to
            // attach the diacritical to.
            if (TextUtils.isEmpty(inputConnection.getTextBeforeCursor(1, 0))) {
                return;
            }
            String decompText = Normalizer.normalize(resultText, Normalizer.Form.NFC);
            int length = decompText.length();
            // The loop stops once the field's NFC length falls to this value, that is once one
            // composed character has been taken off.
            int finalLength = length - 1;

            // Each pass reads the char before the cursor, prepends it and deletes it, so charList
            // keeps field order. Example: with ο and a combining acute before the cursor, the
            // passes give [U+0301, tag] then [ο, U+0301, tag], and the loop stops once ο is gone.
            while (true) {
                CharSequence cs = inputConnection.getTextBeforeCursor(1, 0);
                charList.add(0, String.valueOf(cs));
                inputConnection.deleteSurroundingText(1, 0);

                extractedText = inputConnection.getExtractedText(request, 0);
                resultText = extractedText.text.toString();
                decompText = Normalizer.normalize(resultText, Normalizer.Form.NFC);
                length = decompText.length();

                // Continue until the number of base characters is reduced by 1
                if (length <= finalLength) {
                    break;
                }
            }

            // Join up characters, send to Diacriticals for non-standard recomposition
            // and then send back
            String[] charParts = charList.toArray(new String[0]);
            Diacriticals diacriticals = Diacriticals.getInstance();
            String key = diacriticals.parse(charParts);
            // Diacriticals.parse builds the replacement from the recovered pieces and the new
            // mark, and it is committed where the deleted text was.
            inputConnection.commitText(key, 1);

        } else if (v instanceof Button) {
            // User entered a Greek character
            Button button = (Button) v;
            // A letter key commits its own label text.
            String key = (String) button.getText();
            inputConnection.commitText(key, 1);
        }

        // Check to see if any other diacriticals are now available.
        CharSequence cs = inputConnection.getTextBeforeCursor(1, 0);
        // Diacritical keys are refreshed only when some character precedes the cursor; otherwise
        // their enabled states stay as they were.
        if (cs != null && cs.length() != 0) {
            enableDiacriticalKeys();
        }
    }

    public void enableDiacriticalKeys() {
        if (inputConnection == null) return;

        CharSequence cs = inputConnection.getTextBeforeCursor(1, 0);

        Diacriticals diacriticals = Diacriticals.getInstance();
        // enabledDiacriticals receives the single character before the cursor and returns the tag
        // strings of the marks it allows.
        List<String> enabledKeys = diacriticals.enabledDiacriticals(cs.toString());

        // Enable only the diacritical keys that apply to the preceding character
        for (Map.Entry<String, ImageButton> entry : keyTable.entrySet()) {
            String key = entry.getKey();
            ImageButton button = entry.getValue();

            // Every key is set either way, so a key absent from enabledKeys is disabled even if it
            // was enabled before.
            if (enabledKeys.contains(key)) {
                button.setEnabled(true);
            } else {
                button.setEnabled(false);
            }
        }
    }

    /**
     * Recurses into nested ViewGroups. ImageButton is not a subclass of Button, so each type needs
     * its own check to receive clicks.
     */
    public void addOnClickListenerToCharacterKeys(ViewGroup vg) {
        for (int index = 0; index < vg.getChildCount(); index++) {
            View v = vg.getChildAt(index);
            if (v instanceof ViewGroup) {
                addOnClickListenerToCharacterKeys((ViewGroup) v);
            } else if (v != null) {
                if (v instanceof Button) {
                    v.setOnClickListener(this);
                } else if (v instanceof ImageButton) {
                    v.setOnClickListener(this);
                }
            }
        }
    }
}
