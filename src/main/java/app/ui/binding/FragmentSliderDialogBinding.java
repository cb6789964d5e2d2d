/*
 * Binds the fragment_slider_dialog layout: a ConstraintLayout root holding an ImageButton, a
 * CircleIndicator, a LinearLayout and a WrapContentViewPager. inflate builds the tree unattached,
 * adds it to parent when asked, and hands it to bind. bind finds the four views in order and
 * returns an instance or throws naming the first missing ID. The indicator and pager are only
 * located here; nothing in this class connects them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.luckydraw.fatgame.WrapContentViewPager;

import me.relex.circleindicator.CircleIndicator;

import androidx.viewbinding.ViewBindings;

public final class FragmentSliderDialogBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageButton btnClose;

    /**
     * From the me.relex.circleindicator library; the view under indicator_tutorial must be this
     * class or a subclass.
     */
    @NonNull
    public final CircleIndicator indicatorTutorial;

    @NonNull
    public final LinearLayout llTutorial;

    /**
     * A class from the project's luckydraw.fatgame package; the cast in bind requires the view at
     * vp_tutorial to be this class or a subclass.
     */
    @NonNull
    public final WrapContentViewPager vpTutorial;

    private FragmentSliderDialogBinding(@NonNull ConstraintLayout root,
            @NonNull ImageButton btnClose, @NonNull CircleIndicator indicatorTutorial,
            @NonNull LinearLayout llTutorial, @NonNull WrapContentViewPager vpTutorial) {
        this.root = root;
        this.btnClose = btnClose;
        this.indicatorTutorial = indicatorTutorial;
        this.llTutorial = llTutorial;
        this.vpTutorial = vpTutorial;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentSliderDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so the ConstraintLayout root is returned rather than parent, and
        // bind casts that root.
        View root = inflater.inflate(R.layout.fragment_slider_dialog, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSliderDialogBinding bind(@NonNull View rootView) {
        // Holds the ID of the current lookup for the error message below.
        int id;
        missingId: {
            id = R.id.btn_close;
            ImageButton btnClose = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.indicator_tutorial;
            CircleIndicator indicatorTutorial = (CircleIndicator) ViewBindings.findChildViewById(rootView, id);
            if (indicatorTutorial == null) {
                break missingId;
            }

            id = R.id.ll_tutorial;
            LinearLayout llTutorial = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llTutorial == null) {
                break missingId;
            }

            id = R.id.vp_tutorial;
            WrapContentViewPager vpTutorial = (WrapContentViewPager) ViewBindings.findChildViewById(rootView, id);
            if (vpTutorial == null) {
                break missingId;
            }

            // The root cast happens last, so a root that is not a ConstraintLayout is detected
            // only after all four children are found.
            return new FragmentSliderDialogBinding((ConstraintLayout) rootView, btnClose,
                    indicatorTutorial, llTutorial, vpTutorial);
        }
        // If vp_tutorial is absent and the other three are present, id is vp_tutorial and the
        // message ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
