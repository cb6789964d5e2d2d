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
import com.valdenix.hcesdk.E8.m;
import com.valdenix.hcesdk.I7.d1;
import com.valdenix.hcesdk.X6.e;

import java.util.List;

/**
 * A single-choice list of cards, each with a radio button. The selected index lives here and is
 * reported through the listener.
 */
public final class CardListAdapter extends RecyclerView.Adapter {

    private List<CreditCard> cards;

    private OnPositionSelectedListener listener;
    /**
     * -1, or any index outside the list, means no row is checked.
     */
    private int selectedPosition;

    public static final class CardViewHolder extends RecyclerView.ViewHolder {

        private final d1 binding;
        final CardListAdapter adapter;

        public CardViewHolder(final CardListAdapter cardListAdapter, View view) {
            super(view);
            m.f(view, "view");
            this.adapter = cardListAdapter;
            d1 bind = d1.a(view);
            m.e(bind, "bind(...)");
            this.binding = bind;
        }

        /**
         * Only the checked transition acts. Unchecking is ignored, so clearing the old button
         * never resets the position.
         */
        private static final void onRadioButtonCheckedChanged(CardListAdapter cardListAdapter, int i, CompoundButton compoundButton, boolean z) {
            if (z) {
                cardListAdapter.setSelectedPosition(i);
                OnPositionSelectedListener listener = cardListAdapter.getListener();
                if (listener != null) {
                    listener.onPositionSelected(i);
                }
            }
        }

        /**
         * Tapping anywhere on the row clicks radio button f, so row taps and button taps share one
         * path.
         */
        private static final void onItemViewClicked(d1 paymentNewCardItemBinding, View view) {
            paymentNewCardItemBinding.f.performClick();
        }

        public final void bind(CreditCard creditCard, final int i) {
            m.f(creditCard, "creditCard");
            final d1 paymentNewCardItemBinding = this.binding;
            final CardListAdapter cardListAdapter = this.adapter;
            paymentNewCardItemBinding.c.setText(e.a(creditCard.getPartialCardNo()));
            // The image and title come from the card's CMS Post, not from the card itself.
            Post post = (Post) creditCard.getPostCMSData().b(itemView.getContext());
            Glide.with(this.itemView).load(post.getProduct_img().getUrl()).into(paymentNewCardItemBinding.b);
            paymentNewCardItemBinding.g.setText(post.getTitle());
            // 8 is View.GONE and 0 is View.VISIBLE.
            paymentNewCardItemBinding.d.setVisibility(8);
            paymentNewCardItemBinding.f.setVisibility(0);
            paymentNewCardItemBinding.e.setVisibility(8);
            paymentNewCardItemBinding.f.setChecked(l() == cardListAdapter.getSelectedPosition());
            // The listener captures this bind's position i. It is replaced on every bind, so a
            // recycled holder reports its current row.
            paymentNewCardItemBinding.f.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                    CardListAdapter.CardViewHolder.onRadioButtonCheckedChanged(cardListAdapter, i, compoundButton, z);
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
        void onPositionSelected(int i);
    }

    /**
     * The list is stored as given, not copied. Changes made by its owner appear after a notify. i
     * is the starting selection, with -1 meaning none.
     */
    public CardListAdapter(List<CreditCard> newCardList, OnPositionSelectedListener onPositionSelectedListener, int i) {
        m.f(newCardList, "newCardList");
        this.cards = newCardList;
        this.listener = onPositionSelectedListener;
        this.selectedPosition = i;
    }

    public final OnPositionSelectedListener getListener() {
        return this.listener;
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    public void bindCard(CardViewHolder holder, int i) {
        m.f(holder, "holder");
        holder.bind(this.cards.get(i), i);
    }

    @Override
    public int getItemCount() {
        return this.cards.size();
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        m.f(parent, "parent");
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_payment_new_card_item, parent, false);
        m.e(inflate, "inflate(...)");
        return new CardViewHolder(this, inflate);
    }

    /**
     * This does not redraw anything. The caller must notify the adapter.
     */
    public final void setSelectedPosition(int i) {
        this.selectedPosition = i;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindCard((CardViewHolder) viewHolder, i);
    }
}
