package com.caltania.projectPCL.main;

import testsupport.StaleSingletons;
import testsupport.StandIn;

/**
 * Robolectric's test application (it picks Test + the manifest's application class by name): the
 * app's own MainApplication, started after Glide forgets that an earlier test's process requested
 * images, because Robolectric runs every test of a JVM in one process and MainApplication.onCreate
 * sets Glide's view tag id each time; and after FileProvider forgets the paths it resolved against an
 * earlier test's data folder; and after the CMS caches forget the earlier test's context (StaleSingletons) and the
 * session state of GlobalResources, the process lifecycle and the OOB pop-up's transaction, as a new process starts
 * without them; then the manifest's content providers are made, as a process start makes them.
 */
public class TestMainApplication extends MainApplication {
    private static final Thread.UncaughtExceptionHandler PROCESS_END = (thread, error) -> {
        if (error instanceof RuntimeException) throw (RuntimeException) error;
        if (error instanceof Error) throw (Error) error;
        throw new IllegalStateException(error);
    };

    @Override
    public void onCreate() {
        StandIn.forgetGlideRequests();
        StaleSingletons.forgetCms();
        StaleSingletons.forgetSession();
        StaleSingletons.forgetNetwork();
        StaleSingletons.forgetProcess();
        com.caltania.projectPCL.common.models.GlobalResources.getInstance().resetInstance();
        try {
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
            // As the system makes them at a process start, before the application's onCreate (androidx.startup's
            // initializers run there); Robolectric makes a manifest provider only when it is first asked for.
            android.content.pm.PackageInfo pkg = getPackageManager().getPackageInfo(getPackageName(),
                    android.content.pm.PackageManager.GET_PROVIDERS | android.content.pm.PackageManager.GET_META_DATA);
            for (android.content.pm.ProviderInfo p : pkg.providers) {
                org.robolectric.Robolectric.buildContentProvider(Class.forName(p.name).asSubclass(android.content.ContentProvider.class)).create(p);
            }
        } catch (ReflectiveOperationException | android.content.pm.PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
        // As on a device, the bottom of the crash-handler chain the activities build ends the process with the
        // error; without one, CrashRecoveryHandler would hide the error behind a NullPointerException.
        Thread.setDefaultUncaughtExceptionHandler(PROCESS_END);
        super.onCreate();
    }
}
