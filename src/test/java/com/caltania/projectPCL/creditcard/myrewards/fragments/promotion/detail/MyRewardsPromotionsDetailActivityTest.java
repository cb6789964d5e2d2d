package com.caltania.projectPCL.creditcard.myrewards.fragments.promotion.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import com.caltania.projectPCL.common.views.component.PclTncCheckBox;
import android.widget.EditText;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;
import com.caltania.projectPCL.creditcard.myrewards.models.promotion.CustomerPromotion;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.BankServer;
import testsupport.BankState;
import testsupport.LoggedIn;
import testsupport.Screens;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class MyRewardsPromotionsDetailActivityTest {
    @Rule
    public final BankState bank = BankState.keep("promotionRegistrations");

    @After
    public void forgetImages() {
        StandIn.forgetGlideRequests();
    }

    private static CustomerPromotion promotion(MobileBankingActivity hub, String code) {
        hub.findViewById(R.id.mi_reward).performClick();
        StandIn.idleUntil(() -> MyRewards.getInstance(hub).getCustomerPromotionByCode(code) != null
                && MyRewards.getInstance(hub).getCustomerPromotionByCode(code).getPromotion() != null);
        return MyRewards.getInstance(hub).getCustomerPromotionByCode(code);
    }

    /** My promotions (marketing/getPromotions) -> detail -> registerPromotion -> SMS code -> confirmRegisterPromotion -> registered. */
    @Test
    public void registeringAPromotionWithTheSmsCodeShowsItRegistered() {
        BankServer server = StandIn.server();
        MobileBankingActivity hub = LoggedIn.hub();
        // as MyPromotionsFragment opens a promotion
        Intent open = new Intent().putExtra(CustomerPromotion.class.getCanonicalName(), promotion(hub, "PROMO1"));
        MyRewardsPromotionsDetailActivity detail = Screens.launch(MyRewardsPromotionsDetailActivity.class, open);
        StandIn.idleUntil(() -> detail.findViewById(R.id.tncCheckBox) != null);
        ((PclTncCheckBox) detail.findViewById(R.id.tncCheckBox)).setChecked(true);
        detail.findViewById(R.id.btn_register).performClick();
        Screens.confirmDialog(); // the promotion's confirmation text
        StandIn.idleUntil(() -> detail.findViewById(R.id.editText_sms_password) != null);
        assertEquals("PROMO1", server.lastRequest("marketing/registerPromotion").str("promotionCode"));

        ((EditText) detail.findViewById(R.id.editText_sms_password)).setText(server.otp().lastCode());
        detail.findViewById(R.id.button_sms_ok).performClick();
        StandIn.idleUntil(() -> detail.findViewById(R.id.tv_expiry_date) != null);
        assertNotNull(server.lastRequest("marketing/confirmRegisterPromotion"));

        MyRewards.getInstance(hub).retrievePromotions();
        StandIn.idleUntil(() -> "R".equals(MyRewards.getInstance(hub).getCustomerPromotionByCode("PROMO1").getStatus()));
    }
}
