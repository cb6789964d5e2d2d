/*
 * Chip click handler for PriceFilterBottomSheet: it flips the selected flag of the tapped category
 * in the map it shares with that sheet, then has the sheet recompute the price range and redraws
 * the list.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.offer_platform.models.FilterCategoryItem;
import kotlin.jvm.internal.Intrinsics;
import com.valdenix.hcesdk.offerplatform.FilterAdapter;

import java.util.Map;

public final class FilterItemListener implements FilterAdapter.FilterSelectionListener {
    final Map filters;
    final PriceFilterBottomSheet fragment;

    FilterItemListener(Map filters, PriceFilterBottomSheet fragment) {
        this.filters = filters;
        this.fragment = fragment;
    }

    @Override
    public void onFilterSelected(String key) {
        Intrinsics.checkNotNullParameter(key, "key");

        FilterCategoryItem categoryItem = (FilterCategoryItem)this.filters.get(key);
        if (categoryItem != null) {
            FilterCategoryItem currentItem = (FilterCategoryItem)this.filters.get(key);
            // areEqual against true means a null flag counts as unselected, so such an item
            // becomes selected.
            boolean currentSelected = currentItem != null ? Intrinsics.areEqual(currentItem.isSelected(), true) : false;
            categoryItem.setSelected(!currentSelected);
        }

        // Runs even for an unknown key, so the price range is recomputed from the map as it stands
        // before every chip is redrawn.
        PriceFilterBottomSheet.onFilterChanged(this.fragment);
        RecyclerView.Adapter adapter = PriceFilterBottomSheet.getAdapter(this.fragment);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
