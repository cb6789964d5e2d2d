/*
 * Provides the common base for screens shown by a host context that implements FragmentHost. When
 * the fragment is attached, it takes from that host the fragment tag and any shared data, and it
 * reports view creation and view destruction back to the host. Its title, dismiss, reload, back
 * and status-bar hooks return fixed defaults that subclasses can override. On every resume it
 * compares the pending deep link code from AnalyticsTracker with the fragment's own type, and it
 * clears the code once a matching screen has come up.
 */
package com.valdenix.hcesdk.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.caltania.projectPCL.creditcard.statement.StatementOptionFragment;
import com.caltania.projectPCL.creditcard.statement.StatementOptionFragment2;
import com.caltania.projectPCL.click_to_pay.ClickToPayFragment;
import com.caltania.projectPCL.cnp.CnpCardListFragment;
import com.caltania.projectPCL.creditcard.wewa_mission.MissionMainFragment;
import com.caltania.projectPCL.lost_card.BlockOrReportCardFragment;
import com.caltania.projectPCL.offer_platform.OfferDetailFragment;
import com.caltania.projectPCL.offer_platform.OfferPlatformDetailFragment;
import com.caltania.projectPCL.offer_platform.OfferPlatformFragment2;
import com.caltania.projectPCL.offer_platform.OfferPlatformFragment4;
import com.caltania.projectPCL.oob.OobMethodFragment;
import com.caltania.projectPCL.payment.PaymentNfcSubFragment;
import com.caltania.projectPCL.payment.PaymentCodeSubFragment;
import com.caltania.projectPCL.payment.QrAtmWithdrawFragment;
import com.caltania.projectPCL.payment.new_card.PaymentNewCardSelectFragment;
import com.caltania.projectPCL.world_cup.WorldCupFragment;
import com.caltania.projectPCL.world_cup.WorldCupFragment2;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.creditlimit.CardBalanceTransferFragment;
import com.valdenix.hcesdk.creditlimit.CreditLimitInstantFragment;
import com.valdenix.hcesdk.creditlimit.OverseasAtmFragment;
import com.valdenix.hcesdk.creditlimit.TransactionDetailFragment;
import com.valdenix.hcesdk.documentupload.UploadDocumentFragment;
import com.valdenix.hcesdk.promotion.PromotionFragment;
import com.valdenix.hcesdk.zenvefen.CashAdvanceFormFragment;
import com.valdenix.hcesdk.zenvefen.LineBurnFormFragment;
import com.valdenix.hcesdk.zenvefen.ZenveFenDacFormFragment;
import com.valdenix.hcesdk.repayment.EStatementFragment;
import com.valdenix.hcesdk.repayment.RepaymentFragment;
import com.valdenix.hcesdk.rewards.EntitledRewardsFragment;
import com.valdenix.hcesdk.rewards4.PromotionDetailFragment;
import com.valdenix.hcesdk.password.VerifyPasswordFragment;
import com.valdenix.hcesdk.ui.ToolbarController;
import com.valdenix.hcesdk.dispute.UnauthorizedTransactionFragment;

/**
 * T is the type the host's shared data is cast to; because of erasure the cast in onAttach cannot
 * fail, so a wrong type only shows as a ClassCastException where a subclass reads sharedData as T.
 */
public class BaseFragment<T> extends Fragment implements ToolbarController.ToolbarCloseListener {
    /**
     * Null until onAttach copies it from the host; each new attach reads it again.
     */
    protected String tag;
    protected FragmentHost host;
    /**
     * Set only in onAttach, and only when the host returns non-null, so a later null from the host
     * leaves any earlier value in place.
     */
    protected T sharedData;

    public String getTitle2() {
        return null;
    }

    /**
     * Delegates to getTitle2, so overriding either method changes the title; with no override the
     * title is null.
     */
    public String getTitle() {
        return getTitle2();
    }

    /**
     * A boxed Boolean lets null stand apart from false; the base answer is null.
     */
    public Boolean dismissDialog() {
        return null;
    }

    public Boolean reloadData() {
        return null;
    }

    public boolean isBackAllowed() {
        return true;
    }

    public boolean isStatusBarHidden() {
        return false;
    }

    /**
     * Follows isBackAllowed, so overriding isBackAllowed changes both answers, while overriding
     * this method changes only this one.
     */
    public boolean isBackAllowedByDefault() {
        return isBackAllowed();
    }

    /**
     * The base ignores toolbar close clicks.
     */
    @Override
    public void onCloseClick() {
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // Fails before any field is set, with a message naming the context and the required
        // interface.
        if (!(context instanceof FragmentHost)) {
            throw new RuntimeException(
                context.toString() + " must implement " + FragmentHost.class.getCanonicalName());
        }
        host = (FragmentHost) context;
        tag = host.getFragmentTag();
        Object sharedData = host.getSharedData();
        // A null from the host skips the assignment instead of clearing the field.
        if (sharedData != null) {
            this.sharedData = (T) sharedData;
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the options menu callbacks would not reach the subclasses.
        setHasOptionsMenu(true);
    }

    @Override public void onDestroyView() {
        // The host is notified before the base teardown runs.
        host.onFragmentAttached(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the pending deep link code once the screen it points to is shown.
        String deeplinkCode = AnalyticsTracker.getDeeplinkCode();
        // A null code means nothing is pending; the check is also required because a switch on a
        // null String throws a NullPointerException.
        if (deeplinkCode != null) {
            // Each case names the fragment types that count as reaching that code's screen. If the
            // resumed fragment is none of them, or no case matches the code, the code stays
            // pending for a later resume. Example: with 56200166 pending, resuming a
            // RepaymentFragment clears it, while resuming any other fragment leaves it.
            switch (deeplinkCode) {
                case "12330143":
                    if (this instanceof CashAdvanceFormFragment) AnalyticsTracker.clearDeeplink();
                    break;
                case "49510274":
                    if (this instanceof PromotionDetailFragment) AnalyticsTracker.clearDeeplink();
                    break;
                case "35520110":
                    if (this instanceof EntitledRewardsFragment) AnalyticsTracker.clearDeeplink();
                    break;
                case "31016028":
                    if (this instanceof OobMethodFragment) AnalyticsTracker.clearDeeplink();
                    break;
                case "56200166":
                    if (this instanceof RepaymentFragment) AnalyticsTracker.clearDeeplink();
                    break;
                case "49310179":
                    if (this instanceof LineBurnFormFragment) AnalyticsTracker.clearDeeplink();
                    break;
                // Three different codes share one target type.
                case "94013026":
                case "16011069":
                case "79012047":
                    if (this instanceof BlockOrReportCardFragment) AnalyticsTracker.clearDeeplink();
                    break;
                case "48040362":
                    // Testing through an Object cast keeps this instanceof legal whatever
                    // PaymentNfcSubFragment's relation to BaseFragment;
                    // PaymentNewCardSelectFragment clears this code and also 89040424, 84040271
                    // and 66340126.
                    if (this instanceof PaymentNewCardSelectFragment || ((Object) this) instanceof PaymentNfcSubFragment) AnalyticsTracker.clearDeeplink();
                    break;
                case "89040424":
                    if (this instanceof PaymentNewCardSelectFragment || this instanceof QrAtmWithdrawFragment) AnalyticsTracker.clearDeeplink();
                    break;
                case "84040271":
                    if (this instanceof PaymentNewCardSelectFragment || ((Object) this) instanceof PaymentCodeSubFragment) AnalyticsTracker.clearDeeplink();
                    break;
                // Same condition as 84040271, so both codes clear on the same two screens.
                case "66340126":
                    if (this instanceof PaymentNewCardSelectFragment || ((Object) this) instanceof PaymentCodeSubFragment) AnalyticsTracker.clearDeeplink();
                    break;
                case "58017165":
                    if (this instanceof ClickToPayFragment) AnalyticsTracker.clearDeeplink();
                    break;
                case "63140246":
                case "58130237":
                    if (this instanceof com.valdenix.hcesdk.creditlimit.AccountSummaryFragment) AnalyticsTracker.clearDeeplink();
                    break;
                case "27014094":
                    if (this instanceof UnauthorizedTransactionFragment) AnalyticsTracker.clearDeeplink();
                    break;
                case "74510149":
                    if (this instanceof PromotionFragment) AnalyticsTracker.clearDeeplink();
                    break;
                case "36620189":
                    // PromotionFragment also clears 74510149, so it ends either of the two pending
                    // codes.
                    if (this instanceof OfferDetailFragment||
                            this instanceof OfferPlatformFragment2 ||
                            this instanceof OfferPlatformDetailFragment ||
                            this instanceof PromotionFragment)
                        AnalyticsTracker.clearDeeplink();
                    break;
                case "16610531":
                    if (this instanceof OfferPlatformFragment4) AnalyticsTracker.clearDeeplink();
                    break;
                case "53140181":
                    // CreditLimitFragment clears this code and 46120196, but
                    // CreditLimitInstantFragment clears only this one.
                    if (this instanceof com.valdenix.hcesdk.creditlimit.CreditLimitFragment ||
                            this instanceof CreditLimitInstantFragment) AnalyticsTracker.clearDeeplink();
                    break;
                case "56710189":
                    if (this instanceof MissionMainFragment) AnalyticsTracker.clearDeeplink();
                    break;
                case "24130177":
                    if (this instanceof CardBalanceTransferFragment) AnalyticsTracker.clearDeeplink();
                    break;
                case "53320141":
                    if (this instanceof ZenveFenDacFormFragment) AnalyticsTracker.clearDeeplink();
                    break;
                case "46120196":
                    if (this instanceof com.valdenix.hcesdk.creditlimit.CreditLimitFragment) AnalyticsTracker.clearDeeplink();
                    break;
                case "68150145":
                    if (this instanceof OverseasAtmFragment) AnalyticsTracker.clearDeeplink();
                    break;
                case "85020047":
                    if (this instanceof UploadDocumentFragment) AnalyticsTracker.clearDeeplink();
                    break;
                case "32019031":
                    if (this instanceof StatementOptionFragment ||
                            this instanceof StatementOptionFragment2 ) AnalyticsTracker.clearDeeplink();
                    break;
                case "83015088":
                    if (this instanceof CnpCardListFragment) AnalyticsTracker.clearDeeplink();
                    break;
                case "98210155":
                    if (this instanceof EStatementFragment) AnalyticsTracker.clearDeeplink();
                    break;
                case "94110185":
                    if (this instanceof TransactionDetailFragment) AnalyticsTracker.clearDeeplink();
                    break;
                case "74021029":
                    if (this instanceof VerifyPasswordFragment) AnalyticsTracker.clearDeeplink();
                    break;
                // World Cup
                case "37710328":
                    if (this instanceof WorldCupFragment2||
                            this instanceof WorldCupFragment) AnalyticsTracker.clearDeeplink();
                    break;
            }
        }
    }
    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host is told after the base view setup, once the view exists.
        host.onFragmentViewCreated(this);
    }
}
