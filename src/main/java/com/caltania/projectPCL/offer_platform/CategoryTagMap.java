/*
 * Builds a one-entry map of analytics tags whose constructor stores, under "offer_category", the
 * category of the OfferCategoryMenu at the given position in the fragment's categories list. Every
 * Map method that takes an Object is overridden to accept only a String or null: any other type
 * gets false, null or the given default back without touching the map. Accepted arguments go to a
 * public String-typed method, which calls the HashMap code through super. keySet, entrySet, values
 * and size delegate the same way.
 */
package com.caltania.projectPCL.offer_platform;

import com.caltania.projectPCL.offer_platform.models.OfferCategoryMenu;

import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

public final class CategoryTagMap extends HashMap {

    /**
     * position must be a valid index into fragment.getCategories(), or the get throws
     * IndexOutOfBoundsException; onPageSelected passes the page just selected.
     */
    CategoryTagMap(OfferPlatformFragment4 fragment, int position) {
        super();
        put(
                "offer_category",
                ((OfferCategoryMenu) fragment.getCategories().get(position)).getCategory());
    }

    @Override
    public final boolean containsKey(Object object) {
        // The condition is true for null and for any String, so a null key still reaches hasKey,
        // while any other type answers false.
        if (!(object == null ? false : !(object instanceof String))) {
            return this.hasKey((String) object);
        }
        return false;
    }

    @Override
    public final boolean containsValue(Object object) {
        if (!(object == null ? false : !(object instanceof String))) {
            return this.hasValue((String) object);
        }
        return false;
    }

    public boolean hasKey(String string) {
        return super.containsKey(string);
    }

    @Override
    public final Set entrySet() {
        return this.getEntries();
    }

    public boolean hasValue(String string) {
        return super.containsValue(string);
    }

    public String getValue(String string) {
        return (String) super.get(string);
    }

    @Override
    public final Object get(Object object) {
        if (!(object == null ? false : !(object instanceof String))) {
            return this.getValue((String) object);
        }
        return null;
    }

    @Override
    public final Object getOrDefault(Object object, Object object1) {
        String value;
        // Once the key passes, object1 is cast to String, so the default must be a String or null.
        if (!(object == null ? false : !(object instanceof String))) {
            value = (String) object1;
            return this.getValueOrDefault((String) object, value);
        }
        return object1;
    }

    public Set getEntries() {
        return super.entrySet();
    }

    public Set getKeys() {
        return super.keySet();
    }

    public String getValueOrDefault(String string, String string1) {
        return (String) super.getOrDefault(string, string1);
    }

    public int getSize() {
        return super.size();
    }

    @Override
    public final Set keySet() {
        return this.getKeys();
    }

    public Collection getValues() {
        return super.values();
    }

    public String removeKey(String string) {
        return (String) super.remove(string);
    }

    public boolean removeEntry(String string, String string1) {
        return super.remove(string, string1);
    }

    @Override
    public final Object remove(Object object) {
        if (!(object == null ? false : !(object instanceof String))) {
            return this.removeKey((String) object);
        }
        return null;
    }

    @Override
    public final int size() {
        return this.getSize();
    }

    @Override
    public final Collection values() {
        return this.getValues();
    }

    @Override
    public final boolean remove(Object object, Object object1) {
        boolean nullValueAllowed = true;
        if (!(object == null ? false : !(object instanceof String))) {
            // A null value counts as allowed, so (key, null) reaches removeEntry, which removes
            // only an entry whose stored value is null.
            if (object1 != null ? object1 instanceof String : nullValueAllowed) {
                return this.removeEntry((String) object, (String) object1);
            }
            return false;
        }
        return false;
    }
}
