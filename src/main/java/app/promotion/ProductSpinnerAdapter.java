/*
 * Spinner adapter that lists the product filters from the MyRewards promotion response by their
 * localized titles. It is filled once in the constructor and keeps the ProductFilter list in the
 * same order as its strings, so getProduct turns a spinner position back into a product. The
 * closed spinner view and each dropdown row are built the same way.
 */
package app.promotion;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;
import com.caltania.projectPCL.creditcard.myrewards.models.ProductFilter;

import java.util.ArrayList;
import java.util.List;

public class ProductSpinnerAdapter extends ArrayAdapter<String> {
    /**
     * Index i here matches adapter item i after populate runs.
     */
    private List<ProductFilter> products = new ArrayList<>();

    public ProductSpinnerAdapter(Context context) {
        super(context, android.R.layout.simple_spinner_dropdown_item, new ArrayList<String>());
        populate();
    }

    private void populate() {
        products = MyRewards.getInstance(getContext()).getPromotionResponse().getProducts();
        // If the response has no product list, the adapter stays empty.
        if (products != null) {
            clear();
            for (ProductFilter product : products) {
                // Inserting at getCount appends, which keeps the titles in product order.
                insert(product.getLocalizedTitle(getContext()), getCount());
            }
        }
    }

    /**
     * Positions at or past the end of the list give null.
     */
    public ProductFilter getProduct(int position) {
        if (position < products.size()) {
            return products.get(position);
        }
        return null;
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Built with getView, so dropdown rows use the same row view as the closed spinner, with
        // their text set from getItem.
        View result = super.getView(position, convertView, parent);
        TextView textView = (TextView) result.findViewById(android.R.id.text1);
        textView.setText(getItem(position));
        return result;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result = super.getView(position, convertView, parent);
        TextView textView = (TextView) result.findViewById(android.R.id.text1);
        textView.setText(getItem(position));
        return result;
    }
}
