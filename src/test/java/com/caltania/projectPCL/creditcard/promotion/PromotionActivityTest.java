package com.caltania.projectPCL.creditcard.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.PclBottomMenu;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;
import com.caltania.projectPCL.login.fragments.LoginActivity;
import com.caltania.projectPCL.main.MainMenuActivity;
import com.caltania.projectPCL.offer_platform.OfferPlatformActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.FlowSteps;
import testsupport.LoggedIn;
import testsupport.Screens;
import testsupport.SelfServiceSteps;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class PromotionActivityTest {

    @After
    public void forgetImages() {
        StandIn.forgetGlideRequests();
    }

    /** Taps the view as a user can: only while it is shown and enabled. */
    private static void tap(View v) {
        assertTrue(v + " is not shown and enabled", v.isShown() && v.isEnabled());
        v.performClick();
    }

    /**
     * Main-menu drawer "spending offer": the CMS spending-offer banners; a banner whose action is the promotion
     * screen asks the registered user to log in and then opens the hub's promotions (the offer platform).
     */
    @Test
    public void theDrawersSpendingOffersListTheCmsBannersAndABannerOpensThePromotions() {
        FlowSteps.registeredTo(LoggedIn.USER);
        MainMenuActivity menu = SelfServiceSteps.mainMenu();
        ((DrawerLayout) menu.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        View title = Screens.find(menu.findViewById(R.id.rv_nav), menu.getString(R.string.menu_spending_offer));
        tap(((View) title.getParent()).findViewById(R.id.cl_root)); // the drawer entry's row
        PromotionActivity offers = SelfServiceSteps.launch(SelfServiceSteps.started(menu, PromotionActivity.class));

        RecyclerView banners = offers.findViewById(R.id.recyclerView);
        StandIn.idleUntil(() -> banners.getAdapter() != null && banners.getAdapter().getItemCount() == 1);
        tap(SelfServiceSteps.row(banners, 0).findViewById(R.id.imageView));
        Intent login = SelfServiceSteps.started(offers, LoginActivity.class);
        assertEquals(PclBottomMenu.Tab.Promotion, login.getSerializableExtra("mobile_banking_nav"));

        Intent hub = LoggedIn.nextScreen(LoggedIn.logIn(login, LoggedIn.PASSWORD));
        MobileBankingActivity banking = Robolectric.buildActivity(MobileBankingActivity.class, hub).setup().get();
        SelfServiceSteps.started(banking, OfferPlatformActivity.class);
    }
}
