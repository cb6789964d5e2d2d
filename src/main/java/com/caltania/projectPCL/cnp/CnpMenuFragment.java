/*
 * Shows the user's personal credit cards in a vertical list and records the card they pick. Once
 * the view exists, the cards are copied from the AccountSummary singleton into a CnpViewModel
 * scoped to the host activity. The list adapter is then built from that view model's cards.
 * Tapping a card stores it in the view model and then calls onLoaded on the inherited extraData.
 * The close action finishes the host activity.
 */
package com.caltania.projectPCL.cnp;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import app.base.BaseFragment;
import viewmodel.CnpViewModel;
import app.cnp.net.ViewCallbacks;
import app.ui.binding.CnpMainBinding;

import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class CnpMenuFragment extends BaseFragment<ViewCallbacks> implements CnpCardAdapter.OnCardSelectedListener {
    public static final CnpMenuFragment.Companion Companion = new CnpMenuFragment.Companion();

    /**
     * The view model is fetched on the first getViewModel call and is scoped to the activity, so
     * other fragments in the same activity share it. The fetch needs an attached activity, because
     * requireActivity throws otherwise.
     */
    private final Lazy viewModel = LazyKt.lazy(new Function0<CnpViewModel>() {
        @Override
        public final CnpViewModel invoke() {
            FragmentActivity activity = CnpMenuFragment.this.requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            return ViewModelProviders.of(activity).get(CnpViewModel.class);
        }
    });

    private CnpCardAdapter adapter;

    /**
     * The binding is set only between onCreateView and onDestroyView.
     */
    private CnpMainBinding binding;

    private final CnpViewModel getViewModel() {
        return (CnpViewModel)this.viewModel.getValue();
    }

    @Override
    public boolean isToolbarVisible() {
        return true;
    }

    @Override
    public boolean isVisibleOnScreen() {
        return false;
    }

    /**
     * This throws if it is called outside the view's lifetime, for example after onDestroyView.
     */
    private final CnpMainBinding getBinding() {
        CnpMainBinding cnpMainBinding = this.binding;
        Intrinsics.checkNotNull(cnpMainBinding);
        return cnpMainBinding;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this.binding = CnpMainBinding.inflate(inflater, container, false);
        return getBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the destroyed view hierarchy be released while the fragment
        // itself lives on, such as on the back stack.
        this.binding = null;
    }

    private final void setupRecyclerView() {
        // The adapter receives whatever list the view model holds at this moment. For the list to
        // reflect the account summary, this must run after setCreditCards in onViewCreated.
        this.adapter = new CnpCardAdapter(this.getViewModel().getCards(), this);
        this.getBinding().cnpCardSelectorRv.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        // The value 1 is DividerItemDecoration.VERTICAL, which matches the vertical
        // LinearLayoutManager.
        this.getBinding().cnpCardSelectorRv.addItemDecoration(new DividerItemDecoration(this.getActivity(), 1));
        RecyclerView recyclerView = this.getBinding().cnpCardSelectorRv;
        CnpCardAdapter cardAdapter = this.adapter;
        if (cardAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            cardAdapter = null;
        }

        recyclerView.setAdapter(cardAdapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // If there are no personal credit cards, the view model is left unchanged. The list then
        // shows any cards the view model already holds.
        if (AccountSummary.getInstance(this.getActivity()).getPersonalCreditCards()!=null) {
            CnpViewModel cnpViewModel = this.getViewModel();
            AccountSummary accountSummary = AccountSummary.getInstance(getActivity());
            List<CreditCard> creditCards = accountSummary.getPersonalCreditCards().getCreditCards();

            Intrinsics.checkNotNullExpressionValue(creditCards, "getInstance(activity).pe…alCreditCards.creditCards");
            cnpViewModel.setCreditCards(creditCards);
        }

        this.setupRecyclerView();
    }

    @Override
    public void onCardSelected(CreditCard creditCard) {
        Intrinsics.checkNotNullParameter(creditCard, "creditCard");
        // The selection is stored before onLoaded fires, so whatever reacts to that call can read
        // the chosen card from the shared view model.
        this.getViewModel().selectCard(creditCard);
        this.extraData.onLoaded();
    }

    @Override
    public Boolean getShowFooter() {
        return Boolean.TRUE;
    }

    @Override
    public void onResume() {
        AnalyticsTracker.logContextEvent(getActivity(), "cnp_setting_menu", "cdp_omc_cnp_setting", "cdp_omc_cnp_setting_menu_view");
        super.onResume();
    }

    @Override
    public void onCloseClicked() {
        // getActivity returns null once the fragment is detached, and then closing does nothing.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public static final class Companion {
        /**
         * The private constructor limits Companion to the static instance above. Its create method
         * returns a new fragment with no arguments.
         */
        private Companion() {
        }

        public final CnpMenuFragment create() {
            return new CnpMenuFragment();
        }
    }

}
