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
        forget(app.cms.CmsCache.class);
        forget(com.valdenix.hcesdk.navigation.CmsRepository.class);
    }

    private static void forget(Class<?> singleton) {
        try {
            java.lang.reflect.Field f = singleton.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
