/*
 * Shows terms and conditions HTML in a TncWebView, taking the content from sources held in the
 * arguments: a function id mapped to CMS terms for the current locale, a parcelled Terms object,
 * or a raw HTML string. onCreateView checks the three in that order and, for each one present,
 * sets the toolbar title and loads the web view, so a later source would overwrite an earlier one.
 * The options menu offers only a close item, and the offer platform flag picks its black variant.
 */
package balancetransfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import app.analytics.LocaleUtils;
import app.base.BaseFragment;
import app.cms.CmsCache;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Terms;
import com.caltania.projectPCL.cms.models.Terms.Ref;
import com.caltania.projectPCL.common.views.webview.TncWebView;

public class TermsFragment extends BaseFragment {

    TncWebView webView;
    /**
     * Read from the arguments in onCreateView; it stays false until then and when the argument is
     * absent.
     */
    Boolean isOfferPlatform = false;

    public static TermsFragment newInstanceFromTerms(Terms terms) {
        Bundle args = new Bundle();
        args.putParcelable("terms", terms);
        TermsFragment fragment = new TermsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static TermsFragment newInstanceFromFunctionId(String functionID) {
        Bundle args = new Bundle();
        args.putString("functionID", functionID);
        TermsFragment fragment = new TermsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static TermsFragment newInstanceFromString(String string, Boolean isOfferPlatform) {
        Bundle args = new Bundle();
        args.putString("string", string);
        args.putBoolean("is_offer_platform", isOfferPlatform);
        TermsFragment fragment = new TermsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Works like newInstanceFromString, plus a reward type whose presence blanks the toolbar
     * title.
     */
    public static TermsFragment newInstanceWithRewardType(String string, String rewardType, Boolean isOfferPlatform) {
        Bundle args = new Bundle();
        args.putString("string", string);
        args.putString("reward_type", rewardType);
        args.putBoolean("is_offer_platform", isOfferPlatform);
        TermsFragment fragment = new TermsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isVisibleOnScreen() {
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu choice depends on isOfferPlatform having already been set from the arguments.
        if (isOfferPlatform) inflater.inflate(R.menu.menu_close_only_black, menu);
        else inflater.inflate(R.menu.menu_close_only, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mobliebanking_webview_terms_and_conditions, container, false);
        webView = view.findViewById(R.id.webview);

        // Applies the language from getLanguage2 to the context before titles and CMS content are
        // resolved for the current locale.
        LocaleUtils.setLanguage(getContext(), LocaleUtils.getLanguage2(getContext()));

        String functionID = getArguments().getString("functionID", null);
        // Check function id
        if (functionID != null) {
            // Each supported id maps to one terms reference; an id not listed leaves ref null, so
            // nothing is loaded from the CMS.
            Ref ref = null;
            switch (functionID) {
                case "DAC":
                    ref = Ref.REF_TERMS_DAC;
                    break;
                case "OVERSEAS_ATM":
                    ref = Ref.REF_TERMS_OVERSEAS_ATM;
                    break;
                case "CASH_ADVANCE":
                    ref = Ref.REF_TERMS_CASH_ADVANCE;
                    break;
                case "LINE_BURN":
                    ref = Ref.REF_TERMS_LINE_BURN;
                    break;
                case "TRANSACTION_INSTALMENT":
                    ref = Ref.REF_TERMS_TX_INSTALMENT;
                    break;
                case "CARD_BALANCE_TRANSFER":
                    ref = Ref.REF_TERMS_CARD_BALANCE_TRANSFER;
                    break;
                case "STATEMENT_INSTALMENT_WL":
                    ref = Ref.REF_TERMS_STATEMENT_INSTALMENT_WL;
                    break;
                case "CLI_PERM":
                    ref = Ref.REF_TERMS_CLI_PERM;
                    break;
                case "CLI_TEMP":
                    ref = Ref.REF_TERMS_CLI_TEMP;
                    break;
                case "MISSION":
                    ref = Ref.REF_TERMS_MISSION;
                    break;
                case "STATEMENT_INSTALMENT":
                    ref = Ref.REF_TERMS_STATEMENT_INSTALMENT;
                    break;
            }
            if (ref != null) {
                // Display title
                host.navigateTo(this, getString(R.string.mobilebanking_actionbar_terms_and_conditions));
                // Looks up the terms pair by the reference's enum name and picks the entry for the
                // current locale.
                Terms tncs = CmsCache.getInstance(getContext()).getTermsStore().findPairByRef(ref.name()).forCurrentLocale(getContext());

                // Display terms
                webView.loadDataWithBaseURL(null, tncs.getContent(), "text/html; charset=utf-8", "UTF-8", null);
            }
        }

        // Set from the arguments so that onCreateOptionsMenu can choose the menu variant.
        isOfferPlatform = getArguments().getBoolean("is_offer_platform", false);

        // Check terms object
        Terms terms = getArguments().getParcelable("terms");
        if (terms != null) {
            // Display title
            host.navigateTo(this, terms.getTitle());

            // Display terms
            webView.loadDataWithBaseURL(null, terms.getContent(), "text/html; charset=utf-8", "UTF-8", null);
        }

        // Plain string instead of CMS code
        String rewardType = getArguments().getString("reward_type", null);
        String string = getArguments().getString("string", null);
        // A reward type only changes the title, making it empty; the string itself is loaded as
        // inline UTF-8 HTML with no base URL.
        if (string != null) {
            // Display title
            if (rewardType != null) {
                host.navigateTo(this, "");
            } else {
                host.navigateTo(this, getString(R.string.mobilebanking_actionbar_terms_and_conditions));
            }

            // Display terms
            webView.loadDataWithBaseURL(null, string, "text/html; charset=utf-8", "UTF-8", null);
        }

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The close item hands off to the activity's back handling, and other items go to the
        // superclass.
        if (id == R.id.action_form_cancel) {
            getActivity().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
