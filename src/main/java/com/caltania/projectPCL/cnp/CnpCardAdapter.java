/*
 * Shows a list of credit cards in a RecyclerView and reports which one the user taps.
 * onCreateViewHolder inflates a row layout, and onBindViewHolder hands the card at that position
 * to CardViewHolder.bind. bind fills in the masked card number, a product image and title chosen
 * for the current locale, a status line and an amount line, then attaches a click handler. A tap
 * forwards the bound card to the optional OnCardSelectedListener.
 */
package com.caltania.projectPCL.cnp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.CnpCardBinding;
import app.util.CardNumberUtils;
import app.util.MoneyFormat;

import com.bumptech.glide.Glide;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Post;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

public final class CnpCardAdapter extends RecyclerView.Adapter<CnpCardAdapter.CardViewHolder> {
    /**
     * Rows are drawn in list order: getItemCount and onBindViewHolder both read this list
     * directly, so a row's position is its index here.
     */
    private List<? extends CreditCard> cards;
    /**
     * May be null, in which case taps are ignored.
     */
    private OnCardSelectedListener listener;

    public interface OnCardSelectedListener {
        void onCardSelected(CreditCard creditCard);
    }

    /**
     * The list is stored as given, without a copy, and the listener may be null.
     */
    public CnpCardAdapter(List<? extends CreditCard> newCardList, OnCardSelectedListener listener) {
        Intrinsics.checkNotNullParameter(newCardList, "newCardList");
        this.cards = newCardList;
        this.listener = listener;
    }

    public final OnCardSelectedListener getListener() {
        return this.listener;
    }

    /**
     * Holders are recycled across cards, so bind must overwrite every view in the row each time.
     */
    public final class CardViewHolder extends RecyclerView.ViewHolder {
        private final CnpCardBinding binding;

        public CardViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            // Child views are looked up once per holder, and every later bind reuses them.
            CnpCardBinding bind = CnpCardBinding.bind(view);
            Intrinsics.checkNotNullExpressionValue(bind, "bind(view)");
            this.binding = bind;
        }

        public final void bind(CreditCard creditCard, int position) {
            Intrinsics.checkNotNullParameter(creditCard, "creditCard");
            CnpCardBinding binding2 = this.binding;
            Context context = this.itemView.getContext();
            binding2.cardNoTv.setText(CardNumberUtils.formatMaskedCard(creditCard.getPartialCardNo()));
            // The CMS entry for the context's locale supplies both the product image URL and the
            // title.
            Post post = creditCard.getPostCMSData().forCurrentLocale(context);
            Glide.with(context).load(post.getProduct_img().getUrl()).into(binding2.cardFaceIv);
            binding2.cardTitleTv.setText(post.getTitle());
            // Holds the text placed into the amount template, and every branch below assigns it.
            String str = "";
            // Open with a limit shows the "open" status and the limit formatted with a dollar
            // sign. Open without a limit shows the no-limit text. Closed shows the closed status
            // and the unusable text, whatever the limit flag says.
            if (creditCard.getCnpStatus()) {
                binding2.cardStatusTv.setText(context.getString(R.string.cnp_card_selector_status_open));
                if (creditCard.getCnpLimitation()) {
                    str = MoneyFormat.formatStandardWithDollar(creditCard.getCnpLimitAmount());
                    Intrinsics.checkNotNullExpressionValue(str, "formatToCurrencyWithDoll\u2026reditCard.cnpLimitAmount)");
                } else {
                    String string = context.getString(R.string.cnp_card_selector_amount_no_limit);
                    Intrinsics.checkNotNullExpressionValue(string, "this.getString(R.string.\u2026selector_amount_no_limit)");
                    String str2 = string;
                    str = str2;
                }
            } else {
                binding2.cardStatusTv.setText(context.getString(R.string.cnp_card_selector_status_close));
                String string2 = context.getString(R.string.cnp_card_selector_amount_unsable);
                Intrinsics.checkNotNullExpressionValue(string2, "this.getString(R.string.\u2026_selector_amount_unsable)");
                String str3 = string2;
                str = str3;
            }
            TextView textView = binding2.cardAmountTv;
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            String string3 = context.getString(R.string.cnp_card_selector_amount);
            Intrinsics.checkNotNullExpressionValue(string3, "this.getString(R.string.cnp_card_selector_amount)");
            // The chosen text fills the template's placeholder, and formatting uses the default
            // locale.
            String format = String.format(string3, str);
            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
            textView.setText(format);
            // The handler is replaced on every bind, so a recycled row reports the card it shows
            // now rather than the one it showed before.
            this.itemView.setOnClickListener(view -> onItemClicked(CnpCardAdapter.this, creditCard, view));
        }

        /**
         * The listener is read when the tap happens, and nothing happens if there is none.
         */
        private static final void onItemClicked(CnpCardAdapter adapter, CreditCard creditCard, View view) {
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            Intrinsics.checkNotNullParameter(creditCard, "$creditCard");
            OnCardSelectedListener listener = adapter.getListener();
            if (listener != null) {
                listener.onCardSelected(creditCard);
            }
        }
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row itself, while passing the parent
        // still gives the row its layout params.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_cnp_card_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "from(parent.context)\n   \u2026card_item, parent, false)");
        return new CardViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // RecyclerView only asks for positions from 0 to getItemCount() - 1.
        holder.bind(this.cards.get(position), position);
    }

    @Override
    public int getItemCount() {
        return this.cards.size();
    }
}
