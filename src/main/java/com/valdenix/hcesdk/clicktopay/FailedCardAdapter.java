/*
 * Shows each PaymentInstrument in a list as a read-only card face. onCreateViewHolder inflates
 * item_click_to_pay_fail_card. onBindViewHolder casts the holder and passes the position to
 * bindItem, which fetches the instrument and hands it to the holder's bindCard. bindCard finds the
 * account credit card with the same card number through the AccountSummary singleton. It then
 * fills in the masked number, the CMS product image (loaded with Glide) and the title for the
 * current locale.
 */
package com.valdenix.hcesdk.clicktopay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Post;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.valdenix.hcesdk.binding.CardFaceBinding;
import com.valdenix.hcesdk.enrollment.models.PaymentInstrument;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import com.valdenix.hcesdk.util.CardMaskUtils;

import java.util.ArrayList;

public final class FailedCardAdapter extends RecyclerView.Adapter {
    /**
     * Every element must be a PaymentInstrument, because bindItem casts it; the size of this list
     * is the item count.
     */
    private ArrayList cards;

    public final class FailedCardViewHolder extends RecyclerView.ViewHolder {
        private final CardFaceBinding binding;

        public FailedCardViewHolder(View view) {

            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            CardFaceBinding bind = CardFaceBinding.bind(view);
            Intrinsics.checkNotNullExpressionValue(bind, "bind(...)");
            this.binding = bind;
        }

        /**
         * Unlike PaymentInstrumentAdapter, there is no fallback here: the instrument must match
         * exactly one card of the account, or binding throws.
         */
        public final void bindCard(PaymentInstrument paymentInstrument, int position) {
            Intrinsics.checkNotNullParameter(paymentInstrument, "paymentInstrument");
            CardFaceBinding cardFaceBinding = this.binding;
            Context context = this.itemView.getContext();
            // Every bind reads the credit cards again from the AccountSummary instance for the
            // application context, so it shows whatever that summary holds at bind time.
            Iterable creditCards = AccountSummary.getInstance(context.getApplicationContext()).getPersonalCreditCards().getCreditCards();
            Intrinsics.checkNotNull(creditCards);
            // Credit cards of the account that match this payment instrument
            ArrayList arrayList = new ArrayList<>();
            for (Object item : creditCards) {
                if (Intrinsics.areEqual( ((CreditCard) item).getCardNo(), paymentInstrument.getCardNo())) {
                    arrayList.add(item);
                }
            }
            // CollectionsKt.single throws when the list is empty or holds more than one card; for
            // example, two account cards with the same card number make this bind fail.
            Object singleCard = CollectionsKt.single(arrayList);
            Intrinsics.checkNotNullExpressionValue(singleCard, "single(...)");
            CreditCard creditCard = (CreditCard) singleCard;
            // Only the partial card number is shown, formatted by CardMaskUtils.
            cardFaceBinding.cardNoText.setText(CardMaskUtils.formatMaskedCard(creditCard.getPartialCardNo()));

            // The CMS post for the current locale supplies both the product image URL and the card
            // title.
            Post card_post = creditCard.getPostCMSData().forCurrentLocale(context);
            Glide.with(context).load(card_post.getProduct_img().getUrl()).into(cardFaceBinding.cardFaceImage);
            cardFaceBinding.cardTitleText.setText(card_post.getTitle());
        }
    }

    public FailedCardAdapter(ArrayList cards) {

        super();
        Intrinsics.checkNotNullParameter(cards, "cardList");
        this.cards = cards;
    }

    /**
     * Bridges the untyped adapter list to the typed holder: the item at the position is cast to
     * PaymentInstrument.
     */
    public void bindItem(FailedCardViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Object item = this.cards.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "get(...)");
        PaymentInstrument paymentInstrument = (PaymentInstrument) item;
        holder.bindCard(paymentInstrument, position);
    }

    @Override
    public int getItemCount() {
        return this.cards.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates FailedCardViewHolder
        // instances.
        bindItem((FailedCardViewHolder) viewHolder, position);
    }

    @Override
    public FailedCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The row is inflated with attachToRoot false, because RecyclerView adds the returned view
        // to the parent itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_click_to_pay_fail_card, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new FailedCardViewHolder(inflate);
    }
}
