/*
 * Supplies a spinner with a card filter list: a fixed "All cards" entry followed by the localized
 * title of each personal credit card in AccountSummary. The constructor fills the list once, and
 * reload rebuilds it and notifies the spinner. The closed view and the dropdown rows are both
 * built by ArrayAdapter.getView with one layout, then recolored so position 0 shows medium gray
 * and every other row shows black.
 */
package com.valdenix.hcesdk.promotion;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class FilterSpinnerAdapter extends ArrayAdapter {
    private int blackColor;
    private int mediumGrayColor;

    public FilterSpinnerAdapter(Context context) {
        super(context, android.R.layout.simple_spinner_dropdown_item, new ArrayList());
        mediumGrayColor = ContextCompat.getColor(getContext(), R.color.common_thirdColor_mediumGray);
        blackColor = ContextCompat.getColor(getContext(), R.color.common_thirdColor_black);
        loadCards();
    }

    /**
     * Rebuilds only when the personal card list is non-null; otherwise the current entries are
     * kept. Each entry is inserted at getCount(), which appends it, so "All cards" stays at index
     * 0. A card whose title lookup throws is skipped, so three cards with one failing title yield
     * "All cards" plus two titles.
     */
    private void loadCards() {
        if (AccountSummary.getInstance(getContext()).getPersonalCreditCards() != null) {
            clear();
            insert("All cards", getCount());
            for (CreditCard creditCard : AccountSummary.getInstance(getContext()).getPersonalCreditCards().getCreditCards()) {
                try {
                    insert(creditCard.getPostCMSData().forCurrentLocale(getContext()).getTitle(), getCount());
                } catch (Exception e) {
                }
            }
        }
    }

    public void reload() {
        loadCards();
        notifyDataSetChanged();
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup viewGroup) {
        View view2 = super.getView(position, view, viewGroup);
        TextView textView = (TextView) view2.findViewById(android.R.id.text1);
        textView.setTextColor(position == 0 ? mediumGrayColor : blackColor);
        textView.setText((CharSequence) getItem(position));
        return view2;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View view2 = super.getView(position, view, viewGroup);
        TextView textView = (TextView) view2.findViewById(android.R.id.text1);
        textView.setTextColor(position == 0 ? mediumGrayColor : blackColor);
        textView.setText((CharSequence) getItem(position));
        return view2;
    }
}
