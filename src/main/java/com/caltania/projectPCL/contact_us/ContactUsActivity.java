/*
 * Looks up the hotline in the CMS code cache under the name of REF_CODE_HOTLINE and takes the
 * entry for the current language. When an entry is found, it fills in the hotline title and
 * number, and the row then logs an analytics event and opens the dialer. When no entry is found,
 * the row keeps its layout text and gets no click listener. The branches link always opens
 * BranchNetworkActivity, and each resume reports the contact-us screen view.
 */
package com.caltania.projectPCL.contact_us;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Code;
import com.caltania.projectPCL.creditcard.branchnetwork.BranchNetworkActivity;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.PclBaseActivity;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.navigation.CmsRepository;
import com.valdenix.hcesdk.navigation.LocalizedValue;

/**
 * Contact us, opened from the drawer (CONTACT_US): the customer service hotline from the CMS code
 * REF_CODE_HOTLINE (a tap opens the dialer with it) and the branch network.
 */
public class ContactUsActivity extends PclBaseActivity {

    private Code hotline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        showErrorMessage(getString(R.string.menu_contact_us));

        LocalizedValue value = CmsRepository.getInstance(this).getCodeCache().get(Code.Ref.REF_CODE_HOTLINE.name());
        // The cache may have no hotline entry, and the localized entry is cast to Code.
        hotline = value == null ? null : (Code) value.getForCurrentLanguage(this);
        if (hotline != null) {
            ((TextView) findViewById(R.id.tv_hotline_title)).setText(hotline.getTitle());
            ((TextView) findViewById(R.id.tv_hotline)).setText(hotline.getCode());
            findViewById(R.id.ll_hotline).setOnClickListener(v -> {
                AnalyticsTracker.logScreenEvent(this, "contact_us", "omc_contact_us", "omc_contact_us_hotline_click");
                // Spaces are removed before the tel: URI is built; for example, "2123 4567" dials
                // "21234567". ACTION_DIAL only fills in the dialer and does not place the call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + hotline.getCode().replace(" ", ""))));
            });
        }
        findViewById(R.id.tv_branches).setOnClickListener(v -> startActivity(new Intent(this, BranchNetworkActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        showSheet(ScreenView.VIEW_CONTACT_US);
    }
}
