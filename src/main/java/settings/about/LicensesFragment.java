/*
 * Shows the Android third-party licenses page, fetched as HTML from the CMS cache, in a web view.
 * onCreateView finds the web view before loading the content, so loadLicenses needs the view to be
 * inflated first. The title goes to the host in onViewCreated, and a screen event is sent on each
 * resume.
 */
package settings.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Terms;
import com.caltania.projectPCL.common.views.webview.TncWebView;

import com.valdenix.hcesdk.events2.ScreenView;

import app.base.BaseFragment;

import app.cms.CmsCache;

/**
 * Controller
 *
 * Licenses Fragment
 *
 */
public class LicensesFragment extends BaseFragment<AboutView> {

    private TncWebView webView;

    public LicensesFragment() {}

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        host.navigateTo(this, getString(R.string.settings_aboutUs_licenses));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_licenses, container, false);
        webView = view.findViewById(R.id.webview);

        loadLicenses();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on each resume, so returning to this screen reports it again.
        host.setScreenEvent(ScreenView.VIEW_THIRD_PARTY_LICENSES);
    }

    /**
     * Method for loading the third-party licenses text into Web View UI
     */
    public void loadLicenses() {
        CmsCache cmsCache = CmsCache.getInstance(getContext());
        // The terms are found by the reference's enum name and resolved for the current locale
        // before their content is read.
        Terms terms = cmsCache.getTermsStore().findPairByRef(Terms.Ref.REF_TERMS_LICENSES_ANDROID.name()).forCurrentLocale(getContext());
        final String content = terms.getContent();
        // With a null base URL and a null history URL, the string is loaded as UTF-8 HTML, leaving
        // relative links in it with no base to resolve against.
        webView.loadDataWithBaseURL(null, content, "text/html; charset=utf-8", "UTF-8", null);
    }
}
