package com.valdenix.hcesdk.filter;

/**
 * Decides whether a CMS item belongs to a key (a ref, a tag, a card) when a CMS cache is
 * filtered.
 */
public interface BannerFilter<T, K> {
    boolean matches(T item, K key);
}
