/*
 * Shows a list of sort orders as pill-shaped chips in a RecyclerView, with the same layout and
 * styling as the filter chips. Each title comes from a string resource, the chip width is the
 * measured title plus padding, and selected chips are filled. A tap reports the chip's list
 * position to the callback.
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
import com.caltania.projectPCL.offer_platform.models.OrderCategoryItem;

import java.util.ArrayList;

import app.util.ViewUtils;

public final class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> {
    /**
     * Held by reference, so the count and the bound items always follow the list's current
     * contents.
     */
    private ArrayList<OrderCategoryItem> orderList;
    private final FragmentActivity activity;
    private final OrderAdapter.OrderCallback callback;

    public interface OrderCallback
    {
        /**
         * Receives the tapped chip's list position as orderId.
         */
        void onOrderSelected(int orderId);
    }

    public OrderAdapter(ArrayList<OrderCategoryItem> orderList, FragmentActivity activity, OrderAdapter.OrderCallback mCallback)
    {
        this.orderList=orderList;
        this.activity=activity;
        this.callback=mCallback;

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
        return this.orderList.size();
    }

    @Override
    public OrderViewHolder onCreateViewHolder( ViewGroup viewGroup, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.layout_club_filtering_item, viewGroup, false);
        return new OrderAdapter.OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderAdapter.OrderViewHolder holder, int position)
    {
        // The list is indexed directly; unlike the filter adapter, a null item would fail inside
        // bind.
        OrderCategoryItem item= this.orderList.get(position);
        holder.bind(item,position);


    }

    public final class OrderViewHolder extends RecyclerView.ViewHolder{
        private final FilteringLayoutBinding binding;


        public OrderViewHolder(View v)
        {
            super(v);
            FilteringLayoutBinding binding = FilteringLayoutBinding.bind(v);
            this.binding=binding;
        }

        public final void bind(OrderCategoryItem categoryItem, int position)
        {
            FilteringLayoutBinding itemBinding = binding;

            OrderAdapter adapter = OrderAdapter.this;
            TextView titleView = itemBinding.filteringTv;
            // The title is looked up through the activity, and the same string is measured on the
            // next line to size the container.
            titleView.setText(adapter.activity.getString(categoryItem.getTitleResId()));
            // Size the chip to its text plus 32dp of padding
            itemBinding.container.getLayoutParams().width = (int)itemBinding.filteringTv.getPaint().measureText(adapter.activity.getString(categoryItem.getTitleResId())) + ViewUtils.dpToPx(itemBinding.filteringTv.getContext(), 32.0F);
            // Selected chips get a filled pink background with white text; others get a pink
            // border with pink text.
            if (categoryItem.isSelected())
            {
                itemBinding.container.setBackgroundResource(R.drawable.rounded_button_filled_pink);
                itemBinding.filteringTv.setTextColor(ContextCompat.getColor(adapter.activity, R.color.common_firstColor_white));
            }
            else
            {
                itemBinding.container.setBackgroundResource(R.drawable.rounded_button_border_pink);
                itemBinding.filteringTv.setTextColor(ContextCompat.getColor(adapter.activity, R.color.offer_platform_pink));
            }

            // The position is captured at bind time; the listener is replaced whenever the view is
            // bound again.
            itemView.setOnClickListener(v -> handleClick(adapter, position, v));
        }

        /**
         * The position itself is passed as the order id, so callers must index the same list they
         * gave the adapter.
         */
        private static final void handleClick(OrderAdapter adapter, int position, View v) {
            adapter.callback.onOrderSelected(position);
        }




    }




}
