/*
 * Shows a registration or card activation failure screen with a hotline, a reference number and an
 * optional message. onCreate takes the hotline and message from the ContactInfo argument, or uses
 * the global hotline when there is none. onCreateView fills the views. Tapping the hotline asks
 * for CALL_PHONE once if needed, and onRequestPermissionsResult then opens the dialer. The tag
 * decides which analytics events run and which toolbar title is set.
 */
package com.valdenix.hcesdk.registration;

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

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.creditcard.accountsummary.models.ContactInfo;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.analytics.LocaleUtils;
import com.valdenix.hcesdk.base.BaseFragment;
import androidx.core.content.ContextCompat;
import com.valdenix.hcesdk.events2.ScreenView;

public class RegistrationFailFragment extends BaseFragment {

    private TextView hotlineView;
    private TextView refView;
    private TextView messageView;
    private String hotlineNumber;
    private String registrationId;
    private String refNo;
    /**
     * Stays null when no ContactInfo was passed, so the message view keeps its layout text.
     */
    private String contactMessage;

    /**
     * ACTION_DIAL only fills the number into the dialer and does not place the call; the number is
     * sent as a tel: URI.
     */
    private void dialHotline() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + hotlineNumber));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Any argument may be null: reference numbers are checked for emptiness and a missing
     * ContactInfo falls back to the global hotline.
     */
    public static RegistrationFailFragment newInstance(String refNo, String registrationId, ContactInfo contactInfo) {

        Bundle args = new Bundle();
        args.putString("refNo", refNo);
        args.putString("registrationId", registrationId);
        args.putParcelable("contactInfo", contactInfo);

        RegistrationFailFragment fragment = new RegistrationFailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCloseClick() {
        // Closing ends the whole activity, and only while the fragment is attached to one.
        if (getActivity() != null)
            getActivity().finish();
    }

    @Override
    public Boolean reloadData() {
        return true;
    }

    @Override
    public boolean isBackAllowed() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refNo = getArguments().getString("refNo");
        registrationId = getArguments().getString("registrationId");
        ContactInfo contactInfo = getArguments().getParcelable("contactInfo");
        if(contactInfo != null)
        {
            hotlineNumber = contactInfo.getContactNo();
            // A language code starting with "en", such as "en-GB", picks the English message; any
            // other language picks the getChtContactMessage text.
            contactMessage = LocaleUtils.getLanguage(getContext()).startsWith("en") ? contactInfo.getContactMessage() : contactInfo.getChtContactMessage();
        } else {
            // No message is set on this path, so only the hotline number comes from global
            // resources.
            hotlineNumber = GlobalResources.getInstance().getHotline();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_registration_fail, container, false);

        hotlineView = rootView.findViewById(R.id.tv_hotline);
        refView = rootView.findViewById(R.id.tv_ref);
        messageView = rootView.findViewById(R.id.tv_message);
        rootView.findViewById(R.id.layout_registration_fail_hotline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 100 matches the check in onRequestPermissionsResult, which then
                // opens the dialer.
                if (ContextCompat.checkSelfPermission(v.getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 100);
                } else {
                    dialHotline();
                }
            }
        });
        if(contactMessage != null && !contactMessage.isEmpty()) {
            messageView.setText(contactMessage);
        }
        hotlineView.setText(hotlineNumber);
        // registrationId wins over refNo. For example, an empty registrationId with refNo set
        // shows refNo in the label, and when both are empty the reference line is hidden.
        if(!TextUtils.isEmpty(registrationId))
        {
            refView.setText(String.format(getString(R.string.registration_cs_referenceNoLabel), registrationId));
        } else if(!TextUtils.isEmpty(refNo))
        {
            refView.setText(String.format(getString(R.string.registration_cs_referenceNoLabel), refNo));
        } else {
            refView.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Opening the dialer needs no permission, so it opens whether the request was granted,
        // denied or cancelled.
        if (requestCode == 100) {
            dialHotline();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The CARD_ACTIVATION tag logs nothing here; every other tag, null included, logs both
        // failure events.
        if (tag != null && tag.equals("CARD_ACTIVATION")) {
        } else {
            AnalyticsTracker.logEvent(getContext(), "registration_fail", "omc_registration_fail_view");
            AnalyticsTracker.logCdpEvent(getContext(), "registration_thankyou", "registration_progress", "omc_general_register_failed_view");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Card activation wording is used only when there is no registrationId; with one, or with
        // any tag other than these two, no title is set and no screen is tracked here.
        if ("CARD_ACTIVATION".equals(tag) && TextUtils.isEmpty(registrationId)) {
            host.setToolbarTitle(this, getString(R.string.card_activation_title));
            host.trackScreen(ScreenView.VIEW_CARD_ACTIVATION_FAILED);
        } else if ("REGISTRATION".equals(tag)) {
            host.setToolbarTitle(this, getString(R.string.main_registration));
            host.trackScreen(ScreenView.VIEW_REGISTRATION_FAILED);
        }
    }

}
