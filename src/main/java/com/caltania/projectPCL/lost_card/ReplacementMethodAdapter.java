/*
 * Lists ReplacementMethod items in bordered rows with a radio button. With multiSelect true every
 * row goes through renderSelected, which checks the radio from the item's selected flag, shows an
 * arrow for type "P" and shows branch details only for a selected "P" item that has a branch. With
 * multiSelect false, renderUnselected hides the radio and the arrow and always writes the branch
 * details for "P". A tap on the row or the radio passes the item to OnReplacementMethodListener;
 * the adapter never changes the items' selected flags, and the radio shows those flags again on
 * the next bind.
 */
package com.caltania.projectPCL.lost_card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.lost_card.model.ReplacementMethod;
import com.caltania.projectPCL.main.models.CardPickupBranch;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.valdenix.hcesdk.binding.ListItemBorderRadioBinding;

import java.util.ArrayList;
import java.util.List;

public final class ReplacementMethodAdapter extends RecyclerView.Adapter {
   private List items;
   private ReplacementMethod selectedMethod;
   private OnReplacementMethodListener listener;
   private boolean multiSelect;

   // Kotlin default argument: multiSelect true.
   public ReplacementMethodAdapter(List replacementMethods, ReplacementMethod selectedMethod, ReplacementMethodAdapter.OnReplacementMethodListener listener) {
      this(replacementMethods, selectedMethod, listener, true);
   }

   // Applies the default value of every argument whose bit is set in mask
   public ReplacementMethodAdapter(List replacementMethods, ReplacementMethod selectedMethod, ReplacementMethodAdapter.OnReplacementMethodListener listener, boolean multiSelect, int mask, DefaultConstructorMarker marker) {
      // The mask bits stand for 1 items, 2 selectedMethod, 4 listener and 8 multiSelect. For
      // example, mask 9 gives a new empty list and multiSelect true, with the passed method and
      // listener.
      this((mask & 1) != 0 ? new ArrayList() : replacementMethods, (mask & 2) != 0 ? null : selectedMethod,
            (mask & 4) != 0 ? null : listener, (mask & 8) != 0 ? true : multiSelect);
   }

   public final OnReplacementMethodListener getListener() {
      return this.listener;
   }

   public final boolean isMultiSelect() {
      return this.multiSelect;
   }

   /**
    * Rendering below takes each row's selection from the item's getSelected, not from
    * selectedMethod.
    */
   public ReplacementMethodAdapter(List replacementMethods, ReplacementMethod selectedMethod, ReplacementMethodAdapter.OnReplacementMethodListener listener, boolean multiSelect) {
      super();
      this.items = replacementMethods;
      this.selectedMethod = selectedMethod;
      this.listener = listener;
      this.multiSelect = multiSelect;
   }

   public void bindItem(ReplacementMethodAdapter.ReplacementMethodViewHolder holder, int position) {
      holder.bindMethod((ReplacementMethod) this.items.get(position), position);
   }

   @Override
   public ReplacementMethodAdapter.ReplacementMethodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_border_radio, parent, false);
      return new ReplacementMethodAdapter.ReplacementMethodViewHolder(view);
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      this.bindItem((ReplacementMethodAdapter.ReplacementMethodViewHolder) holder, position);
   }

   public final class ReplacementMethodViewHolder extends RecyclerView.ViewHolder {
      private final ListItemBorderRadioBinding binding;

      public ReplacementMethodViewHolder(View view) {
         super(view);
         ListItemBorderRadioBinding viewBinding = ListItemBorderRadioBinding.bind(view);
         this.binding = viewBinding;
      }

      private static final void ignoreCheckedChange(CompoundButton button, boolean checked) {
      }

      private static final void onMethodClick(ReplacementMethodAdapter adapter, ReplacementMethod method, View view) {
         OnReplacementMethodListener listener = adapter.getListener();
         if (listener != null) {
            listener.onMethodSelected(method);
         }
      }

      private static final void onItemClick(ListItemBorderRadioBinding binding, View view) {
         binding.radioButton.performClick();
      }

      /**
       * The adapter-wide multiSelect flag picks the renderer, so all rows of one adapter share a
       * mode.
       */
      public final void bindMethod(ReplacementMethod replacementMethod, int position) {
         ListItemBorderRadioBinding binding = this.binding;
         ReplacementMethodAdapter adapter = ReplacementMethodAdapter.this;
         binding.tvTitle.setText(replacementMethod.getTitle());
         if (adapter.isMultiSelect()) {
            this.renderSelected(replacementMethod);
         } else {
            this.renderUnselected(replacementMethod);
         }

      }

      /**
       * Renders a read-only row: no radio or arrow is shown and no click listeners are set, so the
       * row reports no taps.
       */
      public final void renderUnselected(ReplacementMethod replacementMethod) {
         ListItemBorderRadioBinding binding = this.binding;
         binding.radioButton.setVisibility(View.GONE);
         binding.ivArrow.setVisibility(View.GONE);
         if (Intrinsics.areEqual(replacementMethod.getType(), "P")) {
            // Pickup at branch: show branch name and address
            binding.tvSubtitle.setVisibility(View.VISIBLE);
            TextView remarkView = binding.tvSubtitle;
            StringBuilder builder = new StringBuilder();
            CardPickupBranch branch = replacementMethod.getBranch();
            Context fallbackContext = null;
            String localAddress = null;
            String localBranchName;
            if (branch != null) {
               View itemView = this.itemView;
               localBranchName = branch.getLocalBranchName(itemView != null ? itemView.getContext() : null);
            } else {
               localBranchName = null;
            }
            // The subtitle is the branch name, a line break, the address heading, then the
            // address, with no separator between heading and address; a branch named X at address
            // Y reads as X on one line and the heading followed directly by Y on the next.
            StringBuilder withBranchName = builder.append(localBranchName).append('\n');
            View itemView = this.itemView;
            Context context;
            String addressTitle;
            if (itemView != null && (context = itemView.getContext()) != null) {
               addressTitle = context.getString(R.string.card_lost_report_replacement_method_branch_address_title);
            } else {
               addressTitle = null;
            }
            StringBuilder withAddressTitle = withBranchName.append(addressTitle);
            CardPickupBranch addressBranch = replacementMethod.getBranch();
            if (addressBranch != null) {
               View rootView = this.itemView;
               localAddress = addressBranch.getLocalAddress(rootView != null ? rootView.getContext() : fallbackContext);
            }
            remarkView.setText(withAddressTitle.append(localAddress).toString());
         } else {
            // Methods other than pickup show their title remark only when it is non-empty.
            if (replacementMethod.getTitleRemark().length() == 0) {
               binding.tvSubtitle.setVisibility(View.GONE);
            } else {
               binding.tvSubtitle.setVisibility(View.VISIBLE);
               binding.tvSubtitle.setText(replacementMethod.getTitleRemark());
            }

         }
      }

      public final void renderSelected(ReplacementMethod replacementMethod) {
         ListItemBorderRadioBinding binding = this.binding;
         ReplacementMethodAdapter adapter = ReplacementMethodAdapter.this;
         binding.radioButton.setVisibility(View.VISIBLE);
         // The checked state comes from the model on every bind, so a recycled holder does not
         // keep the previous row's check.
         binding.radioButton.setChecked(replacementMethod.getSelected());
         if (Intrinsics.areEqual(replacementMethod.getType(), "P")) {
            binding.ivArrow.setVisibility(View.VISIBLE);
            // A pickup method with no branch, or one not selected, hides the subtitle, while the
            // arrow still shows for type P.
            if (replacementMethod.getBranch() != null) {
               if (replacementMethod.getSelected()) {
                  binding.tvSubtitle.setVisibility(View.VISIBLE);
                  TextView remarkView = binding.tvSubtitle;
                  StringBuilder builder = new StringBuilder();
                  CardPickupBranch branch = replacementMethod.getBranch();
                  Context fallbackContext = null;
                  String localAddress = null;
                  String localBranchName;
                  if (branch != null) {
                     View itemView = this.itemView;
                     localBranchName = branch.getLocalBranchName(itemView != null ? itemView.getContext() : null);
                  } else {
                     localBranchName = null;
                  }
                  // Builds the same branch text as in renderUnselected, but only for the selected
                  // pickup item.
                  StringBuilder withBranchName = builder.append(localBranchName).append('\n');
                  View itemView = this.itemView;
                  Context context;
                  String addressTitle;
                  if (itemView != null && (context = itemView.getContext()) != null) {
                     addressTitle = context.getString(R.string.card_lost_report_replacement_method_branch_address_title);
                  } else {
                     addressTitle = null;
                  }
                  StringBuilder withAddressTitle = withBranchName.append(addressTitle);
                  CardPickupBranch addressBranch = replacementMethod.getBranch();
                  if (addressBranch != null) {
                     View rootView = this.itemView;
                     localAddress = addressBranch.getLocalAddress(rootView != null ? rootView.getContext() : fallbackContext);
                  }
                  remarkView.setText(withAddressTitle.append(localAddress).toString());
               } else {
                  binding.tvSubtitle.setVisibility(View.GONE);
               }
            } else {
               binding.tvSubtitle.setVisibility(View.GONE);
            }
         } else {
            binding.ivArrow.setVisibility(View.GONE);
            // An empty title remark hides the subtitle, so a recycled row does not show stale
            // text.
            if (replacementMethod.getTitleRemark().length() == 0) {
               binding.tvSubtitle.setVisibility(View.GONE);
            } else {
               binding.tvSubtitle.setVisibility(View.VISIBLE);
               binding.tvSubtitle.setText(replacementMethod.getTitleRemark());
            }
         }

         // The checked-change listener does nothing and replaces any earlier one; selection is
         // reported only through the click listener below.
         binding.radioButton.setOnCheckedChangeListener((button, checked) -> ignoreCheckedChange(button, checked));
         // A click on the radio and a tap on the row, which the row forwards with performClick,
         // both call onMethodSelected with this row's item.
         binding.radioButton.setOnClickListener(v -> onMethodClick(adapter, replacementMethod, v));
         this.itemView.setOnClickListener(v -> onItemClick(binding, v));
      }
   }

   public interface OnReplacementMethodListener {
      void onMethodSelected(ReplacementMethod replacementMethod);
   }
}
