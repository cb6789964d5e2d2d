/*
 * Spinner adapter that lists an "all programs" entry first, followed by the localized title of
 * each reward program filter from the MyRewards rewards response. The entries are built in the
 * constructor and rebuilt by refresh, which also notifies the spinner. getProductFilters returns
 * the list the entries came from, so spinner position p above 0 maps to filter p minus 1.
 */
package app.myrewards.entitled;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;
import com.caltania.projectPCL.creditcard.myrewards.models.ProductFilter;

import java.util.ArrayList;
import java.util.List;

public class ProductFilterAdapter extends ArrayAdapter<String> {
	// <editor-fold desc="Basic Structure">
	public enum FilterType {
		Entitled,
		Redeemed
	}

	private FilterType filterType;
    private List<ProductFilter> productFilters = new ArrayList<>();
	public ProductFilterAdapter(Context context, FilterType type) {
		super(context, android.R.layout.simple_spinner_dropdown_item, new ArrayList<String>());
		filterType = type;
		refreshFilters();
	}

	/**
	 * Both filter types read the same program filter list. A null filterType leaves the entries
	 * and the list as they are.
	 */
	private void refreshFilters() {
		if (filterType != null) {
			List<ProductFilter> previous = productFilters;
			switch (filterType) {
				case Entitled:
					productFilters = MyRewards.getInstance(getContext()).getRewardsResponse().getRewardProgramFilters();
					break;
				case Redeemed:
					productFilters = MyRewards.getInstance(getContext()).getRewardsResponse().getRewardProgramFilters();
					break;
				default:
					productFilters = null;
					break;
			}

			// A null list keeps the old entries and the list they came from.
			if (productFilters == null) {
				productFilters = previous;
			} else {
				// Clearing first keeps entries from piling up across refreshes. Each insert goes
				// at getCount, so the order is "all" and then the filters in list order.
				this.clear();
				insert(getContext().getString(R.string.myRewards_filter_all_program), getCount());
                for (ProductFilter productFilter : productFilters) {
					insert(productFilter.getLocalizedTitle(getContext()), getCount());
				}
			}
		}
	}

	public void refresh() {
		refreshFilters();
		super.notifyDataSetChanged();
	}
	// </editor-fold>

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// The dropdown reuses the plain row from getView, and the text is set explicitly from the
		// item at this position.
		View row = super.getView(position, convertView, parent);
		TextView textView = (TextView)row.findViewById(android.R.id.text1);
		textView.setText(getItem(position));
		return row;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		TextView textView = (TextView)row.findViewById(android.R.id.text1);
		textView.setText(getItem(position));
		return row;
	}

	public List<ProductFilter> getProductFilters() {
		return productFilters;
	}
}
