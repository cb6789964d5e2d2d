/*
 * Shows the user's credit cards as RecyclerView rows, each with a masked number, a locale-specific
 * title and image, and a radio button. The adapter keeps one selectedPosition; when a row's radio
 * becomes checked, its position is stored there and reported to OnCardSelectedListener. bind
 * restores each radio's checked state from selectedPosition. A row tap is forwarded to the radio
 * through performClick, so both paths share one handler. Cards whose permissions require
 * activation show a disabled radio and a description instead, and taps on their rows do nothing.
 */
package com.caltania.projectPCL.payment.new_card;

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

public final class NewCardAdapter extends RecyclerView.Adapter<NewCardAdapter.CardViewHolder> {
    private List<CreditCard> cards;
    private OnCardSelectedListener listener;
    /**
     * Index into cards of the selected row; starts at the constructor's initialPosition and
     * changes through setSelectedPosition.
     */
    private int selectedPosition;

    public interface OnCardSelectedListener {
        /**
         * Called after selectedPosition has already been updated, so getSelectedPosition inside
         * the callback returns the new position.
         */
        void onCardSelected(int position);
    }

    public final class CardViewHolder extends RecyclerView.ViewHolder {
        private final PaymentNewCardItemBinding binding;

        public CardViewHolder(View view) {
            super(view);
            PaymentNewCardItemBinding bindView = PaymentNewCardItemBinding.bind(view);
            Intrinsics.checkNotNullExpressionValue(bindView, "bind(...)");
            this.binding = bindView;
        }

        /**
         * Unchecking is ignored; only a check updates the selection and notifies, and a null
         * listener just skips the notification. Example: checking the row bound at position 2 sets
         * selectedPosition to 2 and calls onCardSelected(2).
         */
        private void onCardChecked(NewCardAdapter newCardAdapter, int position, CompoundButton compoundButton, boolean isChecked) {
            if (isChecked) {
                newCardAdapter.setSelectedPosition(position);
                OnCardSelectedListener listener = newCardAdapter.getListener();
                if (listener != null) {
                    listener.onCardSelected(position);
                }
            }
        }

        // Tapping the row selects the card unless it still needs activation
        private void onItemClick(CreditCard creditCard, PaymentNewCardItemBinding paymentNewCardItemBinding, View view) {
            // performClick toggles the visible radio, which fires its checked listener and so
            // onCardChecked; for activation-required cards that radio is hidden and the tap is
            // dropped here.
            if (!creditCard.getPermissions().getUpiCardBindingActivationRequired()) {
                paymentNewCardItemBinding.radioButton.performClick();
            }
        }

        /**
         * position is taken at bind time, and the checked listener captures it. The checked state
         * uses getAdapterPosition instead.
         */
        public final void bind(CreditCard creditCard, int position) {
            Intrinsics.checkNotNullParameter(creditCard, "creditCard");
            PaymentNewCardItemBinding paymentNewCardItemBinding = this.binding;
            final NewCardAdapter newCardAdapter = NewCardAdapter.this;
            // The number shown is masked by CardMaskUtils from the partial number stored on the
            // card.
            paymentNewCardItemBinding.cardNo.setText(CardMaskUtils.formatMaskedCard(creditCard.getPartialCardNo()));
            Post post = creditCard.getPostCMSData().forCurrentLocale(this.itemView.getContext());
            // Glide loads the locale-matched post's product image into the row's card face.
            Glide.with(this.itemView).load(post.getProduct_img().getUrl()).into(paymentNewCardItemBinding.cardFace);
            paymentNewCardItemBinding.cardTitle.setText(post.getTitle());
            if (creditCard.getPermissions().getUpiCardBindingActivationRequired()) {
                paymentNewCardItemBinding.disableRadioButton.setVisibility(View.VISIBLE);
                paymentNewCardItemBinding.radioButton.setVisibility(View.GONE);
                paymentNewCardItemBinding.cardDesc.setVisibility(View.VISIBLE);
            } else {
                paymentNewCardItemBinding.disableRadioButton.setVisibility(View.GONE);
                paymentNewCardItemBinding.radioButton.setVisibility(View.VISIBLE);
                paymentNewCardItemBinding.cardDesc.setVisibility(View.GONE);
                // The listener is removed before setChecked so restoring a recycled row's checked
                // state does not fire onCardChecked and report a selection the user never made.
                paymentNewCardItemBinding.radioButton.setOnCheckedChangeListener(null);
                paymentNewCardItemBinding.radioButton.setChecked(getAdapterPosition() == newCardAdapter.getSelectedPosition());
            }
            // Attached in both branches and after any setChecked above, so only later changes
            // reach onCardChecked.
            paymentNewCardItemBinding.radioButton.setOnCheckedChangeListener((compoundButton, isChecked) -> onCardChecked(newCardAdapter, position, compoundButton, isChecked));
            this.itemView.setOnClickListener(view -> onItemClick(creditCard, paymentNewCardItemBinding, view));
        }
    }

    /**
     * initialPosition is the position selected at the start. The list is stored as the same
     * reference that was passed in.
     */
    public NewCardAdapter(List<CreditCard> newCardList, OnCardSelectedListener onCardSelectedListener, int initialPosition) {
        Intrinsics.checkNotNullParameter(newCardList, "newCardList");
        this.cards = newCardList;
        this.listener = onCardSelectedListener;
        this.selectedPosition = initialPosition;
    }

    @Override
    public int getItemCount() {
        return this.cards.size();
    }



    public final OnCardSelectedListener getListener() {
        return this.listener;
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    @Override
    public void onBindViewHolder(CardViewHolder cardViewHolder, int position) {
        Intrinsics.checkNotNullParameter(cardViewHolder, "holder");
        cardViewHolder.bind(this.cards.get(position), position);
    }


    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because RecyclerView attaches item views itself; one layout serves
        // every viewType.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_payment_new_card_item, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new CardViewHolder(inflate);
    }

    public final void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }
}
