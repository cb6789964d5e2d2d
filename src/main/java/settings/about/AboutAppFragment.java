package settings.about;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Terms;

import com.valdenix.hcesdk.events2.ScreenView;

import app.base.BaseFragment;

import app.cms.CmsCache;

/**
 * Controller
 *
 * About App Fragment
 *
 */
public class AboutAppFragment extends BaseFragment<AboutView> {

    /**
     * Factory that creates the fragment with an empty argument bundle.
     */
    public static AboutAppFragment newInstance() {
        Bundle b = new Bundle();
        AboutAppFragment fragment = new AboutAppFragment();
        fragment.setArguments(b);
        return fragment;
    }

    public AboutAppFragment() {}

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers this fragment and its title with the host once the view exists.
        host.navigateTo(this, getString(R.string.settings_aboutApps_title));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_settings_about_us, container, false);

        TextView textViewCopyright = view.findViewById(R.id.tv_copyright);
        TextView textViewVersion = view.findViewById(R.id.textView_settings_aboutUs_version);
        // The licenses button calls openLicenses on extraData, leaving the navigation to that
        // object.
        view.findViewById(R.id.button_settings_licenses).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                extraData.openLicenses();
            }
        });
        CmsCache cmsCache = CmsCache.getInstance(getContext());
        Terms terms = cmsCache.getTermsStore().findPairByRef(Terms.Ref.REF_TERMS_COPYRIGHT.name()).forCurrentLocale(getContext());
        String copyright = terms.getContent();
        textViewCopyright.setText(Html.fromHtml(copyright));
        textViewVersion.setText("2.4.6.1426");

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent from onResume, so the event fires each time the screen returns to the foreground,
        // not only on first creation.
        host.setScreenEvent(ScreenView.VIEW_ABOUT_THIS_MOBILE_APP);
    }
}
