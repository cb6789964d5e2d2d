/*
 * Binds the fragment_payment_nfc_result layout, which holds a done button, an icon and a title
 * under a ConstraintLayout root. inflate creates the tree unattached, optionally adds it to the
 * parent, and passes it to bind. bind looks the three views up in sequence. It either returns a
 * holder with all of them or throws a NullPointerException naming the first id that was not found.
 */
package com.valdenix.hcesdk.binding;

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

public final class FragmentPaymentNfcResultBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button doneButton;

    @NonNull
    public final ImageView doneIcon;

    @NonNull
    public final TextView doneTitle;

    private FragmentPaymentNfcResultBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull Button doneButton,
                                            @NonNull ImageView doneIcon,
                                            @NonNull TextView doneTitle) {
        this.rootView = rootView;
        this.doneButton = doneButton;
        this.doneIcon = doneIcon;
        this.doneTitle = doneTitle;
    }

    @NonNull
    public static FragmentPaymentNfcResultBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false keeps parent-based layout params while returning the layout
        // root itself, which bind needs to search under and cast.
        View root = inflater.inflate(R.layout.fragment_payment_nfc_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPaymentNfcResultBinding bind(@NonNull View rootView) {

        // The id variable follows each step; for example, when the done button and icon exist but
        // paymentNFCDoneTitle does not, the exception text carries that title's resource name.
        int id = R.id.paymentNFCDoneButton;
        Button doneButton = (Button) ViewBindings.findChildViewById(rootView, id);

        if (doneButton != null) {
            id = R.id.paymentNFCDoneIcon;
            ImageView doneIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);

            if (doneIcon != null) {
                id = R.id.paymentNFCDoneTitle;
                TextView doneTitle = (TextView) ViewBindings.findChildViewById(rootView, id);

                if (doneTitle != null) {
                    return new FragmentPaymentNfcResultBinding((ConstraintLayout) rootView, doneButton, doneIcon, doneTitle);
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
