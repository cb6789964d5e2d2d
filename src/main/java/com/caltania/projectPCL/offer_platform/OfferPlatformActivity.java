/*
 * Runs the offer platform screen. On create it asks the MyRewards singleton for OMS promotions,
 * and when they arrive it shows the offer list fragment and opens any promotion code passed in the
 * launching intent. Promotion taps come in through the PromotionView callbacks and are routed by
 * promotion type code. Welcome offers return a result to the caller, membership items open
 * MembershipActivity, and the other offer types go through handlePromotionClick, which opens
 * JetsoDetailActivity, starts login or shows a registration tip. Login and detail screens report
 * back through onActivityResult under request codes 1005, 1006 and 1008. After a 1005 login the
 * credit cards are fetched before the detail opens, and selectedPromotion carries the tapped
 * promotion across that round trip.
 */
package com.caltania.projectPCL.offer_platform;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.android.volley.VolleyError;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.common.views.webview.HutchgoWebViewActivity;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.accountsummary.models.PersonalCreditCards;
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;
import com.caltania.projectPCL.creditcard.myrewards.models.promotion.CustomerPromotion;
import com.caltania.projectPCL.creditcard.myrewards.models.promotion.RegPromotionResponse;
import com.caltania.projectPCL.login.fragments.LoginActivity;
import com.caltania.projectPCL.main.SplashActivity;
import com.caltania.projectPCL.offer_platform.models.OmsPromotion;
import com.caltania.projectPCL.sms.models.OtpVerification;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.analytics.SharedPrefsHelper;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.base.PclBaseActivity;
import com.valdenix.hcesdk.binding.ActivityOfferPlatformBinding;
import kotlin.collections.CollectionsKt;
import androidx.core.content.ContextCompat;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import com.valdenix.hcesdk.navigation.DeepLinkRouter;
import com.valdenix.hcesdk.network.EncryptedJsonRequest;
import com.valdenix.hcesdk.network.NetworkManager;
import com.valdenix.hcesdk.offerplatform.PromotionView;
import com.valdenix.hcesdk.util.CommonUtils;
import androidx.core.view.WindowInsetsControllerCompat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Acts as the PromotionView for its fragments, since getSharedData returns this activity. It is
 * also the OMS callback that onCreate registers on MyRewards.
 */
public final class OfferPlatformActivity extends PclBaseActivity implements PromotionView, MyRewards.MyOMSRewardsCallback {
    public static final Companion Companion = new Companion(null);

    /**
     * Promotion code from the launching intent. When it is non-empty, that promotion is opened
     * once promotions are retrieved, and the field is then reset to "".
     */
    @Nullable
    private String promotionCode = "";
    /**
     * This code and cateCode come from the launching intent and are passed unchanged to
     * OfferPlatformFragment4 each time promotions are retrieved.
     */
    @Nullable
    private String tabCategoryCode = "";
    @Nullable
    private String cateCode = "";

    @Nullable
    private ActivityOfferPlatformBinding binding;

    /**
     * Last promotion given to handlePromotionClick, and what getPromotion returns. It stays null
     * until the first click, and a 1005 login result is ignored while it is null.
     */
    @Nullable
    private CustomerPromotion selectedPromotion;

    @Override
    @Nullable
    public CustomerPromotion getPromotion() {
        return this.selectedPromotion;
    }

    @Override
    public void showPromotionUpdate(@NonNull CustomerPromotion promotion) {
        Intrinsics.checkNotNullParameter(promotion, "promotion");
        // A null type or a code not listed below does nothing.
        String promotionType = promotion.getPromotionType();
        if (promotionType != null) {
            // The hash picks the branch and equals() confirms the exact code, so another string
            // with the same hash falls through silently. For example, "W".hashCode() is 87 and
            // "FB".hashCode() is 2236.
            int hashCode = promotionType.hashCode();
            if (hashCode == 87) {
                if (promotionType.equals("W")) {
                    returnWelcomeOffer();
                    return;
                }
                return;
            } else if (hashCode != 2236) {
                if (hashCode == 2249) {
                    if (promotionType.equals("FO")) {
                        handlePromotionClick(promotion);
                        return;
                    }
                    return;
                } else if (hashCode == 2346) {
                    if (promotionType.equals("IS")) {
                        handlePromotionClick(promotion);
                        return;
                    }
                    return;
                } else if (hashCode == 2464) {
                    if (promotionType.equals("MM")) {
                        // MM opens MembershipActivity with the promotion code. It is started
                        // without a request code, so nothing comes back to onActivityResult.
                        Intent intent = new Intent(this, MembershipActivity.class);
                        intent.putExtra("selectedPromotionCode", promotion.getPromotionCode());
                        startActivity(intent);
                        return;
                    }
                    return;
                } else if (hashCode == 2466) {
                    if (promotionType.equals("MO")) {
                        handlePromotionClick(promotion);
                        return;
                    }
                    return;
                } else if (hashCode == 2653) {
                    if (promotionType.equals("SP")) {
                        handlePromotionClick(promotion);
                        return;
                    }
                    return;
                } else if (hashCode == 2683) {
                    if (promotionType.equals("TO")) {
                        handlePromotionClick(promotion);
                        return;
                    }
                    return;
                } else if (hashCode == 2776 && promotionType.equals("WO")) {
                    returnWelcomeOffer();
                    return;
                } else {
                    return;
                }
            } else if (!promotionType.equals("FB")) {
                return;
            } else {
                // For FB, the action ref decides where the item leads.
                if (Intrinsics.areEqual(promotion.getAction_ref(), "ACTION_IN_APP_NATIVE")) {
                    MyRewards myRewards = MyRewards.getInstance(this);
                    // Looks up the stored customer promotion with the same code and runs it
                    // through this method again, so that promotion's own type decides the route.
                    // If there is no match, nothing happens.
                    CustomerPromotion customerPromotionByCode = myRewards.getCustomerPromotionByCode(promotion.getPromotionCode());
                    if (customerPromotionByCode != null) {
                        showPromotionUpdate(customerPromotionByCode);
                        return;
                    }
                    return;
                } else if (Intrinsics.areEqual(promotion.getAction_ref(), "ACTION_IN_APP_WEBVIEW")) {
                    // Opens the action value as a URL in the in-app web view, titled with the
                    // offer slogan, with the exit prompt off and the navigation bar on.
                    Intent intent2 = new Intent(this, HutchgoWebViewActivity.class);
                    intent2.putExtra("title", getString(R.string.offer_platform_slogan));
                    intent2.putExtra("url", promotion.getAction_value());
                    intent2.putExtra("exit_prompt", false);
                    intent2.putExtra("show_navigation_bar", true);
                    startActivity(intent2);
                    return;
                } else {
                    // Any other action ref is passed, with its value, to the inherited navigateTo.
                    navigateTo(promotion.getAction_ref(), promotion.getAction_value(), null);
                    return;
                }
            }
        }
    }

    /**
     * These interface callbacks take no action on this screen beyond rejecting null parameters.
     */
    @Override
    public void showPromotionRegistered() {
    }

    @Override
    public void showPromotionDetail(@Nullable CustomerPromotion customerPromotion) {
    }

    @Override
    public void showRegPromotionResponse(@NonNull RegPromotionResponse response, @NonNull String cdpProduct) {
        Intrinsics.checkNotNullParameter(response, "response");
        Intrinsics.checkNotNullParameter(cdpProduct, "cdpProduct");
    }

    @Override
    public void showPromotionMessage(@NonNull CustomerPromotion promotion, @NonNull String qty) {
        Intrinsics.checkNotNullParameter(promotion, "c");
        Intrinsics.checkNotNullParameter(qty, "qty");
    }

    @Override
    public void onOtpVerified(Object object) {
        // The object is cast to OtpVerification, so any other type throws ClassCastException
        // before handleOtpVerification runs.
        handleOtpVerification((OtpVerification) object);
    }

    @Override
    public void onOtpFailed(String errorMessage) {
    }

    public void handleOtpVerification(OtpVerification responseObject) {
        Intrinsics.checkNotNullParameter(responseObject, "responseObject");
    }

    @Override
    public void onCancelRequested() {
    }

    /**
     * Holds no members. The public constructor that takes a DefaultConstructorMarker only
     * delegates to the private one, and the static Companion field is built through it with null.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request codes: 1005 is the login started by handlePromotionClick, 1006 is the login
        // started by returnWelcomeOffer, and 1008 is any JetsoDetailActivity start. Results other
        // than RESULT_OK do nothing here.
        if (requestCode != 1005) {
            if (requestCode != 1006) {
                if (requestCode != 1007) {
                    // After a detail screen closes with OK, promotions are requested again and
                    // dismiss() is called.
                    if (requestCode == 1008 && resultCode == RESULT_OK) {
                        MyRewards.getInstance(this).retrievePromotions();
                        dismiss();
                    }
                } else if (resultCode == RESULT_OK) {
                    // Promotions are reloaded only when the data carries regDone set to true. With
                    // no data, or regDone missing or false, a welcomeOffer result goes back to the
                    // caller and the screen finishes.
                    if (resultCode != -1 || data == null || !data.hasExtra("regDone") || !data.getBooleanExtra("regDone", false)) {
                        Intent intent = new Intent();
                        intent.putExtra("welcomeOffer", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        MyRewards.getInstance(this).retrievePromotions();
                        dismiss();
                    }
                }
            } else if (resultCode == RESULT_OK) {
                // After a successful welcome-offer login, the result is the same one
                // returnWelcomeOffer gives when a session already exists: welcomeOffer is true and
                // the screen finishes.
                Intent intent2 = new Intent();
                intent2.putExtra("welcomeOffer", true);
                Unit unit2 = Unit.INSTANCE;
                setResult(RESULT_OK, intent2);
                finish();
            }
        } else if (resultCode == RESULT_OK && this.selectedPromotion != null) {
            // The promotion is copied to a local first, so the lambda opens the promotion selected
            // at this moment even if the field changes while the cards load.
            CustomerPromotion promotion = this.selectedPromotion;
            fetchCreditCards(() -> openPromotionDetail(this, promotion));
        }
        // The superclass gets every result, whatever the request code and whether or not it was
        // handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Opens the detail screen of the promotion once the credit cards are loaded after login
    private static final Unit openPromotionDetail(OfferPlatformActivity activity, CustomerPromotion promotion) {
        Intent intent = new Intent(activity, JetsoDetailActivity.class);
        intent.putExtra("selectedPromotionCode", promotion.getPromotionCode());
        // Request code 1008 makes a later OK result reload the promotions.
        activity.startActivityForResult(intent, 1008);
        return Unit.INSTANCE;
    }

    /**
     * dismiss() runs before the request is queued, and onReset() runs after either outcome. The
     * callback runs on both success and error, so the follow-up step happens whether or not card
     * data loads.
     */
    public final void fetchCreditCards(@NonNull final Function0<Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        dismiss();
        NetworkManager instance = NetworkManager.getInstance(this);
        String buildUrl = NetworkManager.buildUrl("mobilebanking/getCreditCards");
        instance.addToRequestQueue(new EncryptedJsonRequest(buildUrl, PersonalCreditCards.class,
                response -> loadCreditCardsCallback(OfferPlatformActivity.this, callback, (PersonalCreditCards) response),
                error -> onCreditCardsError(OfferPlatformActivity.this, callback, error)));
    }

    /**
     * Public static entry point used by the success listener; it only delegates.
     */
    public static void loadCreditCardsCallback(OfferPlatformActivity activity, Function0 callback, PersonalCreditCards response) {
        onCreditCardsLoaded(activity, callback, response);
    }

    private static final void onCreditCardsLoaded(OfferPlatformActivity activity, Function0 callback, PersonalCreditCards response) {
        activity.onReset();
        // Card products are recorded only when the response is non-null, handleResponse(response,
        // false) accepts it, the status code is "0" and the card list is non-null and non-empty.
        // Otherwise only the callback runs.
        if (response != null && NetworkManager.getInstance(activity).handleResponse(response, false) && Intrinsics.areEqual("0", response.getStatusCode()) && response.getCreditCards() != null) {
            Collection creditCards = response.getCreditCards();
            Intrinsics.checkNotNullExpressionValue(creditCards, "getCreditCards(...)");
            if (!creditCards.isEmpty()) {
                Iterable creditCards2 = response.getCreditCards();
                Intrinsics.checkNotNullExpressionValue(creditCards2, "getCreditCards(...)");
                // Initial capacity is the list's size, or 10 when the iterable is not a
                // Collection.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(creditCards2, 10));
                Iterator it = creditCards2.iterator();
                while (it.hasNext()) {
                    CreditCard card = (CreditCard) it.next();
                    // Each entry is "productCode-cardType"; for example, product "P1" with type
                    // "V" gives "P1-V".
                    arrayList.add(card.getProductCode() + "-" + card.getCardType());
                }
                AnalyticsTracker.setCardProducts(activity, arrayList);
            }
        }
        callback.invoke();
    }

    private static final void onCreditCardsError(OfferPlatformActivity activity, Function0 callback, VolleyError error) {
        activity.onReset();
        callback.invoke();
    }

    /**
     * The OK buttons of both registration-tip dialogs only close the dialog.
     */
    private static final void onDismissRegTipsFromPromotion(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static final void onDismissRegTipsFromWelcome(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private final boolean hasRegistrationPref() {
        // True only when the string stored under "PREF_0004" is non-null and non-empty. Callers
        // use it to choose between starting login and showing the registration tip.
        CharSequence value = SharedPrefsHelper.getString(this, "PREF_0004");
        return value != null && value.length() > 0;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        ActivityOfferPlatformBinding inflate = ActivityOfferPlatformBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflate = null;
        }
        LinearLayout root = inflate.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        setContentView(root);
        String omsApi = GlobalResources.getInstance().getOmsApi();
        // With no OMS API configured, caches are reset and the splash screen is started with
        // FLAG_ACTIVITY_CLEAR_TOP, and this screen finishes.
        if (omsApi == null || omsApi.length() == 0) {
            CommonUtils.resetAllCaches(this);
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }
        Window window = getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "getWindow(...)");
        View decorView = getWindow().getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "getDecorView(...)");
        // Light status-bar icons are drawn over the grey status bar, and the toolbar and title
        // colours are set through the inherited presenter.
        new WindowInsetsControllerCompat(window, decorView).setAppearanceLightStatusBars(true);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.offer_platform_grey));
        presenter.setToolbarColor(ContextCompat.getColor(this, R.color.offer_platform_grey));
        presenter.setTitleColor(ContextCompat.getColor(this, R.color.common_firstColor_black));
        // Missing extras become "", so later length checks and fragment arguments never receive
        // null.
        String stringExtra = getIntent().getStringExtra("promotionCode");
        if (stringExtra == null) {
            stringExtra = "";
        }
        this.promotionCode = stringExtra;
        String stringExtra2 = getIntent().getStringExtra("cateCode");
        if (stringExtra2 == null) {
            stringExtra2 = "";
        }
        this.cateCode = stringExtra2;
        String stringExtra3 = getIntent().getStringExtra("tabCategoryCode");
        this.tabCategoryCode = stringExtra3 != null ? stringExtra3 : "";
        dismiss();
        MyRewards instance = MyRewards.getInstance(this);
        // The callback is registered before retrieval starts, so the result reaches
        // onOMSPromotionsRetrieved.
        instance.setOMSCallback(this);
        instance.retrievePromotions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFragmentAttached(@NonNull BaseFragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        super.onFragmentAttached(fragment);
        // Only fragments with a title get the black close button, and pressing it finishes this
        // activity.
        if (fragment.getTitle() == null) {
            return;
        }
        presenter.showBlackCloseButton(true, new com.valdenix.hcesdk.ui.ToolbarController.ToolbarCloseListener() {
            @Override
            public final void onCloseClick() {
                OfferPlatformActivity.closeAfterFragmentAttached(OfferPlatformActivity.this);
            }
        });
    }

    private static final void closeAfterFragmentAttached(OfferPlatformActivity activity) {
        activity.finish();
    }

    @Override
    public void onFragmentViewCreated(@NonNull BaseFragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        super.onFragmentViewCreated(fragment);
        // Same rule as onFragmentAttached: a titled fragment gets a close button that finishes the
        // activity.
        if (fragment.getTitle() == null) {
            return;
        }
        presenter.showBlackCloseButton(true, new com.valdenix.hcesdk.ui.ToolbarController.ToolbarCloseListener() {
            @Override
            public final void onCloseClick() {
                OfferPlatformActivity.closeAfterFragmentViewCreated(OfferPlatformActivity.this);
            }
        });
    }

    private static final void closeAfterFragmentViewCreated(OfferPlatformActivity activity) {
        activity.finish();
    }

    @Override
    public void onOMSPromotionsRetrieved() {
        // Promotions arrive asynchronously, so the method stops if the screen is already finishing
        // or destroyed instead of showing a fragment on it.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        onReset();
        // The list fragment is shown again on every retrieval, using the current category codes.
        showFragment(OfferPlatformFragment4.Companion.newInstance(this.cateCode, this.tabCategoryCode));
        if (this.promotionCode.length() > 0) {
            HashMap<String, ArrayList<CustomerPromotion>> offerPlatformCategoryLists = MyRewards.getInstance(this).getOfferPlatformCategoryLists();
            CustomerPromotion customerPromotion = null;
            // HashMap iteration order is unspecified, so if the code appears in several
            // categories, any one of the matches may be taken. The loop ends at the first match or
            // when the categories run out.
            Iterator<String> it = offerPlatformCategoryLists.keySet().iterator();
            do {
                if (!it.hasNext()) {
                    break;
                }
                ArrayList<CustomerPromotion> arrayList = offerPlatformCategoryLists.get(it.next());
                if (arrayList != null) {
                    Iterator<CustomerPromotion> it2 = arrayList.iterator();
                    Intrinsics.checkNotNullExpressionValue(it2, "iterator(...)");
                    while (it2.hasNext()) {
                        CustomerPromotion next = it2.next();
                        if (Intrinsics.areEqual(next.getPromotionCode(), this.promotionCode)) {
                            customerPromotion = next;
                            // This break leaves only the inner loop; the do-while condition then
                            // ends the outer one.
                            break;
                        }
                    }
                }
            } while (customerPromotion == null);
            // Cleared before dispatch, so any later call of this method does not search for and
            // open the same promotion again.
            this.promotionCode = "";
            if (customerPromotion != null) {
                // The found promotion is passed with position 0. The response is routed like
                // showPromotionUpdate, except that there is no FB branch, and a null promotion or
                // type is ignored.
                MyRewards.getInstance(this).addOMSPromationItem(customerPromotion, 0, new MyRewards.RetrieveOMSPromotionCallback() {
                    @Override
                    public void onRetrieveMerchantItemListResponse(@Nullable ArrayList arrayList2) {
                    }

                    @Override
                    public void onRetrieveOMSPromotionResponse(@Nullable CustomerPromotion customerPromotion2, int position) {
                        String promotionType;
                        if (customerPromotion2 != null && (promotionType = customerPromotion2.getPromotionType()) != null) {
                            switch (promotionType.hashCode()) {
                                case 87:
                                    if (promotionType.equals("W")) {
                                        OfferPlatformActivity.this.returnWelcomeOffer();
                                        return;
                                    }
                                    return;
                                case 2249:
                                    if (promotionType.equals("FO")) {
                                        OfferPlatformActivity.this.handlePromotionClick(customerPromotion2);
                                        return;
                                    }
                                    return;
                                case 2346:
                                    if (promotionType.equals("IS")) {
                                        OfferPlatformActivity.this.handlePromotionClick(customerPromotion2);
                                        return;
                                    }
                                    return;
                                case 2464:
                                    if (promotionType.equals("MM")) {
                                        Intent intent = new Intent(OfferPlatformActivity.this, MembershipActivity.class);
                                        intent.putExtra("selectedPromotionCode", customerPromotion2.getPromotionCode());
                                        OfferPlatformActivity.this.startActivity(intent);
                                        return;
                                    }
                                    return;
                                case 2466:
                                    if (promotionType.equals("MO")) {
                                        OfferPlatformActivity.this.handlePromotionClick(customerPromotion2);
                                        return;
                                    }
                                    return;
                                case 2653:
                                    if (promotionType.equals("SP")) {
                                        OfferPlatformActivity.this.handlePromotionClick(customerPromotion2);
                                        return;
                                    }
                                    return;
                                case 2683:
                                    if (promotionType.equals("TO")) {
                                        OfferPlatformActivity.this.handlePromotionClick(customerPromotion2);
                                        return;
                                    }
                                    return;
                                case 2776:
                                    if (promotionType.equals("WO")) {
                                        OfferPlatformActivity.this.returnWelcomeOffer();
                                        return;
                                    }
                                    return;
                                default:
                                    return;
                            }
                        }
                    }
                });
            } else {
                // Runs only when the code matched no promotion in any category.
                AnalyticsTracker.onPromotionNotFound();
            }
        }
    }

    public final void handlePromotionClick(CustomerPromotion promotion) {
        Intrinsics.checkNotNullParameter(promotion, "promotion");
        MyRewards myRewards = MyRewards.getInstance(this);
        OmsPromotion omsPromotionByPromotionInstanceId = myRewards.getOmsPromotionByPromotionInstanceId(promotion);
        // The analytics label is chosen first. An OMS action ref of in-app web view gives
        // "inapp_browser" and external browser gives "external_browser"; otherwise FO or MO gives
        // "purchase", SP gives "promotion_registration", and anything else gives "". For example,
        // an SP promotion whose OMS ref is external browser is labelled "external_browser".
        if (Intrinsics.areEqual(omsPromotionByPromotionInstanceId != null ? omsPromotionByPromotionInstanceId.getAction_ref() : null, DeepLinkRouter.ActionType.ACTION_IN_APP_WEBVIEW.toString())) {
            AnalyticsTracker.setPromotionAction("inapp_browser");
        } else {
            if (Intrinsics.areEqual(omsPromotionByPromotionInstanceId != null ? omsPromotionByPromotionInstanceId.getAction_ref() : null, DeepLinkRouter.ActionType.ACTION_EXTERNAL_BROWSER.toString())) {
                AnalyticsTracker.setPromotionAction("external_browser");
            } else if (Intrinsics.areEqual(promotion.getPromotionType(), "FO") || Intrinsics.areEqual(promotion.getPromotionType(), "MO")) {
                AnalyticsTracker.setPromotionAction("purchase");
            } else if (Intrinsics.areEqual(promotion.getPromotionType(), "SP")) {
                AnalyticsTracker.setPromotionAction("promotion_registration");
            } else {
                AnalyticsTracker.setPromotionAction("");
            }
        }
        // Stored before routing, so a 1005 login result can reopen this promotion.
        this.selectedPromotion = promotion;
        MyRewards myRewards2 = MyRewards.getInstance(this);
        final OmsPromotion omsPromotionByPromotionInstanceId2 = myRewards2.getOmsPromotionByPromotionInstanceId(this.selectedPromotion);
        CustomerPromotion customerPromotion2 = this.selectedPromotion;
        // IS promotions, and promotions whose OMS action ref is external browser or in-app web
        // view, open the detail directly with no session check. Every other promotion needs a
        // non-empty session id.
        if (Intrinsics.areEqual(customerPromotion2 != null ? customerPromotion2.getPromotionType() : null, "IS")) {
            Intent intent = new Intent(this, JetsoDetailActivity.class);
            CustomerPromotion customerPromotion3 = this.selectedPromotion;
            intent.putExtra("selectedPromotionCode", customerPromotion3 != null ? customerPromotion3.getPromotionCode() : null);
            startActivityForResult(intent, 1008);
        } else if ((omsPromotionByPromotionInstanceId2 != null ? omsPromotionByPromotionInstanceId2.getAction_ref() : null) != null && (Intrinsics.areEqual(omsPromotionByPromotionInstanceId2.getAction_ref(), "ACTION_EXTERNAL_BROWSER") || Intrinsics.areEqual(omsPromotionByPromotionInstanceId2.getAction_ref(), "ACTION_IN_APP_WEBVIEW"))) {
            Intent intent2 = new Intent(this, JetsoDetailActivity.class);
            CustomerPromotion customerPromotion4 = this.selectedPromotion;
            intent2.putExtra("selectedPromotionCode", customerPromotion4 != null ? customerPromotion4.getPromotionCode() : null);
            startActivityForResult(intent2, 1008);
        } else {
            String sessionId = GlobalResources.getInstance().getSessionId();
            Intrinsics.checkNotNullExpressionValue(sessionId, "getSessionId(...)");
            if (sessionId.length() > 0) {
                Intent intent3 = new Intent(this, JetsoDetailActivity.class);
                CustomerPromotion customerPromotion5 = this.selectedPromotion;
                intent3.putExtra("selectedPromotionCode", customerPromotion5 != null ? customerPromotion5.getPromotionCode() : null);
                startActivityForResult(intent3, 1008);
            } else if (hasRegistrationPref()) {
                Intent intent4 = new Intent(this, LoginActivity.class);
                intent4.putExtra("loginToOfferPlatform", true);
                intent4.putExtra("dismissToMainMenu", false);
                startActivityForResult(intent4, 1005);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.WeWaClubAlertDialogTheme);
                builder.setMessage(getString(R.string.offer_platform_reg_tips)).setNegativeButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialog, int which) { onDismissRegTipsFromPromotion(dialog, which); }
                });
                Dialog dialog = builder.create();
                Intrinsics.checkNotNullExpressionValue(dialog, "create(...)");
                dialog.show();
            }
        }
    }

    /**
     * With a session, the welcomeOffer flag is returned to the caller and the screen finishes.
     * Otherwise it starts login under 1006 when the registration pref is present, and shows the
     * registration tip when it is not.
     */
    public final void returnWelcomeOffer() {
        String sessionId = GlobalResources.getInstance().getSessionId();
        Intrinsics.checkNotNullExpressionValue(sessionId, "getSessionId(...)");
        if (sessionId.length() > 0) {
            Intent intent = new Intent();
            intent.putExtra("welcomeOffer", true);
            setResult(RESULT_OK, intent);
            finish();
        } else if (hasRegistrationPref()) {
            Intent intent2 = new Intent(this, LoginActivity.class);
            intent2.putExtra("loginToOfferPlatform", true);
            intent2.putExtra("dismissToMainMenu", false);
            startActivityForResult(intent2, 1006);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.WeWaClubAlertDialogTheme);
            builder.setMessage(getString(R.string.offer_platform_reg_tips)).setNegativeButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                public final void onClick(DialogInterface dialog, int which) { onDismissRegTipsFromWelcome(dialog, which); }
            });
            Dialog dialog = builder.create();
            Intrinsics.checkNotNullExpressionValue(dialog, "create(...)");
            dialog.show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    @Nullable
    public PromotionView getSharedData() {
        // Returns this activity itself as the PromotionView.
        return this;
    }
}
