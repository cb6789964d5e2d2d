/*
 * Mutable pair of a category code and a selected flag, carried in a list by CategoryRequest.
 * Unlike CategoryOption, it is not parcelable, and its flag can change after construction.
 */
package com.valdenix.hcesdk.category2;

public final class CategoryFlag {
    private String categoryCode;
    private boolean selected;

    public CategoryFlag(String categoryCode, boolean selected) {
        this.categoryCode = categoryCode;
        this.selected = selected;
    }

    public final String getCategoryCode() {
        return this.categoryCode;
    }

    public final boolean getSelected() {
        return this.selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }
}
