/*
 * Binds the fragment_new_card_done layout: a ConstraintLayout root with one Button, one ImageView
 * and six TextViews, found by IDs that start with paymentNewCardDone. inflate creates the tree
 * unattached, adds it to the parent when asked, and delegates to bind. bind checks each ID in
 * order and either builds an instance whose fields all point into that tree or throws naming the
 * first missing ID. Field names drop the prefix, so doneTitle holds the view with ID
 * paymentNewCardDoneTitle.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.caltania.projectPCL.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentNewCardDoneBinding {
    /**
     * Held as a ConstraintLayout; the final cast in bind requires the inflated root to be one.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final Button doneButton;

    @NonNull
    public final ImageView doneIcon;

    @NonNull
    public final TextView doneRefNo;

    @NonNull
    public final TextView doneRefNoTitle;

    @NonNull
    public final TextView doneSetPinSubTitle;

    @NonNull
    public final TextView doneSetPinTitle;

    @NonNull
    public final TextView doneSubTitle;

    @NonNull
    public final TextView doneTitle;

    /**
     * Six of the eight child parameters are TextViews, so only their position tells them apart;
     * the order must match the call in bind.
     */
    private FragmentNewCardDoneBinding(@NonNull ConstraintLayout root, @NonNull Button doneButton,
            @NonNull ImageView doneIcon, @NonNull TextView doneRefNo,
            @NonNull TextView doneRefNoTitle, @NonNull TextView doneSetPinSubTitle,
            @NonNull TextView doneSetPinTitle, @NonNull TextView doneSubTitle,
            @NonNull TextView doneTitle) {
        this.root = root;
        this.doneButton = doneButton;
        this.doneIcon = doneIcon;
        this.doneRefNo = doneRefNo;
        this.doneRefNoTitle = doneRefNoTitle;
        this.doneSetPinSubTitle = doneSetPinSubTitle;
        this.doneSetPinTitle = doneSetPinTitle;
        this.doneSubTitle = doneSubTitle;
        this.doneTitle = doneTitle;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentNewCardDoneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the call returns the ConstraintLayout root rather than parent,
        // which bind needs for its cast.
        View root = inflater.inflate(R.layout.fragment_new_card_done, parent, false);
        if (attachToParent) {
            // Needs a non-null parent; a null parent with attachToParent set to true throws
            // NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNewCardDoneBinding bind(@NonNull View rootView) {
        // Updated before each lookup; after a break it holds the ID of the view that was not
        // found.
        int id;
        missingId: {
            id = R.id.paymentNewCardDoneButton;
            Button doneButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (doneButton == null) {
                break missingId;
            }

            id = R.id.paymentNewCardDoneIcon;
            ImageView doneIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (doneIcon == null) {
                break missingId;
            }

            id = R.id.paymentNewCardDoneRefNo;
            TextView doneRefNo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (doneRefNo == null) {
                break missingId;
            }

            id = R.id.paymentNewCardDoneRefNoTitle;
            TextView doneRefNoTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (doneRefNoTitle == null) {
                break missingId;
            }

            id = R.id.paymentNewCardDoneSetPinSubTitle;
            TextView doneSetPinSubTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (doneSetPinSubTitle == null) {
                break missingId;
            }

            id = R.id.paymentNewCardDoneSetPinTitle;
            TextView doneSetPinTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (doneSetPinTitle == null) {
                break missingId;
            }

            id = R.id.paymentNewCardDoneSubTitle;
            TextView doneSubTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (doneSubTitle == null) {
                break missingId;
            }

            id = R.id.paymentNewCardDoneTitle;
            TextView doneTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (doneTitle == null) {
                break missingId;
            }

            // rootView is cast only after all eight lookups succeed, so a wrong root type shows up
            // as ClassCastException, not as a missing-ID message.
            return new FragmentNewCardDoneBinding((ConstraintLayout) rootView, doneButton,
                    doneIcon, doneRefNo, doneRefNoTitle, doneSetPinSubTitle, doneSetPinTitle,
                    doneSubTitle, doneTitle);
        }
        // If paymentNewCardDoneSubTitle is the first view absent, the six lookups before it
        // succeed, and id still holds its ID when control reaches here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
