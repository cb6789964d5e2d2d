/*
 * Serves as the shared base for the app's screens: it hosts fragments in the fl_root container,
 * shows and hides one loading dialog, asks before back navigation and forwards analytics events
 * and screen views. Intents reach handleIntent by three paths: the launch intent in onCreate,
 * onNewIntent, and a local broadcast receiver that is registered only between onResume and
 * onPause. handleIntent either acts on an intent at once or, while ignoreIntents is set, parks
 * notice and action extras on the application for handleLaunchExtras to replay on a later resume.
 * Transaction alerts go from a broadcast through a POST request into OobViewModel, whose observer,
 * set up in onCreate, shows or updates the popup. Subclasses must call setContentView before
 * fragment callbacks run, because the toolbar controller is created there.
 */
package com.valdenix.hcesdk.base;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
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
import com.caltania.projectPCL.main.RedirectPageActivity;
import com.caltania.projectPCL.main.SplashActivity;
import com.caltania.projectPCL.oob.OOBAuthActivity;
import com.caltania.projectPCL.oob.OOBConfirmActivity;
import com.caltania.projectPCL.oob.models.OOBResponse;
import com.caltania.projectPCL.oob.models.OOBTransactionInfo;
import com.caltania.projectPCL.wewa_category.WewaCategorySettingActivity;
import com.google.android.gms.analytics.HitBuilders.EventBuilder;
import com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder;
import com.google.android.gms.analytics.Tracker;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.valdenix.hcesdk.navigation.DeepLinkRouter;
import com.valdenix.hcesdk.events2.CrashRecoveryHandler;
import com.valdenix.hcesdk.events2.FloodlightTracker;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.network.EncryptedJsonRequest;
import com.valdenix.hcesdk.network.NetworkManager;
import com.valdenix.hcesdk.observer.OobListener;
import com.valdenix.hcesdk.oob.OobPopupManager;
import com.valdenix.hcesdk.oob.OobViewModel;
import com.valdenix.hcesdk.rewards.RewardsFragment;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.analytics.LocaleUtils;
import com.valdenix.hcesdk.util.CommonUtils;
import com.valdenix.hcesdk.util.DebugLog;
import com.valdenix.hcesdk.util.DeepLinkHolder;
import com.valdenix.hcesdk.util.SessionStateHelper;
import com.valdenix.hcesdk.ui.IdleTimer;
import com.valdenix.hcesdk.ui.NoticeDialogFragment;
import com.valdenix.hcesdk.ui.ToolbarController;

/**
 * Each subclass is one screen; it serves as the host fragments call back into, receives the notice
 * dialog's confirm callback and takes the application's session-timeout callback.
 */
public abstract class PclBaseActivity extends AppCompatActivity implements FragmentHost, NoticeDialogFragment.NoticeDialogListener, MainApplication.SessionTimeoutListener {
    /**
     * Read from the launch intent's functionID extra in onCreate and returned as the fragment tag;
     * it is null when the extra is absent.
     */
    protected String functionId;
    /**
     * Assigned only in the setContentView overrides, so it stays null until the subclass sets its
     * layout.
     */
    protected ToolbarController presenter;
    /**
     * Taken from the application in onCreate; showSheet and showMessage send their hits through
     * it.
     */
    private Tracker tracker;
    /**
     * When false, onBackPressed does nothing at all, so back presses are swallowed; each
     * fragment's isBackAllowed sets it as the fragment's view is created.
     */
    protected boolean backConfirm = true;
    /**
     * Confirmation text for back navigation; null or empty lets back proceed without asking.
     */
    private String message;
    /**
     * Application-wide timer; onUserInteraction refreshes its last-activity time.
     */
    private IdleTimer idleTimer;
    /**
     * Created lazily by dismiss() and then reused, so each activity has at most one loading
     * dialog.
     */
    private ProgressDialog loadingDialog;
    /**
     * Holds the six broadcast actions handleIntent understands; filterIntent also uses it to
     * recognise them.
     */
    private IntentFilter filter;
    private IntentReceiver receiver;
    /**
     * While TRUE, handleIntent only stores notice and action extras on the application, and
     * onResume does not replay them.
     */
    protected Boolean ignoreIntents = Boolean.FALSE;
    protected DeepLinkRouter router = new DeepLinkRouter(this);
    /**
     * Used by navigateTo whenever the caller passes no launcher of its own.
     */
    protected DeepLinkRouter.ActionLauncher defaultListener = new DeepLinkRouter.ActionLauncher(this);
    /**
     * Non-null only while a transaction popup exists; the observer in onCreate uses it to choose
     * between updating and showing.
     */
    private OobPopupManager oobPopup;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Passes the context returned by LocaleUtils.applyLocale up as the base, so every resource
        // this activity loads is resolved through it.
        super.attachBaseContext(LocaleUtils.applyLocale(newBase));
    }

    @Override
    public ToolbarController getNavigator() {
        return presenter;
    }

    /**
     * Requests one pop per entry; popBackStack is asynchronous, so the entries go when the
     * fragment manager next runs its pending operations.
     */
    public void popAllBackStack() {
        for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {
            getSupportFragmentManager().popBackStack();
        }
    }


    @Override
    public Object getSharedData() {
        // Hands fragments this activity as their shared data object.
        return this;
    }

    @Override
    public void onFragmentAttached(BaseFragment fragment) {
    }


    /**
     * Only the toolbar title changes; nothing else signals the error.
     */
    protected void showErrorMessage(String message) {
        presenter.setTitle(message);
    }

    @Override
    public void showSheet(ScreenView sheet) {
        // The screen name is set on the tracker before the screen-view hit is built, so the hit is
        // reported under this sheet's title; the same sheet then goes to FloodlightTracker as
        // well.
        tracker.setScreenName(sheet.getTitle());
        tracker.send(new ScreenViewBuilder()
                .build());

        new FloodlightTracker(this).trackScreen(sheet);
    }

    public void showFragmentDialog(DialogFragment dialog) {
        // The dialog's class name is its tag, so a second dialog of the same class replaces the
        // first instead of stacking on top of it.
        String name = dialog.getClass().getName();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag(name);
        if (prev != null) {
            ft.remove(prev);
        }
        // The back stack entry has no name, so back dismisses the dialog; show() commits the
        // transaction.
        ft.addToBackStack(null);
        dialog.show(ft, name);
    }

    /**
     * Replaces the container's fragment without adding a back stack entry.
     */
    public void showFragment(Fragment f) {
        replaceFragment(f, null);
    }

    // Other names subclasses use for the fragment helpers here (version skew)
    public void showFragment(Fragment f, boolean withBackStack) {
        replaceFragmentWithBackStack(f, withBackStack);
    }

    public void insertFragment(Fragment f) {
        showFragment(f);
    }

    public void addFragment(Fragment f) {
        showFragment(f);
    }

    public void popBackStackTo(String name) {
        popBackStackByName(name);
    }

    public void popBackStackByName(String name) {
        // The flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the named entry is popped too
        // and the screen returns to the state before it was added; if no entry has that name,
        // nothing is popped.
        getSupportFragmentManager().popBackStack(name, 1);
    }

    @Override
    public String getFragmentTag() {
        return functionId;
    }

    public void replaceFragment(Fragment f, String backStackName) {
        // Hides any loading dialog before the new fragment appears.
        onReset();
        try {
            // Does nothing when the current layout has no fl_root container.
            if (findViewById(R.id.fl_root) != null) {
                super.onPostResume();
                // The canonical class name is the tag, which the duplicate check below and
                // replaceFragmentWithBackStack both depend on.
                String tag = f.getClass().getCanonicalName();
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                if (backStackName != null) {
                    ft.addToBackStack(backStackName);
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                }
                // If a fragment of the same class is already attached, nothing is committed: the
                // new instance is dropped and no back stack entry is added.
                if (getSupportFragmentManager().findFragmentByTag(tag) == null) {
                    ft.replace(R.id.fl_root, f, tag)
                            .commit();
                }
            }
        } catch (Exception e) {
            // Any exception is only logged, so the caller cannot tell that the fragment was not
            // shown.
            DebugLog.logDebug("PclBaseActivity", "Exception: " + e.toString());
        }
    }

    public void replaceFragmentWithBackStack(Fragment f, boolean withBackStack) {
        String tag = f.getClass().getCanonicalName();
        // With withBackStack true the entry is named after the canonical class name, so passing
        // that same name to popBackStackByName later returns past this fragment.
        replaceFragment(f, withBackStack ? tag : null);
    }

    public void onOmniAlert() {
    }

    @Override
    public void onFragmentResult(BaseFragment fragment, String result) {
        presenter.setTitle(result);
    }

    // Shows the loading dialog.
    @Override
    public void dismiss() {
        // Skips the work when the activity is already finishing, because a dialog cannot be shown
        // on it.
        if (this.isFinishing())
            return;

        // new Handler() binds to the calling thread's looper, so this must run on a looper thread,
        // normally the main one; the show is deferred to a later message.
        final Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Checked again because the activity may start finishing between posting and
                // running.
                if (!isFinishing()) {
                    // Built once with a fixed loading text and made non-cancelable, so only
                    // onReset or onDestroy can hide it.
                    if (loadingDialog == null) {
                        loadingDialog = new ProgressDialog(PclBaseActivity.this,
                                R.style.PaymentAlertDialogCustom);
                        loadingDialog.setMessage(getString(R.string.common_loading));
                        loadingDialog.setCancelable(false);
                    }
                    loadingDialog.show();
                }
            }
        });
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onFragmentViewCreated(BaseFragment fragment) {
        // Each fragment whose view is created takes over back handling, so the most recent
        // fragment decides whether back is allowed.
        backConfirm = fragment.isBackAllowed();
        // dismissDialog returns a Boolean: null or false gives an empty message (back proceeds
        // without asking), and true uses getTitle2 as the confirmation text.
        message = (fragment.dismissDialog() != null) ? fragment.dismissDialog() ?
                fragment.getTitle2() : "" : "";

        // The chosen confirmation text, empty or not, is also stored in DeepLinkHolder's cached
        // value.
        DeepLinkHolder.setCachedValue(message);

        // A non-null reloadData is passed on as the close-button state together with the fragment;
        // otherwise shouldShowDialog decides whether the button is reset with no fragment.
        if (fragment.reloadData() != null) {
            presenter.showWhiteCloseButton(fragment.reloadData(), fragment);
        } else if (shouldShowDialog())
            presenter.showWhiteCloseButton(false, null);
    }

    @Override
    public void navigateTo(String type, String value, DeepLinkRouter.ActionLauncher launcher) {
        // A null launcher falls back to defaultListener, so the router is always given one.
        router.navigate(type, value, launcher == null ? defaultListener : launcher);
    }

    @Override
    public void showMessage(String category, String action, String label, String value) {
        try {
            // The event is dropped silently unless category, action and label are all non-null.
            if (category != null && action != null && label != null) {
                EventBuilder event = new EventBuilder()
                        .setCategory(category)
                        .setAction(action)
                        .setLabel(label);

                if (!TextUtils.isEmpty(value)) {
                    // A numeric value such as "5" becomes the event value 5; a non-numeric one
                    // like "abc" throws, and the catch below drops the whole event.
                    event.setValue(Integer.parseInt(value));
                }
                tracker.send(event.build());
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onBackPressed() {
        // With backConfirm false neither branch runs, so back does nothing.
        if (backConfirm) {
            // A non-empty message asks first; No just closes the dialog and leaves the screen as
            // it is.
            if (message != null && !message.isEmpty()) {
                new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.common_yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Calls the superclass back handling directly, so this override
                                // and its prompt are not entered again.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity itself is passed as the first argument, together with a listener that
        // reacts to each transaction info published through OobViewModel, including those set by
        // the SHOW_OOB_ALERT_INTENT request below.
        OobViewModel.FACTORY.getInstance().observe(this, new OobListener() {
            public void onTransaction(OOBTransactionInfo info) {
                // An existing popup is always refreshed, whatever the new info's display status
                // is.
                if (oobPopup != null) {
                    updateOobPopup(info);
                } else {
                    // With no popup yet, only info whose display status matches SHOWN by name,
                    // ignoring case, opens one; any other status is ignored.
                    if (info.getDisplayStatus().equalsIgnoreCase(OOBTransactionInfo.DisplayStatus.SHOWN.name())) {
                        showOobPopup(info);
                    }
                }
            }

            @Override
            public void onChanged(Object data) {
                // Every value delivered here is cast to OOBTransactionInfo, so anything else
                // published would throw.
                onTransaction((OOBTransactionInfo) data);
            }
        });

        // The handler is installed once, on the application context, and wraps the default one.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashRecoveryHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashRecoveryHandler(getApplicationContext(), Thread.getDefaultUncaughtExceptionHandler()));
        }
        // The launch intent is handled before functionId, the tracker and the broadcast filter are
        // set up.
        handleIntent(getIntent());
        functionId = getIntent().getStringExtra("functionID");
        // The cast requires the application object to be a MainApplication.
        tracker = ((MainApplication) getApplication()).getTracker();

        idleTimer = MainApplication.getInstance().getSessionTimer();
        // Makes this activity the one the application reports session timeouts to.
        MainApplication.getInstance().setTimeoutListener(this);

        // The same six actions appear as cases in handleIntent; an action added here needs a case
        // there as well to have any effect.
        filter = new IntentFilter();
        filter.addAction("SHOW_DRAWING_CHANCE_INTENT");
        filter.addAction("MYREWARDS_REFRESH_INTENT");
        filter.addAction("SHOW_NOTICE_INTENT");
        filter.addAction("SEND_ACTION_INTENT");
        filter.addAction("SHOW_OOB_ALERT_INTENT");
        filter.addAction("SHOW_OMNI_ALERT_INTENT");

        // Created here but registered only in onResume and unregistered in onPause, so broadcasts
        // are handled only while this activity is resumed.
        receiver = new IntentReceiver();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home button goes through onBackPressed, so it follows the same
            // confirmation rules as the back key.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        // onReset runs while the activity is not yet destroyed, but its posted dismissal checks
        // isDestroyed and will be skipped once destruction finishes, so the dialog is also
        // dismissed directly below.
        onReset();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (oobPopup != null) {
            // The popup is dismissed before its reference is cleared so that it does not outlive
            // the activity.
            oobPopup.dismissPopup();
            oobPopup = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent sent to a running instance takes the same path as the launch intent.
        handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any exception in this block is swallowed, and the steps after it are skipped for this
        // resume.
        try {
            // Done on every resume, not only in onCreate, so the activity coming back into view is
            // registered again for timeouts.
            MainApplication.getInstance().setTimeoutListener(this);
            LocalBroadcastManager.getInstance(this)
                    .registerReceiver(receiver, filter);

            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                // Any screen that resumes cancels the notifications posted with ids 1 and 3.
                manager.cancel(1);
                manager.cancel(3);
            }

            if (!ignoreIntents) {
                // Replays notice or action extras that were parked while ignoreIntents was set.
                handleLaunchExtras();
            }

            // Clears the pending deep link once its target screen is showing.
            String deeplink = AnalyticsTracker.getDeeplinkCode();
            if (deeplink != null) {
                // A pending code is cleared only when the screen it belongs to resumes; codes not
                // listed here stay pending, and 11017075 and 84018061 are cleared by either
                // EformActivity or RedirectPageActivity.
                switch (deeplink) {
                    case "43000153":
                        if (this instanceof MainMenuActivity)
                            AnalyticsTracker.clearDeeplink();
                        break;

                    case "75000258":
                        if (this instanceof NewApplicationActivity)
                            AnalyticsTracker.clearDeeplink();
                        break;

                    case "49001025":
                        if (this instanceof CustomerNoticeListActivity)
                            AnalyticsTracker.clearDeeplink();
                        break;

                    case "12000378":
                        if (this instanceof BranchNetworkActivity)
                            AnalyticsTracker.clearDeeplink();
                        break;

                    case "35520210":
                        if (this instanceof LuckyDrawSplashActivity)
                            AnalyticsTracker.clearDeeplink();
                        break;

                    case "56010143":
                        if (this instanceof LostCardActivity)
                            AnalyticsTracker.clearDeeplink();
                        break;

                    case "38020185":
                        if (this instanceof WebViewActivity)
                            AnalyticsTracker.clearDeeplink();
                        break;

                    case "93140357":
                        if (this instanceof WewaCategorySettingActivity)
                            AnalyticsTracker.clearDeeplink();
                        break;

                    case "20000438":
                        if (this instanceof CardActivationActivity)
                            AnalyticsTracker.clearDeeplink();
                        break;

                    case "28018093":
                    case "58017165":
                        if (this instanceof EformActivity)
                            AnalyticsTracker.clearDeeplink();
                        break;

                    case "11017075":
                    case "84018061":
                        if (this instanceof EformActivity)
                            AnalyticsTracker.clearDeeplink();
                        if (this instanceof RedirectPageActivity)
                            AnalyticsTracker.clearDeeplink();
                        break;

                    case "16019169":
                        if (this instanceof RedirectPageActivity)
                            AnalyticsTracker.clearDeeplink();
                        break;
                }
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so broadcasts sent while paused are not
        // delivered to this activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Each touch or key event pushes the session timeout further back.
        if (idleTimer != null)
            idleTimer.updateLastActivity();
    }

    // Hides the loading dialog, except while the mobile banking screen is still loading.
    @Override
    public void onReset() {
        // A destroyed activity is left alone; onDestroy dismisses the dialog itself.
        if (!isDestroyed()) {
            if (loadingDialog != null && loadingDialog.getContext() != null) {
                // The dialog's context is unwrapped to reach the activity underneath.
                ContextWrapper wrapper = (ContextWrapper) loadingDialog.getContext();
                if (wrapper != null) {
                    Context context = wrapper.getBaseContext();
                    // On the mobile banking screen the dialog stays up while its personal credit
                    // cards are still null or its loading flag is TRUE.
                    if (context instanceof MobileBankingActivity
                            && (AccountSummary.getInstance(context).getPersonalCreditCards() == null
                            || Boolean.TRUE.equals(GlobalResources.getInstance().getMobileBankingLoading())))
                        return;
                }
            }
            // Posting to the same looper as dismiss() means that a show posted earlier runs first
            // and is then hidden, rather than the order being reversed.
            final Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog != null && loadingDialog.isShowing() && !isDestroyed()) {
                        loadingDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Subclasses override this to stop onFragmentViewCreated from resetting the close button when
     * a fragment gives no reloadData.
     */
    public Boolean shouldShowDialog() {
        return true;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // A fresh controller is built after each layout change so that it works on the views now
        // in place.
        presenter = new ToolbarController(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        presenter = new ToolbarController(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        presenter = new ToolbarController(this);
    }

    @Override
    public void onTimeout() {
        // Only an activity that is still alive shows the prompt.
        if (!isFinishing() && !isDestroyed()) {
            // The dialog is shown on the UI thread, so onTimeout can be called from any thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        new AlertDialog.Builder(PclBaseActivity.this, R.style.AlertDialogTheme)
                                .setMessage(getString(R.string.common_timeout))
                                .setCancelable(false)
                                .setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        // The only way out of the non-cancelable dialog is OK,
                                        // which clears all caches before restarting.
                                        CommonUtils.resetAllCaches(PclBaseActivity.this);
                                        final Intent intent = new Intent(PclBaseActivity.this, SplashActivity.class);
                                        // These flags start the splash screen in a cleared task,
                                        // removing this activity and every other one in that task.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                    }
                                })
                                .show();
                    } catch (Exception ignore) {
                    }
                }
            });
        }
    }

    private void showActionDialog(String title, String message, String type, String value) {
        // The type and value given as payload come back through onConfirm when the user confirms.
        showFragmentDialog(NoticeDialogFragment.newInstance()
                .setTitle(title)
                .setMessage(message)
                .setPayload(type, value));
    }

    private void showRewardsFragment() {
        // Shown as a dialog fragment, so an already open rewards dialog is replaced.
        showFragmentDialog(RewardsFragment.newInstance());
    }

    private void showNoticeDialog(String title, String message) {
        showFragmentDialog(NoticeDialogFragment.newInstance()
                .setTitle(title)
                .setMessage(message));
    }

    private void refreshRewards() {
        // Calls refresh(true) on the rewards data for this activity.
        MyRewards.getInstance(PclBaseActivity.this)
                .refresh(true);
    }

    private void handleIntent(Intent intent) {
        // Launch intents, new intents and broadcasts all arrive here, so ignoreIntents governs all
        // three paths.
        if (!ignoreIntents) {
            if (intent != null && intent.getAction() != null) {
                switch (intent.getAction()) {
                    case "SHOW_DRAWING_CHANCE_INTENT": {
                        // Rewards are refreshed only when the global session id is non-empty.
                        if (!GlobalResources.getInstance().getSessionId().isEmpty()) {
                            refreshRewards();
                        }
                        break;
                    }
                    case "SHOW_NOTICE_INTENT": {
                        if (intent.getExtras() != null) {
                            showNoticeDialog(intent.getExtras().getString("title"), intent.getExtras().getString("message"));
                        }
                        break;
                    }

                    // This action shows the rewards dialog; it does not refresh the data.
                    case "MYREWARDS_REFRESH_INTENT": {
                        showRewardsFragment();
                        break;
                    }

                    case "SEND_ACTION_INTENT": {
                        if (intent.getExtras() != null) {
                            showActionDialog(intent.getExtras().getString("title"),
                                    intent.getExtras().getString("message"),
                                    intent.getExtras().getString("action_ref"),
                                    intent.getExtras().getString("action_val"));
                        }
                        break;
                    }
                    case "SHOW_OOB_ALERT_INTENT": {
                        if (intent.getExtras() != null) {
                            Bundle extra = intent.getExtras();
                            // The txnId extra is not sent with the request; it only picks an entry
                            // out of the list the server returns.
                            NetworkManager.getInstance(this)
                                    .addToRequestQueue(new EncryptedJsonRequest(Request.Method.POST, null,
                                            NetworkManager.buildUrl("mobilebanking/getTransactionAuthInfoList"),
                                            OOBResponse.class,
                                            data -> {
                                                OOBResponse oobResponse = (OOBResponse) data;
                                                // The response is acted on only if NetworkManager
                                                // accepts it; a request failure goes to the empty
                                                // error handler and is dropped.
                                                if (NetworkManager.getInstance(this).handleResponse(oobResponse, false)) {
                                                    if (!oobResponse.getTransactionInfoList().isEmpty()) {
                                                        for (OOBTransactionInfo info : oobResponse.getTransactionInfoList()) {
                                                            // Only the first entry whose id matches the txnId
                                                            // extra, ignoring case, is used; a missing extra
                                                            // defaults to "" for the comparison.
                                                            if (info.getTxnId().equalsIgnoreCase(extra.getString("txnId", ""))) {
                                                                info.setDisplayStatus(OOBTransactionInfo.DisplayStatus.SHOWN.name());
                                                                // Marking the entry SHOWN before publishing it means
                                                                // the observer from onCreate opens a popup even when
                                                                // none is on screen yet.
                                                                OobViewModel.FACTORY.getInstance().setValue(info);
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                            }, e -> {
                                    }));
                        }
                        break;
                    }
                    case "SHOW_OMNI_ALERT_INTENT": {
                        if (intent.getExtras() != null) {
                            // The intent's extras are not passed on; onOmniAlert only runs, and in
                            // this class it does nothing.
                            onOmniAlert();
                        }
                        break;
                    }
                }
            }
        } else if (intent != null && intent.getAction() != null) {
            // While intents are ignored, only notice and action intents that carry extras are
            // kept; every other action is dropped.
            if ((intent.getAction().equalsIgnoreCase("SHOW_NOTICE_INTENT") || intent.getAction().equalsIgnoreCase("SEND_ACTION_INTENT")) && intent.getExtras() != null) {
                ((MainApplication) getApplication()).setPendingExtras(intent.getExtras());
            }
        }
    }

    protected Intent filterIntent(Intent intent) {
        // For one of the six known actions, Intent.fillIn with FILL_IN_DATA and FILL_IN_ACTION
        // lets this activity's launch intent supply the data and action even where the given
        // intent already has them.
        if (filter.hasAction(intent.getAction())) {
            intent.fillIn(getIntent(), Intent.FILL_IN_DATA | Intent.FILL_IN_ACTION);
        }

        return intent;
    }

    @Override
    public void onConfirm(String type, String value) {
        // The payload from a confirmed notice dialog is routed through navigateTo with the default
        // launcher.
        navigateTo(type, value, null);
    }

    private void handleLaunchExtras() {
        try {
            MainApplication app = (MainApplication) getApplication();
            BaseBundle bundle = app.getPendingExtras();
            // The pending extras are cleared before they are used, so each bundle is shown at most
            // once even if showing it throws.
            app.clearPendingExtras();

            if (bundle != null) {
                // A bundle that has both action_ref and action_val opens an action dialog; with
                // either one missing it falls through to a plain notice with the same title and
                // message.
                if (bundle.getString("action_ref") != null && bundle.getString("action_val") != null) {
                    showActionDialog(bundle.getString("title"),
                            bundle.getString("message"),
                            bundle.getString("action_ref"),
                            bundle.getString("action_val"));
                    return;
                }

                showNoticeDialog(bundle.getString("title"),
                        bundle.getString("message"));
            }
        } catch (Exception ignore) {
        }
    }

    public void showOobPopup(OOBTransactionInfo info) {
        // Only one popup is created; later info for it goes through updateOobPopup.
        if (oobPopup == null) {
            oobPopup = new OobPopupManager();
            // The transaction is loaded into the popup before it is shown, both anchored at the
            // window's root view.
            oobPopup.updateTransaction(info, this, getWindow().getDecorView().getRootView());
            oobPopup.showPopup(this, getWindow().getDecorView().getRootView());
        }
    }

    public void updateOobPopup(OOBTransactionInfo info) {
        if (oobPopup != null) {
            oobPopup.updateTransaction(info, this, getWindow().getDecorView().getRootView());
        }
    }

    public void openOobActivity(String txnId) {
        Intent intent;
        // A REGISTERED session leads to authentication, LOGGED_IN leads to confirmation, and any
        // other state leads to registration.
        switch (SessionStateHelper.getSessionState(this)) {
            case REGISTERED:
                intent = new Intent(this, OOBAuthActivity.class);
                break;

            case LOGGED_IN:
                intent = new Intent(this, OOBConfirmActivity.class);
                break;

            default:
                intent = new Intent(this, RegistrationActivity.class);
                break;
        }
        // The transaction id is passed under the same txnId key that the OOB alert broadcast
        // carries.
        intent.putExtra("txnId", txnId);
        startActivity(intent);
    }

    public void removeFragment(String tag) {
        // Hides the loading dialog first, as replaceFragment does.
        this.onReset();
        super.onPostResume();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        // An unknown tag is ignored; the removal adds no back stack entry, so back cannot restore
        // the fragment.
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .remove(fragment)
                    .commit();
        }
    }


    /**
     * Broadcasts take the same path as launch and new intents.
     */
    private class IntentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleIntent(intent);
        }
    }

    /**
     * Sets the back-confirmation text directly; null or empty turns the prompt off until a
     * fragment view sets it again.
     */
    public void setMessage(String msg) {
        this.message = msg;
    }
}
