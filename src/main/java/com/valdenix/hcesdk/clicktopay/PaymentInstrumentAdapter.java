/*
 * Lists PaymentInstruments as card rows, each with an activation switch. onCreateViewHolder
 * inflates item_click_to_pay_card, and onBindViewHolder passes the position through bindItem to
 * bindPaymentInstrument. That method matches the instrument to the account's credit cards by card
 * number to get the card face, number and title. It then decides from the adapter's editable flag
 * and the enrollment status whether to show the switch or the in-progress text. When the user
 * flips a switch, notifyCardSelected forwards the instrument and its new checked state to the
 * adapter's optional listener.
 */
package com.valdenix.hcesdk.clicktopay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Post;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.valdenix.hcesdk.binding.CardActivationBinding;
import com.valdenix.hcesdk.enrollment.models.PaymentInstrument;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import com.valdenix.hcesdk.util.CardMaskUtils;

import java.util.ArrayList;

public final class PaymentInstrumentAdapter extends RecyclerView.Adapter {
    /**
     * Every element must be a PaymentInstrument, because bindItem casts it.
     */
    private ArrayList cards;
    /**
     * When true, every row shows the in-progress text instead of the switch, whatever the
     * enrollment status.
     */
    private final boolean editable;
    /**
     * May be null; switch toggles are then dropped silently.
     */
    private OnCardSelectedListener listener;

    public final class PaymentInstrumentViewHolder extends RecyclerView.ViewHolder {
        private final CardActivationBinding binding;

        public PaymentInstrumentViewHolder(View view) {

            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            CardActivationBinding bind = CardActivationBinding.bind(view);
            Intrinsics.checkNotNullExpressionValue(bind, "bind(...)");
            this.binding = bind;
        }

        /**
         * The CompoundButton argument is not used; only the instrument and the new checked state
         * reach the listener.
         */
        private static final void notifyCardSelected(PaymentInstrumentAdapter paymentInstrumentAdapter, PaymentInstrument paymentInstrument, CompoundButton compoundButton, boolean checked) {
            OnCardSelectedListener listener = paymentInstrumentAdapter.getListener();
            if (listener != null) {
                listener.onCardSelected(paymentInstrument, checked);
            }
        }

        /**
         * Holders are recycled, so every branch below sets the text, image, visibility and switch
         * listener again, and nothing is left over from the previously bound instrument.
         */
        public final void bindPaymentInstrument(PaymentInstrument paymentInstrument, int position) {
            Intrinsics.checkNotNullParameter(paymentInstrument, "paymentInstrument");
            CardActivationBinding cardActivationBinding = this.binding;
            PaymentInstrumentAdapter paymentInstrumentAdapter = PaymentInstrumentAdapter.this;
            Context context = this.itemView.getContext();
            Iterable creditCards = AccountSummary.getInstance(context.getApplicationContext()).getPersonalCreditCards().getCreditCards();
            Intrinsics.checkNotNull(creditCards);
            // Credit cards of the account that match this payment instrument
            ArrayList arrayList = new ArrayList<>();
            for (Object item : creditCards) {
                if (Intrinsics.areEqual( ((CreditCard) item).getCardNo(), paymentInstrument.getCardNo())) {
                    arrayList.add(item);
                }
            }
            // With no matching account card, the card number, image and title are cleared.
            if (!arrayList.isEmpty()) {
                // An empty match list is handled above, but two account cards with the same number
                // still make single throw.
                Object singleCard = CollectionsKt.single(arrayList);
                Intrinsics.checkNotNullExpressionValue(singleCard, "single(...)");
                CreditCard creditCard = (CreditCard) singleCard;
                cardActivationBinding.cardNoText.setText(CardMaskUtils.formatMaskedCard(creditCard.getPartialCardNo()));

                Post card_post = creditCard.getPostCMSData().forCurrentLocale(context);
                com.bumptech.glide.Glide.with(context).load(card_post.getProduct_img().getUrl()).into(cardActivationBinding.cardFaceImage);
                cardActivationBinding.cardTitleText.setText(card_post.getTitle());
            } else {
                cardActivationBinding.cardNoText.setText("");
                com.bumptech.glide.Glide.with(context).clear(cardActivationBinding.cardFaceImage);
                cardActivationBinding.cardTitleText.setText("");
            }
            // The editable flag is checked before the status, so it hides the switch even for NEW
            // or COMPLETED instruments.
            if (PaymentInstrumentAdapter.isEditable(paymentInstrumentAdapter)) {
                cardActivationBinding.activeSwitch.setVisibility(View.GONE);
                cardActivationBinding.inProgressText.setVisibility(View.VISIBLE);
            } else if (paymentInstrument.parseEnrollmentStatus() == PaymentInstrument.InstrumentStatus.NEW || paymentInstrument.parseEnrollmentStatus() == PaymentInstrument.InstrumentStatus.COMPLETED) {
                cardActivationBinding.activeSwitch.setVisibility(View.VISIBLE);
                cardActivationBinding.inProgressText.setVisibility(View.GONE);
                // Any earlier listener is removed and the checked state is set before this
                // instrument's listener is attached, so this call does not report a change.
                cardActivationBinding.activeSwitch.setOnCheckedChangeListener(null);
                cardActivationBinding.activeSwitch.setChecked(paymentInstrument.parseEnrollmentStatus() == PaymentInstrument.InstrumentStatus.COMPLETED);
                // The lambda captures this instrument, so each toggle reports the row's current
                // instrument and not one from an earlier bind.
                cardActivationBinding.activeSwitch.setOnCheckedChangeListener((compoundButton, checked) -> {
                    notifyCardSelected(paymentInstrumentAdapter, paymentInstrument, compoundButton, checked);
                });
            } else {
                cardActivationBinding.activeSwitch.setVisibility(View.GONE);
                cardActivationBinding.inProgressText.setVisibility(View.VISIBLE);
            }

            // INVISIBLE, unlike GONE, keeps the space of the activated marker, so the row layout
            // does not shift between COMPLETED and other statuses.
            if (paymentInstrument.parseEnrollmentStatus() == PaymentInstrument.InstrumentStatus.COMPLETED) {
                cardActivationBinding.activatedView.setVisibility(View.VISIBLE);
            } else {
                cardActivationBinding.activatedView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * checked is the switch state after the user's toggle; true means the switch was turned on.
     */
    public interface OnCardSelectedListener {
        void onCardSelected(PaymentInstrument paymentInstrument, boolean checked);
    }

    /**
     * The listener is not null-checked and may be null; the card list must not be null.
     */
    public PaymentInstrumentAdapter(ArrayList cardList, boolean editable, OnCardSelectedListener onCardSelectedListener) {
        Intrinsics.checkNotNullParameter(cardList, "cardList");
        this.cards = cardList;
        this.editable = editable;
        this.listener = onCardSelectedListener;
    }

    /**
     * Static accessor that lets the inner view holder read the editable flag.
     */
    public static final boolean isEditable(PaymentInstrumentAdapter paymentInstrumentAdapter) {
        return paymentInstrumentAdapter.editable;
    }

    public final OnCardSelectedListener getListener() {
        return this.listener;
    }

    public void bindItem(PaymentInstrumentViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Object item = this.cards.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "get(...)");
        PaymentInstrument paymentInstrument = (PaymentInstrument) item;
        holder.bindPaymentInstrument(paymentInstrument, position);
    }

    @Override
    public int getItemCount() {
        return this.cards.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only creates PaymentInstrumentViewHolder
        // instances.
        bindItem((PaymentInstrumentViewHolder) viewHolder, position);
    }

    @Override
    public PaymentInstrumentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The row is inflated with attachToRoot false, because RecyclerView attaches it itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_click_to_pay_card, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new PaymentInstrumentViewHolder(inflate);
    }
}
