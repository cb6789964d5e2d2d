/*
 * Shows the app's terms and conditions from the CMS terms cache in a web view and records the
 * user's agreement. The agree button stores a hash of the English plus Chinese terms and clears
 * PREF_0002. It then opens the startup event screen when one is marked as displayed, otherwise the
 * main menu. The options menu switches between English and Chinese by restarting the activity, and
 * back presses do nothing, so the agree button is the way forward.
 */
package com.caltania.projectPCL.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Terms;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.common.views.webview.TncWebView;
import com.valdenix.hcesdk.analytics.LocaleUtils;
import com.valdenix.hcesdk.analytics.SharedPrefsHelper;
import com.valdenix.hcesdk.base.PclBaseActivity;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.navigation.CmsRepository;
import com.valdenix.hcesdk.navigation.LocalizedValue;
import com.valdenix.hcesdk.util.CommonUtils;

public class MainTermsAndConditionsActivity extends PclBaseActivity {

    /**
     * Filled in onCreate. It stays null when the cache lookup throws, and then the screen shows no
     * content and stores no agreement.
     */
    private LocalizedValue terms;

    /**
     * Relaunches with the same intent and no transition animation, so the new instance shows the
     * newly chosen language.
     */
    private void restart() {
        startActivity(getIntent());
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * Switches only between "en" and "zh". Any other stored language is left unchanged, but the
     * screen still restarts.
     */
    public void toggleLanguage() {
        String language = LocaleUtils.getLanguage(this);
        if (language.equals("en")) {
            LocaleUtils.setLanguage(this, "zh");
        } else if (language.equals("zh")) {
            LocaleUtils.setLanguage(this, "en");
        }
        restart();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main_terms_and_conditions);
        LocaleUtils.setLanguage(this, LocaleUtils.getLanguage(this));
        showErrorMessage(getString(R.string.common_termsAndConditions));
        try {
            // The cache key is the enum constant's name, and any exception is swallowed, leaving
            // terms null.
            this.terms = CmsRepository.getInstance(this).getTermsCache().get(Terms.Ref.REF_TERMS_MOBILE_APP.name());
        } catch (Exception ignored) {
        }
        TncWebView tncWebView = (TncWebView) findViewById(R.id.webView);
        // Loads the current language's content as HTML with a null base URL; without terms the web
        // view stays empty.
        if (this.terms != null && this.terms.getForCurrentLanguage(this) != null) {
            tncWebView.loadDataWithBaseURL(null, ((Terms) this.terms.getForCurrentLanguage(this)).getContent(), "text/html; charset=utf-8", "UTF-8", null);
        }
        Button button = (Button) findViewById(R.id.button_main_tnc_agree);
        button.setText(getString(R.string.common_agree));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Agreement is stored only when the terms content exists in both languages. PREF_0015 gets a hash of
                // the English content followed by the Chinese content, so a change in either text
                // changes the hashed input.
                if (MainTermsAndConditionsActivity.this.terms != null && MainTermsAndConditionsActivity.this.terms.getForCurrentLanguage(MainTermsAndConditionsActivity.this) != null
                        && MainTermsAndConditionsActivity.this.terms.getForLanguage("en") != null && MainTermsAndConditionsActivity.this.terms.getForLanguage("zh") != null) {
                    SharedPrefsHelper.putBoolean(MainTermsAndConditionsActivity.this, "PREF_0002", false);
                    SharedPrefsHelper.putString(MainTermsAndConditionsActivity.this, "PREF_0015", CommonUtils.sha256Hex(((Terms) MainTermsAndConditionsActivity.this.terms.getForLanguage("en")).getContent() + ((Terms) MainTermsAndConditionsActivity.this.terms.getForLanguage("zh")).getContent()));
                }
                // Navigation happens whether or not agreement was stored, and this activity is not
                // finished.
                if (GlobalResources.getInstance().getStartupEvent() != null && GlobalResources.getInstance().getStartupEvent().getDisplayed()) {
                    MainTermsAndConditionsActivity.this.startActivity(new Intent(MainTermsAndConditionsActivity.this, StartupEventActivity.class));
                    return;
                }
                MainTermsAndConditionsActivity.this.startActivity(new Intent(MainTermsAndConditionsActivity.this, MainMenuActivity.class));
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main_terms_and_conditions, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showSheet(ScreenView.VIEW_USE_OF_MOBILE_APP_TERMS_AND_CONDITIONS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the language action is handled here; other items go to the base class.
        if (item.getItemId() != R.id.action_main_tnc_change_lang) {
            return super.onOptionsItemSelected(item);
        }
        toggleLanguage();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }
}
