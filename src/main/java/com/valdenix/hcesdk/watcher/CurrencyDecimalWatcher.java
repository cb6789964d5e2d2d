package com.valdenix.hcesdk.watcher;

import android.widget.EditText;

import textinput.AmountWatcher;

/**
 * Money amount with up to two decimals. With manual decimals (the default) the user types the
 * decimal point; without, ".00" is added to whole numbers with the cursor before it.
 */
public class CurrencyDecimalWatcher extends AmountWatcher {
    public CurrencyDecimalWatcher(EditText editText) {
        super(editText);
        setAppendZeros(false);
    }

    public void setDecimalEnabled(boolean enabled) {
        setDecimalsEnabled(enabled);
    }

    public void setManualDecimal(boolean manual) {
        setAppendZeros(!manual);
    }
}
