/*
 * Callback for page scroll and page selection, each reporting a page position.
 */
package com.valdenix.hcesdk.mission2;

public interface PageChangeListener {
    void onPageScrolled(int position);
    void onPageSelected(int position);
}
