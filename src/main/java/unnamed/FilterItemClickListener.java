/*
 * Handles a tap on one filter category in PriceFilterSheet. It flips that item's selected flag,
 * has the sheet work out its price range again from the new selection, and redraws the list.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.offer_platform.models.FilterCategoryItem;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import rewards2.FilterAdapter;

public final class FilterItemClickListener implements FilterAdapter.FilterCallback {
    final Map<String, FilterCategoryItem> filterItems;
    final PriceFilterSheet sheet;

   FilterItemClickListener(Map<String, FilterCategoryItem> filterItems, PriceFilterSheet sheet) {
        this.filterItems = filterItems;
        this.sheet = sheet;
    }

    @Override
    public void onFilterSelected(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        FilterCategoryItem target = filterItems.get(key);
        if (target != null) {
            FilterCategoryItem item = filterItems.get(key);
            Boolean isSelected = item != null ? item.isSelected() : Boolean.FALSE;
            // A null or FALSE flag becomes true and TRUE becomes false. A key missing from the map
            // changes nothing, but the refresh below still runs.
            target.setSelected(!Intrinsics.areEqual(isSelected, Boolean.TRUE));
        }
        PriceFilterSheet.refreshFilters(sheet);
        RecyclerView.Adapter<?> adapter = PriceFilterSheet.getAdapter(sheet);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
