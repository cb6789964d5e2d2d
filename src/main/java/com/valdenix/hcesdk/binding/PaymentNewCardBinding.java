/*
 * Binds the fragment_payment_new_card layout to five views: a confirm button, a card list, a
 * divider above it, a title and a terms checkbox of the app's PclTncCheckBox type. inflate
 * produces the tree and calls bind. bind checks the five ids in that order and returns a holder
 * only when all are found. A missing view ends the chain with a NullPointerException that names
 * its id. The root is cast to ConstraintLayout.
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
import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.component.PclTncCheckBox;
import androidx.viewbinding.ViewBindings;

public final class PaymentNewCardBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final RecyclerView cardList;

    @NonNull
    public final View cardListTopDivider;

    @NonNull
    public final TextView selectTitle;

    @NonNull
    public final PclTncCheckBox tncCheckBox;

    private PaymentNewCardBinding(@NonNull ConstraintLayout rootView, @NonNull Button confirmButton,
                                 @NonNull RecyclerView cardList, @NonNull View cardListTopDivider,
                                 @NonNull TextView selectTitle, @NonNull PclTncCheckBox tncCheckBox) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.cardList = cardList;
        this.cardListTopDivider = cardListTopDivider;
        this.selectTitle = selectTitle;
        this.tncCheckBox = tncCheckBox;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PaymentNewCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and added to parent only on request, so bind gets the
        // layout root to search and cast.
        View root = inflater.inflate(R.layout.fragment_payment_new_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PaymentNewCardBinding bind(@NonNull View rootView) {
        // Because id is reassigned just before each lookup, the throw names the exact view that
        // failed; if the divider is missing, for instance, the message names
        // paymentNewCardListTopDivider and the title and checkbox lookups are skipped.
        int id = R.id.paymentNewCardConfirmButton;
        Button confirmButton = (Button) ViewBindings.findChildViewById(rootView, id);

        if (confirmButton != null) {
            id = R.id.paymentNewCardList;
            RecyclerView cardList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);

            if (cardList != null) {
                id = R.id.paymentNewCardListTopDivider;
                // The divider is kept as a plain View, so no cast is applied and any view type
                // with this id satisfies the lookup.
                View cardListTopDivider = ViewBindings.findChildViewById(rootView, id);

                if (cardListTopDivider != null) {
                    id = R.id.paymentNewCardSelectTitle;
                    TextView selectTitle = (TextView) ViewBindings.findChildViewById(rootView, id);

                    if (selectTitle != null) {
                        id = R.id.paymentNewCardTnc;
                        // The checkbox is cast to PclTncCheckBox, so the layout must declare that
                        // type, or a subclass, for this id.
                        PclTncCheckBox tncCheckBox = (PclTncCheckBox) ViewBindings.findChildViewById(rootView, id);

                        if (tncCheckBox != null) {
                            return new PaymentNewCardBinding((ConstraintLayout) rootView, confirmButton,
                                    cardList, cardListTopDivider, selectTitle, tncCheckBox);
                        }
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }


}
