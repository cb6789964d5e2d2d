/*
 * Wraps the views of the payment-method screen layout in typed fields so callers need no lookups.
 * bind checks for eight child views in a fixed order and returns a binding once all are found;
 * otherwise it throws, naming the first one missing. inflate builds the layout from
 * R.layout.fragment_payment_method, optionally attaches it to a parent, then hands it to bind, so
 * every binding passes the same checks however it is made. getRoot returns the outer view the
 * layout was bound from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.views.PclViewPager;

import androidx.viewbinding.ViewBindings;

public final class PaymentMethodBinding {
    /**
     * Kept private and exposed only through getRoot; bind fills it by casting the bound view, so
     * the layout's top-level element must be a LinearLayout.
     */
    private final LinearLayout root;
    public final LinearLayout nfcLayout;
    public final LinearLayout qrCodeLayout;
    public final LinearLayout qrCodeAtmLayout;
    public final PclViewPager paymentContainer;
    public final TabLayout paymentTab;
    public final View nfcDivider;
    public final View qrCodeAtmDivider;
    public final View qrCodeDivider;

    private PaymentMethodBinding(LinearLayout root, LinearLayout nfcLayout, LinearLayout qrCodeLayout, LinearLayout qrCodeAtmLayout, PclViewPager paymentContainer, TabLayout paymentTab, View nfcDivider, View qrCodeAtmDivider, View qrCodeDivider) {
        this.root = root;
        this.nfcLayout = nfcLayout;
        this.qrCodeLayout = qrCodeLayout;
        this.qrCodeAtmLayout = qrCodeAtmLayout;
        this.paymentContainer = paymentContainer;
        this.paymentTab = paymentTab;
        this.nfcDivider = nfcDivider;
        this.qrCodeAtmDivider = qrCodeAtmDivider;
        this.qrCodeDivider = qrCodeDivider;
    }

    /**
     * Each lookup runs only after the previous one succeeded, and id is advanced before each, so
     * on failure it holds the ID of the first view not found and later views are never searched.
     * Each found view is cast to its field type, so a view of another type fails with a cast error
     * rather than the NullPointerException below.
     */
    public static PaymentMethodBinding bind(View rootView) {
        // Tracks the ID being looked up so a missing view can be reported by name
        int id = R.id.ll_payment_nfc;
        LinearLayout nfcLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_payment_nfc);
        if (nfcLayout != null) {
            id = R.id.ll_payment_qrcode;
            LinearLayout qrCodeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_payment_qrcode);
            if (qrCodeLayout != null) {
                id = R.id.ll_payment_qrcode_atm;
                LinearLayout qrCodeAtmLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_payment_qrcode_atm);
                if (qrCodeAtmLayout != null) {
                    id = R.id.paymentContainer;
                    PclViewPager paymentContainer = (PclViewPager) ViewBindings.findChildViewById(rootView, R.id.paymentContainer);
                    if (paymentContainer != null) {
                        id = R.id.paymentTab;
                        TabLayout paymentTab = (TabLayout) ViewBindings.findChildViewById(rootView, R.id.paymentTab);
                        if (paymentTab != null) {
                            id = R.id.v_payment_nfc_divider;
                            View nfcDivider = ViewBindings.findChildViewById(rootView, R.id.v_payment_nfc_divider);
                            if (nfcDivider != null) {
                                id = R.id.v_payment_qrcode_atm_divider;
                                View qrCodeAtmDivider = ViewBindings.findChildViewById(rootView, R.id.v_payment_qrcode_atm_divider);
                                if (qrCodeAtmDivider != null) {
                                    id = R.id.v_payment_qrcode_divider;
                                    View qrCodeDivider = ViewBindings.findChildViewById(rootView, R.id.v_payment_qrcode_divider);
                                    if (qrCodeDivider != null) {
                                        return new PaymentMethodBinding((LinearLayout) rootView, nfcLayout, qrCodeLayout, qrCodeAtmLayout, paymentContainer, paymentTab, nfcDivider, qrCodeAtmDivider, qrCodeDivider);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if the NFC layout, both QR layouts and the pager are found but the tab layout
        // is not, id is R.id.paymentTab, and getResourceName turns it into the full resource name
        // in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static PaymentMethodBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater use the parent's layout
        // parameters without adding the view yet.
        View root = inflater.inflate(R.layout.fragment_payment_method, parent, false);
        // When attaching, parent must be non-null; addView happens before bind, so if a view is
        // missing, bind still throws after the root has been added.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRoot() {
        return root;
    }
}
