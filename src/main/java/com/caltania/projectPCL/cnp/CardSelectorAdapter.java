/*
 * Lists credit cards in a RecyclerView for choosing one. Each row shows the masked card number,
 * the product image and title from the card's CMS post for the current locale, its CNP status and
 * an amount text. Tapping a row passes that card to the listener. The adapter holds the list it is
 * given and does not copy it, and the item count follows the list's size.
 */
package com.caltania.projectPCL.cnp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Post;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.valdenix.hcesdk.binding.CnpCardBinding;
import com.valdenix.hcesdk.util.CardMaskUtils;
import com.valdenix.hcesdk.util.MoneyFormatsKt;

import java.util.List;

public final class CardSelectorAdapter extends RecyclerView.Adapter {
    /**
     * A raw list; bindCard casts each element to CreditCard, so any other element type fails at
     * bind time.
     */
    private List cards;
    /**
     * May be null, in which case taps are ignored in onItemClick.
     */
    private OnCardSelectedListener listener;

    public CardSelectorAdapter(List newCardList, OnCardSelectedListener listener) {
        super();
        this.cards = newCardList;
        this.listener = listener;
    }

    public final OnCardSelectedListener getListener() {
        return this.listener;
    }

    public void bindCard(CardViewHolder holder, int position) {
        holder.bind((CreditCard) this.cards.get(position), position);
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_cnp_card_item, parent, false);
        return new CardViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.cards.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCard((CardViewHolder) holder, position);
    }

    public interface OnCardSelectedListener {
        void onCardSelected(CreditCard creditCard);
    }

    public final class CardViewHolder extends RecyclerView.ViewHolder {
        private final CnpCardBinding binding;

        public CardViewHolder(View view) {
            super(view);
            this.binding = CnpCardBinding.bind(view);
        }

        private static final void onItemClick(CardSelectorAdapter adapter, CreditCard creditCard, View view) {
            OnCardSelectedListener listener = adapter.getListener();
            if (listener != null) {
                listener.onCardSelected(creditCard);
            }
        }

        /**
         * Expects each card to carry CMS data that has a post for the current locale, because both
         * are dereferenced without checks.
         */
        public final void bind(CreditCard creditCard, int position) {
            CnpCardBinding binding = this.binding;
            CardSelectorAdapter adapter = CardSelectorAdapter.this;
            Context context = this.itemView.getContext();
            binding.cnpCardNo.setText(CardMaskUtils.formatMaskedCard(creditCard.getPartialCardNo()));
            Post post = creditCard.getPostCMSData().forCurrentLocale(context);
            Glide.with(context).load(post.getProduct_img().getUrl()).into(binding.cnpCardFace);
            binding.cnpCardTitle.setText(post.getTitle());
            String amountText;
            // The amount text is the formatted limit when CNP is open and limited, for example a
            // limit of 5000 shows formatCurrency(5000). It is the no-limit text when CNP is open
            // but unlimited, and the unusable text when CNP is closed. For an open card
            // getCnpLimitation must be non-null, because it is unboxed here.
            if (creditCard.getCnpStatus()) {
                binding.cnpCardStatus.setText(context.getString(R.string.cnp_card_selector_status_open));
                amountText = creditCard.getCnpLimitation().booleanValue()
                        ? MoneyFormatsKt.formatCurrency(creditCard.getCnpLimitAmount())
                        : context.getString(R.string.cnp_card_selector_amount_no_limit);
            } else {
                binding.cnpCardStatus.setText(context.getString(R.string.cnp_card_selector_status_close));
                amountText = context.getString(R.string.cnp_card_selector_amount_unsable);
            }
            TextView amountView = binding.cnpCardAmount;
            String format = context.getString(R.string.cnp_card_selector_amount);
            // The amount_cnp_card_selector format string receives the chosen text as its only
            // argument.
            String amount = String.format(format, amountText);
            amountView.setText(amount);
            // Set again on every bind because holders are recycled, so a tap always reports the
            // card that is currently bound, not one bound earlier.
            this.itemView.setOnClickListener(view -> onItemClick(adapter, creditCard, view));
        }
    }
}
