/*
 * Holds typed references to the views of the layout_fab_manager layout: two custom floating-button
 * views, a LinearLayout and an overlay view, all beneath a ConstraintLayout root. inflate builds
 * the view tree from the layout, attaches it to a parent if asked, and hands it to bind. bind
 * looks up each required child by id in a fixed order. It then either builds the holder or throws,
 * naming the first id it could not find. Callers that already have the tree can call bind
 * directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.component.fab.OmniChannelFAB;
import com.caltania.projectPCL.common.views.component.fab.ShakeShakeFAB;

import androidx.viewbinding.ViewBindings;

public final class FabManagerBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final OmniChannelFAB componentOmniChannelFab;

    @NonNull
    public final ShakeShakeFAB componentShakeShakeFab;

    @NonNull
    public final LinearLayout linearLayoutFabManager;

    @NonNull
    public final View viewOverlay;

    /**
     * Private and called only from bind after every lookup has returned non-null, so each field of
     * a holder is non-null for its whole life.
     */
    private FabManagerBinding(@NonNull ConstraintLayout rootView,
            @NonNull OmniChannelFAB componentOmniChannelFab,
            @NonNull ShakeShakeFAB componentShakeShakeFab,
            @NonNull LinearLayout linearLayoutFabManager, @NonNull View viewOverlay) {
        this.rootView = rootView;
        this.componentOmniChannelFab = componentOmniChannelFab;
        this.componentShakeShakeFab = componentShakeShakeFab;
        this.linearLayoutFabManager = linearLayoutFabManager;
        this.viewOverlay = viewOverlay;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FabManagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout's own root, which bind needs, while
        // parent still supplies layout parameters; attaching is done on the next lines instead.
        View root = inflater.inflate(R.layout.layout_fab_manager, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true; with a null parent this call
            // throws NullPointerException before bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FabManagerBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view so a missing one can be reported by name.
        int id;
        // A failed lookup breaks out of this block, which skips the return and falls through to
        // the throw below, so the first absent id in this order is the one reported.
        missingId: {
            id = R.id.component_omniChannelFAB;
            OmniChannelFAB componentOmniChannelFab = (OmniChannelFAB) ViewBindings.findChildViewById(rootView, id);
            if (componentOmniChannelFab == null) {
                break missingId;
            }

            id = R.id.component_shakeShakeFAB;
            ShakeShakeFAB componentShakeShakeFab = (ShakeShakeFAB) ViewBindings.findChildViewById(rootView, id);
            if (componentShakeShakeFab == null) {
                break missingId;
            }

            id = R.id.linearLayout_fabManager;
            LinearLayout linearLayoutFabManager = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutFabManager == null) {
                break missingId;
            }

            id = R.id.view_overlay;
            // Kept as a plain View with no cast, so a view of any type under view_overlay passes
            // the check.
            View viewOverlay = ViewBindings.findChildViewById(rootView, id);
            if (viewOverlay == null) {
                break missingId;
            }

            // The root cast runs only after all four lookups pass, so a missing child is reported
            // first, and a root of the wrong type then fails with ClassCastException.
            return new FabManagerBinding((ConstraintLayout) rootView, componentOmniChannelFab,
                    componentShakeShakeFab, linearLayoutFabManager, viewOverlay);
        }
        // getResourceName turns the int id into a name of the form package:id/entry, so the
        // message names the view instead of showing a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
