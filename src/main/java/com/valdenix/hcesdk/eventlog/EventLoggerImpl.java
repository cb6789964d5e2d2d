/*
 * Forwards validated events and user properties to one measurement API and keeps at most one
 * result listener per origin. getInstance creates the single instance under double-checked locking
 * on the volatile field and builds the measurement API through the bootstrap once; later calls
 * null-check their arguments and then return that instance. Only the origins "fiam" and "clx"
 * receive listeners, stored in a concurrent map.
 */
package com.valdenix.hcesdk.eventlog;

import android.content.Context;
import android.os.Bundle;

import com.valdenix.hcesdk.connect.Preconditions;
import com.valdenix.hcesdk.events.EventBus;
import com.valdenix.hcesdk.bootstrap.AnalyticsBootstrap;
import com.valdenix.hcesdk.config.ConsentEvent;
import com.valdenix.hcesdk.config.DataCollectionConfig;
import com.valdenix.hcesdk.listeners.ClxListener;
import com.valdenix.hcesdk.listeners.EventValidator;
import com.valdenix.hcesdk.listeners.FiamListener;
import com.valdenix.hcesdk.measurement.MeasurementApi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EventLoggerImpl implements EventLogger {

    final MeasurementApi kMeasurementApi;

    /**
     * Keyed by origin; an entry blocks any later registration for that origin.
     */
    final Map mapListener;

    private static volatile EventLogger instance;

    EventLoggerImpl(MeasurementApi param) {
        Preconditions.checkNotNull(param);

        kMeasurementApi = param;
        mapListener = new ConcurrentHashMap();
    }

    public static EventLogger getInstance(DataCollectionConfig config, Context context, EventBus eventBus) {
        Preconditions.checkNotNull(config);
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(eventBus);
        Preconditions.checkNotNull(context.getApplicationContext());

        if (instance == null) {
            synchronized (EventLoggerImpl.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // building an instance.
                if (instance == null) {
                    Bundle bundle = new Bundle(1);
                    // With collection enabled, the logger subscribes to consent events, runs them
                    // on the posting thread and puts the default flag into the bootstrap bundle;
                    // otherwise the bundle stays empty.
                    if (config.isEnabled()) {
                        eventBus.subscribeOn(ConsentEvent.class, Runnable::run, consentEvent -> {
                            Preconditions.checkNotNull(consentEvent);
                            return consentEvent.getPayload();
                        });
                        bundle.putBoolean("dataCollectionDefaultEnabled", config.isDefaultEnabled());
                    }
                    instance = new EventLoggerImpl(AnalyticsBootstrap.create(context, null, null, null, bundle).getMeasurementApi());
                }
            }
        }
        return instance;
    }

    /**
     * True only for a non-empty origin whose map entry exists and is non-null.
     */
    private final boolean hasListener(String str) {
        return (str.isEmpty() || !mapListener.containsKey(str) || mapListener.get(str) == null) ? false : true;
    }

    @Override
    public ListenerToken registerListener(String origin, ResultCallback listener) {
        Preconditions.checkNotNull(listener);

        Object listenerImpl = null;
        // Returns null for an invalid origin, for an origin that already holds a listener, or for
        // any origin other than fiam and clx; the first registration stays and later callbacks are
        // not stored.
        if (EventValidator.isValidOrigin(origin) && !hasListener(origin)) {
            MeasurementApi measurementApi = kMeasurementApi;
            if ("fiam".equals(origin)) {
                listenerImpl = new FiamListener(measurementApi, listener);
            } else if ("clx".equals(origin)) {
                listenerImpl = new ClxListener(measurementApi, listener);
            }

            if (listenerImpl != null) {
                mapListener.put(origin, listenerImpl);
                return new ListenerToken() {};
            }
        }

        return null;
    }


    @Override
    public void logEvent(String origin, String name, Bundle extras) {
        // A null bundle is replaced so the validators and the measurement API always receive one.
        if (extras == null) {
            extras = new Bundle();
        } 

        if (EventValidator.isValidOrigin(origin) && 
            EventValidator.isValidParams(name, extras) && 
            EventValidator.isValidEvent(origin, name, extras)) {

            // For origin clx and event "_ae", "_r" is set to 1, which changes the caller's own
            // bundle when one was passed in.
            if ("clx".equals(origin) && "_ae".equals(name)) {
                extras.putLong("_r", 1L);
            } 

            kMeasurementApi.logEvent(origin, name, extras);
        }
    }

    @Override
    public void setUserProperty(String origin, String name, Object value) {
        // An invalid origin or property name is dropped without any error.
        if (!EventValidator.isValidOrigin(origin) || !EventValidator.isValidUserProperty(origin, name)) {
            return;
        } 
        kMeasurementApi.setUserProperty(origin, name, value);
    }
}
