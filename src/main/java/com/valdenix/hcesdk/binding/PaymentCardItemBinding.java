/*
 * Binds an item view to its single card face image. bind takes an already inflated
 * ConstraintLayout root and finds paymentCardItemCardFace beneath it. If that view is absent, bind
 * throws a NullPointerException naming the id.
 */
package com.valdenix.hcesdk.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.caltania.projectPCL.R;
import androidx.viewbinding.ViewBindings;

public final class PaymentCardItemBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView cardFace;

    private PaymentCardItemBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull ImageView cardFace) {
        this.rootView = rootView;
        this.cardFace = cardFace;
    }

    @NonNull
    public static PaymentCardItemBinding bind(@NonNull View rootView) {

        int id = R.id.paymentCardItemCardFace;
        ImageView cardFace = (ImageView) ViewBindings.findChildViewById(rootView, id);

        // The root is cast only after the image is found, so a missing image is reported before
        // any cast failure.
        if (cardFace != null) {
            return new PaymentCardItemBinding((ConstraintLayout) rootView, cardFace);
        }

        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
