/*
 * Shows credit cards as rows, each with a radio button, and tracks one selected position.
 * onCreateViewHolder inflates a row and wraps it in a CardViewHolder. onBindViewHolder passes
 * through bindCard to CardViewHolder.bind, which fills in the masked number, card image and title
 * from the card's locale-specific post. When a radio button becomes checked, the holder writes
 * that row's position into the adapter's selectedPosition and then calls the listener. The adapter
 * does not redraw other rows itself; CardSelectorFragment's listener calls notifyDataSetChanged so
 * every row rebinds against the new selection and the old row shows unchecked.
 */
package com.caltania.projectPCL.creditcard.accountsummary.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Post;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import kotlin.jvm.internal.Intrinsics;
import com.valdenix.hcesdk.binding.PaymentNewCardItemBinding;
import com.valdenix.hcesdk.util.CardMaskUtils;

import java.util.List;

public final class CardListAdapter extends RecyclerView.Adapter {

    /**
     * Backing list read by getItemCount and bindCard; a row position indexes straight into it.
     */
    private List<CreditCard> cards;

    private OnPositionSelectedListener listener;
    /**
     * Index into cards of the checked row, or -1 for none. The holder updates it before the
     * listener runs, so the listener already sees the new value through getSelectedPosition.
     */
    private int selectedPosition;

    public static final class CardViewHolder extends RecyclerView.ViewHolder {

        private final PaymentNewCardItemBinding binding;
        final CardListAdapter adapter;

        public CardViewHolder(final CardListAdapter cardListAdapter, View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            this.adapter = cardListAdapter;
            PaymentNewCardItemBinding bind = PaymentNewCardItemBinding.bind(view);
            Intrinsics.checkNotNullExpressionValue(bind, "bind(...)");
            this.binding = bind;
        }

        /**
         * Acts only when a button becomes checked, so a row going from checked to unchecked
         * reports nothing. The selection is stored first so that getSelectedPosition is already
         * current inside onPositionSelected.
         */
        private static final void onRadioButtonCheckedChanged(CardListAdapter cardListAdapter, int position, CompoundButton compoundButton, boolean isChecked) {
            if (isChecked) {
                cardListAdapter.setSelectedPosition(position);
                OnPositionSelectedListener listener = cardListAdapter.getListener();
                if (listener != null) {
                    listener.onPositionSelected(position);
                }
            }
        }

        /**
         * Tapping anywhere on the row clicks the radio button, so row taps and button taps share
         * one path.
         */
        private static final void onItemViewClicked(PaymentNewCardItemBinding paymentNewCardItemBinding, View view) {
            paymentNewCardItemBinding.radioButton.performClick();
        }

        public final void bind(CreditCard creditCard, final int position) {
            Intrinsics.checkNotNullParameter(creditCard, "creditCard");
            final PaymentNewCardItemBinding paymentNewCardItemBinding = this.binding;
            final CardListAdapter cardListAdapter = this.adapter;
            // Only the partial card number is used, and it goes through the masking formatter
            // before display.
            paymentNewCardItemBinding.cardNo.setText(CardMaskUtils.formatMaskedCard(creditCard.getPartialCardNo()));
            // Picks the post for the current locale through the row's context; its product image
            // URL and title fill the card face and title below.
            Post post = creditCard.getPostCMSData().forCurrentLocale(itemView.getContext());
            Glide.with(this.itemView).load(post.getProduct_img().getUrl()).into(paymentNewCardItemBinding.cardFace);
            paymentNewCardItemBinding.cardTitle.setText(post.getTitle());
            // Each row shows the active radio button and hides the description and the disabled
            // button.
            paymentNewCardItemBinding.cardDesc.setVisibility(View.GONE);
            paymentNewCardItemBinding.radioButton.setVisibility(View.VISIBLE);
            paymentNewCardItemBinding.disableRadioButton.setVisibility(View.GONE);
            // The old listener is removed before setChecked, so restoring the checked state during
            // binding does not fire onRadioButtonCheckedChanged, which would set the selection
            // again and notify the listener.
            paymentNewCardItemBinding.radioButton.setOnCheckedChangeListener(null);
            // Checked when this holder's adapter position equals the selection; with a selection
            // of -1 no row matches, so every row binds unchecked.
            paymentNewCardItemBinding.radioButton.setChecked(getBindingAdapterPosition() == cardListAdapter.getSelectedPosition());
            // The listener captures this bind's position. It is replaced on every bind, so a
            // recycled holder reports its current row.
            paymentNewCardItemBinding.radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    CardListAdapter.CardViewHolder.onRadioButtonCheckedChanged(cardListAdapter, position, compoundButton, isChecked);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    CardListAdapter.CardViewHolder.onItemViewClicked(paymentNewCardItemBinding, view);
                }
            });
        }
    }

    public interface OnPositionSelectedListener {
        void onPositionSelected(int position);
    }

    /**
     * The list is stored as given, not copied. Changes made by its owner appear after a notify.
     * initialPosition is the starting selection, with -1 meaning none.
     */
    public CardListAdapter(List<CreditCard> newCardList, OnPositionSelectedListener onPositionSelectedListener, int initialPosition) {
        Intrinsics.checkNotNullParameter(newCardList, "newCardList");
        this.cards = newCardList;
        this.listener = onPositionSelectedListener;
        this.selectedPosition = initialPosition;
    }

    public final OnPositionSelectedListener getListener() {
        return this.listener;
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    /**
     * Position must lie in 0..getItemCount()-1, or cards.get throws.
     */
    public void bindCard(CardViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.bind(this.cards.get(position), position);
    }

    @Override
    public int getItemCount() {
        return this.cards.size();
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // applies the row root's layout params.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_payment_new_card_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new CardViewHolder(this, inflate);
    }

    /**
     * Only stores the value; no rows are redrawn here.
     */
    public final void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only creates CardViewHolder instances.
        bindCard((CardViewHolder) viewHolder, position);
    }
}
