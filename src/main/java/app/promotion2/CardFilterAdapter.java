/*
 * Fills a spinner with an "All cards" entry followed by the title of each personal credit card in
 * the current locale. The first entry is shown in one color and the rest in another, both in the
 * closed spinner and in its drop-down.
 */
package app.promotion2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;

import java.util.ArrayList;

public class CardFilterAdapter extends ArrayAdapter<String> {

    /**
     * Both colors are resolved once in the constructor. Position 0 uses firstItemColor and every
     * other position uses otherItemColor.
     */
    private int firstItemColor;
    private int otherItemColor;

    public CardFilterAdapter(Context context) {
        super(context, android.R.layout.simple_spinner_dropdown_item, new ArrayList<String>());

        firstItemColor = androidx.core.content.ContextCompat.getColor(getContext(), R.color.common_thirdColor_mediumGray);
        otherItemColor = androidx.core.content.ContextCompat.getColor(getContext(), R.color.common_thirdColor_black);
        loadCards();
    }

    private void loadCards() {
        // When the card summary is missing, the list is left as it was, so a refresh keeps the old
        // entries.
        if (AccountSummary.getInstance(getContext()).getPersonalCreditCards() != null) {
            clear();
            // After clear, getCount is 0, so "All cards" always lands at position 0 and each card
            // title is appended after it.
            insert("All cards", getCount());

            for (CreditCard creditCard : AccountSummary.getInstance(getContext()).getPersonalCreditCards().getCreditCards()) {
                try {
                    // A card whose title lookup throws is skipped, and the remaining cards are
                    // still added.
                    insert(creditCard.getPostCMSData().forCurrentLocale(getContext()).getTitle(), getCount());
                } catch (Exception ignored) {

                }
            }
        }
    }

    public void refresh() {
        loadCards();
        notifyDataSetChanged();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Builds the row with getView's layout, so drop-down rows look the same as the closed
        // spinner.
        View view = super.getView(position, convertView, parent);
        TextView tv1 = view.findViewById(android.R.id.text1);
        tv1.setTextColor(position == 0
                ? firstItemColor
                : otherItemColor);
        tv1.setText(getItem(position));
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView tv1 = (TextView) view.findViewById(android.R.id.text1);
        tv1.setTextColor(position == 0
                ? firstItemColor
                : otherItemColor);
        tv1.setText(getItem(position));
        return view;
    }
}
