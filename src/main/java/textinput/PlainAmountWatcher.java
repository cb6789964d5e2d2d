/*
 * Rewrites a whole-number amount field after each edit, keeping only digits and showing the value
 * as formatted money. The dollar-prefixed variant is used while grouping is on.
 */
package textinput;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.math.BigDecimal;

import app.util.AppUtils;
import app.util.MoneyFormat;

public class PlainAmountWatcher implements TextWatcher {

    private EditText editText;
    private boolean showZero = false;
    private boolean grouped = true;
    private boolean allowEmpty = false;

    public PlainAmountWatcher(EditText editText) {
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
        String amount = AppUtils.digitsOnly(s.toString());
        editText.removeTextChangedListener(this);

        // A zero value such as "000" clears the field unless showZero is set, in which case
        // formatted zero is shown.
        if (AppUtils.isDigitsOnly(amount)) {
            double parsedValue = Double.parseDouble(amount);
            if (parsedValue > 0) {
                String displayAmount = formatAmount(parsedValue);
                s.replace(0, s.length(), displayAmount);

            } else {
                String displayAmount = showZero? formatAmount(0) : "";
                s.replace(0, s.length(), displayAmount);
            }
        } else if (!allowEmpty) {
            String displayAmount = showZero? formatAmount(0) : "";
            s.replace(0, s.length(), displayAmount);
        }

        editText.addTextChangedListener(this);
    }

    private String formatAmount(double value) {
        return grouped ?
                MoneyFormat.formatStandardWithDollar(BigDecimal.valueOf(value)) :
                MoneyFormat.formatStandard(BigDecimal.valueOf(value));
    }

    /**
     * Returns this so the setter can be chained after the constructor.
     */
    public PlainAmountWatcher setGrouped(boolean grouped) {
        this.grouped = grouped;
        return this;
    }
}
