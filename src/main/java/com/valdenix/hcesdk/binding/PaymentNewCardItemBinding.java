/*
 * Binds an item laid out in a LinearLayout to six views: a card face image, number, description
 * and title texts, and two radio buttons, one named for the disabled state. The class has no
 * inflate method, so bind receives a view inflated elsewhere and resolves the six ids one after
 * another. The holder is built only when every lookup succeeds. The first null ends the chain with
 * a NullPointerException that names the id.
 */
package com.valdenix.hcesdk.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.caltania.projectPCL.R;
import androidx.viewbinding.ViewBindings;

public final class PaymentNewCardItemBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView cardFace;

    @NonNull
    public final TextView cardNo;

    @NonNull
    public final TextView cardDesc;

    @NonNull
    public final AppCompatRadioButton disableRadioButton;

    @NonNull
    public final AppCompatRadioButton radioButton;

    @NonNull
    public final TextView cardTitle;

    private PaymentNewCardItemBinding(@NonNull LinearLayout rootView,
                                     @NonNull ImageView cardFace,
                                     @NonNull TextView cardNo,
                                     @NonNull TextView cardDesc,
                                     @NonNull AppCompatRadioButton disableRadioButton,
                                     @NonNull AppCompatRadioButton radioButton,
                                     @NonNull TextView cardTitle) {
        this.rootView = rootView;
        this.cardFace = cardFace;
        this.cardNo = cardNo;
        this.cardDesc = cardDesc;
        this.disableRadioButton = disableRadioButton;
        this.radioButton = radioButton;
        this.cardTitle = cardTitle;
    }

    @NonNull
    public static PaymentNewCardItemBinding bind(@NonNull View rootView) {
        // id holds the id of the latest lookup, so the error points at the first gap: if
        // paymentNewCardItemDesc is missing, the message names it and the radio buttons and title
        // are never looked up.
        int id = R.id.paymentNewCardItemCardFace;
        ImageView cardFace = (ImageView) ViewBindings.findChildViewById(rootView, id);

        if (cardFace != null) {
            id = R.id.paymentNewCardItemCardNo;
            TextView cardNo = (TextView) ViewBindings.findChildViewById(rootView, id);

            if (cardNo != null) {
                id = R.id.paymentNewCardItemDesc;
                TextView cardDesc = (TextView) ViewBindings.findChildViewById(rootView, id);

                if (cardDesc != null) {
                    id = R.id.paymentNewCardItemDisableRadioButton;
                    // Both radio buttons are cast to AppCompatRadioButton, so the layout must
                    // declare that type, or a subclass, for these ids.
                    AppCompatRadioButton disableRadioButton = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);

                    if (disableRadioButton != null) {
                        id = R.id.paymentNewCardItemRadioButton;
                        AppCompatRadioButton radioButton = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);

                        if (radioButton != null) {
                            id = R.id.paymentNewCardItemTitle;
                            TextView cardTitle = (TextView) ViewBindings.findChildViewById(rootView, id);

                            if (cardTitle != null) {
                                // The root is cast here, after all six children are found, so it
                                // must be a LinearLayout.
                                return new PaymentNewCardItemBinding((LinearLayout) rootView, cardFace,
                                        cardNo, cardDesc, disableRadioButton, radioButton, cardTitle);
                            }
                        }

                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
