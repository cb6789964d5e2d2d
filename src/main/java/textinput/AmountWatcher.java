/*
 * Reformats an amount field after every edit by parsing the text into a number and rewriting it
 * with grouping separators. An optional decimal mode keeps a trailing dot or a single zero decimal
 * while the user types. The watcher detaches itself around each rewrite so its own change does not
 * trigger it again.
 */
package textinput;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import app.util.AppUtils;
import app.util.DebugLog;

public class AmountWatcher implements TextWatcher {

    private double value;
    private double lastValue;
    private boolean showZero = false;
    private boolean decimalsEnabled = false;
    private boolean appendZeros = true;

    private final EditText editText;
    private DecimalFormat decimalFormat;
    private DecimalFormat paddedFormat;

    public AmountWatcher(EditText inputView) {
        this.editText = inputView;
        // Both formats use the default locale's symbols. The padded one always shows at least one
        // decimal digit, so 12 formats as "12.0".
        decimalFormat = new DecimalFormat("###,###,###,###.##");
        paddedFormat = new DecimalFormat("###,###,###,###.0#");
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String inputValue = AppUtils.parseAmount(s.toString());
        boolean isValid = true;
        boolean isLastCharDecimalDot = false;
        try {
            value = Double.parseDouble(inputValue);
            isLastCharDecimalDot = inputValue.endsWith(".");
        } catch (Exception e) {
            DebugLog.logException(e);
            isValid = false;
            // On a parse failure the last typed character is removed. The listener is still
            // attached at that point, so the deletion runs this method again on the shorter text.
            if (s.length() > 0) {
                s.delete(s.length() - 1, s.length());
            }
        }
        editText.removeTextChangedListener(this);
        if (decimalsEnabled) {
            if (isValid) {
                if (value > 0) {
                    // The last two characters decide the format. For input "12.0" they are ".0",
                    // so paddedFormat keeps "12.0" where decimalFormat would give "12".
                    String development = inputValue.length() > 2 ? inputValue.substring(inputValue.length() - 2) : inputValue;
                    String outputValue = development.contains(".0")?
                            paddedFormat.format(value) : decimalFormat.format(value);

                    s.replace(0, s.length(), outputValue);

                    // A whole number such as "12" becomes "12.00" when appendZeros is set, with
                    // the cursor left before the appended zeros so further digits extend the
                    // integer part.
                    if (!isLastCharDecimalDot && !s.toString().contains(".")) {
                        int cursorPosition = s.length();
                        if (appendZeros) {
                            s.append(".00");
                        }
                        editText.setSelection(cursorPosition);
                    } else if (isLastCharDecimalDot) {
                        s.append(".");
                        int cursorPosition = s.length();
                        editText.setSelection(cursorPosition);
                    }
                } else {
                    String emptyText = showZero ? decimalFormat.format(0.0) : "";
                    s.replace(0, s.length(), emptyText);
                }

                if (lastValue != value) {
                    lastValue = value;
                }
            }
        } else {
            if (isValid) {
                if (value > 0) {
                    String outputValue = decimalFormat.format(value);
                    s.replace(0, s.length(), outputValue);
                } else {
                    String emptyText = showZero ? decimalFormat.format(0.0) : "";
                    s.replace(0, s.length(), emptyText);
                }

                if (lastValue != value) {
                    lastValue = value;
                }
            }
        }
        editText.addTextChangedListener(this);
    }

    public void setDecimalsEnabled(boolean decimalsEnabled) {
        this.decimalsEnabled = decimalsEnabled;
        if (!decimalsEnabled) {
            DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
            // Disabling decimals switches to a US integer pattern, so 1234.4 shows as "1,234".
            decimalFormat = new DecimalFormat("###,###,###,###", symbols);
        }
    }

    public void setAppendZeros(boolean appendZeros) {
        this.appendZeros = appendZeros;
    }
}
