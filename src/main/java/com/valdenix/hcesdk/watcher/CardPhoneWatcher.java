package com.valdenix.hcesdk.watcher;

import android.widget.EditText;

import com.valdenix.hcesdk.util.CommonUtils;

/**
 * Keeps digits only and groups them by four, e.g. "12345678" shows "1234 5678" (card and phone numbers).
 */
public class CardPhoneWatcher extends FormattingWatcher {
    public CardPhoneWatcher(EditText editText) {
        super(editText);
    }

    @Override
    protected String format(String text) {
        return CommonUtils.groupDigitsByFour(text);
    }
}
