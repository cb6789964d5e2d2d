/*
 * Shows terms and conditions HTML in a TncWebView. The content comes from one of three argument
 * kinds that the newInstance overloads set: a functionID looked up in the CMS terms store, a
 * parcelled Terms object, or a raw HTML string. onCreateView checks all three in turn, and the one
 * that is present sets the title and loads the web view. The is_offer_platform flag only chooses
 * which close menu is inflated, and the close item goes back through the activity.
 */
package com.valdenix.hcesdk.creditlimit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Terms;
import com.caltania.projectPCL.common.views.webview.TncWebView;
import com.valdenix.hcesdk.analytics.LocaleUtils;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.navigation.CmsRepository;

public class TermsFragment extends BaseFragment {

    TncWebView webView;
    /**
     * Read from arguments only in onCreateView; until then it stays false and onCreateOptionsMenu
     * inflates the plain close menu.
     */
    Boolean isOfferPlatform = false;

    public TermsFragment() {
    }

    /**
     * The Terms object supplies both the title and the HTML content.
     */
    public static TermsFragment newInstance(Terms terms) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("terms", terms);

        TermsFragment fragment = new TermsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static TermsFragment newInstance(String functionID) {
        Bundle bundle = new Bundle();
        bundle.putString("functionID", functionID);//DAC,CASH_ADVANCE,LINE_BURN, TRANSACTION_INSTALMENT
        TermsFragment fragment = new TermsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * With no reward type, onCreateView uses the standard terms title.
     */
    public static TermsFragment newInstance(String content, Boolean isOfferPlatform) {
        Bundle bundle = new Bundle();
        bundle.putString("string", content);
        bundle.putBoolean("is_offer_platform", isOfferPlatform);

        TermsFragment fragment = new TermsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * With a reward type present, onCreateView sets an empty title.
     */
    public static TermsFragment newInstance(String content, String rewardType, Boolean isOfferPlatform) {
        Bundle bundle = new Bundle();
        bundle.putString("string", content);
        bundle.putString("reward_type", rewardType);
        bundle.putBoolean("is_offer_platform", isOfferPlatform);

        TermsFragment fragment = new TermsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public boolean usesDefaultMenu() {
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if(isOfferPlatform) {
            inflater.inflate(R.menu.menu_close_only_black, menu);
        }else {
            inflater.inflate(R.menu.menu_close_only, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the cancel item is handled here, by calling the activity's onBackPressed. Every
        // other item goes to the base class.
        if (item.getItemId() == R.id.action_form_cancel) {
            getActivity().onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mobliebanking_webview_terms_and_conditions, container, false);
        webView = view.findViewById(R.id.webview);

        // Runs before any terms lookup below, so the language is set before getForCurrentLanguage
        // is called.
        LocaleUtils.applyLanguage(getActivity(), LocaleUtils.getLanguage(getActivity()));

        // Every newInstance overload sets arguments, so getArguments() is expected to be non-null here.
        String functionID = getArguments().getString("functionID",null);
        if (functionID != null){
            Terms.Ref refID = null;
            // An ID not listed here leaves refID null. Then no title is set and nothing is loaded
            // for this branch.
            switch (functionID) {
                case "DAC":
                    refID = Terms.Ref.REF_TERMS_DAC;
                    break;
                case "OVERSEAS_ATM":
                    refID = Terms.Ref.REF_TERMS_OVERSEAS_ATM;
                    break;
                case "CASH_ADVANCE":
                    refID = Terms.Ref.REF_TERMS_CASH_ADVANCE;
                    break;
                case "LINE_BURN":
                    refID = Terms.Ref.REF_TERMS_LINE_BURN;
                    break;
                case "TRANSACTION_INSTALMENT":
                    refID = Terms.Ref.REF_TERMS_TX_INSTALMENT;
                    break;
                case "CLICK_TO_PAY":
                    refID = Terms.Ref.REF_TERMS_CLICK_TO_PAY;
                    break;
                case "CARD_BALANCE_TRANSFER":
                    refID = Terms.Ref.REF_TERMS_CARD_BALANCE_TRANSFER;
                    break;
                case "STATEMENT_INSTALMENT_WL":
                    refID = Terms.Ref.REF_TERMS_STATEMENT_INSTALMENT_WL;
                    break;
                case "CLI_PERM":
                    refID = Terms.Ref.REF_TERMS_CLI_PERM;
                    break;
                case "CLI_TEMP":
                    refID = Terms.Ref.REF_TERMS_CLI_TEMP;
                    break;
                case "MISSION":
                    refID = Terms.Ref.REF_TERMS_MISSION;
                    break;
                case "STATEMENT_INSTALMENT":
                    refID = Terms.Ref.REF_TERMS_STATEMENT_INSTALMENT;
                    break;
            }

            if (refID != null) {
                host.setFragmentTitle(this, getString(R.string.mobilebanking_actionbar_terms_and_conditions));
                // The store is keyed by the Ref's enum name, so "DAC" is looked up as
                // "REF_TERMS_DAC".
                Terms terms = (Terms) CmsRepository.getInstance(getActivity()).getTermsStore().get(refID.name()).getForCurrentLanguage(getActivity());
                webView.loadDataWithBaseURL(null, terms.getContent(), "text/html; charset=utf-8", "UTF-8", null);
            }
        }

        // Read here, after the menu default of false has applied.
        isOfferPlatform = getArguments().getBoolean("is_offer_platform", false);
        Terms terms = getArguments().getParcelable("terms");
        // Each overload sets only one of functionID, terms or string, so in practice only one of
        // the three branches loads content.
        if (terms != null) {
            host.setFragmentTitle(this, terms.getTitle());
            webView.loadDataWithBaseURL(null, terms.getContent(), "text/html; charset=utf-8", "UTF-8", null);
        }

        String rewardType = getArguments().getString("reward_type",null);
        String content = getArguments().getString("string",null);
        if (content != null) {
            if (rewardType != null) {
                // Reward terms get an empty title.
                host.setFragmentTitle(this, "");
            } else {
                host.setFragmentTitle(this, getString(R.string.mobilebanking_actionbar_terms_and_conditions));
            }
            webView.loadDataWithBaseURL(null, content, "text/html; charset=utf-8", "UTF-8", null);
        }
        return view;
    }
}
