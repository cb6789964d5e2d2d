/*
 * Shows the details of one credit-card transaction with two actions on it: starting an instalment
 * request and opening the lucky-draw game. The transaction and a deep-link flag come from the
 * arguments. Two local-broadcast receivers, registered in onCreate and unregistered in onDestroy,
 * each mark their action completed, disable its button and ask the shared data to reload.
 * bindTransactionDetails fills the text views and sets each button from the completion flags and
 * the transaction's permissions. When the screen is opened from a deep link, the instalment flow
 * starts once, right after the first bind.
 */
package com.valdenix.hcesdk.creditlimit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCardTransaction;
import com.caltania.projectPCL.creditcard.myrewards.models.reward.LuckyDraw;
import com.caltania.projectPCL.luckydraw.LuckyDrawSplashActivity;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.events2.ScreenView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.valdenix.hcesdk.util.DateFormatUtils;
import com.valdenix.hcesdk.util.MoneyFormatsKt;
import com.valdenix.hcesdk.analytics.LocaleUtils;

public class TransactionDetailFragment extends BaseFragment<MobileBankingView> {
    private CreditCardTransaction transaction;

    /**
     * Read from the arguments in onCreate and cleared after it has triggered the instalment flow
     * once.
     */
    private boolean fromDeepLink;

    /**
     * Once set, these flags take precedence over the transaction's permissions in
     * bindTransactionDetails and are never reset.
     */
    private boolean instalmentCompleted = false;
    private boolean luckyDrawCompleted = false;

    private Button instalmentButton;
    private Button luckyDrawButton;

    /**
     * Reacts only when the broadcast's luckyDrawToken equals this transaction's token, so
     * completions for other transactions are ignored.
     */
    private BroadcastReceiver luckyDrawReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The token starts as an empty string and can still become null if the extras lack the
            // key, which the null check below handles.
            String token = "";
            if (intent != null && intent.getExtras() != null) {
                token = intent.getExtras().getString("luckyDrawToken");
            }

            if (token != null && token.equals(transaction.getLuckyDrawToken())) {
                luckyDrawCompleted = true;

                // disable button before reloading data
                luckyDrawButton.setEnabled(false);

                // reload data
                sharedData.reloadData();
            }
        }
    };

    /**
     * The action that instalmentReceiver is registered for; a sender must broadcast this exact
     * string through LocalBroadcastManager.
     */
    public static String INSTALMENT_COMPLETE_ACTION = "TXN_INSTALMENT_COMPLETE_INTENT";

    /**
     * Unlike the lucky-draw receiver, this one does no token check: any broadcast with this action
     * marks the instalment done.
     */
    private BroadcastReceiver instalmentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The flag outlives every later bindTransactionDetails, so the button stays disabled
            // although this screen's transaction still carries the old permission.
            instalmentCompleted = true;

            // disable button before reloading data
            instalmentButton.setEnabled(false);

            // reload data
            sharedData.reloadData();
        }
    };

    /**
     * The keys must match the reads in onCreate; the deep-link flag falls back to false when
     * absent.
     */
    public static TransactionDetailFragment newInstance(CreditCardTransaction transaction, boolean fromDeepLink) {
        Bundle args = new Bundle();
        args.putParcelable("currentTransaction", transaction);
        args.putBoolean("isFromDeepLink", fromDeepLink);

        TransactionDetailFragment fragment = new TransactionDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void bindTransactionDetails(View v) {
        TextView txDateTextView = v.findViewById(R.id.textView_tx_detail_tx_date);
        txDateTextView.setText(DateFormatUtils.formatLocalizedString(getContext(), transaction.getTransactionDate(), true, true, true));

        TextView txDetailTextView = v.findViewById(R.id.textView_tx_detail_description);
        txDetailTextView.setText(transaction.getDescription());

        TextView txAmountTextView = v.findViewById(R.id.textView_tx_detail_amount);
        txAmountTextView.setText(MoneyFormatsKt.formatBalance(transaction.getAmount(), transaction.getDebitCreditFlag()));

        TextView txPendingTextView = v.findViewById(R.id.textView_tx_detail_pending);
        // The pending label shows only while the transaction has no posting date, whether null or
        // empty.
        txPendingTextView.setVisibility(transaction.getPostingDate() == null || transaction.getPostingDate().isEmpty() ? View.VISIBLE : View.GONE);

        TextView txTxTimeTextView = v.findViewById(R.id.textView_tx_detail_tx_time);
        // The transaction date is parsed with the pattern yyyy/MM/dd HH:mm and only its clock part
        // is kept, so a time of 14:35 shows as "14:35".
        txTxTimeTextView.setText(DateFormatUtils.formatDateWithPattern(DateFormatUtils.parseDateWithPattern(transaction.getTransactionDate(), "yyyy/MM/dd HH:mm"), "HH:mm"));

        // instalment button
        if (instalmentCompleted) {
            // A completion flag wins over the permission, so a completed action stays disabled
            // even if the data still allows it.
            instalmentButton.setEnabled(false);
        } else {
            instalmentButton.setEnabled(transaction.getPermissions().getTransactionInstalmentAllowed());
        }

        // lucky draw button
        if (luckyDrawCompleted) {
            luckyDrawButton.setEnabled(false);
        } else {
            luckyDrawButton.setEnabled(transaction.getPermissions().getLuckyDrawAllowed());
        }

        // The label is set in code on every bind, not taken from the layout.
        luckyDrawButton.setText(R.string.wawawa_game_weward_title);

        TextView luckyDrawEligibilityTextView = v.findViewById(R.id.textView_tx_detail_luckydraw_eligibility);
        TextView instalmentEligibilityTextView = v.findViewById(R.id.textView_tx_detail_instalment_eligibility);

        // Only "en" and "zh" are handled; for any other language both eligibility views keep
        // whatever visibility they already had.
        String lang = LocaleUtils.getLanguage(getContext());
        if (lang.equals("en")) {
            if (!transaction.getLuckyDrawEligibility().isEmpty()) {
                luckyDrawEligibilityTextView.setVisibility(View.VISIBLE);
                luckyDrawEligibilityTextView.setText(transaction.getLuckyDrawEligibility());
            } else {
                luckyDrawEligibilityTextView.setVisibility(View.GONE);
            }

            if (!transaction.getTransactionInstalmentEligibility().isEmpty()) {
                instalmentEligibilityTextView.setVisibility(View.VISIBLE);
                instalmentEligibilityTextView.setText(transaction.getTransactionInstalmentEligibility());
            } else {
                instalmentEligibilityTextView.setVisibility(View.GONE);
            }
        } else if (lang.equals("zh")) {
            if (!transaction.getChtLuckyDrawEligibility().isEmpty()) {
                luckyDrawEligibilityTextView.setVisibility(View.VISIBLE);
                luckyDrawEligibilityTextView.setText(transaction.getChtLuckyDrawEligibility());
            } else {
                luckyDrawEligibilityTextView.setVisibility(View.GONE);
            }

            if (!transaction.getChtTransactionInstalmentEligibility().isEmpty()) {
                instalmentEligibilityTextView.setVisibility(View.VISIBLE);
                instalmentEligibilityTextView.setText(transaction.getChtTransactionInstalmentEligibility());
            } else {
                instalmentEligibilityTextView.setVisibility(View.GONE);
            }
        }

        // This runs after the language block and overrides it for lucky draw: the eligibility text
        // shows even when empty if the draw is allowed, and is hidden if not. The button's
        // visibility ignores luckyDrawCompleted, so a finished draw stays visible but disabled.
        if (transaction.getPermissions().getLuckyDrawAllowed()) {
            luckyDrawButton.setVisibility(View.VISIBLE);
            luckyDrawEligibilityTextView.setVisibility(View.VISIBLE);
        } else {
            luckyDrawButton.setVisibility(View.GONE);
            luckyDrawEligibilityTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            transaction = getArguments().getParcelable("currentTransaction");

            // Defaults to false if the key is missing.
            fromDeepLink = getArguments().getBoolean("isFromDeepLink", false);
        }

        // Registration is tied to the fragment's lifetime rather than its view, and onDestroy
        // repeats the same context check when unregistering.
        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(luckyDrawReceiver, new IntentFilter("MYREWARDS_INSTANT_DRAW_COMPLET_INTENT"));

            LocalBroadcastManager.getInstance(getContext()).registerReceiver(instalmentReceiver, new IntentFilter(INSTALMENT_COMPLETE_ACTION));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_summary_transaction_detail, container, false);
    }

    @Override
    public void onDestroy() {
        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(luckyDrawReceiver);
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(instalmentReceiver);
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        host.showSheet(ScreenView.VIEW_TRANSACTION_DETAIL);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        host.onFragmentResult(this, getString(R.string.mobilebanking_actionbar_transactionDetail));

        // Kept in fields so that the receivers can disable these buttons later.
        instalmentButton = view.findViewById(R.id.button_tx_detail_instalment);
        luckyDrawButton = view.findViewById(R.id.button_tx_detail_luckydraw);

        instalmentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the current transaction to the shared data to start the instalment flow.
                sharedData.showTransaction(transaction);
            }
        });

        luckyDrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Packs this transaction's token and reward program into a LuckyDraw for the
                // splash activity. A match on that token later fires luckyDrawReceiver.
                LuckyDraw token = new LuckyDraw();
                token.setLuckyDrawToken(transaction.getLuckyDrawToken());
                token.setRewardProgram(transaction.getRewardProgram());

                Intent intent = new Intent(getContext(), LuckyDrawSplashActivity.class);
                // The page type is passed as its enum ordinal, so the receiving side must map it
                // back with the same enum order.
                intent.putExtra("INTENT_EXTRA_PAGE_TYPE", LuckyDrawSplashActivity.PageType.WewardPage.ordinal());
                intent.putExtra("INTENT_EXTRA_TOKEN", token);
                startActivity(intent);
            }
        });

        bindTransactionDetails(view);

        //show instalment when the page is from deep link

        if (fromDeepLink) {
            // Runs after bindTransactionDetails so the detail views are filled first. Clearing the
            // flag stops a later view creation on the same instance from opening the flow again.
            sharedData.showTransaction(transaction);
            fromDeepLink = false;
        }

    }
}
