/*
 * Lists the user's personal credit cards and hands the chosen one to the next step. onViewCreated
 * copies the cards from the AccountSummary singleton into a CnpLimitViewModel scoped to the host
 * activity, then builds the RecyclerView over the view model's items. A tap stores the card in
 * that same view model and asks the host CnpNavigator to move on, so the next screen reads the
 * card from the shared instance.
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

import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.binding.CnpMainBinding;
import com.valdenix.hcesdk.cnplimit.CnpNavigator;
import com.valdenix.hcesdk.cnplimit.CnpLimitViewModel;
import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.Objects;

public final class CnpCardListFragment extends BaseFragment<CnpNavigator>
        implements CardSelectorAdapter.OnCardSelectedListener {

    public static final Factory factory = new Factory();

    private CnpMainBinding binding;
    /**
     * Created on the first getViewModel call, which must come after the fragment is attached
     * because createViewModel calls requireActivity.
     */
    private final Lazy<CnpLimitViewModel> viewModel =
            LazyKt.lazy(() -> createViewModel(this));
    private CardSelectorAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = CnpMainBinding.inflate(inflater, container, false);
        return getBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the destroyed views; getBinding then fails fast until the
        // next onCreateView.
        binding = null;
    }

    @Override
    public void onResume() {
        AnalyticsTracker.logScreenEvent(getActivity(), "cnp_setting_menu",
                "cdp_omc_cnp_setting", "cdp_omc_cnp_setting_menu_view");
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When the summary has no personal cards, the view model's items are left as they were.
        if (AccountSummary.getInstance(getActivity()).getPersonalCreditCards() != null) {
            getViewModel().setItems(AccountSummary.getInstance(getActivity())
                    .getPersonalCreditCards().getCreditCards());
        }
        // Runs after setItems because the adapter receives getItems() once, at construction.
        setupRecycler();
    }

    private CnpMainBinding getBinding() {
        return Objects.requireNonNull(binding);
    }

    private CnpLimitViewModel getViewModel() {
        return viewModel.getValue();
    }

    private static CnpLimitViewModel createViewModel(CnpCardListFragment cnpCardListFragment) {
        FragmentActivity activity = cnpCardListFragment.requireActivity();
        // Keyed on the activity, so every fragment of that activity asking for CnpLimitViewModel
        // gets the same instance.
        return ViewModelProviders.of(activity).get(CnpLimitViewModel.class);
    }

    private void setupRecycler() {
        adapter = new CardSelectorAdapter(getViewModel().getItems(), this);
        getBinding().cardSelectorList.setLayoutManager(new LinearLayoutManager(getActivity()));
        getBinding().cardSelectorList.addItemDecoration(
                new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        getBinding().cardSelectorList.setAdapter(adapter);
    }

    @Override
    public void onCardSelected(CreditCard creditCard) {
        // The card is stored before navigating so the next screen finds it already set.
        getViewModel().setCreditCard(creditCard);
        ((CnpNavigator) host).onSettingMenuClick();
    }

    @Override
    public void onCloseClick() {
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
    public boolean isBackAllowedByDefault() {
        return false;
    }

    @Override
    public boolean isBackAllowed() {
        return true;
    }

    /**
     * Instances come from the static factory field; the private constructor keeps other code from
     * making its own Factory.
     */
    public static final class Factory {
        private Factory() {
        }

        public final CnpCardListFragment create() {
            return new CnpCardListFragment();
        }
    }
}
