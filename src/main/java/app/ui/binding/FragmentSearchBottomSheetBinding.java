/*
 * Binds the fragment_search_bottom_sheet layout: a LinearLayout root holding an ImageView, two
 * Buttons, an EditText and a nested LinearLayout. inflate creates the tree without letting the
 * inflater attach it, optionally adds it to parent, and passes it to bind. bind resolves the five
 * IDs in order and returns an instance only when all are found; otherwise it throws naming the
 * first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caltania.projectPCL.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentSearchBottomSheetBinding {
    @NonNull
    private final LinearLayout root;

    /**
     * Typed as ImageView, not Button; the view under clubCloseBtn must be an ImageView or a
     * subclass, or bind throws ClassCastException.
     */
    @NonNull
    public final ImageView clubCloseBtn;

    @NonNull
    public final Button clubConfirmBtn;

    @NonNull
    public final Button clubResetBtn;

    @NonNull
    public final EditText searchEt;

    /**
     * A child LinearLayout found by ID, separate from root, which is the rootView passed to bind.
     */
    @NonNull
    public final LinearLayout searchView;

    private FragmentSearchBottomSheetBinding(@NonNull LinearLayout root,
            @NonNull ImageView clubCloseBtn, @NonNull Button clubConfirmBtn,
            @NonNull Button clubResetBtn, @NonNull EditText searchEt,
            @NonNull LinearLayout searchView) {
        this.root = root;
        this.clubCloseBtn = clubCloseBtn;
        this.clubConfirmBtn = clubConfirmBtn;
        this.clubResetBtn = clubResetBtn;
        this.searchEt = searchEt;
        this.searchView = searchView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentSearchBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Returns the layout root, not parent, because attachToRoot is false; when attachToParent
        // is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.fragment_search_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSearchBottomSheetBinding bind(@NonNull View rootView) {
        // Records the ID currently being looked up, so the thrown message names the one that is
        // missing.
        int id;
        missingId: {
            id = R.id.clubCloseBtn;
            ImageView clubCloseBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (clubCloseBtn == null) {
                break missingId;
            }

            id = R.id.clubConfirmBtn;
            Button clubConfirmBtn = (Button) ViewBindings.findChildViewById(rootView, id);
            if (clubConfirmBtn == null) {
                break missingId;
            }

            id = R.id.clubResetBtn;
            Button clubResetBtn = (Button) ViewBindings.findChildViewById(rootView, id);
            if (clubResetBtn == null) {
                break missingId;
            }

            id = R.id.searchEt;
            // Cast to EditText; a plain TextView with this ID would throw ClassCastException,
            // since EditText is a subclass of TextView and not the reverse.
            EditText searchEt = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (searchEt == null) {
                break missingId;
            }

            id = R.id.searchView;
            LinearLayout searchView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            return new FragmentSearchBottomSheetBinding((LinearLayout) rootView, clubCloseBtn,
                    clubConfirmBtn, clubResetBtn, searchEt, searchView);
        }
        // If searchEt is missing, the three lookups before it have already run, id names searchEt,
        // and searchView is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
