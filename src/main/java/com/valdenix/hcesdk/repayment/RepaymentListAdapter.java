/*
 * Adapts a list of RepaymentGroup items, each holding RepaymentChild rows, to an animated
 * expandable list. A group row shows a bold title, an icon, an optional spannable subtitle, and a
 * dot tinted by whether the group is expanded. A child row shows either an editable amount field
 * or read-only amount text, with "not available" text when the amount is null. Tapping a row's
 * arrow writes the field text back into its RepaymentChild and, when the amount is not corrected,
 * notifies the OnChildActionListener. Editable amounts are clamped by validateAmount to the
 * current card's FPS minimum, maximum and decimal precision. Recycled rows drop the text watcher
 * of their previous row through the EditText tag.
 */
package com.valdenix.hcesdk.repayment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.repayment.views.animatedExpandableList.AnimatedExpandableListAdapter;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import com.valdenix.hcesdk.util.MoneyFormatsKt;
import com.valdenix.hcesdk.util.ViewUtilsKt;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class RepaymentListAdapter extends AnimatedExpandableListAdapter {

    /**
     * Raw list; each element is cast to RepaymentGroup, and each group's children are cast to
     * RepaymentChild.
     */
    private List groups;
    private Context context;
    /**
     * Must be set through setListener before any arrow tap reaches onChildAction.
     */
    private OnChildActionListener listener;
    private TextWatcher amountWatcher = null;

    public RepaymentListAdapter(Context context, List groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // The real child count is the size of the group's children list; the animated base class
        // adds its own behavior around this.
        return ((RepaymentGroup) this.groups.get(groupPosition)).children.size();
    }

    @Override
    public RepaymentChild getChild(int groupPosition, int childPosition) {
        return (RepaymentChild) ((RepaymentGroup) this.groups.get(groupPosition)).children.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is just its position, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getRealChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {

        // A new row is inflated only when there is no recycled view to reuse.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_item_replayment, null);
        }

        TextView title = (TextView) convertView.findViewById(R.id.tv_list_item_repayment_title);
        TextView dollarSideText = (TextView) convertView.findViewById(R.id.tv_list_item_repayment_dollar_side);
        ImageView arrowImageView = (ImageView) convertView.findViewById(R.id.iv_list_item_repayment_arrow);
        final EditText amountEditText = (EditText) convertView.findViewById(R.id.et_list_item_repayment_subtitle);
        TextView amountTextView = (TextView) convertView.findViewById(R.id.tv_list_item_repayment_subtitle);
        TextView notAvailableTextView = (TextView) convertView.findViewById(R.id.tv_list_item_repayment_not_available);
        // A recycled row may still carry the watcher of the row it showed before; removing it
        // first keeps the setText below from writing into that other child's amount.
        Object oldWatcher = amountEditText.getTag();
        if (oldWatcher instanceof TextWatcher) {
            amountEditText.removeTextChangedListener((TextWatcher) oldWatcher);
            amountEditText.setTag(null);
        }


        title.setText(getChild(groupPosition, childPosition).label);

        // Handle onclick event when arrow clicked
        arrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtilsKt.hideKeyboard(view.getContext(), view);
                // For editable rows, the field text is always stored in the model first, and
                // validateAmount may rewrite it before the value is read.
                if (getChild(groupPosition, childPosition).editable) {
                    // When the text was corrected, tapping stops after storing it, so the user
                    // sees the clamped value; e.g. with a maximum of 50000, entering 60000 changes
                    // the field to 50000 and a second tap then proceeds.
                    if (validateAmount(amountEditText)) {
                        getChild(groupPosition, childPosition).amount = amountEditText.getText().toString();
                        return;
                    } else {
                        getChild(groupPosition, childPosition).amount = amountEditText.getText().toString();
                        // A lone "." is stored but does not notify the listener; empty text stores
                        // "" and does notify it.
                        if (amountEditText.getText().length() == 1 && amountEditText.getText().toString().equalsIgnoreCase(".")) {
                            return;
                        }
                    }
                }
                // Reached by read-only rows directly, and by editable rows whose text passed
                // validation unchanged.
                RepaymentListAdapter.this.listener.onChildAction(groupPosition, childPosition);
            }
        });

        if (getChild(groupPosition, childPosition).editable) {
            dollarSideText.setTextColor(ContextCompat.getColor(this.context, R.color.common_disable));
            amountEditText.setTextColor(ContextCompat.getColor(this.context, R.color.common_disable));
            // Lets a touch focus the field so the user can type an amount.
            amountEditText.setFocusableInTouchMode(true);
            amountTextView.setVisibility(View.GONE);
            amountEditText.setVisibility(View.VISIBLE);

            // Only a stored amount is written into the field. With a null amount, the field is
            // cleared.
            if (getChild(groupPosition, childPosition).amount != null) {
                amountEditText.setText(getChild(groupPosition, childPosition).amount);
            } else {
                amountEditText.setText("");
            }

            dollarSideText.setVisibility(View.VISIBLE);
            arrowImageView.setVisibility(View.VISIBLE);
            notAvailableTextView.setVisibility(View.GONE);

            // Tapping anywhere on the row focuses the field, selects its text, and asks for the
            // soft keyboard.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    amountEditText.requestFocus();
                    amountEditText.selectAll();
                    InputMethodManager imm = (InputMethodManager) RepaymentListAdapter.this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(amountEditText, InputMethodManager.SHOW_IMPLICIT);
                }
            });


            amountEditText.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Enter on key-down is consumed: non-empty text is validated and formatted,
                    // empty text becomes a formatted zero; all other keys pass through.
                    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                        if (amountEditText.getText().toString().length() > 0) {
                            validateAmount(amountEditText);
                        } else {
                            amountEditText.setText(MoneyFormatsKt.formatStringAmount("0"));
                        }
                        return true;
                    }
                    return false;
                }
            });

            // Only the row at group 0, child 2 gets a live watcher; other editable rows update
            // their model only when their arrow is tapped.
            if (groupPosition == 0 && childPosition == 2) {
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Every edit is copied into the model at once; clearing the field stores a
                        // formatted "0" instead of an empty string.
                        if (s.length() > 0) {
                            getChild(groupPosition, childPosition).amount = s.toString();
                        } else {
                            getChild(groupPosition, childPosition).amount = MoneyFormatsKt.formatStringAmount("0");
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (amountEditText.getText().toString().length() > 0 && !amountEditText.getText().toString().equals("") && amountEditText.getText() != null) {
                            // A lone "." returns without changing the tint, because it cannot be
                            // parsed as an amount.
                            if (amountEditText.getText().length() == 1 && amountEditText.getText().toString().equalsIgnoreCase(".")) {
                                return;
                            } else {
                                // compareTo returning 1 means strictly greater than zero, so a
                                // zero amount gets the disabled arrow tint.
                                if (MoneyFormatsKt.parseAmount(amountEditText.getText().toString()).compareTo(new BigDecimal(0)) == 1)
                                    ImageViewCompat.setImageTintList(arrowImageView, ColorStateList.valueOf(ContextCompat.getColor(RepaymentListAdapter.this.context, R.color.common_color_arrow)));
                                else
                                    ImageViewCompat.setImageTintList(arrowImageView, ColorStateList.valueOf(ContextCompat.getColor(RepaymentListAdapter.this.context, R.color.common_color_arrow_disable)));
                            }
                        } else
                            ImageViewCompat.setImageTintList(arrowImageView, ColorStateList.valueOf(ContextCompat.getColor(RepaymentListAdapter.this.context, R.color.common_color_arrow_disable)));
                    }
                };
                // Stored in the tag so the next reuse of this view can remove it.
                amountEditText.setTag(watcher);
                amountEditText.addTextChangedListener(watcher);
            }
        } else {
            // Read-only rows always use the normal arrow tint, and their arrow shows only for a
            // positive amount.
            amountEditText.setVisibility(View.GONE);
            ImageViewCompat.setImageTintList(arrowImageView, ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.common_color_arrow)));
            // A null amount shows the not-available text and hides the dollar sign and arrow, so
            // the row offers no action.
            if (getChild(groupPosition, childPosition).amount == null) {
                amountTextView.setVisibility(View.GONE);
                notAvailableTextView.setVisibility(View.VISIBLE);
                dollarSideText.setVisibility(View.GONE);
                arrowImageView.setVisibility(View.GONE);
            } else {
                notAvailableTextView.setVisibility(View.GONE);
                amountTextView.setVisibility(View.VISIBLE);
                amountTextView.setText(getChild(groupPosition, childPosition).amount);
                dollarSideText.setVisibility(View.VISIBLE);
                amountEditText.setFocusable(false);
                dollarSideText.setTextColor(ContextCompat.getColor(this.context, R.color.common_secondaryColor_light));
                // The arrow shows only when the amount parses to more than zero; e.g. "0.00" hides
                // it.
                if (MoneyFormatsKt.parseAmount(getChild(groupPosition, childPosition).amount).compareTo(new BigDecimal(0)) == 1)
                    arrowImageView.setVisibility(View.VISIBLE);
                else
                    arrowImageView.setVisibility(View.GONE);
            }
        }


        return convertView;
    }

    // Clamps the entered amount to the card's FPS limits and precision; returns true if the text was corrected
    private Boolean validateAmount(EditText amountEditText) {
        // A lone "." or empty text returns false and leaves the field unchanged.
        if ((amountEditText.getText().length() == 1 && amountEditText.getText().toString().equalsIgnoreCase(".")) || amountEditText.getText().toString().equals(""))
            return false;
        // Limits come from the current card on every call, so they follow whichever card is
        // current.
        CreditCard creditCard = AccountSummary.getInstance(context).getCurrentCard();
        BigDecimal inputAmount = MoneyFormatsKt.parseAmount(amountEditText.getText().toString());
        // The maximum is checked before the minimum; an amount over the maximum is replaced by the
        // formatted maximum.
        if (inputAmount.compareTo(creditCard.getFpsPaymentMaxAmount()) > 0) {
            amountEditText.setText(MoneyFormatsKt.formatStringAmount(creditCard.getFpsPaymentMaxAmount().toString()));
            return true;
        }
        // An amount below the minimum is replaced by the formatted minimum.
        if (inputAmount.compareTo(creditCard.getFpsPaymentMinAmount()) < 0) {
            amountEditText.setText(MoneyFormatsKt.formatStringAmount(creditCard.getFpsPaymentMinAmount().toString()));
            return true;
        }
        // The allowed number of decimal places is the interval's scale after dropping trailing
        // zeros; e.g. an interval of 0.01 allows 2, so 12.345 is cut (RoundingMode.DOWN, not
        // rounded) to 12.34.
        int amountScale = creditCard.getFpsPaymentAmountInterval().stripTrailingZeros().scale();
        if (inputAmount.stripTrailingZeros().scale() > amountScale) {
            String amount = inputAmount.setScale(amountScale, RoundingMode.DOWN).toString();
            amountEditText.setText(MoneyFormatsKt.formatStringAmount(amount));
            return true;
        }
        // An amount already within the limits is only reformatted in place, and false tells the
        // caller no correction was made.
        amountEditText.setText(MoneyFormatsKt.formatStringAmount(amountEditText.getText().toString()));
        return false;
    }

    @Override
    public int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public RepaymentGroup getGroup(int groupPosition) {
        return (RepaymentGroup) this.groups.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // As with child rows, a new group row is inflated only when no recycled view is available.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group_repayment, null);
        }
        ExpandableListView listView = (ExpandableListView) parent;
        ImageView iconImageView = (ImageView) convertView.findViewById(R.id.iv_list_group_repayment_icon);
        TextView titleTextView = (TextView) convertView.findViewById(R.id.tv_list_group_repayment_title);
        TextView subtitleTextView = (TextView) convertView.findViewById(R.id.tv_list_group_repayment_subtitle);
        ImageView dotImageView = (ImageView) convertView.findViewById(R.id.tv_list_group_repayment_dot);

        titleTextView.setTypeface(null, Typeface.BOLD);
        titleTextView.setText(getGroup(groupPosition).title);
        iconImageView.setImageDrawable(ContextCompat.getDrawable(this.context, getGroup(groupPosition).iconRes));
        // A null subtitle hides the subtitle view; otherwise the text is set as SPANNABLE so its
        // styling is kept.
        if (getGroup(groupPosition).subtitle != null) {
            subtitleTextView.setVisibility(View.VISIBLE);
            subtitleTextView.setText(
                    getGroup(groupPosition).subtitle,
                    TextView.BufferType.SPANNABLE
            );
        } else
            subtitleTextView.setVisibility(View.GONE);


        // The dot tint follows the group's expanded state and is reapplied on every bind.
        if (isExpanded) {
            ImageViewCompat.setImageTintList(dotImageView, ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.common_secondaryColor_light)));
        } else {
            ImageViewCompat.setImageTintList(dotImageView, ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.common_thirdColor_darkGray)));
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child can be selected, so clicks on child rows reach the list.
        return true;
    }

    public void setListener(OnChildActionListener listener) {
        this.listener = listener;

    }

    /**
     * Called from an arrow tap with the tapped child's group and child positions.
     */
    interface OnChildActionListener {
        public void onChildAction(int groupPosition, int childPosition);
    }

}
