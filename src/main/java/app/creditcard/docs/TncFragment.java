/*
 * Shows a terms-and-conditions HTML string, passed in at creation, in a web view, with an agree
 * button that reports agreement to the host.
 */
package app.creditcard.docs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.analytics.LocaleUtils;
import app.base.BaseFragment;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.webview.TncWebView;

public class TncFragment extends BaseFragment<NewApplicationView> {

    Button agreeButton;
    TncWebView tncWebView;

    /**
     * The terms text is stored under the key short_tnc, which onCreateView reads back.
     */
    public static TncFragment newInstance(String tnc) {
        Bundle args = new Bundle();
        args.putString("short_tnc", tnc);
        TncFragment fragment = new TncFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        host.navigateTo(this, getString(R.string.CCNewApplication_termsAndCondition));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_application_terms_and_conditions_with_agree_button, container, false);
        agreeButton = view.findViewById(R.id.agreeButton);
        tncWebView = view.findViewById(R.id.webView);

        // Sets the context language through LocaleUtils before the page is loaded.
        LocaleUtils.setLanguage(getContext(), LocaleUtils.getLanguage2(getContext()));
        // A missing argument loads an empty page, and with a null base URL relative links in the
        // HTML have no site to resolve against.
        tncWebView.loadDataWithBaseURL(null, getArguments().getString("short_tnc", ""), "text/html; charset=utf-8", "UTF-8", null);

        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Agreement goes to the host, which decides the next step.
                extraData.agreeToTerms();
            }
        });
        return view;
    }
}
