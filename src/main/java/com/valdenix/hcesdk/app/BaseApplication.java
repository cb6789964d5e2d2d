package com.valdenix.hcesdk.app;

import android.app.Application;

/**
 * Base of the application class; MainApplication builds on it.
 */
public class BaseApplication extends Application {
}
