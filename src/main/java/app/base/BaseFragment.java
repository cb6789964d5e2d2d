/*
 * Base class for fragments that live inside an activity implementing FragmentHost. It binds to
 * that host on attach and copies the host's title and extra data. It keeps the host's fragment
 * registry in step with the view lifecycle by registering in onViewCreated and unregistering in
 * onDestroyView. Subclasses override the toolbar and layout hooks to change how they are shown.
 * They also inherit an onResume check that clears the AnalyticsTracker deeplink state when a
 * matching screen resumes. The host must be bound before the view callbacks run, and the fragment
 * lifecycle guarantees this because onAttach comes first.
 */
package app.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.dispute.ReportUnauthorizedFragment;
import app.myrewards.entitled.EntitledRewardsFragment;
import app.password.PasswordVerifyFragment;
import app.promotion.PromotionDetailFragment;
import app.ui.ToolbarController;

import balancetransfer.AccountSummaryFragment;
import balancetransfer.CardBalanceTransferFragment;
import balancetransfer.CliHomeFragment;
import balancetransfer.CreditLimitPermFragment;
import balancetransfer.OverseasAtmFragment;
import balancetransfer.StatementInstalmentFragment;
import balancetransfer.TransactionDetailFragment;

import com.caltania.projectPCL.cnp.CnpMenuFragment;
import com.caltania.projectPCL.creditcard.statement.StatementOptionFragment;
import com.caltania.projectPCL.creditcard.statement.StatementOptionFragment2;
import com.caltania.projectPCL.creditcard.wewa_mission.MissionFragment;
import com.caltania.projectPCL.lost_card.LostCardFragment2;
import com.caltania.projectPCL.luckydraw.luckydraw.LuckyDrawFragment;
import com.caltania.projectPCL.luckydraw.luckydraw.LuckyDrawOnboardingFragment;
import com.caltania.projectPCL.offer_platform.OfferPlatformDetailFragment;
import com.caltania.projectPCL.offer_platform.OfferPlatformDetailsFragment;
import com.caltania.projectPCL.offer_platform.OfferPlatformFragment;
import com.caltania.projectPCL.offer_platform.OfferPlatformFragment2;
import com.caltania.projectPCL.oob.OobSettingFragment;
import com.caltania.projectPCL.payment.PaymentAtmSubFragment;
import com.caltania.projectPCL.payment.PaymentCodeSubFragment;
import com.caltania.projectPCL.payment.PaymentNfcSubFragment;
import com.caltania.projectPCL.payment.new_card.NewCardSelectFragment;

import documentupload.UploadDocumentFragment;

import myrewards.MyPromotionsFragment;

import zenvefen.CashAdvanceFragment;
import zenvefen.DacFormFragment;
import zenvefen.LineBurnFormFragment;

import repayment.EStatementFragment;
import repayment.RepaymentFragment;

import app.analytics.AnalyticsTracker;

/**
 * T is the type of the extra data that the host hands over. The host itself is held as a raw
 * FragmentHost.
 */
public class BaseFragment<T> extends Fragment implements ToolbarController.CloseListener {
    /**
     * Set in onAttach and read by the later lifecycle callbacks. It is null before the first
     * attach.
     */
    protected FragmentHost host;
    protected String title;
    /**
     * Keeps its previous value when a later attach finds null extra data, because onAttach only
     * overwrites it with non-null data.
     */
    protected T extraData;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on host having been set in onAttach, which runs before onViewCreated. It is
        // paired with the unregister call in onDestroyView.
        host.registerFragment(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host activity that does not implement FragmentHost fails fast here with a
        // RuntimeException naming the context and the required interface.
        if (context instanceof FragmentHost) {
            host = (FragmentHost) context;
            title = host.getHostTitle();
            // Because of type erasure this cast checks nothing at runtime. A host that returns the
            // wrong type only fails later, where extraData is used as a T.
            T data = (T) host.getExtraData();
            if (data != null) {
                extraData = data;
            }
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement " + FragmentHost.class.getCanonicalName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opts every subclass into options-menu callbacks.
        setHasOptionsMenu(true);
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view is torn down, so the host stops tracking the fragment as
        // soon as its view goes away.
        host.unregisterFragment(this);
        super.onDestroyView();
    }

    /**
     * Empty by default. Subclasses override it to react to the toolbar's close action.
     */
    @Override
    public void onCloseClicked() {

    }

    public String getSubtitle() {
        return null;
    }

    /**
     * Boxed Boolean so the default can be null, which is distinct from both true and false.
     * getShowFooter below follows the same pattern.
     */
    public Boolean getShowHeader() {
        return null;
    }

    public Boolean getShowFooter() {
        return null;
    }

    public boolean isToolbarVisible() {
        return true;
    }

    public boolean isFullScreen() {
        return false;
    }

    /**
     * Follows isToolbarVisible unless overridden, so a subclass that hides its toolbar also
     * reports itself as not visible here.
     */
    public boolean isVisibleOnScreen() {
        return isToolbarVisible();
    }

    @Override
    public void onResume() {
        // Subclasses that override onResume must call super to keep the deeplink check below.
        super.onResume();

        // Calls AnalyticsTracker.resetDeeplinkState() when this fragment is one of the screens for the current code
        String code = AnalyticsTracker.getDeeplinkCode();
        // With no pending code there is nothing to reset.
        if (code == null) {
            return;
        }
        // Each case lists the fragment classes that count as a destination for that code, and the
        // state is reset only when the resuming fragment is one of them. Other screens shown along
        // the way leave the state pending. For example, under code "12330143" a resumed
        // CashAdvanceFragment resets the state, while any other fragment leaves it. Codes that are
        // not listed are ignored.
        switch (code) {
            case "12330143":
                if (this instanceof CashAdvanceFragment) {
                    AnalyticsTracker.resetDeeplinkState();
                }
                break;
            case "24130177":
                if (this instanceof CardBalanceTransferFragment) {
                    AnalyticsTracker.resetDeeplinkState();
                }
                break;
            case "36620189":
                // Widening this to Object lets the instanceof test compile whatever those classes
                // extend. Testing a BaseFragment expression against a type it can never be is a
                // compile error.
                if (((Object) this) instanceof OfferPlatformFragment || ((Object) this) instanceof OfferPlatformDetailFragment
                        || this instanceof OfferPlatformDetailsFragment || this instanceof MyPromotionsFragment) {
                    AnalyticsTracker.resetDeeplinkState();
                }
                break;
            case "35520110":
                if (this instanceof EntitledRewardsFragment) {
                    AnalyticsTracker.resetDeeplinkState();
                }
                break;
            case "94110185":
                if (this instanceof TransactionDetailFragment) {
                    AnalyticsTracker.resetDeeplinkState();
                }
                break;
            case "56200166":
                if (this instanceof RepaymentFragment) {
                    AnalyticsTracker.resetDeeplinkState();
                }
                break;
            case "53140181":
                if (this instanceof CliHomeFragment || this instanceof CreditLimitPermFragment) {
                    AnalyticsTracker.resetDeeplinkState();
                }
                break;
            case "74510149":
                if (this instanceof MyPromotionsFragment) {
                    AnalyticsTracker.resetDeeplinkState();
                }
                break;
            // Several codes fall through to one shared destination test.
            case "94013026":
            case "79012047":
            case "16011069":
                if (this instanceof LostCardFragment2) {
                    AnalyticsTracker.resetDeeplinkState();
                }
                break;
            case "31016028":
                if (this instanceof OobSettingFragment) {
                    AnalyticsTracker.resetDeeplinkState();
                }
                break;
            case "27014094":
                if (this instanceof ReportUnauthorizedFragment) {
                    AnalyticsTracker.resetDeeplinkState();
                }
                break;
            case "85020047":
                if (this instanceof UploadDocumentFragment) {
                    AnalyticsTracker.resetDeeplinkState();
                }
                break;
            case "56710189":
                if (this instanceof MissionFragment) {
                    AnalyticsTracker.resetDeeplinkState();
                }
                break;
            case "74021029":
                if (this instanceof PasswordVerifyFragment) {
                    AnalyticsTracker.resetDeeplinkState();
                }
                break;
            case "81710237":
                if (this instanceof LuckyDrawOnboardingFragment || this instanceof LuckyDrawFragment) {
                    AnalyticsTracker.resetDeeplinkState();
                }
                break;
            case "48040362":
                // NewCardSelectFragment counts as a destination for each of these payment codes,
                // alongside the specific payment screen.
                if (this instanceof NewCardSelectFragment || this instanceof PaymentNfcSubFragment) {
                    AnalyticsTracker.resetDeeplinkState();
                }
                break;
            case "89040424":
                if (this instanceof NewCardSelectFragment || this instanceof PaymentAtmSubFragment) {
                    AnalyticsTracker.resetDeeplinkState();
                }
                break;
            case "84040271":
                if (this instanceof NewCardSelectFragment || this instanceof PaymentCodeSubFragment) {
                    AnalyticsTracker.resetDeeplinkState();
                }
                break;
            case "66340126":
                if (this instanceof NewCardSelectFragment || this instanceof PaymentCodeSubFragment) {
                    AnalyticsTracker.resetDeeplinkState();
                }
                break;
            case "49510274":
                if (this instanceof PromotionDetailFragment) {
                    AnalyticsTracker.resetDeeplinkState();
                }
                break;
            case "53320141":
                if (this instanceof DacFormFragment) {
                    AnalyticsTracker.resetDeeplinkState();
                }
                break;
            case "49310179":
                if (this instanceof LineBurnFormFragment) {
                    AnalyticsTracker.resetDeeplinkState();
                }
                break;
            case "16610531":
                if (((Object) this) instanceof OfferPlatformFragment2) {
                    AnalyticsTracker.resetDeeplinkState();
                }
                break;
            case "83015088":
                if (this instanceof CnpMenuFragment) {
                    AnalyticsTracker.resetDeeplinkState();
                }
                break;
            case "98210155":
                if (this instanceof EStatementFragment) {
                    AnalyticsTracker.resetDeeplinkState();
                }
                break;
            case "46120196":
                if (this instanceof StatementInstalmentFragment) {
                    AnalyticsTracker.resetDeeplinkState();
                }
                break;
            case "32019031":
                if (((Object) this) instanceof StatementOptionFragment || ((Object) this) instanceof StatementOptionFragment2) {
                    AnalyticsTracker.resetDeeplinkState();
                }
                break;
            case "68150145":
                if (this instanceof OverseasAtmFragment) {
                    AnalyticsTracker.resetDeeplinkState();
                }
                break;
            case "58130237":
            case "63140246":
                if (this instanceof AccountSummaryFragment) {
                    AnalyticsTracker.resetDeeplinkState();
                }
                break;
        }
    }
}
