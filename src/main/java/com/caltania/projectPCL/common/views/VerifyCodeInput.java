/*
 * Builds a code-entry row: one invisible 1x1 numeric EditText takes the typing, and a row of image
 * tiles, one per allowed digit, shows how many digits have been typed. The view is its own
 * EditText's TextWatcher, so each edit repaints the tiles. Once the text reaches maxLength, the
 * whole code goes to the listener set through setInputWatcher. The length comes from the
 * verifyCodeMaxLength attribute in the constructor and can be changed later through setLength,
 * which rebuilds every child view.
 */
package com.caltania.projectPCL.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.caltania.projectPCL.R;
import com.valdenix.hcesdk.util.ViewUtilsKt;

import java.util.ArrayList;
import java.util.List;

public class VerifyCodeInput extends LinearLayout implements TextWatcher {
    /**
     * The 4 here is replaced in the constructor by readAttributes, whose own fallback is 1 when
     * the attribute is absent.
     */
    private Integer maxLength = 4;
    private EditText editText;
    private OnCodeEnteredListener codeListener;
    /**
     * Tiles in left-to-right order; tile i is filled once the text has more than i characters.
     */
    private List digitViews = new ArrayList();

    public VerifyCodeInput(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // readAttributes must run before setupViews, because setupViews sizes the length filter
        // and the tile count from maxLength.
        readAttributes(context, attributeSet);
        setupViews();
    }

    private void hideKeyboard() {
        EditText editText = this.editText;
        if (editText != null) {
            ViewUtilsKt.showKeyboard(getContext(), editText);
        }
    }

    private void setupViews() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VerifyCodeInput.this.hideKeyboard();
            }
        });
        // Clearing the children, the field and the tile list lets setLength call this again
        // without leaving old tiles behind; the new EditText starts empty, so any digits typed
        // before are dropped.
        removeAllViews();
        this.editText = null;
        this.digitViews.clear();
        int tileSpacing = (int) getResources().getDimension(R.dimen.dp16);
        int width = (int) getResources().getDimension(R.dimen.dp32);
        // 1x1 field that receives the typed digits; the image views only show progress
        this.editText = new EditText(getContext());
        this.editText.setCursorVisible(false);
        // InputType.TYPE_CLASS_NUMBER requests a numeric keyboard.
        this.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter caps input at maxLength, so the text can reach, but never pass, the
        // length that afterTextChanged compares against.
        this.editText.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(maxLength)});
        this.editText.addTextChangedListener(this);
        addView(this.editText, new LayoutParams(1, 1));
        for (int i2 = 0; i2 < maxLength.intValue(); i2++) {
            ImageView audioProcessorWrapper = new ImageView(getContext());
            audioProcessorWrapper.setAdjustViewBounds(true);
            LayoutParams layoutParams = new LayoutParams(width, width);
            // Only tiles after the first get a start margin, so 4 tiles of dp32 with dp16 gaps
            // span 4*32 + 3*16 = 176dp.
            if (i2 > 0) {
                layoutParams.setMarginStart(tileSpacing);
            }
            this.digitViews.add(audioProcessorWrapper);
            addView(audioProcessorWrapper, layoutParams);
        }
        // Paints the starting state, with every tile showing the border drawable because the new
        // field is empty.
        updateDigitViews();
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.VerifyCodeInput, 0, 0);
        try {
            this.maxLength = Integer.valueOf(obtainStyledAttributes.getInteger(R.styleable.VerifyCodeInput_verifyCodeMaxLength, 1));
        } finally {
            obtainStyledAttributes.recycle();
        }
    }

    /**
     * With 4 tiles and 2 typed digits, tiles 0 and 1 get the filled drawable and tiles 2 and 3 get
     * the border drawable; nothing is painted until the EditText exists.
     */
    private void updateDigitViews() {
        EditText editText = this.editText;
        if (editText != null) {
            for (int i = 0; i < this.digitViews.size(); i++) {
                ImageView imageView = (ImageView) this.digitViews.get(i);
                if (imageView != null) {
                    imageView.setImageResource(this.editText.getText().length() > i ? R.drawable.rounded_button_filled_primary : R.drawable.rounded_button_border_primary);
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        updateDigitViews();
        OnCodeEnteredListener onCodeEnteredListener = this.codeListener;
        // The listener fires each time the text becomes exactly maxLength long, including when a
        // deleted digit is typed again; shorter text only repaints the tiles.
        if (onCodeEnteredListener != null && editable.length() == this.maxLength.intValue()) {
            onCodeEnteredListener.onCodeEntered(editable.toString());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void clear() {
        // Setting empty text goes through afterTextChanged, so all tiles return to the border
        // drawable and the listener is not called.
        this.editText.setText("");
    }

    public String getValue() {
        return this.editText.getText().toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void setInputWatcher(OnCodeEnteredListener onCodeEnteredListener) {
        this.codeListener = onCodeEnteredListener;
    }

    public void setLength(int length) {
        maxLength = Integer.valueOf(length);
        setupViews();
    }

    public interface OnCodeEnteredListener {
        void onCodeEntered(String str);
    }
}
