/*
 * Describes one way to get a replacement card: a type code, a title, a remark line, an optional
 * pickup branch and whether the option is selected. type, title and titleRemark are checked for
 * null in the main constructor and in their setters, so they stay non-null, while branch may be
 * null. The shorter constructors and the mask constructor all end in the five-argument
 * constructor, which fills the missing values with defaults.
 */
package com.caltania.projectPCL.lost_card.model;

import com.caltania.projectPCL.main.models.CardPickupBranch;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ReplacementMethod {
    private CardPickupBranch branch;
    private boolean selected;
    private String title;
    private String titleRemark;
    private String type;

    public ReplacementMethod() {
        // Mask 31 is binary 11111, so every argument takes its default: type "M", an empty title
        // and remark, no branch, and not selected. "M" is the same string as
        // SubmitUpdateCardBlockCodesModel.REISSUE_TYPE_MAIL.
        this(null, null, null, null, false, 31, null);
    }

    public ReplacementMethod(String type, String title, String titleRemark, CardPickupBranch cardPickupBranch, boolean selected) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(titleRemark, "titleRemark");
        this.type = type;
        this.title = title;
        this.titleRemark = titleRemark;
        this.branch = cardPickupBranch;
        this.selected = selected;
    }

    // Kotlin default arguments: branch null and not selected (and an empty remark).
    public ReplacementMethod(String type, String title, String titleRemark) {
        this(type, title, titleRemark, null, false);
    }

    public ReplacementMethod(String type, String title, String titleRemark, CardPickupBranch cardPickupBranch) {
        this(type, title, titleRemark, cardPickupBranch, false);
    }

    /**
     * Only type and title are given, so the remark becomes an empty string, which passes the
     * non-null check.
     */
    public ReplacementMethod(String type, String title) {
        this(type, title, "", null, false);
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public ReplacementMethod(String type, String title, String titleRemark, CardPickupBranch cardPickupBranch, boolean selected, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "M" : type, (mask & 2) != 0 ? "" : title, (mask & 4) != 0 ? "" : titleRemark, (mask & 8) != 0 ? null : cardPickupBranch, (mask & 16) != 0 ? false : selected);
    }

    public final CardPickupBranch getBranch() {
        return this.branch;
    }

    public final boolean getSelected() {
        return this.selected;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getTitleRemark() {
        return this.titleRemark;
    }

    public final String getType() {
        return this.type;
    }

    public final void setBranch(CardPickupBranch cardPickupBranch) {
        this.branch = cardPickupBranch;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final void setTitle(String title) {
        // A null title throws here, so once the object is built the field can never be set back to
        // null.
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    public final void setTitleRemark(String titleRemark) {
        Intrinsics.checkNotNullParameter(titleRemark, "<set-?>");
        this.titleRemark = titleRemark;
    }

    public final void setType(String type) {
        Intrinsics.checkNotNullParameter(type, "<set-?>");
        this.type = type;
    }
}
