/*
 * Shows one pending out-of-band card transaction for the user to accept or reject, with a live
 * countdown to its expiry, and then shows the outcome. onCreate checks the session, wires four
 * buttons and calls fetchStatus, which loads the pending list through the activity-scoped
 * CardViewModel and passes a non-empty list to bindTransactions. A button press goes through
 * submitDecision, whose reply is fed back into fetchStatus with the decision and result code, so
 * the list is reloaded before showResult draws the outcome and offers Next if items remain. The
 * timer, requestPending and transactionInfo are shared between these callbacks, and onDestroy
 * cancels the timer.
 */
package com.caltania.projectPCL.oob;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.LiveData;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.main.SplashActivity;
import com.caltania.projectPCL.oob.models.OOBResponse;
import com.caltania.projectPCL.oob.models.OOBTransactionInfo;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.PclBaseActivity;
import com.valdenix.hcesdk.binding.OobConfirmBinding;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import com.valdenix.hcesdk.oob.CardViewModel;
import com.valdenix.hcesdk.oob.OobCallback;
import com.valdenix.hcesdk.ui.ToolbarController;
import com.valdenix.hcesdk.util.CardMaskUtils;
import com.valdenix.hcesdk.util.CommonUtils;
import com.valdenix.hcesdk.util.DateFormatUtils;
import com.valdenix.hcesdk.util.MoneyFormatsKt;
import com.valdenix.hcesdk.util.SnackbarHelper;
import com.valdenix.hcesdk.util.ViewExtensionsKt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class OOBConfirmActivity
extends PclBaseActivity
implements OobCallback,
ToolbarController.ToolbarCloseListener {
    /**
     * Transaction currently on screen; it stays null until bindTransactions first runs, so
     * analytics sent before that report an empty txn_id.
     */
    private OOBTransactionInfo transactionInfo;
    private OobConfirmBinding binding;
    /**
     * Only one timer is kept: bindTransactions cancels the previous one before creating the next,
     * and onDestroy cancels the last one.
     */
    private CountDownTimer countDownTimer;
    /**
     * Read from the isOneTimeAuth extra; when it is set, onDestroy clears the global session id.
     */
    private boolean oneTimeAuth;
    /**
     * True from the moment a decision is sent until bindTransactions creates the next timer; while
     * it is true, a finishing timer does not fetch the expiry result.
     */
    private boolean requestPending;
    private final Lazy viewModelLazy;
    /**
     * Transaction id to show first; it starts empty, is filled from the txnId extra or
     * openOobActivity, and is cleared once bindTransactions finds it in the list.
     */
    private String txnId;

    public OOBConfirmActivity() {
        this.txnId = "";
        this.viewModelLazy = LazyKt.lazy(() -> OOBConfirmActivity.createViewModel(this));
    }

    /**
     * The lazy value builds the view model on the first call, from fetchStatus or submitDecision,
     * and returns that same instance on every later call.
     */
    private final CardViewModel getViewModel() {
        return (CardViewModel)this.viewModelLazy.getValue();
    }

    /**
     * ViewModelProviders.of scopes the CardViewModel to this activity, so the same instance is
     * returned for the activity's lifetime, including across configuration changes.
     */
    private static final CardViewModel createViewModel(OOBConfirmActivity activity) {
        return ViewModelProviders.of(activity).get(CardViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CharSequence sessionId = GlobalResources.getInstance().getSessionId();
        // without a session, clear the caches and go back to the splash screen
        if (sessionId == null || sessionId.length() == 0) {
            CommonUtils.resetAllCaches(this);
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.startActivity(intent);
            this.finish();
            return;
        }
        // On the no-session path above, onCreate returns before binding is set, but that path
        // registers no listeners or observers, so every callback below is created only after
        // binding holds the inflated view.
        OobConfirmBinding oobConfirmBinding = this.binding = OobConfirmBinding.inflate(this.getLayoutInflater());
        if (oobConfirmBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            oobConfirmBinding = null;
        }
        LinearLayout linearLayout = oobConfirmBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(linearLayout, "getRoot(...)");
        this.setContentView(linearLayout);
        this.showErrorMessage(this.getString(R.string.oob_confirm_title));
        // This activity is passed as the ToolbarCloseListener, and its onCloseClick finishes the
        // activity.
        this.presenter.showWhiteCloseButton(true, this);
        this.presenter.appBar.setOutlineProvider(null);
        Intent intent = this.getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "getIntent(...)");
        // Both extras are optional: a missing txnId becomes an empty string, meaning no preferred
        // transaction, and a missing isOneTimeAuth becomes false.
        this.txnId = ViewExtensionsKt.getStringExtraOr(intent, "txnId", "");
        this.oneTimeAuth = this.getIntent().getBooleanExtra("isOneTimeAuth", false);
        oobConfirmBinding = this.binding;
        if (oobConfirmBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            oobConfirmBinding = null;
        }
        // Confirm and reject send a decision, while refresh and next both reload the pending list
        // without one.
        oobConfirmBinding.oobConfirmBtn.setOnClickListener(view -> OOBConfirmActivity.onConfirmClick(this, view));
        oobConfirmBinding = this.binding;
        if (oobConfirmBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            oobConfirmBinding = null;
        }
        oobConfirmBinding.oobRejectBtn.setOnClickListener(view -> OOBConfirmActivity.onRejectClick(this, view));
        oobConfirmBinding = this.binding;
        if (oobConfirmBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            oobConfirmBinding = null;
        }
        oobConfirmBinding.refreshView.setOnClickListener(view -> OOBConfirmActivity.onRefreshClick(this, view));
        oobConfirmBinding = this.binding;
        if (oobConfirmBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            oobConfirmBinding = null;
        }
        oobConfirmBinding.oobNextBtn.setOnClickListener(view -> OOBConfirmActivity.onNextClick(this, view));
        // transactionInfo is still null at this point in onCreate, so the INIT event always
        // carries an empty txn_id.
        Map<String, String> params = new HashMap<String, String>();
        OOBTransactionInfo mTransactionInfo = this.transactionInfo;
        String string = mTransactionInfo == null || mTransactionInfo.getTxnId() == null ? "" : mTransactionInfo.getTxnId();
        params.put("txn_id", string);
        AnalyticsTracker.sendMarketingData(this, "", "DL_OOB", "INIT", params);
        // An empty decision and result code ask fetchStatus for the pending list rather than for a
        // decision result.
        this.fetchStatus("", "");
    }

    /*
     * An empty result code loads the pending transactions; otherwise the
     * result of the given decision is shown.
     */
    private final void fetchStatus(String decision, String resultCode) {
        this.showLoading();
        // Each call requests a fresh LiveData and observes it with this activity as the lifecycle
        // owner, so the callback runs only while the activity is at least started.
        LiveData liveData = this.getViewModel().fetchTransactionInfo();
        Function1 callback = new Function1() {
            @Override
            public final Object invoke(Object value) {
                // LiveData delivers the value untyped; it is cast to OOBResponse, which may be
                // null.
                return onResponse((OOBResponse)value);
            }

            public final Unit onResponse(OOBResponse response) {
                OOBConfirmActivity activity = OOBConfirmActivity.this;
                // onReset runs before the finishing check, so it runs for every response,
                // including one that arrives while the activity is closing.
                activity.onReset();
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // A null response counts as a network failure on a plain load; after a
                    // decision, the outcome is still shown with the submit call's result code and
                    // no Next button.
                    if (response == null) {
                        if (resultCode.length() == 0) {
                            SnackbarHelper.showMessage(activity, activity.getString(R.string.common_networkFail));
                        } else {
                            activity.showResult(decision, resultCode, false);
                        }
                    } else if (resultCode.length() == 0) {
                        OobConfirmBinding oobConfirmBinding;
                        if (Intrinsics.areEqual(response.getResultCode(), "R0000")) {
                            if (!response.getTransactionInfoList().isEmpty()) {
                                oobConfirmBinding = activity.binding;
                                if (oobConfirmBinding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    oobConfirmBinding = null;
                                }
                                // The result section is hidden here, so a reload after an outcome
                                // returns to the confirmation layout.
                                oobConfirmBinding.oobEmptyView.setVisibility(View.GONE);
                                oobConfirmBinding = activity.binding;
                                if (oobConfirmBinding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    oobConfirmBinding = null;
                                }
                                oobConfirmBinding.oobView.setVisibility(View.VISIBLE);
                                oobConfirmBinding = activity.binding;
                                if (oobConfirmBinding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    oobConfirmBinding = null;
                                }
                                oobConfirmBinding.oobConfirmSectionView.setVisibility(View.VISIBLE);
                                oobConfirmBinding = activity.binding;
                                if (oobConfirmBinding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    oobConfirmBinding = null;
                                }
                                oobConfirmBinding.oobResultSectionView.setVisibility(View.GONE);
                                activity.bindTransactions(response.getTransactionInfoList());
                            } else {
                                activity.trackView();
                                oobConfirmBinding = activity.binding;
                                if (oobConfirmBinding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    oobConfirmBinding = null;
                                }
                                oobConfirmBinding.oobEmptyView.setVisibility(View.VISIBLE);
                                oobConfirmBinding = activity.binding;
                                if (oobConfirmBinding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    oobConfirmBinding = null;
                                }
                                oobConfirmBinding.oobView.setVisibility(View.GONE);
                            }
                        } else {
                            activity.trackView();
                            oobConfirmBinding = activity.binding;
                            if (oobConfirmBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                oobConfirmBinding = null;
                            }
                            oobConfirmBinding.oobEmptyView.setVisibility(View.VISIBLE);
                            oobConfirmBinding = activity.binding;
                            if (oobConfirmBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                oobConfirmBinding = null;
                            }
                            oobConfirmBinding.oobView.setVisibility(View.GONE);
                            // A non-R0000 code on a plain load is reported with the same message
                            // as a missing response.
                            SnackbarHelper.showMessage(activity, activity.getString(R.string.common_networkFail));
                        }
                    } else {
                        // After a decision, the reloaded list only decides whether Next is shown,
                        // and the outcome comes from the submit call's result code; for example,
                        // ACCEPTED with R0000 and two remaining items shows the accept message
                        // plus Next.
                        activity.showResult(decision, resultCode, !response.getTransactionInfoList().isEmpty());
                    }
                }
                return Unit.INSTANCE;
            }
        };
        // FunctionObserver adapts the callback to an Observer, and each call here builds a new
        // callback object.
        liveData.observe(this, new FunctionObserver(callback));
    }

    /**
     * Sends the user's decision for the shown transaction, then reloads through fetchStatus so the
     * outcome and the remaining count arrive together.
     */
    private final void submitDecision(String decision) {
        // Set before the request, so a timer that finishes while the request is in flight does not
        // also show the expiry result.
        this.requestPending = true;
        this.showLoading();
        CardViewModel viewModel = this.getViewModel();
        OOBTransactionInfo info = this.transactionInfo;
        // With no bound transaction, both the card number and the transaction id are sent as empty
        // strings.
        String cardNo = info == null || info.getCardNo() == null ? "" : info.getCardNo();
        String transactionId = info == null || info.getTxnId() == null ? "" : info.getTxnId();
        LiveData liveData = viewModel.updateTransactionStatus(cardNo, transactionId, decision);
        Function1 callback = new Function1() {
            @Override
            public final Object invoke(Object value) {
                return onResponse((OOBResponse)value);
            }

            public final Unit onResponse(OOBResponse response) {
                OOBConfirmActivity activity = OOBConfirmActivity.this;
                // On failure, only the loading state is reset and a message is shown;
                // requestPending stays true and the confirmation section stays visible.
                if (response == null) {
                    activity.onReset();
                    SnackbarHelper.showMessage(activity, activity.getString(R.string.common_networkFail));
                } else {
                    // onReset is not called on this path because fetchStatus shows loading again
                    // and its own callback calls onReset; a result code that is empty makes
                    // fetchStatus treat the call as a plain reload.
                    activity.fetchStatus(decision, response.getResultCode());
                }
                return Unit.INSTANCE;
            }
        };
        liveData.observe(this, new FunctionObserver(callback));
    }

    /**
     * Chooses the transaction to show, starts its expiry countdown and fills the amount, card,
     * merchant, date and time fields; it does nothing for an empty list, and it casts every
     * element to OOBTransactionInfo.
     */
    private final void bindTransactions(ArrayList list) {
        if (!list.isEmpty()) {
            // The first item is the default when no preferred id is set or the preferred id is not
            // in the list.
            this.transactionInfo = (OOBTransactionInfo)list.get(0);
            String amountText = "";
            // prefer the transaction requested through the intent, if it is in the list
            if (this.txnId.length() > 0) {
                Iterator iterator = list.iterator();
                Intrinsics.checkNotNullExpressionValue(iterator, "iterator(...)");
                while (iterator.hasNext()) {
                    Object element = iterator.next();
                    Intrinsics.checkNotNullExpressionValue(element, "next(...)");
                    OOBTransactionInfo it = (OOBTransactionInfo)element;
                    if (Intrinsics.areEqual(it.getTxnId(), this.txnId)) {
                        this.transactionInfo = it;
                        // Clearing the id makes later reloads, such as the one after Next, fall
                        // back to the first item.
                        this.txnId = "";
                        break;
                    }
                }
            }
            OOBTransactionInfo oOBTransactionInfo = this.transactionInfo;
            if (oOBTransactionInfo != null) {
                // The current time is written as GMT+8 wall-clock text and read back through
                // parseDateTime, the same parser used for the expiry string, so both Dates come
                // from text of the same form.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
                sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                Date date = DateFormatUtils.parseDateTime(oOBTransactionInfo.getTxnExpirationEndTime());
                Date now = DateFormatUtils.parseDateTime(sdf.format(new Date().getTime()));
                OobConfirmBinding oobConfirmBinding;
                // A parseable expiry starts a fresh timer, and requestPending is cleared here,
                // which re-arms the expiry fetch in onFinish for the transaction now shown.
                if (date != null) {
                    this.requestPending = false;
                    CountDownTimer countDownTimer = this.countDownTimer;
                    if (countDownTimer != null) {
                        // The previous timer is cancelled first, so only one countdown updates the
                        // text and fires onFinish.
                        countDownTimer.cancel();
                    }
                    // time left until expiry, plus two seconds
                    long countDownMs = date.getTime() - (now.getTime() - (long)2 * 1000);
                    // Example: an expiry of 10:00:30 with now at 10:00:00 gives 32000 ms, ticking
                    // once a second; an expiry at least two seconds in the past gives a value at
                    // or below zero, and CountDownTimer then calls onFinish as soon as it starts.
                    this.countDownTimer = new CountDownTimer(countDownMs, 1000L){

                        @Override
                        public void onFinish() {
                            // Skipped when the screen is closing, or while a decision request is
                            // pending so that request's own outcome is shown instead; otherwise it
                            // reloads the list and shows the expiry outcome with R0008 and an
                            // empty decision.
                            if (!OOBConfirmActivity.this.isFinishing() && !OOBConfirmActivity.this.isDestroyed()) {
                                if (!OOBConfirmActivity.this.requestPending) {
                                    OOBConfirmActivity.this.fetchStatus("", "R0008");
                                }
                            }
                        }

                        @Override
                        public void onTick(long millisUntilFinished) {
                            if (!OOBConfirmActivity.this.isFinishing() && !OOBConfirmActivity.this.isDestroyed()) {
                                OobConfirmBinding oobConfirmBinding = OOBConfirmActivity.this.binding;
                                if (oobConfirmBinding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    oobConfirmBinding = null;
                                }
                                TextView textView = oobConfirmBinding.oobCountDownTv;
                                StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
                                String string = OOBConfirmActivity.this.getString(R.string.oob_confirm_count_down);
                                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                                // Integer division truncates, so 31999 ms left shows as 31
                                // seconds.
                                String string2 = String.format(string, DateFormatUtils.formatShortCountdownHtml(OOBConfirmActivity.this, (int)(millisUntilFinished / (long)1000)));
                                Intrinsics.checkNotNullExpressionValue(string2, "format(...)");
                                textView.setText(string2);
                            }
                        }
                    };
                    CountDownTimer countDownTimer2 = this.countDownTimer;
                    if (countDownTimer2 != null) {
                        countDownTimer2.start();
                    }
                } else {
                    // Without a parseable expiry, no new timer is started and the countdown text
                    // reads 00:00.
                    oobConfirmBinding = this.binding;
                    if (oobConfirmBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        oobConfirmBinding = null;
                    }
                    TextView textView = oobConfirmBinding.oobCountDownTv;
                    StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
                    String string = this.getString(R.string.oob_confirm_count_down);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    String string3 = String.format(string, "00:00");
                    Intrinsics.checkNotNullExpressionValue(string3, "format(...)");
                    textView.setText(string3);
                }
                oobConfirmBinding = this.binding;
                if (oobConfirmBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    oobConfirmBinding = null;
                }
                TextView textView = oobConfirmBinding.oobTransactionAmountTv;
                // An amount of zero or less leaves the amount text empty; otherwise the text is
                // the currency, a space and the fully formatted amount.
                if (oOBTransactionInfo.getTxnAmount().doubleValue() > 0.0) {
                    StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
                    amountText = String.format("%s %s", oOBTransactionInfo.getTxnCurrency(), MoneyFormatsKt.formatAmountFull(oOBTransactionInfo.getTxnAmount(), true, false));
                    Intrinsics.checkNotNullExpressionValue(amountText, "format(...)");
                }
                textView.setText(amountText);
                oobConfirmBinding = this.binding;
                if (oobConfirmBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    oobConfirmBinding = null;
                }
                oobConfirmBinding.oobCardNoTv.setText(CardMaskUtils.maskCardNumber(oOBTransactionInfo.getCardNo()));
                oobConfirmBinding = this.binding;
                if (oobConfirmBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    oobConfirmBinding = null;
                }
                oobConfirmBinding.oobMerchantNameTv.setText(oOBTransactionInfo.getMerchantName());
                // An empty transaction date shows the not-available text in both the date and time
                // fields; otherwise one parsed Date feeds both, formatted as yyyy/MM/dd and as
                // 12-hour hh:mm a.
                if (oOBTransactionInfo.getTxnDate().length() > 0) {
                    Date txnDate = DateFormatUtils.parseDateTime(oOBTransactionInfo.getTxnDate());
                    oobConfirmBinding = this.binding;
                    if (oobConfirmBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        oobConfirmBinding = null;
                    }
                    oobConfirmBinding.oobDateTv.setText(DateFormatUtils.formatDateWithPattern(txnDate, "yyyy/MM/dd"));
                    oobConfirmBinding = this.binding;
                    if (oobConfirmBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        oobConfirmBinding = null;
                    }
                    oobConfirmBinding.oobTimeTv.setText(DateFormatUtils.formatDateWithPattern(txnDate, "hh:mm a"));
                } else {
                    oobConfirmBinding = this.binding;
                    if (oobConfirmBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        oobConfirmBinding = null;
                    }
                    oobConfirmBinding.oobDateTv.setText(this.getString(R.string.common_not_available));
                    oobConfirmBinding = this.binding;
                    if (oobConfirmBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        oobConfirmBinding = null;
                    }
                    oobConfirmBinding.oobTimeTv.setText(this.getString(R.string.common_not_available));
                }
                // The view event is sent only after a transaction is bound, so it carries that
                // transaction's txn_id.
                this.trackView();
            }
        }
    }

    /**
     * Draws the outcome screen: R0000 shows the accept or decline result depending on whether
     * decision is ACCEPTED, and R0008 and every other code show the expiry text; then the
     * confirmation section is swapped for the result section, Next appears only when hasNextItem
     * is true, and the thank-you event records txn_id, decision and result code.
     */
    private final void showResult(String decision, String resultCode, boolean hasNextItem) {
        OobConfirmBinding oobConfirmBinding;
        if (Intrinsics.areEqual(resultCode, "R0000")) {
            if (Intrinsics.areEqual(decision, "ACCEPTED")) {
                oobConfirmBinding = this.binding;
                if (oobConfirmBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    oobConfirmBinding = null;
                }
                // The accept branch uses its own image and is the only branch that hides the block
                // text, while it keeps the description visible.
                oobConfirmBinding.oobResultIv.setImageResource(2131165594);
                oobConfirmBinding = this.binding;
                if (oobConfirmBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    oobConfirmBinding = null;
                }
                oobConfirmBinding.oobResultTv.setText(this.getString(R.string.oob_confirm_accept_msg));
                oobConfirmBinding = this.binding;
                if (oobConfirmBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    oobConfirmBinding = null;
                }
                oobConfirmBinding.oobResultDescTv.setText(this.getString(R.string.oob_confirm_accept_desc));
                oobConfirmBinding = this.binding;
                if (oobConfirmBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    oobConfirmBinding = null;
                }
                oobConfirmBinding.oobResultDescTv.setVisibility(View.VISIBLE);
                oobConfirmBinding = this.binding;
                if (oobConfirmBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    oobConfirmBinding = null;
                }
                oobConfirmBinding.oobResultBlockTv.setVisibility(View.GONE);
            } else {
                // Any R0000 decision other than ACCEPTED, including REJECTED, gets the decline
                // text and image, with the description hidden and the block text shown.
                oobConfirmBinding = this.binding;
                if (oobConfirmBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    oobConfirmBinding = null;
                }
                oobConfirmBinding.oobResultTv.setText(this.getString(R.string.oob_confirm_decline_msg));
                oobConfirmBinding = this.binding;
                if (oobConfirmBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    oobConfirmBinding = null;
                }
                oobConfirmBinding.oobResultIv.setImageResource(2131165593);
                oobConfirmBinding = this.binding;
                if (oobConfirmBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    oobConfirmBinding = null;
                }
                oobConfirmBinding.oobResultDescTv.setVisibility(View.GONE);
                oobConfirmBinding = this.binding;
                if (oobConfirmBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    oobConfirmBinding = null;
                }
                oobConfirmBinding.oobResultBlockTv.setVisibility(View.VISIBLE);
            }
        } else if (Intrinsics.areEqual(resultCode, "R0008")) {
            // R0008 is what the timer's onFinish passes; the else branch below shows the same
            // content for any other code.
            oobConfirmBinding = this.binding;
            if (oobConfirmBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                oobConfirmBinding = null;
            }
            oobConfirmBinding.oobResultIv.setImageResource(2131165593);
            oobConfirmBinding = this.binding;
            if (oobConfirmBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                oobConfirmBinding = null;
            }
            oobConfirmBinding.oobResultTv.setText(this.getString(R.string.oob_confirm_expire_msg));
            oobConfirmBinding = this.binding;
            if (oobConfirmBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                oobConfirmBinding = null;
            }
            oobConfirmBinding.oobResultDescTv.setText(this.getString(R.string.oob_confirm_expire_desc));
            oobConfirmBinding = this.binding;
            if (oobConfirmBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                oobConfirmBinding = null;
            }
            oobConfirmBinding.oobResultDescTv.setVisibility(View.VISIBLE);
            oobConfirmBinding = this.binding;
            if (oobConfirmBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                oobConfirmBinding = null;
            }
            oobConfirmBinding.oobResultBlockTv.setVisibility(View.VISIBLE);
        } else {
            oobConfirmBinding = this.binding;
            if (oobConfirmBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                oobConfirmBinding = null;
            }
            oobConfirmBinding.oobResultIv.setImageResource(2131165593);
            oobConfirmBinding = this.binding;
            if (oobConfirmBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                oobConfirmBinding = null;
            }
            oobConfirmBinding.oobResultTv.setText(this.getString(R.string.oob_confirm_expire_msg));
            oobConfirmBinding = this.binding;
            if (oobConfirmBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                oobConfirmBinding = null;
            }
            oobConfirmBinding.oobResultDescTv.setText(this.getString(R.string.oob_confirm_expire_desc));
            oobConfirmBinding = this.binding;
            if (oobConfirmBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                oobConfirmBinding = null;
            }
            oobConfirmBinding.oobResultDescTv.setVisibility(View.VISIBLE);
            oobConfirmBinding = this.binding;
            if (oobConfirmBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                oobConfirmBinding = null;
            }
            oobConfirmBinding.oobResultBlockTv.setVisibility(View.VISIBLE);
        }
        oobConfirmBinding = this.binding;
        if (oobConfirmBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            oobConfirmBinding = null;
        }
        // These visibility changes run on every path, so the confirmation section is always hidden
        // while an outcome is shown; the fetchStatus callback shows it again before binding a new
        // item.
        oobConfirmBinding.oobConfirmSectionView.setVisibility(View.GONE);
        oobConfirmBinding = this.binding;
        if (oobConfirmBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            oobConfirmBinding = null;
        }
        oobConfirmBinding.oobResultSectionView.setVisibility(View.VISIBLE);
        oobConfirmBinding = this.binding;
        if (oobConfirmBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            oobConfirmBinding = null;
        }
        oobConfirmBinding.oobResultIv.setVisibility(View.VISIBLE);
        oobConfirmBinding = this.binding;
        if (oobConfirmBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            oobConfirmBinding = null;
        }
        oobConfirmBinding.oobResultTv.setVisibility(View.VISIBLE);
        // hasNextItem is false when the reload after a decision returned no response, so Next and
        // its label are hidden in that case.
        if (hasNextItem) {
            oobConfirmBinding = this.binding;
            if (oobConfirmBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                oobConfirmBinding = null;
            }
            oobConfirmBinding.oobNextBtn.setVisibility(View.VISIBLE);
            oobConfirmBinding = this.binding;
            if (oobConfirmBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                oobConfirmBinding = null;
            }
            oobConfirmBinding.oobNextTv.setVisibility(View.VISIBLE);
        } else {
            oobConfirmBinding = this.binding;
            if (oobConfirmBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                oobConfirmBinding = null;
            }
            oobConfirmBinding.oobNextBtn.setVisibility(View.GONE);
            oobConfirmBinding = this.binding;
            if (oobConfirmBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                oobConfirmBinding = null;
            }
            oobConfirmBinding.oobNextTv.setVisibility(View.GONE);
        }
        Map<String, String> params = new HashMap<String, String>();
        OOBTransactionInfo oOBTransactionInfo = this.transactionInfo;
        String string = oOBTransactionInfo == null || oOBTransactionInfo.getTxnId() == null ? "" : oOBTransactionInfo.getTxnId();
        params.put("txn_id", string);
        params.put("decision", decision);
        params.put("result_code", resultCode);
        // transactionInfo still holds the transaction the decision was about, because
        // bindTransactions is not called on the path that leads here.
        AnalyticsTracker.sendCdpEventWithParams(this, "oob_approval", "cdp_omc_oob", "omc_oob_approval_thankyou_view", params);
    }

    /**
     * Sends the approval view event; its txn_id is empty when no transaction has been bound yet.
     */
    private final void trackView() {
        Map<String, String> params = new HashMap<String, String>();
        OOBTransactionInfo oOBTransactionInfo = this.transactionInfo;
        String string = oOBTransactionInfo == null || oOBTransactionInfo.getTxnId() == null ? "" : oOBTransactionInfo.getTxnId();
        params.put("txn_id", string);
        AnalyticsTracker.sendCdpEventWithParams(this, "oob_approval", "cdp_omc_oob", "omc_oob_approval_view", params);
    }

    /**
     * Logs the click with the current transaction id before sending ACCEPTED, so the event names
     * the transaction the decision is for.
     */
    private static final void onConfirmClick(OOBConfirmActivity activity, View it) {
        Map<String, String> params = new HashMap<String, String>();
        OOBTransactionInfo oOBTransactionInfo = activity.transactionInfo;
        String string = oOBTransactionInfo == null || oOBTransactionInfo.getTxnId() == null ? "" : oOBTransactionInfo.getTxnId();
        params.put("txn_id", string);
        AnalyticsTracker.sendCdpEventWithParams(activity, "oob_approval", "cdp_omc_oob", "omc_oob_approval_proceed_click", params);
        activity.submitDecision("ACCEPTED");
    }

    /**
     * Same steps as onConfirmClick, but logs the reject event and sends REJECTED.
     */
    private static final void onRejectClick(OOBConfirmActivity activity, View it) {
        Map<String, String> params = new HashMap<String, String>();
        OOBTransactionInfo oOBTransactionInfo = activity.transactionInfo;
        String string = oOBTransactionInfo == null || oOBTransactionInfo.getTxnId() == null ? "" : oOBTransactionInfo.getTxnId();
        params.put("txn_id", string);
        AnalyticsTracker.sendCdpEventWithParams(activity, "oob_approval", "cdp_omc_oob", "omc_oob_approval_reject_click", params);
        activity.submitDecision("REJECTED");
    }

    /**
     * Reloads the pending list; the reload event carries no parameters.
     */
    private static final void onRefreshClick(OOBConfirmActivity activity, View it) {
        AnalyticsTracker.logCdpEvent(activity, "oob_approval", "cdp_omc_oob", "omc_oob_approval_reload_click");
        activity.fetchStatus("", "");
    }

    /**
     * Reloads the pending list; if items remain, bindTransactions shows the preferred id if it is
     * present, or else the first item.
     */
    private static final void onNextClick(OOBConfirmActivity activity, View it) {
        Map<String, String> params = new HashMap<String, String>();
        OOBTransactionInfo oOBTransactionInfo = activity.transactionInfo;
        String string = oOBTransactionInfo == null || oOBTransactionInfo.getTxnId() == null ? "" : oOBTransactionInfo.getTxnId();
        params.put("txn_id", string);
        AnalyticsTracker.sendCdpEventWithParams(activity, "oob_approval", "cdp_omc_oob", "omc_oob_approval_next_click", params);
        activity.fetchStatus("", "");
    }

    @Override
    public void onCloseClick() {
        this.finish();
    }

    /**
     * This method and the other OobCallback methods below only check their arguments for null and
     * do nothing else.
     */
    @Override
    public void onMessage(String statusCode) {
        Intrinsics.checkNotNullParameter(statusCode, "statusCode");
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onResult(String resultCode, String refNo) {
        Intrinsics.checkNotNullParameter(resultCode, "resultCode");
        Intrinsics.checkNotNullParameter(refNo, "refNo");
    }

    @Override
    public void onComplete() {
    }

    /**
     * With one-time authorization, the session id is emptied, so the next onCreate of this screen
     * goes to the splash screen; the timer is cancelled so it no longer fires after destroy.
     */
    @Override
    protected void onDestroy() {
        if (this.oneTimeAuth) {
            GlobalResources.getInstance().setSessionId("");
        }
        CountDownTimer countDownTimer = this.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Shows the given transaction first: the id is stored for bindTransactions and the list is
     * reloaded, and an id not in the list leaves the first item shown.
     */
    @Override
    public void openOobActivity(String txnId) {
        Intrinsics.checkNotNullParameter(txnId, "txnId");
        this.txnId = txnId;
        this.fetchStatus("", "");
    }
}
