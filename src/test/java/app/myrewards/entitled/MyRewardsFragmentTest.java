package app.myrewards.entitled;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.VerifyCodeInput;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;
import com.caltania.projectPCL.creditcard.myrewards.fragments.MyRewardsTncActivity;
import com.caltania.projectPCL.creditcard.myrewards.fragments.RedeemRewardActivity;
import com.caltania.projectPCL.creditcard.myrewards.fragments.prize.detail.RewardDetailActivity;
import com.caltania.projectPCL.creditcard.myrewards.fragments.prize.verify_code.VerifyCodeActivity;
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;
import com.caltania.projectPCL.creditcard.myrewards.models.reward.MyReward;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.BankServer;
import testsupport.BankState;
import testsupport.LoggedIn;
import testsupport.Screens;
import testsupport.SelfServiceSteps;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class MyRewardsFragmentTest {
    @Rule
    public final BankState bank = BankState.keep("rewards", "startup");

    @After
    public void forgetImages() {
        StandIn.forgetGlideRequests();
    }

    private static RecyclerView list(MobileBankingActivity hub, int id, int items) {
        RecyclerView rv = Screens.byId(hub.getWindow().getDecorView(), id, RecyclerView.class);
        StandIn.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == items && rv.getChildCount() > 0);
        return rv;
    }

    /** How many of demo01's rewards the bank holds in list "1" (entitled) or "2" (redeemed). */
    private static int held(String listNumber) {
        int n = 0;
        for (com.google.gson.JsonElement e : StandIn.server().data().bank().getAsJsonArray("rewards")) {
            com.google.gson.JsonObject r = e.getAsJsonObject();
            if (LoggedIn.USER.equals(r.get("owner").getAsString()) && listNumber.equals(r.get("listNumber").getAsString())) n++;
        }
        return n;
    }

    /** Taps the hub's reward tab, which the hub shows for a customer whose card allows rewards. */
    public static void openRewardTab(MobileBankingActivity hub) {
        View tab = hub.findViewById(R.id.mi_reward);
        StandIn.idleUntil(() -> tab.isShown() && tab.isEnabled());
        Screens.click(tab);
    }

    /**
     * Taps the reward tab's page button (R.id.ll_reward_promotion, ll_reward_entitled, ll_reward_redeemed) until its
     * view id has room on the screen: the tab turns back to my promotions when the bank's promotions arrive, and the
     * user taps again.
     */
    public static void openPage(MobileBankingActivity hub, int page, int id) {
        StandIn.idleUntil(() -> {
            View v = Screens.byId(hub.getWindow().getDecorView(), id, View.class);
            if (v != null && v.isShown() && Screens.hasRoom(v)) return true;
            Screens.click(hub.findViewById(page));
            return false;
        });
    }

    /** Opens the hub's reward tab, taps the entitled reward rewardId and returns the screen it starts. */
    public static Intent openEntitled(String rewardId) {
        MobileBankingActivity hub = LoggedIn.hub();
        Screens.click(entitledTile(hub, rewardId).findViewById(R.id.iv_reward_image));
        return LoggedIn.nextScreen(hub);
    }

    /** Opens the hub's reward tab and returns the tile of the entitled reward rewardId. */
    private static View entitledTile(MobileBankingActivity hub, String rewardId) {
        openRewardTab(hub);
        RecyclerView entitled = list(hub, R.id.rv_entitled, held("1"));
        openPage(hub, R.id.ll_reward_entitled, R.id.rv_entitled);
        int at = 0;
        while (!MyRewards.getInstance(hub).getEntitledRewards().get(at).getRewardId().equals(rewardId)) at++;
        entitled.scrollToPosition(at);
        int position = at;
        StandIn.idleUntil(() -> entitled.findViewHolderForAdapterPosition(position) != null);
        return entitled.findViewHolderForAdapterPosition(at).itemView;
    }

    /** The hub's reward tab: reward/getRewards, entitled rewards as tiles, redeemed ones with their status. */
    @Test
    public void rewardTabListsEntitledAndRedeemedRewards() {
        MobileBankingActivity hub = LoggedIn.hub();
        openRewardTab(hub);
        list(hub, R.id.rv_entitled, held("1"));
        openPage(hub, R.id.ll_reward_entitled, R.id.rv_entitled);
        list(hub, R.id.rv_redeemed, held("2"));
        openPage(hub, R.id.ll_reward_redeemed, R.id.rv_redeemed);
        Screens.waitFor(hub, Screens.english(hub) ? "Redeemed" : "已兌換");
        assertNotNull(StandIn.server().lastRequest("reward/getRewards"));
    }

    /** WaWaWa pre-reward program "21" running (app/startup's settings): the first entitled reward's tiers head the list as the tier banner. */
    @Test
    public void aRunningWawawaProgramShowsTheFirstRewardsTiersAsTheBanner() {
        com.google.gson.JsonObject bank = StandIn.server().data().bank();
        bank.getAsJsonObject("startup").getAsJsonObject("settings").addProperty("activePrewardRewardProgramId", "21");
        bank.getAsJsonArray("rewards").get(0).getAsJsonObject().add("tierPrizes", com.google.gson.JsonParser.parseString(
                "[{\"tier\": 3, \"tierStatus\": \"P\", \"prizeId\": 803, \"targetSpendingAmount\": 8000, \"doubleInd\": \"N\"}]"));
        MobileBankingActivity hub = LoggedIn.hub();
        openRewardTab(hub);
        RecyclerView entitled = list(hub, R.id.rv_entitled, held("1"));
        openPage(hub, R.id.ll_reward_entitled, R.id.rv_entitled);
        TextView gold = SelfServiceSteps.row(entitled, 0).findViewById(R.id.textView_goldCondition);
        assertTrue(gold.isShown() && Screens.hasRoom(gold) && gold.getText().toString().endsWith("$ 8,000"));
    }

    /** An entitled instant prize: its tile counts down to its expiry, and tapping it opens its detail with the instant-reward text. */
    @Test
    public void anEntitledInstantRewardShowsItsCountdownTileAndOpensItsDetail() {
        com.google.gson.JsonObject coffee = StandIn.server().data().bank().getAsJsonArray("rewards").get(0).getAsJsonObject();
        coffee.addProperty("prizeType", "INSTANT");
        coffee.addProperty("expiryDate", "2027/01/31 23:59:59"); // an instant prize counts down to its expiry time
        MobileBankingActivity hub = LoggedIn.hub();
        View tile = entitledTile(hub, "RW1001");
        TextView countdown = tile.findViewById(R.id.tv_timer);
        StandIn.idleUntil(() -> countdown.isShown() && Screens.hasRoom(countdown) && countdown.length() > 0);
        Screens.click(tile.findViewById(R.id.iv_reward_image));
        Intent open = LoggedIn.nextScreen(hub);
        assertEquals(RewardDetailActivity.class.getName(), open.getComponent().getClassName());
        RewardDetailActivity detail = Screens.launch(RewardDetailActivity.class, open);
        Screens.waitFor(detail, detail.getString(R.string.instant_reward_desc));
    }

    /** Tapping an entitled coupon: redeem screen, reward/redeemCoupon, the code with its ZXing QR; the reward moves to the redeemed list. */
    @Test
    public void redeemingACouponShowsItsCodeAndQrAndMovesItToRedeemed() {
        BankServer server = StandIn.server();
        int redeemed = held("2");
        Intent open = openEntitled("RW1001");
        assertEquals(RedeemRewardActivity.class.getName(), open.getComponent().getClassName());
        MyReward reward = open.getParcelableExtra("reward");
        assertEquals("RW1001", reward.getRewardId());

        RedeemRewardActivity redeem = Screens.launch(RedeemRewardActivity.class, open);
        Screens.click(redeem.findViewById(R.id.btn_redeem_now));
        StandIn.idleUntil(() -> redeem.findViewById(R.id.tv_code) != null && ((TextView) redeem.findViewById(R.id.tv_code)).getText().length() > 0);
        String code = ((TextView) redeem.findViewById(R.id.tv_code)).getText().toString();
        assertTrue(code, code.startsWith("P001-"));
        assertEquals("RW1001", server.lastRequest("reward/redeemCoupon").str("rewardId"));
        ImageView qr = redeem.findViewById(R.id.iv_qr);
        StandIn.idleUntil(() -> qr.getDrawable() instanceof BitmapDrawable); // the code's ZXing QR

        StandIn.idleUntil(() -> MyRewards.getInstance(redeem).getRedeemedRewards().size() == redeemed + 1);
        assertEquals(held("1"), MyRewards.getInstance(redeem).getEntitledRewards().size());
    }

    /** A password coupon: its 4-digit code typed on the verify screen redeems it (reward/redeemCoupon) and shows its code. */
    @Test
    public void passwordCouponIsRedeemedWithItsFullCode() {
        Intent open = openEntitled("RW1002");
        assertEquals(VerifyCodeActivity.class.getName(), open.getComponent().getClassName());
        VerifyCodeActivity verify = Screens.launch(VerifyCodeActivity.class, open);
        StandIn.idleUntil(() -> verify.findViewById(R.id.vc) != null && verify.findViewById(R.id.vc).isShown());
        EditText field = (EditText) ((VerifyCodeInput) verify.findViewById(R.id.vc)).getChildAt(0);
        for (char digit : "2468".toCharArray()) field.append(String.valueOf(digit)); // the shop's code (rewards.json merchantPassword)
        StandIn.idleUntil(() -> verify.findViewById(R.id.tv_code) != null && ((TextView) verify.findViewById(R.id.tv_code)).getText().length() > 0);
        assertEquals("2468", StandIn.server().lastRequest("reward/redeemCoupon").str("verifyCode"));
        Screens.click(verify.findViewById(R.id.ib_tnc)); // the code screen's terms icon: the prize's redemption terms
        assertEquals("P002", SelfServiceSteps.started(verify, MyRewardsTncActivity.class).getStringExtra("prizeId"));
    }
}
