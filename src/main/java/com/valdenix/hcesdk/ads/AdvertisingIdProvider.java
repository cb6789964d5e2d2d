// Stand-in for Google Play services' advertising-id client
// (com.google.android.gms.ads.identifier.AdvertisingIdClient), which is not on the class path.
// Like the real client on a device without Google Play services, it has no id to give and throws.
package com.valdenix.hcesdk.ads;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdProvider {

    private final Context context;

    private AdvertisingIdProvider(Context context) {
        this.context = context;
    }

    public static AdvertisingIdProvider getInstance(Context context) {
        return new AdvertisingIdProvider(context);
    }

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("Google Play services advertising id service not available");
    }

    public String getAdvertisingId() throws IOException {
        return getAdvertisingIdInfo(context).getId();
    }

    public static final class Info {
        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
