/*
 * Holds the analytics tag attached to a promotion click: under "offer_category" it stores the
 * category string that MyRewards returns for the given promotion. Each Object-typed Map method is
 * guarded so that only String or null arguments reach the HashMap code, through public
 * String-typed helpers that call super, and any other type gets false, null or the caller's
 * default back.
 */
package com.caltania.projectPCL.offer_platform;

import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;
import com.caltania.projectPCL.creditcard.myrewards.models.promotion.CustomerPromotion;

import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

public final class PromotionTagMap extends HashMap {

    /**
     * requireContext throws IllegalStateException if the fragment is not attached, so this map can
     * only be built while the fragment has a context, as in the promotion click listener.
     */
    PromotionTagMap(OfferPlatformFragment4 fragment, CustomerPromotion promotion) {
        super();
        put(
                "offer_category",
                MyRewards.getInstance(fragment.requireContext()).getStringInPillarCategoryNamesByCustomerPromotion(
                        promotion));
    }

    @Override
    public final boolean containsKey(Object object) {
        // Only a non-null key that is not a String is rejected here; null goes on to hasKey and
        // the HashMap lookup.
        if ((object == null) ? false : !(object instanceof String)) {
            return false;
        }
        return this.hasKey((String) object);
    }

    @Override
    public final boolean containsValue(Object object) {
        if ((object == null) ? false : !(object instanceof String)) {
            return false;
        }
        return this.hasValue((String) object);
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
        if ((object == null) ? false : !(object instanceof String)) {
            return null;
        }
        return this.getValue((String) object);
    }

    @Override
    public final Object getOrDefault(Object object, Object object1) {
        String value;
        // A rejected key gets its default back. Otherwise object1 is cast to String before the
        // lookup, so a non-String default throws ClassCastException.
        if ((object == null) ? false : !(object instanceof String)) {
            return object1;
        }

        value = (String) object1;
        return this.getValueOrDefault((String) object, value);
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
        // A rejected key removes nothing and returns null, the same result a String key with no
        // mapping gets.
        if ((object == null) ? false : !(object instanceof String)) {
            return null;
        }
        return this.removeKey((String) object);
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
        if ((object == null) ? false : !(object instanceof String)) {
            return false;
        }
        // A null value passes this check, so removeEntry runs and removes the entry only if the
        // stored value is also null.
        if (object1 != null ? object1 instanceof String : nullValueAllowed) {
            return this.removeEntry((String) object, (String) object1);
        }
        return false;
    }
}
