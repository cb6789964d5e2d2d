package com.valdenix.hcesdk.watcher;

import android.widget.EditText;

import textinput.AmountWatcher;

/**
 * Money amount with grouped thousands, reformatted after every edit; whole numbers unless decimals
 * are enabled.
 */
public class CurrencyWatcher extends AmountWatcher {
    public CurrencyWatcher(EditText editText) {
        super(editText);
    }

    public CurrencyWatcher setDecimalEnabled(boolean enabled) {
        setDecimalsEnabled(enabled);
        return this;
    }
}
