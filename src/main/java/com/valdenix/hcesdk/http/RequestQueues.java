package com.valdenix.hcesdk.http;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/** One plain Volley request queue for the app (requests that need none of NetworkManager's headers). */
public final class RequestQueues {

    private static RequestQueue queue;

    private RequestQueues() {
    }

    public static synchronized RequestQueue getInstance(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }
}
