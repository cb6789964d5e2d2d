/*
 * Takes a view tree that is already built, with a ConstraintLayout root, and holds typed
 * references to two image views and two text views inside it. There is no inflate here, so callers
 * build the tree themselves and pass it to bind. bind casts the root first, then looks up each
 * child in turn and throws with the name of the first id it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.caltania.projectPCL.R;

import androidx.viewbinding.ViewBindings;

public final class FormItemBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The same object as rootView, because bind assigns both from the one root it is given.
     */
    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvFormTitle;

    /**
     * Private and reached only from bind once every lookup has succeeded, so none of the stored
     * views is null.
     */
    private FormItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout,
            @NonNull ImageView ivArrow, @NonNull ImageView ivIcon, @NonNull TextView tvDesc,
            @NonNull TextView tvFormTitle) {
        this.rootView = rootView;
        this.layout = layout;
        this.ivArrow = ivArrow;
        this.ivIcon = ivIcon;
        this.tvDesc = tvDesc;
        this.tvFormTitle = tvFormTitle;
    }

    @NonNull
    public static FormItemBinding bind(@NonNull View rootView) {
        // The cast comes before any lookup, so a root of the wrong type fails with
        // ClassCastException even when every child is present.
        ConstraintLayout layout = (ConstraintLayout) rootView;
        // id holds the last looked-up view so a missing one can be reported by name.
        int id;
        // Example: if iv_arrow and iv_icon are found but tv_desc is not, the break leaves id
        // holding tv_desc's id, the message names tv_desc, and tv_form_title is never looked up.
        missingId: {
            id = R.id.iv_arrow;
            ImageView ivArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            TextView tvDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_form_title;
            TextView tvFormTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvFormTitle == null) {
                break missingId;
            }

            return new FormItemBinding((ConstraintLayout) rootView, layout, ivArrow, ivIcon,
                    tvDesc, tvFormTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
