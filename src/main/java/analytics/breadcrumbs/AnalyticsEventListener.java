package analytics.breadcrumbs;

import android.os.Bundle;

/**
 * Simplified interface for listening to Firebase Analytics events.
 */

public interface AnalyticsEventListener {

    /**
     * Called when an analytics event is logged.
     *
     * @param name event name
     * @param bundle event params as a Bundle
     */
    void onEvent(String name, final Bundle bundle);
}
