/*
 * afterTextChanged strips the text down to letters and digits, lays them over the mask, and writes
 * the result back only when it differs from what is shown.
 */
package com.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shapes the text after a mask: each 'A' takes one typed letter or digit, every other mask
 * character is put in by the watcher. Other typed characters are dropped, and the text never grows
 * past the mask.
 */
public class MaskedWatcher implements TextWatcher {

    private final String mask;
    private boolean formatting;

    public MaskedWatcher(String mask) {
        this.mask = mask;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // s.replace below fires this watcher again, and the flag makes that nested call return at
        // once.
        if (formatting) {
            return;
        }
        StringBuilder typed = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            if (Character.isLetterOrDigit(s.charAt(i))) {
                typed.append(s.charAt(i));
            }
        }
        // A mask character is put in only once a typed one follows it, so deleting works.
        StringBuilder shaped = new StringBuilder();
        int next = 0;
        // With the mask AAAA-AAAA, typed abcde gives abcd-e, while abcd stops at abcd because the
        // loop ends when typed runs out. Typed characters beyond the mask's length are cut.
        for (int i = 0; i < mask.length() && next < typed.length(); i++) {
            shaped.append(mask.charAt(i) == 'A' ? typed.charAt(next++) : mask.charAt(i));
        }
        if (!shaped.toString().equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), shaped);
            formatting = false;
        }
    }
}
