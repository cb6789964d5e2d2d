/*
 * Shows an array of strings as menu rows. A tap on a row's root layout calls onItemClick, and a
 * tap on its info icon calls onInfoClick, each with the row position; when the listener is null,
 * taps do nothing.
 */
package com.caltania.projectPCL.lost_card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;

public final class LostCardMenuAdapter extends RecyclerView.Adapter {
   private final String[] menuItems;
   private final OnMenuItemListener listener;

   public LostCardMenuAdapter(String[] menuList, LostCardMenuAdapter.OnMenuItemListener listener) {
      super();
      // The array is kept as passed, and its length is the item count.
      this.menuItems = menuList;
      this.listener = listener;
   }

   private static final void handleInfoClick(LostCardMenuAdapter adapter, int position, View view) {
      OnMenuItemListener listener = adapter.listener;
      if (listener != null) {
         listener.onInfoClick(position);
      }

   }

   private static final void handleItemClick(LostCardMenuAdapter adapter, int position, View view) {
      OnMenuItemListener listener = adapter.listener;
      if (listener != null) {
         listener.onItemClick(position);
      }

   }

   /**
    * The listeners capture the position at bind time and are replaced on each bind, so a recycled
    * holder reports its current row.
    */
   public void bindItem(LostCardMenuAdapter.MenuViewHolder viewHolder, int position) {
      viewHolder.getTitleView().setText(this.menuItems[position]);
      viewHolder.getRootLayout().setOnClickListener(v -> handleItemClick(this, position, v));
      viewHolder.getInfoIcon().setOnClickListener(v -> handleInfoClick(this, position, v));
   }

   @Override
   public LostCardMenuAdapter.MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_lost_card_menu_item, parent, false);
      return new LostCardMenuAdapter.MenuViewHolder(view);
   }

   @Override
   public int getItemCount() {
      return this.menuItems.length;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      this.bindItem((LostCardMenuAdapter.MenuViewHolder) holder, position);
   }

   public final class MenuViewHolder extends RecyclerView.ViewHolder {
      private final LinearLayout rootLayout;
      private final TextView titleView;
      private final ImageView infoIcon;

      /**
       * Looks up the views once per holder by the ids ll_root, tv_title and info_icon.
       */
      public MenuViewHolder(View view) {
         super(view);
         this.rootLayout = (LinearLayout) view.findViewById(R.id.ll_root);
         this.titleView = (TextView) view.findViewById(R.id.tv_title);
         this.infoIcon = (ImageView) view.findViewById(R.id.info_icon);
      }

      public final ImageView getInfoIcon() {
         return this.infoIcon;
      }

      public final LinearLayout getRootLayout() {
         return this.rootLayout;
      }

      public final TextView getTitleView() {
         return this.titleView;
      }
   }

   public interface OnMenuItemListener {
      void onItemClick(int position);

      void onInfoClick(int position);
   }
}
