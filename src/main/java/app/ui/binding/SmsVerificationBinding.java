/*
 * Holds typed references to the thirteen views of the fragment_sms_verification layout under a
 * ScrollView root: two buttons, a text field, six image views, a LinearLayout, two text views and
 * a plain view. inflate builds the tree and passes it to bind. bind checks all thirteen ids in a
 * fixed order and builds the holder only when every one is present. Otherwise it throws with the
 * name of the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caltania.projectPCL.R;

import androidx.viewbinding.ViewBindings;

public final class SmsVerificationBinding {
    /**
     * Private and exposed through getRoot; it is the same ScrollView that bind receives.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final Button buttonSmsOk;

    @NonNull
    public final Button buttonSmsResend;

    @NonNull
    public final EditText editTextSmsPassword;

    /**
     * The six numbered image views are separate fields, each bound from its own id, so the layout
     * must hold all six for bind to succeed.
     */
    @NonNull
    public final ImageView imageViewSmsPassword1;

    @NonNull
    public final ImageView imageViewSmsPassword2;

    @NonNull
    public final ImageView imageViewSmsPassword3;

    @NonNull
    public final ImageView imageViewSmsPassword4;

    @NonNull
    public final ImageView imageViewSmsPassword5;

    @NonNull
    public final ImageView imageViewSmsPassword6;

    @NonNull
    public final LinearLayout layoutSmsPassword;

    @NonNull
    public final TextView textViewSmsEnterPassword;

    @NonNull
    public final TextView tvHeader;

    /**
     * Declared as a plain View, so any view type under view_sms_password satisfies bind.
     */
    @NonNull
    public final View viewSmsPassword;

    /**
     * Takes fourteen parameters in field order, passed by position from bind. The six ImageView
     * parameters share a type, so swapping two of them compiles but binds the wrong images; a
     * change to the view set needs this signature, the fields and bind's return kept in step.
     */
    private SmsVerificationBinding(@NonNull ScrollView rootView, @NonNull Button buttonSmsOk,
            @NonNull Button buttonSmsResend, @NonNull EditText editTextSmsPassword,
            @NonNull ImageView imageViewSmsPassword1, @NonNull ImageView imageViewSmsPassword2,
            @NonNull ImageView imageViewSmsPassword3, @NonNull ImageView imageViewSmsPassword4,
            @NonNull ImageView imageViewSmsPassword5, @NonNull ImageView imageViewSmsPassword6,
            @NonNull LinearLayout layoutSmsPassword, @NonNull TextView textViewSmsEnterPassword,
            @NonNull TextView tvHeader, @NonNull View viewSmsPassword) {
        this.rootView = rootView;
        this.buttonSmsOk = buttonSmsOk;
        this.buttonSmsResend = buttonSmsResend;
        this.editTextSmsPassword = editTextSmsPassword;
        this.imageViewSmsPassword1 = imageViewSmsPassword1;
        this.imageViewSmsPassword2 = imageViewSmsPassword2;
        this.imageViewSmsPassword3 = imageViewSmsPassword3;
        this.imageViewSmsPassword4 = imageViewSmsPassword4;
        this.imageViewSmsPassword5 = imageViewSmsPassword5;
        this.imageViewSmsPassword6 = imageViewSmsPassword6;
        this.layoutSmsPassword = layoutSmsPassword;
        this.textViewSmsEnterPassword = textViewSmsEnterPassword;
        this.tvHeader = tvHeader;
        this.viewSmsPassword = viewSmsPassword;
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static SmsVerificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes the inflater return the layout's own root rather than parent, which is what
        // bind needs.
        View root = inflater.inflate(R.layout.fragment_sms_verification, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true; a null parent here throws
            // NullPointerException before any binding.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SmsVerificationBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view so a missing one can be reported by name.
        int id;
        // A null from any lookup breaks out of this labelled block, skipping the return and
        // reaching the throw, so later ids are not checked once one is missing.
        missingId: {
            // findChildViewById searches below the root's direct children at any depth but never
            // matches the root itself, and it returns null on a root that is not a ViewGroup.
            id = R.id.button_sms_ok;
            Button buttonSmsOk = (Button) ViewBindings.findChildViewById(rootView, id);
            if (buttonSmsOk == null) {
                break missingId;
            }

            id = R.id.button_sms_resend;
            Button buttonSmsResend = (Button) ViewBindings.findChildViewById(rootView, id);
            if (buttonSmsResend == null) {
                break missingId;
            }

            id = R.id.editText_sms_password;
            EditText editTextSmsPassword = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (editTextSmsPassword == null) {
                break missingId;
            }

            // The six password images are checked from 1 to 6. Example: if only the fourth is
            // absent, the first three pass, id then holds the fourth id, the message names it, and
            // the fifth and sixth are never looked up.
            id = R.id.imageVIew_sms_password1;
            ImageView imageViewSmsPassword1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageViewSmsPassword1 == null) {
                break missingId;
            }

            id = R.id.imageVIew_sms_password2;
            ImageView imageViewSmsPassword2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageViewSmsPassword2 == null) {
                break missingId;
            }

            id = R.id.imageVIew_sms_password3;
            ImageView imageViewSmsPassword3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageViewSmsPassword3 == null) {
                break missingId;
            }

            id = R.id.imageVIew_sms_password4;
            ImageView imageViewSmsPassword4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageViewSmsPassword4 == null) {
                break missingId;
            }

            id = R.id.imageVIew_sms_password5;
            ImageView imageViewSmsPassword5 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageViewSmsPassword5 == null) {
                break missingId;
            }

            id = R.id.imageVIew_sms_password6;
            ImageView imageViewSmsPassword6 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageViewSmsPassword6 == null) {
                break missingId;
            }

            id = R.id.layout_sms_password;
            LinearLayout layoutSmsPassword = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutSmsPassword == null) {
                break missingId;
            }

            id = R.id.textView_sms_enter_password;
            TextView textViewSmsEnterPassword = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewSmsEnterPassword == null) {
                break missingId;
            }

            id = R.id.tv_header;
            TextView tvHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvHeader == null) {
                break missingId;
            }

            id = R.id.view_sms_password;
            // The only lookup without a cast, so it cannot fail on type, only on absence.
            View viewSmsPassword = ViewBindings.findChildViewById(rootView, id);
            if (viewSmsPassword == null) {
                break missingId;
            }

            // The ScrollView cast happens after all thirteen lookups pass, so a missing child is
            // reported first and a wrong root type then throws ClassCastException.
            return new SmsVerificationBinding((ScrollView) rootView, buttonSmsOk, buttonSmsResend,
                    editTextSmsPassword, imageViewSmsPassword1, imageViewSmsPassword2,
                    imageViewSmsPassword3, imageViewSmsPassword4, imageViewSmsPassword5,
                    imageViewSmsPassword6, layoutSmsPassword, textViewSmsEnterPassword, tvHeader,
                    viewSmsPassword);
        }
        // Because id still holds the failed lookup, getResourceName yields that view's name, such
        // as package:id/tv_header, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
