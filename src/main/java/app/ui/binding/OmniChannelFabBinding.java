/*
 * Holds typed references to an expandable floating button and an alert image view inside a layout
 * whose root is itself an ExpandableFabLayout. inflate builds the tree from
 * component_omni_channel_fab and passes it to bind. bind takes the root as the layout, looks up
 * the two children in order, and throws with the first missing id's name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nambimobile.widgets.efab.ExpandableFab;
import com.nambimobile.widgets.efab.ExpandableFabLayout;
import com.caltania.projectPCL.R;

import androidx.viewbinding.ViewBindings;

public final class OmniChannelFabBinding {
    @NonNull
    private final ExpandableFabLayout rootView;

    /**
     * The same object as rootView; bind fills both from the root it is given, because the child
     * lookup never matches the root itself.
     */
    @NonNull
    public final ExpandableFabLayout fabLayout;

    @NonNull
    public final ExpandableFab omniChannelFab;

    @NonNull
    public final ImageView fabAlertIv;

    /**
     * Private and only reached from bind after both lookups succeed, so omniChannelFab and
     * fabAlertIv are never null.
     */
    private OmniChannelFabBinding(@NonNull ExpandableFabLayout rootView,
            @NonNull ExpandableFabLayout fabLayout, @NonNull ExpandableFab omniChannelFab,
            @NonNull ImageView fabAlertIv) {
        this.rootView = rootView;
        this.fabLayout = fabLayout;
        this.omniChannelFab = omniChannelFab;
        this.fabAlertIv = fabAlertIv;
    }

    @NonNull
    public static OmniChannelFabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout's root for bind; attaching with a
        // null parent and attachToParent true would throw NullPointerException.
        View root = inflater.inflate(R.layout.component_omni_channel_fab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OmniChannelFabBinding bind(@NonNull View rootView) {
        // This cast runs before any lookup, so a root that is not an ExpandableFabLayout throws
        // ClassCastException even if both children are present.
        ExpandableFabLayout fabLayout = (ExpandableFabLayout) rootView;
        // id holds the last looked-up view so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.expandableFab_omniChannelFAB;
            ExpandableFab omniChannelFab = (ExpandableFab) ViewBindings.findChildViewById(rootView, id);
            if (omniChannelFab == null) {
                break missingId;
            }

            // Checked only after the button is found, so if both views are absent the message
            // names expandableFab_omniChannelFAB.
            id = R.id.fabAlertIv;
            ImageView fabAlertIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (fabAlertIv == null) {
                break missingId;
            }

            return new OmniChannelFabBinding((ExpandableFabLayout) rootView, fabLayout,
                    omniChannelFab, fabAlertIv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
