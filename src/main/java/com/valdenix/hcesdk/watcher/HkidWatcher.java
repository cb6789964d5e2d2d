package com.valdenix.hcesdk.watcher;

import android.widget.EditText;

import com.valdenix.hcesdk.util.CommonUtils;

/**
 * HKID number: separators removed and, once the full eight characters are there, the check digit put in parentheses, e.g. "A1234563" shows "A123456(3)".
 */
public class HkidWatcher extends FormattingWatcher {
    public HkidWatcher(EditText editText) {
        super(editText);
    }

    @Override
    protected String format(String text) {
        String raw = CommonUtils.stripSeparators(text);
        return raw.length() >= 8 ? CommonUtils.parenthesizeLastChar(raw) : raw;
    }
}
