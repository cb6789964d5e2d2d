/*
 * Shows an about-us screen: a vertical list of CMS terms whose UI groups include the about-us
 * group, followed by an about-app row, from which detail fragments or a licenses page are opened.
 * onCreate builds the list from CmsRepository's terms cache and sets this activity as the
 * adapter's listener. TermsAdapter calls back onTermsSelected or onAboutAppsClicked, and each
 * replaces the current fragment and adds it to the back stack. The list is made visible in
 * onFragmentAttached and invisible in onFragmentViewCreated, so termsList must be assigned in
 * onCreate before either callback runs.
 */
package com.caltania.projectPCL.about_us;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Terms;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.TermsAndConditionsWebViewActivity;
import com.valdenix.hcesdk.aboutapp.AboutAppFragment;
import com.valdenix.hcesdk.aboutapp.AboutAppListener;
import com.valdenix.hcesdk.base.PclBaseActivity;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.util.ViewUtilsKt;
import com.valdenix.hcesdk.creditlimit.TermsFragment;
import com.valdenix.hcesdk.navigation.CmsRepository;
import com.valdenix.hcesdk.filter.BannerFilter;
import com.valdenix.hcesdk.events2.ScreenView;

import java.util.List;

public class AboutUsActivity extends PclBaseActivity implements AboutAppListener , TermsAdapter.TermsActionListener{

    private RecyclerView termsList;

    @Override
    public void onFragmentAttached(BaseFragment baseFragment){
        super.onFragmentAttached(baseFragment);
        termsList.setVisibility(View.VISIBLE);
        showErrorMessage(getString(R.string.menu_about_us));
    }

    @Override
    public AboutAppListener getSharedData(){
        return this;
    }

    @Override
    public void onTermsSelected(Terms terms) {
        // The ref is matched against enum constant names, and only these three refs also call
        // showSheet with a ScreenView; any other ref goes straight to the fragment.
        if (Terms.Ref.REF_TERMS_SECURITY_TIPS.name().equals(terms.getRef())) {
            showSheet(ScreenView.VIEW_ONLINE_SECURITY);
        } else if (Terms.Ref.REF_TERMS_PRIVACY_POLICY.name().equals(terms.getRef())) {
            showSheet(ScreenView.VIEW_PRIVACY_POLICY);
        } else if (Terms.Ref.REF_TERMS_MOBILE_APP.name().equals(terms.getRef())) {
            showSheet(ScreenView.VIEW_USE_OF_MOBILE_APP_TERMS_AND_CONDITIONS);
        }
        // Runs for every selected term, whatever its ref.
        replaceFragmentWithBackStack(TermsFragment.newInstance(terms), true);
    }

    @Override
    public void onAboutAppsClicked(){
        replaceFragmentWithBackStack(AboutAppFragment.newInstance(),true);
    }

    @Override
    public void openLicenses(){
        Intent intent = new Intent(this, TermsAndConditionsWebViewActivity.class);
        // Takes the cache entry for the Android licenses ref and its version for the current
        // language; when that version is null, no activity is started.
        Terms terms = (Terms) CmsRepository.getInstance(this).getTermsCache()
                .get(Terms.Ref.REF_TERMS_LICENSES_ANDROID.name()).getForCurrentLanguage(this);
        if (terms != null) {
            intent.putExtra("terms", terms);
            startActivity(intent);
        }
    }

    @Override
    public void onFragmentViewCreated(BaseFragment baseFragment){
        super.onFragmentViewCreated(baseFragment);
        termsList.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_important_note);

        showErrorMessage(getString(R.string.menu_about_us));
        ViewUtilsKt.setDialogButtonsEnabled(this, true);

        //set recyclerview
        termsList = (RecyclerView)findViewById(R.id.recyclerView);
        termsList.setLayoutManager( new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        termsList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The about-us group name is passed as the tag, so a term matches only when its non-null
        // ui_groups list contains that name.
        final List<Terms> terms = CmsRepository.getInstance(this)
                .getTermsCache().filter(Terms.UiGroup.ui_group_about_us.name(), new BannerFilter<Terms, String>() {
                    @Override
                    public boolean matches(Terms terms, String tag) {
                        return terms.getUi_groups() != null && terms.getUi_groups().contains(tag);
                    }
                });
        termsList.setAdapter(new TermsAdapter(terms, this));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, so the call repeats each time the activity returns to the
        // foreground.
        showSheet(ScreenView.VIEW_ABOUT_US);
    }

}
