/*
 * Lists credit cards as rows that can be selected, each showing the masked partial number, the
 * product image and the title from the card's CMS post for the current locale. In multi-select
 * mode each row's toggle button starts selected when selectedCards holds a card with the same card
 * number. Tapping the button or the row flips the button and reports the new state with the card
 * to OnCardToggleListener. The adapter never changes selectedCards itself; it only reads the list
 * on bind.
 */
package com.caltania.projectPCL.lost_card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Post;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.valdenix.hcesdk.binding.LostCardItemBinding;
import com.valdenix.hcesdk.util.CardMaskUtils;

import java.util.ArrayList;
import java.util.List;

public final class CardSelectionAdapter extends RecyclerView.Adapter {
   private List cards;
   private List selectedCards;
   private OnCardToggleListener listener;
   private boolean multiSelect;

   // Kotlin default argument: multiSelect true.
   public CardSelectionAdapter(List cardList, List selectedCards, CardSelectionAdapter.OnCardToggleListener listener) {
      this(cardList, selectedCards, listener, true);
   }

   // Applies the default value of every argument whose bit is set in mask
   public CardSelectionAdapter(List cardList, List selectedCards, CardSelectionAdapter.OnCardToggleListener listener, boolean multiSelect, int mask, DefaultConstructorMarker marker) {
      // The mask bits stand for 1 cardList, 2 selectedCards, 4 listener and 8 multiSelect. For
      // example, mask 6 gives the passed cards, a new empty selection, no listener and the passed
      // multiSelect.
      this((mask & 1) != 0 ? new ArrayList() : cardList, (mask & 2) != 0 ? new ArrayList() : selectedCards,
            (mask & 4) != 0 ? null : listener, (mask & 8) != 0 ? true : multiSelect);
   }

   /**
    * Static accessor that lets the view holder read the selection list of its outer adapter.
    */
   public static final List getSelectedCards(CardSelectionAdapter adapter) {
      return adapter.selectedCards;
   }

   public final OnCardToggleListener getListener() {
      return this.listener;
   }

   public final boolean isMultiSelect() {
      return this.multiSelect;
   }

   public CardSelectionAdapter(List cardList, List selectedCards, CardSelectionAdapter.OnCardToggleListener listener, boolean multiSelect) {
      super();
      this.cards = cardList;
      this.selectedCards = selectedCards;
      this.listener = listener;
      this.multiSelect = multiSelect;
   }

   public void bindItem(CardSelectionAdapter.CardSelectionViewHolder holder, int position) {
      holder.bindCard((CreditCard) this.cards.get(position), position);
   }

   @Override
   public CardSelectionAdapter.CardSelectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_card_multi_selection, parent, false);
      return new CardSelectionAdapter.CardSelectionViewHolder(view);
   }

   @Override
   public int getItemCount() {
      return this.cards.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      this.bindItem((CardSelectionAdapter.CardSelectionViewHolder) holder, position);
   }

   public final class CardSelectionViewHolder extends RecyclerView.ViewHolder {
      private final LostCardItemBinding binding;

      public CardSelectionViewHolder(View view) {
         super(view);
         LostCardItemBinding viewBinding = LostCardItemBinding.bind(view);
         this.binding = viewBinding;
      }

      /**
       * Flips the button's own selected state before reporting it, so the listener receives true
       * after a tap that selects the card.
       */
      private static final void onToggleClick(CardSelectionAdapter adapter, CreditCard card, View view) {
         view.setSelected(!view.isSelected());
         OnCardToggleListener listener = adapter.getListener();
         if (listener != null) {
            listener.onCardToggled(view.isSelected(), card);
         }

      }

      /**
       * A tap on the row is forwarded to the button, so both paths run onToggleClick.
       */
      private static final void onItemClick(LostCardItemBinding binding, View view) {
         binding.cardItemButton.performClick();
      }

      public final void bindCard(CreditCard creditCard, int position) {
         LostCardItemBinding binding = this.binding;
         CardSelectionAdapter adapter = CardSelectionAdapter.this;
         binding.cardNo.setText(CardMaskUtils.formatMaskedCard(creditCard.getPartialCardNo()));
         Post post = creditCard.getPostCMSData().forCurrentLocale(this.itemView.getContext());
         Glide.with(this.itemView).load(post.getProduct_img().getUrl()).into(binding.cardFace);
         binding.title.setText(post.getTitle());
         if (adapter.isMultiSelect()) {
            binding.cardItemButton.setVisibility(View.VISIBLE);
            binding.cardItemButton.setOnClickListener(v -> onToggleClick(adapter, creditCard, v));
            // Reset before matching because a recycled holder keeps the previous row's state.
            // Matching uses equals on getCardNo, so a duplicate entry in selectedCards only sets
            // true again.
            binding.cardItemButton.setSelected(false);
            Iterable selected = CardSelectionAdapter.getSelectedCards(adapter);
            if (selected != null) {
               for (CreditCard card : (Iterable<CreditCard>) selected) {
                  if (card.getCardNo().equals(creditCard.getCardNo())) {
                     binding.cardItemButton.setSelected(true);
                  }
               }
            }

            this.itemView.setOnClickListener(v -> onItemClick(binding, v));
         } else {
            // In single-select mode the button is hidden and no click listeners are set on this
            // row.
            binding.cardItemButton.setVisibility(View.GONE);
         }

      }
   }

   public interface OnCardToggleListener {
      void onCardToggled(boolean isChecked, CreditCard creditCard);
   }
}
