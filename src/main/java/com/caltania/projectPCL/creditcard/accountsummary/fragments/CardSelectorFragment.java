/*
 * Lists the host activity's available cards in a RecyclerView and enables a confirm button once a
 * row is selected. onViewCreated wires the confirm button and builds a CardListAdapter over the
 * host's list, with this fragment as listener and the last selectedPosition as the start. It then
 * attaches the adapter to the RecyclerView. Each selection comes back through onPositionSelected,
 * which redraws the list and enables the confirm button. On confirm, the adapter's selection
 * indexes the host's list and the card goes to the host's onCardSelected.
 */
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
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.valdenix.hcesdk.binding.FragmentCardSelectorBinding;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.creditlimit.CardSelectorHost;

import java.util.ArrayList;

/**
 * Lets the user pick one of the host's available cards and hands it back through onCardSelected
 * on confirm.
 */
public final class CardSelectorFragment extends BaseFragment<CardSelectorHost> implements CardListAdapter.OnPositionSelectedListener {

    public static final Companion Companion = new Companion(null);
    private CardListAdapter adapter;
    private FragmentCardSelectorBinding binding;
    /**
     * Lives on the fragment rather than the view, so an adapter rebuilt in onViewCreated starts
     * from the last selection; -1 means nothing is selected.
     */
    private int selectedPosition = -1;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final CardSelectorFragment newInstance() {
            return new CardSelectorFragment();
        }
    }

    /**
     * Valid only between onCreateView and onDestroyView, because onDestroyView clears binding.
     */
    private final FragmentCardSelectorBinding getBinding() {
        FragmentCardSelectorBinding fragmentCardSelectorBinding = this.binding;
        Intrinsics.checkNotNull(fragmentCardSelectorBinding);
        return fragmentCardSelectorBinding;
    }

    /**
     * The card is handed over only when the adapter's selection is non-negative and inside
     * getAvailableCards(). Otherwise the tap does nothing.
     */
    private static final void onConfirmButtonClicked(CardSelectorFragment cardSelectorFragment, View view) {
        CardListAdapter cardListAdapter = null;
        // The size check comes first so a selection past the end of the list is ignored; the later
        // check rejects -1.
        if (cardSelectorFragment.sharedData.getAvailableCards().size() > cardSelectorFragment.adapter.getSelectedPosition()) {
            CardListAdapter cardListAdapter2 = cardSelectorFragment.adapter;
            if (cardListAdapter2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
            } else {
                cardListAdapter = cardListAdapter2;
            }
            if (cardListAdapter.getSelectedPosition() >= 0) {
                ArrayList cards = cardSelectorFragment.sharedData.getAvailableCards();
                CardListAdapter cardListAdapter3 = cardSelectorFragment.adapter;
                if (cardListAdapter3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                } else {
                    cardListAdapter = cardListAdapter3;
                }
                // This is the same list the adapter draws, so the position maps to the row the
                // user checked.
                CreditCard creditCard = (CreditCard) cards.get(cardListAdapter.getSelectedPosition());
                Post post = creditCard.getPostCMSData().forCurrentLocale(cardSelectorFragment.getActivity());
                // The host decides what follows; CardSelectorActivity returns the card as its
                // result and finishes.
                cardSelectorFragment.sharedData.onCardSelected(creditCard);
            }
        }
    }

    @Override
    public void onCloseClick() {
        // getActivity can be null once the fragment is detached, and then the close tap does
        // nothing.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public Boolean reloadData() {
        return Boolean.TRUE;
    }

    @Override
    public boolean isBackAllowed() {
        return true;
    }

    @Override
    public boolean isBackAllowedByDefault() {
        return false;
    }

    @Override
    public void onPositionSelected(int position) {
        this.selectedPosition = position;
        // Redraws every row so the previously checked radio button rebinds unchecked.
        this.adapter.notifyDataSetChanged();
        // The adapter only reports positions of checked rows, which are never negative, so this
        // enables the button.
        getBinding().confirmBtn.setEnabled(this.selectedPosition >= 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager attaches the returned root.
        this.binding = FragmentCardSelectorBinding.inflate(inflater, viewGroup, false);
        ConstraintLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the old view hierarchy; getBinding fails until the next onCreateView.
        this.binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        getBinding().confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                CardSelectorFragment.onConfirmButtonClicked(CardSelectorFragment.this, view2);
            }
        });
        ArrayList cards = this.sharedData.getAvailableCards();
        Intrinsics.checkNotNullExpressionValue(cards, "getAvailableCardList(...)");
        // The adapter keeps a reference to the host's list, so it shows the cards the activity
        // matched in onCreate.
        this.adapter = new CardListAdapter(cards, this, this.selectedPosition);
        RecyclerView recyclerView = getBinding().cardRv;
        Context context = view.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        RecyclerView recyclerView2 = getBinding().cardRv;
        // 1 is DividerItemDecoration's vertical orientation, which draws a divider between stacked
        // rows.
        recyclerView2.addItemDecoration(new DividerItemDecoration(view.getContext(), 1));
        getBinding().cardRv.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();
    }
}
