/*
 * Lists the products from the MyRewards singleton's promotion response as spinner entries, showing
 * each product's localized title. The products are loaded once, in the constructor. The raw
 * product list is kept in the same order as the displayed titles, so getProduct can map a spinner
 * position back to its ProductFilter.
 */
package com.valdenix.hcesdk.rewards4;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;
import com.caltania.projectPCL.creditcard.myrewards.models.ProductFilter;

import java.util.ArrayList;
import java.util.List;

public class ProductSpinnerAdapter extends ArrayAdapter {

    /**
     * Raw product objects, kept in step with the adapter's title strings. Replaced by whatever the
     * promotion response returns when the adapter is created.
     */
    private List products = new ArrayList();

    public ProductSpinnerAdapter(Context context) {
        super(context, android.R.layout.simple_spinner_dropdown_item, new ArrayList());
        loadProducts();
    }

    private void loadProducts() {
        products = MyRewards.getInstance(getContext()).getPromotionResponse().getProducts();

        if(products != null) {
            clear();

            for(ProductFilter item : (List<ProductFilter>)products) {
                // Inserting at getCount() appends, so title index i always belongs to product
                // index i.
                insert(item.getLocalizedTitle(getContext()), getCount());
            }
        }
    }

    public ProductFilter getProduct(int position) {
        // A position at or past the list size gives null instead of a product.
        if(position < products.size())
            return (ProductFilter)products.get(position);
        else
            return null;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ((TextView)view.findViewById(android.R.id.text1)).setText((CharSequence)getItem(position));

        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ((TextView)view.findViewById(android.R.id.text1)).setText((CharSequence)getItem(position));

        return view;
    }
}
