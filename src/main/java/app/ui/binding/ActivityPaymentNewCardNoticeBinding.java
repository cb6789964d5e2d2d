/*
 * Wraps the activity_payment_new_card_notice layout in one object whose public final fields point
 * straight at its required views, so callers do not need repeated lookups. Either inflate overload
 * builds the view tree from the layout and passes its root to bind. bind looks up every required
 * child by ID, in a fixed order, and either returns an instance with every field set or throws
 * naming the first missing ID. The fields form an atm set and a plain set (title, RadioGroup,
 * confirm Button and two radio buttons) next to the atmPage and hcePage containers. An instance
 * holds only these references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caltania.projectPCL.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityPaymentNewCardNoticeBinding {
    /**
     * The top-level view passed to bind; it is private and reached only through getRoot.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final LinearLayout atmPage;

    @NonNull
    public final LinearLayout hcePage;

    @NonNull
    public final Button atmNoticeConfirmButton;

    @NonNull
    public final RadioGroup atmNoticeTnc;

    @NonNull
    public final TextView atmTncTitle;

    @NonNull
    public final Button noticeConfirmButton;

    @NonNull
    public final TextView noticeTitle;

    @NonNull
    public final RadioGroup noticeTnc;

    @NonNull
    public final TextView tncTitle;

    @NonNull
    public final RadioButton radioAtmLater;

    @NonNull
    public final RadioButton radioAtmNow;

    @NonNull
    public final RadioButton radioLater;

    @NonNull
    public final RadioButton radioNow;

    /**
     * Private, so instances come only from bind, which has already checked that each argument is
     * non-null.
     */
    private ActivityPaymentNewCardNoticeBinding(@NonNull LinearLayout root,
            @NonNull LinearLayout atmPage, @NonNull LinearLayout hcePage,
            @NonNull Button atmNoticeConfirmButton, @NonNull RadioGroup atmNoticeTnc,
            @NonNull TextView atmTncTitle, @NonNull Button noticeConfirmButton,
            @NonNull TextView paymentNewCardNoticeTitle, @NonNull RadioGroup noticeTnc,
            @NonNull TextView tncTitle, @NonNull RadioButton radioAtmLater,
            @NonNull RadioButton radioAtmNow, @NonNull RadioButton radioLater,
            @NonNull RadioButton radioNow) {
        this.root = root;
        this.atmPage = atmPage;
        this.hcePage = hcePage;
        this.atmNoticeConfirmButton = atmNoticeConfirmButton;
        this.atmNoticeTnc = atmNoticeTnc;
        this.atmTncTitle = atmTncTitle;
        this.noticeConfirmButton = noticeConfirmButton;
        // The title arrives as paymentNewCardNoticeTitle but is stored in noticeTitle; this is the
        // only place the two names meet.
        this.noticeTitle = paymentNewCardNoticeTitle;
        this.noticeTnc = noticeTnc;
        this.tncTitle = tncTitle;
        this.radioAtmLater = radioAtmLater;
        this.radioAtmNow = radioAtmNow;
        this.radioLater = radioLater;
        this.radioNow = radioNow;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityPaymentNewCardNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPaymentNewCardNoticeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the layout root rather than
        // parent, and bind receives that root. Attaching is done below instead; when
        // attachToParent is true, parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_payment_new_card_notice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPaymentNewCardNoticeBinding bind(@NonNull View rootView) {
        // Always holds the ID of the latest lookup, so after a break it names the view that was
        // not found.
        int id;
        // Any break leaves this labelled block and falls through to the throw; the return inside
        // it is reached only when every lookup succeeds.
        missingId: {
            id = R.id.atm_page;
            // If a view with this ID has another type, the cast throws ClassCastException here
            // instead of the view being reported as missing.
            LinearLayout atmPage = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (atmPage == null) {
                break missingId;
            }

            id = R.id.hce_page;
            LinearLayout hcePage = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (hcePage == null) {
                break missingId;
            }

            id = R.id.paymentNewCardAtmNoticeConfirmButton;
            Button atmNoticeConfirmButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (atmNoticeConfirmButton == null) {
                break missingId;
            }

            id = R.id.paymentNewCardAtmNoticeTnc;
            RadioGroup atmNoticeTnc = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
            if (atmNoticeTnc == null) {
                break missingId;
            }

            id = R.id.paymentNewCardAtmTncTitle;
            TextView atmTncTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (atmTncTitle == null) {
                break missingId;
            }

            id = R.id.paymentNewCardNoticeConfirmButton;
            Button noticeConfirmButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (noticeConfirmButton == null) {
                break missingId;
            }

            id = R.id.paymentNewCardNoticeTitle;
            TextView paymentNewCardNoticeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (paymentNewCardNoticeTitle == null) {
                break missingId;
            }

            id = R.id.paymentNewCardNoticeTnc;
            RadioGroup noticeTnc = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
            if (noticeTnc == null) {
                break missingId;
            }

            id = R.id.paymentNewCardTncTitle;
            TextView tncTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tncTitle == null) {
                break missingId;
            }

            id = R.id.radioAtmLater;
            RadioButton radioAtmLater = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (radioAtmLater == null) {
                break missingId;
            }

            id = R.id.radioAtmNow;
            RadioButton radioAtmNow = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (radioAtmNow == null) {
                break missingId;
            }

            id = R.id.radioLater;
            RadioButton radioLater = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (radioLater == null) {
                break missingId;
            }

            id = R.id.radioNow;
            RadioButton radioNow = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (radioNow == null) {
                break missingId;
            }

            // rootView must itself be a LinearLayout; any other root type throws
            // ClassCastException even after every child was found.
            return new ActivityPaymentNewCardNoticeBinding((LinearLayout) rootView, atmPage, hcePage,
                    atmNoticeConfirmButton, atmNoticeTnc, atmTncTitle, noticeConfirmButton,
                    paymentNewCardNoticeTitle, noticeTnc, tncTitle, radioAtmLater, radioAtmNow,
                    radioLater, radioNow);
        }
        // getResourceName turns the numeric ID into its package:type/entry form, so a missing
        // radioNow is reported with a name ending in id/radioNow rather than as a number.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing view in lookup order is reported: if radioLater and radioNow are
        // both absent, only radioLater is named.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
