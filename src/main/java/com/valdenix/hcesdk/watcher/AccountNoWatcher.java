package com.valdenix.hcesdk.watcher;

import android.widget.EditText;

import com.valdenix.hcesdk.util.CommonUtils;

/**
 * Bank account number: separators removed, then dashes after the third and sixth characters, e.g. "12345678" shows "123-456-78".
 */
public class AccountNoWatcher extends FormattingWatcher {
    public AccountNoWatcher(EditText editText) {
        super(editText);
    }

    @Override
    protected String format(String text) {
        return CommonUtils.insertDashes(text);
    }
}
