/*
 * Quantity stepper with minus and plus buttons around an editable number. Button taps change
 * currentValue within minValue..maxValue and display it. Typed text goes through afterTextChanged,
 * which asks the listener to accept the number and reverts to previousValue when it refuses.
 * previousValue is recorded on focus gain, on DONE and before each button step. The component
 * watches its own field, so updateText detaches itself around setText when it must not trigger a
 * second round.
 */
package com.caltania.projectPCL.common.views.component;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import androidx.core.content.ContextCompat;
import com.valdenix.hcesdk.util.ViewUtilsKt;

public class PclStepper extends LinearLayout implements TextWatcher {
    /**
     * These defaults bound the buttons only; typed numbers are checked by the listener, not
     * against them.
     */
    public static final Integer DEFAULT_MIN = 0;
    public static final Integer DEFAULT_MAX = 999;

    private int minValue = PclStepper.DEFAULT_MIN;
    private int maxValue = PclStepper.DEFAULT_MAX;

    private int currentValue = 0;
    private int previousValue = 0;

    private ImageButton minusButton;
    private ImageButton plusButton;
    private EditText qtyEditText;
    private LinearLayout qtyLayout;
    private View divider1;
    private View divider2;

    /**
     * Asked to accept typed and stepped numbers, and told of changes and rejections.
     */
    private PclStepperListener stepperListener;
    private View.OnFocusChangeListener focusListener;


    public interface PclStepperListener {
        boolean accept(PclStepper pclStepper, int newQty);

        void onChanged(PclStepper pclStepper);

        void onRejected();
    }

    public PclStepper(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        View.inflate(getContext(), R.layout.component_stepper, this);

        minusButton = (ImageButton) findViewById(R.id.ib_minus);
        plusButton = (ImageButton) findViewById(R.id.ib_plus);
        qtyEditText = (EditText) findViewById(R.id.et_qty);
        qtyLayout = (LinearLayout) findViewById(R.id.ll_qty);
        divider1 = findViewById(R.id.v_divider1);
        divider2 = findViewById(R.id.v_divider2);

        // Records the value shown when the field gains focus; this is the value restored if the
        // listener rejects what is typed next. Empty text counts as 0.
        focusListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    previousValue = qtyEditText.getText().toString().isEmpty() ? 0 :
                            Integer.valueOf(qtyEditText.getText().toString());
                }
            }
        };
        qtyEditText.setSelectAllOnFocus(true);
        qtyEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        qtyEditText.setOnFocusChangeListener(focusListener);
        qtyEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The focus listener is detached while the keyboard is hidden and focus is
                // cleared, so no focus callback raised by clearFocus overwrites previousValue;
                // previousValue is then set from the text directly. Returning false leaves the
                // default DONE handling in place.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    qtyEditText.setOnFocusChangeListener(null);
                    ViewUtilsKt.hideKeyboard(getContext(), qtyEditText);
                    qtyEditText.clearFocus();
                    previousValue = qtyEditText.getText().toString().isEmpty() ? 0 :
                            Integer.valueOf(qtyEditText.getText().toString());
                    qtyEditText.setOnFocusChangeListener(focusListener);
                }
                return false;
            }
        });
        qtyEditText.addTextChangedListener(this);
        // Shows the initial 0 without running afterTextChanged.
        updateText(false, true);

        minusButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bounds are checked only here, one step at a time; setValue and typed text are
                // not clamped.
                if (currentValue > minValue) {
                    previousValue = currentValue;
                    currentValue--;
                    updateText(true, false);
                }
            }
        });

        plusButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentValue < maxValue) {
                    previousValue = currentValue;
                    currentValue++;
                    updateText(true, false);
                }
            }
        });
    }

    /**
     * Shows the current value, optionally with a bounce animation,
     * and notifies the listener.
     *
     * @param animatePurchase
     */
    private void updateText(boolean animatePurchase, boolean updateListener) {

        // Here updateListener refers to detaching this text watcher around setText so that
        // afterTextChanged is not re-entered. Otherwise afterTextChanged asks accept and notifies
        // the listener itself, so onChanged fires here only in the first branch.
        if (updateListener) {
            qtyEditText.removeTextChangedListener(this);
            qtyEditText.setText(String.valueOf(currentValue));
            qtyEditText.addTextChangedListener(this);
        } else {
            // Example, value 5, plus tapped: currentValue becomes 6, and this setText runs
            // afterTextChanged synchronously. If the listener accepts, the nested call shows 6 and
            // fires onChanged, and this call then adds the bounce. If it rejects, the nested call
            // restores 5 and onRejected fires; currentValue no longer equals shownValue, so this
            // call returns without animating.
            int shownValue = currentValue;
            qtyEditText.setText(String.valueOf(currentValue));
            if (stepperListener != null && currentValue != shownValue) {
                return;
            }
        }
        // Keeps the cursor at the end of the number.
        qtyEditText.setSelection(qtyEditText.getText().toString().length());

        // setTextColor
        qtyEditText.setTextColor(ContextCompat.getColor(getContext(), R.color.common_firstColor_black));

        // setBackground
        qtyLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.pcl_stepper_background_middle));

        if (animatePurchase) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.bounce);
            qtyEditText.startAnimation(animation);
        }

        // onChanged fires only from the detached branch, so a button step reports once, through
        // the nested call.
        if (stepperListener != null && updateListener) {
            stepperListener.onChanged(this);
        }
    }

    // QtyTextWatcher
    @Override
    public void afterTextChanged(Editable s) {
        int newQty = 0;
        // Empty text counts as 0. currentValue is set before the listener is asked, so if accept
        // throws, the catch leaves the typed number in place.
        newQty = s.toString().isEmpty() ? 0 : Integer.valueOf(s.toString());

        currentValue = newQty;
        try {

            if (stepperListener.accept(this, newQty)) {
                updateText(false, true);
            } else {

                currentValue = previousValue;
                updateText(false, true);

                stepperListener.onRejected();
                //reject
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public int getValue() {
        return currentValue;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        minusButton.setEnabled(enabled);
        plusButton.setEnabled(enabled);
        qtyLayout.setEnabled(enabled);
        qtyEditText.setEnabled(enabled);
    }

    public void setMaxValue(int maxValue) {
        // Takes effect on the next button tap; the current value is not clamped.
        this.maxValue = maxValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setPclStepperInteractListener(PclStepperListener pclStepperListener) {
        this.stepperListener = pclStepperListener;
    }

    public void setValue(int newQty) {
        // Shows the value without asking accept, and fires onChanged when a listener is set.
        currentValue = newQty;
        updateText(false, true);
    }
}
