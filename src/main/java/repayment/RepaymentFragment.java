/*
 * Builds the repayment overview: the current card's first-statement figures, buttons whose
 * visibility follows the card's permissions, and an expandable list of four payment groups.
 * onCreateView binds the views, builds the groups, wires the adapter and listeners, then calls
 * loadCard, which fills the views through updateStatementViews only when a current card exists.
 * Only the first group has children (full, minimum and custom pay). Choosing one turns it into an
 * amount and a payment tier passed to extraData.showAmount. Clicks on the other groups log
 * analytics and hand off to extraData, or, for the PPS group, ask for confirmation before opening
 * a web page. onResume and onDestroyView switch the activity's floating buttons on and off.
 */
package repayment;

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

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import balancetransfer.AccountSummaryView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.component.fab.FABManager;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCardStatement;
import com.caltania.projectPCL.creditcard.repayment.models.RepaymentQrCodeResponse;
import com.caltania.projectPCL.creditcard.repayment.views.animatedExpandableList.AnimatedExpandableListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.base.BaseFragment;
import app.analytics.AnalyticsTracker;
import app.util.DateUtils;
import app.util.MoneyFormat;
import app.util.ViewUtils;
import com.valdenix.hcesdk.events2.ScreenView;

public class RepaymentFragment extends BaseFragment<AccountSummaryView> {

    private Button viewCardButton;
    private Button statementButton;
    private Button siButton;
    private TextView balanceText;
    private TextView dueDateText;
    private TextView minPayText;
    private TextView autopayText;
    private TextView siPromoText;
    private ConstraintLayout cardBtLayout;

    AnimatedExpandableListView optionsList;
    RepaymentAdapter optionsAdapter;
    List<RepaymentGroup> groups;
    /**
     * Kept for the fragment's lifetime, so a recreated view reuses the same items, including a
     * custom amount set earlier.
     */
    private List<RepaymentItem> subOptions;

    /**
     * Group positions. They must match the order in which buildPaymentGroups adds the groups,
     * since the click switch relies on them.
     */
    final int groupFps = 0;
    final int groupSevenEleven = 1;
    final int groupPps = 2;
    final int groupBranch = 3;

    /**
     * Child positions inside the first group, matching the order of subOptions.
     */
    final int optionFullPay = 0;
    final int optionMinPay = 1;
    final int optionCustomPay = 2;

    private CreditCard card;
    /**
     * Last custom amount parsed from the custom child. It starts at zero and only fills the custom
     * item's value while that value is null.
     */
    private BigDecimal customAmount;
    /**
     * Position of the group last expanded, used to collapse it when a different one opens.
     */
    private int expandedGroup;

    public RepaymentFragment(){
        customAmount = new BigDecimal(0);
        // -1: no group expanded yet
        expandedGroup = -1;
    }

    /**
     * Creates a new group list on each call. Only the first group gets children; the other three
     * get empty lists and act as plain rows.
     */
    private void buildPaymentGroups(){
        groups = new ArrayList<>();

        // Created only once, with full, minimum and customizable items. Their values stay null
        // until updateStatementViews fills them.
        if (subOptions == null) {
            subOptions = new ArrayList<>();
            subOptions.add(new RepaymentItem(getString(R.string.repayment_fps_full_pay), null));
            subOptions.add(new RepaymentItem(getString(R.string.repayment_fps_min_pay), null));
            subOptions.add(new RepaymentItem(getString(R.string.repayment_fps_customize), null, true));
        }

        // group icons are drawable resource ids
        RepaymentGroup groupFPS = new RepaymentGroup(0, getString(R.string.repayment_fps), null, 2131166095, subOptions);
        RepaymentGroup group711 = new RepaymentGroup(0,
                getString(R.string.repayment_711_store),
                null,
                2131166092,
                new ArrayList<>());
        // The PPS subtitle passes start length-4 and end length to ViewUtils.coloredText with the
        // secondary color; for a 20-character subtitle that is 16 to 20.
        RepaymentGroup groupPPS = new RepaymentGroup(0,
                getString(R.string.repayment_pps),
                ViewUtils.coloredText(getContext(), getString(R.string.repayment_pps_subtitle),
                        getString(R.string.repayment_pps_subtitle).length() - 4,
                        getString(R.string.repayment_pps_subtitle).length(),
                        R.color.common_secondaryColor_light),
                2131166096,
                new ArrayList<>());
        RepaymentGroup groupBranch = new RepaymentGroup(0,
                getString(R.string.repayment_branch_network),
                null,
                2131166094,
                new ArrayList<>());

        // Insertion order gives the positions 0 to 3 that groupFps through groupBranch refer to.
        groups.add(groupFPS);
        groups.add(group711);
        groups.add(groupPPS);
        groups.add(groupBranch);
    }

    public static RepaymentFragment newInstance(){
        Bundle args = new Bundle();
        RepaymentFragment fragment = new RepaymentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * What full or minimum pay asks for, from the first statement; null without a card or a
     * statement. compareTo returns 1 only for a positive balance. A zero or negative balance, for
     * example a credit of -50.00, therefore gives 0 for both instead of the statement figures.
     */
    private BigDecimal statementPayAmount(boolean fullPay) {
        if (card == null || card.getStatements() == null || card.getStatements().isEmpty())
            return null;
        CreditCardStatement statement = card.getStatements().get(0);
        if (statement.getNewBalance().compareTo(new BigDecimal(0)) != 1)
            return new BigDecimal(0);
        return fullPay ? statement.getNewBalance() : statement.getStatementMinimumPaymentDue();
    }

    /**
     * Expects a non-null card; its only caller, loadCard, checks that. It sets button states from
     * the card's permissions, rebinds two button listeners, fills the first-statement figures and
     * the child values, then refreshes the adapter.
     */
    private void updateStatementViews(){

        statementButton.setEnabled(card.getStatements() != null && !card.getStatements().isEmpty());
        if (card.getPermissions().getStatementInstalmentAllowed()){
            siButton.setVisibility(View.VISIBLE);
        } else {
            siButton.setVisibility(View.GONE);
        }
        // Needs both the instalment permission and the whitelist flag, so the promo text never
        // shows without the SI button.
        if (card.getPermissions().getStatementInstalmentAllowed() && card.getStatementInstalmentWhitelistInd()){
            siPromoText.setVisibility(View.VISIBLE);
        }else {
            siPromoText.setVisibility(View.GONE);
        }

        if (card.getPermissions().getCardBtAllowed()) {
            cardBtLayout.setVisibility(View.VISIBLE);
        } else {
            cardBtLayout.setVisibility(View.GONE);
        }

        // Set again on every call, replacing any earlier listener.
        viewCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extraData.openHome();
            }
        });
        siButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extraData.showStatementInstalment();
            }
        });

        if (card.getStatements() != null && !card.getStatements().isEmpty()) {
            CreditCardStatement statement = card.getStatements().get(0);
            String value;
            value = MoneyFormat.formatAmountWithDollar(statement.getNewBalance());
            balanceText.setText(value);
            if ((statement.getPaymentDueDate() == null) || ("").equals(statement.getPaymentDueDate()))
                dueDateText.setText(R.string.common_not_available);
            else
                dueDateText.setText(DateUtils.formatLocalizedDateString(getContext(),
                        statement.getPaymentDueDate(), true, true, true));
            value = MoneyFormat.formatAmountWithDollar(statement.getStatementMinimumPaymentDue());
            minPayText.setText(value);
            value = MoneyFormat.formatAmountWithDollar(statement.getAutopayAmount());
            autopayText.setText(value);
            // These values come from statementPayAmount, which cannot return null here because
            // statements were just checked. A balance of -50.00 shows -50.00 in balanceText but 0
            // for full and minimum pay.
            subOptions.get(0).value = MoneyFormat.formatAmountString(statementPayAmount(true).toString());
            subOptions.get(1).value = MoneyFormat.formatAmountString(statementPayAmount(false).toString());

        } else {
            balanceText.setText(R.string.common_not_available);
            dueDateText.setText(R.string.common_not_available);
            minPayText.setText(R.string.common_not_available);
            autopayText.setText(R.string.common_not_available);
            // With no statement, full and minimum pay get null. A later tap on either then yields
            // a null amount and does nothing.
            subOptions.get(0).value = null;
            subOptions.get(1).value = null;
        }

        // Filled from customAmount only while it is null, so a value already present is not
        // overwritten on reload. The first time, it shows zero.
        if (subOptions.get(2).value == null)
            subOptions.get(2).value =
                    MoneyFormat.formatAmountString(customAmount.toString());

        // Redraws the list so the new child values appear.
        optionsAdapter.notifyDataSetChanged();

    }
    /**
     * Reads the current card again and redraws. With no card, card becomes null and the views keep
     * whatever they showed before.
     */
    public void loadCard() {
        card = AccountSummary.getInstance(getContext()).getCurrentCard();

        if (card != null) {
            updateStatementViews();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_repayment, container, false);
        ((NestedScrollView) view).fullScroll(View.FOCUS_UP);

        cardBtLayout              = view.findViewById(R.id.cl_view_card_bt);
        balanceText               = view.findViewById(R.id.textView_repayment_statement_balance);
        dueDateText               = view.findViewById(R.id.textView_repayment_statement_due_date);
        minPayText                = view.findViewById(R.id.textView_repayment_statement_min_pay);
        autopayText               = view.findViewById(R.id.textView_repayment_statement_autopay_amount);
        viewCardButton            = view.findViewById(R.id.btn_view_card_bt);
        statementButton           = (Button) view.findViewById(R.id.button_repayment_statement);
        siButton                  = (Button) view.findViewById(R.id.button_repayment_si);
        siPromoText               = view.findViewById(R.id.tv_instant_si_promotion);
        optionsList               = view.findViewById(R.id.expandableListViewRepayment);

        // The groups must exist before the adapter is created over them.
        buildPaymentGroups();

        optionsAdapter = new RepaymentAdapter(getContext(), groups);
        optionsAdapter.setEditListener(new RepaymentAdapter.EditListener(){

            @Override
            public void onEditRequested(int parentPosition, int childPosition) {

                // Only children of the first group act; taps in any other group are ignored.
                if (parentPosition == 0) {

                    String paymentTier = "";
                    BigDecimal amount = null;

                    // The child position picks the tier. A null amount, from no statement or an
                    // empty custom value, skips both the event and showAmount.
                    switch (childPosition) {
                        case optionFullPay:
                            paymentTier = RepaymentQrCodeResponse.PAYMENT_OPTION_FULL_PAY;
                            amount = statementPayAmount(true);
                            break;
                        case optionMinPay:
                            paymentTier = RepaymentQrCodeResponse.PAYMENT_OPTION_MIN_PAY;
                            amount = statementPayAmount(false);
                            break;
                        case optionCustomPay:
                            paymentTier = RepaymentQrCodeResponse.PAYMENT_OPTION_CUSTOM_PAY;
                            // The custom value is read back from the adapter's child. An empty
                            // value leaves amount null; otherwise the parsed amount is also kept
                            // as customAmount.
                            if (!optionsAdapter.getChild(0, optionCustomPay).value.isEmpty()){
                                amount = MoneyFormat.parseAmount(optionsAdapter.getChild(0, optionCustomPay).value);
                                customAmount = amount;
                            }
                            break;
                    }

                    if (amount != null) {
                        HashMap<String, String> params = new HashMap<>();
                        if (card != null) {
                            params.put("product", AnalyticsTracker.getCardCode(card));
                        }
                        AnalyticsTracker.logCdpEventWithParams(getActivity(), "repayment",
                                "omc_repayment",
                                "omc_repayment_pay_via_fps_click", params);
                        // Full and minimum amounts come from statementPayAmount, so a credit
                        // balance sends 0 with its tier.
                        extraData.showAmount(amount, paymentTier);
                    }
                }

            }
        });
        optionsList.setAdapter(optionsAdapter);
        // Returning true stops the list from toggling the group itself, so this listener does it,
        // using the animated expand when opening.
        optionsList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (optionsList.isGroupExpanded(groupPosition)) {
                    optionsList.toggleGroup(groupPosition);
                } else {
                    optionsList.expandGroupAnimated(groupPosition);
                }

                HashMap<String, String> params = new HashMap<>();
                if (card != null) {
                    params.put("product", AnalyticsTracker.getCardCode(card));
                }
                // Every group toggles, then its position picks the analytics events and the next
                // step. The first group only logs, since its children carry the actions.
                switch (groupPosition) {
                    case groupFps:
                        AnalyticsTracker.logCdpEventWithParams(getActivity(), "repayment",
                                "omc_repayment",
                                "omc_repayment_pay_via_fps_group_click", params);
                        break;
                    case groupSevenEleven:
                        AnalyticsTracker.logContextEvent(getContext(),
                                "repayment",
                                "omc_repayment_click",
                                "711");
                        AnalyticsTracker.logCdpEventWithParams(getActivity(), "repayment",
                                "omc_repayment",
                                "omc_repayment_pay_via_7eleven_click", params);
                        extraData.showEmpty();
                        break;
                    case groupPps:
                        AnalyticsTracker.logContextEvent(getContext(),
                                "repayment",
                                "omc_repayment_click",
                                "pps");
                        AnalyticsTracker.logCdpEventWithParams(getActivity(), "repayment",
                                "omc_repayment",
                                "omc_repayment_pay_via_pps_click", params);
                        AnalyticsTracker.logCdpEventWithParams(getActivity(), "repayment",
                                "omc_repayment",
                                "omc_repayment_pay_via_pps_prompt_view", params);
                        // Not cancelable. OK hides the host's progress, dismisses the dialog and
                        // opens the web page through an ACTION_VIEW intent; cancel only closes it.
                        AlertDialog.Builder dl = new AlertDialog.Builder(v.getContext(),
                                R.style.AlertDialogTheme)
                                .setMessage(getString(R.string.repayment_open_pps_warning))
                                .setCancelable(false).setPositiveButton(getString(R.string.common_ok),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                host.hideProgress();
                                                dialog.dismiss();
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.ppshk.com")));
                                            }
                                        }).setNegativeButton(getString(R.string.common_cancel), null);
                        dl.show();
                        break;
                    case groupBranch:
                        AnalyticsTracker.logContextEvent(getContext(),
                                "repayment",
                                "omc_repayment_click",
                                "branch");
                        AnalyticsTracker.logCdpEventWithParams(getActivity(), "repayment",
                                "omc_repayment",
                                "omc_repayment_pay_via_branch_click", params);
                        extraData.showBranchNetwork();
                        break;
                }
                return true;
            }
        });
        optionsList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // keep only one group expanded at a time
                if (expandedGroup != -1 &&
                        groupPosition != expandedGroup) {
                    // Collapsing the previous group keeps at most one open. If the user has
                    // already closed that group, collapsing it again changes nothing.
                    optionsList.collapseGroup(expandedGroup);
                }
                expandedGroup = groupPosition;
            }
        });
        // Does nothing, so expandedGroup keeps its value after a collapse.
        optionsList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {

            }
        });
        // Logs both a context event and an e-statement event before handing off to extraData.
        statementButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.logContextEvent(getContext(),
                        "repayment",
                        "omc_repayment_click",
                        "statement");
                HashMap<String, String> params = new HashMap<>();
                if (card != null) {
                    params.put("product", AnalyticsTracker.getCardCode(card));
                }
                AnalyticsTracker.logCdpEventWithParams(getActivity(),
                        "repayment",
                        "omc_estatement",
                        "omc_repayment_overview_estatement_click", params);
                extraData.showSuccess();
            }
        });

        // Runs last, after the adapter and listeners exist, because updateStatementViews writes
        // into subOptions and notifies optionsAdapter.
        loadCard();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Assumes the host activity is a MobileBankingActivity, or the cast throws
        // ClassCastException. Visibility is turned off for all floating buttons when the view
        // goes.
        MobileBankingActivity mobileBankingActivity = (MobileBankingActivity) requireActivity();
        FABManager fab = mobileBankingActivity.getFabManager();
        fab.setFabVisibility(FABManager.FabType.All, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public void onResume() {
        // The plain view event is logged every time. The screen event and the product-tagged event
        // are logged only when host and card are set; loadCard has already run in onCreateView by
        // then.
        AnalyticsTracker.logEvent(getContext(), "repayment", "omc_repayment_view");

        if (host != null && card != null) {
            host.setScreenEvent(ScreenView.VIEW_REPAYMENT);

            HashMap<String, String> params = new HashMap<>();
            params.put("product", AnalyticsTracker.getCardCode(card));
            AnalyticsTracker.logCdpEventWithParams(getActivity(), "repayment",
                    "omc_repayment",
                    "omc_repayment_overview_view", params);
        }
        super.onResume();
        // After super.onResume, the OmniChannel button is shown and refreshed and ShakeShake is
        // hidden; onDestroyView turns them all off again.
        MobileBankingActivity mobileBankingActivity = (MobileBankingActivity) requireActivity();
        FABManager fab = mobileBankingActivity.getFabManager();
        fab.setFabVisibility(FABManager.FabType.OmniChannel, true);
        fab.getOmniChannelFAB().refresh();
        fab.setFabVisibility(FABManager.FabType.ShakeShake, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
    }
}
