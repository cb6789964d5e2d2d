package com.valdenix.hcesdk.watcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Rewrites the field's text into its display form after every edit; subclasses give the form.
 */
public abstract class FormattingWatcher implements TextWatcher {
    private final EditText editText;

    protected FormattingWatcher(EditText editText) {
        this.editText = editText;
    }

    /** The display form of text. */
    protected abstract String format(String text);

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
}
