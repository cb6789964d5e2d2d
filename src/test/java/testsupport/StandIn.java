package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import stub.server.BankServer;

/** The stand-in bank server for tests, and the setting that points the app at it. */
public final class StandIn {
    private static BankServer server;

    private StandIn() {}

    /** Starts the stand-in once per test JVM and points the app's setting at it. */
    public static synchronized BankServer server() {
        if (server == null) server = BankServer.start();
        System.setProperty("pcl.server.url", server.baseUrl());
        System.setProperty("pcl.server.key", server.publicKeyBase64());
        return server;
    }

    /** Lets the main looper's clock run, a step at a time, until done (screens that move on after a delay), or fails after 20 s. */
    public static void runClockUntil(java.time.Duration step, BooleanSupplier done) {
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(step);
            return done.getAsBoolean();
        });
    }

    /** A push from the bank as Firebase hands it to the app's messaging service: key, value, key, value ... */
    public static void push(String... keyValues) {
        android.os.Bundle data = new android.os.Bundle();
        for (int i = 0; i < keyValues.length; i += 2) data.putString(keyValues[i], keyValues[i + 1]);
        org.robolectric.Robolectric.setupService(com.caltania.projectPCL.fcm.FCMListenerService.class)
                .onMessageReceived(new com.google.firebase.messaging.RemoteMessage(data));
    }

    /**
     * Robolectric runs every test of a JVM in one process, so MainApplication.onCreate runs once per test; Glide
     * refuses its ViewTarget.setTagId call once an image has been requested. Call after a test that showed images.
     */
    public static void forgetGlideRequests() {
        try {
            java.lang.reflect.Field used = com.bumptech.glide.request.target.ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
            used.setAccessible(true);
            used.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Idles the main looper (Volley and Dispatchers.Main deliver there) until done, for at most 20 s. */
    public static void idleUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("no answer in time");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** The app's CMS cache loaded from the stand-in's feeds, as the splash loads it at start. */
    public static void loadCms(android.content.Context context) {
        java.util.concurrent.atomic.AtomicBoolean loaded = new java.util.concurrent.atomic.AtomicBoolean();
        app.cms.CmsCache.getInstance(context).init(server().rootUrl() + "cms/", new app.cms.CmsCache.CmsCallback() {
            @Override
            public void onAllLoaded() { loaded.set(true); }

            @Override
            public void showError(app.cms.CmsCache.RetryAction action) {}
        });
        idleUntil(loaded::get);
    }
}
