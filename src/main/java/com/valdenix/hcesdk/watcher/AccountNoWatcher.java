package com.valdenix.hcesdk.watcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.valdenix.hcesdk.util.CommonUtils;

/**
 * Bank account number: separators removed, then dashes after the third and sixth characters, e.g. "12345678" shows "123-456-78".
 */
public class AccountNoWatcher implements TextWatcher {
    private final EditText editText;

    public AccountNoWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String formatted = format(s.toString());
        if (!formatted.contentEquals(s)) {
            // Detached while rewriting, since replace() would call this watcher again.
            editText.removeTextChangedListener(this);
            s.replace(0, s.length(), formatted);
            editText.addTextChangedListener(this);
        }
    }

    private static String format(String text) {
        return CommonUtils.insertDashes(text);
    }
}
