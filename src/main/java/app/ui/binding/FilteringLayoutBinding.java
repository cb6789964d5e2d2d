/*
 * Binds an inflated view whose LinearLayout root holds a TextView with ID filteringTv. bind does
 * one lookup and either returns an instance or throws naming that ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.caltania.projectPCL.R;

import androidx.viewbinding.ViewBindings;

public final class FilteringLayoutBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView filteringTv;

    @NonNull
    public final LinearLayout container;

    private FilteringLayoutBinding(@NonNull LinearLayout root, @NonNull TextView filteringTv,
            @NonNull LinearLayout container) {
        this.root = root;
        this.filteringTv = filteringTv;
        this.container = container;
    }

    @NonNull
    public static FilteringLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The only child that is looked up, so its absence is the only case in which bind
            // throws NullPointerException.
            id = R.id.filteringTv;
            TextView filteringTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (filteringTv == null) {
                break missingId;
            }

            // container is not looked up; it receives rootView itself, so container and root refer
            // to the same LinearLayout.
            return new FilteringLayoutBinding((LinearLayout) rootView, filteringTv, 
                    (LinearLayout) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
