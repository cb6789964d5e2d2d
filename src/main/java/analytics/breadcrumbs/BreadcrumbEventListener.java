package analytics.breadcrumbs;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import logging.FabricLogger;
import breadcrumb.AnalyticsEventReceiver;
import breadcrumb.BreadcrumbLogger;

/**
 * Event listener to register for Firebase Analytics events, which are then logged as breadcrumbs.
 */
public class BreadcrumbEventListener implements AnalyticsEventListener, AnalyticsEventReceiver {

    private BreadcrumbLogger breadcrumbLogger;

    /**
     * Serializes the Firebase Analytics event (name, params) as a JSON string.
     *
     * @param name event name
     * @param bundle event parameters as a bundle
     * @return JSON encoded string of the event
     * @throws JSONException if a parameter cannot be serialized
     */
    private static String serializeEvent(String name, final Bundle bundle) throws JSONException {

        JSONObject parameters = new JSONObject();
        for (String key : bundle.keySet()) {
            parameters.put(key, bundle.get(key));
        }

        JSONObject serizlizedEvent = new JSONObject();
        serizlizedEvent.put("name", name);
        serizlizedEvent.put("parameters", parameters);

        return serizlizedEvent.toString();
    }

    /**
     * Sets the logger that receives the serialized analytics events.
     *
     * @param logger breadcrumb logger
     */
    @Override
    public void register(BreadcrumbLogger logger) {
        breadcrumbLogger = logger;
        FabricLogger.get().log("Registered Firebase Analytics event receiver for breadcrumbs");
    }

    /**
     * Callback invoked when Firebase Analytics is logging an event.
     *
     * @param name event name
     * @param bundle event parameters as a Bundle
     */
    @Override
    public void onEvent(String name, final Bundle bundle) {

        if (breadcrumbLogger != null) {
            try {
                breadcrumbLogger.log("$A$:" + serializeEvent(name, bundle));
            } catch (JSONException e) {
                FabricLogger.get().logError("Unable to serialize Firebase Analytics event to breadcrumb.");
            }
        }
    }
}
