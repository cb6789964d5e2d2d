package com.caltania.projectPCL.eform;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.FormItemBinding;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.eform.models.EformItem;

import java.util.List;

public final class EformAdapter extends RecyclerView.Adapter<EformAdapter.EformViewHolder> {
	private final List<EformItem> items;
	private OnItemClickListener listener;

	/**
	 *  OnItemClickListener For EformAdapter
	 */
	public interface OnItemClickListener {
		void onItemSelected(EformItem eFormItem, boolean z);
	}

	/**
	 *  ViewHolder For RecyclerView items
	 */
	public final class EformViewHolder extends RecyclerView.ViewHolder {
		private final FormItemBinding binding;

		/**
		 * Constructor for the ViewHolder, used in onCreateViewHolder.
		 * Binds the view to layout_eform_list_item for access to views in the layout
		 *
		 * @param view View passed to the the ViewHolder.
		 */
		public EformViewHolder(View view) {
			super(view);

			FormItemBinding bind = FormItemBinding.bind(view);
			this.binding = bind;
		}

		private static final void onItemClick(EformAdapter adapter, EformItem eFormItem, View view) {
			OnItemClickListener listener = adapter.getListener();
			if (listener != null) {
				listener.onItemSelected(eFormItem, false);
			}
		}

		public final void bind(EformItem eFormItem, int i) {
			itemView.getContext();
			this.binding.tvFormTitle.setText(items.get(i).getFormTitle());

			itemView.setOnClickListener(view -> onItemClick(EformAdapter.this, eFormItem, view));
		}
	}

	/**
	 * EformAdapter's Constructor
	 *
	 * @param list List<EformItem>
	 * @param click Clicker for ViewHolder items
	 */
	public EformAdapter(List<EformItem> list, OnItemClickListener click) {
		this.items = list;
		this.listener = click;
	}

	public final OnItemClickListener getListener() {
		return this.listener;
	}

	@Override
	public int getItemCount() {
		return this.items.size();
	}

	@Override
	public EformViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_eform_list_item, parent, false);
		
		return new EformViewHolder(inflate);
	}

	@Override
	public void onBindViewHolder(EformViewHolder holder, int position) {
		holder.bind(this.items.get(position), position);
	}
}
