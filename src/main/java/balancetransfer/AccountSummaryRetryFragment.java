/*
 * Shows a retry screen that hides five bottom-menu tabs each time its view is built. When the
 * retry button is tapped, it shows those tabs again, calls extraData.refreshTransactionView() and
 * extraData.closeScreen(), and then pops the activity's fragment back stack.
 */
package balancetransfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.PclBottomMenu;

import app.base.BaseFragment;

public class AccountSummaryRetryFragment extends BaseFragment<AccountSummaryView> {
    /**
     * No arguments are needed, so the Bundle stays empty; it is set only so the fragment is
     * created the usual way.
     */
    public static AccountSummaryRetryFragment newInstance() {
        Bundle args = new Bundle();

        AccountSummaryRetryFragment fragment = new AccountSummaryRetryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Hides the same five tabs that the retry handler shows again. A tab added to one list but not
     * the other would stay hidden, or stay visible, after a retry.
     */
    public void disableBottomMenuItems() {
        extraData.setBottomMenuItemVisible(PclBottomMenu.Tab.AccountSummary,false);
        extraData.setBottomMenuItemVisible(PclBottomMenu.Tab.Repayment,false);
        extraData.setBottomMenuItemVisible(PclBottomMenu.Tab.Installment,false);
        extraData.setBottomMenuItemVisible(PclBottomMenu.Tab.Promotion,false);
        extraData.setBottomMenuItemVisible(PclBottomMenu.Tab.Reward,false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_summary_retry, container, false);
        view.findViewById(R.id.button_account_summary_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extraData.setBottomMenuItemVisible(PclBottomMenu.Tab.AccountSummary,true);
                extraData.setBottomMenuItemVisible(PclBottomMenu.Tab.Repayment,true);
                extraData.setBottomMenuItemVisible(PclBottomMenu.Tab.Installment,true);
                extraData.setBottomMenuItemVisible(PclBottomMenu.Tab.Promotion,true);
                extraData.setBottomMenuItemVisible(PclBottomMenu.Tab.Reward,true);
                extraData.refreshTransactionView();
                extraData.closeScreen();

                // The click can arrive after the fragment has been detached, when getActivity()
                // returns null. The back-stack pop is then skipped, but the extraData calls above
                // still run.
                if (getActivity() != null) {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        });

        // Runs after the listener is attached, on every view creation, so a rebuilt view hides the
        // tabs again until retry is tapped.
        disableBottomMenuItems();

        return view;
    }
}
