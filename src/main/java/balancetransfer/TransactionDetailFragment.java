/*
 * Shows one card transaction's date, time, amount, pending state and lucky-draw and instalment
 * eligibility. Its buttons start an instalment through the host view or a lucky draw in its own
 * activity. The transaction and a deep-link flag arrive as arguments; on deep-link entry the
 * instalment screen opens as soon as the view is made. Two local broadcast receivers, registered
 * in onCreate and removed in onDestroy, set completion flags, disable the matching button and ask
 * the host view to refresh. bindTransactionDetails reads those flags, so a finished action stays
 * disabled when the view is built again.
 */
package balancetransfer;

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

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCardTransaction;
import com.caltania.projectPCL.creditcard.myrewards.models.reward.LuckyDraw;
import com.caltania.projectPCL.luckydraw.LuckyDrawSplashActivity;

import com.valdenix.hcesdk.events2.ScreenView;

import app.analytics.LocaleUtils;
import app.base.BaseFragment;
import app.util.DateUtils;
import app.util.MoneyFormat;

public class TransactionDetailFragment extends BaseFragment<AccountSummaryView> {
    private Button instalmentButton;
    private Button luckyDrawButton;
    /**
     * Read from arguments in onCreate and cleared after the first deep-link open, so it is true at
     * most once per fragment instance.
     */
    private boolean isFromDeepLink;
    private CreditCardTransaction transaction;
    /**
     * These flags live on the fragment, not the view, so they outlast a rebuilt view and
     * bindTransactionDetails applies them again.
     */
    private boolean instalmentCompleted = false;
    private boolean luckyDrawCompleted = false;
    /**
     * Action string that instalment completion broadcasts must carry; the receiver registered in
     * onCreate filters on exactly this value.
     */
    public static String instalmentCompleteIntent = "TXN_INSTALMENT_COMPLETE_INTENT";

    /**
     * The keys "currentTransaction" and "isFromDeepLink" must match the ones read back in onCreate.
     */
    public static TransactionDetailFragment newInstance(CreditCardTransaction transaction, boolean isFromDeepLink) {
        Bundle args = new Bundle();
        args.putParcelable("currentTransaction", transaction);
        args.putBoolean("isFromDeepLink", isFromDeepLink);
        TransactionDetailFragment fragment = new TransactionDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Lucky Draw Broadcast Receiver
    private BroadcastReceiver luckyDrawReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The token is read from the intent's extras; a broadcast with no intent or no extras
            // takes the fallback instead of throwing.
            String luckyDrawToken = intent != null ? (intent.getExtras() != null ? intent.getExtras().getString("luckyDrawToken") : "") : "";
            // Only a token equal to this transaction's token marks it done, so draws finished for
            // other transactions are ignored.
            if (luckyDrawToken != null && luckyDrawToken.equals(transaction.getLuckyDrawToken())) {
                luckyDrawCompleted = true;
                luckyDrawButton.setEnabled(false);
                extraData.refreshTransactionView();
            }
        }
    };
    /**
     * Unlike the lucky draw receiver, this one checks nothing in the intent: any broadcast on
     * instalmentCompleteIntent marks this transaction's instalment done.
     */
    private BroadcastReceiver instalmentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            instalmentCompleted = true;
            // Disabling here updates a live view at once; the flag covers later binds.
            instalmentButton.setEnabled(false);
            extraData.refreshTransactionView();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_summary_transaction_detail, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends the detail screen event every time the fragment resumes.
        host.setScreenEvent(ScreenView.VIEW_TRANSACTION_DETAIL);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        host.navigateTo(this, getString(R.string.mobilebanking_actionbar_transactionDetail));

        instalmentButton = (Button) view.findViewById(R.id.button_tx_detail_instalment);
        luckyDrawButton = (Button) view.findViewById(R.id.button_tx_detail_luckydraw);

        instalmentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extraData.openInstalment(transaction);
            }
        });

        luckyDrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The lucky draw screen gets this transaction's token and reward program in a
                // LuckyDraw extra, and the page type as the ordinal int of the PageType enum
                // rather than its name.
                LuckyDraw luckyDraw = new LuckyDraw();
                luckyDraw.setLuckyDrawToken(transaction.getLuckyDrawToken());
                luckyDraw.setRewardProgram(transaction.getRewardProgram());

                Intent intentLuckyDraw = new Intent(getContext(), LuckyDrawSplashActivity.class);
                intentLuckyDraw.putExtra("INTENT_EXTRA_PAGE_TYPE", LuckyDrawSplashActivity.PageType.WewardPage.ordinal());
                intentLuckyDraw.putExtra("INTENT_EXTRA_TOKEN", luckyDraw);
                startActivity(intentLuckyDraw);
            }
        });

        bindTransactionDetails(view);

        // Deep-link entry opens instalment straight away. Clearing the flag stops it reopening
        // when the view is created again, because onCreate does not rerun then.
        if (isFromDeepLink) {
            extraData.openInstalment(transaction);
            isFromDeepLink = false;
        }
    }

    public void bindTransactionDetails(View view) {
        // Every getter below dereferences transaction, so this needs the arguments to have
        // supplied it.
        TextView transactionDate = (TextView) view.findViewById(R.id.textView_tx_detail_tx_date);
        transactionDate.setText(DateUtils.formatLocalizedDateString(getContext(),
                transaction.getTransactionDate(), true, true, true));

        TextView transactionDescription = (TextView) view.findViewById(R.id.textView_tx_detail_description);
        transactionDescription.setText(transaction.getDescription());

        TextView transactionTime = (TextView) view.findViewById(R.id.textView_tx_detail_tx_time);
        // Parses the stored transaction date with the pattern yyyy/MM/dd HH:mm and formats only
        // HH:mm, so a transaction at 14:07 shows 14:07; the date line above has its own
        // formatting.
        transactionTime.setText(DateUtils.formatDateWithPattern(
                DateUtils.parseDateWithPattern(transaction.getTransactionDate(), "yyyy/MM/dd HH:mm"), "HH:mm"));

        TextView transactionAmount = (TextView) view.findViewById(R.id.textView_tx_detail_amount);
        transactionAmount.setText(MoneyFormat.formatCurrencyWithCr(transaction.getAmount(), transaction.getDebitCreditFlag()));

        TextView pending = (TextView) view.findViewById(R.id.textView_tx_detail_pending);
        // A missing or empty posting date means the transaction is not yet posted, so the pending
        // label shows; any posting date hides it.
        pending.setVisibility(((transaction.getPostingDate() != null) && (!transaction.getPostingDate().isEmpty())) ? View.GONE : View.VISIBLE);

        // A completion overrides the permission this screen was opened with, on every later bind:
        // that permission is not reloaded, so it still allows the finished instalment.
        if (instalmentCompleted) {
            instalmentButton.setEnabled(false);
        } else {
            instalmentButton.setEnabled(transaction.getPermissions().getTransactionInstalmentAllowed());
        }

        // A completed lucky draw overrides the permission in the same way.
        if (luckyDrawCompleted) {
            luckyDrawButton.setEnabled(false);
        } else {
            luckyDrawButton.setEnabled(transaction.getPermissions().getLuckyDrawAllowed());
        }
        // The lucky draw button text is set from code on each bind, whatever the layout holds.
        luckyDrawButton.setText(R.string.wawawa_game_weward_title);

        //set lucky draw / instalment eligibility text
        TextView luckyDrawText = (TextView) view.findViewById(R.id.textView_tx_detail_luckydraw_eligibility);
        TextView instalmentText = (TextView) view.findViewById(R.id.textView_tx_detail_instalment_eligibility);

        // Only "en" and "zh" fill these texts; for any other language both keep their layout text
        // and visibility. Within a language, an empty eligibility string makes its text INVISIBLE,
        // which keeps its space in the layout.
        if (LocaleUtils.getLanguage2(getContext()).equals("en")){
            if (!transaction.getLuckyDrawEligibility().isEmpty()) {
                luckyDrawText.setText(transaction.getLuckyDrawEligibility());
            } else {
                luckyDrawText.setVisibility(View.INVISIBLE);
            }
            if (!transaction.getTransactionInstalmentEligibility().isEmpty()) {
                instalmentText.setText(transaction.getTransactionInstalmentEligibility());
            } else {
                instalmentText.setVisibility(View.INVISIBLE);
            }
        }
        else if (LocaleUtils.getLanguage2(getContext()).equals("zh")){
            if (!transaction.getChtLuckyDrawEligibility().isEmpty()) {
                luckyDrawText.setText(transaction.getChtLuckyDrawEligibility());
            } else {
                luckyDrawText.setVisibility(View.INVISIBLE);
            }
            if (!transaction.getChtTransactionInstalmentEligibility().isEmpty()) {
                instalmentText.setText(transaction.getChtTransactionInstalmentEligibility());
            } else {
                instalmentText.setVisibility(View.INVISIBLE);
            }
        }

        // This runs last, so it decides the lucky draw button and text. When lucky draw is
        // allowed, both end VISIBLE even if the language branch above made the text INVISIBLE;
        // when it is not allowed, both are GONE. The instalment button's visibility is never set
        // here.
        if (transaction.getPermissions().getLuckyDrawAllowed()) {
            luckyDrawButton.setVisibility(View.VISIBLE);
            luckyDrawText.setVisibility(View.VISIBLE);
        } else {
            luckyDrawButton.setVisibility(View.GONE);
            luckyDrawText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            transaction = getArguments().getParcelable("currentTransaction");
            // A missing isFromDeepLink key reads as false.
            isFromDeepLink = getArguments().getBoolean("isFromDeepLink", false);
        }

        // Both receivers are registered here and removed in onDestroy; keep the two lists in step
        // so no receiver outlives the fragment.
        if (getContext() != null) {
            // This action string must match the one the lucky draw flow broadcasts; only the
            // instalment action is shared through a constant.
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getContext()).registerReceiver(luckyDrawReceiver,
                    new IntentFilter("MYREWARDS_INSTANT_DRAW_COMPLET_INTENT"));
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getContext()).registerReceiver(instalmentReceiver,
                    new IntentFilter(TransactionDetailFragment.instalmentCompleteIntent));
        }
    }

    @Override
    public void onDestroy() {
        // Receivers are removed before super runs, the reverse of registration, which happens
        // after super in onCreate.
        if (getContext() != null) {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(luckyDrawReceiver);
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(instalmentReceiver);
        }
        super.onDestroy();
    }
}
