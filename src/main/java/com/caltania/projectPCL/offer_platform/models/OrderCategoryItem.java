/*
 * Sort orders offered for filtering, each with a title string resource, a selected flag and a CDP
 * name, which is empty for every constant. DEFAULT is the only one created selected. Enum
 * constants are single shared instances, so the setters change state for every user of the enum.
 */
package com.caltania.projectPCL.offer_platform.models;

import com.caltania.projectPCL.R;

public enum OrderCategoryItem {
    DEFAULT(R.string.wewa_club_filtering_order_default, true, ""),
    RECENT(R.string.wewa_club_filtering_order_recent, false, ""),
    PRICE_AESC(R.string.wewa_club_filtering_order_price_aesc, false, ""),
    PRICE_DESC(R.string.wewa_club_filtering_order_price_desc, false, ""),
    SALES(R.string.wewa_club_filtering_order_sales, false, ""),
    RECOMMEND(R.string.wewa_club_filtering_order_recommend, false, ""),
    NEWEST(R.string.wewa_club_filtering_order_newest, false, "");

    private int titleResId;

    public final int getTitleResId() {
        return this.titleResId;
    }

    public final void setTitleResId(int titleResId) {
        this.titleResId = titleResId;
    }

    /**
     * Changing the selection on one constant does not clear the others; callers must do that
     * themselves.
     */
    private boolean isSelected;

    public final boolean isSelected() {
        return this.isSelected;
    }

    public final void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    private String cdpName;

    public final String getCdpName() {
        return this.cdpName;
    }

    public final void setCdpName(String cdpName) {
        this.cdpName = cdpName;
    }

    OrderCategoryItem(int titleResId, boolean isSelected, String cdpName) {
        this.titleResId = titleResId;
        this.isSelected = isSelected;
        this.cdpName = cdpName;
    }
}
