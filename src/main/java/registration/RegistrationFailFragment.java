/*
 * Shows the registration or card-activation failure screen with a reference number, a hotline and
 * an optional contact message. onCreate takes the hotline and message from the ContactInfo
 * argument, or without one takes the hotline from GlobalResources, and onCreateView then fills the
 * views. Tapping the hotline area asks for CALL_PHONE when it is not held, and the dialer opens
 * either directly or after the permission result. The inherited title selects the toolbar title,
 * the screen event and whether analytics are logged.
 */
package registration;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.creditcard.accountsummary.models.ContactInfo;

import app.base.BaseFragment;
import com.valdenix.hcesdk.events2.ScreenView;
import app.analytics.AnalyticsTracker;
import app.analytics.LocaleUtils;

public class RegistrationFailFragment extends BaseFragment {

    private TextView hotlineView, refView, messageView;
    private String hotline, refNo, registrationId, message;

    /**
     * Any of the three values may be null; onCreate and onCreateView fall back to the global
     * hotline and to whichever reference is present.
     */
    public static RegistrationFailFragment newInstance(String refNo, String registrationId, ContactInfo contactInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("refNo", refNo);
        bundle.putString("registrationId", registrationId);
        bundle.putParcelable("contactInfo", contactInfo);

        RegistrationFailFragment fragment = new RegistrationFailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    @Override
    public void onCloseClicked() {
        // Closing finishes the whole hosting activity, not just this fragment; the null check
        // covers a fragment that is already detached.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public Boolean getShowFooter() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A card-activation failure sets its title only when no registration id was passed; with
        // one, neither branch runs and no title or screen event is set here.
        if (title.equals("CARD_ACTIVATION") && TextUtils.isEmpty(registrationId)) {
            host.navigateTo(this, getString(R.string.card_activation_title));
            host.setScreenEvent(ScreenView.VIEW_CARD_ACTIVATION_FAILED);
        } else if (title.equals("REGISTRATION")) {
            host.navigateTo(this, getString(R.string.main_registration));
            host.setScreenEvent(ScreenView.VIEW_REGISTRATION_FAILED);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refNo = getArguments().getString("refNo");
        registrationId = getArguments().getString("registrationId");

        ContactInfo contactInfo = getArguments().getParcelable("contactInfo");
        if (contactInfo != null) {
            hotline = contactInfo.getContactNo();
            // Language codes starting with "en" get the English message and every other language
            // gets the Chinese one; without ContactInfo the message stays null and the layout's
            // own text is kept.
            if (LocaleUtils.getLanguage2(getContext()).startsWith("en")) {
                message = contactInfo.getContactMessage();
            } else {
                message = contactInfo.getChtContactMessage();
            }
        } else {
            GlobalResources gr = GlobalResources.getInstance();
            hotline = gr.getHotline();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_registration_fail, container, false);
        hotlineView = (TextView) v.findViewById(R.id.tv_hotline);
        refView = (TextView) v.findViewById(R.id.tv_ref);
        messageView = (TextView) v.findViewById(R.id.tv_message);

        View call = v.findViewById(R.id.layout_registration_fail_hotline);
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(v.getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // Request code 100 is matched in onRequestPermissionsResult, which dials once
                    // the user answers.
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 100);
                } else {
                    dialHotline();
                }
            }
        });

        if (message != null && !message.isEmpty()) {
            messageView.setText(message);
        }
        hotlineView.setText(hotline);
        // registrationId takes priority over refNo: refNo "A1" with registrationId "B2" shows B2,
        // and with both empty the reference line is hidden.
        if (!TextUtils.isEmpty(registrationId)) {
            refView.setText(String.format(getString(R.string.registration_cs_referenceNoLabel), registrationId));
        } else if (!TextUtils.isEmpty(refNo)) {
            refView.setText(String.format(getString(R.string.registration_cs_referenceNoLabel), refNo));
        } else {
            refView.setVisibility(View.GONE);
        }
        return v;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 100) {
            // Opening the dialer needs no permission, so it opens whether the request was granted,
            // denied or cancelled.
            dialHotline();
        }
    }

    private void dialHotline() {
        // ACTION_DIAL opens the dialer with the hotline filled in; the user still has to place the
        // call.
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + hotline));
        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(callIntent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics are skipped only for card activation; a null title still logs both
        // registration-failed events.
        if (title == null || !title.equals("CARD_ACTIVATION")) {
            AnalyticsTracker.logEvent(getContext(), "registration_fail", "omc_registration_fail_view");
            AnalyticsTracker.logContextEvent(getContext(), "registration_thankyou", "cdp_omc_general", "omc_general_register_failed_view");
        }
    }
}
