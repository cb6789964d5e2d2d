package com.caltania.projectPCL.creditcard.accountsummary.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.cms.models.Post;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.valdenix.hcesdk.E8.g;
import com.valdenix.hcesdk.E8.m;
import com.valdenix.hcesdk.I7.r;
import com.valdenix.hcesdk.U6.d;
import com.valdenix.hcesdk.creditlimit.X;

import java.util.ArrayList;

/**
 * Lets the user pick one of the host's available cards and hands it back through B2 on confirm.
 */
public final class CardSelectorFragment extends d<X> implements CardListAdapter.OnPositionSelectedListener {

    public static final Companion Companion = new Companion(null);
    private CardListAdapter adapter;
    private r binding;
    /**
     * -1 means nothing is selected. The value seeds the adapter when the view is recreated while
     * this fragment instance lives.
     */
    private int selectedPosition = -1;

    public static final class Companion {
        private Companion() {
        }

        public Companion(g marker) {
            this();
        }

        public final CardSelectorFragment newInstance() {
            return new CardSelectorFragment();
        }
    }

    /**
     * Valid only between d1 and g1, because g1 clears binding.
     */
    private final r getBinding() {
        r fragmentCardSelectorBinding = this.binding;
        m.c(fragmentCardSelectorBinding);
        return fragmentCardSelectorBinding;
    }

    /**
     * The card is handed over only when the adapter's selection is non-negative and inside l3().
     * Otherwise the tap does nothing.
     */
    private static final void onConfirmButtonClicked(CardSelectorFragment cardSelectorFragment, View view) {
        CardListAdapter cardListAdapter = null;
        if (((X) cardSelectorFragment.r0_2).l3().size() > cardSelectorFragment.adapter.getSelectedPosition()) {
            CardListAdapter cardListAdapter2 = cardSelectorFragment.adapter;
            if (cardListAdapter2 == null) {
                m.q("adapter");
            } else {
                cardListAdapter = cardListAdapter2;
            }
            if (cardListAdapter.getSelectedPosition() >= 0) {
                ArrayList cards = ((X) cardSelectorFragment.r0_2).l3();
                CardListAdapter cardListAdapter3 = cardSelectorFragment.adapter;
                if (cardListAdapter3 == null) {
                    m.q("adapter");
                } else {
                    cardListAdapter = cardListAdapter3;
                }
                CreditCard creditCard = (CreditCard) cards.get(cardListAdapter.getSelectedPosition());
                Post post = (Post) creditCard.getPostCMSData().b(cardSelectorFragment.U());
                ((X) cardSelectorFragment.r0_2).B2(creditCard);
            }
        }
    }

    @Override
    public void A2() {
        // Finishing without setResult leaves the caller with RESULT_CANCELED.
        Activity activity = O();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public Boolean F2() {
        return Boolean.TRUE;
    }

    @Override
    public boolean G2() {
        return true;
    }

    @Override
    public boolean I2() {
        return false;
    }

    @Override
    public void onPositionSelected(int i) {
        this.selectedPosition = i;
        // Rebinds every row so only the newly selected row shows as checked.
        this.adapter.notifyDataSetChanged();
        // The confirm button is enabled only for a real index (≥ 0).
        getBinding().b.setEnabled(this.selectedPosition >= 0);
    }

    @Override
    public View d1(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        m.f(inflater, "inflater");
        this.binding = r.c(inflater, viewGroup, false);
        ConstraintLayout root = getBinding().b();
        m.e(root, "getRoot(...)");
        return root;
    }

    @Override
    public void g1() {
        super.g1();
        // Releases the view binding once the view is gone. getBinding() must not be called
        // afterwards.
        this.binding = null;
    }

    @Override
    public void u1() {
        super.u1();
    }

    @Override
    public void y1(View view, Bundle bundle) {
        m.f(view, "view");
        super.y1(view, bundle);
        getBinding().b.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                CardSelectorFragment.onConfirmButtonClicked(CardSelectorFragment.this, view2);
            }
        });
        // The adapter shares the host's list by reference, so both see the same cards.
        ArrayList cards = ((X) this.r0_2).l3();
        m.e(cards, "getAvailableCardList(...)");
        this.adapter = new CardListAdapter(cards, this, this.selectedPosition);
        RecyclerView recyclerView = getBinding().d;
        Context context = view.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        RecyclerView recyclerView2 = getBinding().d;
        // 1 is DividerItemDecoration.VERTICAL, matching the vertical LinearLayoutManager.
        recyclerView2.h(new DividerItemDecoration(view.getContext(), 1));
        getBinding().d.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();
    }
}
