/*
 * Shows one customer promotion, found by the "selectedPromotionCode" intent extra, and runs its
 * registration flow. onCreate picks the first fragment from the promotion's action ref and type.
 * The PromotionView callbacks then move the flow on: login, a nested copy of this activity started
 * for result, SMS OTP verification, and a result fragment. The selected promotion, product,
 * quantity and total amount are kept as fields and read when those fragments are built. Request
 * codes 1005 and 1006 mark login results and 1008 marks a nested detail screen, and
 * onActivityResult turns each successful result into the next step.
 */
package com.caltania.projectPCL.offer_platform;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;
import com.caltania.projectPCL.creditcard.myrewards.models.promotion.CustomerPromotion;
import com.caltania.projectPCL.creditcard.myrewards.models.promotion.RegPromotionResponse;
import com.caltania.projectPCL.login.fragments.LoginActivity;
import com.caltania.projectPCL.main.SplashActivity;
import com.caltania.projectPCL.offer_platform.models.OmsPromotion;
import com.caltania.projectPCL.sms.models.OtpVerification;
import androidx.appcompat.app.ActionBar;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.analytics.SharedPrefsHelper;
import com.valdenix.hcesdk.base.PclBaseActivity;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.binding.ActivityOfferPlatformBinding;
import androidx.core.content.ContextCompat;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.offerplatform.PromotionView;
import com.valdenix.hcesdk.sms.SmsVerificationFragment;
import com.valdenix.hcesdk.ui.ToolbarController;
import com.valdenix.hcesdk.util.CommonUtils;
import com.valdenix.hcesdk.util.SnackbarHelper;
import androidx.core.view.WindowInsetsControllerCompat;

import java.util.HashMap;
import java.util.Map;

public final class JetsoDetailActivity extends PclBaseActivity implements PromotionView {
    public static final Companion companion = new Companion();
    private ActivityOfferPlatformBinding binding;
    /**
     * Holds the registration response that required OTP, stored just before the SMS verification
     * fragment replaces the current one.
     */
    private RegPromotionResponse lastResponse;
    private OmsPromotion omsPromotion;
    /**
     * Replaced by every showRegPromotionResponse call. It is added to the analytics properties
     * only when non-empty, and it is passed to the SMS and result fragments.
     */
    private String product = "";
    /**
     * Text quantity passed to OfferPlatformFragment by showPromotionDetail, to the result
     * fragments and to the OTP analytics event.
     */
    private String quantity = "0";
    private CustomerPromotion selectedPromotion;
    private String selectedPromotionCode;
    /**
     * Preformatted amount text handed unchanged to the success result fragment.
     */
    private String totalAmount = "$ 0.00";

    // True when the stored preference value is non-empty
    private final boolean hasStoredValue() {
        // Null and empty both count as no value. The result decides whether startPromotion and
        // returnWelcomeOffer open the login screen or show the registration tip dialog.
        String s = SharedPrefsHelper.getString4(this, "PREF_0004");
        return !(s == null || s.length() == 0);
    }

    public static final class Companion {
        /**
         * The private constructor limits creation to this class, which keeps its one shared
         * instance in the static companion field.
         */
        private Companion() {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding's root LinearLayout becomes the content view before the OMS check, and the
        // binding is kept in a field.
        ActivityOfferPlatformBinding inflate = ActivityOfferPlatformBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        LinearLayout root = inflate.getRoot();
        setContentView(root);
        CharSequence omsApi = GlobalResources.getInstance().getOmsApi();
        // With no OMS API value, caches are reset and the splash screen is started. setFlags
        // replaces any flags already on the intent. This screen then finishes and onCreate stops.
        if (omsApi == null || omsApi.length() == 0) {
            CommonUtils.resetAllCaches(this);
            Intent myIntent = new Intent(this, SplashActivity.class);
            myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(myIntent);
            finish();
            return;
        }
        Window window = getWindow();
        View rootView = window.getDecorView();
        // Passing true asks for dark status bar icons, which are readable on the grey bar colour
        // set on the next line.
        new WindowInsetsControllerCompat(window, rootView).setAppearanceLightStatusBars(true);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.offer_platform_grey));
        this.presenter.setToolbarColor(ContextCompat.getColor(this, R.color.offer_platform_grey));
        this.presenter.setTitleColor(ContextCompat.getColor(this, R.color.common_firstColor_black));
        String stringExtra = getIntent().getStringExtra("selectedPromotionCode");
        // A missing extra becomes an empty string, so the promotion lookup always receives a
        // non-null code.
        this.selectedPromotionCode = stringExtra == null ? "" : stringExtra;
        MyRewards instance = MyRewards.getInstance(this);
        String str = this.selectedPromotionCode;
        // A null result here skips every branch below, so the activity stays on its bare layout
        // with no fragment.
        this.selectedPromotion = instance.getCustomerPromotionByCode(str);
        CustomerPromotion customerPromotion = this.selectedPromotion;
        if (customerPromotion != null) {
            this.omsPromotion = MyRewards.getInstance(this).getOmsPromotionByPromotionInstanceId(customerPromotion);
            if (this.omsPromotion != null) {
                // Promotions opening a browser or web view use the detail fragment
                OmsPromotion omsPromotion = this.omsPromotion;
                if ((omsPromotion != null ? omsPromotion.getAction_ref() : null) != null) {
                    OmsPromotion omsPromotion2 = this.omsPromotion;
                    if ("ACTION_EXTERNAL_BROWSER".equals(omsPromotion2 != null ? omsPromotion2.getAction_ref() : null)) {
                        showFragment(OfferPlatformDetailFragment.Companion.newInstance());
                        return;
                    }
                    OmsPromotion omsPromotion3 = this.omsPromotion;
                    if ("ACTION_IN_APP_WEBVIEW".equals(omsPromotion3 != null ? omsPromotion3.getAction_ref() : null)) {
                        showFragment(OfferPlatformDetailFragment.Companion.newInstance());
                        return;
                    }
                }
                // The type decides the fragment only when the action ref is null or is neither
                // browser value. FO and MO get OfferPlatformFragment3, while IS, SP and TO get the
                // detail fragment. A null type or any other value shows nothing.
                String promotionType = customerPromotion.getPromotionType();
                if (promotionType != null) {
                    // hashCode picks the case and equals confirms it. A different string that has
                    // the same hash returns without showing a fragment.
                    switch (promotionType.hashCode()) {
                        case 2249:
                            if (promotionType.equals("FO")) {
                                showFragment(OfferPlatformFragment3.Companion.newInstance());
                                return;
                            }
                            return;
                        case 2346:
                            if (promotionType.equals("IS")) {
                                showFragment(OfferPlatformDetailFragment.Companion.newInstance());
                                return;
                            }
                            return;
                        case 2466:
                            if (promotionType.equals("MO")) {
                                showFragment(OfferPlatformFragment3.Companion.newInstance());
                                return;
                            }
                            return;
                        case 2653:
                            if (promotionType.equals("SP")) {
                                showFragment(OfferPlatformDetailFragment.Companion.newInstance());
                                return;
                            }
                            return;
                        case 2683:
                            if (promotionType.equals("TO")) {
                                showFragment(OfferPlatformDetailFragment.Companion.newInstance());
                                return;
                            }
                            return;
                        default:
                            return;
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        CustomerPromotion customerPromotion = this.selectedPromotion;
        // A null promotion or a null tag skips the sheet. A true tag reopens the details sheet on
        // every resume, not only the first one.
        if (customerPromotion == null || customerPromotion.getTag() == null) {
            return;
        }
        CustomerPromotion customerPromotion2 = this.selectedPromotion;
        Boolean tag = customerPromotion2 != null ? customerPromotion2.getTag() : null;
        if (tag.booleanValue()) {
            showSheet(ScreenView.VIEW_MY_PROMOTION_DETAILS);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFragmentViewCreated(BaseFragment fragment) {
        super.onFragmentViewCreated(fragment);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The up arrow follows each fragment's own back policy, while the black back icon is
            // set whenever an action bar exists.
            actionBar.setDisplayHomeAsUpEnabled(fragment.isBackAllowedByDefault());
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
        }
        // reloadData is read as a nullable Boolean. Null leaves the close button as it is, and
        // true or false shows or hides the black close button for that fragment.
        if (fragment.reloadData() != null) {
            ToolbarController toolbarController = this.presenter;
            Boolean hasCloseButton = fragment.reloadData();
            toolbarController.showBlackCloseButton(hasCloseButton.booleanValue(), fragment);
        }
    }

    /**
     * Chooses how to start registration, checking in order. An IS promotion always opens a nested
     * detail screen. Otherwise an active session opens one too. Otherwise a stored preference
     * opens login with code 1005. If none of these holds, only a tip dialog appears.
     */
    public final void startPromotion(CustomerPromotion promotion) {
        this.selectedPromotion = promotion;
        CustomerPromotion customerPromotion = this.selectedPromotion;
        if ("IS".equals(customerPromotion != null ? customerPromotion.getPromotionType() : null)) {
            // The nested screen gets the promotion code, with null sent as an empty string. Code
            // 1008 lets its OK result close this screen with regDone.
            Intent myIntent = new Intent(this, JetsoDetailActivity.class);
            CustomerPromotion customerPromotion2 = this.selectedPromotion;
            String promotionCode = customerPromotion2 != null ? customerPromotion2.getPromotionCode() : null;
            myIntent.putExtra("selectedPromotionCode", promotionCode != null ? promotionCode : "");
            startActivityForResult(myIntent, 1008);
            return;
        }
        CharSequence sessionId = GlobalResources.getInstance().getSessionId();
        if (sessionId.length() > 0) {
            Intent myIntent2 = new Intent(this, JetsoDetailActivity.class);
            CustomerPromotion customerPromotion3 = this.selectedPromotion;
            String promotionCode2 = customerPromotion3 != null ? customerPromotion3.getPromotionCode() : null;
            myIntent2.putExtra("selectedPromotionCode", promotionCode2 != null ? promotionCode2 : "");
            startActivityForResult(myIntent2, 1008);
            return;
        }
        if (hasStoredValue()) {
            Intent myIntent3 = new Intent(this, LoginActivity.class);
            myIntent3.putExtra("dismissToMainMenu", false);
            myIntent3.putExtra("loginToOfferPlatform", true);
            // When login returns OK under 1005, onActivityResult opens the nested detail screen
            // that a logged-in user would have reached directly.
            startActivityForResult(myIntent3, 1005);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.WeWaClubAlertDialogTheme);
        builder.setMessage(getString(R.string.offer_platform_reg_tips));
        // The OK button only dismisses the dialog, so the user stays on the current screen with no
        // further action.
        builder.setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                JetsoDetailActivity.dismissRegisterTips(dialogInterface, which);
            }
        });
        Dialog dialog = builder.create();
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Three request codes are acted on, and each acts only on RESULT_OK. Code 1005 is login
        // from startPromotion and opens the nested detail screen. Code 1006 is login from
        // returnWelcomeOffer and returns welcomeOffer. Code 1008 is a finished nested screen and
        // returns regDone, so a chain of nested screens closes one after another. Any other code
        // or result only reaches super.
        if (requestCode != 1005) {
            if (requestCode != 1006) {
                if (requestCode == 1008 && resultCode == RESULT_OK) {
                    Intent intent = new Intent();
                    intent.putExtra("regDone", true);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else if (resultCode == RESULT_OK) {
                Intent intent2 = new Intent();
                intent2.putExtra("welcomeOffer", true);
                setResult(RESULT_OK, intent2);
                finish();
            }
        } else if (resultCode == RESULT_OK) {
            Intent myIntent = new Intent(this, JetsoDetailActivity.class);
            CustomerPromotion customerPromotion = this.selectedPromotion;
            String promotionCode = customerPromotion != null ? customerPromotion.getPromotionCode() : null;
            if (promotionCode == null) {
                promotionCode = "";
            }
            myIntent.putExtra("selectedPromotionCode", promotionCode);
            startActivityForResult(myIntent, 1008);
        }
        // super runs after the handling above in every case, including after finish has been
        // called.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private static final void dismissLoginTips(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static final void dismissRegisterTips(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * With a session, the caller receives welcomeOffer=true at once. Without one, login runs under
     * code 1006 and onActivityResult returns the same extra on success. With no stored preference,
     * only the tip dialog is shown.
     */
    public final void returnWelcomeOffer() {
        CharSequence sessionId = GlobalResources.getInstance().getSessionId();
        if (sessionId.length() > 0) {
            Intent intent = new Intent();
            intent.putExtra("welcomeOffer", true);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        if (hasStoredValue()) {
            Intent myIntent = new Intent(this, LoginActivity.class);
            myIntent.putExtra("dismissToMainMenu", false);
            myIntent.putExtra("loginToOfferPlatform", true);
            startActivityForResult(myIntent, 1006);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.WeWaClubAlertDialogTheme);
        builder.setMessage(getString(R.string.offer_platform_reg_tips));
        builder.setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                JetsoDetailActivity.dismissLoginTips(dialogInterface, which);
            }
        });
        Dialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public String getFragmentTag() {
        // A constant tag, identical for every fragment shown here.
        return "OFFER_PLATFORM_PROMOTION";
    }

    @Override
    public CustomerPromotion getPromotion() {
        return this.selectedPromotion;
    }

    @Override
    public PromotionView getSharedData() {
        // Returns the activity itself, so any holder of this PromotionView reads the same
        // selectedPromotion and fields.
        return this;
    }

    @Override
    public void showPromotionMessage(CustomerPromotion c, String qty) {
        // The promotion argument is ignored. Only qty reaches the new fragment, which is added to
        // the back stack so Back returns to the previous fragment.
        replaceFragmentWithBackStack(OfferPlatformFragment.Companion.newInstance(qty), true);
    }

    @Override
    public void showPromotionDetail(CustomerPromotion c) {
        // Unlike showPromotionMessage, this uses the stored quantity field rather than a passed
        // value.
        replaceFragmentWithBackStack(OfferPlatformFragment.Companion.newInstance(this.quantity), true);
    }

    @Override
    public void showPromotionUpdate(CustomerPromotion promotion) {
        // Routes by type. W and WO go to returnWelcomeOffer, while FO, IS, MO, SP and TO go to
        // startPromotion. MM opens MembershipActivity with the code and without a result request.
        // A null type or any other value does nothing.
        String promotionType = promotion.getPromotionType();
        if (promotionType != null) {
            switch (promotionType.hashCode()) {
                case 87:
                    if (promotionType.equals("W")) {
                        returnWelcomeOffer();
                        return;
                    }
                    return;
                case 2249:
                    if (promotionType.equals("FO")) {
                        startPromotion(promotion);
                        return;
                    }
                    return;
                case 2346:
                    if (promotionType.equals("IS")) {
                        startPromotion(promotion);
                        return;
                    }
                    return;
                case 2464:
                    if (promotionType.equals("MM")) {
                        Intent intent = new Intent(this, MembershipActivity.class);
                        intent.putExtra("selectedPromotionCode", promotion.getPromotionCode());
                        startActivity(intent);
                        return;
                    }
                    return;
                case 2466:
                    if (promotionType.equals("MO")) {
                        startPromotion(promotion);
                        return;
                    }
                    return;
                case 2653:
                    if (promotionType.equals("SP")) {
                        startPromotion(promotion);
                        return;
                    }
                    return;
                case 2683:
                    if (promotionType.equals("TO")) {
                        startPromotion(promotion);
                        return;
                    }
                    return;
                case 2776:
                    if (promotionType.equals("WO")) {
                        returnWelcomeOffer();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void showRegPromotionResponse(RegPromotionResponse response, String product_type) {
        // product is replaced before the result code is checked, so failed or unknown responses
        // still change it. An unrecognised code, for which fromString yields null, produces no UI
        // at all.
        this.product = product_type;
        RegPromotionResponse.ResultCode code_value = RegPromotionResponse.ResultCode.fromString(response.getResultCode());
        if (code_value != null) {
            switch (code_value) {
                // R0001 leads to the SMS fragment only when otpRequired is non-null and true. A
                // null or false flag goes straight to the success result with "Y" and an empty
                // result code.
                case R0001:
                    CustomerPromotion customerPromotion = this.selectedPromotion;
                    if ((customerPromotion != null ? customerPromotion.getOtpRequired() : null) != null) {
                        CustomerPromotion customerPromotion2 = this.selectedPromotion;
                        Boolean otpRequired = customerPromotion2 != null ? customerPromotion2.getOtpRequired() : null;
                        // OTP is required: log the OTP view and open SMS verification
                        if (otpRequired.booleanValue()) {
                            if (customerPromotion2 != null) {
                                // Two analytics calls are made for the OTP view: a plain event
                                // with quantity, offer name and category, and a screen event built
                                // from the property map below.
                                AnalyticsTracker.logEventWithParams(this, "offer_platform_checkout", "omc_offer_platform_otp_view", new HashMap<String, String>() {
                                    {
                                        put("quantity", JetsoDetailActivity.this.quantity);
                                        put("offer_name", customerPromotion2.getPromotionName());
                                        put("offer_category", MyRewards.getInstance(JetsoDetailActivity.this).getStringInPillarCategoryNamesByCustomerPromotion(customerPromotion2));
                                    }
                                });
                                Map PropertyMap = new HashMap();
                                // An empty product is left out of the map rather than sent as an
                                // empty value.
                                if (this.product.length() > 0) {
                                    PropertyMap.put("product", this.product);
                                }
                                PropertyMap.put("service", "offer_platform");
                                PropertyMap.put("offer_type", MyRewards.getInstance(this).getStringInPillarCategoryNamesByCustomerPromotion(customerPromotion2));
                                PropertyMap.put("browsed_promo_code", customerPromotion2.getPromotionCode());
                                PropertyMap.put("offer_platform_category", AnalyticsTracker.getOfferPlatformCategory());
                                AnalyticsTracker.logScreenEventWithParams(this, "offer_platform_details", "cdp_omc_offer_platform", "omc_offer_platform_otp_view", PropertyMap);
                            }
                            this.lastResponse = response;
                            String refNo = response.getRefNo();
                            String str = this.product;
                            CustomerPromotion customerPromotion3 = this.selectedPromotion;
                            String promotionCategory = customerPromotion3 != null ? customerPromotion3.getPromotionCategory() : null;
                            CustomerPromotion customerPromotion4 = this.selectedPromotion;
                            // The SMS fragment receives the response reference number, the
                            // product, and the promotion's category and code, each of which may be
                            // null if no promotion is selected.
                            replaceFragmentWithBackStack(SmsVerificationFragment.newInstanceWithPromo(refNo, str, promotionCategory, customerPromotion4 != null ? customerPromotion4.getPromotionCode() : null), true);
                            return;
                        }
                    }
                    OfferPlatformResultFragment.Factory factory = OfferPlatformResultFragment.Factory;
                    String refNo2 = response.getRefNo();
                    replaceFragmentWithBackStack(factory.newInstanceWithDetails(refNo2, this.quantity, this.totalAmount, "Y", "", this.selectedPromotion, this.product), true);
                    return;
                case R0002:
                    // A null listener lets the OK button just close the failure dialog, leaving
                    // the screen unchanged.
                    new AlertDialog.Builder(this).setMessage(R.string.myRewards_myPromotions_register_fail_message).setPositiveButton(R.string.common_ok, null).show();
                    return;
                case R0003:
                    new AlertDialog.Builder(this).setMessage(R.string.offer_platform_fail_timeout).setPositiveButton(R.string.common_ok, null).show();
                    return;
                case R0099:
                    SnackbarHelper.showMessage(this, getString(R.string.common_sorry));
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void showPromotionRegistered() {
        // Returns OK with no data, unlike the regDone and welcomeOffer paths, which attach an
        // extra.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onOtpVerified(Object result) {
        // The result must be an OtpVerification, because any other type throws at this cast.
        handleOtpResult((OtpVerification) result);
    }

    @Override
    public void onCancelRequested() {
        finish();
    }

    @Override
    public void onOtpFailed(String errorMessage) {
        // The error message fills the first argument, the slot where handleOtpResult passes the
        // reference number, and a null message is sent as an empty string.
        OfferPlatformResultFragment.Factory factory = OfferPlatformResultFragment.Factory;
        if (errorMessage == null) {
            errorMessage = "";
        }
        CustomerPromotion customerPromotion = this.selectedPromotion;
        replaceFragmentWithBackStack(factory.newInstance(errorMessage, "N", "", customerPromotion, this.product), true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void handleOtpResult(OtpVerification responseObject) {
        // A null result code shows nothing. R0000 builds the success fragment with quantity, total
        // and "Y". Any other code builds the failure fragment with "N" and that code.
        if (responseObject.getResultCode() != null) {
            String resultCode = responseObject.getResultCode();
            if ("R0000".equals(resultCode)) {
                OfferPlatformResultFragment.Factory factory = OfferPlatformResultFragment.Factory;
                String refNo = responseObject.getRefNo();
                String str = this.quantity;
                String str2 = this.totalAmount;
                String resultCode2 = responseObject.getResultCode();
                replaceFragmentWithBackStack(factory.newInstanceWithDetails(refNo, str, str2, "Y", resultCode2, this.selectedPromotion, this.product), true);
                return;
            }
            OfferPlatformResultFragment.Factory factory2 = OfferPlatformResultFragment.Factory;
            String refNo2 = responseObject.getRefNo();
            String resultCode3 = responseObject.getResultCode();
            replaceFragmentWithBackStack(factory2.newInstance(refNo2, "N", resultCode3, this.selectedPromotion, this.product), true);
        }
    }
}
