/*
 * RecyclerView adapter that shows each credit card in a list as its cover image and reports taps.
 * onCreateViewHolder inflates one card item view, and onBindViewHolder passes the card at that
 * position to the holder. The holder loads the image with Glide and installs a click listener that
 * calls OnCardClickListener.onCardSelected with that card.
 */
package com.caltania.projectPCL.payment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Post;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.valdenix.hcesdk.binding.PaymentCardItemBinding;

import java.util.List;

public final class PaymentNfcCardAdapter extends RecyclerView.Adapter {

    /**
     * A raw list: every element must be a CreditCard, or bindCard throws ClassCastException.
     */
    private List cardList;
    private OnCardClickListener listener;

    public PaymentNfcCardAdapter(List list, PaymentNfcCardAdapter.OnCardClickListener onCardClickListener) {
        this.cardList = list;
        this.listener = onCardClickListener;
    }

    public void bindCard(CardViewHolder cardViewHolder, int position) {
        // position must lie between 0 and getItemCount() - 1.
        cardViewHolder.bind((CreditCard) this.cardList.get(position));
    }

    @Override  // Adapter
    public int getItemCount() {
        return this.cardList.size();
    }

    @Override  // Adapter
    public CardViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CardViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_payment_nfc_card_item, viewGroup, false));
    }

    @Override  // Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindCard((CardViewHolder) viewHolder, position);
    }

    public interface OnCardClickListener {
        void onCardSelected(CreditCard card);
    }

    public final class CardViewHolder extends RecyclerView.ViewHolder {

        private final PaymentCardItemBinding binding;

        public CardViewHolder(View view) {
            super(view);
            // The binding is made once per holder and reused on every rebind.
            PaymentCardItemBinding bind = PaymentCardItemBinding.bind(view);
            this.binding = bind;
        }

        private static final void onItemClicked(PaymentNfcCardAdapter paymentNfcCardAdapter, CreditCard creditCard, View view) {
            paymentNfcCardAdapter.listener.onCardSelected(creditCard);
        }

        public final void bind(final CreditCard creditCard) {
            PaymentCardItemBinding binding = this.binding;
            final PaymentNfcCardAdapter paymentNfcCardAdapter = PaymentNfcCardAdapter.this;
            // Picks the CMS post for the locale of the item's context; its cover image URL is
            // loaded into cardFace.
            Post post = creditCard.getPostCMSData().forCurrentLocale(itemView.getContext());
            Glide.with(this.itemView).load(post.getCover_img().getUrl()).into(binding.cardFace);
            // The listener is replaced on each bind, so a recycled view reports the card it now
            // shows, not an earlier one.
            this.itemView.setOnClickListener(view -> onItemClicked(paymentNfcCardAdapter, creditCard, view));
        }
    }

}
