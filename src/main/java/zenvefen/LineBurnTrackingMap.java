/*
 * Holds the fixed parameters logged for the line burn confirmation step view.
 */
package zenvefen;

import java.util.HashMap;

public final class LineBurnTrackingMap extends HashMap<String, String> {
    LineBurnTrackingMap() {
        put("type", "lineburn");
        put("step_name", "confirm");
        put("step_count", "2");
    }
}
