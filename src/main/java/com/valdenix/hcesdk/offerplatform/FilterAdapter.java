/*
 * RecyclerView adapter that shows each entry of a filter map as a chip sized to its text, filled
 * when selected and outlined otherwise, and reports the clicked filter's key to
 * FilterSelectionListener. The constructor copies the map's keys into an array, and positions
 * index that array. The count comes from the live map, so the two agree only while the map's key
 * set is unchanged. The inner holder reaches the activity and listener through the static
 * accessors.
 */
package com.valdenix.hcesdk.offerplatform;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.offer_platform.models.FilterCategoryItem;
import com.valdenix.hcesdk.binding.FilteringBinding;
import com.valdenix.hcesdk.util.ViewUtilsKt;

import java.util.Map;

public final class FilterAdapter extends RecyclerView.Adapter {
    private final FragmentActivity activity;
    private final FilterSelectionListener callback;
    private String[] keys;
    private Map filters;

    public FilterAdapter(Map filterList, FragmentActivity activity, FilterSelectionListener mCallback){
        super();
        this.filters = filterList;
        this.activity = activity;
        this.callback = mCallback;
        // toArray with a String[] requires every key to be a String. Position order follows the
        // map's iteration order at construction.
        Object [] keySet = this.filters.keySet().toArray(new String[0]);
        this.keys = (String[]) keySet;
    }

    public static final FragmentActivity getActivity(FilterAdapter adapter) {
        return adapter.activity;
    }

    public static final FilterSelectionListener getCallback(FilterAdapter adapter) {
        return adapter.callback;
    }

    @Override
    public int getItemCount() {
        return this.filters.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every item uses the same layout id as its view type, so onCreateViewHolder can ignore
        // viewType.
        return R.layout.layout_club_filtering_item;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindFilterHolder((FilterViewHolder)holder, position);
    }

    public void bindFilterHolder(FilterViewHolder holder, int position) {
        // Maps position to key through the snapshot, then fetches that key's item from the live
        // map.
        holder.bind((FilterCategoryItem)this.filters.get(keys != null ? keys[position] : null), position);
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View viewEntry = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_club_filtering_item, viewGroup, false);
        return new FilterViewHolder(viewEntry);
    }

    public interface FilterSelectionListener {
        void onFilterSelected(String key);
    }

    public final class FilterViewHolder extends RecyclerView.ViewHolder {

        private final FilteringBinding binding;

        public FilterViewHolder(View view) {
            super(view);
            binding = FilteringBinding.bind(view);
        }

        /**
         * The chip width is the text's pixel width plus 32dp of padding. For example, text 120 px
         * wide at density 2.0 gives 120 + 64 = 184 px. A null isSelected counts as not selected.
         */
        public final void bind(FilterCategoryItem filter, int position) {
            binding.filteringTv.setText(filter != null ? filter.getLocalized(binding.filteringTv.getContext()) : null);
            ViewGroup.LayoutParams layoutParams = binding.filteringLayout.getLayoutParams();
            layoutParams.width = (int)binding.filteringTv.getPaint().measureText(filter != null ? filter.getLocalized(binding.filteringTv.getContext()) : null) + ViewUtilsKt.dpToPx(binding.filteringTv.getContext(), 32.0f);
            if (filter != null ? Boolean.TRUE.equals(filter.isSelected()) : false) {
                binding.filteringLayout.setBackgroundResource(R.drawable.rounded_button_filled_pink);
                binding.filteringTv.setTextColor(androidx.core.content.ContextCompat.getColor(FilterAdapter.getActivity(FilterAdapter.this), R.color.common_firstColor_white));
            } else {
                binding.filteringLayout.setBackgroundResource(R.drawable.rounded_button_border_pink);
                binding.filteringTv.setTextColor(androidx.core.content.ContextCompat.getColor(FilterAdapter.getActivity(FilterAdapter.this), R.color.offer_platform_pink));
            }
            // The listener is set again on every bind because holders are recycled, and it
            // captures the filter bound this time.
            itemView.setOnClickListener((layout) -> onItemClicked(FilterAdapter.this, filter, layout));
        }

        /**
         * A null filter or a null key is reported as the empty string, so the listener never
         * receives null.
         */
        private static final void onItemClicked(FilterAdapter adapter, FilterCategoryItem filter, View it) {
            FilterSelectionListener callback = FilterAdapter.getCallback(adapter);
            String key;
            if (filter != null) {
                key = filter.getKey();
            } else {
                key = null;
            }
            if (key == null) {
                key = "";
            }
            callback.onFilterSelected(key);
        }
    }
}
