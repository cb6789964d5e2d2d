/*
 * RecyclerView adapter that shows a list of order categories as chips, using the same layout and
 * styling as the filter chips, and reports the clicked position to OrderCategoryListener. The list
 * is kept by reference, so the count and binding read its current contents. Selection comes from
 * each item's isSelected; this adapter never changes it.
 */
package com.valdenix.hcesdk.offerplatform;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.offer_platform.models.OrderCategoryItem;
import com.valdenix.hcesdk.binding.FilteringBinding;
import com.valdenix.hcesdk.util.ViewUtilsKt;

import java.util.ArrayList;

public final class OrderCategoryAdapter extends RecyclerView.Adapter {
    private final FragmentActivity activity;
    private ArrayList orders;
    private final OrderCategoryListener callback;

    public OrderCategoryAdapter(ArrayList orderList, FragmentActivity activity, OrderCategoryListener mCallback) {
        super();
        this.orders = orderList;
        this.activity = activity;
        this.callback = mCallback;
    }

    public static final FragmentActivity getActivity(OrderCategoryAdapter adapter) {
        return adapter.activity;
    }

    public static final OrderCategoryListener getCallback(OrderCategoryAdapter adapter) {
        return adapter.callback;
    }

    @Override
    public int getItemCount() {
        return this.orders.size();
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.layout_club_filtering_item;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindOrderHolder((OrderViewHolder)holder, position);
    }

    public void bindOrderHolder(OrderViewHolder holder, int position) {
        // The list is raw, so every element must be an OrderCategoryItem or the cast throws
        // ClassCastException.
        Object item = this.orders.get(position);
        holder.bind((OrderCategoryItem)item, position);
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View viewEntry = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_club_filtering_item, viewGroup, false);
        return new OrderViewHolder(viewEntry);
    }

    public interface OrderCategoryListener {
        void onOrderCategoryClick(int position);
    }

    public final class OrderViewHolder extends RecyclerView.ViewHolder {

        private final FilteringBinding binding;

        public OrderViewHolder(View view) {
            super(view);
            binding = FilteringBinding.bind(view);
        }

        /**
         * The title is resolved from its string resource through the activity, once for the text
         * and once for the width. The width is the measured text plus 32dp of padding.
         */
        public final void bind(OrderCategoryItem orderCategoryItem, int position) {
            binding.filteringTv.setText(OrderCategoryAdapter.getActivity(OrderCategoryAdapter.this).getString(orderCategoryItem.getTitleResId()));
            ViewGroup.LayoutParams layoutParams = binding.filteringLayout.getLayoutParams();
            layoutParams.width = (int)binding.filteringTv.getPaint().measureText(OrderCategoryAdapter.getActivity(OrderCategoryAdapter.this).getString(orderCategoryItem.getTitleResId())) + ViewUtilsKt.dpToPx(binding.filteringTv.getContext(), 32.0f);
            if (orderCategoryItem.isSelected()) {
                binding.filteringLayout.setBackgroundResource(R.drawable.rounded_button_filled_pink);
                binding.filteringTv.setTextColor(androidx.core.content.ContextCompat.getColor(OrderCategoryAdapter.getActivity(OrderCategoryAdapter.this), R.color.common_firstColor_white));
            } else {
                binding.filteringLayout.setBackgroundResource(R.drawable.rounded_button_border_pink);
                binding.filteringTv.setTextColor(androidx.core.content.ContextCompat.getColor(OrderCategoryAdapter.getActivity(OrderCategoryAdapter.this), R.color.offer_platform_pink));
            }

            // Captures the position given at bind time. If items move without a rebind, the old
            // position is reported.
            itemView.setOnClickListener((layout) -> onItemClicked(OrderCategoryAdapter.this, position, layout));

        }

        /**
         * Passes on only the position; the listener must look the item up itself.
         */
        private static final void onItemClicked(OrderCategoryAdapter adapter, int position, View it) {
            OrderCategoryAdapter.getCallback(adapter).onOrderCategoryClick(position);
        }
    }
}
