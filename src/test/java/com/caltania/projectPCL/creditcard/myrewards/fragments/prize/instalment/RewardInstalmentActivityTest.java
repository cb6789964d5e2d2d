/*
 * Opens an entitled reward from My Rewards and follows it into RewardInstalmentActivity: the
 * reward's transactions load into a list, tapping one asks the bank to calculate it, and
 * confirming submits it and shows a receipt. The first test follows the rebate path to the submit
 * request and to the stored rebate amount. The second changes the stored reward's prizeType before
 * the screen opens, so the bank refuses the transaction and confirm stays disabled. Both tests
 * change the shared rewards data, so the BankState rule is given the rewards collection.
 */
package com.caltania.projectPCL.creditcard.myrewards.fragments.prize.instalment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.BankServer;
import testsupport.BankState;
import testsupport.Screens;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class RewardInstalmentActivityTest {
    @Rule
    public final BankState bank = BankState.keep("rewards");

    @After
    public void forgetImages() {
        StandIn.forgetGlideRequests();
    }

    private static RecyclerView transactions(RewardInstalmentActivity screen) {
        // Looks the list up by id from the decor view on every call, because the list's view
        // appears only after loading.
        return Screens.byId(screen.getWindow().getDecorView(), R.id.rv, RecyclerView.class);
    }

    /**
     * The entitled rebate reward: its transactions (reward/getRewardTransactions), the rebate the bank
     * works out for one (calculateRebateTransaction: 10% of HKD 1,280), then submitRebateTransaction and the receipt.
     */
    @Test
    public void rebateRewardCalculatesAndSubmitsTheRebateOfATransaction() {
        BankServer server = StandIn.server();
        Intent open = app.myrewards.entitled.MyRewardsFragmentTest.openEntitled("RW1003");
        assertEquals(RewardInstalmentActivity.class.getName(), open.getComponent().getClassName());
        RewardInstalmentActivity screen = Screens.launch(RewardInstalmentActivity.class, open);

        // getChildAt(0) needs a laid-out row, not just adapter items. The test therefore waits for
        // both items and at least one child view.
        StandIn.idleUntil(() -> transactions(screen) != null && transactions(screen).getAdapter().getItemCount() == 2 && transactions(screen).getChildCount() > 0);
        Screens.click(transactions(screen).getChildAt(0).findViewById(R.id.cl_root));
        // The rebate is 10% of 1,280, which is 128.00. The test waits for that figure to appear in
        // the rewards-amount view.
        StandIn.idleUntil(() -> screen.findViewById(R.id.tv_transaction_rewards_amount) != null
                && ((TextView) screen.findViewById(R.id.tv_transaction_rewards_amount)).getText().toString().contains("128.00"));
        // The calculate request must carry the first row's transactionRef.
        assertEquals("T20261201001", server.lastRequest("reward/calculateRebateTransaction").str("transactionRef"));

        Screens.click(screen.findViewById(R.id.cb_tnc));
        Screens.click(screen.findViewById(R.id.btn_confirm));
        StandIn.idleUntil(() -> screen.findViewById(R.id.tv_ref_no) != null);
        // The reference number comes from the submit request itself, and the receipt must display
        // that same value.
        String refNo = server.lastRequest("reward/submitRebateTransaction").str("refNo");
        assertTrue(((TextView) screen.findViewById(R.id.tv_ref_no)).getText().toString().contains(refNo));
        // Only the RW1003 entry is checked, and its stored rebateAmount must equal the calculated
        // 128.00.
        for (JsonElement e : server.data().bank().getAsJsonArray("rewards")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("rewardId").getAsString().equals("RW1003")) assertEquals("128.00", r.get("rebateAmount").getAsString());
        }
    }

    /**
     * The reward as a free-instalment reward: the bank gives no plan for its transaction (it is not on the card),
     * so ticking the terms leaves confirm off.
     */
    @Test
    public void instalmentRewardWithoutAPlanKeepsConfirmOff() {
        // This must run before the screen launches, so the server serves RW1003 as a FREETXI
        // prize. The change goes into the same bank data the server reads.
        for (JsonElement e : StandIn.server().data().bank().getAsJsonArray("rewards")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("rewardId").getAsString().equals("RW1003")) r.addProperty("prizeType", "FREETXI");
        }
        RewardInstalmentActivity screen = Screens.launch(RewardInstalmentActivity.class, app.myrewards.entitled.MyRewardsFragmentTest.openEntitled("RW1003"));
        StandIn.idleUntil(() -> transactions(screen) != null && transactions(screen).getAdapter().getItemCount() == 2 && transactions(screen).getChildCount() > 0);
        Screens.click(transactions(screen).getChildAt(0).findViewById(R.id.cl_root));
        Screens.waitFor(screen, screen.getString(R.string.common_sorry)); // the bank's refusal
        Screens.click(screen.findViewById(R.id.cb_tnc));
        // Even with the terms ticked, confirm stays disabled because no plan came back for the
        // transaction.
        assertFalse(screen.findViewById(R.id.btn_confirm).isEnabled());
    }
}
