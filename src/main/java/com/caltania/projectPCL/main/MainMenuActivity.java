/*
 * Runs the app's home screen: a grid of feature tiles, an auto-rotating banner pager with a
 * know-more button, a navigation drawer, and a login or registration button. onCreate builds
 * everything once through setupViews. onResume rebuilds the tile list in place, refreshes the
 * login label and dispatches any pending deep link held by DeepLinkHolder. Tile taps, drawer items
 * and deep links share a few paths: payment tiles store paymentMethod and call
 * fetchCreditCardsForPayment, whose response callback reads that field to pick card lists and
 * destinations, while other targets go through LoginActivity, RegistrationActivity or
 * openLoginOrRegistration. Activities started for a result come back through onActivityResult,
 * keyed by request code.
 */
package com.caltania.projectPCL.main;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.Settings;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Banner;
import com.caltania.projectPCL.cms.models.Code;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.common.views.PclBottomMenu;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.accountsummary.models.PersonalCreditCards;
import com.caltania.projectPCL.creditcard.activation.CardActivationActivity;
import com.caltania.projectPCL.creditcard.branchnetwork.BranchNetworkActivity;
import com.caltania.projectPCL.creditcard.newapplication.fragments.NewApplicationActivity;
import com.caltania.projectPCL.creditcard.singledoc.SingleDocActivity;
import com.caltania.projectPCL.customer_notice.CustomerNoticeListActivity;
import com.caltania.projectPCL.customer_notice.CustomerNoticeManager;
import com.caltania.projectPCL.login.fragments.LoginActivity;
import com.caltania.projectPCL.login.registration.RegistrationActivity;
import com.caltania.projectPCL.main.models.MainMenuItem;
import com.caltania.projectPCL.offer_platform.OfferPlatformActivity;
import com.caltania.projectPCL.oob.OOBAuthActivity;
import com.caltania.projectPCL.oob.models.AuthTypeResponse;
import com.caltania.projectPCL.oob.models.OOBResponse;
import com.caltania.projectPCL.oob.models.OOBTransactionInfo;
import com.caltania.projectPCL.payment.PaymentActivity;
import com.caltania.projectPCL.settings.SettingsActivity;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.analytics.SharedPrefsHelper;
import com.valdenix.hcesdk.base.PclBaseActivity;
import com.valdenix.hcesdk.navigation.CmsRepository;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.ActionBarDrawerToggle;
import com.valdenix.hcesdk.filter.BannerFilter;
import com.valdenix.hcesdk.filter.PostFilter;
import com.facebook.appevents.AppEventsLogger;
import com.valdenix.hcesdk.nav.NavItem;
import com.valdenix.hcesdk.nav.NavItemListener;
import com.valdenix.hcesdk.nav.NavMenuAdapter;
import com.valdenix.hcesdk.network.EncryptedJsonRequest;
import com.valdenix.hcesdk.network.NetworkManager;
import com.valdenix.hcesdk.oob.OobViewModel;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.util.DebugLog;
import com.valdenix.hcesdk.util.DeepLinkHolder;
import com.valdenix.hcesdk.util.QrBitmapHelper;
import com.valdenix.hcesdk.util.SessionStateHelper;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

/**
 * Acts as the click listener for the login and know-more buttons and as the tile click listener.
 * It is also a CustomerNoticeManager fetch listener, registered in setupViews and removed in
 * onDestroy.
 */
public class MainMenuActivity extends PclBaseActivity implements
        View.OnClickListener,
        CustomerNoticeManager.FetchListener,
        MainMenuAdapter.OnMenuItemClickListener {
    private Button loginButton;
    private TextView knowMoreButton;
    private ViewPager bannerPager;
    private MainMenuAdapter mainMenuAdapter;
    private RecyclerView mainMenuRecyclerView;
    /**
     * Raw list of MainMenuItem. The adapter is built on this same instance, so loadMenuItems
     * refills it in place rather than replacing it.
     */
    private ArrayList menuItems;
    private GridLayoutManager gridLayoutManager;
    /**
     * Set by the first back press and cleared 2000 ms later. A second back press while it is true
     * finishes the activity.
     */
    private boolean exitPending = false;
    private DrawerLayout drawerLayout;
    private NavMenuAdapter navAdapter;
    private RecyclerView navRecyclerView;
    private ActionBarDrawerToggle drawerToggle;
    private BannerPagerAdapter bannerAdapter;
    /**
     * Payment method chosen by the last tile or deep link (QR, NFC or ATM). It is written just
     * before fetchCreditCardsForPayment and read later in that method's asynchronous response
     * callback, so it must be set first.
     */
    private String paymentMethod = "";
    /**
     * Created on the thread that builds the activity, so rotation ticks run on the main thread
     * alongside the pager.
     */
    private Handler bannerHandler = new Handler();
    /**
     * Advances the banner pager by one page, wrapping to the first page after the last. It is not
     * rescheduled here; onPageSelected posts the next tick, so each page change keeps rotation
     * alive.
     */
    private Runnable bannerRotator = new Runnable() {
        @Override
        public void run() {
            // With no banners there is nothing to advance to, so this tick stops rotation
            // until the callback posts it again.
            if (bannerAdapter.getCount() == 0) {
                return;
            }
            int current = bannerPager.getCurrentItem();
            // With 3 banners, page 0 goes to 1, 1 goes to 2, and 2 wraps to 0.
            int next = (current + 1 < bannerAdapter.getCount()) ? current + 1 : 0;
            bannerPager.setCurrentItem(next, true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A non-null saved state means the system is recreating this activity. Instead of
        // restoring, the app restarts from SplashActivity and finishAffinity closes this task's
        // activities; the banner adapter saves no state either.
        if (savedInstanceState != null) {
            Intent restart = new Intent(this, SplashActivity.class);
            restart.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(restart);
            finishAffinity();
            return;
        }

        setContentView(R.layout.activity_main_menu);

        mainMenuRecyclerView = findViewById(R.id.mainMenuRecyclerView);
        loginButton = findViewById(R.id.button_main_menu_login);
        knowMoreButton = findViewById(R.id.button_know_more);
        bannerPager = findViewById(R.id.viewPager);
        drawerLayout = findViewById(R.id.drawer_layout);
        navRecyclerView = findViewById(R.id.rv_nav);

        // On API 35 and above, the drawer list's bottom margin is set to the navigation bar height
        // so its last rows are not drawn under the system bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            MainMenuActivity activity = this;
            ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), (v, insets) -> {

                int mbInsetsBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;

                // The listener removes itself on its first call, so the margin comes from the
                // first insets received and later inset changes are ignored.
                ViewCompat.setOnApplyWindowInsetsListener(activity.getWindow().getDecorView(), null);

                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) (activity.navRecyclerView.getLayoutParams());

                mlp.setMargins(mlp.leftMargin,
                        mlp.topMargin,
                        mlp.rightMargin,
                        mbInsetsBottom);

                activity.navRecyclerView.setLayoutParams(mlp);
                return insets;
            });

        }

        setupViews();
        // Resets the stored FAILURE_COUNT to 0 each time the home screen is created fresh.
        SharedPrefsHelper.putInt(this, "FAILURE_COUNT", 0);

    }

    /**
     * Wires every view of the screen and depends on the findViewById calls in onCreate having run.
     * It also starts banner rotation, the notification-permission flow and the customer-notice
     * fetch.
     */
    private void setupViews() {
        loadMenuItems();

        mainMenuAdapter = new MainMenuAdapter(menuItems, this);

        // The column count equals the tile count up to 4 and drops to 3 at 5 or more. For example,
        // 4 tiles give 4 columns in one row and 6 tiles give 3 columns in two rows. loadMenuItems
        // always adds at least 2 tiles, so the count is never below 2.
        int spanCount = menuItems.size();
        if (spanCount >= 5) {
            spanCount = 3;
        }

        gridLayoutManager = new GridLayoutManager(this, spanCount);
        mainMenuRecyclerView.setLayoutManager(gridLayoutManager);
        mainMenuRecyclerView.setAdapter(mainMenuAdapter);
        mainMenuAdapter.notifyDataSetChanged();

        loginButton.setOnClickListener(this);

        knowMoreButton.setOnClickListener(this);
        knowMoreButton.setText(String.format("%s > ", getString(R.string.common_learn_more)));

        bannerAdapter = new BannerPagerAdapter(getSupportFragmentManager());
        bannerPager.setAdapter(bannerAdapter);
        // The indicator dots follow the pager's adapter, so their number matches the banner count.
        CircleIndicator ci = findViewById(R.id.indicator);
        ci.setViewPager(bannerPager);
        // Page changes update the know-more button and restart the rotation timer.
        bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // update know more visibility
                if (knowMoreButton != null && bannerAdapter != null) {
                    // getKnowMorePage returns a page only when its fragment is already
                    // instantiated and implements KnowMorePage. Otherwise the button keeps its
                    // current visibility.
                    KnowMorePage page = bannerAdapter.getKnowMorePage(bannerPager.getCurrentItem());
                    if (page != null) {
                        knowMoreButton.setVisibility(page.isKnowMoreVisible2() ? View.VISIBLE : View.GONE);
                    }
                }

                // Removing before posting keeps at most one pending tick, so a manual swipe
                // restarts the full 5000 ms wait instead of adding a second timer.
                bannerHandler.removeCallbacks(bannerRotator);
                bannerHandler.postDelayed(bannerRotator, 5000L);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The toolbar comes from the base class presenter. The default indicator is disabled so
        // the custom hamburger set by updateDrawerIcon shows; updateDrawerIcon must run after
        // drawerToggle is assigned because it writes the indicator onto it.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, presenter.toolbar, 0, 0);
        drawerToggle.setDrawerIndicatorEnabled(false);
        updateDrawerIcon();

        // With the drawer indicator disabled the toggle no longer opens the drawer by itself, so
        // this listener opens or closes the start drawer on each toolbar navigation tap.
        drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout.isDrawerVisible(Gravity.START)) {
                    drawerLayout.closeDrawer(Gravity.START);
                } else {
                    drawerLayout.openDrawer(Gravity.START);
                }
            }
        });

        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        // Each drawer selection is logged with the item's enum name before it is handled. Items
        // not listed in the switch get only the log.
        navAdapter = new NavMenuAdapter(new NavItemListener(this) {
            @Override
            public void onItemSelected(NavItem navItem) {
                AnalyticsTracker.logItemEvent(MainMenuActivity.this, null,
                        "omc_menu_click", navItem.name());
                switch (navItem) {
                    case OOB_AUTH:
                        // Any out-of-band transaction already on display is dismissed first. The
                        // auth screen opens only for a registered user; otherwise the tap does
                        // nothing more.
                        OobViewModel.FACTORY.getInstance().getTransactionState().dismiss();
                        if (isUserRegistered()) {
                            Intent intent = new Intent(MainMenuActivity.this, OOBAuthActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case CARD_ACTIVATION:
                        startActivity(new Intent(MainMenuActivity.this, CardActivationActivity.class));
                        break;
                    case SETTINGS:
                        // Request code 1001 lets onActivityResult recreate this activity when
                        // settings return a restart flag.
                        startActivityForResult(new Intent(MainMenuActivity.this, SettingsActivity.class), 1001);

                        break;
                    case CARD_LOST: {
                        Intent i;
                        // Registered users go to login and others go to registration. Both carry
                        // the account-summary tab and a fixed deep link string.
                        if (isUserRegistered()) {
                            i = new Intent(MainMenuActivity.this, LoginActivity.class);
                        } else {
                            i = new Intent(MainMenuActivity.this, RegistrationActivity.class);
                        }
                        i.putExtra("mobile_banking_nav", PclBottomMenu.Tab.AccountSummary);
                        i.putExtra("deepLink", "https://app.lender.example/mc/56010143");
                        startActivity(i);
                    }
                    break;
                    case CARD_APPROVAL_STATUS:
                        // This item only records an analytics event and opens no screen.
                        AnalyticsTracker.logEvent(
                                MainMenuActivity.this,
                                "card_approval_status",
                                "omc_card_approval_status_view"
                        );
                        break;
                    case MISSION: {
                        // Goes through LoginActivity with dismissToMainMenu false, the
                        // account-summary tab and the Mission campaign sub-tab.
                        Intent i = new Intent(MainMenuActivity.this, LoginActivity.class);
                        i.putExtra("dismissToMainMenu", false);
                        i.putExtra("mobile_banking_nav", PclBottomMenu.Tab.AccountSummary);
                        i.putExtra("mobile_banking_nav_sub", PclBottomMenu.CampaignType.Mission);

                        startActivity(i);
                        return;
                    }
                    case WORLD_CUP: {
                        // Same route as MISSION, but with the WorldCup campaign sub-tab.
                        Intent i = new Intent(MainMenuActivity.this, LoginActivity.class);
                        i.putExtra("dismissToMainMenu", false);
                        i.putExtra("mobile_banking_nav", PclBottomMenu.Tab.AccountSummary);
                        i.putExtra("mobile_banking_nav_sub", PclBottomMenu.CampaignType.WorldCup);

                        startActivity(i);
                        return;
                    }
                    default:
                        break;
                }

            }
        });
        navRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        navRecyclerView.setAdapter(navAdapter);


        // The first banner's model sets the initial know-more visibility, because no page fragment
        // exists yet for getKnowMorePage to return. Later pages update it from onPageSelected.
        if (bannerAdapter.banners.size() > 0) {
            knowMoreButton.setVisibility(((Banner) bannerAdapter.banners.get(0)).isKnowMoreVisible() ? View.VISIBLE : View.GONE);
        } else {
            knowMoreButton.setVisibility(View.GONE);
        }

        // Posts the first rotation tick; later ticks are posted from onPageSelected.
        bannerHandler.postDelayed(bannerRotator, 5000L);
        // 检查推送权限
        if (isLoggedIn()) {
            // Only a logged-in user whose stored step-up type equals the OUTOFBAND name, ignoring
            // case, gets the explanatory dialog and the pending-transaction check. Every other
            // case goes straight to requestNotificationPermission.
            if (GlobalResources.getInstance().getStepUpType() != null) {
                if (GlobalResources.getInstance().getStepUpType().equalsIgnoreCase(AuthTypeResponse.StepUpType.OUTOFBAND.name())) {
                    showPushPermissionDialog();
                    checkOobTransactions();
                } else {
                    requestNotificationPermission();
                }
            } else {
                requestNotificationPermission();
            }
        } else {
            requestNotificationPermission();
        }

        // Registering before fetching lets this fetch reach onFetched, which refreshes the drawer
        // list and its icon.
        CustomerNoticeManager.getInstance(this).addListener(this);
        CustomerNoticeManager.getInstance(this).fetchNotices(null);
    }

    /**
     * Shows a non-cancelable prompt only while notifications are disabled. The positive button
     * hands off to requestNotificationPermissionWithRationale; the negative button only logs.
     */
    private void showPushPermissionDialog() {
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            return;
        }
        AnalyticsTracker.logScreenEvent(this, null, "cdp_omc_oob", "omc_oob_push_permission_dialog_view");
        new AlertDialog.Builder(MainMenuActivity.this, R.style.AlertDialogTheme)
                .setMessage(getString(R.string.oob_detect_permission))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.oob_detect_permission_open), (dialog, which) -> {
                    AnalyticsTracker.logScreenEvent(MainMenuActivity.this, null, "cdp_omc_oob", "omc_oob_push_permission_dialog_click");
                    requestNotificationPermissionWithRationale();
                })
                .setNegativeButton(getString(R.string.oob_detect_permission_later), (dialog, which) -> {
                    AnalyticsTracker.logScreenEvent(MainMenuActivity.this, null, "cdp_omc_oob", "omc_oob_push_permission_dialog_cancel_click");
                })
                .show();
    }

    /**
     * Asks for notifications without a prior explanation. On API 33 and above it requests
     * POST_NOTIFICATIONS with request code 101 if not granted. On API 26 to 32 it instead creates
     * the CHANNEL_MAIN channel with importance 3, the NotificationManager.IMPORTANCE_DEFAULT
     * level. Nothing happens when notifications are already enabled, and any exception is
     * swallowed.
     */
    private void requestNotificationPermission() {
        try {
            if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 101);
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel("CHANNEL_MAIN", "Main Channel", 3);
                    getSystemService(NotificationManager.class).createNotificationChannel(channel);
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Runs after the user agrees in the push dialog. Below API 33 there is no runtime permission,
     * so API 26 to 32 opens the app's settings page and below API 26 nothing happens. On API 33
     * and above it asks again only when the system says a rationale should be shown; when that
     * check is false, including after a permanent denial, it sends the user to settings.
     */
    private void requestNotificationPermissionWithRationale() {
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    openAppSettings();
                }
            } else {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 101);
                    } else {
                        openAppSettings();
                    }
                }
            }
        }
    }

    /**
     * Fetches pending out-of-band authorization transactions and shows the first one through the
     * shared OobViewModel state. It is skipped when the pending deep link is the one
     * handleDeepLink uses to open OOBAuthActivity with a txnId, so that link's own path presents
     * the transaction.
     */
    private void checkOobTransactions() {
        String token = DeepLinkHolder.getIntentLastPathSegment();
        if(!token.isEmpty() && token.equalsIgnoreCase("61999953")) {
            return;
        }

        // Method 1 is Volley's POST, sent with a null body argument.
        EncryptedJsonRequest request = new EncryptedJsonRequest(
                1,
                null,
                NetworkManager.buildUrl("mobilebanking/getTransactionAuthInfoList"),
                OOBResponse.class, result -> {
            OOBResponse response = (OOBResponse) result;
            // Only a response that passes handleResponse (called with false) and has at least one
            // entry is shown. Errors and empty lists leave the screen unchanged.
            if (NetworkManager.getInstance(MainMenuActivity.this).handleResponse(response, false)
                    && !response.getTransactionInfoList().isEmpty()) {
                OOBTransactionInfo info = response.getTransactionInfoList().get(0);
                // The first entry is marked SHOWN before it is handed to the view model.
                info.setDisplayStatus(OOBTransactionInfo.DisplayStatus.SHOWN.name());
                OobViewModel.FACTORY.getInstance().getTransactionState().show(info);
            }
        }, error -> {
        });
        NetworkManager.getInstance(MainMenuActivity.this).addToRequestQueue(request);
    }

    /**
     * Opens the system app-details page for this package, where notifications can be turned on.
     */
    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:com.caltania.projectPCL"));
        startActivity(intent);
    }

    /**
     * Sets the drawer toggle's icon, choosing the notice variant when the stored
     * UNREAD_NOTICE_COUNT is above 0. Both drawables must be bitmap drawables because of the cast
     * to BitmapDrawable.
     */
    private void updateDrawerIcon() {
        int unreadNoticeCount = SharedPrefsHelper.getInt2(this,
                "UNREAD_NOTICE_COUNT", 0);
        Drawable drawableHamburger;
        if (unreadNoticeCount > 0) {
            drawableHamburger = ContextCompat.getDrawable(this, R.drawable.icon_hamburger_notice);
        } else {
            drawableHamburger = ContextCompat.getDrawable(this, R.drawable.icon_hamburger);
        }
        Bitmap bitmapHamburger = ((BitmapDrawable) drawableHamburger).getBitmap();

        int sizeDp;
        // On API 28 and above, the pixel dimension is divided by density to get a dp number; for
        // example, 72 px at density 3.0 gives 24. Below API 28 the pixel value itself is passed to
        // scaleBitmap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            float densityDpi = getResources().getDisplayMetrics().density;
            sizeDp = (int) (getResources().getDimension(R.dimen.dp24) / densityDpi);
        } else {
            sizeDp = (int) getResources().getDimension(R.dimen.dp24);
        }

        Bitmap scaledHamburger = QrBitmapHelper.scaleBitmap(bitmapHamburger, sizeDp);

        Drawable d = new BitmapDrawable(getResources(), scaledHamburger);
        drawerToggle.setHomeAsUpIndicator(d);
    }

    /**
     * Called by CustomerNoticeManager after a fetch, whether or not it succeeded. The drawer list
     * and the unread badge on the icon are refreshed either way.
     */
    @Override
    public void onFetched(boolean success) {
        navAdapter.refresh();

        updateDrawerIcon();
    }

    /**
     * Loads the user's cards for the method in paymentMethod and routes to payment, login or the
     * no-card dialog. A card is QR-eligible only when it is QR-provisioned and QR payment is
     * allowed, and HCE-eligible only when it is HCE-provisioned and HCE payment is allowed. For
     * example, with NFC and three cards of which one is HCE-provisioned and allowed, validHceCards
     * holds one card and the flow continues; with none, the no-card dialog appears.
     */
    private void fetchCreditCardsForPayment() {
        // dismiss() and onReset() come from the base activity and bracket the request. Every path
        // of both callbacks calls onReset before anything else.
        dismiss();

        EncryptedJsonRequest request = new EncryptedJsonRequest(
                NetworkManager.buildUrl("upiQrcPayment/getQrcCreditCardsInfo"),
                PersonalCreditCards.class,
                new Response.Listener<PersonalCreditCards>() {
                    @Override
                    public void onResponse(PersonalCreditCards response) {
                        onReset();

                        if (NetworkManager.getInstance(MainMenuActivity.this).
                                handleResponse(response, true)) {

                            // The card list must be non-empty and the payment-PIN indicator true;
                            // otherwise the no-card dialog is shown.
                            if (response != null && !response.getCreditCards().isEmpty() &&
                                    response.getPaymentPinInd()) {
                                ArrayList<CreditCard> validQrCards = new ArrayList<>();
                                ArrayList<CreditCard> validHceCards = new ArrayList<>();
                                for (CreditCard creditCard : response.getCreditCards()) {
                                    // Each card gets its matching CMS post data, looked up in the
                                    // post cache with a PostFilter.
                                    creditCard.setPostCMSData(
                                            CmsRepository.getInstance(MainMenuActivity.this)
                                                    .getPostCache().findPair(creditCard,
                                                            new PostFilter()));

                                    if (creditCard.getUpiQrPaymentProvisioned() &&
                                            creditCard.getPermissions().getUpiQrPaymentAllowed()) {
                                        validQrCards.add(creditCard);
                                    }

                                    if (creditCard.getUpiHcePaymentProvisioned() &&
                                            creditCard.getPermissions().getUpiHcePaymentAllowed()) {
                                        validHceCards.add(creditCard);
                                    }
                                }

                                // NFC is gated on the HCE list and every other method on the QR
                                // list. With no eligible card the no-card dialog is shown.
                                if (paymentMethod.equalsIgnoreCase("NFC") ? validHceCards.isEmpty() : validQrCards.isEmpty()) {
                                    onReset();
                                    showNoCardDialog();
                                } else {
                                    if(loginButton != null) {
                                        // Once the UPI QR terms are accepted, the filtered card
                                        // list replaces the response's list, the response is
                                        // stored in AccountSummary and PaymentActivity opens
                                        // directly. Otherwise the user goes through LoginActivity,
                                        // with QUICK_HCE carrying the method.
                                        if (GlobalResources.getInstance().getAcceptedUpiQrTnc()) {
                                            // NFC also needs at least one HCE-eligible card. The
                                            // stored card list is the HCE-eligible set for NFC
                                            // and the QR-eligible set otherwise. QR and ATM take
                                            // the else branch.
                                            if (paymentMethod.equalsIgnoreCase("NFC")) {
                                                if (validHceCards.size() > 0) {
                                                    response.setCreditCards(validHceCards);
                                                    AccountSummary.getInstance(MainMenuActivity.this).setUpiPersonalCreditCards(response);

                                                    Intent intent = new Intent(MainMenuActivity.this, PaymentActivity.class);
                                                    intent.putExtra("paymentMethod", paymentMethod);
                                                    startActivity(intent);
                                                } else {
                                                    onReset();
                                                    showNoCardDialog();
                                                }
                                            } else {
                                                response.setCreditCards(validQrCards);
                                                AccountSummary.getInstance(MainMenuActivity.this).setUpiPersonalCreditCards(response);

                                                Intent intent = new Intent(MainMenuActivity.this, PaymentActivity.class);
                                                intent.putExtra("paymentMethod", paymentMethod);
                                                startActivity(intent);
                                            }
                                        } else {
                                            if (paymentMethod.equalsIgnoreCase("NFC")) {
                                                if (validHceCards.size() > 0) {
                                                    Intent i = new Intent(MainMenuActivity.this, LoginActivity.class);
                                                    i.putExtra("mobile_banking_nav", PclBottomMenu.Tab.AccountSummary);
                                                    i.putExtra("QUICK_HCE", paymentMethod);
                                                    startActivity(i);
                                                } else {
                                                    onReset();
                                                    showNoCardDialog();
                                                }
                                            } else {
                                                Intent i = new Intent(MainMenuActivity.this, LoginActivity.class);
                                                i.putExtra("mobile_banking_nav", PclBottomMenu.Tab.AccountSummary);
                                                i.putExtra("QUICK_HCE", paymentMethod);
                                                startActivity(i);
                                            }
                                        }
                                    }

                                }
                            } else {
                                // Reached when the list is empty or the payment-PIN indicator is
                                // false.
                                onReset();
                                showNoCardDialog();
                            }
                        } else {
                            // Reached when handleResponse rejects the response.
                            onReset();
                            showNoCardDialog();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onReset();
                        showNoCardDialog();
                    }
                }
        );

        NetworkManager.getInstance(this).addToRequestQueue(request);
    }

    /**
     * Uses SessionStateHelper.isLoggedIn, not this class's isLoggedIn. Without a session, the OK
     * button forwards to LoginActivity with QUICK_HCE so the chosen method carries through
     * sign-in. With a session, OK only closes the dialog.
     */
    private void showNoCardDialog() {
        if (!SessionStateHelper.isLoggedIn(this)) {
            new AlertDialog.Builder(this,
                    R.style.AlertDialogTheme).setTitle(getString(R.string.payment_no_card_available_title)).setMessage(getString(R.string.payment_no_card_available_message)).setCancelable(false)
                    .setPositiveButton(getString(R.string.payment_no_card_available_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            Intent i = new Intent(MainMenuActivity.this, LoginActivity.class);
                            i.putExtra("mobile_banking_nav", PclBottomMenu.Tab.AccountSummary);
                            i.putExtra("QUICK_HCE", paymentMethod);
                            startActivity(i);
                        }
                    }).show();

            return;
        }

        new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                .setTitle(getString(R.string.payment_no_card_available_title))
                .setMessage(getString(R.string.payment_no_card_available_message))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                }).show();
    }

    /**
     * Analytics screen name that separates users with a stored login value from those without one.
     */
    private String getScreenName() {
        String screenName;
        if (isLoggedIn()) {
            screenName = "homepage_postregister";
        } else {
            screenName = "homepage_preregister";
        }
        return screenName;
    }

    /**
     * Logs the tap with the tile title, then dispatches on the tile's type string. Payment tiles
     * store their method in paymentMethod before fetching cards, because the asynchronous callback
     * reads it. Types not listed do nothing.
     */
    @Override
    public void onItemClick(MainMenuItem item) {

        AnalyticsTracker.logItemEvent(
                this,
                getScreenName(),
                "omc_home_click",
                item.getItemTitle()
        );

        switch (MainMenuItem.ItemType.fromString(item.getItemType())) {
            case QRCODE: {
                paymentMethod = "QR";
                fetchCreditCardsForPayment();
                break;
            }
            case NFC: {
                paymentMethod = "NFC";
                fetchCreditCardsForPayment();
                break;
            }
            case ATM: {
                paymentMethod = "ATM";
                fetchCreditCardsForPayment();
                break;
            }
            case LUCKY_DRAW: {
                // Goes through LoginActivity with the reward tab and its pre-reward campaign
                // sub-tab.
                Intent i = new Intent(MainMenuActivity.this, LoginActivity.class);
                i.putExtra("dismissToMainMenu", false);
                i.putExtra("mobile_banking_nav", PclBottomMenu.Tab.Reward);
                i.putExtra("mobile_banking_nav_sub", PclBottomMenu.CampaignType.RewardEntitledStartPreward);

                startActivity(i);
                break;
            }
            case MISSION: {
                Intent i = new Intent(MainMenuActivity.this, LoginActivity.class);
                i.putExtra("dismissToMainMenu", false);
                i.putExtra("mobile_banking_nav", PclBottomMenu.Tab.AccountSummary);
                i.putExtra("mobile_banking_nav_sub", PclBottomMenu.CampaignType.Mission);

                startActivity(i);
                break;
            }
            case DISCOUNT: {
                // Request code 1004 sends the offer platform's result to onActivityResult, which
                // may switch to MobileBankingActivity.
                startActivityForResult(new Intent(this, OfferPlatformActivity.class), 1004);
                break;
            }
            case APPLY_CREDIT_CARD: {
                openNewApplication();
                break;
            }
            default:
                break;
        }

    }

    /**
     * Logs an app event with fb_level 1 through AppEventsLogger, then opens the new-application
     * screen. The apply tile and a deep link both use it.
     */
    private void openNewApplication() {
        Bundle payload = new Bundle();
        payload.putInt("fb_level", 1);
        AppEventsLogger.newLogger(this).logEvent("fb_mobile_level_achieved", payload);
        Intent intent = new Intent(this, NewApplicationActivity.class);
        startActivity(intent);
    }

    /**
     * Runs on every return to this screen: logs the view, relabels the login button, rebuilds
     * tiles from the current GlobalResources flags and then handles any pending deep link.
     */
    @Override
    protected void onResume() {
        super.onResume();

        showSheet(ScreenView.VIEW_MAIN_SCREEN);

        AnalyticsTracker.logEvent(
                this,
                getScreenName(),
                "omc_home_view"
        );

        if (isLoggedIn()) {
            loginButton.setText(R.string.main_login);
        } else {
            loginButton.setText(R.string.main_registration);
        }

        // The list is refilled in place, so the adapter built in setupViews sees the new tiles
        // after notifyDataSetChanged. The span count uses the same cap as setupViews.
        loadMenuItems();
        int spanCount = menuItems.size();
        if (spanCount >= 5) {
            spanCount = 3;
        }

        // Guards the case where setupViews has not built the adapter and layout manager.
        if (mainMenuAdapter != null) {
            mainMenuAdapter.notifyDataSetChanged();
            gridLayoutManager.setSpanCount(spanCount);
            gridLayoutManager.requestLayout();
        }

        // Deep links run last, after the tiles and the label reflect the current state.
        handleDeepLink();

    }

    /**
     * Request 1001 is settings and 1004 is the offer platform. For 1003, a result carrying
     * login=true relaunches login with QUICK_HCE.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1001: {
                if (resultCode == RESULT_OK && data.hasExtra("restart") && data.getBooleanExtra("restart", false)) {
                    recreate();
                }
                break;
            }
            case 1004: {
                // Acts only with a non-empty session id. MobileBankingActivity then starts in a
                // fresh task that clears this one, opening the reward tab's entitled campaign when
                // the result carried welcomeOffer=true.
                if (!GlobalResources.getInstance().getSessionId().isEmpty()) {
                    Intent intent = new Intent(this, MobileBankingActivity.class);

                    if (resultCode == RESULT_OK && data.hasExtra("welcomeOffer") && data.getBooleanExtra("welcomeOffer", false)) {
                        intent.putExtra("mobile_banking_nav", PclBottomMenu.Tab.Reward);
                        intent.putExtra("mobile_banking_nav_sub", PclBottomMenu.CampaignType.RewardEntitled);
                    }

                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // FILL_IN_DATA copies this activity's launch data URI, when it has one, into
                    // the new intent.
                    intent.fillIn(getIntent(), Intent.FILL_IN_DATA);
                    startActivity(intent);
                }
                break;
            }
            case 1003: {
                if (resultCode == RESULT_OK && data.hasExtra("login") && data.getBooleanExtra("login", false)) {
                    if(loginButton != null) {
                        Intent i = new Intent(MainMenuActivity.this, LoginActivity.class);
                        i.putExtra("mobile_banking_nav", PclBottomMenu.Tab.AccountSummary);
                        i.putExtra("QUICK_HCE", paymentMethod);
                        startActivity(i);
                    }
                }
                break;
            }
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Unregisters the notice listener and cancels pending rotation ticks, so neither reaches a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        CustomerNoticeManager.getInstance(this).removeListener(this);
        bannerHandler.removeCallbacks(bannerRotator);

        super.onDestroy();
    }

    /**
     * An open drawer closes first. Otherwise the first press shows a toast and sets exitPending
     * for 2000 ms, and a second press within that window finishes the activity. For example,
     * presses at 0 ms and 1500 ms exit, while presses at 0 ms and 2500 ms only show the toast
     * twice.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
            return;
        }
        if (exitPending) {
            exitApp();
            return;
        }
        exitPending = true;
        Toast.makeText(this, getResources().getString(R.string.common_quit_app), Toast.LENGTH_SHORT).show();

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                exitPending = false;
            }
        }, 2000);
    }

    private void exitApp() {
        finish();
    }

    /**
     * With a stored login value, the login button opens registration in FORGET_PASSWORD mode when
     * the PREF_0008 flag is true, and LoginActivity otherwise. Without one, it logs an app event
     * and opens registration in REGISTRATION mode. Know-more delegates to the current banner page
     * when that page implements KnowMorePage.
     */
    @Override
    public void onClick(View button) {
        if (button.getId() == R.id.button_main_menu_login) {
            Intent intent;
            if (isLoggedIn()) {
                if (SharedPrefsHelper.getBoolean2(this, "PREF_0008")) {
                    intent = new Intent(this, RegistrationActivity.class);
                    intent.putExtra("functionID", "FORGET_PASSWORD");
                    startActivity(intent);
                } else {
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }

                AnalyticsTracker.logItemEvent(
                        this,
                        getScreenName(),
                        "omc_home_click",
                        "login"
                );
            } else {
                Bundle params = new Bundle();
                params.putString("fb_description", "clickRegistrationButton");
                AppEventsLogger.newLogger(this).logEvent("fb_mobile_achievement_unlocked", params);

                intent = new Intent(this, RegistrationActivity.class);
                intent.putExtra("functionID", "REGISTRATION");
                startActivity(intent);

                AnalyticsTracker.logItemEvent(
                        this,
                        getScreenName(),
                        "omc_home_click",
                        "register"
                );
            }

        } else if (button.getId() == R.id.button_know_more) {
            if (bannerPager != null && bannerAdapter != null) {
                KnowMorePage page = bannerAdapter.getKnowMorePage(bannerPager.getCurrentItem());
                if (page != null) {
                    page.onKnowMoreClicked();
                }
            }
        }
    }

    /**
     * Sends the last path segment of the pending deep link to a destination, then clears the link
     * so each one is handled once even though onResume runs repeatedly. Tokens not listed are
     * cleared without action.
     */
    private void handleDeepLink() {
        String token = DeepLinkHolder.getIntentLastPathSegment();
        if (!token.isEmpty()) {
            AnalyticsTracker.setUserProperties(this);
            DebugLog.logDebug("", "deeplink? 2 = " + token);

            // Most branches go through openLoginOrRegistration with the full link string. Card
            // activation, branch network, the new application, the document screen and the
            // redirect page open directly.
            switch (token) {
                case "20000438":
                    startActivity(new Intent(this, CardActivationActivity.class));
                    break;
                case "12000378":
                    startActivity(new Intent(this, BranchNetworkActivity.class));
                    break;
                case "12330143":
                case "83015088":
                case "46120196":
                case "38020185":
                case "63140246":
                case "84018061":
                case "68150145":
                case "27014094":
                case "56010143":
                case "93140357":
                case "56200166":
                case "35520110":
                case "35520210":
                case "35520310":
                case "85100194":
                case "56710189":
                case "98210155":
                case "31016028":
                case "28018093":
                case "94013026":
                case "94110185":
                case "81710237":
                case "49310179":
                case "49510274":
                case "11017075":
                case "32019031":
                case "24130177":
                case "16011069":
                case "53140181":
                case "74021029":
                case "53320141":
                case "58017165":
                case "58130237":
                case "66340126":
                case "79012047":
                case "74510149":
                case "37710328":
                    // All of these tokens share one path: login or registration on the
                    // account-summary tab, with the link string attached.
                    openLoginOrRegistration(PclBottomMenu.Tab.AccountSummary, true);
                    break;
                case "75000258": {
                    openNewApplication();
                    break;
                }
                case "84040271": {
                    // With no chat_channel query parameter the QR payment flow starts at once;
                    // with one, the user goes through login instead. The ATM and NFC tokens below
                    // follow the same rule.
                    String chat_channel = DeepLinkHolder.getIntentQueryParam("chat_channel");
                    if (chat_channel.isEmpty()) {
                        paymentMethod = "QR";
                        fetchCreditCardsForPayment();
                    } else {
                        openLoginOrRegistration(PclBottomMenu.Tab.AccountSummary, true);
                    }
                    break;
                }
                case "42610678":
                case "23610316":
                case "78610293":
                case "16610531":
                case "53610435":
                    Intent intent1 = new Intent(this, OfferPlatformActivity.class);
                    // The token itself is passed as cateCode, and every offer-platform launch uses
                    // request 1004.
                    intent1.putExtra("cateCode", token);
                    startActivityForResult(intent1, 1004);
                    break;
                case "26610782":
                    Intent intent2 = new Intent(this, OfferPlatformActivity.class);
                    intent2.putExtra("tabCategoryCode", DeepLinkHolder.getIntentQueryParam("CATEGORY"));
                    startActivityForResult(intent2, 1004);
                    break;
                case "89040424": {
                    String chat_channel = DeepLinkHolder.getIntentQueryParam("chat_channel");
                    if (chat_channel.isEmpty()) {
                        paymentMethod = "ATM";
                        fetchCreditCardsForPayment();
                    } else {
                        openLoginOrRegistration(PclBottomMenu.Tab.AccountSummary, true);
                    }
                    break;
                }
                case "43000153":
                    AnalyticsTracker.clearUser();
                    break;
                case "48040362": {
                    String chat_channel = DeepLinkHolder.getIntentQueryParam("chat_channel");
                    if (chat_channel.isEmpty()) {
                        paymentMethod = "NFC";
                        fetchCreditCardsForPayment();
                    } else {
                        openLoginOrRegistration(PclBottomMenu.Tab.AccountSummary, true);
                    }
                    break;
                }
                case "85020047": {
                    startActivity(new Intent(this, SingleDocActivity.class));
                    break;
                }
                case "69610146":
                case "36620189":
                    Intent intent3 = new Intent(this, OfferPlatformActivity.class);
                    intent3.putExtra("promotionCode", DeepLinkHolder.getIntentQueryParam("CC_PROMO"));
                    startActivityForResult(intent3, 1004);
                    break;
                case "49001025":
                    Intent i = new Intent(this, CustomerNoticeListActivity.class);
                    i.putExtra("deeplink", DeepLinkHolder.getIntentDataString());
                    startActivity(i);
                    break;
                case "16019169":
                    startActivity(new Intent(this, RedirectPageActivity.class));
                    break;
                case "61999953": {
                    // Any displayed transaction is dismissed. txnId is read now, before
                    // clearIntent runs below, while the launch is posted to run after this resume
                    // pass.
                    OobViewModel.FACTORY.getInstance().getTransactionState().dismiss();
                    if (isLoggedIn()) {
                        String txnId = DeepLinkHolder.getIntentQueryParam("txnId");
                        new Handler().post(() -> {
                            Intent intent = new Intent(this, OOBAuthActivity.class);
                            intent.putExtra("txnId", txnId);
                            startActivity(intent);
                        });
                    } else {
                        openLoginOrRegistration(PclBottomMenu.Tab.AccountSummary, true);
                    }
                    break;
                }
                default:
                    break;
            }

            // Clearing happens synchronously, while launches from openLoginOrRegistration and the
            // OOB branch are posted. Those paths read the link data before this line and start
            // afterwards.
            DeepLinkHolder.clearIntent();
        }
    }

    /**
     * Chooses LoginActivity for a user with a stored login value and RegistrationActivity
     * otherwise, sets the target tab and, with fillIn, attaches the full link string as deepLink.
     * The string is read immediately, so it survives the clearIntent in handleDeepLink, while
     * startActivity is posted to the handler and runs after the current callback.
     */
    private void openLoginOrRegistration(PclBottomMenu.Tab tab, boolean fillIn) {
        Intent intent;
        if (isLoggedIn()) {
            intent = new Intent(this, LoginActivity.class);
        } else {
            intent = new Intent(this, RegistrationActivity.class);
        }
        intent.putExtra("mobile_banking_nav", tab);
        if (fillIn) {
            intent.putExtra("deepLink", DeepLinkHolder.getIntentDataString());
        }

        Intent launchIntent = intent;
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                Log.e("", "go deeplink");
                startActivity(launchIntent);
            }
        });
    }

    /**
     * A user counts as logged in whenever the string stored under PREF_0004 is non-null and
     * non-empty; no other check is made.
     */
    public boolean isLoggedIn() {
        String password = SharedPrefsHelper.getString4(this, "PREF_0004");
        return password != null && !password.isEmpty();
    }

    /**
     * Rebuilds the tile list in a fixed order: apply and discount always, then lucky draw,
     * mission, QR, NFC and ATM, each gated by a GlobalResources flag. NFC also needs a device NFC
     * adapter. The list holds 2 to 7 entries, which gives 2 to 4 columns, or 3 columns at 5
     * entries and above.
     */
    public void loadMenuItems() {
        if (menuItems == null) {
            menuItems = new ArrayList();
        } else if (menuItems.size() != 0) {
            menuItems.clear();
        }
        menuItems.add(new MainMenuItem("APPLY_CREDIT_CARD", getString(R.string.main_apply_new_card), R.drawable.ic_btn_application, false));
        menuItems.add(new MainMenuItem("DISCOUNT", getString(R.string.offer_platform_slogan_menu), R.drawable.ic_btn_wewa_club, false));

        if (GlobalResources.getInstance().getShowSpotButton()) {
            // The last constructor argument is false for every other tile; here it follows
            // getShowPendingPrewardIndicator.
            menuItems.add(new MainMenuItem(
                    "LUCKY_DRAW",
                    getString(R.string.main_wawawa_game),
                    R.drawable.wawawa_fab_icon,
                    GlobalResources.getInstance().getShowPendingPrewardIndicator()
            ));
        }

        if (GlobalResources.getInstance().getShowMission()) {
            menuItems.add(new MainMenuItem("MISSION", getString(R.string.mission_spot_button), 2131165822, false));
        }

        if (GlobalResources.getInstance().getShowQRButton()) {
            menuItems.add(new MainMenuItem("QRCODE", getString(R.string.main_qr_payment), R.drawable.ic_btn_qr_payment, false));
        }

        if (NfcAdapter.getDefaultAdapter(this) != null) {
            if (GlobalResources.getInstance().getShowHCEButton()) {
                menuItems.add(new MainMenuItem("NFC", getString(R.string.hce_nfc_title), R.drawable.ic_btn_hce_payment, false));
            }
        }

        if (GlobalResources.getInstance().getShowQRATMButton()) {
            menuItems.add(new MainMenuItem("ATM", getString(R.string.atm_title), R.drawable.ic_btn_atm_payment, false));
        }
    }

    /**
     * Feeds banner fragments to the pager and remembers live fragments by position, so the
     * activity can reach the current page's KnowMorePage. Behavior 1 is
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page is resumed.
     */
    private class BannerPagerAdapter extends FragmentStatePagerAdapter {
        List banners;
        /**
         * Maps position to fragment, kept in step with instantiateItem and destroyItem. A position
         * with no live fragment maps to nothing.
         */
        private SparseArray fragmentCache = new SparseArray<>();

        BannerPagerAdapter(FragmentManager fm) {
            super(fm, 1);
            loadBanners();
        }

        private Fragment getCachedFragment(int position) {
            return (Fragment) fragmentCache.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The entry is removed before the superclass drops the fragment, so getKnowMorePage
            // never returns a destroyed page.
            fragmentCache.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            // This count drives the wrap and the empty check in bannerRotator.
            return banners.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Records the fragment the superclass returns, whether new or reused, so
            // getKnowMorePage can find it.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragmentCache.put(position, fragment);
            return fragment;
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, so fragments are never restored from a bundle.
            return null;
        }

        @Override
        public Fragment getItem(int position) {
            return BannerFragment.newInstance((Banner) banners.get(position));
        }

        KnowMorePage getKnowMorePage(int position) {
            Fragment fragment = getCachedFragment(position);
            if (fragment instanceof KnowMorePage) {
                return (KnowMorePage) fragment;
            } else {
                return null;
            }
        }

        /**
         * Starts from an empty list, so an exception anywhere in the CMS chain leaves zero banners
         * and rotation stays idle. Banners must carry the main banner ref and platform A or ALL.
         * They are then filtered against the user's products and sorted with the
         * REF_CODE_MAIN_BANNER_MAX code ref. The adapter is notified afterwards so the pager picks
         * up the new count.
         */
        public void loadBanners() {
            banners = new ArrayList();
            try {
                banners = Banner.sortBanner(Banner.filterBanner(CmsRepository.getInstance(MainMenuActivity.this).
                        getBannerCache().filter(Banner.Ref.REF_BANNER_MAIN.name(), new BannerFilter<Banner, String>() {
                            @Override
                            public boolean matches(Banner banner, String ref) {
                                return (banner.getRef().equals(ref) && (banner.getPlatform().equals("A") || banner.getPlatform().equals("ALL")));
                            }
                        }
                ), GlobalResources.getInstance().getProducts()), Code.Ref.REF_CODE_MAIN_BANNER_MAX.name());
            } catch (Exception ex) {
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Contract for banner pages that take part in the know-more button. Visibility comes from
     * isKnowMoreVisible2 when a page is selected, and taps call onKnowMoreClicked.
     */
    interface KnowMorePage {
        void onKnowMoreClicked();

        boolean isKnowMoreVisible2();
    }
}
