/*
 * Runs the app's launch sequence. onCreate resets caches, stops early on an emulator, records
 * launch details, sets up the splash view, Play services and analytics, and calls fetchStartUpData
 * once the Firebase installation ID request completes. That request goes to app/startup; a "0"
 * status copies the returned settings into GlobalResources and CustomerNoticeManager and then
 * initialises CmsRepository, whose onReady callback chooses the terms screen, the startup event or
 * the main menu. A "401" status forces an update dialog, and request errors get one automatic
 * retry on a 407 payload before a retry dialog. Back presses are ignored, so the user leaves only
 * through these paths.
 */
package com.caltania.projectPCL.main;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.firebase.installations.FirebaseInstallations;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Terms;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.customer_notice.CustomerNoticeManager;
import com.caltania.projectPCL.main.models.StartUpDTO;
import com.caltania.projectPCL.main.models.StartupEvent;
import com.caltania.projectPCL.oob.models.OOBTransactionInfo;
import com.valdenix.hcesdk.messaging.FcmNotificationHandler;
import com.valdenix.hcesdk.navigation.CmsRepository;
import com.valdenix.hcesdk.navigation.LocalizedValue;
import androidx.core.content.ContextCompat;
import com.google.android.gms.common.GoogleApiAvailability;
import com.valdenix.hcesdk.security.EmulatorDetector;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.analytics.SharedPrefsHelper;
import com.bumptech.glide.request.RequestOptions;
import com.valdenix.hcesdk.base.PclBaseActivity;
import com.valdenix.hcesdk.network.EncryptedJsonRequest;
import com.valdenix.hcesdk.network.NetworkManager;
import com.valdenix.hcesdk.util.CommonUtils;
import com.valdenix.hcesdk.util.DebugLog;
import com.valdenix.hcesdk.util.SnackbarHelper;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends PclBaseActivity {

    /**
     * True when the launching intent's action is not ACTION_MAIN, and a null action counts as
     * well. It is set in onCreate and read in onReady to skip the startup event for such launches.
     */
    private boolean fromNonMainAction = false;

    /**
     * Compares a SHA-256 hex digest of the English plus Chinese terms content with the value
     * stored under PREF_0015, and writes whether they differ into PREF_0002. onReady reads that
     * flag right after calling this method. PREF_0015 is only read here, never written.
     */
    private void checkTermsChanged() {
        String lastHash = SharedPrefsHelper.getString(SplashActivity.this, "PREF_0015");
        String curHash = "";
        // Any failure while reading the terms is swallowed, including a missing cache entry, a
        // missing language or a hashing error. curHash then keeps its initial value, and the flag
        // compares that with lastHash.
        try {
            CmsRepository riCmsRepository = CmsRepository.getInstance(SplashActivity.this);
            LocalizedValue localizeValue = riCmsRepository.getTermsCache().get(Terms.Ref.REF_TERMS_MOBILE_APP.name());
            Terms enTerms = (Terms) localizeValue.getForLanguage("en");
            Terms zhTerms = (Terms) localizeValue.getForLanguage("zh");
            // The order of concatenation matters: English comes first, then Chinese. Swapping them
            // would change every digest and mark the terms as changed for every user.
            curHash = CommonUtils.sha256Hex(enTerms.getContent() + zhTerms.getContent());
        } catch (Exception e) {
            // ignore
        }
        // set flag for main terms changed or not
        SharedPrefsHelper.putBoolean(SplashActivity.this, "PREF_0002", !lastHash.equals(curHash));
    }

    /**
     * This method and the other navigation methods finish the splash after starting the next
     * screen, so back from that screen does not return here.
     */
    private void openTermsAndConditions() {
        Intent intent = new Intent(this, MainTermsAndConditionsActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Tries the store app's market URI first. If no activity handles it, startActivity throws
     * ActivityNotFoundException and the web store page opens instead.
     */
    private void openPlayStore() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            finish();
        } catch (ActivityNotFoundException ex) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            finish();
        }
    }

    /**
     * System.exit(0) ends the whole process after finish. It is reached from the force-update
     * dialog's cancel button.
     */
    private void exitApp() {
        finish();
        System.exit(0);
    }

    /**
     * Overrides the base class hook with a no-op, so no OOB transaction popup appears on this
     * screen.
     */
    @Override
    public void showOobPopup(OOBTransactionInfo info) {
        // do nothing
    }

    /**
     * Only this route passes its intent through the base class's filterIntent before launch; the
     * other routes in this class start their intents unchanged.
     */
    public void openMainMenu() {
        Intent intent = new Intent(this, MainMenuActivity.class);
        intent = this.filterIntent(intent);
        startActivity(intent);
        finish();
    }

    /**
     * The event argument is not used. StartupEventActivity reads the same event from
     * GlobalResources, where onResponse stored it.
     */
    public void openStartupEvent(StartupEvent event) {
        Intent intent = new Intent(this, StartupEventActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Queues an EncryptedJsonRequest for app/startup on the NetworkManager singleton, parsed into
     * StartUpDTO; the listeners below run when it completes. It is called from the installation ID
     * callback, from the automatic 407 retry and from the retry dialog.
     */
    public void fetchStartUpData() {
        NetworkManager riNetworkManager = NetworkManager.getInstance(this);
        riNetworkManager.addToRequestQueue(
                new EncryptedJsonRequest(NetworkManager.buildUrl("app/startup"),
                        StartUpDTO.class,
                        new Response.Listener<StartUpDTO>() {
                            @Override
                            public void onResponse(final StartUpDTO response) {

                                // Only status "0" counts as success. All settings are copied into
                                // GlobalResources before CMS init starts, so every screen opened
                                // from onReady already sees them.
                                if("0".equals(response.getStatusCode())) {
                                    GlobalResources.getInstance().setTermsAndConditions(null);
                                    GlobalResources.getInstance().setStartupEvent(response.getStartupEvent());
                                    GlobalResources.getInstance().setValidBanks(response.getSettings().getValidBanks());

                                    GlobalResources.getInstance().setActivePrewardRewardProgramId(response.getSettings().getActivePrewardRewardProgramId());
                                    GlobalResources.getInstance().setActiveMissionRewardProgramId(response.getSettings().getActiveMissionRewardProgramId());
                                    GlobalResources.getInstance().setProducts(response.getSettings().getProducts());
                                    GlobalResources.getInstance().setShowQRButton(response.getSettings().isShowQRButton());
                                    GlobalResources.getInstance().setShowHCEButton(response.getSettings().isShowHCEButton());
                                    GlobalResources.getInstance().setShowSpotButton(response.getSettings().isShowSpotButton());
                                    GlobalResources.getInstance().setShowMission(response.getSettings().isShowMission());
                                    GlobalResources.getInstance().setShowSpendingCategory(response.getSettings().isShowSpendingCategory());
                                    GlobalResources.getInstance().setShowLuckyDraw(response.getSettings().isShowLuckyDraw());
                                    GlobalResources.getInstance().setLuckyDrawLicenseNo(response.getSettings().getLuckyDrawLicenseNo());
                                    GlobalResources.getInstance().setShowQRATMButton(response.getSettings().isShowQRATMButton());
                                    GlobalResources.getInstance().setAcceptedUpiQrTnc(response.getSettings().isAcceptedUpiQrTnc());
                                    GlobalResources.getInstance().setShowPendingPrewardIndicator(response.getSettings().isShowPendingPrewardIndicator());
                                    GlobalResources.getInstance().setOmsApi(response.getSettings().getOmsApiUrl());

                                    CustomerNoticeManager.getInstance(SplashActivity.this).setExtraNotices(response.getEkycAdditionalInfoPlaceOfBirths());
                                    GlobalResources.getInstance().seteFormApiUrl(response.getSettings().geteFormApiUrl());
                                    CustomerNoticeManager.getInstance(SplashActivity.this).setNotices(response.getCustomerNotices());

                                    GlobalResources.getInstance().setDdaAccountNameLength(response.getSettings().getDdaAccountNameLength());
                                    GlobalResources.getInstance().setDdaAccountNoLength(response.getSettings().getDdaAccountNoLength());
                                    GlobalResources.getInstance().setBtCardIssuers(response.getSettings().getBtCardIssuers());
                                    GlobalResources.getInstance().setCardPickupBranches(response.getSettings().cardPickupBranches());
                                    GlobalResources.getInstance().setCnpEnabled(response.getSettings().isCnpEnabled());
                                    GlobalResources.getInstance().setStepUpType(response.getSettings().getStepUpType());

                                    DebugLog.logDebug("STARTUP", "SERVICE OK");
                                    CmsRepository riCmsRepository = CmsRepository.getInstance(SplashActivity.this);
                                    // CMS init completes through the listener: navigation happens
                                    // only in onReady. onRefreshRequested may fire instead and
                                    // offer a retry through the action it receives.
                                    riCmsRepository.init(
                                            response.getSettings().getCmsApiUrl(),
                                            new CmsRepository.CmsListener() {
                                                @Override
                                                public void onReady() {
                                                    DebugLog.logDebug("CMS", "ALL OK");
                                                    checkTermsChanged();

                                                    // Routing order: changed terms come first. Otherwise
                                                    // a displayed startup event is shown, unless the app
                                                    // was opened by a non-MAIN intent; otherwise the
                                                    // main menu opens. For example, a deep-link launch
                                                    // with an active event and unchanged terms goes
                                                    // straight to the main menu.
                                                    if (SharedPrefsHelper.getBoolean(SplashActivity.this, "PREF_0002")) {
                                                        openTermsAndConditions();
                                                    } else {
                                                        if (response.getStartupEvent() != null && response.getStartupEvent().getDisplayed() && !fromNonMainAction) {
                                                            openStartupEvent(response.getStartupEvent());
                                                        } else {
                                                            openMainMenu();
                                                        }
                                                    }
                                                    // Set after the navigation call on every route, the
                                                    // terms route included.
                                                    GlobalResources.getInstance().setStartUpCompleted(true);
                                                }

                                                @Override
                                                public void onRefreshRequested(final CmsRepository.CmsRetryAction retryAction) {
                                                    // The isFinishing check keeps a dialog from being
                                                    // shown on an activity that is already closing.
                                                    if (!isFinishing()) {
                                                        new AlertDialog.Builder(SplashActivity.this,
                                                                R.style.AlertDialogTheme)
                                                                .setMessage(getString(R.string.common_retryMessage))
                                                                .setCancelable(false)
                                                                .setPositiveButton(getString(R.string.common_retry),
                                                                        new DialogInterface.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(DialogInterface dialog, int which) {
                                                                                // Retry runs the action supplied by CmsRepository;
                                                                                // Cancel finishes the splash without opening another
                                                                                // screen.
                                                                                retryAction.execute();
                                                                            }
                                                                        }
                                                                )
                                                                .setNegativeButton(getString(R.string.common_cancel),
                                                                        new DialogInterface.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(DialogInterface dialog, int which) {
                                                                                finish();
                                                                            }
                                                                        }
                                                                )
                                                                .show();
                                                    }
                                                }
                                            });
                                } else if("401".equals(response.getStatusCode())) {
                                    // force update
                                    if (!isFinishing()) {
                                        // The dialog cannot be cancelled, so the user must choose
                                        // between the store, through openPlayStore, and quitting
                                        // the process, through exitApp.
                                        new AlertDialog.Builder(SplashActivity.this,
                                                R.style.AlertDialogTheme)
                                                .setMessage(String.format(getString(R.string.common_unsupportVersion),
                                                        getString(R.string.common_app_name)))
                                                .setCancelable(false)
                                                .setPositiveButton(getString(R.string.common_goto_play_store),
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                openPlayStore();
                                                            }
                                                        }
                                                )
                                                .setNegativeButton(getString(R.string.common_cancel),
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                exitApp();
                                                            }
                                                        }
                                                )
                                                .show();
                                    }
                                } else {
                                    // Any other status only shows a snackbar and opens no screen.
                                    // Because back presses are ignored, the splash stays in place.
                                    SnackbarHelper.showMessage(SplashActivity.this, SplashActivity.this.getString(R.string.common_sorry));
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                if (!isFinishing()) {
                                    if (error.getMessage() != null) {
                                        try {
                                            // The error message is parsed as JSON, and a
                                            // statusCode of 407 triggers one automatic retry with
                                            // GCM set to "N". retryCount is never reset, so a 407
                                            // followed by another 407 gives one retry and then the
                                            // dialog. A 407 after a manual retry goes straight to
                                            // the dialog.
                                            JSONObject error40x = new JSONObject(error.getMessage());
                                            if (error40x.getInt("statusCode") == 407 && retryCount < 1) {
                                                retryCount += 1;
                                                GlobalResources.getInstance().setGcmEnabled("N");
                                                fetchStartUpData();
                                                return;
                                            }
                                        } catch (JSONException e) {
                                            Log.e("","server encrpt success ");
                                        }
                                    }
                                    // Reached for any error other than 407, for a message that is
                                    // not JSON or has no statusCode, or for a 407 once the retry
                                    // has been used. Retry repeats the whole startup request;
                                    // Cancel finishes the splash.
                                    new AlertDialog.Builder(SplashActivity.this,
                                            R.style.AlertDialogTheme)
                                            .setMessage(getString(R.string.common_retryMessage))
                                            .setCancelable(false)
                                            .setPositiveButton(getString(R.string.common_retry),
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            fetchStartUpData();
                                                        }
                                                    }
                                            )
                                            .setNegativeButton(getString(R.string.common_cancel),
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            finish();
                                                        }
                                                    }
                                            )
                                            .show();
                                }
                            }
                        }
                )
        );
    }

    /**
     * Counts automatic 407 retries in onErrorResponse. It starts at 0 and is only ever
     * incremented, which caps that path at one retry per activity instance.
     */
    private int retryCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the base class already sees it during its own onCreate.
        this.ignoreIntents = true;
        super.onCreate(savedInstanceState);

        // Called first, so every later step in this method starts from reset caches.
        CommonUtils.resetAllCaches(this);

        // The string comparison is constant and always true, so whether the splash stops here
        // depends on EmulatorDetector alone. On an emulator, the network failure display is shown
        // and no startup request is sent.
        if ("prod".toLowerCase().equals("prod") && new EmulatorDetector(this).isEmulator()) {
            NetworkManager riNetworkManager = NetworkManager.getInstance(this);
            riNetworkManager.showNetworkFailure();
            finish();
            return;
        }
        // Computed before any request is queued, because onReady reads it.
        fromNonMainAction = !Objects.equals(getIntent().getAction(), Intent.ACTION_MAIN);
		
		// Applies only when the launching intent carries FAILURE_COUNT. The stored value becomes
		// that extra plus one; for example, an extra of 2 stores 3.
		if (getIntent().hasExtra("FAILURE_COUNT")) {
            SharedPrefsHelper.putInt(this, "FAILURE_COUNT", getIntent().getIntExtra("FAILURE_COUNT", 0) + 1);
        }

        setContentView(R.layout.activity_splash);
        // The translucent status flag lets the splash image draw beneath the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ImageView splashScreen = (ImageView) findViewById(R.id.iv_splash);
        // Glide loads the splash drawable at 0.8 of its size and center-crops it to fill the
        // ImageView.
        Glide.with(this)
                .load(R.drawable.splash_screen)
                .apply(new RequestOptions()
                        .sizeMultiplier(0.8f)
                        .centerCrop())
                .into(splashScreen);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // SRC_IN tints the indeterminate spinner fully white while keeping its shape.
        progressBar.getIndeterminateDrawable().setColorFilter(
                ContextCompat.getColor(SplashActivity.this, android.R.color.white),
                PorterDuff.Mode.SRC_IN);

        // A result of 0 is ConnectionResult.SUCCESS, and only then is an FCM token fetched.
        // Otherwise a notification is shown if the user can resolve the problem, and startup
        // continues either way.
        int checkPlayServicesCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(SplashActivity.this);
        if (checkPlayServicesCode != 0) {
            if (GoogleApiAvailability.getInstance().isUserResolvableError(checkPlayServicesCode)) {
                GoogleApiAvailability.getInstance().showErrorNotification(SplashActivity.this, checkPlayServicesCode);
            }
        } else {
            // Google Play services is available
            FcmNotificationHandler.INSTANCE.fetchToken();
        }

        // Analytics receives the customer id stored under PREF_0022 during onCreate, before
        // onResume reports the first screen view.
        AnalyticsTracker.setCustomerId(this, SharedPrefsHelper.getString(this, "PREF_0022"));
        AnalyticsTracker.setUserProperties(this);

        // Firebase Installation ID

        FirebaseInstallations.getInstance().getId()
                .addOnCompleteListener(task -> {
                    // Both outcomes call fetchStartUpData, so the startup request always waits for
                    // the installation ID task to finish. On success, the ID is first handed to
                    // FcmNotificationHandler.setToken.
                    if (task.isSuccessful()) {
                        Log.d("Installations", "Installation ID: " + task.getResult());
                        FcmNotificationHandler.INSTANCE.setToken(task.getResult());

                        fetchStartUpData();

                    } else {
                        Log.e("Installations", "Unable to get Installation ID");
                        fetchStartUpData();
                    }
                });

    }

    @Override
    protected void onResume() {
        super.onResume();
        showSheet(ScreenView.VIEW_APP_START_UP);
    }

    /**
     * Back is ignored so the user cannot leave mid-startup. Leaving happens only through the
     * dialogs or the screen that opens next.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }

}
