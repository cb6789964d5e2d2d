package com.caltania.projectPCL.creditcard.accountsummary.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.nfc.NfcAdapter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import balancetransfer.AccountSummaryRetryFragment;
import balancetransfer.AccountSummaryView;
import balancetransfer.BalanceTransferFragment;
import balancetransfer.BalanceTransferOtpFragment;
import balancetransfer.BalanceTransferResultFragment;
import balancetransfer.CardBalanceTransferFragment;
import balancetransfer.CliHomeFragment;
import balancetransfer.CliInstantDoneFragment;
import balancetransfer.CreditLimitIncreaseDoneFragment;
import balancetransfer.CreditLimitPermFragment;
import balancetransfer.CreditLimitTempConfirmFragment;
import balancetransfer.CreditLimitTempDoneFragment;
import balancetransfer.HotlineFragment;
import balancetransfer.IncomeProofUploadFragment;
import balancetransfer.InstalmentConfirmFragment;
import balancetransfer.InstalmentConfirmationFragment;
import balancetransfer.InstalmentDoneFragment;
import balancetransfer.MobileBankingFragment;
import balancetransfer.OverseasAtmConfirmFragment;
import balancetransfer.OverseasAtmDoneFragment;
import balancetransfer.OverseasAtmFragment;
import balancetransfer.PermCliConfirmFragment;
import balancetransfer.StatementInstalmentFragment;
import balancetransfer.StatementInstalmentFragment2;
import balancetransfer.TempLimitFormFragment;
import balancetransfer.TermsFragment;
import balancetransfer.TransactionDetailFragment;
import balancetransfer.TransactionInstalmentFragment;
import balancetransfer.UploadDoneFragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Code;
import com.caltania.projectPCL.cms.models.Terms;
import com.caltania.projectPCL.cnp.CNPActivity;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.common.views.PclBottomMenu;
import com.caltania.projectPCL.common.views.PclBottomMenu.Tab;
import com.caltania.projectPCL.common.views.PclBottomMenu.CampaignType;
import com.caltania.projectPCL.common.views.PclScrollView;
import com.caltania.projectPCL.common.views.component.fab.FABManager;
import com.caltania.projectPCL.common.views.component.fab.OmniChannelFAB;
import com.caltania.projectPCL.common.views.component.fab.ShakeShakeFAB;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CardBTForm;
import com.caltania.projectPCL.creditcard.accountsummary.models.ContactInfo;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCardTransaction;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditLimitIncreaseForm;
import com.caltania.projectPCL.creditcard.accountsummary.models.Instalment;
import com.caltania.projectPCL.creditcard.accountsummary.models.OverseasATMForm;
import com.caltania.projectPCL.creditcard.accountsummary.models.PersonalCreditCards;
import com.caltania.projectPCL.creditcard.accountsummary.views.PclViewPager;
import com.caltania.projectPCL.creditcard.activation.CardActivationActivity;
import com.caltania.projectPCL.creditcard.branchnetwork.BranchNetworkActivity;
import com.caltania.projectPCL.creditcard.newapplication.fragments.NewApplicationActivity;
import com.caltania.projectPCL.creditcard.zenvefen.models.DACForm;
import com.caltania.projectPCL.creditcard.zenvefen.models.LineBurnForm;
import com.caltania.projectPCL.creditcard.zenvefen.models.cashadvance.CashAdvanceForm;
import com.caltania.projectPCL.creditcard.zenvefen.models.cashadvance.CashAdvanceResponse;
import com.caltania.projectPCL.creditcard.report_unauthorized_transaction.ReportUnauthorizedTransactionActivity;
import com.caltania.projectPCL.creditcard.singledoc.SingleDocActivity;
import com.caltania.projectPCL.creditcard.statement.StatementOptionActivity;
import com.caltania.projectPCL.creditcard.virtual_card.VirtualCardActivationActivity;
import com.caltania.projectPCL.creditcard.wewa_mission.WewaMissionActivity;
import com.caltania.projectPCL.creditcard.wewa_mission.models.MissionGroup;
import com.caltania.projectPCL.creditcard.wewa_mission.models.MissionSummary;
import com.caltania.projectPCL.creditcard.wewa_mission.models.MonthlyMissionItem;
import com.caltania.projectPCL.customer_notice.CustomerNoticeListActivity;
import com.caltania.projectPCL.customer_notice.CustomerNoticeManager;
import com.caltania.projectPCL.eform.EformActivity;
import com.caltania.projectPCL.eform.models.EformItem;
import com.caltania.projectPCL.login.models.RegistrationResponse;
import com.caltania.projectPCL.lost_card.LostCardActivity;
import com.caltania.projectPCL.luckydraw.luckydraw.LuckyDrawGameActivity;
import com.caltania.projectPCL.main.MainApplication;
import com.caltania.projectPCL.main.SplashActivity;
import com.caltania.projectPCL.offer_platform.OfferPlatformActivity;
import com.caltania.projectPCL.oob.OOBConfirmActivity;
import com.caltania.projectPCL.oob.OOBSettingActivity;
import com.caltania.projectPCL.payment.PaymentActivity;
import com.caltania.projectPCL.payment.models.Payment;
import com.caltania.projectPCL.payment.new_card.PaymentNewCardActivity;
import com.caltania.projectPCL.payment.new_card.PaymentNewCardNoticeActivity;
import com.caltania.projectPCL.settings.SettingsActivity;
import com.caltania.projectPCL.wewa_category.WewaCategorySettingActivity;

import app.creditcard.ui.CreditCardPagerAdapter;
import app.creditcard.ui.MissionItemListener;
import app.creditcard.ui.MissionSummaryAdapter;
import auth.OmniChannel;
import app.base.BaseFragment;
import app.base.PclBaseActivity;
import app.branch.BranchNetworkFragment;
import app.cms.CmsCache;
import app.util.AppUtils;
import app.util.BitmapUtils;
import app.util.DebugLog;
import app.util.DeepLinkManager;
import app.post.matching.PostCardMatcher;
import app.menu.MenuClickListener;
import app.menu.NavMenuItem;
import app.menu.NavMenuAdapter;
import mission.MissionViewModel;
import app.network.EncryptedJsonRequest;
import app.network.NetworkManager;
import zenvefen.CashAdvanceConfirmFragment;
import zenvefen.CashAdvanceFragment;
import zenvefen.DacFormFragment;
import zenvefen.DialACheckFragment;
import zenvefen.LineBurnConfirmFragment;
import zenvefen.LineBurnFormFragment;
import zenvefen.OtpVerificationFragment;
import zenvefen.ZenveFenDoneFragment;
import zenvefen.ZenveFenHomeFragment;
import zenvefen.RegistrationFailFragment;
import repayment.BarcodeBitmapSource;
import repayment.EStatementFragment;
import repayment.Repayment711Fragment;
import repayment.RepaymentFpsFragment;
import com.valdenix.hcesdk.ui.IdleTimer;
import app.analytics.AnalyticsTracker;
import app.analytics.PrefsUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the AccountSummaryView for its child fragments, the tab listener of PclBottomMenu, the
 * barcode bitmap source from the repayment package and the listener for customer notice fetches.
 */
public class MobileBankingActivity extends PclBaseActivity<AccountSummaryView> implements AccountSummaryView, PclBottomMenu.OnTabSelectedListener, BarcodeBitmapSource, CustomerNoticeManager.FetchListener {

    // Navigation view components
    private NavMenuAdapter navAdapter;

    /**
     * Holds the navigation menu list; handleDeepLink and handleNavIntent close it before
     * navigating, and onBackPressed closes it before any back-stack step.
     */
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Chooses between the hamburger icon that toggles the drawer (true) and an up arrow that calls
     * onBackPressed (false); registerFragment flips it as fragments change and updateDrawerIcon
     * applies it.
     */
    private boolean drawerIndicatorEnabled = true;

    private FrameLayout rootLayout;
    /**
     * Card header pager; its selected position is written into AccountSummary as the current card
     * index, which the eligibility checks in this class read through getCurrentCard.
     */
    private PclViewPager cardViewPager;
    private GestureDetectorCompat leftGestureDetector;
    private GestureDetectorCompat rightGestureDetector;
    /**
     * Arrow overlays over the pager; they start invisible and only updateCardNavArrows makes them
     * visible.
     */
    private ImageView cardNavLeft;
    private ImageView cardNavRight;
    private PclBottomMenu bottomMenu;
    /**
     * Height of the bottom navigation in pixels, read once in onCreate; registerFragment uses it
     * as the root layout's bottom padding only while the account summary fragment is registered,
     * so that content stays clear of the menu.
     */
    private int bottomNavHeight;

    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbar;

    /**
     * Host of the shake and omni-channel floating buttons; card responses and tab changes set the
     * shake button's visibility through it.
     */
    private FABManager fabManager;
    /**
     * Null until setupMissionBottomSheet runs; showEmptyState, showProgressDialog and
     * showMissionSheet return early while it is null.
     */
    private LinearLayout missionBottomSheet;

    /**
     * Session timer taken from MainApplication and started in onCreate; onDestroy cancels it.
     */
    private IdleTimer mainAppTimer;

    // For initial page's card pager
    private CreditCardPagerAdapter cardPagerAdapter;

    // Current tab position
    private int currentTabIndex = 0;

    /**
     * Created in setupMissionBottomSheet only when missions are on and the active program id
     * passes its checks; every later use outside that method checks it for null first.
     */
    private MissionViewModel missionViewModel;

    /**
     * Null on devices without NFC; both the HCE dialog after a load and the NFC branch of
     * openPaymentFor require it.
     */
    private NfcAdapter nfcAdapter = null;
    /**
     * Recomputed by each card response: true only when the load succeeds and every returned card
     * asks for the HCE dialog.
     */
    private Boolean showHceDialog = false;
    /**
     * Turned false by a load that contains a virtual card which still needs activation and allows
     * it; the HCE dialog is shown only while this stays true.
     */
    private Boolean hceDialogEligible = true;

    /**
     * Handles the link DeepLinkManager holds for the current intent; loadCreditCards calls it when
     * the intent has no deepLink extra, and onNewIntent calls it directly.
     */
    private void handleStoredDeepLink() {
        String deepLink = DeepLinkManager.getIntentDataString();
        handleDeepLink(deepLink);
    }

    /**
     * Routes a deep link by its last path segment once cards are loaded. Each case opens another
     * activity, moves the pager and bottom tab and then asks the account summary fragment for a
     * sub-screen, or pushes a fragment; unknown segments do nothing. The stored link is cleared at
     * the end whichever case ran.
     */
    private void handleDeepLink(String deepLink) {
        String linkType = DeepLinkManager.getLastPathSegmentOfUrl(deepLink);
        // Card identifiers are upper-cased, while findCardIndex compares them with case-sensitive
        // equals against each card's fields. These three values and chat_channel feed the
        // card-selector decision below.
        String prodCode = DeepLinkManager.getQueryParamOfUrl(deepLink, "PROD_CODE").toUpperCase();
        String ccType = DeepLinkManager.getQueryParamOfUrl(deepLink, "CC_TYPE").toUpperCase();
        String virt = DeepLinkManager.getQueryParamOfUrl(deepLink, "VIRT").toUpperCase();
        String authTxnId = DeepLinkManager.getQueryParamOfUrl(deepLink, "authTxnId");
        String transactionRef = DeepLinkManager.getQueryParamOfUrl(deepLink, "transactionRef");
        String ccPromo = DeepLinkManager.getQueryParamOfUrl(deepLink, "CC_PROMO");
        String chatChannel = DeepLinkManager.getQueryParamOfUrl(deepLink, "chat_channel");

        // An empty segment returns before clearIntent, so the stored link is kept for a later
        // call.
        if (linkType.isEmpty()) return;

        // The drawer is closed before any navigation so the destination is not left behind it.
        drawerLayout.closeDrawer(GravityCompat.START);

        // without a card in the link, the card selector may take over the navigation
        boolean handledByCardSelector = prodCode.isEmpty() && ccType.isEmpty() && virt.isEmpty()
                && !chatChannel.isEmpty() && selectCardForAction(linkType);

        // selectCardForAction runs only when all three card parameters are empty and chat_channel
        // is present, since && stops at the first false operand. When it reports the type as
        // supported, the whole switch is skipped and the card-specific work happens in
        // navigateForCard, either at once for a single eligible card or after the selector
        // returns.
        if (!handledByCardSelector) {
            switch (linkType) {
                case "20000438":
                    startActivity(new Intent(this, CardActivationActivity.class));
                    break;
                case "12000378":
                    showBranchNetwork();
                    break;
                case "12330143": {
                    // getCardPagerIndex yields 0 when no card matches, so a link with unknown card
                    // codes lands on the first card. Moving the pager fires onPageSelected, which
                    // updates AccountSummary's current card index before the tab and sub-screen
                    // are chosen.
                    cardViewPager.setCurrentItem(getCardPagerIndex(prodCode, ccType, virt));
                    bottomMenu.setItemSelected(Tab.Installment);
                    MobileBankingFragment fragment = getAccountSummaryFragment();
                    // getAccountSummaryFragment returns null when no fragment with its tag exists;
                    // the tab still changes but no sub-screen opens.
                    if (fragment != null) {
                        fragment.handleMenuAction(CampaignType.ZenveFenCA, "");
                    }
                    break;
                }
                case "83015088":
                    openCnp();
                    break;
                case "46120196":
                    cardViewPager.setCurrentItem(getCardPagerIndex(prodCode, ccType, virt));
                    showStatementInstalment();
                    break;
                case "38020185":
                    // super.getClass() returns the runtime class, the same as getClass(), and is
                    // passed with the full link to the omni-channel entry.
                    OmniChannel.INSTANCE.openFromDeeplink((Class) super.getClass(), this, deepLink);
                    break;
                case "75000258":
                    startActivity(new Intent(this, NewApplicationActivity.class));
                    break;
                case "63140246":
                    bottomMenu.setItemSelected(Tab.AccountSummary);
                    // showProgressDialog half-expands the mission sheet when missions are enabled
                    // globally and for the cards; otherwise it drops the pending link.
                    showProgressDialog();
                    break;
                case "84018061": {
                    Intent openContactFormIntent = new Intent(this, EformActivity.class);
                    openContactFormIntent.putExtra("PARAM_FORM_METHOD", EformItem.FormItemId.CHANGE_CONTACT.name());
                    // Eform results come back under request 1009, whose only effect in
                    // onActivityResult is refreshing the navigation menu.
                    startActivityForResult(openContactFormIntent, 1009);
                    break;
                }
                case "84040271":
                    // openNotice passes the payment method to openPaymentFor with no preselected
                    // card number.
                    openNotice("QR");
                    break;
                case "42610678":
                case "23610316":
                case "78610293":
                case "16610531":
                // Five segments share this branch, and the segment itself is passed on as the
                // offer category code.
                case "53610435": {
                    Intent offerIntent = new Intent(this, OfferPlatformActivity.class);
                    offerIntent.putExtra("cateCode", linkType);
                    // Offer screens report under 1004; a welcomeOffer result there switches to the
                    // reward tab's promotion view, then the navigation menu is refreshed.
                    startActivityForResult(offerIntent, 1004);
                    break;
                }
                case "26610782": {
                    Intent offerIntent = new Intent(this, OfferPlatformActivity.class);
                    // This offer link reads CATEGORY through DeepLinkManager.getQueryParam instead
                    // of parsing the deepLink string like the parameters above.
                    offerIntent.putExtra("tabCategoryCode", DeepLinkManager.getQueryParam("CATEGORY"));
                    startActivityForResult(offerIntent, 1004);
                    break;
                }
                case "68150145":
                    cardViewPager.setCurrentItem(getCardPagerIndex(prodCode, ccType, virt));
                    bottomMenu.setItemSelected(Tab.AccountSummary);
                    showOverseasAtm();
                    break;
                case "89040424":
                    openNotice("ATM");
                    break;
                case "27014094":
                    startActivity(new Intent(this, ReportUnauthorizedTransactionActivity.class));
                    break;
                case "56010143":
                    // Lost card results use request 1007, which reloads cards when the result
                    // carries refresh set to true.
                    startActivityForResult(new Intent(this, LostCardActivity.class), 1007);
                    break;
                case "48040362":
                    openNotice("NFC");
                    break;
                case "85020047":
                    startActivity(new Intent(this, SingleDocActivity.class));
                    break;
                case "56200166":
                    bottomMenu.setItemSelected(Tab.Repayment);
                    break;
                case "35520110": {
                    bottomMenu.setItemSelected(Tab.Reward);
                    MobileBankingFragment fragment = getAccountSummaryFragment();
                    if (fragment != null) {
                        fragment.handleMenuAction(CampaignType.RewardEntitled, "");
                    }
                    break;
                }
                case "35520210": {
                    bottomMenu.setItemSelected(Tab.Reward);
                    MobileBankingFragment fragment = getAccountSummaryFragment();
                    if (fragment != null) {
                        fragment.handleMenuAction(CampaignType.RewardEntitledStartPreward, "");
                    }
                    break;
                }
                case "35520310": {
                    bottomMenu.setItemSelected(Tab.Reward);
                    MobileBankingFragment fragment = getAccountSummaryFragment();
                    if (fragment != null) {
                        fragment.handleMenuAction(CampaignType.RewardEntitledStartWeward, "");
                    }
                    break;
                }
                case "85100194":
                    bottomMenu.setItemSelected(Tab.AccountSummary);
                    break;
                case "56710189":
                    bottomMenu.setItemSelected(Tab.AccountSummary);
                    // showEmptyState fully expands the mission sheet and marks the expansion as
                    // automatic through missionAutoOpened.
                    showEmptyState();
                    break;
                case "98210155":
                    cardViewPager.setCurrentItem(getCardPagerIndex(prodCode, ccType, virt));
                    bottomMenu.setItemSelected(Tab.Repayment);
                    // showSuccess opens the e-statement screen only if the current card has
                    // statements; otherwise the pending link is dropped.
                    showSuccess();
                    break;
                case "69610146":
                case "36620189": {
                    Intent offerIntent = new Intent(this, OfferPlatformActivity.class);
                    offerIntent.putExtra("promotionCode", ccPromo);
                    startActivityForResult(offerIntent, 1004);
                    break;
                }
                case "31016028":
                    startActivity(new Intent(this, OOBSettingActivity.class));
                    break;
                case "93140357":
                    startActivity(new Intent(this, WewaCategorySettingActivity.class));
                    break;
                case "94013026": {
                    Intent lostCardIntent = new Intent(this, LostCardActivity.class);
                    // The method extra selects the lost card flow; the three lost card segments
                    // send "U", "L" or "B", and the plain lost card case sends none.
                    lostCardIntent.putExtra("method", "U");
                    startActivityForResult(lostCardIntent, 1007);
                    break;
                }
                case "49001025": {
                    Intent noticeIntent = new Intent(this, CustomerNoticeListActivity.class);
                    // The whole link is handed to the notice list screen to interpret.
                    noticeIntent.putExtra("deeplink", deepLink);
                    startActivity(noticeIntent);
                    break;
                }
                case "94110185":
                    // Looks the transaction up by authorization id, then by reference; a match on
                    // another card also moves the pager to that card.
                    openTransactionDetail(authTxnId, transactionRef);
                    break;
                case "81710237":
                    bottomMenu.setItemSelected(Tab.AccountSummary);
                    showLuckyDraw();
                    break;
                case "49310179": {
                    cardViewPager.setCurrentItem(getCardPagerIndex(prodCode, ccType, virt));
                    bottomMenu.setItemSelected(Tab.Installment);
                    MobileBankingFragment fragment = getAccountSummaryFragment();
                    if (fragment != null) {
                        fragment.handleMenuAction(CampaignType.ZenveFenLL, "");
                    }
                    break;
                }
                case "49510274":
                case "74510149":
                    // Both segments open the reward tab's promotion view with the CC_PROMO value.
                    openRewardPromotion(ccPromo);
                    break;
                case "11017075": {
                    Intent openDDAFormIntent = new Intent(this, EformActivity.class);
                    openDDAFormIntent.putExtra("PARAM_FORM_METHOD", EformItem.FormItemId.CHANGE_DDA.name());
                    startActivityForResult(openDDAFormIntent, 1009);
                    break;
                }
                case "32019031": {
                    Intent openStatementFormIntent = new Intent(this, EformActivity.class);
                    openStatementFormIntent.putExtra("PARAM_FORM_METHOD", EformItem.FormItemId.CHANGE_STATEMENT.name());
                    startActivityForResult(openStatementFormIntent, 1009);
                    break;
                }
                case "24130177":
                    cardViewPager.setCurrentItem(getCardPagerIndex(prodCode, ccType, virt));
                    openHome();
                    break;
                case "16011069": {
                    Intent lostCardIntent = new Intent(this, LostCardActivity.class);
                    lostCardIntent.putExtra("method", "L");
                    startActivityForResult(lostCardIntent, 1007);
                    break;
                }
                case "53140181":
                    cardViewPager.setCurrentItem(getCardPagerIndex(prodCode, ccType, virt));
                    showCardSummary();
                    break;
                case "74021029": {
                    Intent navToIntent = new Intent(this, SettingsActivity.class);
                    navToIntent.putExtra("PARAM_REQUEST_METHOD", "PARAM_RESET_PASSWORD");
                    // Settings results return under 1001, where restart recreates this activity
                    // and refresh reloads cards.
                    startActivityForResult(navToIntent, 1001);
                    break;
                }
                case "53320141": {
                    cardViewPager.setCurrentItem(getCardPagerIndex(prodCode, ccType, virt));
                    bottomMenu.setItemSelected(Tab.Installment);
                    MobileBankingFragment fragment = getAccountSummaryFragment();
                    if (fragment != null) {
                        fragment.handleMenuAction(CampaignType.ZenveFenDAC, "");
                    }
                    break;
                }
                case "58130237":
                    bottomMenu.setItemSelected(Tab.AccountSummary);
                    break;
                case "66340126":
                    // goBack opens the payment flow with an empty method and no preselected card.
                    goBack();
                    break;
                case "79012047": {
                    Intent lostCardIntent = new Intent(this, LostCardActivity.class);
                    lostCardIntent.putExtra("method", "B");
                    startActivityForResult(lostCardIntent, 1007);
                    break;
                }
                case "61999953": {
                    Intent openOobAuthorizationIntent = new Intent(this, OOBConfirmActivity.class);
                    // The transaction id is read through DeepLinkManager.getQueryParam, not from
                    // the parameters parsed at the top of this method.
                    openOobAuthorizationIntent.putExtra("txnId", DeepLinkManager.getQueryParam("txnId"));
                    startActivity(openOobAuthorizationIntent);
                    break;
                }
                default:
                    break;
            }
        }

        // Clearing here keeps a later onNewIntent or card reload from replaying the same link;
        // this is why navigateForCard reads the link from AnalyticsTracker instead of
        // DeepLinkManager.
        DeepLinkManager.clearIntent();
    }

    /**
     * Finishes a card-specific deep link once a card is known. The card is either the only
     * eligible one from selectCardForAction or the one returned by the card selector (request
     * 1011). The destination is read from AnalyticsTracker's pending link, because handleDeepLink
     * has already called DeepLinkManager.clearIntent() by the time the selector returns. Nothing happens
     * without a pending link or a card.
     */
    private void navigateForCard(CreditCard selectedCard) {
        // Example: a link ending in 68150145 with two cards allowed to change overseas ATM status
        // goes to the selector; when the user picks the second card, findCardIndex finds its pager
        // position, the account summary tab is selected, and showOverseasAtm checks that card's
        // permission before pushing the form.
        if (!AnalyticsTracker.getDeeplinkUrl().isEmpty() && selectedCard != null) {
            int cardIndex;
            String linkType = DeepLinkManager.getLastPathSegmentOfUrl(AnalyticsTracker.getDeeplinkUrl());
            switch (linkType) {
                case "12330143": {
                    // Unlike getCardPagerIndex, the card's own physical/virtual code is used as it
                    // is, with no mapping from "Y" to "V".
                    cardIndex = findCardIndex(selectedCard.getProductCode(), selectedCard.getCardType(), selectedCard.getPhysicalVirtual());
                    cardViewPager.setCurrentItem(cardIndex);
                    bottomMenu.setItemSelected(Tab.Installment);
                    MobileBankingFragment fragment = getAccountSummaryFragment();
                    if (fragment != null) {
                        fragment.handleMenuAction(CampaignType.ZenveFenCA, "");
                    }
                    break;
                }
                case "46120196":
                    cardIndex = findCardIndex(selectedCard.getProductCode(), selectedCard.getCardType(), selectedCard.getPhysicalVirtual());
                    cardViewPager.setCurrentItem(cardIndex);
                    showStatementInstalment();
                    break;
                case "84040271":
                    // The payment links pass the chosen card number to the payment screen as
                    // selectedCardNo instead of moving the pager.
                    openPaymentFor("QR", selectedCard.getCardNo().toString());
                    break;
                case "68150145":
                    cardIndex = findCardIndex(selectedCard.getProductCode(), selectedCard.getCardType(), selectedCard.getPhysicalVirtual());
                    cardViewPager.setCurrentItem(cardIndex);
                    bottomMenu.setItemSelected(Tab.AccountSummary);
                    showOverseasAtm();
                    break;
                case "89040424":
                    openPaymentFor("ATM", selectedCard.getCardNo().toString());
                    break;
                case "48040362":
                    openPaymentFor("NFC", selectedCard.getCardNo().toString());
                    break;
                case "56200166":
                    cardIndex = findCardIndex(selectedCard.getProductCode(), selectedCard.getCardType(), selectedCard.getPhysicalVirtual());
                    cardViewPager.setCurrentItem(cardIndex);
                    bottomMenu.setItemSelected(Tab.Repayment);
                    break;
                case "85100194":
                    cardIndex = findCardIndex(selectedCard.getProductCode(), selectedCard.getCardType(), selectedCard.getPhysicalVirtual());
                    cardViewPager.setCurrentItem(cardIndex);
                    bottomMenu.setItemSelected(Tab.AccountSummary);
                    break;
                case "98210155":
                    cardIndex = findCardIndex(selectedCard.getProductCode(), selectedCard.getCardType(), selectedCard.getPhysicalVirtual());
                    cardViewPager.setCurrentItem(cardIndex);
                    bottomMenu.setItemSelected(Tab.Repayment);
                    showSuccess();
                    break;
                case "94110185": {
                    cardIndex = findCardIndex(selectedCard.getProductCode(), selectedCard.getCardType(), selectedCard.getPhysicalVirtual());
                    cardViewPager.setCurrentItem(cardIndex);
                    bottomMenu.setItemSelected(Tab.AccountSummary);
                    MobileBankingFragment fragment = getAccountSummaryFragment();
                    if (fragment != null) {
                        // For this segment only the account summary tab is refreshed; the
                        // transaction detail itself is not opened here.
                        fragment.refreshAccountSummaryTab();
                    }
                    break;
                }
                case "49310179": {
                    cardIndex = findCardIndex(selectedCard.getProductCode(), selectedCard.getCardType(), selectedCard.getPhysicalVirtual());
                    cardViewPager.setCurrentItem(cardIndex);
                    bottomMenu.setItemSelected(Tab.Installment);
                    MobileBankingFragment fragment = getAccountSummaryFragment();
                    if (fragment != null) {
                        fragment.handleMenuAction(CampaignType.ZenveFenLL, "");
                    }
                    break;
                }
                case "24130177":
                    cardIndex = findCardIndex(selectedCard.getProductCode(), selectedCard.getCardType(), selectedCard.getPhysicalVirtual());
                    cardViewPager.setCurrentItem(cardIndex);
                    openHome();
                    break;
                case "53140181":
                    cardIndex = findCardIndex(selectedCard.getProductCode(), selectedCard.getCardType(), selectedCard.getPhysicalVirtual());
                    cardViewPager.setCurrentItem(cardIndex);
                    showCardSummary();
                    break;
                case "53320141": {
                    cardIndex = findCardIndex(selectedCard.getProductCode(), selectedCard.getCardType(), selectedCard.getPhysicalVirtual());
                    cardViewPager.setCurrentItem(cardIndex);
                    bottomMenu.setItemSelected(Tab.Installment);
                    MobileBankingFragment fragment = getAccountSummaryFragment();
                    if (fragment != null) {
                        fragment.handleMenuAction(CampaignType.ZenveFenDAC, "");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Same reward tab sequence as the reward cases in handleDeepLink, passing the promotion code
     * to the fragment.
     */
    private void openRewardPromotion(String promotionCode) {
        bottomMenu.setItemSelected(Tab.Reward);
        MobileBankingFragment fragment = getAccountSummaryFragment();
        if (fragment != null) {
            fragment.handleMenuAction(CampaignType.RewardPromotion, promotionCode);
        }
    }

    private void openTransactionDetail(String authTxnId, String transactionRef) {
        // The authorization id is tried first; the reference is used only when that finds nothing,
        // which includes an empty authorization id.
        CreditCardTransaction transaction = findTransactionById(authTxnId, true);
        if (transaction == null) {
            transaction = findTransactionById(transactionRef, false);
        }
        if (transaction != null) {
            // true tells the detail screen it was opened from a deep link.
            showTransactionDetail(transaction, true);
        } else if (!DeepLinkManager.getLastPathSegment().isEmpty()
                && DeepLinkManager.getLastPathSegment().equalsIgnoreCase("94110185")) {
            // Reached when neither id matched and the stored link's last segment is the
            // transaction link; the pending AnalyticsTracker link is then dropped.
            AnalyticsTracker.clearDeeplinkUrl();
        }
    }

    /**
     * Collects the card numbers eligible for a deep link type, then navigates at once, opens the
     * card selector or drops the link. Returns whether the type is one of the card-specific ones,
     * even when no card qualified, which tells handleDeepLink to skip its own switch. Example:
     * segment 53140181 with cards A and B where only B allows cli gives [B], so navigateForCard(B)
     * runs and true is returned.
     */
    private boolean selectCardForAction(String linkType) {
        // The default title doubles as a marker: only types outside the switch leave it unchanged,
        // which decides below whether the link is dropped.
        String title = getString(R.string.card_selector_title);
        ArrayList<String> cardNos = new ArrayList<>();
        PersonalCreditCards personalCreditCards = AccountSummary.getInstance(this).getPersonalCreditCards();
        boolean supported = false;
        // Without loaded card data nothing is collected and false is returned, so handleDeepLink's
        // switch handles the link itself.
        if (personalCreditCards != null
                && AccountSummary.getInstance(this).getPersonalCreditCards().getCreditCards() != null) {
            switch (linkType) {
                case "12330143":
                    title = getString(R.string.mobilebanking_actionbar_zenveFen_cashAdvance);
                    for (CreditCard card : AccountSummary.getInstance(this).getPersonalCreditCards().getCreditCards()) {
                        // Boolean.TRUE.equals treats a null permission as not allowed.
                        if (Boolean.TRUE.equals(card.getPermissions().getCashAdvanceAllowed())) {
                            cardNos.add(card.getCardNo().toString());
                        }
                    }
                    supported = true;
                    break;
                case "46120196":
                    title = getString(R.string.mobilebanking_actionbar_statement_instalment);
                    for (CreditCard card : AccountSummary.getInstance(this).getPersonalCreditCards().getCreditCards()) {
                        if (Boolean.TRUE.equals(card.getPermissions().getStatementInstalmentAllowed())) {
                            cardNos.add(card.getCardNo().toString());
                        }
                    }
                    supported = true;
                    break;
                case "84040271":
                    title = getString(R.string.hce_title);
                    // The QR, ATM and NFC types also require the account-level payment PIN
                    // indicator; without it the list stays empty and the link is dropped below.
                    if (Boolean.TRUE.equals(AccountSummary.getInstance(this).getPersonalCreditCards().getPaymentPinInd())) {
                        for (CreditCard card : AccountSummary.getInstance(this).getPersonalCreditCards().getCreditCards()) {
                            if (card.getUpiQrPaymentProvisioned() && card.getPermissions().getUpiQrPaymentAllowed()) {
                                cardNos.add(card.getCardNo().toString());
                            }
                        }
                    }
                    supported = true;
                    break;
                case "68150145":
                    title = getString(R.string.mobilebanking_actionbar_overseas);
                    for (CreditCard card : AccountSummary.getInstance(this).getPersonalCreditCards().getCreditCards()) {
                        if (Boolean.TRUE.equals(card.getPermissions().getChangeOverseasAtmStatusAllowed())) {
                            cardNos.add(card.getCardNo().toString());
                        }
                    }
                    supported = true;
                    break;
                case "89040424":
                    title = getString(R.string.hce_title);
                    if (Boolean.TRUE.equals(AccountSummary.getInstance(this).getPersonalCreditCards().getPaymentPinInd())) {
                        for (CreditCard card : AccountSummary.getInstance(this).getPersonalCreditCards().getCreditCards()) {
                            if (card.getUpiQrPaymentProvisioned() && card.getPermissions().getUpiQrAtmAllowed()) {
                                cardNos.add(card.getCardNo().toString());
                            }
                        }
                    }
                    supported = true;
                    break;
                case "48040362":
                    title = getString(R.string.hce_title);
                    if (Boolean.TRUE.equals(AccountSummary.getInstance(this).getPersonalCreditCards().getPaymentPinInd())) {
                        for (CreditCard card : AccountSummary.getInstance(this).getPersonalCreditCards().getCreditCards()) {
                            if (card.getUpiQrPaymentProvisioned() && card.getPermissions().getUpiHcePaymentAllowed()) {
                                cardNos.add(card.getCardNo().toString());
                            }
                        }
                    }
                    supported = true;
                    break;
                case "56200166":
                    title = getString(R.string.mobilebanking_actionbar_repayment);
                    // Repayment, account summary and transaction links accept every loaded card
                    // without a permission check.
                    for (CreditCard card : AccountSummary.getInstance(this).getPersonalCreditCards().getCreditCards()) {
                        cardNos.add(card.getCardNo().toString());
                    }
                    supported = true;
                    break;
                case "85100194":
                    title = getString(R.string.mobilebanking_actionbar_accountSummary);
                    for (CreditCard card : AccountSummary.getInstance(this).getPersonalCreditCards().getCreditCards()) {
                        cardNos.add(card.getCardNo().toString());
                    }
                    supported = true;
                    break;
                case "98210155":
                    title = getString(R.string.mobilebanking_actionbar_e_statement);
                    for (CreditCard card : AccountSummary.getInstance(this).getPersonalCreditCards().getCreditCards()) {
                        // E-statement links need a card with a non-empty statement list, the same
                        // test showSuccess applies to the current card.
                        if (card.getStatements() != null && !card.getStatements().isEmpty()) {
                            cardNos.add(card.getCardNo().toString());
                        }
                    }
                    supported = true;
                    break;
                case "94110185":
                    title = getString(R.string.mobilebanking_actionbar_tx_instalment);
                    for (CreditCard card : AccountSummary.getInstance(this).getPersonalCreditCards().getCreditCards()) {
                        cardNos.add(card.getCardNo().toString());
                    }
                    supported = true;
                    break;
                case "49310179":
                    title = getString(R.string.mobilebanking_actionbar_zenveFen_lineburn);
                    for (CreditCard card : AccountSummary.getInstance(this).getPersonalCreditCards().getCreditCards()) {
                        if (Boolean.TRUE.equals(card.getPermissions().getLineBurnAllowed())) {
                            cardNos.add(card.getCardNo().toString());
                        }
                    }
                    supported = true;
                    break;
                case "24130177":
                    title = getString(R.string.card_bt_title);
                    for (CreditCard card : AccountSummary.getInstance(this).getPersonalCreditCards().getCreditCards()) {
                        if (Boolean.TRUE.equals(card.getPermissions().getCardBtAllowed())) {
                            cardNos.add(card.getCardNo().toString());
                        }
                    }
                    supported = true;
                    break;
                case "53140181":
                    title = getString(R.string.mobilebanking_actionbar_cli);
                    for (CreditCard card : AccountSummary.getInstance(this).getPersonalCreditCards().getCreditCards()) {
                        if (Boolean.TRUE.equals(card.getPermissions().getCliAllowed())) {
                            cardNos.add(card.getCardNo().toString());
                        }
                    }
                    supported = true;
                    break;
                case "53320141":
                    title = getString(R.string.mobilebanking_actionbar_zenveFen_dac);
                    for (CreditCard card : AccountSummary.getInstance(this).getPersonalCreditCards().getCreditCards()) {
                        if (Boolean.TRUE.equals(card.getPermissions().getDacAllowed())) {
                            cardNos.add(card.getCardNo().toString());
                        }
                    }
                    supported = true;
                    break;
                default:
                    supported = false;
                    break;
            }

            if (!cardNos.isEmpty()) {
                // A single eligible card skips the selector; its CreditCard object is found again
                // by comparing card numbers case-insensitively.
                if (cardNos.size() == 1) {
                    for (CreditCard card : AccountSummary.getInstance(this).getPersonalCreditCards().getCreditCards()) {
                        if (cardNos.get(0).equalsIgnoreCase(card.getCardNo().toString())) {
                            navigateForCard(card);
                            break;
                        }
                    }
                } else {
                    // With several eligible cards the selector returns the choice under request
                    // 1011, and onActivityResult passes it to navigateForCard.
                    Intent intent = new Intent(this, CardSelectorActivity.class);
                    intent.putExtra("CARD_SELECTOR_TITLE", title);
                    intent.putExtra("AVAILABLE_CARD_LIST", cardNos);
                    startActivityForResult(intent, 1011);
                }
            } else if (!title.equalsIgnoreCase(getString(R.string.card_selector_title))) {
                // A supported type with no eligible card drops the pending link; for unsupported
                // types the title is still the default, so nothing is cleared here.
                AnalyticsTracker.clearDeeplinkUrl();
            }
        }
        return supported;
    }

    /**
     * Maps the deep link VIRT flag to the card code: "Y" becomes "V", any other value, empty
     * included, becomes "P". Before the adapter exists the first position is returned.
     */
    private int getCardPagerIndex(String productCode, String cardType, String virtual) {
        return cardPagerAdapter != null ? findCardIndex(productCode, cardType, "Y".equals(virtual) ? "V" : "P") : 0;
    }

    /**
     * Linear search of the adapter's cards for the first exact match on product code, card type
     * and physical/virtual code. Returns 0 with no adapter or no match, so callers cannot tell a
     * miss from the first card. Example: cards [(P1,T1,P), (P1,T1,V)] and query (P1,T1,V) give 1;
     * query (P2,T1,P) gives 0.
     */
    private int findCardIndex(String productCode, String cardType, String physicalVirtual) {
        int cardIndex = 0;
        if (cardPagerAdapter != null) {
            for (int i = 0; i < cardPagerAdapter.getCreditCards().size(); i++) {
                CreditCard card = cardPagerAdapter.getCreditCards().get(i);
                if (card.getProductCode().equals(productCode) &&
                        card.getCardType().equals(cardType) &&
                        card.getPhysicalVirtual().equals(physicalVirtual)) {
                    cardIndex = i;
                    break;
                }
            }
        }
        return cardIndex;
    }

    /**
     * Searches every loaded card's transactions for the first whose authorization id (isAuth true)
     * or reference equals id. An empty id returns null without searching. When the match belongs
     * to a card other than the current one, the pager is moved there, and onPageSelected then
     * makes it the current card.
     */
    private CreditCardTransaction findTransactionById(String id, boolean isAuth) {
        CreditCardTransaction transaction = null;

        if (!id.isEmpty()
                && AccountSummary.getInstance(this).getPersonalCreditCards() != null) {
            for (CreditCard card : AccountSummary.getInstance(this).getPersonalCreditCards().getCreditCards()) {
                for (CreditCardTransaction txn : card.getTransactions()) {
                    String temp = isAuth ? txn.getAuthTxnId() : txn.getTransactionRef();
                    if (temp.equals(id)) {
                        transaction = txn;
                        if (!AccountSummary.getInstance(this).getCurrentCard().getCardNo().equals(card.getCardNo())) {
                            //switch view pager
                            int newIndex = findCardIndex(card.getProductCode(), card.getCardType(), card.getPhysicalVirtual());
                            cardViewPager.setCurrentItem(newIndex);
                        }
                        // This break leaves only the transaction loop; the check below ends the
                        // card loop too.
                        break;
                    }
                }
                if (transaction != null) {
                    break;
                }
            }
        }

        return transaction;
    }

    /**
     * Starts the CNP screen only when GlobalResources enables it; otherwise the pending link is
     * dropped.
     */
    private void openCnp() {
        Boolean showCNP = GlobalResources.getInstance().getCnpEnabled();
        if (Boolean.TRUE.equals(showCNP)) {
            startActivity(new Intent(this, CNPActivity.class));
        } else {
            AnalyticsTracker.clearDeeplinkUrl();
        }

    }

    /**
     * hce true opens the new card page of PaymentNewCardActivity, false opens PaymentActivity;
     * both report under 1003. onActivityResult calls it with the agreeHCE result of request 1005.
     */
    public void showPaymentOrNewCard(boolean hce){
        if (hce){
            Intent intent = new Intent(this, PaymentNewCardActivity.class);
            intent.putExtra("PARAM_START_PAGE", "NEW_CARD");
            startActivityForResult(intent, 1003);

        } else {
            startActivityForResult(new Intent(this, PaymentActivity.class), 1003);
        }
    }

    @Override
    public void showCardSummary() {
        // Picks the credit limit entry point for the current card: instant cli opens the limit
        // form through showInstantCli with a zero amount and empty remark; cli without instant
        // logs a view and opens CliHomeFragment; otherwise, or with no current card, the pending
        // link is dropped.
        CreditCard selectedCard = AccountSummary.getInstance(this).getCurrentCard();
        if (selectedCard != null){
            if (Boolean.TRUE.equals(selectedCard.getPermissions().getInstantCliAllowed())){
                showInstantCli(BigDecimal.ZERO, "");
            } else if (Boolean.TRUE.equals(selectedCard.getPermissions().getCliAllowed())
                    && Boolean.TRUE.equals(!selectedCard.getPermissions().getInstantCliAllowed())) {
                AnalyticsTracker.logEvent(this, "credit_limit", "omc_credit_limit_view");
                showFragmentWithBackStack(CliHomeFragment.newInstance(), true);
            } else {
                AnalyticsTracker.clearDeeplinkUrl();
            }
        } else {
            AnalyticsTracker.clearDeeplinkUrl();
        }
    }

    public void showSuccessPage() {
        showFragmentWithBackStack(TermsFragment.newInstanceFromFunctionId("DAC"), true);
    }

    @Override
    public void submitLimitIncrease(CreditLimitIncreaseForm form) {
        //track
        Map<String, String> params = new HashMap<>();
        // The credit limit flow logs temp_form or perm_form as step 1 and confirm as step 2.
        params.put("step_name", "confirm");
        params.put("step_count", "2");
        AnalyticsTracker.logEventWithParams(this, "credit_limit", "omc_credit_limit_view", params);

        showFragmentWithBackStack(CreditLimitTempConfirmFragment.newInstance(form), true);
    }

    @Override
    public void showInstalmentPlan(Instalment instalment, String loanAmount, String apr) {
        //track
        Map<String, String> params = new HashMap<>();
        params.put("step_name", "confirm");
        params.put("step_count", "2");
        AnalyticsTracker.logEventWithParams(this, "statement_instalment", "omc_statement_instalment_view", params);

        // The second map feeds the CDP event with product code, service, loan amount and the
        // tenor's string form, which needs a non-null tenor.
        Map<String, String> params2 = new HashMap<>();
        String prodName = AnalyticsTracker.getCardCode(AccountSummary.getInstance(this).getCurrentCard());
        params2.put("product", prodName);
        params2.put("service", "statement_instalment");
        params2.put("loan_amount", loanAmount);
        params2.put("tenor", instalment.getTenor().toString());
        AnalyticsTracker.logCdpEventWithParams(this, "statement_instalment", "cdp_ip_statins", "omc_instal_statement_confirm_view", params2);

        showFragmentWithBackStack(StatementInstalmentFragment2.newInstance(instalment, loanAmount, apr), true);
    }

    @Override
    public void refreshTransactionView() {
        // Reloads every card from the server with no operation or response code; many finish paths
        // and child results end here.
        loadCreditCards("", "");
    }

    @Override
    public void goBack() {
        // Opens the payment flow with no method and no preselected card; openPaymentFor treats the
        // empty method like NFC when an NFC adapter exists.
        openPaymentFor("","");
    }

    @Override
    public void showOmniAlert() {
        FABManager fabManager = this.fabManager;
        if (fabManager != null) {
            fabManager.getOmniChannelFAB().refresh();
        }
    }

    @Override
    public void onFetched(boolean alerted) {
        // Called when CustomerNoticeManager finishes fetching; the drawer icon is rebuilt because
        // it switches to the notice variant when UNREAD_NOTICE_COUNT is above zero.
        navAdapter.refresh();
        updateDrawerIcon();
    }

    @Override
    public void showStatementInstalment() {
        // Pushes the statement instalment form for the current card when that card allows it,
        // logging form step 1 and a CDP form view first; otherwise, or with no current card, the
        // pending link is dropped.
        CreditCard selectedCard = AccountSummary.getInstance(this).getCurrentCard();
        if (selectedCard != null){
            if (selectedCard.getPermissions().getStatementInstalmentAllowed()){
                //track
                Map<String, String> params = new HashMap<>();
                params.put("step_name", "form");
                params.put("step_count", "1");
                AnalyticsTracker.logEventWithParams(this, "statement_instalment", "omc_statement_instalment_view", params);

                Map<String, String> params2 = new HashMap<>();
                String prodName = AnalyticsTracker.getCardCode(AccountSummary.getInstance(this).getCurrentCard());
                params2.put("product", prodName);
                params2.put("service", "statement_instalment");
                AnalyticsTracker.logCdpEventWithParams(this, "statement_instalment", "cdp_ip_statins", "omc_instal_statement_form_view", params2);

                showFragmentWithBackStack(StatementInstalmentFragment.newInstance(), true);
            } else {
                AnalyticsTracker.clearDeeplinkUrl();
            }
        } else {
            AnalyticsTracker.clearDeeplinkUrl();
        }
    }

    @Override
    public void setRefreshing(boolean success) {
        // Pops back to the back-stack entry named by the cash advance fragment's class name, and
        // reloads cards only when the flow succeeded; the other finish methods follow the same
        // pattern with their own form.
        popBackStackTo(CashAdvanceFragment.class.getCanonicalName());
        if (success) {
            refreshTransactionView();
        }
    }

    @Override
    public void showStatus(boolean hasLoadedCards, boolean isCbt, String responseCode) {
        String operation;
        // CBT results return to the permanent limit form and tag the reload with "CBT", so the
        // reload sends INTENT_CARD_BT_CLI_FINISH with the response code; other results return to
        // CliHomeFragment.
        if (isCbt){
            popBackStackTo(CreditLimitPermFragment.class.getCanonicalName());
            operation = "CBT";
        } else {
            popBackStackTo(CliHomeFragment.class.getCanonicalName());
            operation = "";
        }
        // With hasLoadedCards false the screen is popped but cards are not reloaded.
        if (hasLoadedCards) {
            loadCreditCards(operation, responseCode);
        }
    }

    @Override
    public void showPaymentSuccess() {
        showFragmentWithBackStack(TermsFragment.newInstanceFromFunctionId("CLI_TEMP"), true);
    }

    @Override
    public void setMenuEnabled(boolean success) {
        popBackStackTo(CardBalanceTransferFragment.class.getCanonicalName());
        if (success) {
            refreshTransactionView();
        }
    }

    @Override
    public void submitOverseasAtm(OverseasATMForm form) {
        //track
        Map<String, String> params = new HashMap<>();
        params.put("step_name", "confirm");
        params.put("step_count", "2");
        AnalyticsTracker.logEventWithParams(this, "overseas_atm", "omc_overseas_atm_view", params);

        showFragmentWithBackStack(OverseasAtmConfirmFragment.newInstance(form), true);
    }

    @Override
    public void openHome() {
        CreditCard selectedCard = AccountSummary.getInstance(this).getCurrentCard();
        if (selectedCard != null){
            // Card balance transfer needs the permission on the current card; otherwise, or with
            // no current card, the pending link is dropped.
            if (selectedCard.getPermissions().getCardBtAllowed()){
                showFragmentWithBackStack(CardBalanceTransferFragment.create(), true);
            } else {
                AnalyticsTracker.clearDeeplinkUrl();
            }
        } else {
            AnalyticsTracker.clearDeeplinkUrl();
        }
    }

    @Override
    public void showEmptyState() {
        // Before setupMissionBottomSheet has run nothing happens here, not even dropping the
        // pending link.
        if (missionBottomSheet == null) return;
        Boolean showMission = GlobalResources.getInstance().getShowMission();
        if (AccountSummary.getInstance(this).getPersonalCreditCards() != null) {
            Boolean miMissionEnabled = AccountSummary.getInstance(this).getPersonalCreditCards().miMissionEnabled();
            if (showMission && miMissionEnabled) {
                //update UI
                showMissionSheet(true);
                // Marks the expansion as automatic, so the next setLoadingState call leaves
                // visibility alone and the summaries observer does not drop the sheet to half
                // height.
                missionAutoOpened = true;
                BottomSheetBehavior<LinearLayout> sheetBehavior = BottomSheetBehavior.from(missionBottomSheet);
                sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            } else {
                AnalyticsTracker.clearDeeplinkUrl();
            }
        } else {
            AnalyticsTracker.clearDeeplinkUrl();
        }
    }

    /**
     * Fetches all cards and, on any response, rebuilds the pager and tabs and then handles pending
     * navigation. operation and responseCode are only used for the "CBT" broadcast; other callers
     * pass empty strings.
     */
    public void loadCreditCards(String operation, String responseCode) {
        // While this flag is set showMissionSheet keeps the sheet invisible; both listeners clear
        // it again.
        GlobalResources.getInstance().setMobileBankingLoading(true);
        clearState();

        EncryptedJsonRequest<PersonalCreditCards> creditCardsRequest = new EncryptedJsonRequest<>(
                NetworkManager.buildUrl("mobilebanking/getCreditCards"),
                PersonalCreditCards.class,
                new Response.Listener<PersonalCreditCards>() {
                    @Override
                    public void onResponse(PersonalCreditCards response) {
                        // Reset on each response; it becomes true below only when every card asks
                        // for the dialog.
                        showHceDialog = false;
                        if (response != null) {
                            // A false result from handleResponseObject is treated like a failed
                            // load: retry toast, retry fragment and hidden mission sheet.
                            if (NetworkManager.getInstance(MobileBankingActivity.this).handleResponseObject(response, false)) {
                                // Status "0" with at least one card is the success path. A
                                // non-zero status with cards reaches neither branch, so the stored
                                // cards stay as they were.
                                if ("0".equals(response.getStatusCode()) && response.getCreditCards() != null && response.getCreditCards().size() > 0) {
                                    showHceDialog = true;
                                    hceDialogEligible = true;
                                    for (CreditCard card : response.getCreditCards()) {
                                        if (!card.getShowHCEDialog())
                                            showHceDialog = false;
                                        // One virtual card that still needs activation and allows
                                        // it makes the HCE dialog ineligible for this whole load.
                                        if (card.getPhysicalVirtual().equals("V") && card.getNeedCardActivation() && card.getPermissions().getCardActivationAllowed())
                                            hceDialogEligible = false;
                                        // Each card gets the first matching post from the CMS
                                        // cache, chosen by PostCardMatcher.
                                        card.setPostCMSData(CmsCache.getInstance(MobileBankingActivity.this).getPostStore().findFirstPair(card, new PostCardMatcher()));
                                    }
                                    AccountSummary.getInstance(MobileBankingActivity.this).setPersonalCreditCards(response);

                                    navAdapter.setStatementOptionVisible(Boolean.TRUE.equals(response.getEstatementOptionAllowed()));
                                    GlobalResources.getInstance().setShowStatmentOption(response.getEstatementOptionAllowed());

                                    // An AsyncTask can run only once, so executing it only while
                                    // PENDING limits the virtual-card check to the first
                                    // successful load.
                                    if (virtualCardTask != null && virtualCardTask.getStatus() == AsyncTask.Status.PENDING) {
                                        virtualCardTask.execute();
                                    }

                                    if (AccountSummary.getInstance(MobileBankingActivity.this).getPersonalCreditCards() != null) {
                                        navAdapter.setMissionVisible(AccountSummary.getInstance(MobileBankingActivity.this).getPersonalCreditCards().miMissionEnabled());
                                        navAdapter.setLuckyDrawVisible(AccountSummary.getInstance(MobileBankingActivity.this).getPersonalCreditCards().miLuckyDrawEnabled());
                                    }
                                } else if (response.getCreditCards() == null || response.getCreditCards().isEmpty()) {
                                    // An empty card list is still stored, then the hotline
                                    // fragment is shown and the mission sheet hidden.
                                    AccountSummary.getInstance(MobileBankingActivity.this).setPersonalCreditCards(response);
                                    showEmptyCards();
                                    setMissionSheetVisible(false);
                                }
                            } else {
                                showRetryError();
                                setMissionSheetVisible(false);
                            }
                        } else {
                            showRetryError();
                            setMissionSheetVisible(false);
                        }

                        // Everything from here runs on every response, success or failure. The
                        // pager reloads first because the deep links below locate cards through
                        // its adapter.
                        cardPagerAdapter.reload(MobileBankingActivity.this);
                        MobileBankingFragment fragment = getAccountSummaryFragment();
                        if (fragment != null) {
                            fragment.refreshChildTabs();
                        }

                        // Only reloads started with operation "CBT" send the local broadcast,
                        // carrying the response code given to loadCreditCards.
                        if (operation.equalsIgnoreCase("CBT")){
                            Intent intent = new Intent();
                            intent.setAction("INTENT_CARD_BT_CLI_FINISH");
                            intent.putExtra("reloadCreditCard", "Y");
                            intent.putExtra("resultCode", responseCode);
                            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(MobileBankingActivity.this).sendBroadcast(intent);
                        }

                        // The loading flag is cleared before navigation so links that open the
                        // mission sheet are not blocked by showMissionSheet's loading check.
                        GlobalResources.getInstance().setMobileBankingLoading(false);
                        hideProgress();

                        // Intent extras are applied first; handleNavIntent removes each extra it
                        // reads, so a later reload does not repeat them.
                        handleNavIntent(getIntent());

                        String intentDeepLink = getIntent().getStringExtra("deepLink");

                        // A deepLink extra takes precedence over the link stored in
                        // DeepLinkManager; the extra is removed below so it is handled once.
                        if (intentDeepLink != null) {
                            handleDeepLink(intentDeepLink);
                        } else {
                            handleStoredDeepLink();
                        }

                        getIntent().removeExtra("deepLink");

                        // Needs an NFC adapter, the global HCE button flag and both flags from
                        // this load; once PREF_0034 is stored as true this code never shows the
                        // dialog again.
                        if (nfcAdapter != null && GlobalResources.getInstance().getShowHCEButton() && hceDialogEligible && showHceDialog && !PrefsUtils.getBooleanOrDefault(MobileBankingActivity.this, "PREF_0034", false)) {
                            // Skipped while the activity is finishing or destroyed, since a dialog
                            // needs a live window.
                            if (!isFinishing() && !isDestroyed()) {
                                new AlertDialog.Builder(MobileBankingActivity.this, R.style.AlertDialogTheme)
                                        .setMessage(getString(R.string.hce_dialog_title))
                                        .setCancelable(false)
                                        .setPositiveButton(getString(R.string.hce_dialog_btn_now), (dialog, which) -> goBack())
                                        .setNegativeButton(getString(R.string.hce_dialog_btn_later), null).show();
                                PrefsUtils.putBoolean(MobileBankingActivity.this, "PREF_0034", true);
                            }
                        }

                        fabManager.getShakeShakeFABShouldShow();
                        // The shake button follows getShakeShakeFABShouldShow after each load, and
                        // the omni-channel button is refreshed.
                        fabManager.setFabVisibility(FABManager.FabType.ShakeShake, fabManager.getShakeShakeFABShouldShow());
                        fabManager.getOmniChannelFAB().refresh();

                        if (missionViewModel != null) {
                            missionViewModel.reload();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error no deep link or intent extra is handled, so a stored
                        // link waits for the next response or onNewIntent.
                        GlobalResources.getInstance().setMobileBankingLoading(false);
                        hideProgress();
                        showRetryError();
                    }
                }
        );

        NetworkManager.getInstance(this).addToQueue(creditCardsRequest);
    }

    /**
     * Clears state and posts the logout request; the success and error listeners do the same
     * cleanup of cached data and pending link state and return to the splash screen, so logout
     * completes locally whatever the server answers.
     */
    private void logout() {
        clearState();
        NetworkManager.getInstance(getApplicationContext()).addToQueue(new EncryptedJsonRequest<>(1, null,
                NetworkManager.buildUrl("account/logout"), RegistrationResponse.class,
                new Response.Listener<RegistrationResponse>() {
                    @Override
                    public void onResponse(RegistrationResponse response) {
                        hideProgress();
                        AppUtils.clearCachedData(MobileBankingActivity.this);
                        AnalyticsTracker.clearDeeplinkUrl();
                        AnalyticsTracker.resetDeeplinkState();
                        navigateToSplash();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideProgress();
                        AppUtils.clearCachedData(MobileBankingActivity.this);
                        AnalyticsTracker.clearDeeplinkUrl();
                        AnalyticsTracker.resetDeeplinkState();
                        navigateToSplash();
                    }
                }));
    }

    /**
     * Finds the first virtual card that needs activation and allows it, then opens
     * VirtualCardActivationActivity for it under request 1002. loadCreditCards starts it at most
     * once and onDestroy cancels it.
     */
    private AsyncTask virtualCardTask = new AsyncTask<Object, Void, CreditCard>() {
        @Override
        protected CreditCard doInBackground(Object... objects) {
            // Reads the stored cards on a background thread; loadCreditCards stores them before
            // executing this task.
            List<CreditCard> creditCards = AccountSummary.getInstance(MobileBankingActivity.this).getPersonalCreditCards().getCreditCards();
            if (creditCards != null) {
                for (CreditCard creditCard : creditCards) {
                    if (
                            creditCard.getPhysicalVirtual().equals("V")
                                    && creditCard.getNeedCardActivation()
                                    && creditCard.getPermissions().getCardActivationAllowed()
                    ) {
                        return creditCard;
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(CreditCard creditCard) {
            super.onPostExecute(creditCard);
            if (creditCard != null) {
                showCard(creditCard);
            }
        }
    };

    public void showDacFinished(boolean success) {
        popBackStackTo(DacFormFragment.class.getCanonicalName());
        if (success) {
            refreshTransactionView();
        }
    }

    public void showOverseasAtm() {
        CreditCard currentCard = AccountSummary.getInstance(this).getCurrentCard();
        if (currentCard != null) {
            // Logs the tnc step and a CDP click for the card, then pushes the overseas ATM form; a
            // card without the permission, or no current card, drops the pending link.
            if (Boolean.TRUE.equals(currentCard.getPermissions().getChangeOverseasAtmStatusAllowed())) {
                Map<String, String> params = new HashMap<>();
                params.put("step_name", "tnc");
                params.put("step_count", "1");
                AnalyticsTracker.logEventWithParams(this, "overseas_atm", "omc_overseas_atm_view", params);
                Map<String, String> params2 = new HashMap<>();
                params2.put("product", AnalyticsTracker.getCardCode(currentCard));
                AnalyticsTracker.logCdpEventWithParams(this, "overseas_atm", "cdp_omc_my_account", "omc_my_account_overview_oversea_atm_click", params2);
                showFragmentWithBackStack(OverseasAtmFragment.newInstance(), true);
            } else {
                AnalyticsTracker.clearDeeplinkUrl();
            }
        } else {
            AnalyticsTracker.clearDeeplinkUrl();
        }
    }

    public void refreshMissionData() {
        MissionViewModel missionViewModel = this.missionViewModel;
        if (missionViewModel != null) {
            // Refreshes mission data with a completion callback that does nothing.
            missionViewModel.refresh(() -> null);
        }
    }

    public void confirmPermLimitIncrease(CreditLimitIncreaseForm form, boolean isInstant, String amount) {
        Map<String, String> params = new HashMap<>();
        params.put("step_name", "confirm");
        params.put("step_count", "2");
        AnalyticsTracker.logEventWithParams(this, "credit_limit", "omc_credit_limit_view", params);
        showFragmentWithBackStack(PermCliConfirmFragment.newInstance(form, isInstant, amount), true);
    }

    public void showLineBurnTerms() {
        showFragmentWithBackStack(TermsFragment.newInstanceFromFunctionId("LINE_BURN"), true);
    }

    public void updateShakeShakeAlert() {
        ShakeShakeFAB shakeShakeFAB = fabManager.getShakeShakeFAB();
        // Only program ids 21 to 24 drive the shake button's alert dot from the pending preward
        // indicator; other ids leave the alert as it is.
        switch (GlobalResources.getInstance().getActivePrewardRewardProgramId()){
            case "21":
            case "22":
            case "23":
            case "24":
                shakeShakeFAB.setAlertVisibility(GlobalResources.getInstance().getShowPendingPrewardIndicator());
                break;
            default:
                break;
        }
    }

    public void showOverseasAtmDone(String status, boolean success) {
        AnalyticsTracker.logEvent(this, "overseas_atm_thankyou", "omc_overseas_atm_thankyou_view");
        showFragmentWithBackStack(OverseasAtmDoneFragment.newInstance(status, success), true);
    }

    @Override
    public Bitmap getBarcodeBitmap() {
        // The barcode bitmap is a capture of the card header container view.
        return AppUtils.captureView(findViewById(R.id.viewPager_card_header_container));
    }

    @Override
    public void setLoadingState(Boolean isLoading) {
        // sheetEnabled gates setMissionSheetVisible. When the sheet was just auto-opened, the flag
        // is consumed and visibility is left as it is for this one call.
        sheetEnabled = isLoading;
        if (missionAutoOpened) {
            missionAutoOpened = false;
            return;
        }
        setMissionSheetVisible(isLoading);
    }

    @Override
    public void showToast(String transStatus) {
        showFragmentWithBackStack(TermsFragment.newInstanceFromString(transStatus, Boolean.FALSE), true);
    }

    /**
     * Opens activation for the given virtual card by card number; its result under 1002 reloads
     * cards when refresh is set.
     */
    @Override
    public void showCard(CreditCard creditCard) {
        Intent intent = new Intent(this, VirtualCardActivationActivity.class);
        intent.putExtra("creditCard", creditCard.getCardNo().toString());
        startActivityForResult(intent, 1002);
    }

    public void showResult(boolean hasLoadedCards, boolean isFromCbt, String responseCode) {
        // Pops back to the balance transfer result entry; the CBT flag only tags the reload, which
        // then sends the local broadcast.
        popBackStackTo(BalanceTransferResultFragment.class.getCanonicalName());
        String operation = "";
        if (isFromCbt) {
            operation = "CBT";
        }

        if (hasLoadedCards) {
            loadCreditCards(operation, responseCode);
        }
    }

    @Override
    public void showRetry() {
        showFragmentWithBackStack(TermsFragment.newInstanceFromFunctionId("CARD_BALANCE_TRANSFER"), true);
    }

    /**
     * Shows a short retry toast and puts the retry fragment in place through showFragment rather
     * than showFragmentWithBackStack.
     */
    private void showRetryError() {
        Toast.makeText(this, R.string.common_retryMessage, Toast.LENGTH_SHORT).show();
        showErrorFragment();
    }

    public void showEmptyCards() {
        // registerFragment treats the hotline fragment as a form, keeping the drawer and bottom
        // menu available.
        showFragmentWithBackStack(HotlineFragment.newInstance(), false);
    }

    public void showErrorFragment() {
        showFragment(AccountSummaryRetryFragment.newInstance());
    }

    /**
     * Set when code expands the sheet (showEmptyState, or the scroll that opens the mission
     * screen); consumed by the next setLoadingState and checked before half-expanding after new
     * summaries arrive.
     */
    private Boolean missionAutoOpened = false;
    /**
     * Last value passed to setLoadingState; while false, setMissionSheetVisible hides the sheet
     * whatever it is asked.
     */
    private Boolean sheetEnabled = false;
    /**
     * Shows the sheet only when every check passes in order: the view exists, missions are on
     * globally and for the cards, a view model with monthly mission data exists, the account
     * summary tab is current, no card load is running and the account summary fragment is present.
     * A failed check makes it INVISIBLE, not GONE, so its layout space is kept.
     */
    private void showMissionSheet(Boolean isVisible) {

        if (missionBottomSheet == null) return;

        Boolean showMission = GlobalResources.getInstance().getShowMission();
        if (!showMission) {
            missionBottomSheet.setVisibility(View.INVISIBLE);
            return;
        }

        if (AccountSummary.getInstance(this).getPersonalCreditCards() == null){
            missionBottomSheet.setVisibility(View.INVISIBLE);
            return;
        }

        Boolean miMissionEnabled = AccountSummary.getInstance(this).getPersonalCreditCards().miMissionEnabled();
        if (!miMissionEnabled){
            missionBottomSheet.setVisibility(View.INVISIBLE);
            return;
        }

        if (missionViewModel == null){
            missionBottomSheet.setVisibility(View.INVISIBLE);
            return;
        }

        if (missionViewModel.getMonthlyMission().getValue() == null){
            missionBottomSheet.setVisibility(View.INVISIBLE);
            return;
        }

        // currentTabIndex indexes Tab.values(), so the enum order has to match the menu positions.
        if (Tab.values()[currentTabIndex] != Tab.AccountSummary) {
            missionBottomSheet.setVisibility(View.INVISIBLE);
            return;
        }

        boolean mobileBankingLoading = GlobalResources.getInstance().getMobileBankingLoading();
        if (mobileBankingLoading) {
            missionBottomSheet.setVisibility(View.INVISIBLE);
            return;
        }

        MobileBankingFragment fragment = getAccountSummaryFragment();
        if (fragment == null) {
            missionBottomSheet.setVisibility(View.INVISIBLE);
            return;
        }
        if (isVisible) {
            missionBottomSheet.setVisibility(View.VISIBLE);
            PclScrollView scrollView = missionBottomSheet.findViewById(R.id.scrollView);
            // The scroll reset is posted so it runs after the now-visible sheet has been laid out.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(0, 0);
                }
            });

            if (missionBottomSheet != null){
                // The FAB manager gets the sheet's current y position as the buttons' initial
                // position.
                fabManager.setInitPosition(missionBottomSheet.getY());
            }
        } else {
            missionBottomSheet.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showProgressDialog() {
        // Half-expands the mission sheet when missions are enabled globally and for the cards; a
        // deep link and the return from the mission screen use it. With card data missing or
        // missions off the pending link is dropped.
        if (missionBottomSheet == null) return;
        Boolean showMission = GlobalResources.getInstance().getShowMission();
        if (AccountSummary.getInstance(this).getPersonalCreditCards() != null) {
            Boolean miMissionEnabled = AccountSummary.getInstance(this).getPersonalCreditCards().miMissionEnabled();

            if (showMission && miMissionEnabled) {
                showMissionSheet(true);
                BottomSheetBehavior<LinearLayout> sheetBehavior = BottomSheetBehavior.from(missionBottomSheet);
                sheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);

            } else {
                AnalyticsTracker.clearDeeplinkUrl();
            }
        } else {
            AnalyticsTracker.clearDeeplinkUrl();
        }
    }

    /**
     * Logs a cash_advance failure event whatever the page type, then pushes the failure screen
     * with the given contact and reference details.
     */
    public void showZenveFenFail(ZenveFenHomeFragment.PageType type, String status, ContactInfo contactInfo, String amount, String referenceNo) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "cash_advance");
        AnalyticsTracker.logEventWithParams(this, "zenvefen_fail", "omc_zenvefen_application_fail_view", params);
        showFragmentWithBackStack(RegistrationFailFragment.newInstance(type, status, contactInfo, amount, referenceNo), true);
    }

    public void showNewCardRegistration() {
        Intent intent = new Intent(this, PaymentNewCardActivity.class);
        intent.putExtra("PARAM_START_PAGE", "NEW_CARD");
        startActivityForResult(intent, 1003);
    }

    public void showLineBurnFinished(boolean success) {
        popBackStackTo(LineBurnFormFragment.class.getCanonicalName());
        if (success) {
            refreshTransactionView();
        }
    }

    public void showCashAdvanceTerms() {
        showFragmentWithBackStack(TermsFragment.newInstanceFromFunctionId("CASH_ADVANCE"), true);
    }

    public void showTransactionInstalmentTerms() {
        showFragmentWithBackStack(TermsFragment.newInstanceFromFunctionId("TRANSACTION_INSTALMENT"), true);
    }

    public void showOverseasAtmFinished() {
        // Unlike the other finish methods, this one reloads cards in every case.
        popBackStackTo(OverseasAtmFragment.class.getCanonicalName());
        refreshTransactionView();
    }

    /**
     * Opens payment with a method and no preselected card; deep links and the QUICK_HCE extra use
     * it.
     */
    public void openNotice(String paymentMethod) {
        openPaymentFor(paymentMethod, "");
    }

    @Override
    public void setProgressVisible(boolean expanded) {
        // Expanding also fixes the collapsing toolbar in place; collapsing restores scroll,
        // exit-until-collapsed and snap.
        appBarLayout.setExpanded(expanded, true);
        if (expanded) {
            disableAppBarScroll();
        } else {
            enableAppBarScroll();
        }
    }

    public void showCashAdvanceForm() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "cash_advance");
        params.put("step_name", "form");
        params.put("step_count", "1");
        AnalyticsTracker.logEventWithParams(this, "zenvefen_application", "omc_zenvefen_application_view", params);
        showFragmentWithBackStack(CashAdvanceFragment.newInstance(), true);
    }

    public void showPermLimitForm(BigDecimal amount, String remark) {
        Map<String, String> params = new HashMap<>();
        params.put("step_name", "perm_form");
        params.put("step_count", "1");
        AnalyticsTracker.logEventWithParams(this, "credit_limit", "omc_credit_limit_view", params);
        showFragmentWithBackStack(CreditLimitPermFragment.newInstance(amount, remark), true);
    }

    public void showStatementInstalmentFinished(boolean success) {
        popBackStackTo(StatementInstalmentFragment.class.getCanonicalName());
        if (success) {
            refreshTransactionView();
        }
    }

    public void showCliFinished(boolean success) {
        popBackStackTo(CliHomeFragment.class.getCanonicalName());
        if (success) {
            refreshTransactionView();
        }
    }

    @Override
    public void selectBottomMenu(Tab item) {
        PclBottomMenu bottomMenu = this.bottomMenu;
        if (bottomMenu != null) {
            bottomMenu.setItemSelected(item);
        }
    }

    public void openPayment(Payment payment) {
        Intent intent = new Intent(this, PaymentActivity.class);
        intent.putExtra("payment", payment);
        startActivity(intent);
    }

    private void setMissionSheetVisible(Boolean visible) {
        // While sheetEnabled is false the sheet is hidden whatever value is passed;
        // setLoadingState sets the flag.
        if (!sheetEnabled) {
            missionBottomSheet.setVisibility(View.INVISIBLE);
            return;
        }
        showMissionSheet(visible);
    }

    /**
     * Configures both floating buttons: the shake type comes from the shake button itself and its
     * click opens the lucky draw, while the omni-channel button is made visible here and its click
     * opens the chat channel.
     */
    private void setupFabs() {

        ShakeShakeFAB shakeShakeFAB = fabManager.getShakeShakeFAB();
        kotlin.Pair<ShakeShakeFAB.ShakeFabType, Boolean> shakeShakeType = shakeShakeFAB.getShakeShakeType();
        fabManager.setShakeShakeType(shakeShakeType.getFirst(), shakeShakeType.getSecond());
        shakeShakeFAB.setOnClickListener(this::onShakeShakeFabClicked);
        updateShakeShakeAlert();

        fabManager.setFabVisibility(FABManager.FabType.OmniChannel, true);
        OmniChannelFAB omniChannelFAB = fabManager.getOmniChannelFAB();
        omniChannelFAB.updateChatbotVisibility();
        omniChannelFAB.setFABOnClickListener(this::onOmniChannelFabClicked);
    }

    private void onShakeShakeFabClicked(View v) {
        AnalyticsTracker.logContextEvent(this, null, "cdp_omc_luckydraw_2024", "omc_luckydraw_2024_floating_btn_click");
        showLuckyDraw();
    }

    private void onOmniChannelFabClicked(View v) {
        AnalyticsTracker.logContextEvent(this, null, "cdp_omc_chat_widget", "omc_chat_widget_click");
        // An empty link opens the channel without a deep link target.
        OmniChannel.INSTANCE.openFromDeeplink((Class) super.getClass(), this, "");
    }

    /**
     * Runs when a bottom tab is picked. Promotion is not kept as a tab: it opens the offer
     * platform and a second later restores the previous selection. Other tabs set the shake
     * button, log the click unless suppressed, and only when the tab changed update
     * currentTabIndex, the fragment's tab and the mission sheet.
     */
    @Override
    public void onTabSelected(int position, int menuId) {
        new StringBuilder().append("onItemSelected").append(position);
        try {
            // A position outside Tab.values() throws and is caught and logged below, so nothing
            // changes.
            Tab selection = Tab.values()[position];
            HashMap<String, String> params = new HashMap<>();
            switch (selection) {
                case Promotion:
                    params.put("item_name", "wewa_club");
                    AnalyticsTracker.logCdpEventWithParams(this, null, "cdp_omc_general", "omc_general_bottom_navbar_click", params);
                    startActivityForResult(new Intent(this, OfferPlatformActivity.class), 1004);
                    // currentTabIndex is not updated for Promotion, so the delayed reset reselects
                    // the tab that was active before.
                    new Handler().postDelayed(this::resetBottomMenuSelection, 1000L);
                    return;
                case AccountSummary:
                    params.put("item_name", "my_account");
                    fabManager.setFabVisibility(FABManager.FabType.ShakeShake, fabManager.getShakeShakeFABShouldShow());
                    ((PclScrollView) missionBottomSheet.findViewById(R.id.scrollView)).smoothScrollTo(0, 0);
                    break;
                case Reward:
                    params.put("item_name", "my_reward");
                    fabManager.setFabVisibility(FABManager.FabType.ShakeShake, fabManager.getShakeShakeFABShouldShow());
                    break;
                case Repayment:
                    params.put("item_name", "repayment");
                    fabManager.setFabVisibility(FABManager.FabType.ShakeShake, false);
                    break;
                case Installment:
                    params.put("item_name", "quick_cash");
                    fabManager.setFabVisibility(FABManager.FabType.ShakeShake, false);
                    break;
                default:
                    fabManager.setFabVisibility(FABManager.FabType.ShakeShake, false);
                    break;
            }

            // resetBottomMenuSelection sets this flag so its reselection is not logged; it is
            // cleared after one use.
            if (suppressNavAnalytics == true) {
                suppressNavAnalytics = false;
            } else {
                AnalyticsTracker.logCdpEventWithParams(this, null, "cdp_omc_general", "omc_general_bottom_navbar_click", params);
            }

            // Reselecting the current tab stops here, after the analytics event.
            if(currentTabIndex == position){
                return;
            }
            currentTabIndex = position;

            MobileBankingFragment fragment = getAccountSummaryFragment();
            if(fragment != null){
                fragment.selectTab(currentTabIndex);
            }

            // The sheet appears only on the account summary tab; showMissionSheet hides it on the
            // others.
            setMissionSheetVisible(true);
        } catch (Exception e) {
            DebugLog.logException(e);
        }
    }

    /**
     * Set just before the delayed reselection so onTabSelected skips logging that one event.
     */
    private boolean suppressNavAnalytics = false;
    private void resetBottomMenuSelection() {
        // The delayed call can arrive after the activity is finishing or destroyed, and then does
        // nothing.
        if (isFinishing() || isDestroyed()) return;
        suppressNavAnalytics = true;
        bottomMenu.setItemSelectedByIndex(currentTabIndex);
    }

    public void showTempLimitForm() {
        Map<String, String> params = new HashMap<>();
        params.put("step_name", "temp_form");
        params.put("step_count", "1");
        AnalyticsTracker.logEventWithParams(this, "credit_limit", "omc_credit_limit_view", params);
        showFragmentWithBackStack(TempLimitFormFragment.newInstance(), true);
    }

    @Override
    public void finish() {
        // Intentionally keeps this activity from finishing
    }

    /**
     * Adjusts the screen chrome when a fragment registers. The account summary fragment restores
     * the drawer, bottom menu, paging and bottom padding; terms and branch screens collapse the
     * app bar without padding; hotline and retry screens count as forms and get the drawer and
     * bottom menu back. Any other fragment that is not full screen then locks the drawer, shows
     * the up arrow, hides the bottom menu, stops paging and expands the app bar.
     */
    @Override
    public void registerFragment(BaseFragment fragment) {
        super.registerFragment(fragment);

        boolean isForm = false;

        if (fragment instanceof MobileBankingFragment){
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            drawerIndicatorEnabled = true;
            updateDrawerIcon();
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            animateBottomMenu(true);
            cardViewPager.setPagingEnabled(true);
            updateCardNavArrows();

            // Padding equal to the bottom nav height keeps content clear of the menu; the other
            // branches set zero.
            rootLayout.setPadding(0, 0, 0, bottomNavHeight);

            ((MobileBankingFragment) fragment).updateBottomMenuVisibility();
        } else if (fragment instanceof TermsFragment || fragment instanceof BranchNetworkFragment) {
            setProgressVisible(false);
            rootLayout.setPadding(0, 0, 0, 0);
        } else if (fragment instanceof HotlineFragment || fragment instanceof AccountSummaryRetryFragment) {
            isForm = true;
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            drawerIndicatorEnabled = true;
            updateDrawerIcon();
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            animateBottomMenu(true);
            setProgressVisible(false);
            rootLayout.setPadding(0, 0, 0, 0);
        }

        // This runs after the branches above, so an account summary or terms fragment that is not
        // full screen is also switched to the locked, up-arrow state.
        if (!fragment.isFullScreen() && !isForm) {
            drawerIndicatorEnabled = false;
            updateDrawerIcon();
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            animateBottomMenu(false);
            cardViewPager.setPagingEnabled(false);
            updateCardNavArrows();
            setProgressVisible(true);
            rootLayout.setPadding(0, 0, 0, 0);
        }

        // A fragment that is not visible on screen never leaves the up arrow showing, whatever the
        // steps above set.
        if (!fragment.isVisibleOnScreen()) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }

    @Override
    public void unregisterFragment(BaseFragment fragment) {
        super.unregisterFragment(fragment);
    }

    public void showTempLimitDone(String status, String amount) {
        AnalyticsTracker.logEvent(this, "credit_limit_thankyou", "omc_credit_limit_thankyou_view");
        showFragmentWithBackStack(CreditLimitTempDoneFragment.newInstance(status, amount), true);
    }

    public void showLimitIncreaseDone(String status, String amount, boolean success) {
        AnalyticsTracker.logEvent(this, "credit_limit_thankyou", "omc_credit_limit_thankyou_view");
        showFragmentWithBackStack(CreditLimitIncreaseDoneFragment.newInstance(status, amount, success), true);
    }

    public void showOverseasAtmTerms() {
        showFragmentWithBackStack(TermsFragment.newInstanceFromFunctionId("OVERSEAS_ATM"), true);
    }

    @Override
    public void showSuccess() {
        // Pushes the e-statement screen only when the current card has statements; otherwise, or
        // with no current card, the pending link is dropped.
        CreditCard currentCard = AccountSummary.getInstance(this).getCurrentCard();
        if (currentCard != null) {
            if (currentCard.getStatements() != null && !currentCard.getStatements().isEmpty()) {
                showFragmentWithBackStack(new EStatementFragment(), true);
            } else {
                AnalyticsTracker.clearDeeplinkUrl();
            }
        } else {
            AnalyticsTracker.clearDeeplinkUrl();
        }
    }

    public void showInstalmentDone(String referenceNo, String status, String loanAmount, String tenor) {
        AnalyticsTracker.logEvent(this, "statement_instalment_thankyou", "omc_statement_instalment_thankyou_view");
        Map<String, String> params = new HashMap<>();
        params.put("product", AnalyticsTracker.getCardCode(AccountSummary.getInstance(this).getCurrentCard()));
        params.put("service", "statement_instalment");
        params.put("loan_amount", loanAmount);
        params.put("tenor", tenor);
        AnalyticsTracker.logCdpEventWithParams(this, "statement_instalment", "cdp_ip_statins", "omc_instal_statement_thankyou_view", params);
        // A null reference number is sent as an empty string in the marketing submission.
        AnalyticsTracker.submitMarketingData(this, referenceNo != null ? referenceNo : "",
                AnalyticsTracker.DeepLinkType.DL_SI.name(), AnalyticsTracker.AnalyticsAction.SUBMIT.name(), params);
        showFragmentWithBackStack(InstalmentDoneFragment.newInstance(referenceNo, loanAmount, tenor), true);
    }

    public void showLuckyDraw() {
        // Opens the lucky draw game only when it is enabled both globally and for the loaded
        // cards; otherwise the pending link is dropped.
        Boolean showLuckyDraw = GlobalResources.getInstance().getShowLuckyDraw();
        if (AccountSummary.getInstance(this).getPersonalCreditCards() != null) {
            Boolean miLuckyDrawEnabled = AccountSummary.getInstance(this).getPersonalCreditCards().miLuckyDrawEnabled();
            if (showLuckyDraw && miLuckyDrawEnabled) {
                startActivity(new Intent(this, LuckyDrawGameActivity.class));
            } else {
                AnalyticsTracker.clearDeeplinkUrl();
            }
        } else {
            AnalyticsTracker.clearDeeplinkUrl();
        }
    }

    public void showCardActivation() {
        // Card activation results come back under 1006 and reload cards when refresh is set.
        startActivityForResult(new Intent(this, CardActivationActivity.class), 1006);
    }

    /**
     * Rebuilds the toolbar navigation icon. The toggle's indicator is turned off first so the
     * custom icon is drawn instead. With drawerIndicatorEnabled the hamburger, or its notice
     * variant when UNREAD_NOTICE_COUNT is above zero, is scaled and toggles the drawer; otherwise
     * the default up indicator calls onBackPressed.
     */
    private void updateDrawerIcon() {
        // reset
        drawerToggle.setDrawerIndicatorEnabled(false);

        if (drawerIndicatorEnabled) {
            BitmapDrawable hamburgerIcon;
            if (PrefsUtils.getInt2(this, "UNREAD_NOTICE_COUNT", 0) > 0) {
                hamburgerIcon = (BitmapDrawable) ContextCompat.getDrawable(this, R.drawable.icon_hamburger_notice);
            } else {
                hamburgerIcon = (BitmapDrawable) ContextCompat.getDrawable(this, R.drawable.icon_hamburger);
            }

            Bitmap image = hamburgerIcon.getBitmap();
            int iconSizeInDp;
            // From Android P the dimension is divided by density before scaling; below P the raw
            // pixel value is used. Example: dp24 at density 3 is 72 px, giving a target width of
            // 24 on P and later and 72 below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                iconSizeInDp = (int) (getResources().getDimension(R.dimen.dp24) / getResources().getDisplayMetrics().density);
            } else {
                iconSizeInDp = (int) (getResources().getDimension(R.dimen.dp24));
            }
            Bitmap resizedImage = BitmapUtils.scaleToWidth(image, iconSizeInDp);

            // The scaled bitmap is wrapped with the activity's resources so it draws at the
            // screen's density.
            drawerToggle.setHomeAsUpIndicator(new BitmapDrawable(getResources(), resizedImage));
            drawerToggle.setToolbarNavigationClickListener(drawerToggleListener);

        } else {
            // Resource 0 restores the theme's default up indicator.
            drawerToggle.setHomeAsUpIndicator(0);
            drawerToggle.setToolbarNavigationClickListener(v -> onBackPressed());
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer before any back-stack step.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Toggles the drawer from the custom hamburger; isDrawerVisible also counts a partly open
     * drawer, so a tap during the slide closes it.
     */
    private View.OnClickListener drawerToggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (drawerLayout.isDrawerVisible(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String sessionId = GlobalResources.getInstance().getSessionId();
        // Without a session id the activity clears cached data and goes to the splash screen
        // before any view is set up.
        if (sessionId == null || sessionId.isEmpty()) {
            AppUtils.clearCachedData(this);
            navigateToSplash();
            return;
        }

        bottomNavHeight = (int) getResources().getDimension(R.dimen.design_bottom_navigation_height);

        setContentView(R.layout.activity_mobilebanking);
        // Restores the tab index stored by onSaveInstanceState; the menu selection itself is not
        // set here.
        if (savedInstanceState != null) {
            currentTabIndex = savedInstanceState.getInt("current_tab_position");
        }

        RecyclerView rvNav = (RecyclerView) findViewById(R.id.rv_nav);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        cardViewPager = (PclViewPager) findViewById(R.id.viewPager_card_header);
        cardNavLeft = (ImageView) findViewById(R.id.iv_card_nav_left);
        cardNavRight = (ImageView) findViewById(R.id.iv_card_nav_right);
        rootLayout = (FrameLayout) findViewById(R.id.fl_root);
        bottomMenu = (PclBottomMenu) findViewById(R.id.bottomMenu);
        appBarLayout = findViewById(R.id.app_bar);
        collapsingToolbar = findViewById(R.id.collapsingToolbarLayout);
        fabManager = findViewById(R.id.fabManager);

        nfcAdapter = NfcAdapter.getDefaultAdapter(this);

        // Replaces the app bar behavior with one whose drag callback refuses dragging, so the
        // header moves only through content scrolling or setExpanded.
        if (appBarLayout.getLayoutParams() != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
            AppBarLayout.Behavior appBarLayoutBehaviour = new AppBarLayout.Behavior();
            appBarLayoutBehaviour.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(AppBarLayout appBarLayout) {
                    return false;
                }
            });
            layoutParams.setBehavior(appBarLayoutBehaviour);
        }

        // The adapter subclass refreshes the arrows after each reload, since the card count may
        // have changed.
        cardPagerAdapter = new CreditCardPagerAdapter(getSupportFragmentManager(), this) {
            @Override
            public void reload(Context context) {
                super.reload(context);
                updateCardNavArrows();
            }
        };
        cardViewPager.setAdapter(cardPagerAdapter);
        cardViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateCardNavArrows();
                // The pager position becomes AccountSummary's current card index, then the
                // fragment's child tabs are refreshed and the current tab is tracked.
                AccountSummary.getInstance(MobileBankingActivity.this).setCurrentCardIndex(position);

                MobileBankingFragment fragment = getAccountSummaryFragment();

                if (fragment != null) {
                    fragment.refreshChildTabs();
                    fragment.trackCurrentTab();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        leftGestureDetector = new GestureDetectorCompat(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A confirmed tap on the left arrow moves one page back; ViewPager clamps an index
                // below zero to the first page.
                cardViewPager.setCurrentItem(cardViewPager.getCurrentItem() - 1, true);
                return true;
            }
        });
        cardNavLeft.setVisibility(View.INVISIBLE);
        cardNavLeft.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Forwarding raw events lets a swipe that starts on an arrow still move the pager;
                // returning false leaves the event to the view's own handling.
                cardViewPager.onTouchEvent(motionEvent);
                leftGestureDetector.onTouchEvent(motionEvent);
                return false;
            }
        });

        rightGestureDetector = new GestureDetectorCompat(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                cardViewPager.setCurrentItem(cardViewPager.getCurrentItem() + 1, true);
                return true;
            }
        });
        cardNavRight.setVisibility(View.INVISIBLE);
        cardNavRight.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                cardViewPager.onTouchEvent(motionEvent);
                rightGestureDetector.onTouchEvent(motionEvent);
                return false;
            }
        });

        bottomMenu.setListener(this);

        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) bottomMenu.getChildAt(0);
        // With more than four menu items, the fourth item's icon is resized to 32 dp wide by 24 dp
        // high. Example: at density 2 that is 64 by 48 px.
        if (bottomNavigationMenuView.getChildCount() > 4) {
            View v = bottomNavigationMenuView.getChildAt(3).findViewById(R.id.navigation_bar_item_icon_view);
            ViewGroup.LayoutParams params = v.getLayoutParams();
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, metrics);
            params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, metrics);
            v.setLayoutParams(params);
        }

        // The toggle is bound to the toolbar held by uiHelper; updateDrawerIcon needs it to exist.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, uiHelper.toolbar, 0, 0);
        drawerIndicatorEnabled = true;
        updateDrawerIcon();
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        navAdapter = new NavMenuAdapter(new MenuClickListener(this) {
            @Override
            public void onMenuItemClick(NavMenuItem item) {
                AnalyticsTracker.logEventWithItem(MobileBankingActivity.this, "myaccount", "omc_myaccount_click", item.name());
                // Every menu click is logged with the item name before it is handled.
                switch (item) {
                    case HEADER:
                        Intent intent = new Intent(MobileBankingActivity.this, OOBConfirmActivity.class);
                        startActivity(intent);
                        break;
                    case LUCKY_DRAW:
                        drawerLayout.closeDrawers();
                        bottomMenu.setItemSelected(Tab.AccountSummary);
                        showLuckyDraw();
                        break;
                    // The account summary tab is selected first because showMissionSheet hides the
                    // sheet on any other tab.
                    case MISSION:
                        drawerLayout.closeDrawers();
                        bottomMenu.setItemSelected(Tab.AccountSummary);
                        showEmptyState();
                        break;

                    case CARD_APPROVAL_STATUS:
                        AnalyticsTracker.logEvent(MobileBankingActivity.this, "card_approval_status", "omc_card_approval_status_view");
                        return;
                    case CARD_ACTIVATION:
                        showCardActivation();
                        return;
                    case CARD_LOST:
                        startActivityForResult(new Intent(MobileBankingActivity.this,
                                LostCardActivity.class), 1007);
                        break;
                    case REPORT_UNAUTHOTIZED_TRANSACTION:
                        startActivityForResult(new Intent(MobileBankingActivity.this,
                                ReportUnauthorizedTransactionActivity.class), 1008);
                        break;
                    case STATEMENT_OPTION:
                        startActivity(new Intent(MobileBankingActivity.this,
                                StatementOptionActivity.class));
                        break;
                    case ACCOUNT_AMENDMENT:
                        startActivityForResult(new Intent(MobileBankingActivity.this,
                                EformActivity.class), 1009);
                        return;
                    case SETTINGS:
                        startActivityForResult(new Intent(MobileBankingActivity.this,
                                SettingsActivity.class), 1001);
                        break;
                    case LOGOUT:

                        // Logout asks for confirmation; only the positive button calls logout().
                        new AlertDialog.Builder(MobileBankingActivity.this, R.style.AlertDialogTheme)
                                .setTitle(getString(R.string.settings_logout))
                                .setMessage(getString(R.string.settings_logout_message))
                                .setCancelable(false)
                                .setPositiveButton(getString(R.string.common_yes), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        logout();
                                    }
                                })
                                .setNegativeButton(getString(R.string.common_no), null)
                                .show();

                        break;
                    default:
                        break;


                }
            }
        });

        rvNav.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvNav.setAdapter(navAdapter);

        // Any running session timer is cleared before the timer is fetched and started.
        MainApplication.getInstance().clearSessionTimer();
        mainAppTimer = MainApplication.getInstance().getSessionTimer();
        mainAppTimer.start();

        CustomerNoticeManager.getInstance(this).addListener(this);
        // This activity is registered before the fetch starts so onFetched receives the result.
        CustomerNoticeManager.getInstance(this).fetchNotices(null);

        // The account summary fragment is shown before the first card load, so the response can
        // refresh its child tabs.
        showFragment(MobileBankingFragment.newInstance());
        refreshTransactionView();

        setupFabs();
        // missionBottomSheet stays null until this call, which the sheet methods guard against.
        setupMissionBottomSheet();

    }

    @Override
    protected void onDestroy() {
        // Unregisters from notices, stops the session timer and cancels the virtual-card task so
        // its onPostExecute does not run after destruction.
        CustomerNoticeManager.getInstance(this).removeListener(this);
        IdleTimer mainAppTimer = this.mainAppTimer;
        if (mainAppTimer != null) {
            mainAppTimer.cancel();
        }
        AsyncTask task = virtualCardTask;
        if (task != null) {
            task.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity for session timeouts each time it returns to the foreground.
        MainApplication.getInstance().setTimeoutListener(this);
        Tab selectedItem = Tab.values()[currentTabIndex];
        AnalyticsTracker.logContextEvent(this, null, "cdp_omc_chat_widget", "omc_chat_widget_init");
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Both overloads store the tab index and persist AccountSummary, so onCreate can restore
        // the tab whichever overload the platform calls.
        outState.putInt("current_tab_position", currentTabIndex);
        super.onSaveInstanceState(outState, outPersistentState);

        AccountSummary.getInstance(this).saveState(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("current_tab_position", currentTabIndex);
        super.onSaveInstanceState(outState);

        AccountSummary.getInstance(this).saveState(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        new StringBuilder().append("requestCode ").append(requestCode);
        new StringBuilder().append("resultCode ").append(resultCode);
        new StringBuilder().append("data ").append(data);
        // Results by request code: 1001 settings, 1002 virtual card activation, 1003 payment, 1004
        // offers, 1005 payment notice, 1006 card activation, 1007 lost card, 1009 eforms, 1010
        // mission screen, 1011 card selector. Any other code, including 1008 from the unauthorized
        // transaction report, reaches only the super call.
        switch (requestCode) {
            case 1001:
                if (resultCode == RESULT_OK) {
                    // restart takes priority over refresh: recreate() rebuilds the activity, and
                    // the break leaves the switch before the refresh check.
                    if (data.hasExtra("restart") && data.getBooleanExtra("restart", false)) {
                        recreate();
                        break;
                    }
                    if (data.hasExtra("refresh") && data.getBooleanExtra("refresh", false)) {
                        refreshTransactionView();
                    }
                }
                break;

            case 1002:
            case 1003:
            case 1006:
            case 1007:
                // refresh tab
                if (resultCode == RESULT_OK && data != null
                        && data.hasExtra("refresh")
                        && data.getBooleanExtra("refresh", false)) {
                    // Only an OK result with refresh set to true reloads cards; a null data intent
                    // is checked for here.
                    refreshTransactionView();
                }
                break;

            case 1004:
                // A welcome offer result is replayed as a synthetic nav intent: reward tab,
                // promotion sub-view and no promo code.
                if (resultCode == RESULT_OK && data.hasExtra("welcomeOffer")
                        && data.getBooleanExtra("welcomeOffer", false)) {
                    Intent intent2 = new Intent();
                    intent2.putExtra("mobile_banking_nav", Tab.Reward);
                    intent2.putExtra("mobile_banking_nav_sub", CampaignType.RewardPromotion);
                    handleNavIntent(intent2);
                }
                // falls through to refresh the navigation menu
            case 1009:
                // refresh navigation menu
                navAdapter.refresh();
                break;

            case 1005:
                // The notice screen reports whether the user agreed; showPaymentOrNewCard then
                // opens the new card page or the payment screen.
                if (resultCode == RESULT_OK && data.hasExtra("agreeHCE")) {
                    boolean hce = data.getBooleanExtra("agreeHCE", false);
                    showPaymentOrNewCard(hce);
                }
                break;

            case 1010:
                if (resultCode == RESULT_OK) {
                    // After the mission screen returns OK, the sheet is scrolled to the top,
                    // half-expanded and its data reloaded; goReward also opens the reward
                    // entitlement view.
                    PclScrollView scrollView = missionBottomSheet.findViewById(R.id.scrollView);
                    scrollView.smoothScrollTo(0, 0);
                    showProgressDialog();
                    MissionViewModel missionViewModel = this.missionViewModel;
                    if (missionViewModel != null) {
                        missionViewModel.reload();
                    }
                    if (data.hasExtra("goReward") && data.getBooleanExtra("goReward",false)) {
                        bottomMenu.setItemSelected(Tab.Reward);
                        MobileBankingFragment fragment = getAccountSummaryFragment();
                        if (fragment != null) {
                            fragment.handleMenuAction(CampaignType.RewardEntitled,"");
                        }
                    }
                }
                break;

            case 1011:
                // The selector returns a parcelable CreditCard; a cancelled or empty result drops
                // the pending link instead of navigating.
                if (resultCode == RESULT_OK && data.hasExtra("selectedCard")) {
                    CreditCard selectedCard = data.getParcelableExtra("selectedCard");
                    if (selectedCard != null) {
                        navigateForCard(selectedCard);
                    } else {
                        AnalyticsTracker.clearDeeplinkUrl();
                    }
                } else {
                    AnalyticsTracker.clearDeeplinkUrl();
                }
                break;

            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private MobileBankingFragment getAccountSummaryFragment() {
        // Finds the account summary fragment by a tag equal to its canonical class name; returns
        // null when none exists or the tagged fragment is of another type.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(MobileBankingFragment.class.getCanonicalName());
        MobileBankingFragment acctSumFragment = null;
        if (fragment != null && fragment instanceof MobileBankingFragment) {
            acctSumFragment = ((MobileBankingFragment) fragment);
        }
        return acctSumFragment;
    }

    /**
     * Slides the menu down by its measured height, or back to zero, over 200 ms, and shows or
     * hides the mission sheet with it through the sheetEnabled gate.
     */
    private void animateBottomMenu(boolean show) {
        bottomMenu.clearAnimation();
        ViewPropertyAnimator animator = bottomMenu.animate();
        if (show) {
            animator.translationY(0).setDuration(200);
        } else {
            animator.translationY(bottomMenu.getMeasuredHeight()).setDuration(200);
        }
        setMissionSheetVisible(show);
    }

    private void updateCardNavArrows() {
        if (cardPagerAdapter != null) {
            // Arrows show only while paging is enabled and there are at least two cards. Example:
            // with three cards, position 0 shows only the right arrow and position 2 only the
            // left; one card shows neither.
            cardNavLeft.setVisibility(cardViewPager.isPagingEnabled() && cardPagerAdapter.getCount() > 1 && cardViewPager.getCurrentItem() != 0 ? View.VISIBLE : View.INVISIBLE);
            cardNavRight.setVisibility(cardViewPager.isPagingEnabled() && cardPagerAdapter.getCount() > 1 && cardViewPager.getCurrentItem() != cardPagerAdapter.getCount() - 1 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void navigateToSplash() {
        Intent intent = new Intent(this, SplashActivity.class);
        // CLEAR_TOP removes activities above an existing splash instance; super.finish() is called
        // because this class's finish() does nothing.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        super.finish();
    }


    /**
     * Applies navigation extras from an intent and removes them so each is applied once: tab and
     * sub-view, promotion code, card selection, quick payment method and a transaction to open. A
     * reward tab request is ignored when the cards lack the reward feature, and that early return
     * also skips closing the drawer and the transaction lookup.
     */
    private void handleNavIntent(Intent intent) {

        Tab currentTab = null;
        CampaignType subTab = null;

        if (intent.hasExtra("mobile_banking_nav")) {
            currentTab = (Tab) intent.getSerializableExtra("mobile_banking_nav");
            intent.removeExtra("mobile_banking_nav");
        }
        if (intent.hasExtra("mobile_banking_nav_sub")) {
            subTab = (CampaignType) intent.getSerializableExtra("mobile_banking_nav_sub");
            intent.removeExtra("mobile_banking_nav_sub");
        }

        String promo = "";
        if (intent.hasExtra("CC_PROMO")) {
            promo = intent.getStringExtra("CC_PROMO");
        }
        // CC_PROMO is removed whether or not it was present.
        intent.removeExtra("CC_PROMO");

        String quickHce = intent.getStringExtra("QUICK_HCE");
        String prodCode = intent.getStringExtra("PROD_CODE");
        String ccType = intent.getStringExtra("CC_TYPE");
        String virt = intent.getStringExtra("VIRT");
        // The pager moves only when all three card identifiers are present and non-empty.
        if (!(prodCode == null || prodCode.isEmpty() || ccType == null || ccType.isEmpty() || virt == null || virt.isEmpty())) {
            cardViewPager.setCurrentItem(getCardPagerIndex(prodCode.toUpperCase(), ccType.toUpperCase(), virt.toUpperCase()));
        }
        if (!(quickHce == null || quickHce.isEmpty())) {
            // QUICK_HCE carries the payment method handed to openNotice.
            openNotice(quickHce);
        }

        intent.removeExtra("PARAM_DEEP_LINK_DESTINATION");
        intent.removeExtra("QUICK_HCE");
        intent.removeExtra("PROD_CODE");
        intent.removeExtra("CC_TYPE");
        intent.removeExtra("VIRT");
        if (currentTab != null) {
            if (currentTab.equals(Tab.Reward) &&
                    (AccountSummary.getInstance(this).getPersonalCreditCards() == null ||
                    !AccountSummary.getInstance(this).getPersonalCreditCards().miRewardEnabled())) {
                return;
            }
            bottomMenu.setItemSelected(currentTab);
            //handle sub tab
            MobileBankingFragment fragment = getAccountSummaryFragment();
            if (subTab != null && fragment != null) {
                fragment.handleMenuAction(subTab, promo);
            }

            drawerLayout.closeDrawer(GravityCompat.START);
        }

        String authTxnId = "";
        if (intent.hasExtra("authTxnId")) {
            authTxnId = intent.getStringExtra("authTxnId");
        }

        String transactionRef = "";
        if (intent.hasExtra("transactionRef")) {
            transactionRef = intent.getStringExtra("transactionRef");
        }

        intent.removeExtra("authTxnId");
        intent.removeExtra("transactionRef");

        // With neither id present both values are empty, so no transaction is found and the call
        // only checks whether the stored link's segment should be dropped.
        openTransactionDetail(authTxnId, transactionRef);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reuses this instance; its extras and the stored link are handled at once,
        // without reloading cards.
        handleNavIntent(intent);
        handleStoredDeepLink();
    }

    /**
     * Chooses the payment entry. With a provisioned card: the PIN indicator off opens the new card
     * page; an HCE-provisioned card opens PaymentActivity; otherwise NFC or an empty method on an
     * NFC device with the HCE button enabled opens the notice screen (1005), and every other case
     * opens PaymentActivity. Without provisioned cards, an eligible or HCE-eligible card opens the
     * new card page; otherwise the link is dropped and a dialog shown. Example: QR, PIN set, no
     * HCE card, NFC present gives PaymentActivity with paymentMethod QR.
     */
    public void openPaymentFor(String paymentMethod, String selectedCardNo) {

        if (AccountSummary.getInstance(this).isAnyProvisionedCard()){
            if (AccountSummary.getInstance(this).getPersonalCreditCards().getPaymentPinInd()) {
                if (AccountSummary.getInstance(this).isAnyHceProvisionedCard()) {
                    Intent intent = new Intent(this, PaymentActivity.class);
                    intent.putExtra("paymentMethod", paymentMethod);
                    intent.putExtra("selectedCardNo", selectedCardNo);
                    startActivityForResult(intent, 1003);
                } else {
                    if (nfcAdapter != null) {
                        if (paymentMethod.equalsIgnoreCase("NFC") || paymentMethod.equalsIgnoreCase("")) {
                            if (GlobalResources.getInstance().getShowHCEButton()) {
                                startActivityForResult(new Intent(this, PaymentNewCardNoticeActivity.class), 1005);
                            } else {
                                Intent intent = new Intent(this, PaymentActivity.class);
                                intent.putExtra("paymentMethod", paymentMethod);
                                intent.putExtra("selectedCardNo", selectedCardNo);
                                startActivityForResult(intent, 1003);
                            }

                        } else {
                            Intent intent = new Intent(this, PaymentActivity.class);
                            intent.putExtra("paymentMethod", paymentMethod);
                            intent.putExtra("selectedCardNo", selectedCardNo);
                            startActivityForResult(intent, 1003);
                        }
                    } else {
                        Intent intent = new Intent(this, PaymentActivity.class);
                        intent.putExtra("paymentMethod", paymentMethod);
                        intent.putExtra("selectedCardNo", selectedCardNo);
                        startActivityForResult(intent, 1003);
                    }
                }
            } else {
                Intent intent = new Intent(this, PaymentNewCardActivity.class);
                intent.putExtra("PARAM_START_PAGE", "NEW_CARD");
                startActivityForResult(intent, 1003);
            }
        } else if(AccountSummary.getInstance(this).isAnyEligibleCard()){
            Intent intent = new Intent(this, PaymentNewCardActivity.class);
            intent.putExtra("PARAM_START_PAGE", "NEW_CARD");
            startActivityForResult(intent, 1003);
        } else if (AccountSummary.getInstance(this).isAnyHceEligibleCard()) {
            Intent intent = new Intent(this, PaymentNewCardActivity.class);
            intent.putExtra("PARAM_START_PAGE", "NEW_CARD");
            startActivityForResult(intent, 1003);
        } else {
            AnalyticsTracker.clearDeeplinkUrl();
            new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                    .setTitle(getString(R.string.payment_no_card_available_title))
                    .setMessage(getString(R.string.payment_no_card_available_not_eligible))
                    .setCancelable(true)
                    .setPositiveButton(getString(R.string.common_ok), null)
                    .show();
        }
    }

    /**
     * Sets up the mission sheet only when missions are on, a program id is active, the CMS cache
     * has mission background codes and the id is "25" or "26"; otherwise it returns early and
     * missionViewModel stays null. It creates the view model, binds the background, monthly title
     * and summary list, and watches sheet states to open the mission screen.
     */
    private void setupMissionBottomSheet() {

        // The view is looked up before the early returns, so the other sheet methods can hide it
        // even when missions are off.
        missionBottomSheet = (LinearLayout) findViewById(R.id.bottom_sheet_behavior_id);
        Boolean showMission = GlobalResources.getInstance().getShowMission();
        if (!showMission) {
            return;
        }

        String activeMissionRewardProgramId = GlobalResources.getInstance().getActiveMissionRewardProgramId();

        if (activeMissionRewardProgramId == null) {
            return;
        }

        List<Code> codes = CmsCache.getInstance(this).getCodeStore().getByRefs(Code.Ref.REF_CODE_MISSION_BG_ANDROID.name());
        if (codes == null) {
            return;
        }

        if (codes.size() == 0) {
            return;
        }

        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
        for (int i = 0; i < codes.size(); i++) {
            new StringBuilder().append("codes.get(i) ").append(codes.get(i));
        }

        if (!activeMissionRewardProgramId.equals("25") && !activeMissionRewardProgramId.equals("26")) {
            // Other program ids hide the sheet before returning.
            setMissionSheetVisible(false);
            return;
        }
        LinearLayout llBottomSheet = missionBottomSheet.findViewById(R.id.llBottomSheet);

        LinearLayout llBorderBound = missionBottomSheet.findViewById(R.id.llBorderBound);
        ImageView ivMissionBg = missionBottomSheet.findViewById(R.id.ivMissionBg);

        PclScrollView scrollView = missionBottomSheet.findViewById(R.id.scrollView);
        ConstraintLayout clMonthlyMission = missionBottomSheet.findViewById(R.id.clMonthlyMission);
        scrollView.scrollTo(0, 0);

        // Set up click listener
        clMonthlyMission.setOnClickListener(view -> showEmptyState());

        BottomSheetBehavior<LinearLayout> sheetBehavior = BottomSheetBehavior.from(missionBottomSheet);
        LinearLayout lastLl = missionBottomSheet.findViewById(R.id.llBorderBound);

        // viewModel
        missionViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(MissionViewModel.class);

        // set Up Background
        missionViewModel.getBitmap().observe(this, new Observer<Bitmap>() {
            @Override
            public void onChanged(Bitmap bitmap) {
                ivMissionBg.setImageBitmap(bitmap);
            }
        });

        missionViewModel.getMonthlyMission().observe(this, new Observer<MonthlyMissionItem>() {
            @Override
            public void onChanged(MonthlyMissionItem rewardX) {
                TextView tvFinish = missionBottomSheet.findViewById(R.id.tvFinish);
                TextView tvMonthlyTitle = missionBottomSheet.findViewById(R.id.tvMonthlyTitle);

                String monthlyTitleText;

                // A completed monthly mission uses the finish format around the reward name;
                // otherwise the reward name is appended to the prize label.
                if (rewardX.getMissionType() == MissionGroup.MissionGroupStatus.COMP) {
                    monthlyTitleText = getString(R.string.mission_main_monthly_prize_name) + String.format(
                            getString(R.string.mission_bottom_sheet_Finish),
                            rewardX.getRewardName());
                } else {
                    monthlyTitleText = getString(R.string.mission_main_monthly_prize_name) + rewardX.getRewardName();
                }
                tvMonthlyTitle.setText(monthlyTitleText);
            }
        });

        missionViewModel.getMissionSummaries().observe(this, new Observer<ArrayList<MissionSummary>>() {
            @Override
            public void onChanged(ArrayList<MissionSummary> missionSummary) {
                new StringBuilder().append("missionSummary = ").append(missionSummary.size());

                // Each new list shows the sheet through the sheetEnabled gate and gets a new
                // adapter; tapping an item expands the sheet like the monthly row.
                setMissionSheetVisible(true);

                RecyclerView mRecyclerView = missionBottomSheet.findViewById(R.id.rv_mission_bottom_sheet);

                MissionSummaryAdapter missionAdapter = new MissionSummaryAdapter(missionSummary, new MissionItemListener() {
                    @Override
                    public void onItemClick(int position) {
                        showEmptyState();
                    }
                });

                mRecyclerView.setAdapter(missionAdapter);
                // Heights are read in a posted runnable so the menu and bottom row have been laid
                // out. The half-expanded height is the bottom menu plus the last row plus 39 dp,
                // as a share of the content height. Example: 168 + 400 + 117 px (39 dp at density
                // 3) over 2000 px gives 0.3425.
                missionBottomSheet.post(new Runnable() {
                    @Override
                    public void run() {
                        float desiredHeightInPx = (float) bottomMenu.getHeight() + lastLl.getHeight() + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 39.0F,
                                getResources().getDisplayMetrics());
                        float screenHeightInPx = getWindow().findViewById(android.R.id.content).getHeight();

                        float ratio = desiredHeightInPx / screenHeightInPx;

                        // avoid over than full screen
                        if (ratio >= 1) {
                            // The behavior rejects a half-expanded ratio of 1 or more, so the
                            // ratio is capped just below full height.
                            ratio = 0.99f;
                        }

                        // Fit-to-contents has to be off for the half-expanded state to be used.
                        sheetBehavior.setFitToContents(false);
                        sheetBehavior.setHalfExpandedRatio(ratio);

                        // An auto-opened sheet keeps its expanded state instead of dropping to
                        // half height.
                        if (!missionAutoOpened) {
                            sheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                        }

                    }
                });
            }

        });

        sheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // On full expansion the scroll view moves to the background image; reaching
                // exactly that scroll position opens the mission screen under 1010, marks the
                // opening as automatic, and removes the listener so it fires once.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    missionSheetExpanded = true;

                    PclScrollView sheetScrollView = missionBottomSheet.findViewById(R.id.scrollView);

                    sheetScrollView.smoothScrollTo(0, ivMissionBg.getTop());
                    new StringBuilder().append("1 ivMissionBg.getTop()").append(ivMissionBg.getTop());

                    sheetScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                        @Override
                        public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                            new StringBuilder().append("2 ivMissionBg.getTop()").append(ivMissionBg.getTop());
                            if (scrollY == ivMissionBg.getTop()) {
                                MobileBankingActivity.this.missionAutoOpened = true;
                                Intent intent = new Intent(MobileBankingActivity.this, WewaMissionActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                startActivityForResult(intent, 1010);
                                sheetScrollView.setOnScrollChangeListener(null);
                            }
                        }
                    });
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    AnalyticsTracker.logContextEvent(MobileBankingActivity.this, null, "cdp_omc_mission", "cdp_omc_mission_summary_minimize");
                } else if (newState == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                    AnalyticsTracker.logContextEvent(MobileBankingActivity.this, null, "cdp_omc_mission", "cdp_omc_mission_summary_view");
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }

        });

    }

    private boolean missionSheetExpanded = false;

    public FABManager getFabManager() {
        return fabManager;
    }

    /**
     * No scroll flags keep the collapsing toolbar fixed while a form is open.
     */
    private void disableAppBarScroll() {
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL);
        collapsingToolbar.setLayoutParams(params);
    }

    /**
     * Restores scroll, exit-until-collapsed and snap so the header collapses with the content
     * again.
     */
    private void enableAppBarScroll() {
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
        collapsingToolbar.setLayoutParams(params);
    }

    public void showTermsFor(String type) {
        showFragmentWithBackStack(TermsFragment.newInstanceFromFunctionId(type), true);
    }

    public void showIncomeProofUpload(String status, String amount, boolean success) {
        showFragmentWithBackStack(IncomeProofUploadFragment.newInstance(status, amount, success), true);
    }

    public void showInstalmentConfirm(CreditCardTransaction transaction, Instalment instalment) {
        showFragmentWithBackStack(InstalmentConfirmationFragment.newInstance(transaction, instalment), true);
    }

    public void showUploadDone(String status, String amount, boolean success) {
        showFragmentWithBackStack(UploadDoneFragment.newInstance(status, amount, success), true);
    }

    public void showTransactionDetail(CreditCardTransaction transaction, boolean fromDeepLink) {
        showFragmentWithBackStack(TransactionDetailFragment.newInstance(transaction, fromDeepLink), true);
    }

    public void showCashAdvanceConfirm(CashAdvanceForm form, CashAdvanceResponse response) {
        showFragmentWithBackStack(CashAdvanceConfirmFragment.newInstance(form, response), true);
    }

    public void showLineBurnDone(String status, String amount) {
        showFragmentWithBackStack(ZenveFenDoneFragment.newInstance(ZenveFenHomeFragment.PageType.LineBurn, status, amount, ""), true);
    }

    public void showTransactionInstalmentFinished() {
        popBackStackTo(TransactionInstalmentFragment.class.getCanonicalName());
    }

    public void showBalanceTransferConfirm(ArrayList<CardBTForm> forms) {
        showFragmentWithBackStack(BalanceTransferFragment.newInstance(forms), true);
    }

    public void showDacDone(String status, String amount, String referenceNo) {
        showFragmentWithBackStack(ZenveFenDoneFragment.newInstance(ZenveFenHomeFragment.PageType.DAC, status, amount, referenceNo), true);
    }

    @Override
    public void setBottomMenuItemVisible(Tab item, boolean visible) {
        // Shows or hides a bottom tab by its menu id and ignores ids the menu lacks;
        // updateBottomMenu reselects the current tab afterwards.
        android.view.MenuItem menuItem = bottomMenu.getMenu().findItem(item.getMenuItemId());
        if (menuItem != null) {
            menuItem.setVisible(visible);
        }
    }

    public void showRepayment711() {
        showFragmentWithBackStack(Repayment711Fragment.newInstance(), true);
    }

    public void showRepaymentFps(BigDecimal amount, String remark) {
        showFragmentWithBackStack(RepaymentFpsFragment.newInstance(amount, remark), true);
    }

    public void showBalanceTransferOtp(String referenceNo, ArrayList<CardBTForm> forms) {
        showFragmentWithBackStack(BalanceTransferOtpFragment.newInstance(referenceNo, forms), true);
    }

    public void showLineBurnOtp(String amount, String referenceNo) {
        showFragmentWithBackStack(OtpVerificationFragment.newInstance(ZenveFenHomeFragment.PageType.LineBurn, amount, referenceNo, ""), true);
    }

    public void showZenveFenOtp(ZenveFenHomeFragment.PageType type, String amount, String referenceNo, String extra) {
        showFragmentWithBackStack(OtpVerificationFragment.newInstance(type, amount, referenceNo, extra), true);
    }

    @Override
    public void showTermsContent(Terms terms) {
        showFragmentWithBackStack(TermsFragment.newInstanceFromTerms(terms), true);
    }

    public void showBalanceTransferDone(String status, String referenceNo, ArrayList<CardBTForm> forms) {
        showFragmentWithBackStack(BalanceTransferResultFragment.newInstance(status, referenceNo, forms), true);
    }

    public void showTransactionInstalment(CreditCardTransaction transaction) {
        showFragmentWithBackStack(TransactionInstalmentFragment.newInstance(transaction), true);
    }

    public void showLineBurnForm() {
        showFragmentWithBackStack(new LineBurnFormFragment(), true);
    }

    public void showInstantCli(BigDecimal amount, String remark) {
        showFragmentWithBackStack(CreditLimitPermFragment.newInstance(amount, remark), true);
    }

    public void showDacConfirm(DACForm form) {
        showFragmentWithBackStack(DialACheckFragment.newInstance(form), true);
    }

    public void showDacForm() {
        showFragmentWithBackStack(new DacFormFragment(), true);
    }

    public void showBranchNetwork() {
        startActivity(new Intent(this, BranchNetworkActivity.class));
    }

    public void showCliInstantDone(String status, String amount, boolean success) {
        showFragmentWithBackStack(CliInstantDoneFragment.newInstance(status, amount, success), true);
    }

    public void showInstalmentConfirmation(String status, String amount, String tenor) {
        showFragmentWithBackStack(InstalmentDoneFragment.newInstance(status, amount, tenor), true);
    }

    public void showDacOtp(String amount, String referenceNo, String extra) {
        showFragmentWithBackStack(OtpVerificationFragment.newInstance(ZenveFenHomeFragment.PageType.DAC, amount, referenceNo, extra), true);
    }

    public void showLineBurnConfirm(LineBurnForm form) {
        showFragmentWithBackStack(LineBurnConfirmFragment.newInstance(form), true);
    }

    public void showCashAdvanceDone(String status, String amount) {
        showFragmentWithBackStack(ZenveFenDoneFragment.newInstance(ZenveFenHomeFragment.PageType.CashAdvance, status, amount, ""), true);
    }

    // balancetransfer.AccountSummaryView, as its screens call it: each step opens the screen of
    // the matching show* method above (arguments passed on in the order the screens give them).
    @Override
    public void closeScreen() { showFragment(MobileBankingFragment.newInstance()); }
    @Override
    public void showError(String error) { showTermsFor(error); }
    @Override
    public void finishActivity() { showLineBurnForm(); }
    @Override
    public void showAlert(String title, String description, boolean logout) { showLimitIncreaseDone(title, description, logout); }
    @Override
    public void openInstalmentConfirmation(CreditCardTransaction transaction, Instalment instalment) { showInstalmentConfirm(transaction, instalment); }
    @Override
    public void showResultDialog(String title, String message, boolean success) { showCliInstantDone(title, message, success); }
    @Override
    public void openTransactionDetail(CreditCardTransaction transaction, boolean isFromDeepLink) { showTransactionDetail(transaction, isFromDeepLink); }
    @Override
    public void showCashAdvanceResult(CashAdvanceForm cashAdvanceForm, CashAdvanceResponse response) { showCashAdvanceConfirm(cashAdvanceForm, response); }
    @Override
    public void showDetail(String title, String message) { showTempLimitDone(title, message); }
    @Override
    public void hideLoading() { hideProgress(); }
    /**
     * isEnabled becomes the success flag of showDacFinished, which decides whether cards reload
     * after popping back.
     */
    @Override
    public void setButtonEnabled(boolean isEnabled) { showDacFinished(isEnabled); }
    @Override
    public void setHeaderVisible(boolean state) { showCliFinished(state); }
    @Override
    public void openHotline() { showEmptyCards(); }
    @Override
    public void cancelApplication() { showTransactionInstalmentFinished(); }
    @Override
    public void submitBtForms(ArrayList<CardBTForm> forms) { showBalanceTransferConfirm(forms); }
    @Override
    public void openTransactionSuccess(String transactionRef, String amount, String tenor) { showInstalmentConfirmation(transactionRef, amount, tenor); }
    @Override
    public void openPayment() { showCashAdvanceForm(); }
    @Override
    public void openTransactionList() { refreshTransactionView(); }
    /**
     * Same reload as refreshTransactionView, with no operation or response code.
     */
    @Override
    public void refreshAccountSummary() { loadCreditCards("", ""); }
    @Override
    public void showAccountSummary() { showFragment(MobileBankingFragment.newInstance()); }
    @Override
    public void showLimitIncreaseResult(CreditLimitIncreaseForm creditLimitIncreaseForm, boolean status, String failureCode) { confirmPermLimitIncrease(creditLimitIncreaseForm, status, failureCode); }
    @Override
    public void showCardList() { showOverseasAtmFinished(); }
    @Override
    public void showTitle(String title, boolean visible) { showOverseasAtmDone(title, visible); }
    @Override
    public void showAmount(BigDecimal value, String error) { showRepaymentFps(value, error); }
    /**
     * visible becomes hasLoadedCards and enabled becomes the CBT flag of showResult.
     */
    @Override
    public void updateStatus(boolean visible, boolean enabled, String message) { showResult(visible, enabled, message); }
    @Override
    public void showBtConfirmation(String description, ArrayList<CardBTForm> forms) { showBalanceTransferOtp(description, forms); }
    /**
     * Shows a dialog with only an OK button directly, instead of pushing a screen like the other
     * methods here.
     */
    @Override
    public void showMessage(String title, String message) {
        new AlertDialog.Builder(this, R.style.AlertDialogTheme).setTitle(title).setMessage(message)
                .setPositiveButton(getString(R.string.common_ok), null).show();
    }
    @Override
    public void showConfirm() { showTempLimitForm(); }
    @Override
    public void openContactInfo(ZenveFenHomeFragment.PageType pageType, String contentType, ContactInfo contactInfo, String substitutionToken, String substitutionValue) {
        showZenveFenFail(pageType, contentType, contactInfo, substitutionToken, substitutionValue);
    }
    @Override
    public void openCategory(ZenveFenHomeFragment.PageType pageType, String contentType, String locale, String lang) { showZenveFenOtp(pageType, contentType, locale, lang); }
    @Override
    public void showBtForms(String outstandingTitle, String outstandingDescription, ArrayList<CardBTForm> forms) { showBalanceTransferDone(outstandingTitle, outstandingDescription, forms); }
    @Override
    public void showContactUs() { showDacForm(); }
    @Override
    public void showEmpty() { showRepayment711(); }
    @Override
    public void showTermsAndConditions() {
        // Asked for by the cash advance form and by the instalment screens.
        Fragment top = getSupportFragmentManager().findFragmentById(R.id.fl_root);
        // The fragment in the root container decides which terms appear: the cash advance form
        // gets the cash advance terms, any other gets the transaction instalment terms.
        if (top instanceof CashAdvanceFragment) {
            showCashAdvanceTerms();
        } else {
            showTransactionInstalmentTerms();
        }
    }
    @Override
    public void openInstalment(CreditCardTransaction transaction) { showTransactionInstalment(transaction); }
    @Override
    public void showForm() { showOverseasAtm(); }
    @Override
    public void showNotice(String message) { openNotice(message); }
    @Override
    public void showLimit(BigDecimal availLimit, String errorMsg) { showPermLimitForm(availLimit, errorMsg); }
    @Override
    public void showNextStep() { showCardActivation(); }
    @Override
    public void submitDac(DACForm form) { showDacConfirm(form); }
    @Override
    public void showOutstanding(BigDecimal outstanding, String errorMsg) { showInstantCli(outstanding, errorMsg); }
    @Override
    public void setSubmitEnabled(boolean isEnabled) { showLineBurnFinished(isEnabled); }
    @Override
    public void setTabVisible(boolean isShow) { showStatementInstalmentFinished(isShow); }
    @Override
    public void showNoNetwork() { showLuckyDraw(); }
    @Override
    public void showPaymentResult(Payment payment) { openPayment(payment); }
    @Override
    public void showPaymentDialog(String dialogType, String content) { showLineBurnOtp(dialogType, content); }
    @Override
    public void showStatusDialog(String title, String description, boolean finished) { showUploadDone(title, description, finished); }
    @Override
    public void showPending() { showCashAdvanceTerms(); }
    @Override
    public void showInfoDialog(String title, String message, String negativeLabel, String positiveLabel) { showInstalmentDone(title, message, negativeLabel, positiveLabel); }
    @Override
    public void showTransferResult(String transferRef, String amount, boolean status) { showIncomeProofUpload(transferRef, amount, status); }
    /**
     * Builds the done fragment directly with the same argument order showInstalmentConfirmation
     * uses.
     */
    @Override
    public void openInstalmentSuccess(String instalmentRef, String amount, String tenor) {
        showFragmentWithBackStack(InstalmentDoneFragment.newInstance(instalmentRef, amount, tenor), true);
    }
    @Override
    public void showDialogMessage(String title, String message, String negativeLabel) { showDacOtp(title, message, negativeLabel); }
    @Override
    public void showTerms() { showOverseasAtmTerms(); }
    @Override
    public void submitLineBurn(LineBurnForm lineBurnForm) { showLineBurnConfirm(lineBurnForm); }
    @Override
    public void showTextDialog(String caption, String message) { showCashAdvanceDone(caption, message); }
    /**
     * Builds the ZenveFen done fragment with the page type given, where showLineBurnDone,
     * showDacDone and showCashAdvanceDone each fix their own type.
     */
    @Override
    public void showPaymentResult(ZenveFenHomeFragment.PageType pageType, String referenceNo, String loanAmount, String tenor) {
        showFragmentWithBackStack(ZenveFenDoneFragment.newInstance(pageType, referenceNo, loanAmount, tenor), true);
    }
    /**
     * Goes through the sheetEnabled gate, so the sheet appears only after setLoadingState(true).
     */
    @Override
    public void setAccountSummaryShown(Boolean shown) { setMissionSheetVisible(shown); }
    /**
     * Slides the bottom menu and shows or hides the mission sheet with it.
     */
    @Override
    public void setBottomMenuVisible(boolean visible) { animateBottomMenu(visible); }

    /**
     * Re-applies the bottom menu after setBottomMenuItemVisible calls: the current tab stays selected.
     */
    public void updateBottomMenu() {
        bottomMenu.setItemSelectedByIndex(currentTabIndex);
    }
}
