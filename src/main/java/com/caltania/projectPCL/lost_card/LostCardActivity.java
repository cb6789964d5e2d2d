/*
 * Offers a menu to report a lost card, block a card temporarily or unblock it. Picking a row sets
 * cardAction to "L", "B" or "U" and logs analytics. proceedIfEligible then checks the account's
 * cards against the matching permission, and either shows a no-card dialog or pushes
 * BlockOrReportCardFragment. Later steps arrive through LostCardView callbacks: onSubmitUpdate
 * pushes LostCardBlockFragment, onBlockCodesResult opens SMS verification, and onSuccess or
 * onError push CardResultFragment. The menu list is hidden while those fragments show and is shown
 * again when a fragment attaches with an empty back stack. cardAction is shared state read by
 * every step and may also be preset by the launch intent.
 */
package com.caltania.projectPCL.lost_card;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.lost_card.model.BlockCodesResponse;
import com.caltania.projectPCL.lost_card.model.Card;
import com.caltania.projectPCL.lost_card.model.SubmitUpdateCardBlockCodesModel;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import androidx.appcompat.app.ActionBar;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.base.PclBaseActivity;
import com.valdenix.hcesdk.binding.ActivityLostCardBinding;
import com.valdenix.hcesdk.lostcard.LostCardView;
import com.valdenix.hcesdk.network.NetworkManager;
import com.valdenix.hcesdk.sms.SmsVerificationFragment;
import com.valdenix.hcesdk.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LostCardActivity extends PclBaseActivity implements LostCardView {
    private RecyclerView recyclerView;
    // "L" reports a lost card, "B" blocks it temporarily, "U" unblocks it
    private String cardAction;
    private ActivityLostCardBinding binding;

    /**
     * Static setter so the anonymous menu listener can update cardAction on this activity.
     */
    public static final void setCardAction(LostCardActivity activity, String cardAction) {
        activity.cardAction = cardAction;
    }

    public static final void showInfo(LostCardActivity activity, String message) {
        activity.showMessageDialog(message);
    }

    /**
     * Builds the result screen by matching each returned card to account cards with the same card
     * number. Every match goes into modifiedCards for analytics, but only matches whose status
     * starts with "F" and that have a product type add their localized title. For example, two
     * returned cards that match with statuses "F…" and "X…" give one title and two modified cards.
     */
    private final void showBlockResult(BlockCodesResponse response) {
        // Nothing is shown if either the response or the current action is missing.
        if (response == null || cardAction == null) {
            return;
        }
        List cardResultsList = new ArrayList();
        List modifiedCards = new ArrayList();
        Iterable<Card> cards = response.getCards();
        if (cards != null) {
            for (Card card : cards) {
                for (CreditCard cc : AccountSummary.getInstance(this).getPersonalCreditCards().getCreditCards()) {
                    if (cc.getCardNo().equals(card.getCardNo())) {
                        if (card.getStatus().startsWith("F") && card.getProductType() != null) {
                            cardResultsList.add(cc.getPostCMSData().forCurrentLocale(this).getTitle());
                        }
                        modifiedCards.add(cc);
                    }
                }
            }
        }
        String cardTitles = CommonUtils.stringArrayToStringWithComma(cardResultsList, this);
        // A null refNo or resultCode is passed as "" so the result fragment always gets strings;
        // the titles are joined with commas.
        replaceFragmentWithBackStack(CardResultFragment.Companion.newInstance(response.getRefNo() != null ? response.getRefNo() : "", response.getResultCode() != null ? response.getResultCode() : "", cardTitles, cardAction, AnalyticsTracker.getMultipleProduct(modifiedCards)), true);
    }

    private final void setupRecyclerView() {
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Vertical orientation (1) and not reversed; the divider below uses the same vertical
        // constant.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        recyclerView.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(this, 1));
        // The order of this array must match indexes 0, 1 and 2 in both listener switches below.
        String[] menuItems = {getString(R.string.card_lost_title_report), getString(R.string.card_lost_title_block), getString(R.string.card_lost_title_unblock)};
        recyclerView.setAdapter(new LostCardMenuAdapter(menuItems, new LostCardMenuAdapter.OnMenuItemListener() {
            @Override
            public void onItemClick(int index) {
                Map params = new HashMap();
                // An index outside 0–2 leaves cardAction as it was and params empty, yet the event
                // is still logged and proceedIfEligible still runs.
                switch (index) {
                    case 0:
                        setCardAction(LostCardActivity.this, "L");
                        params.put("item_name", "report_lost_of_credit_card");
                        break;
                    case 1:
                        setCardAction(LostCardActivity.this, "B");
                        params.put("item_name", "temporarily_block_credit_card");
                        break;
                    case 2:
                        setCardAction(LostCardActivity.this, "U");
                        params.put("item_name", "unblock_credit_card");
                        break;
                }
                AnalyticsTracker.logScreenEventWithParams(LostCardActivity.this, "block_or_report_card", "cdp_omc_report_lost_or_block_card", "omc_report_lost_or_block_card_click", params);
                proceedIfEligible();
            }

            @Override
            public void onInfoClick(int index) {
                switch (index) {
                    case 0:
                        showInfo(LostCardActivity.this, getString(R.string.card_lost_info_report));
                        break;
                    case 1:
                        showInfo(LostCardActivity.this, getString(R.string.card_lost_info_block));
                        break;
                    case 2:
                        showInfo(LostCardActivity.this, getString(R.string.card_lost_info_unblock));
                        break;
                }
            }
        }));
    }

    /**
     * Used as the close action set in onCreate; it clears cardAction before finishing, whereas
     * closeScreen only finishes.
     */
    private static final void clearAndFinish(LostCardActivity activity) {
        activity.cardAction = null;
        activity.finish();
    }

    private static final void closeScreen(LostCardActivity activity) {
        activity.finish();
    }

    private final void showMessageDialog(String str) {
        new AlertDialog.Builder(this).setMessage(str).setCancelable(false)
                .setPositiveButton(getString(R.string.common_ok), (dialog, which) -> onInfoOk(dialog, which)).show();
    }

    /**
     * The OK button does nothing beyond the dialog's own dismissal.
     */
    private static final void onInfoOk(DialogInterface dialogInterface, int which) {
    }

    /**
     * A null or unrecognised action code leaves the message empty, but the dialog is still shown.
     */
    private final void showNoCardDialog(String method) {
        String statement = "";
        if (method != null) {
            switch (method) {
                case "B":
                    statement = getString(R.string.card_lost_no_card_can_be_applied_dialog_content_block);
                    break;
                case "L":
                    statement = getString(R.string.card_lost_no_card_can_be_applied_dialog_content_lost);
                    break;
                case "U":
                    statement = getString(R.string.card_lost_no_card_can_be_applied_dialog_content_unblock);
                    break;
            }
        }

        new AlertDialog.Builder(this)
                .setMessage(statement)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.common_ok), (dialog, which) -> onNoCardOk(dialog, which))
                .show();
        // Called on every no-card path, right after the dialog is shown.
        AnalyticsTracker.clearDeeplink();
    }

    private static final void onNoCardOk(DialogInterface dialogInterface, int which) {
    }

    @Override
    public void onFragmentAttached(BaseFragment fragment) {
        super.onFragmentAttached(fragment);
        // Any exception thrown while restoring the menu is swallowed, so attaching a fragment
        // never fails here.
        try {
            // An empty back stack means the menu is showing again: hide the up arrow, make close
            // only finish, show the list and pass the menu title as onCreate does.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                ActionBar titleBar = getSupportActionBar();
                if (titleBar != null) {
                    titleBar.setDisplayHomeAsUpEnabled(false);
                }
                presenter.setCloseAction(true, () -> closeScreen(this));
                recyclerView.setVisibility(View.VISIBLE);
                showErrorMessage(getString(R.string.card_lost_title));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public String getFragmentTag() {
        return "LOST_CARD";
    }

    @Override
    public LostCardView getSharedData() {
        return this;
    }

    /**
     * No action code means nothing to do. For example, with action "B" and two cards of which only
     * one allows temporary blocking, the list holds one card and the fragment is pushed; the list
     * only picks dialog versus fragment, since the fragment receives just the action code.
     */
    public final void proceedIfEligible() {
        if (cardAction == null) {
            return;
        }
        Collection creditCards = AccountSummary.getInstance(this).getPersonalCreditCards().getCreditCards();
        // An account with no cards at all gets the no-card dialog without checking permissions.
        if (creditCards == null || creditCards.isEmpty()) {
            showNoCardDialog(cardAction);
            return;
        }
        List eligibleCards = new ArrayList();
        for (CreditCard card : AccountSummary.getInstance(this).getPersonalCreditCards().getCreditCards()) {
            boolean isEligible = false;
            // Any code other than "B", "L" or "U" leaves every card ineligible, which leads to the
            // no-card dialog.
            String str = cardAction;
            if (str != null) {
                switch (str) {
                    case "B":
                        isEligible = card.getPermissions().getCardTempBlockingAllowed();
                        break;
                    case "L":
                        isEligible = card.getPermissions().getCardLossAllowed();
                        break;
                    case "U":
                        isEligible = card.getPermissions().getCardUnblockingAllowed();
                        break;
                }
            }
            if (isEligible)
                eligibleCards.add(card);
        }
        if (eligibleCards.isEmpty()) {
            showNoCardDialog(cardAction);
        } else {
            replaceFragmentWithBackStack(BlockOrReportCardFragment.Companion.newInstance(cardAction), true);
        }
    }

    /**
     * Returns true at the first card whose physical/virtual value equals "P"; an empty list gives
     * false.
     */
    public final boolean hasPhysicalCard(List<? extends CreditCard> list) {
        boolean found = false;

        for (CreditCard card : list) if (card.getPhysicalVirtual().equals("P")) return true;

        return found;
    }

    @Override
    public void finishWithRefresh() {
        // Hands the caller RESULT_OK with a "refresh" extra set to true before closing.
        Intent intent = new Intent();
        intent.putExtra("refresh", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBlockCodesResult(BlockCodesResponse blockCodesResponse) {
        // SMS verification opens only when the network manager accepts the response; the
        // response's reference number is passed along.
        if (NetworkManager.getInstance(this).handleResponse(blockCodesResponse, true)) replaceFragmentWithBackStack(SmsVerificationFragment.newInstance(blockCodesResponse.getRefNo()), true);
    }

    @Override
    public void onFragmentViewCreated(BaseFragment fragment) {
        super.onFragmentViewCreated(fragment);
        // For each of the three step fragments, the up arrow follows the fragment's isBackAllowed,
        // and the menu is made invisible while still keeping its layout space.
        if ((fragment instanceof BlockOrReportCardFragment) || (fragment instanceof LostCardBlockFragment) || (fragment instanceof CardResultFragment)) {
            ActionBar titleBar = getSupportActionBar();
            if (titleBar != null) {
                titleBar.setDisplayHomeAsUpEnabled(fragment.isBackAllowed());
            }
            recyclerView.setVisibility(View.INVISIBLE);
        }
    }

    public void handleBlockCodes(BlockCodesResponse blockCodesResponse) {
        showBlockResult(blockCodesResponse);
    }

    @Override
    public void onSuccess(Object response) {
        // The response is cast directly, so any other type throws ClassCastException here.
        handleBlockCodes((BlockCodesResponse) response);
    }

    @Override
    public void onError(String message) {
        // Reuses the result screen with the error text as its first argument and empty result
        // code, titles and product fields.
        replaceFragmentWithBackStack(CardResultFragment.Companion.newInstance(message != null ? message : "", "", "", cardAction, ""), true);
    }

    @Override
    public void onClose() {
        // Same as clearAndFinish: forget the pending action, then close.
        cardAction = null;
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLostCardBinding.inflate(getLayoutInflater());
        RelativeLayout root = binding.getRoot();
        setContentView(root);
        // Sets the menu title through showErrorMessage before the close action and menu list are
        // set up.
        showErrorMessage(getString(R.string.card_lost_title));
        presenter.setCloseAction(true, () -> clearAndFinish(this));
        setupRecyclerView();

        Intent intent = getIntent();
        // The launch intent's "method" extra can preset the action and skip the menu tap; it is
        // null when absent.
        this.cardAction = intent.getStringExtra("method");

        // Runs only on first creation, so a recreated activity does not push the next step a
        // second time over the restored fragments.
        if (savedInstanceState == null) {
            proceedIfEligible();
        }
    }

    @Override
    protected void onResume() {
        // Both analytics events fire on every resume, before super.onResume.
        AnalyticsTracker.logEvent(this, "block_or_report_card", "block_or_report_menu_view");
        Map params = new HashMap();
        params.put("item_name", "lost_or_temp_blocking_credit_card");
        AnalyticsTracker.logScreenEventWithParams(this, "block_or_report_card", "cdp_omc_report_lost_or_block_card", "omc_report_lost_or_block_card_view", params);
        super.onResume();
    }

    @Override
    public void onSubmitUpdate(SubmitUpdateCardBlockCodesModel model) {
        // Pushes the block step with the submitted model, so pressing back returns to the previous
        // step.
        replaceFragmentWithBackStack(LostCardBlockFragment.Companion.newInstance(model), true);
    }
}
