/*
 * Holds a string-to-string map seeded with one entry, the fragment's card name under "card_name".
 * Each Object-typed lookup or removal first rejects keys or values that are non-null but not
 * strings; anything else, null included, is cast and passed to a String-typed helper that calls
 * the HashMap implementation.
 */
package com.caltania.projectPCL.payment.new_card;

import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

// Analytics parameters holding the card name of the given fragment
public final class CardNameMap extends HashMap<String, String> {

	CardNameMap(NewCardResultFragment fragment) {
		// The name is read once here, so this entry keeps the value the fragment reported at
		// construction.
		put("card_name", NewCardResultFragment.getCardName(fragment));
	}

	@Override
	public final String remove(Object key) {
		// An Integer key, for example, returns null without removing anything, while a null key
		// still reaches HashMap.
		if ((((key == null) ? false : !(key instanceof String)))) {
			return null;
		} else {
			return removeValue((String) key);
		}
	}

	@Override
	public final boolean remove(Object key, Object value) {
		// If either argument has a foreign type the result is false and nothing is removed.
		if ((((key == null) ? false : !(key instanceof String))) || (((value == null) ? false : !(value instanceof String)))) {
			return false;
		} else {
			return removeEntry((String) key, (String) value);
		}
	}

	@Override
	public final boolean containsKey(Object key) {
		if ((((key == null) ? false : !(key instanceof String)))) {
			return false;
		} else {
			return hasKey((String) key);
		}
	}

	@Override
	public final boolean containsValue(Object value) {
		if ((((value == null) ? false : !(value instanceof String)))) {
			return false;
		} else {
			return hasValue((String) value);
		}
	}

	@Override
	public final String get(Object key) {
		if ((((key == null) ? false : !(key instanceof String)))) {
			return null;
		} else {
			return getValue((String) key);
		}
	}

	@Override
	public final String getOrDefault(Object key, String defaultValue) {
		// For a non-string key the caller's default comes back unchanged, so getOrDefault(7, "x")
		// yields "x".
		if ((((key == null) ? false : !(key instanceof String)))) {
			return defaultValue;
		} else {
			return getValueOrDefault((String) key, defaultValue);
		}
	}

	@Override
	public final int size() {
		return getCount();
	}

	@Override
	public final Set<String> keySet() {
		return getKeys();
	}

	@Override
	public final Collection<String> values() {
		return getValueList();
	}

	@Override
	public final Set<Entry<String, String>> entrySet() {
		return getEntries();
	}

	/**
	 * These helpers call super, since calling the overrides above would loop back into the helpers
	 * and recurse.
	 */
	public boolean hasKey(String key) {
		return super.containsKey(key);
	}

	public boolean hasValue(String value) {
		return super.containsValue(value);
	}

	public String getValue(String key) {
		return super.get(key);
	}

	public String getValueOrDefault(String key, String defaultValue) {
		return super.getOrDefault(key, defaultValue);
	}

	public String removeValue(String key) {
		return super.remove(key);
	}

	public boolean removeEntry(String key, String value) {
		return super.remove(key, value);
	}

	public int getCount() {
		return super.size();
	}

	public Collection<String> getValueList() {
		return super.values();
	}

	public Set<Entry<String, String>> getEntries() {
		return super.entrySet();
	}

	public Set<String> getKeys() {
		return super.keySet();
	}
}
