/*
 * Supplies the spinner labels for product filters. The first label is the localized "all" text,
 * followed by one localized title per ProductFilter from the current promotion response. The
 * filters list is kept in step with the labels, so label n (n > 0) maps to filters[n - 1]. Callers
 * rely on this mapping when they read getFilters.
 */
package myrewards;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;
import com.caltania.projectPCL.creditcard.myrewards.models.ProductFilter;
import com.caltania.projectPCL.creditcard.myrewards.models.promotion.PromotionResponse;

import java.util.ArrayList;
import java.util.List;

public class PromotionFilterAdapter extends ArrayAdapter<String> {

    /**
     * Starts as an empty list so getFilters never returns null before any response exists.
     */
    private List<ProductFilter> filters = new ArrayList<>();

    public PromotionFilterAdapter(Context context) {
        // The adapter starts with an empty mutable list, so clear and insert can change it.
        super(context, android.R.layout.simple_spinner_dropdown_item, new ArrayList<String>());
        loadFilters();
    }

    private void loadFilters() {
        PromotionResponse response = MyRewards.getInstance(getContext()).getPromotionResponse();
        // With no response, both the labels and filters are left as they were, which on first
        // construction means empty.
        if (response != null) {
            // The response's own list is kept, not copied.
            filters = response.getProductFilters();

            // Clearing before rebuilding stops a reload from appending duplicate labels.
            clear();
            // Inserting at getCount appends, so "all" stays at position 0 and each filter follows
            // in list order.
            insert(getContext().getString(R.string.myRewards_myPromotions_filter_all), getCount());
            for (ProductFilter f : filters) {
                insert(f.getLocalizedTitle(getContext()), getCount());
            }
        }
    }

    public void reloadFilters() {
        loadFilters();
        // Notifies the spinner so it redraws with the rebuilt labels.
        notifyDataSetChanged();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The drop-down rows reuse the normal getView row instead of a separate drop-down layout,
        // then set the label text explicitly.
        View v = super.getView(position, convertView, parent);
        ((TextView)v.findViewById(android.R.id.text1)).setText(getItem(position));
        return v;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        ((TextView)v.findViewById(android.R.id.text1)).setText(getItem(position));
        return v;
    }

    public List<ProductFilter> getFilters() {
        return filters;
    }
}
