/*
 * Keeps one shared in-memory list of customer notices in step with the server and mirrors its
 * unread count into shared preferences and the app badge. fetchNotices loads the list with a GET
 * and stores it through setNotices, which refreshes the badge, then reports to the caller's
 * listener and to every registered listener. deleteNotice and updateNotice each post one notice's
 * category and id, and on an accepted response run fetchNotices, so their callback reports the
 * outcome of that refresh. Every request takes its Context from the static weak reference that
 * getInstance sets, so getInstance must run before any other method.
 */
package com.caltania.projectPCL.customer_notice;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caltania.projectPCL.common.models.ResponseObject;
import com.caltania.projectPCL.customer_notice.models.CustomerNoticeResponse;
import com.caltania.projectPCL.main.models.CustomerNotice;
import com.caltania.projectPCL.main.models.EKYCAdditionalInfoPlaceOfBirth;
import com.valdenix.hcesdk.analytics.SharedPrefsHelper;
import com.valdenix.hcesdk.network.EncryptedJsonRequest;
import com.valdenix.hcesdk.network.NetworkManager;
import com.valdenix.hcesdk.util.DebugLog;
import com.valdenix.hcesdk.util.NotificationBadge;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerNoticeManager {
    /**
     * Current notices as last stored by setNotices; this class replaces the list as a whole and
     * never edits it in place.
     */
    private List<CustomerNotice> notices = new ArrayList<>();
    /**
     * Listeners told only about successful fetches; a failed fetch reaches just the listener
     * passed to fetchNotices.
     */
    private List<FetchListener> listeners = new ArrayList<>();
    private static CustomerNoticeManager instance;
    /**
     * Raw weak reference to the latest Context given to getInstance; each use casts it back to
     * Context, and badge updates are skipped once it has been cleared.
     */
    private static WeakReference contextRef;
    /**
     * Held only for callers through its getter and setter; fetching, clearing and badge updates
     * never touch it.
     */
    private List<EKYCAdditionalInfoPlaceOfBirth> extraNotices = new ArrayList<>();

    private CustomerNoticeManager() {
    }

    /**
     * Replaces the stored context on every call, even when the instance already exists, so later
     * requests use the context of the most recent caller.
     */
    public static CustomerNoticeManager getInstance(Context context) {
        contextRef = new WeakReference<>(context);
        if (instance == null)
            instance = new CustomerNoticeManager();

        return instance;
    }

    /**
     * Writes the count under UNREAD_NOTICE_COUNT before asking the badge to refresh, so the badge
     * can read the new value; does nothing when no live context is left.
     */
    private void updateUnreadBadge() {
        if (contextRef != null &&  contextRef.get() != null) {
            SharedPrefsHelper.putInt((Context) contextRef.get(), "UNREAD_NOTICE_COUNT", getUnreadCount());
            NotificationBadge.updateBadge((Context) contextRef.get());
        }
    }

    public void addListener(final FetchListener listener){
        listeners.add(listener);
    }

    /**
     * Posts the notice's category and id to the delete endpoint. On an accepted response the
     * callback waits for a full refetch and gets its success flag, so true means both the delete
     * and the refresh worked. A rejected response, or a transport error, which also shows the
     * network-failure message, gives false. A null callback is allowed.
     */
    public void deleteNotice(final CustomerNotice notice, final DeleteCallback callback) {
        Map<String, String> params =
                new HashMap<String, String>();
        params.put("noticeCat", notice.getNoticeCat());
        params.put("noticeId", notice.getNoticeId());

        NetworkManager.getInstance((Context) CustomerNoticeManager.contextRef.get()).addToRequestQueue(
                new EncryptedJsonRequest(Request.Method.POST, params,
                        NetworkManager.buildUrl("account/deleteCustomerNotice"), ResponseObject.class,
                        new Response.Listener<ResponseObject>() {
                            @Override
                            public void onResponse(ResponseObject responseObject) {
                                if (NetworkManager.getInstance((Context) CustomerNoticeManager.contextRef.get()).handleResponse(responseObject, false)) {
                                    // This refetch also notifies every registered listener, so
                                    // open lists update after the delete.
                                    fetchNotices(new FetchListener() {
                                        @Override
                                        public void onFetched(boolean success) {
                                            if (callback != null) {
                                                callback.onDeleted(success);
                                            }
                                        }
                                    });
                                } else {
                                    if (callback != null) {
                                        callback.onDeleted(false);
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        DebugLog.logDebug("deleteCustomerNotice()", "onErrorResponse");
                        if (error != null && error.networkResponse != null) {
                            DebugLog.logDebug("Error: ", error.networkResponse.toString());
                        }
                        NetworkManager.getInstance((Context) CustomerNoticeManager.contextRef.get()).showNetworkFailure();

                        if (callback != null) {
                            callback.onDeleted(false);
                        }
                    }
                }).enableDateTimeSerializer());
    }

    public List<CustomerNotice> getNotices(){ return notices; }

    public List<EKYCAdditionalInfoPlaceOfBirth> getExtraNotices(){ return extraNotices; }

    /**
     * Counts notices whose read flag is false; for example, three notices with one read gives 2. A
     * null list gives 0, and any exception stops the loop and returns the count reached so far.
     */
    public int getUnreadCount(){
        int unreadCount = 0;
        try {
            if(notices != null){
                for(CustomerNotice n : notices ){
                    if(!n.getRead()){
                        unreadCount++;
                    }
                }
            }
        }catch (Exception e){

        }
        return unreadCount;
    }

    /**
     * Returns whether the listener had been registered.
     */
    public boolean removeListener(final FetchListener listener){
        return listeners.remove(listener);
    }

    /**
     * Resets notices and listeners to empty lists and pushes the resulting zero unread count to
     * the badge; extraNotices is kept.
     */
    public void clear(){
        notices = new ArrayList<>();
        listeners = new ArrayList<>();
        updateUnreadBadge();
    }

    public void fetchNotices(final FetchListener listener) {
        NetworkManager.getInstance((Context) CustomerNoticeManager.contextRef.get()).addToRequestQueue(
                new EncryptedJsonRequest(Request.Method.GET, null,
                        NetworkManager.buildUrl("account/getCustomerNotice"), CustomerNoticeResponse.class,
                        new Response.Listener<CustomerNoticeResponse>() {
                            @Override
                            public void onResponse(CustomerNoticeResponse responseObject) {
                                if (NetworkManager.getInstance((Context) CustomerNoticeManager.contextRef.get()).handleResponse(responseObject, false)) {
                                    try {
                                        // Sets the chatbot alert flag to "Y" when the unread push
                                        // count is above zero and to an empty string otherwise; if
                                        // the count is null, compareTo throws, the catch leaves
                                        // the flag unchanged and the notices below are still
                                        // stored.
                                        SharedPrefsHelper.putString((Context)CustomerNoticeManager.contextRef.get(),"OMNI_CHATBOT_ALERT",responseObject.getOmniUnreadPushCount().
                                                compareTo(BigDecimal.ZERO) > 0 ? "Y" : "");
                                    } catch(Exception e){

                                    }
                                    // Stored before any listener runs, so listeners that read
                                    // getNotices see the new list and the badge is already
                                    // updated.
                                    setNotices(responseObject.getCustomerNotices());
                                    if (listener != null) {
                                        listener.onFetched(true);
                                    }
                                    // Registered listeners are told only after the caller's own
                                    // listener.
                                    for (FetchListener l : listeners) {
                                        l.onFetched(true);
                                    }
                                    

                                } else {
                                    // For a rejected response the stored notices stay as they were
                                    // and only the caller's listener hears false.
                                    NetworkManager.getInstance((Context) CustomerNoticeManager.contextRef.get()).showNetworkFailure();
                                    if (listener != null)
                                        listener.onFetched(false);
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error != null && error.networkResponse != null) {
                            DebugLog.logDebug("Error: ", error.networkResponse.toString());
                        }
                        NetworkManager.getInstance((Context) CustomerNoticeManager.contextRef.get()).showNetworkFailure();
                        if (listener != null)
                            listener.onFetched(false);
                    }
                }).enableDateTimeSerializer());
    }

    /**
     * Stores the given list itself rather than a copy and recomputes the badge from it.
     */
    public void setNotices(List<CustomerNotice> notices) {
        this.notices = notices;
        updateUnreadBadge();
    }

    /**
     * Unlike setNotices, this does not update the badge.
     */
    public void setExtraNotices(List<EKYCAdditionalInfoPlaceOfBirth> notices){
        this.extraNotices = notices;
    }

    /**
     * Same flow as deleteNotice against the update endpoint: true only when the update is accepted
     * and the refetch that follows succeeds.
     */
    public void updateNotice(final CustomerNotice notice, final UpdateCallback callback) {
        Map<String, String> params =
                new HashMap<String, String>();
        params.put("noticeCat", notice.getNoticeCat());
        params.put("noticeId", notice.getNoticeId());

        NetworkManager.getInstance((Context) CustomerNoticeManager.contextRef.get()).addToRequestQueue(
                new EncryptedJsonRequest(Request.Method.POST, params,
                        NetworkManager.buildUrl("account/updateCustomerNotice"), ResponseObject.class,
                        new Response.Listener<ResponseObject>() {
                            @Override
                            public void onResponse(ResponseObject responseObject) {
                                if (NetworkManager.getInstance((Context) CustomerNoticeManager.contextRef.get()).handleResponse(responseObject, false)) {
                                    fetchNotices(new FetchListener() {
                                        @Override
                                        public void onFetched(boolean success) {
                                            if (callback != null) {
                                                callback.onUpdated(success);
                                            }
                                        }
                                    });
                                } else {
                                    if (callback != null) {
                                        callback.onUpdated(false);
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        DebugLog.logDebug("updateCustomerNotice()", "onErrorResponse");
                        if (error != null && error.networkResponse != null) {
                            DebugLog.logDebug("Error: ", error.networkResponse.toString());
                        }
                        NetworkManager.getInstance((Context) CustomerNoticeManager.contextRef.get()).showNetworkFailure();

                        if (callback != null) {
                            callback.onUpdated(false);
                        }
                    }
                }).enableDateTimeSerializer());
    }

    /**
     * Gets true after a fetched list has been stored, and false on a rejected or failed request.
     */
    public interface FetchListener{
        void onFetched(final boolean success);
    }

    public interface DeleteCallback {
        void onDeleted(final boolean success);
    }

    public interface UpdateCallback {
        void onUpdated(final boolean success);
    }
}
