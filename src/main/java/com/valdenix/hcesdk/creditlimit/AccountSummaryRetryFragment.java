/*
 * Runs a full-screen retry page for the account summary. Building its view disables five
 * bottom-menu tabs through sharedData. Its retry button re-enables the same five tabs, asks
 * sharedData to reload data and update the toolbar, then pops the activity's back stack. The
 * five-tab list is written out twice, so both places must change together.
 */
package com.valdenix.hcesdk.creditlimit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.PclBottomMenu;
import com.valdenix.hcesdk.base.BaseFragment;

public class AccountSummaryRetryFragment extends BaseFragment<MobileBankingView> {

    /**
     * Arguments are an empty Bundle, since nothing in this class reads them.
     */
    public static AccountSummaryRetryFragment newInstance() {
        Bundle args = new Bundle();

        AccountSummaryRetryFragment fragment = new AccountSummaryRetryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isStatusBarHidden() {
        return true;
    }

    /**
     * Public, so code outside this class can disable the tabs as well. onCreateView calls it
     * before returning the view, and the retry button undoes it.
     */
    public void hideBottomMenuItems() {
        sharedData.setMenuItemEnabled(PclBottomMenu.Tab.AccountSummary, false);
        sharedData.setMenuItemEnabled(PclBottomMenu.Tab.Repayment, false);
        sharedData.setMenuItemEnabled(PclBottomMenu.Tab.Installment, false);
        sharedData.setMenuItemEnabled(PclBottomMenu.Tab.Promotion, false);
        sharedData.setMenuItemEnabled(PclBottomMenu.Tab.Reward, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_summary_retry, container, false);

        view.findViewById(R.id.button_account_summary_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharedData.setMenuItemEnabled(PclBottomMenu.Tab.AccountSummary, true);
                sharedData.setMenuItemEnabled(PclBottomMenu.Tab.Repayment, true);
                sharedData.setMenuItemEnabled(PclBottomMenu.Tab.Installment, true);
                sharedData.setMenuItemEnabled(PclBottomMenu.Tab.Promotion, true);
                sharedData.setMenuItemEnabled(PclBottomMenu.Tab.Reward, true);
                // Reload and the toolbar update come after the tabs are re-enabled, so both run
                // with all five tabs already enabled.
                sharedData.reloadData();
                sharedData.updateToolbar();

                // The shared state is restored first.
                // getActivity().getSupportFragmentManager().popBackStack() is then called only when
                // getActivity() is non-null.
                if (getActivity() != null) {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        });

        // Runs on every view creation, including when the view is rebuilt, so the five tabs are
        // disabled whenever this page's view exists.
        hideBottomMenuItems();

        return view;
    }

}
