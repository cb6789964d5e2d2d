package testsupport;

/**
 * Robolectric runs every test of a JVM in one process but gives each test a fresh Application and fresh
 * preferences. The CMS singletons keep the context of the test that made them: the hcesdk CmsRepository then
 * saves the feeds it loads at start-up into an earlier test's preferences, and app.cms.CmsCache (a copy built
 * from those saved feeds) stays empty; the hub then sets up no mission sheet and its account summary finds no
 * MissionCache. Forgetting both before a start-up makes them anew on this test's context.
 */
public final class StaleSingletons {
    private StaleSingletons() {}

    public static void forgetCms() {
        forget(app.cms.CmsCache.class, "instance");
        forget(com.valdenix.hcesdk.navigation.CmsRepository.class, "instance");
    }

    /** The app's other singletons that hold a context and the logged-in user's data, as a new process has none. */
    public static void forgetSession() {
        forget(com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary.class, "mInstance");
        forget(com.caltania.projectPCL.creditcard.myrewards.models.MyRewards.class, "mInstance");
        forget(com.caltania.projectPCL.customer_notice.CustomerNoticeManager.class, "instance");
        forget(missions.MissionCache.class, "instance");
        com.valdenix.hcesdk.util.DeepLinkHolder.clearIntent();
        // a deep link's campaign, which the analytics trackers would otherwise report to marketing/collectData in later tests
        app.analytics.AnalyticsTracker.resetDeeplinkState();
        app.analytics.AnalyticsTracker.clearDeeplinkUrl();
        com.valdenix.hcesdk.analytics.AnalyticsTracker.resetSession();
    }

    /**
     * The process's lifecycle (androidx.startup's initializers that ran, ProcessLifecycleOwner's count of started
     * activities, ForegroundOobChecker's app in front) and the OOB transaction shown in a pop-up, as a new process
     * starts without them.
     */
    public static void forgetProcess() {
        forget(androidx.startup.AppInitializer.class, "sInstance");
        try {
            java.lang.reflect.Field dispatcher = androidx.lifecycle.LifecycleDispatcher.class.getDeclaredField("initialized");
            dispatcher.setAccessible(true);
            ((java.util.concurrent.atomic.AtomicBoolean) dispatcher.get(null)).set(false);
            Object owner = androidx.lifecycle.ProcessLifecycleOwner.get();
            set(owner, "registry", new androidx.lifecycle.LifecycleRegistry((androidx.lifecycle.LifecycleOwner) owner));
            set(owner, "startedCounter", 0);
            set(owner, "resumedCounter", 0);
            set(owner, "pauseSent", true);
            set(owner, "stopSent", true);
            set(com.valdenix.hcesdk.events2.ForegroundOobChecker.instance, "foreground", false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        com.valdenix.hcesdk.oob.OobViewModel.setInstance(null);
        oob.OobLiveData.setInstance(null);
    }

    private static void set(Object o, String field, Object value) throws ReflectiveOperationException {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(o, value);
    }

    /** Both network managers, with the requests of an earlier test cancelled so that none answers into this one. */
    public static void forgetNetwork() {
        stopQueues(app.network.NetworkManager.class, "requestQueue", "omsQueue");
        stopQueues(com.valdenix.hcesdk.network.NetworkManager.class, "requestQueue", "omsRequestQueue");
    }

    private static void stopQueues(Class<?> manager, String... queues) {
        try {
            java.lang.reflect.Field f = manager.getDeclaredField("instance");
            f.setAccessible(true);
            Object instance = f.get(null);
            if (instance == null) return;
            for (String name : queues) {
                java.lang.reflect.Field q = manager.getDeclaredField(name);
                q.setAccessible(true);
                com.android.volley.RequestQueue queue = (com.android.volley.RequestQueue) q.get(instance);
                if (queue == null) continue;
                queue.cancelAll(request -> true);
                queue.stop();
            }
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void forget(Class<?> singleton, String field) {
        try {
            java.lang.reflect.Field f = singleton.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
