/*
 * Supplies a spinner of balance transfer card issuers whose first row is a bank-selection prompt
 * rather than an issuer. getCount adds one for that row, and both view methods shift the position
 * down by one to read the issuer. So an issuer list of three gives four rows, and row 2 shows the
 * issuer at index 1. The drop-down and the closed view share one item layout and differ only in
 * whether the border shows. Both colour the text from the enabled flag that setEnabled changes.
 */
package app.creditcard.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.myrewards.models.ProductFilter;
import com.caltania.projectPCL.main.models.BTCardIssuer;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Bank spinner adapter.
 */
public final class BankSpinnerAdapter extends ArrayAdapter<BTCardIssuer> {
    private final List<BTCardIssuer> issuers;
    private final List<ProductFilter> productFilters;
    /**
     * Chooses the text colour in both view methods; it starts true.
     */
    private boolean enabled;

    public BankSpinnerAdapter(final Context context, final List<BTCardIssuer> btCardIssuers) {
        // The same issuer list is given to ArrayAdapter, so getItem reads from the list also kept
        // in issuers.
        super(context, R.layout.item_spinner, btCardIssuers);
        Intrinsics.checkNotNullParameter(btCardIssuers, "btCardIssuers");
        Intrinsics.checkNotNull(context);
        issuers = btCardIssuers;
        productFilters = new ArrayList<>();
        enabled = true;
    }

    @Override
    public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View tempConvertView = convertView;
        // A recycled row is reused as is; a new row is inflated only when there is none, without
        // attaching it to the parent.
        if (tempConvertView == null) {
            tempConvertView =
                LayoutInflater.from(getContext()).inflate(R.layout.item_spinner, parent, false);
            Intrinsics.checkNotNullExpressionValue(tempConvertView, "from(context).inflate(R.…m_spinner, parent, false)");
        }

        // Drop-down rows show the border, while the closed spinner view hides it.
        tempConvertView.findViewById(R.id.border).setVisibility(View.VISIBLE);

        final TextView textView = (TextView) tempConvertView.findViewById(R.id.text1);
        //default
        if (position == 0) {
            textView.setText(getContext().getString(R.string.card_bt_form_bank_selection));
        } else {
            /** show the corresponding name from selected bank **/
            final BTCardIssuer item = getItem(position - 1);
            // Row n reads issuer n - 1 because row 0 is the prompt; a null item sets null text.
            textView.setText(item != null ? item.getLocalizedBankName(getContext()) : null);
        }
        if (enabled) {
            /** if enabled, text color will equal black
             *  else, text color will be the disabled color **/
            textView.setTextColor(getContext().getColor(R.color.common_thirdColor_black));
        } else {
            textView.setTextColor(getContext().getColor(R.color.common_disable));
        }
        return tempConvertView;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View tempConvertView = convertView;
        if (tempConvertView == null) {
            tempConvertView =
                LayoutInflater.from(getContext()).inflate(R.layout.item_spinner, parent, false);
            Intrinsics.checkNotNullExpressionValue(tempConvertView, "from(context).inflate(R.…m_spinner, parent, false)");
        }

        // Unlike the drop-down rows, the selected-value view hides the border with GONE, so it
        // takes no space.
        tempConvertView.findViewById(R.id.border).setVisibility(View.GONE);

        final TextView textView = (TextView) tempConvertView.findViewById(R.id.text1);

        //default
        if (position == 0) {
            textView.setText(getContext().getString(R.string.card_bt_form_bank_selection));
        } else {
            /**show the corresponding name follow with selected bank**/
            final BTCardIssuer item = getItem(position - 1);
            textView.setText(item != null ? item.getLocalizedBankName(getContext()) : null);
        }
        if (enabled) {
            /** if enabled, text color will equal black
             *  else, text color will be the disabled color **/
            textView.setTextColor(getContext().getColor(R.color.common_thirdColor_black));
        } else {
            textView.setTextColor(getContext().getColor(R.color.common_disable));
        }
        return tempConvertView;
    }

    @Override
    public int getCount() {
        // One extra row for the prompt at position 0, so an empty issuer list still yields the
        // prompt alone.
        return issuers.size() + 1;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
        // Redraws the rows so the new text colour applies at once.
        notifyDataSetChanged();
    }

}
