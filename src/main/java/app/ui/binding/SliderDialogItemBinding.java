/*
 * Holds a typed reference to the one image view in the fragment_slider_dialog_item layout, beneath
 * a RelativeLayout root. inflate builds the tree and passes it to bind, which looks the image up
 * and either builds the holder or throws with the id's name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caltania.projectPCL.R;

import androidx.viewbinding.ViewBindings;

public final class SliderDialogItemBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivSliderItem;

    /**
     * Private and reached only from bind after the lookup returns non-null.
     */
    private SliderDialogItemBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivSliderItem) {
        this.rootView = rootView;
        this.ivSliderItem = ivSliderItem;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SliderDialogItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the layout root for bind; a true attachToParent then needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.fragment_slider_dialog_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SliderDialogItemBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view so a missing one can be reported by name.
        int id;
        // With a single lookup, a failure here always names iv_slider_item in the thrown message.
        missingId: {
            id = R.id.iv_slider_item;
            ImageView ivSliderItem = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivSliderItem == null) {
                break missingId;
            }

            // The RelativeLayout cast runs after the image is found, so a wrong root type throws
            // ClassCastException instead of the missing-view exception.
            return new SliderDialogItemBinding((RelativeLayout) rootView, ivSliderItem);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
