/*
 * Robolectric test of the about-us screen, opened from the main menu's drawer. It checks the count
 * of listed terms and the first one's title, and checks that tapping a row loads that term's HTML
 * into the screen's WebView. Going back, it opens the fourth row, taps its licences button and
 * checks that TermsAndConditionsWebViewActivity would start with the licences terms.
 */
package com.caltania.projectPCL.about_us;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Terms;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.TermsAndConditionsWebViewActivity;
import com.caltania.projectPCL.main.MainMenuActivity;
import com.valdenix.hcesdk.nav.NavItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Screens;
import testsupport.SelfServiceSteps;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @After
    public void forgetImages() {
        // Clears StandIn's record of image requests after each test, so one test's requests do not
        // carry into the next.
        StandIn.forgetGlideRequests();
    }

    /** Drawer -> about us: the CMS about-us terms, one opened in place; About app -> licences page. */
    @Test
    public void aboutUsListsTheCmsTermsAndOpensThem() {
        MainMenuActivity menu = SelfServiceSteps.mainMenu();
        SelfServiceSteps.tapDrawer(menu, NavItem.ABOUT_US);
        Activity about = SelfServiceSteps.launch(SelfServiceSteps.started(menu, AboutUsActivity.class));

        RecyclerView list = about.findViewById(R.id.recyclerView);
        // The list is expected to hold exactly four terms. The first is checked by title and then
        // opened.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("私隱政策", ((TextView) SelfServiceSteps.row(list, 0).findViewById(R.id.tv_title)).getText().toString());
        Screens.click(SelfServiceSteps.row(list, 0).findViewById(R.id.ll_root));
        // Idling the main looper runs the work posted by the tap before the WebView is read.
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = about.findViewById(R.id.webview);
        // The shadow returns the data last passed to loadDataWithBaseURL, so the term's body is
        // compared as raw markup.
        assertEquals("<p>我們妥善保管您的個人資料。</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);

        // Back returns to the list. The row at index 3 holds the licences button.
        Screens.pressBack(about);
        Screens.click(SelfServiceSteps.row(list, 3).findViewById(R.id.ll_root));
        shadowOf(Looper.getMainLooper()).idle();
        Screens.click(about.findViewById(R.id.button_settings_licenses));
        // The shadow pops the intent the button fired without launching it, so its target and
        // extras can be read.
        Intent licences = shadowOf(about).getNextStartedActivity();
        assertEquals(TermsAndConditionsWebViewActivity.class.getName(), licences.getComponent().getClassName());
        assertEquals("開放源碼授權", ((Terms) licences.getParcelableExtra("terms")).getTitle());
    }
}
