/*
 * Binds the activity_wawawa_game layout, whose LinearLayout root must contain a FrameLayout with
 * ID fl_root. inflate builds the tree and passes it to bind, which returns an instance holding
 * both views or throws naming the missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caltania.projectPCL.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityWawawaGameBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final FrameLayout flRoot;

    private ActivityWawawaGameBinding(@NonNull LinearLayout root, @NonNull FrameLayout flRoot) {
        this.root = root;
        this.flRoot = flRoot;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityWawawaGameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWawawaGameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the returned view is the layout root; attachToParent set
        // to true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.activity_wawawa_game, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWawawaGameBinding bind(@NonNull View rootView) {
        // bind fails only when fl_root is absent; its single lookup leaves id set to fl_root for
        // the error message.
        int id;
        missingId: {
            id = R.id.fl_root;
            FrameLayout flRoot = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (flRoot == null) {
                break missingId;
            }

            return new ActivityWawawaGameBinding((LinearLayout) rootView, flRoot);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
