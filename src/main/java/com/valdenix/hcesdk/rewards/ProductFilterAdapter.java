/*
 * Supplies spinner items: an "all programs" label followed by the localized title of each reward
 * program filter from the MyRewards response. Both filter types currently load the same list.
 * Because the label sits at position 0, filter i appears at spinner position i + 1. refresh
 * rebuilds the items from the current response.
 */
package com.valdenix.hcesdk.rewards;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;
import com.caltania.projectPCL.creditcard.myrewards.models.ProductFilter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ProductFilterAdapter extends ArrayAdapter {
    public enum FilterType {
        Entitled,
        Redeemed
    }

    /**
     * Replaced by the response's own list once loading succeeds; until then it is an empty list,
     * never null.
     */
    private List filters = new ArrayList();

    private FilterType filterType;

    public ProductFilterAdapter(Context context, FilterType type) {
        super(context, android.R.layout.simple_spinner_dropdown_item, new ArrayList());

        filterType = type;

        loadFilters();
    }

    /**
     * If the response gives a null list, the previous list and the existing items are kept.
     * Otherwise the items are cleared and rebuilt. Example: two filters give three items, the
     * "all" label plus two titles.
     */
    private void loadFilters() {

        if (filterType != null) {
            List previous = filters;
            switch (filterType) {
                case Entitled:
                    filters = MyRewards.getInstance(getContext()).getRewardsResponse().getRewardProgramFilters();
                    break;
                case Redeemed:
                    filters = MyRewards.getInstance(getContext()).getRewardsResponse().getRewardProgramFilters();
                    break;
                default:
                    filters = null;
                    break;
            }

            if (filters == null) {
                filters = previous;
            } else {
                clear();
                insert(getContext().getString(R.string.myRewards_filter_all_program), getCount());

                Iterator it = filters.iterator();
                while (it.hasNext()) {
                    ProductFilter filter = (ProductFilter) it.next();
                    insert(filter.getLocalizedTitle(getContext()), getCount());
                }
            }
        }
    }

    /**
     * The list holds no "all" entry, so a spinner position maps to index position - 1 here.
     */
    public List<ProductFilter> getFilters() {
        return filters;
    }

    public void refresh() {
        loadFilters();
        notifyDataSetChanged();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Both the dropdown row and the closed view use super.getView, so each inflates the
        // simple_spinner_dropdown_item layout given to the constructor.
        View v = super.getView(position, convertView, parent);

        TextView tv = (TextView) v.findViewById(android.R.id.text1);
        tv.setText((CharSequence) getItem(position));

        return v;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = super.getView(position, convertView, parent);

        TextView tv = (TextView) v.findViewById(android.R.id.text1);
        tv.setText((CharSequence) getItem(position));

        return v;
    }
}
