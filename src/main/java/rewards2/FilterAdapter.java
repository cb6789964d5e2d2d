/*
 * Shows a map of filter categories as pill-shaped chips in a RecyclerView. The constructor
 * snapshots the map's keys into an array that maps each position to an item. Each chip is sized to
 * its localized title and styled as selected or unselected, and a tap reports that item's key to
 * the callback, or an empty string when there is no item or key.
 */
package rewards2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.FilteringLayoutBinding;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.offer_platform.models.FilterCategoryItem;

import java.util.Map;

import app.util.ViewUtils;

public final class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

    /**
     * Receives the key of the tapped filter.
     */
    public interface FilterCallback {
        public void onFilterSelected(String id);
    }

    private final FragmentActivity activity;

    private final FilterCallback callback;

    private Map<String, FilterCategoryItem> filterList ;

    private String[] keys;

    public FilterAdapter(Map<String, FilterCategoryItem> filterList, FragmentActivity activity, FilterAdapter.FilterCallback mCallback)
    {
        this.filterList=filterList;
        this.activity=activity;
        this.callback=mCallback;

        // Positions follow the map's key iteration order at construction time; getItemCount,
        // however, reads the live map size.
        this.keys = filterList.keySet().toArray(new String[0]);
    }

    @Override
    public int getItemViewType(int position)
    {
        // Only one layout is used, so the layout id doubles as the single view type.
        return R.layout.layout_club_filtering_item;
    }

    @Override
    public int getItemCount()
    {
        return this.filterList.size();
    }

    @Override
    public FilterViewHolder onCreateViewHolder( ViewGroup viewGroup, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.layout_club_filtering_item, viewGroup, false);
        return new FilterAdapter.FilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FilterAdapter.FilterViewHolder holder, int position)
    {
        // Position goes through keys to the map; if no item is stored under that key, item is null
        // and bind shows an empty, unselected chip.
        FilterCategoryItem item= this.filterList.get(this.keys != null ? this.keys[position] : null);

        holder.bind(item,position);
    }

    public final class FilterViewHolder extends RecyclerView.ViewHolder{
        private final FilteringLayoutBinding binding;

        public FilterViewHolder(View v)
        {
            super(v);

            FilteringLayoutBinding binding = FilteringLayoutBinding.bind(v);
            this.binding=binding;

        }

        public final void bind(FilterCategoryItem item, int position)
        {
            FilteringLayoutBinding itemBinding = binding;
            FilterAdapter adapter = FilterAdapter.this;
            TextView titleView = itemBinding.filteringTv;

            // For example, a title measuring 80px with a dpToPx result of 64 for 32dp gives the
            // container a width of 144px.
            titleView.setText(item!=null?item.getLocalized(titleView.getContext()):null);

            // Size the chip to its text plus 32dp of padding
            itemBinding.container.getLayoutParams().width = (int)itemBinding.filteringTv.getPaint().measureText(item!=null?item.getLocalized(
                    itemBinding.filteringTv.getContext()):null) + ViewUtils.dpToPx(itemBinding.filteringTv.getContext(), 32.0F);
            // isSelected returns a Boolean here, and Boolean.TRUE.equals treats null the same as
            // false.
            if ((item!=null?Boolean.TRUE.equals(item.isSelected()):false))
            {
                itemBinding.container.setBackgroundResource(R.drawable.rounded_button_filled_pink);
                itemBinding.filteringTv.setTextColor(ContextCompat.getColor(adapter.activity, R.color.common_firstColor_white));
            }
            else
            {
                itemBinding.container.setBackgroundResource(R.drawable.rounded_button_border_pink);
                itemBinding.filteringTv.setTextColor(ContextCompat.getColor(adapter.activity, R.color.offer_platform_pink));
            }

            // The listener is set again on every bind, so a recycled view reports the item it
            // currently shows.
            itemView.setOnClickListener(v -> handleClick(adapter, item, v));
        }

        /**
         * A null item or null key is reported as an empty string, so the callback never receives
         * null.
         */
        private static final void handleClick(FilterAdapter adapter, FilterCategoryItem item, View v) {
            FilterCallback callback = adapter.callback;
            String key;
            if (item == null || (key = item.getKey()) == null) {
                key = "";
            }
            callback.onFilterSelected(key);
        }


    }
}
