/*
 * Sends a conversion ping for tagged screens. trackScreen stores the screen tag and a fresh random
 * number, then looks up the advertising id on a background task. Only when that id is non-empty
 * does it build a semicolon-separated URL from the fields and queue a GET on the shared Volley
 * queue. trackScreen and the task write the fields and buildUrl reads them, so each request
 * reflects the latest call.
 */
package com.valdenix.hcesdk.events2;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valdenix.hcesdk.ads.AdvertisingIdProvider;
import com.valdenix.hcesdk.http.RequestQueues;
import com.android.volley.toolbox.StringRequest;
import com.valdenix.hcesdk.util.DebugLog;

import java.lang.ref.WeakReference;
import java.security.SecureRandom;

public class FloodlightTracker {

    private static final SecureRandom random = new SecureRandom();

    /**
     * Holds the context weakly so the tracker does not keep it alive between calls.
     */
    private WeakReference contextRef;
    private String floodlightSrc = "0000000";
    private String floodlightType = "wewac0";
    private String category = "";
    private String dcLat = "";
    private String dcRdid = "";
    private String childDirected = "1";
    private String ordNumber = "1";
    private String randomNum = "";
    private AdIdTask adIdTask;

    public FloodlightTracker(Context context) {
        contextRef = new WeakReference(context);
    }

    public void trackScreen(ScreenView tag) {
        if (tag != null && tag.getTag() != null) {
            category = tag.getTag();
            // nextInt(Integer.MAX_VALUE - 1) gives a value from 0 to 2147483645, which goes into
            // num so successive ping URLs differ.
            randomNum = String.valueOf(random.nextInt(Integer.MAX_VALUE - 1));
            startAdIdTask(new AdIdCallback() {
                @Override
                public void onResult(Boolean isAdId) {
                    if (isAdId) {
                        sendFloodlight();
                    }
                }
            });
        }
    }

    private void startAdIdTask(AdIdCallback callback) {
        // Cancels an unfinished earlier lookup; a cancelled AsyncTask skips onPostExecute, so only
        // the newest screen can trigger a ping.
        if (adIdTask != null && adIdTask.getStatus() != AsyncTask.Status.FINISHED) {
            adIdTask.cancel(true);
        }
        adIdTask = new AdIdTask(callback);
        adIdTask.execute();
    }

    private void sendFloodlight() {
        String url = buildUrl();
        // Method 0 is Volley's GET, and both the response and any error are only logged.
        RequestQueues.getInstance((Context) contextRef.get()).add(new StringRequest(0, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                DebugLog.logDebug("FL", "OK");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DebugLog.logException(error);
                DebugLog.logDebug("FL", "ERROR");
            }
        }));
    }

    /**
     * The host starts with floodlightSrc, each key=value pair ends in a semicolon, and a question
     * mark follows num. A ping is sent only with a non-empty id, so dc_lat is always 0 in sent
     * URLs.
     */
    private String buildUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append("https://").append(floodlightSrc);
        sb.append(".fls.doubleclick.net/activityi").append(";");
        sb.append("src=").append(floodlightSrc).append(";");
        sb.append("type=").append(floodlightType).append(";");
        sb.append("cat=").append(category).append(";");
        sb.append("dc_lat=").append(dcLat).append(";");
        sb.append("dc_rdid=").append(dcRdid).append(";");
        sb.append("tag_for_child_directed_treatment=").append(childDirected).append(";");
        sb.append("ord=").append(ordNumber).append(";");
        sb.append("num=").append(randomNum).append("?");
        return sb.toString();
    }

    private interface AdIdCallback {
        void onResult(Boolean bool);
    }

    private class AdIdTask extends AsyncTask<Void, Void, String> {
        private AdIdCallback callback;

        AdIdTask(AdIdCallback callback) {
            this.callback = callback;
        }

        protected String doInBackground(Void... params) {
            try {
                return AdvertisingIdProvider.getInstance((Context) contextRef.get()).getAdvertisingId();
            } catch (Exception e) {
                DebugLog.logException(e);
                return null;
            }
        }

        protected void onPostExecute(String adId) {
            super.onPostExecute(adId);
            dcRdid = adId;
            // dc_lat becomes 1 when no id was obtained, including when the lookup threw and
            // returned null.
            dcLat = TextUtils.isEmpty(adId) ? "1" : "0";
            callback.onResult(!TextUtils.isEmpty(adId));
        }
    }
}
