/*
 * Turns the list of EformItem objects into RecyclerView rows: each row shows the item's title and,
 * when tapped, passes that item to the ItemClickListener with the auto flag false. The constructor
 * keeps the given list itself, so the row count and contents follow that list.
 */
package com.caltania.projectPCL.eform;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.eform.models.EformItem;
import com.valdenix.hcesdk.binding.FormItemBinding;

import java.util.List;

public final class EformItemAdapter extends RecyclerView.Adapter {
    private ItemClickListener listener;

    private final List<EformItem> items;

    public interface ItemClickListener {
        void onItemClicked(EformItem eFormItem,boolean auto);
    }

   
    /**
     * The listener may be null; taps are then ignored.
     */
    public EformItemAdapter(List<EformItem> dataSet, ItemClickListener listener) {
        this.items = dataSet;
        this.listener = listener;
    }

    public final ItemClickListener getListener() {
        return listener;
    }

    
    /**
     * Passes the item at this position; the holder reads the title from the same position in the
     * same list.
     */
    public void bindItem(ItemViewHolder holder, int position) {
        holder.bind(items.get(position),position);
    }

    
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_eform_list_item, parent, false);
        return new ItemViewHolder(inflate);
    }

    
    @Override
    public int getItemCount() {
        return items.size();
    }

    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    public final class ItemViewHolder extends RecyclerView.ViewHolder {


        
        private final FormItemBinding binding;

        public ItemViewHolder( View view) {
            super(view);
            FormItemBinding bind = FormItemBinding.bind(view);
            this.binding = bind;
        }

        
        /**
         * Sets the title and replaces any click listener left from an earlier binding, since
         * RecyclerView reuses holders across positions.
         */
        public final void bind( EformItem eFormItem, int position) {
            FormItemBinding formItemBinding = binding;
            itemView.getContext();
            formItemBinding.formTitle.setText(items.get(position).getFormTitle());
            
            View.OnClickListener eFormItemClickListener = view -> onItemViewClicked(EformItemAdapter.this, eFormItem, view);
            itemView.setOnClickListener(eFormItemClickListener);
        }

        /**
         * Reads the listener when the tap happens and sends false as the auto flag, which
         * onItemClicked treats as a user tap.
         */
        private void onItemViewClicked(EformItemAdapter adapter, EformItem eFormItem, View view) {
            ItemClickListener clickListener = adapter.getListener();
            if (clickListener != null) {
                clickListener.onItemClicked(eFormItem,false);
            }
        }
    }
}
