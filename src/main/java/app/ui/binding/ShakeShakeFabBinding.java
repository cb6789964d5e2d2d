/*
 * Holds typed references to an icon, a title, an alert image and the LinearLayout root of the
 * component_shake_shake_fab layout. inflate builds the tree and hands it to bind. bind looks up
 * the three children in order, then takes the root itself as the layout. It throws with the name
 * of the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caltania.projectPCL.R;

import androidx.viewbinding.ViewBindings;

public final class ShakeShakeFabBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView fabIcon;

    @NonNull
    public final TextView fabTitle;

    @NonNull
    public final ImageView ivFabAlert;

    /**
     * The same object as rootView, since both are taken from the one root passed to bind.
     */
    @NonNull
    public final LinearLayout layout;

    /**
     * Private and called only from bind once all three lookups succeed, so each field is non-null.
     */
    private ShakeShakeFabBinding(@NonNull LinearLayout rootView, @NonNull ImageView fabIcon,
            @NonNull TextView fabTitle, @NonNull ImageView ivFabAlert, @NonNull LinearLayout layout) {
        this.rootView = rootView;
        this.fabIcon = fabIcon;
        this.fabTitle = fabTitle;
        this.ivFabAlert = ivFabAlert;
        this.layout = layout;
    }

    @NonNull
    public static ShakeShakeFabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes the inflater return the layout's root, which bind needs; parent is only
        // consulted for layout parameters until the optional addView.
        View root = inflater.inflate(R.layout.component_shake_shake_fab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShakeShakeFabBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view so a missing one can be reported by name.
        int id;
        missingId: {
            // Example: if fab_icon and fab_title exist but iv_fab_alert does not, the third check
            // breaks out, and the message names iv_fab_alert.
            id = R.id.fab_icon;
            ImageView fabIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (fabIcon == null) {
                break missingId;
            }

            id = R.id.fab_title;
            TextView fabTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fabTitle == null) {
                break missingId;
            }

            id = R.id.iv_fab_alert;
            ImageView ivFabAlert = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivFabAlert == null) {
                break missingId;
            }

            // Unlike the FormItem root cast, this one comes after the lookups, so a missing child
            // is reported before a wrong root type can throw ClassCastException.
            LinearLayout layout = (LinearLayout) rootView;

            return new ShakeShakeFabBinding((LinearLayout) rootView, fabIcon, fabTitle, ivFabAlert,
                    layout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
