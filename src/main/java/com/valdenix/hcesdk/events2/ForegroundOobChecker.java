/*
 * Tracks whether the app is in the foreground through lifecycle ON_START and ON_STOP events. On
 * each ON_START it may ask the server for pending out-of-band transaction authorisations. The
 * request is made only when no deep link with one particular last path segment is pending, the
 * session is not a guest session, and the step-up type is OUTOFBAND. On a handled response, the
 * first listed transaction is marked SHOWN and handed to the shared view model's transaction
 * state.
 */
package com.valdenix.hcesdk.events2;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.volley.VolleyError;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.main.MainApplication;
import com.caltania.projectPCL.oob.models.OOBResponse;
import com.caltania.projectPCL.oob.models.OOBTransactionInfo;
import androidx.lifecycle.LifecycleObserver;
import com.valdenix.hcesdk.network.EncryptedJsonRequest;
import com.valdenix.hcesdk.network.NetworkManager;
import com.valdenix.hcesdk.oob.OobViewModel;
import com.valdenix.hcesdk.util.DeepLinkHolder;
import com.valdenix.hcesdk.util.SessionStateHelper;

import java.util.List;
import java.util.Objects;

public final class ForegroundOobChecker implements LifecycleObserver {

    /**
     * Single shared observer; the private constructor prevents any other instance.
     */
    public static final ForegroundOobChecker instance = new ForegroundOobChecker();

    /**
     * Static, so the flag reads false until the first ON_START.
     */
    private static boolean foreground = false;

    private ForegroundOobChecker() {
    }

    public final boolean isForeground() {
        return foreground;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public final void onBackground() {
        foreground = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onForeground() {
        foreground = true;
        final CharSequence lastPathSegment = DeepLinkHolder.getIntentLastPathSegment();
        // A pending deep link whose last path segment equals this value suppresses the server
        // check entirely.
        final boolean requireDeepLinkFirst = lastPathSegment.length() > 0 && Objects.equals(lastPathSegment, "61999953");
        if (!requireDeepLinkFirst && SessionStateHelper.getSessionState(MainApplication.getInstance()) != SessionStateHelper.SessionState.GUEST &&
                GlobalResources.getInstance().getStepUpType() != null &&
                Objects.equals(GlobalResources.getInstance().getStepUpType(), "OUTOFBAND")) {
            final NetworkManager instance = NetworkManager.getInstance(MainApplication.getInstance());
            final int n = 1;
            final String buildUrl = NetworkManager.buildUrl("mobilebanking/getTransactionAuthInfoList");
            instance.addToRequestQueue(new EncryptedJsonRequest(n, null, buildUrl, OOBResponse.class, response -> showTransactionInfo((OOBResponse) response), ForegroundOobChecker::onOobError));
        }
    }

    private static final void showTransactionInfo(final OOBResponse responseDTO) {
        final NetworkManager instance = NetworkManager.getInstance(MainApplication.getInstance());
        final boolean showLoading = false;
        // handleResponse decides whether the response is usable, with the loading display turned
        // off. An empty list shows nothing, and only the first entry is ever shown.
        if (instance.handleResponse(responseDTO, showLoading)) {
            final List<OOBTransactionInfo> transactionInfoList = responseDTO.getTransactionInfoList();
            if (!transactionInfoList.isEmpty()) {
                final OOBTransactionInfo oobTransactionInfo = transactionInfoList.get(0);
                oobTransactionInfo.setDisplayStatus("SHOWN");
                OobViewModel.FACTORY.getInstance().getTransactionState().show(oobTransactionInfo);
            }
        }
    }

    private static final void onOobError(VolleyError it) {

    }
}
