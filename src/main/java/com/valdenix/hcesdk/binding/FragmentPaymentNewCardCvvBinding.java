/*
 * Binds the fragment_payment_new_card_cvv layout to four typed views: an input, a help button, a
 * title and a verify button. inflate inflates the layout and calls bind. bind resolves the views
 * in that order and stops at the first null, throwing a NullPointerException that names its id.
 * The input and help button are cast to the app's PclInput and PclTintButton classes, so the
 * layout must declare those types for the casts to hold. The root must be a ConstraintLayout.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.component.PclInput;
import com.caltania.projectPCL.common.views.component.PclTintButton;
import androidx.viewbinding.ViewBindings;

public final class FragmentPaymentNewCardCvvBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final PclInput cvvInput;

    @NonNull
    public final PclTintButton cvvHelpButton;

    @NonNull
    public final TextView cvvTitle;

    @NonNull
    public final Button cvvVerifyButton;

    private FragmentPaymentNewCardCvvBinding(@NonNull ConstraintLayout rootView,
                                             @NonNull PclInput cvvInput,
                                             @NonNull PclTintButton cvvHelpButton,
                                             @NonNull TextView cvvTitle,
                                             @NonNull Button cvvVerifyButton) {
        this.rootView = rootView;
        this.cvvInput = cvvInput;
        this.cvvHelpButton = cvvHelpButton;
        this.cvvTitle = cvvTitle;
        this.cvvVerifyButton = cvvVerifyButton;
    }

    @NonNull
    public static FragmentPaymentNewCardCvvBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so the returned view is the layout root; when attachToParent is
        // true, the root is then added to parent before binding.
        View root = inflater.inflate(R.layout.fragment_payment_new_card_cvv, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPaymentNewCardCvvBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress: if the input and help button are found but
        // paymentNewCardCvvTitle is not, the message names that title id and the verify button is
        // never looked up.
        int id = R.id.paymentNewCardCvv;
        PclInput cvvInput = (PclInput) ViewBindings.findChildViewById(rootView, id);

        if (cvvInput != null) {
            id = R.id.paymentNewCardCvvHelpButton;
            PclTintButton cvvHelpButton = (PclTintButton) ViewBindings.findChildViewById(rootView, id);

            if (cvvHelpButton != null) {
                id = R.id.paymentNewCardCvvTitle;
                TextView cvvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);

                if (cvvTitle != null) {
                    id = R.id.paymentNewCardCvvVerifyButton;
                    Button cvvVerifyButton = (Button) ViewBindings.findChildViewById(rootView, id);

                    if (cvvVerifyButton != null) {
                        // The root is cast only after all four children are found, so a missing
                        // child is reported before any cast failure.
                        return new FragmentPaymentNewCardCvvBinding((ConstraintLayout) rootView, cvvInput, cvvHelpButton, cvvTitle, cvvVerifyButton);
                    }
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
