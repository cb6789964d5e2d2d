/*
 * Shows the HTML terms text passed to newInstance in a web view, with an agree button that reports
 * to the presenter's onAgree. The toolbar title is set to the terms-and-conditions string once the
 * view exists.
 */
package com.valdenix.hcesdk.newapplication;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.webview.TncWebView;
import com.valdenix.hcesdk.analytics.LocaleUtils;

public class NewApplicationTncFragment extends com.valdenix.hcesdk.base.BaseFragment<NewApplicationPresenter> {
    Button agreeButton;
    TncWebView tncWebView;

    /**
     * The text is stored under "short_tnc". onCreateView falls back to an empty page when that key
     * is missing.
     */
    public static NewApplicationTncFragment newInstance(String content){
        Bundle b=new Bundle();
        b.putString("short_tnc", content);
        NewApplicationTncFragment f=new NewApplicationTncFragment();
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_new_application_terms_and_conditions_with_agree_button, container, false);
        agreeButton=v.findViewById(R.id.agreeButton);
        tncWebView=v.findViewById(R.id.webView);
        String locale= LocaleUtils.getLocaleCode(getContext());
        LocaleUtils.applyLocale(getContext(),locale);
        // Loaded with no base URL as UTF-8 text/html, so the content has no page address to
        // resolve relative links against.
        tncWebView.loadDataWithBaseURL(null, getArguments().getString("short_tnc",""),"text/html; charset=utf-8", "UTF-8", null);
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment only reports the agreement; what follows is left to the presenter.
                sharedData.onAgree();
            }
        });
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String title = getString(R.string.CCNewApplication_termsAndCondition);
        host.setToolbarTitle(this, title);
    }
}
