package zenvefen;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Fixed parameters for the confirm-step view event. The Object-typed overrides send String
 * arguments to String helpers. A non-String argument counts as absent: get and remove return null,
 * the contains checks and the two-argument remove return false, and getOrDefault returns the
 * default. A null key is passed through.
 */
public final class TrackingParams extends HashMap {
    TrackingParams() {
        put("type", "dac");  // dial a check
        put("step_name", "confirm");
        // The step count is stored as the string "2", not a number.
        put("step_count", "2");
    }

    @Override
    public final Object remove(Object obj) {
        if (obj != null && !(obj instanceof String)) {
            return null;
        }
        return removeValue((String) obj);
    }

    @Override
    public final boolean remove(Object obj, Object obj2) {
        if (obj != null && !(obj instanceof String)) {
            return false;
        }
        if (obj2 != null && !(obj2 instanceof String)) {
            return false;
        }
        return removeEntry((String) obj, (String) obj2);
    }

    public boolean hasKey(String str) {
        return super.containsKey(str);
    }

    public boolean hasValue(String str) {
        return super.containsValue(str);
    }

    @Override
    public final boolean containsKey(Object obj) {
        if (obj != null && !(obj instanceof String)) {
            return false;
        }
        return hasKey((String) obj);
    }

    @Override
    public final boolean containsValue(Object obj) {
        if (obj != null && !(obj instanceof String)) {
            return false;
        }
        return hasValue((String) obj);
    }

    public String getValue(String str) {
        return (String) super.get(str);
    }

    /**
     * These return HashMap's own live views, so a removal through them also changes the map.
     */
    @Override
    public final Set<Map.Entry<String, String>> entrySet() {
        return getEntries();
    }

    public Set<Map.Entry<String, String>> getEntries() {
        return super.entrySet();
    }

    @Override
    public final Object get(Object obj) {
        if (obj != null && !(obj instanceof String)) {
            return null;
        }
        return getValue((String) obj);
    }

    @Override
    public final Object getOrDefault(Object obj, Object obj2) {
        if (obj != null && !(obj instanceof String)) {
            return obj2;
        }
        return getValueOrDefault((String) obj, (String) obj2);
    }

    public Set<String> getKeys() {
        return super.keySet();
    }

    public String getValueOrDefault(String str, String str2) {
        return (String) super.getOrDefault(str, str2);
    }

    public int getSize() {
        return super.size();
    }

    public Collection<String> getValues() {
        return super.values();
    }

    @Override
    public final Set<String> keySet() {
        return getKeys();
    }

    public String removeValue(String str) {
        return (String) super.remove(str);
    }

    public boolean removeEntry(String str, String str2) {
        return super.remove(str, str2);
    }

    @Override
    public final int size() {
        return getSize();
    }

    @Override
    public final Collection<String> values() {
        return getValues();
    }
}
