/*
 * Composite text field that inflates its own layout around an EditText, adding a left icon, a
 * floating label, a second label, a second hint, an error line and a validator icon. Layout
 * attributes are read once in the constructor. initViews then wires the children, and updateViews
 * pushes the label, hint and icon state into them; setters that change those values call
 * updateViews again. The component registers itself as a TextWatcher on the field, so each text
 * change reruns afterTextChanged, which sets label and hint visibility, clears the error and asks
 * the validator. setInputType configures keyboard, filters and extra watchers per InputType, and
 * getValue later uses the same stored type to post-process the text.
 */
package com.caltania.projectPCL.common.views.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import androidx.core.content.ContextCompat;
import com.valdenix.hcesdk.util.CommonUtils;
import com.valdenix.hcesdk.watcher.AccountNoWatcher;
import com.valdenix.hcesdk.watcher.CardPhoneWatcher;
import com.valdenix.hcesdk.watcher.CurrencyDecimalWatcher;
import com.valdenix.hcesdk.watcher.CurrencyWatcher;
import com.valdenix.hcesdk.watcher.HkidWatcher;
import com.valdenix.hcesdk.watcher.PasswordMaskTransformation;

import java.util.ArrayList;
import java.util.List;

public class PclInput extends LinearLayout implements TextWatcher {
    private LinearLayout rootLayout;
    private ImageView iconView;
    private TextView labelView;
    private TextView secondLabelView;
    protected EditText editText;
    private TextView secondHintView;
    private TextView errorView;
    protected ImageView validatorIcon;
    /**
     * When false, the label is never shown and the root's minimum height drops to zero. When true
     * together with floatingLabelAlways, the label stays visible even on empty text and the hint
     * uses the focused colour.
     */
    private boolean hasFloatingLabel = true;
    private boolean floatingLabelAlways = false;
    private Integer leftIconRes;
    private String label;
    private String secondLabel;
    private String initialValue;
    private String hint;
    private String secondHint;
    /**
     * Captured from the field the first time updateViews runs, after any pclInputTextColor has
     * been applied. It is reused afterwards, so toggling the floating-label flags can restore it.
     */
    private ColorStateList defaultHintColor;
    /**
     * Optional; asked on every text change, and its result drives the validator icon.
     */
    private InputValidator interactListener;

    private int textColor;
    /**
     * Pixels; zero keeps the layout's own size.
     */
    private int textSize;
    private ColorStateList focusedHintColor;
    /**
     * Kept so getValue can post-process the text for hkid, phone and creditcard.
     */
    private InputType inputType;
    /**
     * Shared by setInputType and setMaxLength. Each call appends to this list and reapplies the
     * whole list to the field, so filters accumulate rather than replace one another.
     */
    private List filters = new ArrayList();
    /**
     * Applied to the text when the field loses focus; see applyTransform.
     */
    private ValueTransformer transformCallback;

    public enum InputType {
        number,
        decimal,
        phone,
        email,
        name,
        accountName,
        currency,
        currency_with_decimal,
        currency_with_decimal_auto,
        password,
        non_password,
        hkid,
        accountno,
        creditcard,
        cvv
    }

    /**
     * The returned string replaces the field's text when focus leaves the field.
     */
    public interface ValueTransformer {
        String transform(String value);
    }

    /**
     * Returning TRUE shows a check icon in the primary colour, FALSE shows a close icon in red,
     * and null hides the icon.
     */
    public interface InputValidator {
        Boolean validate(int viewId, String text, PclInput pclInput);
    }

    public PclInput(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Reads the PclInput styleable attributes; the TypedArray is recycled in the finally block
        // even if a read throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.PclInput,
                0, 0);

        try {
            leftIconRes = a.getResourceId(R.styleable.PclInput_pclInputLeftIcon, 0);
            label = a.getString(R.styleable.PclInput_pclInputLabel);
            secondLabel = a.getString(R.styleable.PclInput_pclInputSecondLabel);
            initialValue = a.getString(R.styleable.PclInput_pclInputInitialValue);

            hasFloatingLabel = a.getBoolean(R.styleable.PclInput_pclInputHasFloatingLabel, true);
            floatingLabelAlways = a.getBoolean(R.styleable.PclInput_pclInputFloatingLabelAlways, false);
            hint = a.getString(R.styleable.PclInput_pclInputHint);
            secondHint = a.getString(R.styleable.PclInput_pclInputSecondHint);

            // If reading the colour attribute as an integer throws, it falls back to zero, which
            // initViews treats as no colour override.
            try {
                textColor = a.getInt(R.styleable.PclInput_pclInputTextColor, 0);
            } catch (Exception ex) {
                textColor = 0;
            }
            textSize = a.getDimensionPixelOffset(R.styleable.PclInput_pclInputTextSize, 0);

        } finally {
            a.recycle();
        }

        // Runs after the attributes are stored, because initViews and updateViews read them.
        initViews();
    }

    /**
     * if leftIconRes is null or 0, hide iconView
     * if not 0, bind leftIconRes
     * if hint is null, show label as hint
     * !! not handling show/hide label
     */
    private void updateViews() {

        if (leftIconRes == null || leftIconRes == 0) {
            iconView.setVisibility(GONE);
        } else {
            iconView.setVisibility(VISIBLE);
            iconView.setImageResource(leftIconRes);
        }

        labelView.setText(label);
        secondLabelView.setText(secondLabel);

        editText.setHint(hint == null ? label : hint);   //show label if hint = null
        secondHintView.setText(secondHint);
        if (defaultHintColor == null) {
            defaultHintColor = editText.getHintTextColors();
        }
        // Example: with hasFloatingLabel and floatingLabelAlways both true, the hint takes the
        // focused colour; if either is false, the captured default colour is used.
        editText.setHintTextColor(hasFloatingLabel && floatingLabelAlways ? focusedHintColor : defaultHintColor);

        // change the rootLayout height between 0 and @dimen/dp40
        rootLayout.setMinimumHeight(hasFloatingLabel ?
                (int) getResources().getDimension(R.dimen.dp40) : 0);
    }

    /**
     * The extra watcher runs alongside this component's own afterTextChanged, and it stays
     * attached while applyTransform rewrites the text.
     */
    public void addTextWatcher(TextWatcher textWatcher) {
        this.editText.addTextChangedListener(textWatcher);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example with the floating label on and floatingLabelAlways off: typing "A" shows the
        // label, and deleting it hides the label again, leaving only the hint.
        labelView.setVisibility((hasFloatingLabel && (floatingLabelAlways || s.length() > 0))
                ? VISIBLE : GONE);
        secondLabelView.setVisibility(!TextUtils.isEmpty(secondLabel) ? VISIBLE : GONE);
        // The second hint shows only while the field is empty and a non-empty second hint was set.
        secondHintView.setVisibility((secondHint != null && !secondHint.isEmpty() && s.length() == 0) ?
                VISIBLE : GONE);
        // Any error shown is dropped as soon as the text changes.
        setErrorText(null);
        // Without a validator, the icon keeps whatever state it had.
        if (interactListener != null) {
            Boolean validate = interactListener.validate(getId(), s.toString(), PclInput.this);
            if (validate != null) {
                validatorIcon.setImageResource(validate ? R.drawable.ic_check_black_24dp : R.drawable.ic_close_black_24dp);
                validatorIcon.setColorFilter(ContextCompat.getColor(getContext(),
                        validate ? R.color.colorPrimary : R.color.common_thirdColor_red));
                validatorIcon.setVisibility(VISIBLE);
            } else {
                validatorIcon.setVisibility(GONE);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Acts only on a focusable field. Focus is requested at once, but the keyboard is asked for
     * 200 ms later through the field's message queue.
     */
    public void focusAndShowKeyboard() {
        if (editText.isFocusable()) {
            editText.requestFocus();
            editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editText, 0);
                }
            }, 200);
        }
    }

    /**
     * The order of steps matters. updateViews captures the default hint colour only after
     * textColor has been applied. setText runs last, so afterTextChanged sets the first label,
     * hint and error visibility from complete state, even for an empty initial value.
     */
    protected void initViews() {
        focusedHintColor = ContextCompat.getColorStateList(getContext(), R.color.common_secondaryColor_dark);

        View.inflate(getContext(), R.layout.component_pcl_edit_text, this);
        rootLayout = (LinearLayout) findViewById(R.id.ll_root);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        labelView = (TextView) findViewById(R.id.tv_label);
        secondLabelView = (TextView) findViewById(R.id.tv_second_label);
        editText = (EditText) findViewById(R.id.et_value);
        secondHintView = (TextView) findViewById(R.id.tv_second_hint);
        errorView = (TextView) findViewById(R.id.tv_error);
        validatorIcon = (ImageView) findViewById(R.id.iv_validator);

        // A tap anywhere on the row is forwarded to the field and opens the keyboard.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editText.performClick();
                focusAndShowKeyboard();
            }
        });

        // Gives the inner field an id that differs from this view's own id; with saving enabled,
        // the field's state is kept under that id.
        editText.setId(getId() + 123456);
        editText.setSaveEnabled(true);
        editText.addTextChangedListener(this);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // DONE falls through to SEARCH: both clear focus, hide the keyboard and consume
                // the action. Any other action returns false, so default handling runs.
                // setOnEditorActionListener replaces this whole listener.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE: // 6
                        // hide the keyboard after done
                    case EditorInfo.IME_ACTION_SEARCH: // 3
                        clearFocus();
                        return true;
                    default:
                }


                return false;
            }
        });

        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus puts the cursor after the last character; losing it runs the
                // transform callback.
                if (hasFocus) {
                    editText.setSelection(editText.getText().length());
                } else {
                    applyTransform();
                }
            }
        });

        // One colour serves both the text and the hint; zero keeps the layout's colours.
        if (textColor != 0) {
            editText.setHintTextColor(textColor);
            editText.setTextColor(textColor);
        }
        if (textSize != 0) {
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        updateViews();

        editText.setText(initialValue);
    }

    @Override
    public void clearFocus() {
        // Clears the inner field's focus and hides the keyboard using the field's window token
        // before clearing this view's own focus.
        editText.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

        super.clearFocus();
    }

    public void applyCenteredStyle() {
        // Only the field's text colour and gravity change; the hint colour and the other children
        // stay as they are.
        editText.setTextColor(getResources().getColor(R.color.common_secondaryColor_light));
        editText.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void applyTransform() {
        // Does nothing without a callback. This component's watcher is detached around setText, so
        // the transformed text does not rerun afterTextChanged. Labels, error and validator icon
        // keep the state from the last user edit, while watchers added through addTextWatcher or
        // setInputType still see the change.
        if (transformCallback != null) {
            editText.removeTextChangedListener(this);
            editText.setText(transformCallback.transform(editText.getText().toString()));
            editText.addTextChangedListener(this);
        }
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Returns the same field as getEditText.
     */
    public EditText getEt_value() {
        return editText;
    }

    public String getValue() {
        // For hkid the text goes through CommonUtils.stripSeparators, and for phone and creditcard
        // through CommonUtils.digitsOnly. Other types, and a null type, return the text as shown.
        if (inputType != null) {
            switch (inputType) {
                case hkid:
                    return CommonUtils.stripSeparators(editText.getText().toString());
                case phone:
                case creditcard:
                    return CommonUtils.digitsOnly(editText.getText().toString());
            }
        }
        return editText.getText().toString();
    }

    @Override
    public boolean hasFocus() {
        // Reports the inner field's focus rather than whether this layout contains the focus.
        return editText.hasFocus();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Enables or disables the label and the field together with this view; the icon, second
        // label and validator icon are left as they are.
        labelView.setEnabled(enabled);
        editText.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    public void setErrorText(String errorText) {
        // Null and empty both clear and hide the error line.
        if (errorText == null || errorText.isEmpty()) {
            errorView.setText("");
            errorView.setVisibility(View.GONE);
        } else {
            errorView.setText(errorText);
            errorView.setVisibility(View.VISIBLE);
        }
    }

    public void setHasFloatingLabel(boolean hasFloatingLabel) {
        this.hasFloatingLabel = hasFloatingLabel;
        updateViews();
    }

    public void setImeOptions(int imeOptions) {
        editText.setImeOptions(imeOptions);
    }

    public InputType getInputType() {
        return inputType;
    }

    public void setInputType(InputType type) {
        // The type is stored even when null, but a null type configures nothing. Calls add to what
        // is already set: filters go into the shared list, and watchers are added and never
        // removed here. Setting a type twice therefore stacks its filters and watchers.
        inputType = type;
        if (type != null) {

            switch (type) {
                case number:
                    editText.setRawInputType(Configuration.KEYBOARD_12KEY);
                    break;
                case decimal:
                    editText.setInputType(android.text.InputType.TYPE_CLASS_NUMBER |
                            android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    break;
                case email:
                    editText.setInputType(android.text.InputType.TYPE_CLASS_TEXT
                            | android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    break;
                case name:
                    // The name type caps input at 35 characters, upper-cases it, and then drops
                    // any inserted chunk that is not made only of letters and spaces.
                    filters.add(new InputFilter.LengthFilter(35));
                    filters.add(new InputFilter.AllCaps());
                    filters.add(new InputFilter() {
                        @Override
                        public CharSequence filter(CharSequence source, int start, int end,
                                                   Spanned dest, int dstart, int dend) {
                            // An empty source, as in a deletion, always passes. Otherwise the
                            // whole inserted chunk is rejected if any character is neither a
                            // letter nor a space, so pasting "AB1" inserts nothing.
                            if (!source.equals("") && !source.toString().matches("[a-zA-Z ]+")) {
                                return "";
                            }
                            return source;
                        }

                    });
                    editText.setFilters((InputFilter[]) filters.toArray(new InputFilter[filters.size()]));
                    editText.setInputType(android.text.InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                            | android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    break;
                case accountName:
                    filters.add(new InputFilter.AllCaps());
                    filters.add(new InputFilter() {
                        @Override
                        public CharSequence filter(CharSequence source, int start, int end,
                                                   Spanned dest, int dstart, int dend) {
                            if (!source.equals("") && !source.toString().matches("[a-zA-Z ]+")) {
                                return "";
                            }
                            return source;
                        }

                    });
                    editText.setFilters((InputFilter[]) filters.toArray(new InputFilter[filters.size()]));
                    editText.setInputType(android.text.InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                            | android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    break;

                case non_password:
                    // Removes any transformation, so the text is shown as typed.
                    editText.setTransformationMethod(null);
                    break;
                case password:
                    editText.setInputType(android.text.InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                            | android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    // The mask transformation changes how the characters are displayed, and the
                    // length is capped at 8.
                    editText.setTransformationMethod(new PasswordMaskTransformation());
                    setMaxLength(8);
                    break;
                case cvv:
                    editText.setRawInputType(Configuration.KEYBOARD_12KEY);
                    setMaxLength(3);
                    break;
                // Phone and creditcard both use CardPhoneWatcher and a 12-key raw input type; they
                // differ only in their length caps, 9 and 19.
                case phone:
                    editText.setRawInputType(Configuration.KEYBOARD_12KEY);
                    editText.addTextChangedListener(new CardPhoneWatcher(editText));
                    setMaxLength(9);
                    break;
                case accountno:
                    editText.setRawInputType(Configuration.KEYBOARD_12KEY);
                    editText.addTextChangedListener(new AccountNoWatcher(editText));
                    break;
                case creditcard:
                    editText.setRawInputType(Configuration.KEYBOARD_12KEY);
                    editText.addTextChangedListener(new CardPhoneWatcher(editText));
                    setMaxLength(19);
                    break;
                case hkid:
                    editText.addTextChangedListener(new HkidWatcher(editText));
                    filters.add(new InputFilter.AllCaps());
                    editText.setFilters((InputFilter[]) filters.toArray(new InputFilter[filters.size()]));
                    editText.setInputType(android.text.InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                            | android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    break;
                // currency uses CurrencyWatcher with decimals off. The two decimal types use
                // CurrencyDecimalWatcher with decimals on, and the auto variant also turns manual
                // decimal entry off.
                case currency:
                    editText.setRawInputType(Configuration.KEYBOARD_12KEY);
                    editText.addTextChangedListener(new CurrencyWatcher(editText).setDecimalEnabled(false));
                    break;
                case currency_with_decimal: {
                    editText.setRawInputType(Configuration.KEYBOARD_12KEY);
                    CurrencyDecimalWatcher currencyWatcher = new CurrencyDecimalWatcher(editText);
                    currencyWatcher.setDecimalEnabled(true);
                    editText.addTextChangedListener(currencyWatcher);
                    break;
                }
                case currency_with_decimal_auto: {
                    editText.setRawInputType(Configuration.KEYBOARD_12KEY);
                    CurrencyDecimalWatcher currencyWatcher = new CurrencyDecimalWatcher(editText);
                    currencyWatcher.setDecimalEnabled(true);
                    currencyWatcher.setManualDecimal(false);
                    editText.addTextChangedListener(currencyWatcher);
                    break;
                }

            }
        }
    }


    public void setInteractListener(InputValidator interactListener) {
        // Replaces any earlier validator; it takes effect from the next text change.
        this.interactListener = interactListener;
    }

    public void setLabel(String label) {
        // updateViews refreshes the label text and hint, but the label's visibility changes only
        // on the next text edit.
        this.label = label;
        updateViews();
    }

    public void setLeftIcon(Integer id) {
        // Null or 0 hides the icon.
        leftIconRes = id;
        updateViews();
    }

    /** The length limit in force: the smallest one set so far, or -1 when none was set. */
    public int getMaxLength() {
        // Example: setInputType(name) adds a limit of 35 and setMaxLength(20) adds 20. The loop
        // keeps 35 first, then takes min(35, 20), and returns 20.
        int max = -1;
        for (Object filter : filters) {
            if (filter instanceof InputFilter.LengthFilter) {
                int m = ((InputFilter.LengthFilter) filter).getMax();
                max = max < 0 ? m : Math.min(max, m);
            }
        }
        return max;
    }

    public void setMaxLength(int maxLength) {
        // Adds a further limit instead of replacing one. Because every LengthFilter applies, the
        // smallest wins: a password field capped at 8 stays at 8 after setMaxLength(12).
        filters.add(new InputFilter.LengthFilter(maxLength));
        editText.setFilters((InputFilter[]) filters.toArray(new InputFilter[filters.size()]));
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener onEditorActionListener) {
        // Replaces the DONE/SEARCH handling installed in initViews.
        this.editText.setOnEditorActionListener(onEditorActionListener);
    }

    public void setSelection(int index) {
        // Ignored for -1 and for any index not below the text length, so the cursor cannot be
        // placed after the last character this way. For "abc", index 2 works and index 3 is
        // ignored.
        if (editText != null && editText.getText().length() > index && index != -1) {
            editText.setSelection(index);
        }
    }

    public void setTransformCallback(ValueTransformer transformCallback) {
        this.transformCallback = transformCallback;
    }

    public void setValue(String value) {
        // Unlike applyTransform, this setText runs every watcher, including afterTextChanged, so
        // labels, error and validator icon all update.
        editText.setText(value);
    }

}
