/*
 * Shows the current card's first statement figures and an expandable list of four repayment
 * channels, of which only the first (FPS) has child rows. onCreateView finds the views, builds the
 * groups with initGroupItems, wires the adapter and listeners, and ends with loadCard, which reads
 * the current card from AccountSummary and lets bindStatement fill the texts and the FPS child
 * amounts. Choosing an FPS child works out an amount (full balance, minimum due or the entered
 * custom value), logs analytics and passes the amount with an option code to
 * sharedData.showAmount. Group clicks expand or collapse by hand, and the expand listener
 * collapses the group opened before, while onPause hides every FAB and onResume shows the
 * OmniChannel one again.
 */
package com.valdenix.hcesdk.repayment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.component.fab.FABManager;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCardStatement;
import com.caltania.projectPCL.creditcard.repayment.models.RepaymentQrCodeResponse;
import com.caltania.projectPCL.creditcard.repayment.views.animatedExpandableList.AnimatedExpandableListView;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.creditlimit.MobileBankingView;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.util.DateFormatUtils;
import com.valdenix.hcesdk.util.MoneyFormatsKt;
import com.valdenix.hcesdk.util.ViewUtilsKt;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Typed on MobileBankingView through BaseFragment; sharedData and host, used throughout, are not
 * assigned anywhere in this class.
 */
public class RepaymentFragment extends BaseFragment<MobileBankingView> {

    /**
     * Stays null until loadCard finds a card; bindStatement and statementPayAmount read it without
     * a null check, and loadCard calls bindStatement only when it is non-null.
     */
    private CreditCard currentCard;
    private ConstraintLayout cardBtLayout;
    private TextView statementBalanceText;
    private TextView dueDateText;
    private TextView minPayText;
    private TextView autopayAmountText;

    private Button viewCardBtButton;
    private Button statementButton;
    private Button siButton;

    private TextView siPromotionText;

    /**
     * Positions must match the order in which initGroupItems adds the groups (FPS, 7-Eleven, PPS,
     * branch), since the group-click switch uses them.
     */
    final int GROUP_FPS = 0;
    final int GROUP_711 = 1;
    final int GROUP_PPS = 2;
    final int GROUP_BRANCH = 3;

    /**
     * Child positions inside the FPS group, matching the order of fpsOptions: full pay, minimum
     * pay, customize.
     */
    final int OPTION_FULL_PAY = 0;
    final int OPTION_MIN_PAY = 1;
    final int OPTION_CUSTOMIZE = 2;

    AnimatedExpandableListView expandableListView;

    RepaymentListAdapter optionsAdapter;
    /**
     * Rebuilt as a new list on every initGroupItems call and handed to the adapter right after.
     */
    List groupItems;
    /**
     * Created only once per fragment instance, so a recreated view reuses the same three children,
     * including the custom amount already written to child 2.
     */
    private List fpsOptions;

    /**
     * Last custom amount parsed from the customize row; it seeds child 2 only while that child's
     * amount is null.
     */
    private BigDecimal customAmount = new BigDecimal(0);
    private int expandedGroupIndex = -1; // Initialize this to -1 to indicate no group is initially expanded

    @Override
    public boolean isStatusBarHidden() {
        // For repayment screen, set to true
        return true;
    }

    /**
     * Builds four groups in fixed order; the FPS group gets the three shared children and the
     * others get empty lists, so for them the click listener does the work instead of child rows.
     */
    private void initGroupItems() {
        final RepaymentGroup fpsGroup;
        final RepaymentGroup sevenElevenGroup;
        final RepaymentGroup ppsGroup;
        final RepaymentGroup branchGroup;
        groupItems = new ArrayList<>();
        // The null check keeps fpsOptions and the amounts bindStatement stored in them when the
        // view is rebuilt.
        if(fpsOptions == null) {
            fpsOptions = new ArrayList();
            fpsOptions.add(new RepaymentChild(getString(R.string.repayment_fps_full_pay), null));
            fpsOptions.add(new RepaymentChild(getString(R.string.repayment_fps_min_pay), null));
            fpsOptions.add(new RepaymentChild(getString(R.string.repayment_fps_customize), null, true));
        }
        fpsGroup = new RepaymentGroup(0,
                getString(R.string.repayment_fps),
                null,
                R.drawable.ic_repayment_fps,
                fpsOptions);
        // The subtitle length is passed as both indices here and for the branch group, whereas PPS
        // passes length minus 4 and length, e.g. 26 and 30 for a 30-character subtitle.
        sevenElevenGroup = new RepaymentGroup(0,
                getString(R.string.repayment_711_store),
                ViewUtilsKt.buildColoredText(getActivity(),
                        getString(R.string.repayment_711_subtitle),
                        getString(R.string.repayment_711_subtitle).length(),
                        getString(R.string.repayment_711_subtitle).length(),
                        R.color.common_secondaryColor_light),
                R.drawable.ic_repayment_711,
                new ArrayList());
        ppsGroup = new RepaymentGroup(0,
                getString(R.string.repayment_pps),
                ViewUtilsKt.buildColoredText(getActivity(),
                        getString(R.string.repayment_pps_subtitle),
                        getString(R.string.repayment_pps_subtitle).length() - 4,
                        getString(R.string.repayment_pps_subtitle).length(),
                        R.color.common_secondaryColor_light),
                R.drawable.ic_repayment_pps,
                new ArrayList());
        branchGroup = new RepaymentGroup(0,
                getString(R.string.repayment_branch_network),
                ViewUtilsKt.buildColoredText(getActivity(),
                        getString(R.string.repayment_branch_network_subtitle),
                        getString(R.string.repayment_branch_network_subtitle).length(),
                        getString(R.string.repayment_branch_network_subtitle).length(),
                        R.color.common_secondaryColor_light),
                R.drawable.ic_repayment_branch,
                new ArrayList());
        groupItems.add(fpsGroup);
        groupItems.add(sevenElevenGroup);
        groupItems.add(ppsGroup);
        groupItems.add(branchGroup);
    }

    /**
     * Builds the fragment with an empty argument Bundle; nothing is read back from it in this
     * class.
     */
    public static RepaymentFragment newInstance() {
        Bundle arg = new Bundle();

        RepaymentFragment fragment = new RepaymentFragment();
        fragment.setArguments(arg);

        return fragment;
    }

    /**
     * What full or minimum pay asks for, from the first statement; null without one. compareTo
     * returns 1 only for a balance above zero. A zero or negative balance, e.g. -120.50, gives 0
     * for both, whatever the minimum due is.
     */
    private BigDecimal statementPayAmount(boolean fullPay) {
        // Returns null when there are no statements; the child-action listener then skips
        // showAmount, while bindStatement only calls this once it has seen a non-empty list.
        if (currentCard.getStatements() == null || currentCard.getStatements().isEmpty())
            return null;
        CreditCardStatement statement = currentCard.getStatements().get(0);
        if (statement.getNewBalance().compareTo(new BigDecimal(0)) != 1)
            return new BigDecimal(0);
        // With a first statement showing a balance of 500.00 and a minimum due of 50.00, full pay
        // gives 500.00 and minimum pay gives 50.00.
        return fullPay ? statement.getNewBalance() : statement.getStatementMinimumPaymentDue();
    }

    /**
     * Copies currentCard's permissions and first statement into the views and the FPS child
     * amounts, then refreshes the adapter; it needs a non-null currentCard, the views from
     * onCreateView, fpsOptions and optionsAdapter.
     */
    private void bindStatement() {

        // The statement button is enabled only when at least one statement exists.
        statementButton.setEnabled(currentCard.getStatements()!=null && !currentCard.getStatements().isEmpty());
        if(currentCard.getPermissions().getStatementInstalmentAllowed())
        {
            siButton.setVisibility(View.VISIBLE);
        }else{
            siButton.setVisibility(View.GONE);
        }

        // The promotion text shows only when statement instalment is allowed and the card's
        // whitelist flag is also set.
        if(currentCard.getPermissions().getStatementInstalmentAllowed() && currentCard.getStatementInstalmentWhitelistInd()){
            siPromotionText.setVisibility(View.VISIBLE);
        } else {
            siPromotionText.setVisibility(View.GONE);
        }
        if(currentCard.getPermissions().getCardBtAllowed())
        {
            cardBtLayout.setVisibility(View.VISIBLE);
        } else {
            cardBtLayout.setVisibility(View.GONE);
        }
        // These listeners are set again on every bindStatement call, replacing the ones set
        // before.
        viewCardBtButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedData.hideEmptyState();
            }
        });

        siButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedData.showEmptyState();
            }
        });

        if (currentCard.getStatements()!=null&&!currentCard.getStatements().isEmpty()) {
            CreditCardStatement statement = currentCard.getStatements().get(0);
            String balanceString = MoneyFormatsKt.formatCurrency(statement.getNewBalance());
            statementBalanceText.setText(balanceString);
            // Boolean.TRUE.equals treats a null immediate-payment flag as false; when it is true,
            // the immediate-payment text replaces the due date.
            if (Boolean.TRUE.equals(currentCard.getImmediatePayment())) {
                dueDateText.setText(R.string.accountSummary_immediatePayment);
            } else {

                // A null or empty due date string shows the not-available text instead of going
                // through the date formatter.
                if (statement.getPaymentDueDate() != null && !statement.getPaymentDueDate().isEmpty()) {
                    dueDateText.setText(DateFormatUtils.formatLocalizedString(getActivity(), statement.getPaymentDueDate(), true, true, true));
                } else {
                    dueDateText.setText(R.string.common_not_available);
                }
            }
            String minPayString = MoneyFormatsKt.formatCurrency(statement.getStatementMinimumPaymentDue());
            minPayText.setText(minPayString);

            // Once the autopay text is set, the next lines give children 0 and 1 their formatted
            // full and minimum amounts; statements is non-empty on this branch, so
            // statementPayAmount returns a value here and never null.
            autopayAmountText.setText(MoneyFormatsKt.formatCurrency(statement.getAutopayAmount()));

            ((RepaymentChild)fpsOptions.get(0)).amount = MoneyFormatsKt.formatStringAmount(statementPayAmount(true).toString());
            ((RepaymentChild)fpsOptions.get(1)).amount = MoneyFormatsKt.formatStringAmount(statementPayAmount(false).toString());
        } else {
            // Without statements, all four texts show not available (the due date shows immediate
            // payment when that flag is true), and the full and minimum children have their
            // amounts cleared to null.
            statementBalanceText.setText(R.string.common_not_available);
            if (Boolean.TRUE.equals(currentCard.getImmediatePayment())) {
                dueDateText.setText(R.string.accountSummary_immediatePayment);
            } else {
                dueDateText.setText(R.string.common_not_available);
            }
            minPayText.setText(R.string.common_not_available);
            autopayAmountText.setText(R.string.common_not_available);

            ((RepaymentChild)fpsOptions.get(0)).amount = null;
            ((RepaymentChild)fpsOptions.get(1)).amount = null;
        }

        //Keeps last customize amount entered, default 0
        if(((RepaymentChild)fpsOptions.get(2)).amount == null)
            ((RepaymentChild)fpsOptions.get(2)).amount = MoneyFormatsKt.formatStringAmount(customAmount.toString());

        //Refresh the expandable list
        optionsAdapter.notifyDataSetChanged();

    }

    //Refresh account summary data
    public void loadCard() {
        // When AccountSummary has no current card, nothing is bound and the views keep whatever
        // they already showed.
        AccountSummary summary = AccountSummary.getInstance(getActivity());

        currentCard = summary.getCurrentCard();
        if (currentCard != null) {
            bindStatement();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout's root is cast to NestedScrollView, so the root of that layout must be of
        // that type or the cast throws.
        View rootView = inflater.inflate(R.layout.fragment_repayment, container, false);
        NestedScrollView scrollView = (NestedScrollView) rootView;
        scrollView.fullScroll(View.FOCUS_UP);


        cardBtLayout = rootView.findViewById(R.id.cl_view_card_bt);
        statementBalanceText = rootView.findViewById(R.id.textView_repayment_statement_balance);
        dueDateText = rootView.findViewById(R.id.textView_repayment_statement_due_date);
        minPayText = rootView.findViewById(R.id.textView_repayment_statement_min_pay);
        autopayAmountText = rootView.findViewById(R.id.textView_repayment_statement_autopay_amount);
        viewCardBtButton = rootView.findViewById(R.id.btn_view_card_bt);
        statementButton = rootView.findViewById(R.id.button_repayment_statement);
        siButton = rootView.findViewById(R.id.button_repayment_si);
        siPromotionText = rootView.findViewById(R.id.tv_instant_si_promotion);

        expandableListView = rootView.findViewById(R.id.expandableListViewRepayment);
        // Groups must exist before the adapter is built, and the adapter before loadCard runs at
        // the end, because bindStatement writes to fpsOptions and calls optionsAdapter.
        initGroupItems();
        optionsAdapter = new RepaymentListAdapter(getActivity(), groupItems);

        // Only actions in group 0 (FPS) are handled; children of the other groups are ignored.
        optionsAdapter.setListener(new RepaymentListAdapter.OnChildActionListener() {
            public void onChildAction(int groupPosition, int childPosition) {
                if(groupPosition == 0) {
                    BigDecimal amount = null;
                    // The option stays empty only for a child position outside the three
                    // constants; amount then stays null and nothing is sent.
                    String option = "";

                    if(childPosition == OPTION_FULL_PAY) {
                        amount = statementPayAmount(true);
                        option = RepaymentQrCodeResponse.PAYMENT_OPTION_FULL_PAY;
                    } else if(childPosition == OPTION_MIN_PAY) {
                        amount = statementPayAmount(false);
                        option = RepaymentQrCodeResponse.PAYMENT_OPTION_MIN_PAY;
                    } else if(childPosition == OPTION_CUSTOMIZE) {
                        // The customize amount is read back from the adapter's child 2 text; empty
                        // text leaves amount null, so no event is logged and showAmount is not
                        // called.
                        if(!optionsAdapter.getChild(0,OPTION_CUSTOMIZE).amount.isEmpty()) {
                            amount = MoneyFormatsKt.parseAmount(optionsAdapter.getChild(0,OPTION_CUSTOMIZE).amount);
                            // Remembered so bindStatement can seed child 2 with it whenever that
                            // child's amount is null.
                            customAmount = amount;
                        }
                        option = RepaymentQrCodeResponse.PAYMENT_OPTION_CUSTOM_PAY;
                    }

                    // A null amount comes from missing statements for full or minimum pay, or from
                    // empty custom text, and in those cases nothing is logged or sent.
                    if (amount != null) {
                        Map<String, String> parameter = new HashMap<>();

                        // The product code is added only when a card is loaded; otherwise the
                        // event is logged with an empty parameter map.
                        if (currentCard != null)
                            parameter.put("product", AnalyticsTracker.getCreditCardProductCode(currentCard));
                        AnalyticsTracker.logScreenEventWithParams(getActivity(), "repayment", "omc_repayment",
                                "omc_repayment_pay_via_fps_click", parameter);
                        sharedData.showAmount(amount, option);
                    }
                }
            }
        });

        expandableListView.setAdapter(optionsAdapter);

        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, final View v,
                                        int groupPosition, long id) {

                // An expanded group is collapsed by toggleGroup; a collapsed one is opened with
                // the animated expand, which in turn fires the expand listener below.
                if (expandableListView.isGroupExpanded(groupPosition)) {
                    expandableListView.toggleGroup(groupPosition);
                } else {
                    expandableListView.expandGroupAnimated(groupPosition);
                }

                Map<String, String> parameter = new HashMap<>();
                if (currentCard != null)
                    parameter.put("product", AnalyticsTracker.getCreditCardProductCode(currentCard));

                // FPS only logs; 7-Eleven also calls hideProgress, PPS logs two events and shows a
                // dialog, and branch calls showLoadingFinished.
                switch (groupPosition) {
                    case GROUP_FPS:
                        AnalyticsTracker.logScreenEventWithParams(getActivity(), "repayment", "omc_repayment",
                                "omc_repayment_pay_via_fps_group_click", parameter);
                        break;
                    case GROUP_711:
                        AnalyticsTracker.logEvent(getActivity(), "repayment", "omc_repayment_click", "711");
                        AnalyticsTracker.logScreenEventWithParams(getActivity(), "repayment", "omc_repayment",
                                "omc_repayment_pay_via_7eleven_click", parameter);

                        sharedData.hideProgress();
                        break;
                    case GROUP_PPS:
                        AnalyticsTracker.logEvent(getActivity(), "repayment", "omc_repayment_click", "pps");
                        AnalyticsTracker.logScreenEventWithParams(getActivity(), "repayment", "omc_repayment",
                                "omc_repayment_pay_via_pps_click", parameter);
                        AnalyticsTracker.logScreenEventWithParams(getActivity(), "repayment", "omc_repayment",
                                "omc_repayment_pay_via_pps_prompt_view", parameter);

                        // The dialog cannot be cancelled by back or an outside tap, so OK or
                        // Cancel must be pressed; OK resets the host, dismisses and opens the PPS
                        // website with an ACTION_VIEW intent, while Cancel has no listener and
                        // only closes the dialog.
                        new androidx.appcompat.app.AlertDialog.Builder(v.getContext(), R.style.AlertDialogTheme)
                                .setMessage(getString(R.string.repayment_open_pps_warning))
                                .setCancelable(false)
                                .setPositiveButton(getString(R.string.common_ok),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                host.onReset();
                                                dialog.dismiss();

                                                startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://www.ppshk.com")));
                                            }
                                        })
                                .setNegativeButton(getString(R.string.common_cancel), null).show();
                        break;
                    case GROUP_BRANCH:

                        AnalyticsTracker.logEvent(getActivity(), "repayment", "omc_repayment_click", "branch");
                        AnalyticsTracker.logScreenEventWithParams(getActivity(), "repayment", "omc_repayment",
                                "omc_repayment_pay_via_branch_click", parameter);

                        sharedData.showLoadingFinished();
                        break;
                }
                return true; // Expanding and collapsing are handled above instead of by the default behaviour
            }

        });

        // Keeps one group open at a time: with group 0 open, expanding group 2 collapses group 0
        // and sets expandedGroupIndex to 2.
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                if (expandedGroupIndex != -1 && groupPosition != expandedGroupIndex) {
                    expandableListView.collapseGroup(expandedGroupIndex);
                }
                expandedGroupIndex = groupPosition;
            }
        });

        // The collapse listener does nothing, so expandedGroupIndex keeps the last expanded group
        // even after it is collapsed, and a later expand may call collapseGroup on a group that is
        // already closed.
        expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {

            }
        });

        // bindStatement enables this button only when statements exist; a click logs two events,
        // then calls sharedData.reloadPage.
        statementButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.logEvent(getActivity(), "repayment", "omc_repayment_click", "statement");
                Map<String, String> parameter = new HashMap<>();
                if (currentCard != null)
                    parameter.put("product", AnalyticsTracker.getCreditCardProductCode(currentCard));
                AnalyticsTracker.logScreenEventWithParams(getActivity(), "repayment", "omc_estatement", "omc_repayment_overview_estatement_click", parameter);
                sharedData.reloadPage();
            }
        });

        // Runs last, once every view, the groups and the adapter exist.
        loadCard();
        return rootView;
    }

    @Override
    public void onPause() {
        // Hides every FAB type; onResume then shows only the OmniChannel one.
        super.onPause();
        ((MobileBankingActivity) requireActivity()).getFabManager().setFabVisibility(FABManager.FabType.All, false);
    }

    @Override
    public void onResume() {
        // The view event is logged on every resume; the sheet and the overview event need both
        // host and currentCard, which loadCard set during onCreateView, before onResume.
        AnalyticsTracker.logEvent(getActivity(), "repayment", "omc_repayment_view");
        if (host != null && currentCard != null) {

            host.showSheet(ScreenView.VIEW_REPAYMENT);

            Map<String, String> params = new HashMap<>();
            params.put("product", AnalyticsTracker.getCreditCardProductCode(currentCard));
            AnalyticsTracker.logScreenEventWithParams(getActivity(), "repayment", "omc_repayment",
                    "omc_repayment_overview_view", params);
        }
        super.onResume();
        // The OmniChannel button is shown and ShakeShake hidden here, after onPause has hidden
        // every FAB type.
        FABManager fabManager = ((MobileBankingActivity) requireActivity()).getFabManager();
        fabManager.setFabVisibility(FABManager.FabType.OmniChannel, true);
        // The OmniChannel FAB is refreshed right after it is made visible again.
        fabManager.getOmniChannelFAB().refresh();
        fabManager.setFabVisibility(FABManager.FabType.ShakeShake, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
    }

}
