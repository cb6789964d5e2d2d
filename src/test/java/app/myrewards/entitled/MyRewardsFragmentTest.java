package app.myrewards.entitled;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;
import com.caltania.projectPCL.creditcard.myrewards.fragments.RedeemRewardActivity;
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;
import com.caltania.projectPCL.creditcard.myrewards.models.reward.MyReward;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.BankServer;
import testsupport.LoggedIn;
import testsupport.Screens;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class MyRewardsFragmentTest {

    @After
    public void forgetImages() {
        StandIn.forgetGlideRequests();
    }

    private static RecyclerView list(MobileBankingActivity hub, int id, int items) {
        RecyclerView rv = Screens.byId(hub.getWindow().getDecorView(), id, RecyclerView.class);
        StandIn.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == items && rv.getChildCount() > 0);
        return rv;
    }

    /** The hub's reward tab: reward/getRewards, entitled rewards as tiles, redeemed ones with their status. */
    @Test
    public void rewardTabListsEntitledAndRedeemedRewards() {
        MobileBankingActivity hub = LoggedIn.hub();
        hub.findViewById(R.id.mi_reward).performClick();
        list(hub, R.id.rv_entitled, 3);
        list(hub, R.id.rv_redeemed, 1);
        Screens.waitFor(hub, Screens.english(hub) ? "Redeemed" : "已兌換");
        assertNotNull(StandIn.server().lastRequest("reward/getRewards"));
    }

    /** Tapping an entitled coupon: redeem screen, reward/redeemCoupon, the code with its ZXing QR; the reward moves to the redeemed list. */
    @Test
    public void redeemingACouponShowsItsCodeAndQrAndMovesItToRedeemed() {
        BankServer server = StandIn.server();
        MobileBankingActivity hub = LoggedIn.hub();
        hub.findViewById(R.id.mi_reward).performClick();
        RecyclerView entitled = list(hub, R.id.rv_entitled, 3);
        entitled.getChildAt(0).findViewById(R.id.iv_reward_image).performClick();
        Intent open = LoggedIn.nextScreen(hub);
        assertEquals(RedeemRewardActivity.class.getName(), open.getComponent().getClassName());
        MyReward reward = open.getParcelableExtra("reward");
        assertEquals("RW1001", reward.getRewardId());

        RedeemRewardActivity redeem = Screens.launch(RedeemRewardActivity.class, open);
        redeem.findViewById(R.id.btn_redeem_now).performClick();
        StandIn.idleUntil(() -> redeem.findViewById(R.id.tv_code) != null && ((TextView) redeem.findViewById(R.id.tv_code)).getText().length() > 0);
        String code = ((TextView) redeem.findViewById(R.id.tv_code)).getText().toString();
        assertTrue(code, code.startsWith("P001-"));
        assertEquals("RW1001", server.lastRequest("reward/redeemCoupon").str("rewardId"));
        ImageView qr = redeem.findViewById(R.id.iv_qr);
        assertTrue(qr.getDrawable() instanceof BitmapDrawable);

        StandIn.idleUntil(() -> MyRewards.getInstance(hub).getRedeemedRewards().size() == 2);
        assertEquals(2, MyRewards.getInstance(hub).getEntitledRewards().size());
    }
}
