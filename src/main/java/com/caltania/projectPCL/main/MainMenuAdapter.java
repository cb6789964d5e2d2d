/*
 * Feeds a list of MainMenuItem objects into a RecyclerView. onCreateViewHolder inflates one row
 * layout per holder, and onBindViewHolder passes the item at each position to
 * MainMenuViewHolder.bind. A tap on a row goes to the OnMenuItemClickListener given to the
 * constructor. The adapter keeps the caller's list by reference, so the row count always follows
 * that list's current size.
 */
package com.caltania.projectPCL.main;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.main.models.MainMenuItem;
import kotlin.jvm.internal.Intrinsics;
import com.valdenix.hcesdk.binding.MainMenuItemBinding;
import com.valdenix.hcesdk.util.ViewExtensionsKt;

import java.util.ArrayList;

public final class MainMenuAdapter extends RecyclerView.Adapter {
	private ArrayList<MainMenuItem> items;
	private OnMenuItemClickListener listener;

	/**
	 * Holds the view binding for one row. Holders are created only in onCreateViewHolder, which is
	 * why the cast in onBindViewHolder holds.
	 */
	public final class MainMenuViewHolder extends RecyclerView.ViewHolder {
		private final MainMenuItemBinding binding;

		public MainMenuViewHolder(View view) {
			super(view);
			Intrinsics.checkNotNullParameter(view, "view");
			this.binding = MainMenuItemBinding.bind(view);
		}

		private static final void onItemViewClick(MainMenuAdapter adapter, MainMenuItem selectedItem, View view) {
			adapter.getOnItemClickListener().onItemClick(selectedItem);
		}

		public final void bind(MainMenuItem selectedItem) {
			Intrinsics.checkNotNullParameter(selectedItem, "selectedItem");
			this.binding.itemTitle.setText(selectedItem.getItemTitle());
			this.binding.itemIcon.setImageResource(selectedItem.getImageId());
			// INVISIBLE rather than GONE keeps the alert icon's space, so titles stay aligned
			// whether or not an item has an alert.
			if ( selectedItem.getAlert() ) {
				this.binding.itemAlertIcon.setVisibility(View.VISIBLE);
			} else {
				this.binding.itemAlertIcon.setVisibility(View.INVISIBLE);
			}

			View itemView = this.itemView;
			MainMenuAdapter adapter = MainMenuAdapter.this;
			// The click listener is replaced on every bind, so a recycled row reports the item it
			// shows now rather than one from an earlier position. The listener is looked up
			// through the getter at click time.
			itemView.setOnClickListener(view -> MainMenuAdapter.MainMenuViewHolder.onItemViewClick(adapter, selectedItem, view));
		}
	}

	public interface OnMenuItemClickListener {
		void onItemClick(MainMenuItem item);
	}

	public MainMenuAdapter(ArrayList<MainMenuItem> mainMenuItemList, OnMenuItemClickListener mainMenuItemOnClickListener) {
		super();
		Intrinsics.checkNotNullParameter(mainMenuItemList, "mainMenuItemList");
		Intrinsics.checkNotNullParameter(mainMenuItemOnClickListener, "mainMenuItemOnClickListener");
		this.items = mainMenuItemList;
		this.listener = mainMenuItemOnClickListener;
	}

	public final OnMenuItemClickListener getOnItemClickListener() {
		return this.listener;
	}

	public void bindItem(MainMenuViewHolder holder, int position) {
		Intrinsics.checkNotNullParameter(holder, "holder");
		// The position comes from RecyclerView and stays below getItemCount, which is
		// items.size(), so the lookup stays in range.
		Object object = this.items.get(position);
		Intrinsics.checkNotNullExpressionValue(object, "get(...)");
		holder.bind((MainMenuItem)object);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder h, int i) {
		this.bindItem((MainMenuAdapter.MainMenuViewHolder)h, i);
	}

	@Override
	public MainMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Intrinsics.checkNotNullParameter(parent, "parent");
		View inflated = ViewExtensionsKt.inflateView(parent, R.layout.layout_main_menu_list_item, false);
		return new MainMenuViewHolder(inflated);
	}

	@Override
	public int getItemCount() {
		return this.items.size();
	}
}
