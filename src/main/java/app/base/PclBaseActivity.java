/*
 * Abstract base for the app's activities: it hosts fragments, shows a shared loading dialog and
 * notice dialogs, sends analytics, and reacts to six local broadcast actions. Those actions arrive
 * through the launch intent, through onNewIntent, or through a receiver registered in onResume and
 * unregistered in onPause, and all of them pass through handleIntent unless ignoreIntents is set.
 * An out-of-band alert broadcast fetches the transaction list, marks the matching transaction
 * SHOWN and pushes it into OobLiveData, whose observer set up in onCreate then creates or reuses
 * the popup. The toolbar helper exists only after setContentView, so calls that use it need a
 * content view first. Application session timeouts reset the task to the splash screen.
 */
package app.base;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.common.views.webview.WebViewActivity;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.activation.CardActivationActivity;
import com.caltania.projectPCL.creditcard.branchnetwork.BranchNetworkActivity;
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;
import com.caltania.projectPCL.creditcard.newapplication.fragments.NewApplicationActivity;
import com.caltania.projectPCL.customer_notice.CustomerNoticeListActivity;
import com.caltania.projectPCL.eform.EformActivity;
import com.caltania.projectPCL.login.registration.RegistrationActivity;
import com.caltania.projectPCL.lost_card.LostCardActivity;
import com.caltania.projectPCL.luckydraw.LuckyDrawSplashActivity;
import com.caltania.projectPCL.main.MainApplication;
import com.caltania.projectPCL.main.MainMenuActivity;
import com.caltania.projectPCL.main.SplashActivity;
import com.caltania.projectPCL.oob.OOBAuthActivity;
import com.caltania.projectPCL.oob.OOBConfirmActivity;
import com.caltania.projectPCL.oob.models.OOBResponse;
import com.caltania.projectPCL.oob.models.OOBTransactionInfo;

import app.cms.ActionRouter;
import app.network.EncryptedJsonRequest;
import app.network.NetworkManager;
import app.ui.NoticeDialogFragment;
import com.valdenix.hcesdk.ui.IdleTimer;
import app.ui.ToolbarController;
import app.myrewards.entitled.LuckyDrawChancePopupFragment;

import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.events2.CrashRecoveryHandler;
import com.valdenix.hcesdk.events2.FloodlightTracker;

import app.util.AppUtils;
import app.util.DebugLog;
import app.util.DeepLinkManager;
import app.util.SessionStatus;

import app.analytics.AnalyticsTracker;
import app.analytics.LocaleUtils;

import oob.OobLiveData;
import oob.OobPopup;

import com.google.android.gms.analytics.HitBuilders.EventBuilder;
import com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder;
import com.google.android.gms.analytics.Tracker;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.caltania.projectPCL.common.base.PageState;
import com.caltania.projectPCL.common.views.dialog.ErrorDialog;

public abstract class PclBaseActivity<T> extends AppCompatActivity implements FragmentHost<T>, NoticeDialogFragment.NoticeDialogListener, MainApplication.SessionTimeoutListener {
    
    /**
     * When false, onBackPressed ignores the back key entirely; each registered fragment sets it.
     */
    protected boolean toolbarVisible = true;
    /**
     * Confirmation text shown on back press; empty or null means back proceeds without asking.
     */
    private String pendingMessage;
    /**
     * Created lazily by clearState and reused; dismissed through hideProgress or onDestroy.
     */
    private ProgressDialog loadingDialog;
    private Tracker analytics;
    /**
     * Session idle timer from the application, refreshed on each user interaction.
     */
    private IdleTimer idleMonitor;
    /**
     * Filled in onCreate; mergeLaunchIntent reads it, so that method must not run before onCreate.
     */
    private IntentFilter intentFilter;
    private IntentActionReceiver intentReceiver;
    protected ActionRouter messageSender = new ActionRouter(this);
    /**
     * Used by openDeepLink when the caller passes no callback.
     */
    protected ActionRouter.LinkOpener defaultCallback = new ActionRouter.LinkOpener(this);

    protected ToolbarController uiHelper;
    protected String functionId;

    private OobPopup oobPopup;

    /**
     * When true, handleIntent drops every action, whether it comes from the launch intent or from
     * a broadcast.
     */
    protected Boolean ignoreIntents = false;
    
    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with the saved language before the activity uses it, so resources
        // resolve in that locale.
        super.attachBaseContext(LocaleUtils.applySavedLanguage(base));
    }

    @Override
    public void onNoticeDismissed() {

    }

    /**
     * Runs on the response of the transaction list request, and only if the network manager
     * accepts the response. It looks for the entry whose id equals the intent's txnId ignoring
     * case (empty when absent). The first match is marked SHOWN and published to OobLiveData,
     * which triggers the observer set in onCreate.
     */
    private void markTransactionShown(Bundle intentExtras, OOBResponse response){
        if(NetworkManager.getInstance(this).handleResponseObject(response, false)){
            if(!response.getTransactionInfoList().isEmpty()){
                for(OOBTransactionInfo transactionInfo : response.getTransactionInfoList()) {

                    if (transactionInfo.getTxnId().equalsIgnoreCase(intentExtras.getString("txnId", ""))) {
                        transactionInfo.setDisplayStatus(OOBTransactionInfo.DisplayStatus.SHOWN.name());
                        OobLiveData.Companion.getOrCreate().getNotifier().updateTransaction(transactionInfo);
                        break;
                    }
                }
            }
        }
    }
    /**
     * Failures of the out-of-band list request are dropped silently.
     */
    private static void ignoreVolleyError(VolleyError volleyError){

    }
    /**
     * Sets the toolbar title; uiHelper is null until setContentView has run.
     */
    protected void showMessage2(String messageToShow){
        uiHelper.setTitle(messageToShow);
    }


    private void showActionDialog(String title, String message, String action, String value){
        showDialogFragment(NoticeDialogFragment.newInstance().withTitle(title).withMessage(message)
                .withAction(action, value));
    }

    private void showNoticeDialog(String title, String message){
        showDialogFragment(NoticeDialogFragment.newInstance().withTitle(title).withMessage(message));
    }

    /**
     * Dispatches one of the six filtered actions; unknown actions, a null intent or action, and
     * any intent while ignoreIntents is set do nothing. The cases other than the two rewards ones
     * need extras and are skipped without them.
     */
    private void handleIntent(Intent intent){
        if(!ignoreIntents && intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                case "SHOW_DRAWING_CHANCE_INTENT":
                    // Rewards are refreshed only with a session id; an empty id skips the refresh.
                    if(!GlobalResources.getInstance().getSessionId().isEmpty()) {
                        refreshRewards();
                    }
                    break;
                case "MYREWARDS_REFRESH_INTENT":
                    // Shows the lucky draw chance popup dialog.
                    refreshMyRewards();
                    break;
                case "SHOW_NOTICE_INTENT":
                    if (intent.getExtras() != null) {
                        showNoticeDialog(intent.getExtras().getString("title"), intent.getExtras().getString("message"));
                    }
                    break;
                case "SHOW_OMNI_ALERT_INTENT":
                    if (intent.getExtras() != null){
                        showOmniAlert();
                    }
                    break;
                case "SHOW_OOB_ALERT_INTENT":
                    if (intent.getExtras() != null){
                        // Captured as final so the response lambda can still match the txnId after
                        // the request returns.
                        final Bundle extras = intent.getExtras();
                        NetworkManager.getInstance(this).addToQueue(
                                new EncryptedJsonRequest<OOBResponse>(Request.Method.POST,
                                        null,
                                        NetworkManager.buildUrl("mobilebanking/getTransactionAuthInfoList"), OOBResponse.class,
                                        response -> {
                                            markTransactionShown(extras, response);
                                        },
                                        PclBaseActivity::ignoreVolleyError
                                )
                        );
                    }
                    break;
                case "SEND_ACTION_INTENT":
                    if (intent.getExtras() != null){
                        showActionDialog(intent.getExtras().getString("title"), intent.getExtras().getString("message")
                                , intent.getExtras().getString("action_ref"), intent.getExtras().getString("action_val"));
                    }
                    break;
            }
        }
    }

    public void showOmniAlert() {

    }

    /**
     * Only shows when a popup already exists; showOobPopupOnce is what creates it.
     */
    public void showOobPopup(OOBTransactionInfo oobTransactionInfo){
        if(oobPopup != null){
            oobPopup.show(oobTransactionInfo, this, getWindow().getDecorView()
                    .getRootView());
        }
    }

    /**
     * Tags the dialog by its class name, so at most one dialog of each class is kept: an existing
     * one is removed in the same transaction. The back stack entry lets the back key dismiss the
     * dialog.
     */
    public void showDialogFragment(DialogFragment dialog){
        String tag = dialog.getClass().getName();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag(tag);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        dialog.show(ft, tag);
    }

    /**
     * Does nothing without an fl_root container. A non-null tag becomes a back stack entry with
     * the open transition, while null replaces without one. The replace is skipped when a fragment
     * with the same class canonical name is already attached, so reopening the current screen is a
     * no-op. Exceptions are logged and swallowed.
     */
    public void replaceFragment(Fragment fragment, String tag) {
        hideProgress();
        try {
            if (findViewById(R.id.fl_root) != null) {

                super.onPostResume();

                String tagFragmentName = fragment.getClass().getCanonicalName();

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

                if (tag != null) {
                    transaction.addToBackStack(tag);
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                }

                if (getSupportFragmentManager().findFragmentByTag(tagFragmentName) == null) {
                    transaction.replace(R.id.fl_root, fragment, tagFragmentName).commit();
                }
            }
        }
        catch (Exception e) {
            DebugLog.logMessage("PclBaseActivity", "Exception: " + e.toString());
        }
    }

    /**
     * Shows the shared, non-cancelable loading dialog, creating it on first use. The show is
     * posted to the handler and rechecks isFinishing, since the activity may start finishing
     * between the call and the moment the post runs.
     */
    @Override
    public void clearState() {
        if (isFinishing()) {

            return;

        }


        new Handler().post(new Runnable() {

            @Override

            public void run() {

                if (!isFinishing()) {

                    if(loadingDialog == null) {

                        loadingDialog = new ProgressDialog(PclBaseActivity.this, R.style.PaymentAlertDialogCustom);

                        loadingDialog.setMessage(getString(R.string.common_loading));

                        loadingDialog.setCancelable(false);

                    }

                    loadingDialog.show();

                }

            }

        });

    }

    /**
     * Sends an analytics event only when category, action and label are all non-null. The value
     * must be an integer string: "5" sets value 5, while empty or null sends no value. A
     * non-numeric value throws inside the try, so the whole event is dropped.
     */
    @Override
    public void trackEvent(String category, String action, String label, String value) {
        if (category == null || action == null || label == null) return;

        try {
            EventBuilder request = new EventBuilder()
                    .setCategory(category)
                    .setAction(action)
                    .setLabel(label);

            if (!TextUtils.isEmpty(value)) {
                request.setValue(Integer.parseInt(value));
            }

            analytics.send(request.build());
        }
        catch (Exception e) {
            // no code needed
        }
    }

    /**
     * Unchecked cast that returns the activity itself as the host's extra data type T.
     */
    @Override
    public T getExtraData() {
        return (T)this;
    }

    /**
     * For the six filtered actions, copies action and data from the launch intent into the given
     * intent, overwriting its own when the launch intent has them, and merges other fields as
     * Intent.fillIn does. Other intents are returned unchanged. The same object is returned,
     * modified in place.
     */
    protected Intent mergeLaunchIntent(Intent intent) {
        if (intentFilter.hasAction(intent.getAction())) {
            intent.fillIn(getIntent(), Intent.FILL_IN_ACTION | Intent.FILL_IN_DATA);
        }

        return intent;
    }
    
    /**
     * Dismisses the loading dialog unless the dialog's activity is MobileBankingActivity and
     * either its account summary has no personal credit cards yet or the mobile banking loading
     * flag is true; in those cases the dialog stays up. The dismiss is posted, so it runs after
     * any show that clearState queued earlier on the same looper.
     */
    @Override
    public void hideProgress() {
        if (isDestroyed()) return;
        if ((loadingDialog != null) && (loadingDialog.getContext() != null)) {
            // need to get the current activity context here
            ContextWrapper c = (ContextWrapper)loadingDialog.getContext();
            if (c != null) {
                // The dialog was created with a theme, so its context wraps the activity and the
                // base context is the activity itself.
                Context context = c.getBaseContext();
                if (context instanceof MobileBankingActivity) {
                    if (AccountSummary.getInstance(context).getPersonalCreditCards() == null) {
                        return;
                    }

                    Boolean loading = GlobalResources.getInstance().getMobileBankingLoading();
                    if ((loading != null) && loading) return;
                }
            }
        }

        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Rechecked here because the activity may be destroyed before the post runs.
                if (loadingDialog != null && loadingDialog.isShowing() && !isDestroyed()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }
    
    /**
     * Copies a fragment's display settings into the host. A header flag of true sets the back
     * confirmation text to the fragment's subtitle, false or null clears it, and DeepLinkManager
     * gets the same string. A non-null footer flag is passed to the toolbar. A null footer flag
     * hides the close button only for non-full-screen fragments and leaves full-screen ones as
     * they were.
     */
    @Override
    public void registerFragment(BaseFragment fragment) {
        toolbarVisible = fragment.isToolbarVisible();

        Boolean showHeader = fragment.getShowHeader();
        if (showHeader != null) {
            pendingMessage = fragment.getShowHeader() ? fragment.getSubtitle() : "";
            DeepLinkManager.setSource(pendingMessage);
        }
        else {
            pendingMessage = "";
            DeepLinkManager.setSource("");
        }

        Boolean showFooter = fragment.getShowFooter();
        if (showFooter != null) {
            uiHelper.showCloseWhite(showFooter, fragment);
        }
        else {
            if (!fragment.isFullScreen()) {
                uiHelper.showCloseWhite(false, null);
            }
        }
    }
    
    @Override
    public void unregisterFragment(BaseFragment fragment) {

    }
    
    /**
     * With the toolbar hidden, back does nothing. With a pending message, a non-cancelable yes/no
     * dialog asks first. Yes calls the superclass back directly, so the question is not asked
     * again, and no only closes the dialog.
     */
    @Override
    public void onBackPressed() {
        if (toolbarVisible) {
            if ((pendingMessage != null) && !pendingMessage.isEmpty()) {
                new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                        .setMessage(pendingMessage)
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.common_yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                PclBaseActivity.super.onBackPressed();
                            }
                        })
                        .setNegativeButton(getString(R.string.common_no), null)
                        .show();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * The observer shows an existing popup on every update. Without a popup, only an update whose
     * status is SHOWN creates one through showOobPopupOnce, and other statuses are ignored until a
     * popup exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OobLiveData.Companion.getOrCreate().observe(this, oobTransactionInfo -> {
            if(oobPopup != null){
                showOobPopup(oobTransactionInfo);
            }else if(oobTransactionInfo.getDisplayStatus().equalsIgnoreCase(OOBTransactionInfo.DisplayStatus.SHOWN.name())){
                showOobPopupOnce(oobTransactionInfo);
            }
        });
        // The handler is installed once, on the application context, and wraps the default one.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashRecoveryHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashRecoveryHandler(getApplicationContext(), Thread.getDefaultUncaughtExceptionHandler()));
        }

        // Handles the launch intent's action now, because broadcasts are only received between
        // onResume and onPause.
        handleIntent(getIntent());

        functionId = getIntent().getStringExtra("functionID");

        MainApplication app = (MainApplication)getApplication();

        // Tracker used by trackEvent and setScreenEvent.
        analytics = app.getTracker();
        idleMonitor = MainApplication.getInstance().getSessionTimer();
        MainApplication.getInstance().setTimeoutListener(this);
        // These six actions match the cases in handleIntent; an action added there must be added
        // here too, or the receiver never gets it.
        intentFilter = new IntentFilter();
        intentFilter.addAction("SHOW_DRAWING_CHANCE_INTENT");
        intentFilter.addAction("MYREWARDS_REFRESH_INTENT");
        intentFilter.addAction("SHOW_NOTICE_INTENT");
        intentFilter.addAction("SEND_ACTION_INTENT");
        intentFilter.addAction("SHOW_OOB_ALERT_INTENT");
        intentFilter.addAction("SHOW_OMNI_ALERT_INTENT");
        intentReceiver = new IntentActionReceiver();


    }

    /**
     * hideProgress only posts a dismiss, and that dismiss is skipped once the activity is
     * destroyed, so the dialog is also dismissed directly here. The popup is dismissed and cleared
     * so that no reference to it outlives the activity.
     */
    @Override
    protected void onDestroy(){
        hideProgress();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if(oobPopup!=null){
            oobPopup.dismiss();
            oobPopup = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * The toolbar home button goes through onBackPressed, so it gets the same toolbar and
     * confirmation checks.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume; broadcasts sent while this activity is paused
        // are not handled by it.
        LocalBroadcastManager.getInstance (this).unregisterReceiver (intentReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // Set again on each resume so the activity now in front receives session timeouts,
            // replacing whichever activity registered last.
            MainApplication.getInstance().setTimeoutListener(this);
            LocalBroadcastManager.getInstance(this).registerReceiver(intentReceiver, intentFilter);
            NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

            if (notificationManager != null) {
                // Clears these two notification ids whenever any activity based on this class
                // resumes.
                notificationManager.cancel(1);
                notificationManager.cancel(3);
            }

            // A pending deep link code is cleared only when the resumed activity is the class
            // matching that code; a code not listed here, or a different activity, leaves it
            // pending.
            String deeplink = AnalyticsTracker.getDeeplinkCode();

            if (deeplink != null) {
                switch (deeplink) {
                    case "43000153":
                        // The cast to Object lets instanceof compile for activity classes outside
                        // this class's hierarchy.
                        if ((Object) this instanceof MainMenuActivity) {
                            AnalyticsTracker.resetDeeplinkState();
                        }

                        break;
                    case "75000258":
                        if ((Object) this instanceof NewApplicationActivity) {
                            AnalyticsTracker.resetDeeplinkState();
                        }

                        break;
                    case "49001025":
                        if ((Object) this instanceof CustomerNoticeListActivity) {
                            AnalyticsTracker.resetDeeplinkState();
                        }

                        break;
                    case "11017075":
                    case "84018061":
                        if ((Object) this instanceof EformActivity) {
                            AnalyticsTracker.resetDeeplinkState();
                        }

                        break;
                    case "35520210":
                        if ((Object) this instanceof LuckyDrawSplashActivity) {
                            AnalyticsTracker.resetDeeplinkState();
                        }

                        break;
                    case "38020185":
                        if ((Object) this instanceof WebViewActivity) {
                            AnalyticsTracker.resetDeeplinkState();
                        }

                        break;
                    case "56010143":
                        if ((Object) this instanceof LostCardActivity) {
                            AnalyticsTracker.resetDeeplinkState();
                        }

                        break;
                    case "12000378":
                        if ((Object) this instanceof BranchNetworkActivity) {
                            AnalyticsTracker.resetDeeplinkState();
                        }

                        break;
                    case "20000438":
                        if ((Object) this instanceof CardActivationActivity) {
                            AnalyticsTracker.resetDeeplinkState();
                        }

                        break;
                }
            }
        }
        catch (Exception e) {
            // no code needed
        }
    }

    @Override
    public void navigateTo(BaseFragment fragment, String title) {
        uiHelper.setTitle (title);
    }

    /**
     * Pass null or empty to let back proceed without asking.
     */
    public void setPendingMessage(String message) {
        this.pendingMessage = message;
    }

    /**
     * Removes the fragment with this tag by a direct remove rather than a back stack pop, so any
     * back stack entry for it stays. Does nothing when no fragment has the tag.
     */
    public void popFragment(String tag) {
        hideProgress();
        super.onPostResume();
        Fragment dialog = getSupportFragmentManager().findFragmentByTag(tag);

        if (dialog != null) {
            getSupportFragmentManager().beginTransaction().remove(dialog).commit();
        }
    }

    /**
     * popBackStack is asynchronous, so the count does not drop during the loop; the loop queues
     * one pop for each entry present when it starts.
     */
    public void popAllFragments() {
        for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Pops entries down to and including the one named by tag; showFragmentWithBackStack uses the
     * fragment's class canonical name as that name.
     */
    public void popBackStackTo(String tag) {
        getSupportFragmentManager().popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Reports the screen to the analytics tracker, then hands the same event to FloodlightTracker.
     */
    @Override
    public void setScreenEvent(ScreenView event) {
        analytics.setScreenName(event.getTitle());
        analytics.send(new  ScreenViewBuilder().build());

        FloodlightTracker loginHandler = new FloodlightTracker(this);
        loginHandler.trackScreen(event);
    }

    public void showFragment(Fragment fragment){
        replaceFragment(fragment, null);
    }

    // The look-look game screens (written for another version's base activity) call these names.
    /** The error dialog of the last error state; a screen shows it with errorDialog.show(...). */
    protected ErrorDialog errorDialog = new ErrorDialog(this);

    /**
     * Both error methods only store the state on the shared dialog; they do not show it.
     */
    public void showErrorState(PageState<?> state) {
        errorDialog.setState(state);
    }

    public void showErrorDialog(PageState<?> state) {
        errorDialog.setState(state);
    }

    public void setActionBarTitle(String title) {
        showMessage2(title);
    }

    public void setContentFragment(Fragment fragment) {
        showFragment(fragment);
    }

    /**
     * Shows the loading dialog through clearState.
     */
    public void showProgressDialog() {
        clearState();
    }

    public void hideProgressDialog() {
        hideProgress();
    }

    /**
     * With the back stack, the fragment's class canonical name becomes the entry name that
     * popBackStackTo uses; without it, the replace adds no entry.
     */
    public void showFragmentWithBackStack(Fragment fragment, boolean addToBackStack){
        String tag = addToBackStack?fragment.getClass().getCanonicalName():null;
        replaceFragment(fragment, tag);
    }

    /**
     * Each setContentView overload builds the toolbar helper after the view exists, so uiHelper
     * stays null until one of them runs.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        uiHelper = new ToolbarController(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        uiHelper = new ToolbarController(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        uiHelper = new ToolbarController(this);
    }

    /**
     * Every touch or key press resets the session idle timer, if the application provided one.
     */
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();

        if (idleMonitor != null) {
            idleMonitor.updateLastActivity();
        }
    }

    /**
     * Picks the screen by session status: REGISTERED goes to OOBAuthActivity, LOGGED_IN goes to
     * OOBConfirmActivity, and any other status goes to RegistrationActivity. Each screen gets the
     * transaction id as txnId.
     */
    public void openOobActivity(String txnId){
        Intent intent;
        switch (SessionStatus.getSessionStatus(this)){
            case REGISTERED:
                intent = new Intent(this, OOBAuthActivity.class);
                break;
            case LOGGED_IN:
                intent = new Intent(this, OOBConfirmActivity.class);
                break;
            default:
                intent = new Intent(this, RegistrationActivity.class);
        }
        intent.putExtra("txnId", txnId);
        startActivity(intent);
    }
    
    /**
     * The dialog is built through runOnUiThread, so it works whatever thread reports the timeout.
     * OK clears cached data and starts the splash screen with CLEAR_TASK and NEW_TASK, discarding
     * the whole back stack. The dialog can't be cancelled, and failures while showing it are
     * swallowed.
     */
    @Override
    public void onTimeout() {
        if (isFinishing() || isDestroyed()) return;

        runOnUiThread (new Runnable() {
            @Override
            public void run() {
                try {
                    new AlertDialog.Builder(PclBaseActivity.this, R.style.AlertDialogTheme)
                            .setMessage(getString(R.string.common_timeout))
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    AppUtils.clearCachedData(PclBaseActivity.this);

                                    Intent intent = new Intent(PclBaseActivity.this, SplashActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                }
                            })
                            .show();
                }
                catch (Exception e) {

                    // no code needed
                }
            }
        });
    }

    @Override
    public String getHostTitle() {
        return functionId;
    }

    @Override
    public ToolbarController getNavigation(){
        return uiHelper;
    }

    /**
     * A null callback falls back to defaultCallback.
     */
    @Override
    public void openDeepLink(String source, String param, ActionRouter.LinkOpener callback){
        messageSender.route(source, param, (callback==null)?defaultCallback:callback);
    }

    /**
     * A notice dialog's action button is routed as a deep link with its action and value.
     */
    @Override
    public void onNoticeAction(String action, String actionValue) {
        openDeepLink(action, actionValue, null);
    }

    private void refreshMyRewards(){
        showDialogFragment(LuckyDrawChancePopupFragment.newInstance());
    }

    private void refreshRewards(){
        MyRewards.getInstance(this).refresh(Boolean.TRUE);
    }

    /**
     * Creates the popup only once per activity; later calls are ignored while it exists, and
     * showOobPopup then handles updates.
     */
    public void showOobPopupOnce(OOBTransactionInfo oobTransactionInfo){
        if(oobPopup == null){
            oobPopup = new OobPopup();
            oobPopup.show(oobTransactionInfo, this, getWindow().getDecorView()
                    .getRootView());
            oobPopup.showIfShown(this, getWindow().getDecorView()
                    .getRootView());
        }
    }

    /**
     * Registered in onResume and removed in onPause; every received broadcast goes through
     * handleIntent, so ignoreIntents applies here too.
     */
    private class IntentActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleIntent(intent);
        }

    }
}
