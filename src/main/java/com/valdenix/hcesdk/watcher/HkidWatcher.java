package com.valdenix.hcesdk.watcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.valdenix.hcesdk.util.CommonUtils;

/**
 * HKID number: separators removed and, once the full eight characters are there, the check digit put in parentheses, e.g. "A1234563" shows "A123456(3)".
 */
public class HkidWatcher implements TextWatcher {
    private final EditText editText;

    public HkidWatcher(EditText editText) {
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
        String raw = CommonUtils.stripSeparators(text);
        return raw.length() >= 8 ? CommonUtils.parenthesizeLastChar(raw) : raw;
    }
}
