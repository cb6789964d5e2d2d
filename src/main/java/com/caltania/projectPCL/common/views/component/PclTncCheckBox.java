/*
 * Terms checkbox row. It inflates a layout with a checkbox, a text view for the terms and an info
 * button, and exposes the checked state, the terms text and the info button's click. The text view
 * gets LinkMovementMethod, so clickable spans in the terms text react to taps. The later methods
 * are aliases that delegate to the ones above.
 */
package com.caltania.projectPCL.common.views.component;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import androidx.core.content.ContextCompat;
import com.valdenix.hcesdk.util.TermsLinkHelper;

public class PclTncCheckBox extends LinearLayout {
    private CheckBox checkBox;
    private TextView tncTextView;
    private ImageButton infoButton;

    /**
     * Constructor
     */
    public PclTncCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Init views
     */
    private void initViews() {
        View.inflate(getContext(), R.layout.component_tcn_check_box, this);
        checkBox = (CheckBox) findViewById(R.id.checkbox);
        tncTextView = (TextView) findViewById(R.id.tv_tnc);
        infoButton = (ImageButton) findViewById(R.id.ib_info);
        // The info button starts hidden; setInfoClickListener is what shows it.
        infoButton.setVisibility(GONE);
        tncTextView.setMovementMethod(new LinkMovementMethod());
    }

    /**
     * return isChecked
     */
    public boolean isChecked() {
        return checkBox.isChecked();
    }

    /**
     * Set Info CLick Listener
     */
    public void setInfoClickListener(boolean isShow, View.OnClickListener listener) {
        infoButton.setVisibility(isShow ? VISIBLE : GONE);
        infoButton.setOnClickListener(listener);
    }

    /**
     * Set Pink Info Button
     */
    public void tintInfoButton() {
        infoButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.offer_platform_pink));
    }

    /**
     * Show Tnc Text
     */
    public void setTncText(String tnc, TermsLinkHelper.TermsClickListener termsClickListener) {
        // The text is built by TermsLinkHelper, and its links respond because of the movement
        // method set in initViews.
        tncTextView.setText(TermsLinkHelper.buildTermsText(getContext(), tnc, termsClickListener));
    }

    /**
     * return checkBox
     */
    public CheckBox getCheckBox() {
        return checkBox;
    }

    public void setCheckBox(CheckBox checkBox) {
        // Only the reference changes: the inflated checkbox stays in the layout, and isChecked,
        // setChecked and setOnCheckedChangeListener then act on the given box.
        this.checkBox = checkBox;
    }

    /**
     * set checked
     */
    public void setChecked(boolean isChecked) {
        this.checkBox.setChecked(isChecked);
    }

    /**
     * set onCheckedChangeListener
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.checkBox.setOnCheckedChangeListener(listener);
    }

    /**
     * Show tnc text
     */
    public void setText(SpannableString spannableString) {
        tncTextView.setText(spannableString);
        // The movement method is set again with each new text.
        tncTextView.setMovementMethod(new LinkMovementMethod());
    }

    public void setText(SpannableStringBuilder spannableStringBuilder) {
        tncTextView.setText(spannableStringBuilder);
        tncTextView.setMovementMethod(new LinkMovementMethod());
    }

    // Names the offer-platform screens use for the members above.

    public void setTermsText(String tnc, TermsLinkHelper.TermsClickListener termsClickListener) {
        setTncText(tnc, termsClickListener);
    }

    public boolean isTncChecked() {
        return isChecked();
    }

    /** Back to the initial state: unchecked. */
    public void reset() {
        setChecked(false);
    }

    /** Called where the sibling screen calls reset() (same flow, other copy). */
    public void updateLayout() {
        reset();
    }

    public void showTermsLink(boolean isShow, View.OnClickListener listener) {
        // Both this method and setTermsClickable act only on the info button's visibility and
        // listener, not on the links inside the terms text.
        setInfoClickListener(isShow, listener);
    }

    public void setTermsClickable(boolean isShow, View.OnClickListener listener) {
        setInfoClickListener(isShow, listener);
    }
}
