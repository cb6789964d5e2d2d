/*
 * Drives promotion registration from the hub's reward tab: find the resumed my-promotions list,
 * open a promotion's terms and go back, then tap the first promotion's register button. That opens
 * the detail screen, which sends registerPromotion, asks for the SMS code and sends the
 * confirmation. The list view has to be found again after the terms screen closes, so the lookup
 * result is held in a resettable reference. The BankState rule is given promotionRegistrations,
 * the collection where the final registration is written.
 */
package com.caltania.projectPCL.creditcard.myrewards.fragments.promotion.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import app.myrewards.entitled.MyRewardsFragmentTest;
import myrewards.MyPromotionsFragment;
import stub.server.BankServer;
import testsupport.BankState;
import testsupport.LoggedIn;
import testsupport.Screens;
import testsupport.SelfServiceSteps;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class MyRewardsPromotionsDetailActivityTest {
    @Rule
    public final BankState bank = BankState.keep("promotionRegistrations");

    @After
    public void forgetImages() {
        StandIn.forgetGlideRequests();
    }

    /** The hub's my-promotions list: the first page of the reward tab. */
    private static RecyclerView myPromotions(MobileBankingActivity hub) {
        // Searches three fragment levels: the hub's tabs, their pages and the pages' children.
        // Only a resumed MyPromotionsFragment counts, so a copy that is present but not in view is
        // skipped. The method returns null until the page exists.
        for (Fragment tab : hub.getSupportFragmentManager().getFragments())
            for (Fragment page : tab.getChildFragmentManager().getFragments())
                for (Fragment f : page.getChildFragmentManager().getFragments())
                    if (f instanceof MyPromotionsFragment && f.isResumed()) return f.requireView().findViewById(R.id.recyclerView);
        return null;
    }

    /**
     * Hub reward tab, my promotions (types W and P): the P promotion's register button -> detail -> registerPromotion
     * -> SMS code -> confirmRegisterPromotion -> the bank has the registration.
     */
    @Test
    public void aPromotionOfMyPromotionsIsRegisteredWithTheSmsCode() {
        BankServer server = StandIn.server();
        MobileBankingActivity hub = LoggedIn.hub();
        MyRewardsFragmentTest.openRewardTab(hub);
        AtomicReference<RecyclerView> list = new AtomicReference<>();
        // A lambda needs an effectively final holder, so an AtomicReference is used. updateAndGet
        // keeps the first list found and searches only while the holder is still null.
        StandIn.idleUntil(() -> list.updateAndGet(l -> l != null ? l : myPromotions(hub)) != null && list.get().getAdapter().getItemCount() == 2);
        View welcome = SelfServiceSteps.row(list.get(), 1); // the user scrolls down the page's list to the second promotion
        assertTrue(Screens.texts(welcome).contains(hub.getString(R.string.myRewards_myPromotions_welcome_gift_title)));
        Screens.click(SelfServiceSteps.row(list.get(), 0).findViewById(R.id.iv_tnc)); // the promotion's terms icon: its terms over the reward tab
        Screens.awaitAny(hub, balancetransfer.TermsFragment.class);
        Screens.pressBack(hub);
        // Clearing the holder forces a fresh lookup after back, instead of reusing the view found
        // before the terms screen opened.
        list.set(null);
        StandIn.idleUntil(() -> list.updateAndGet(l -> l != null ? l : myPromotions(hub)) != null && list.get().getAdapter().getItemCount() == 2);
        View spending = SelfServiceSteps.row(list.get(), 0);
        // The title's text depends on the app's language, so the expected string is chosen by
        // Screens.english.
        assertTrue(Screens.texts(spending).contains(Screens.english(hub) ? "Year-end spending bonus" : "年終簽賬獎賞"));
        Button register = spending.findViewById(R.id.btn_action);
        assertEquals(hub.getString(R.string.myRewards_myPromotions_action_register), register.getText().toString());
        Screens.click(register);

        MyRewardsPromotionsDetailActivity detail = SelfServiceSteps.launch(SelfServiceSteps.started(hub, MyRewardsPromotionsDetailActivity.class));
        StandIn.idleUntil(() -> detail.findViewById(R.id.tncCheckBox) != null);
        // The tap goes to the inner checkbox of the terms container, not to the container itself.
        Screens.click(detail.findViewById(R.id.tncCheckBox).findViewById(R.id.checkbox));
        Screens.click(detail.findViewById(R.id.btn_register));
        Screens.confirmDialog(); // the promotion's confirmation text
        StandIn.idleUntil(() -> detail.findViewById(R.id.editText_sms_password) != null);
        // registerPromotion is already sent with PROMO5 before any SMS code is entered.
        assertEquals("PROMO5", server.lastRequest("marketing/registerPromotion").str("promotionCode"));

        // The test enters the last OTP code the server issued, which is the one sent for this
        // registration.
        Screens.type(detail.findViewById(R.id.editText_sms_password), server.otp().lastCode());
        Screens.click(detail.findViewById(R.id.button_sms_ok));
        StandIn.idleUntil(() -> detail.findViewById(R.id.tv_expiry_date) != null);
        // The registration appears in the bank data only after the SMS code is confirmed.
        assertTrue(server.data().bank().getAsJsonArray("promotionRegistrations").toString().contains("\"promotionCode\":\"PROMO5\""));
    }
}
