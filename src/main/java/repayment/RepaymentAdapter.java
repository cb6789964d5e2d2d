/*
 * Drives an animated expandable list of repayment options. Each RepaymentGroup is a header row and
 * each RepaymentItem a child row. A child row is read-only, showing its stored amount or a
 * not-available label, or editable when its selected flag is set. Editable rows write the typed
 * amount back into the item's value and clamp it through validateAmount() to the current card's
 * FPS minimum, maximum and decimal step. Arrow taps go to the EditListener, which decides what
 * editing leads to. Because row views are recycled, the text watcher from an earlier bind is
 * removed before a row is rebound.
 */
package repayment;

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

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.repayment.views.animatedExpandableList.AnimatedExpandableListAdapter;

import app.util.MoneyFormat;
import app.util.ViewUtils;

import java.math.BigDecimal;
import java.util.List;

public class RepaymentAdapter extends AnimatedExpandableListAdapter {
    /**
     * The caller's list is held as is, so amounts the adapter writes into its items are visible to
     * the caller.
     */
    private List<RepaymentGroup> groups;
    private Context context;
    private EditListener editListener;
    private TextWatcher textWatcher = null;

    public RepaymentAdapter(Context ctx, List<RepaymentGroup> g) {
        context = ctx;
        groups = g;
    }

    /**
     * Receives arrow taps on child rows. It must be set through setEditListener before any arrow
     * can be tapped, since the adapter calls it without a null check.
     */
    interface EditListener {
        void onEditRequested(int groupPosition, int childPosition);
    }


    // Clamps the entered amount to the card's FPS limits and allowed decimal places;
    // returns true if the text had to be corrected.
    private Boolean validateAmount(EditText amountField) {
        // Empty text and a lone "." are skipped without parsing and return false.
        if (!(amountField.getText().length() == 1 && amountField.getText().toString().equalsIgnoreCase(".")) && !amountField.getText().toString().equals("")){
            CreditCard currentCard = AccountSummary.getInstance(context).getCurrentCard();
            BigDecimal userInput = MoneyFormat.parseAmount(amountField.getText().toString());
            // Bounds are checked before decimals, so an out-of-range value is replaced by the
            // limit itself. For example, with a maximum of 50000, typing 60000 sets the field to
            // 50000 in display format and returns true.
            if (userInput.compareTo(currentCard.getFpsPaymentMaxAmount()) > 0) {
                amountField.setText(MoneyFormat.formatAmountString(currentCard.getFpsPaymentMaxAmount().toString()));
                return true;
            } else if (userInput.compareTo(currentCard.getFpsPaymentMinAmount()) < 0) {
                amountField.setText(MoneyFormat.formatAmountString(currentCard.getFpsPaymentMinAmount().toString()));
                return true;
            } else {
                // The interval's scale after stripping zeros gives the allowed decimals: 0.01
                // gives 2, and 1.00 gives 0. Input 12.345 has scale 3, so it is cut, not rounded,
                // to 12.34. Input 12.50 strips to 12.5 with scale 1 and passes.
                int decimalPlaces = currentCard.getFpsPaymentAmountInterval().stripTrailingZeros().scale();
                if (userInput.stripTrailingZeros().scale() > decimalPlaces) {
                    // Each setText here also fires the row's TextWatcher when one is attached, so
                    // that item's value follows the corrected text.
                    amountField.setText(MoneyFormat.formatAmountString(userInput.setScale(decimalPlaces, BigDecimal.ROUND_DOWN).toString()));
                    return true;
                }
                // An accepted value is still rewritten through formatAmountString so the field
                // shows display format. The method still returns false because nothing was
                // corrected.
                amountField.setText(MoneyFormat.formatAmountString(amountField.getText().toString()));
            }
        }
        return false;
    }


    @Override
    public View getRealChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // Inflates only when no recycled row is offered; otherwise the old row's views are rebound
        // below.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_item_replayment, null);
        }

        TextView title = (TextView) convertView.findViewById(R.id.tv_list_item_repayment_title);
        TextView dollarSide = (TextView) convertView.findViewById(R.id.tv_list_item_repayment_dollar_side);
        ImageView arrow = (ImageView) convertView.findViewById(R.id.iv_list_item_repayment_arrow);
        EditText amountField = (EditText) convertView.findViewById(R.id.et_list_item_repayment_subtitle);
        TextView amountLabel = (TextView) convertView.findViewById(R.id.tv_list_item_repayment_subtitle);
        TextView naLabel = (TextView) convertView.findViewById(R.id.tv_list_item_repayment_not_available);

        // The field's own id is the tag key for the watcher added on the previous bind. Removing
        // it stops a reused row from writing into the item it showed before, and stops watchers
        // from piling up.
        Object oldWatcher = amountField.getTag(R.id.et_list_item_repayment_subtitle);
        if (oldWatcher instanceof TextWatcher) {
            amountField.removeTextChangedListener((TextWatcher) oldWatcher);
            amountField.setTag(R.id.et_list_item_repayment_subtitle, null);
        }

        title.setText(getChild(groupPosition, childPosition).name);

        // The listener is replaced on every bind so its captured positions match the item now
        // shown.
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.hideKeyboard(v.getContext(),v);
                // In edit mode the arrow first stores the field text in the item. A corrected
                // amount keeps the row as it is so the new text stays visible. An accepted amount,
                // unless it is a lone ".", is passed to the listener. Outside edit mode a tap
                // always goes to the listener.
                if (getChild(groupPosition, childPosition).selected){
                    if (validateAmount(amountField)){
                        getChild(groupPosition, childPosition).value = amountField.getText().toString();
                    } else {
                        getChild(groupPosition, childPosition).value = amountField.getText().toString();
                        if (!(amountField.getText().length() == 1 && amountField.getText().toString().equalsIgnoreCase("."))) {
                            editListener.onEditRequested(groupPosition, childPosition);
                        }
                    }
                } else {
                    editListener.onEditRequested(groupPosition, childPosition);
                }

            }
        });

        // Edit mode shows the amount in the EditText with the disabled colour and hides the
        // read-only label.
        if (getChild(groupPosition, childPosition).selected) { // Edit the amount mode.
            dollarSide.setTextColor(ContextCompat.getColor(context,R.color.common_disable));
            amountField.setTextColor(ContextCompat.getColor(context, R.color.common_disable));
            amountField.setFocusableInTouchMode(true);
            amountLabel.setVisibility(View.GONE);
            amountField.setVisibility(View.VISIBLE);

            // Set amount field text
            if (getChild(groupPosition, childPosition).value != null) {
                amountField.setText(getChild(groupPosition, childPosition).value);
            }

            dollarSide.setVisibility(View.VISIBLE);
            arrow.setVisibility(View.VISIBLE);
            naLabel.setVisibility(View.GONE);

            // Tapping anywhere on the row focuses the field, selects its text so typing replaces
            // it, and asks for the soft keyboard.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    amountField.requestFocus();
                    amountField.selectAll();
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(amountField, InputMethodManager.SHOW_IMPLICIT);
                }
            });

            // On Enter key-down, non-empty text is validated and empty text becomes a formatted
            // zero. Returning true consumes the key so the default Enter handling does not run.
            // Other keys and key-up events pass through.
            amountField.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_ENTER) {
                            if (amountField.getText().toString().length() > 0){
                                validateAmount(amountField);
                            } else {
                                amountField.setText(MoneyFormat.formatAmountString("0"));
                            }
                            return true;
                        }
                    }
                    return false;
                }
            });

            // Only the first group's third child gets a live watcher. Other editable rows update
            // their value only when the arrow is tapped.
            if (groupPosition == 0 && (childPosition == 2)) {
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Automatically set the default value if the replayment amount is not entered or is removed.
                        if (s.length() > 0) {
                            // Every change is stored at once; clearing the field stores a
                            // formatted zero rather than an empty string.
                            getChild(groupPosition, childPosition).value = s.toString();
                        } else {
                            getChild(groupPosition, childPosition).value = MoneyFormat.formatAmountString("0");
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Tint the arrow as enabled only when the entered amount is greater than zero.
                        if (amountField.getText().toString().length() > 0 && !amountField.getText().toString().equals("") && amountField.getText() != null){
                            if (!(amountField.getText().length() == 1 && amountField.getText().toString().equalsIgnoreCase("."))) {
                                BigDecimal amount = MoneyFormat.parseAmount(amountField.getText().toString());
                                if (amount.compareTo(new BigDecimal(0)) == 1) {
                                    ImageViewCompat.setImageTintList(arrow, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.common_color_arrow)));
                                } else {
                                    ImageViewCompat.setImageTintList(arrow, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.common_color_arrow_disable)));
                                }
                            }
                        } else {
                            ImageViewCompat.setImageTintList(arrow, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.common_color_arrow_disable)));
                        }
                    }
                };
                // Stored as a tag so the next bind of this view can find and remove it.
                amountField.addTextChangedListener(watcher);
                amountField.setTag(R.id.et_list_item_repayment_subtitle, watcher);
            }

        } else {
            amountField.setVisibility(View.GONE);
            // The tint is reset to enabled because the watcher may have left a recycled arrow
            // grey.
            ImageViewCompat.setImageTintList(arrow, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.common_color_arrow)));

            // A null value means no amount: the not-available label shows, and the dollar sign and
            // arrow are hidden.
            if (getChild(groupPosition, childPosition).value == null) {
                amountLabel.setVisibility(View.GONE);
                naLabel.setVisibility(View.VISIBLE);
                dollarSide.setVisibility(View.GONE);
                arrow.setVisibility(View.GONE);
            } else {
                naLabel.setVisibility(View.GONE);
                amountLabel.setVisibility(View.VISIBLE);
                amountLabel.setText(getChild(groupPosition, childPosition).value);
                dollarSide.setVisibility(View.VISIBLE);
                amountField.setFocusable(false);
                dollarSide.setTextColor(ContextCompat.getColor(context,R.color.common_secondaryColor_light));

                BigDecimal amount = MoneyFormat.parseAmount(getChild(groupPosition, childPosition).value);
                // The arrow appears only for positive amounts; a value such as "0.00" compares as
                // not greater than zero, so the arrow is hidden.
                if (amount.compareTo(new BigDecimal(0)) != 1) {
                    arrow.setVisibility(View.GONE);
                } else {
                    arrow.setVisibility(View.VISIBLE);
                }
            }
        }

        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_group_repayment, null);
        }

        ExpandableListView listView = (ExpandableListView) parent;

        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_list_group_repayment_icon);
        TextView title = (TextView) convertView.findViewById(R.id.tv_list_group_repayment_title);
        TextView subtitle = (TextView) convertView.findViewById(R.id.tv_list_group_repayment_subtitle);
        ImageView dot = (ImageView) convertView.findViewById(R.id.tv_list_group_repayment_dot);

        title.setTypeface(null, Typeface.BOLD);
        title.setText(getGroup(groupPosition).title);

        icon.setImageDrawable(ContextCompat.getDrawable(context, getGroup(groupPosition).iconRes));
        if (getGroup(groupPosition).subtitle != null) {
            subtitle.setVisibility(View.VISIBLE);
            // SPANNABLE keeps the styling spans of the subtitle builder.
            subtitle.setText(getGroup(groupPosition).subtitle, TextView.BufferType.SPANNABLE);
        } else {
            subtitle.setVisibility(View.GONE);
        }

        // The dot is tinted on every bind from the expansion state, since a recycled header keeps
        // its last tint.
        if (isExpanded){
            ImageViewCompat.setImageTintList(dot, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.common_secondaryColor_light)));
        } else{
            ImageViewCompat.setImageTintList(dot, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.common_thirdColor_darkGray)));
        }

        return convertView;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        return groups.get(groupPosition).children.size();
    }

    @Override
    public RepaymentItem getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).children.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Positions serve as ids; hasStableIds returns false, so the list does not treat them as
        // tied to the data.
        return childPosition;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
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
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public RepaymentGroup getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    public void setEditListener(EditListener editListener) {
        this.editListener = editListener;
    }
}
