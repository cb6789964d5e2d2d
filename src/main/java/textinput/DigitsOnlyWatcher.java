/*
 * After each edit, strips every character except digits and minus signs, then rewrites the field
 * through AppUtils.formatCardNumber.
 */
package textinput;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.util.AppUtils;

public class DigitsOnlyWatcher implements TextWatcher {

    private EditText editText;

    public DigitsOnlyWatcher(EditText editText) {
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
        String inputDigit = s.toString();

        String rawDigit = inputDigit.replaceAll("[^0-9-]", "");
        // Detaching before the replace stops the rewrite from calling this watcher again.
        editText.removeTextChangedListener(this);
        s.replace(0, s.length(), AppUtils.formatCardNumber(rawDigit));
        editText.addTextChangedListener(this);
    }
}
