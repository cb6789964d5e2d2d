package com.valdenix.hcesdk.aboutapp;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltania.projectPCL.BuildConfig;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Terms;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.navigation.CmsRepository;
import com.valdenix.hcesdk.navigation.LocalizedValue;

/**
 * About this app: the CMS copyright text, the app version ("versionName.versionCode") and a
 * button to the licences. The host's shared data must be its AboutAppListener.
 */
public class AboutAppFragment extends BaseFragment {

    /**
     * An empty Bundle is set, so getArguments() returns a Bundle rather than null for callers that
     * add to it later.
     */
    public static AboutAppFragment newInstance() {
        AboutAppFragment fragment = new AboutAppFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public AboutAppFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_about_us, container, false);
        TextView copyrightText = view.findViewById(R.id.tv_copyright);
        TextView versionText = view.findViewById(R.id.textView_settings_aboutUs_version);
        // The cast runs at click time, so a host whose shared data is not an AboutAppListener
        // fails with ClassCastException only when the button is pressed.
        view.findViewById(R.id.button_settings_licenses).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AboutAppListener) sharedData).openLicenses();
            }
        });
        // A missing cache entry (null value), no value for the language or a value that is not
        // Terms all throw here, and the catch swallows every such case.
        try {
            LocalizedValue value = CmsRepository.getInstance(getContext()).getTermsCache()
                    .get(Terms.Ref.REF_TERMS_COPYRIGHT.name());
            Terms terms = (Terms) value.getForCurrentLanguage(getContext());
            copyrightText.setText(Html.fromHtml(terms.getContent()));
        } catch (Exception ignored) {
            // No copyright entry in the CMS: the text stays as laid out.
        }
        // The name and code are joined with a dot, so a code of 7 shows as the version name
        // followed by ".7".
        versionText.setText(BuildConfig.VERSION_NAME + "." + BuildConfig.VERSION_CODE);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after super.onViewCreated, so the base fragment has finished its own view
        // setup before the title changes.
        host.getNavigator().setTitle(getString(R.string.settings_aboutApps_title));
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, including the return from the licences screen, so the screen
        // view is passed again each time.
        host.showSheet(ScreenView.VIEW_ABOUT_THIS_MOBILE_APP);
    }
}
