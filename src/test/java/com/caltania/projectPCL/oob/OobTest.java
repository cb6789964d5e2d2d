package com.caltania.projectPCL.oob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.BankServer;
import testsupport.BankState;
import testsupport.LoggedIn;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class OobTest {
    @Rule
    public final BankState bank = BankState.keep("oobTransactions", "oobAuthTypes");

    @After
    public void forgetImages() {
        StandIn.forgetGlideRequests();
    }

    private static JsonObject pendingTransaction(BankServer server) {
        return server.data().bank().getAsJsonArray("oobTransactions").get(0).getAsJsonObject();
    }

    /** The link or popup opens OOBAuthActivity with the transaction; the password opens OOBConfirmActivity with it listed. */
    private static OOBConfirmActivity confirmScreen(BankServer server) {
        Intent auth = new Intent().setClassName("com.caltania.projectPCL", OOBAuthActivity.class.getName()).putExtra("txnId", "TXN000001");
        OOBAuthActivity authScreen = Robolectric.buildActivity(OOBAuthActivity.class, auth).setup().get();
        ((EditText) authScreen.findViewById(R.id.authPasswordEt)).setText(LoggedIn.PASSWORD);
        authScreen.findViewById(R.id.authConfirmBtn).performClick();
        Intent next = LoggedIn.nextScreen(authScreen);
        assertTrue(next.getBooleanExtra("isOneTimeAuth", false));
        OOBConfirmActivity confirm = Robolectric.buildActivity(OOBConfirmActivity.class, next).setup().get();
        StandIn.idleUntil(() -> confirm.findViewById(R.id.oobConfirmSectionView).getVisibility() == View.VISIBLE
                || confirm.findViewById(R.id.oobEmptyView).getVisibility() == View.VISIBLE);
        return confirm;
    }

    @Test
    public void approvingAPendingTransactionIsRecordedAtTheBank() {
        BankServer server = LoggedIn.registered();
        OOBConfirmActivity confirm = confirmScreen(server);
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.oobConfirmSectionView).getVisibility());
        assertTrue(((TextView) confirm.findViewById(R.id.oobMerchantNameTv)).getText().toString().contains("HARBOUR ONLINE SHOP"));

        confirm.findViewById(R.id.oobConfirmBtn).performClick();
        StandIn.idleUntil(() -> confirm.findViewById(R.id.oobResultSectionView).getVisibility() == View.VISIBLE);
        assertEquals("ACCEPTED", pendingTransaction(server).get("status").getAsString());
        assertEquals(confirm.getString(R.string.oob_confirm_accept_msg), ((TextView) confirm.findViewById(R.id.oobResultTv)).getText().toString());
    }

    @Test
    public void anExpiredTransactionIsNoLongerOfferedOrAccepted() {
        BankServer server = LoggedIn.registered();
        JsonObject txn = pendingTransaction(server);
        txn.addProperty("expiresAt", System.currentTimeMillis() - 1000);
        txn.addProperty("txnExpirationEndTime", "2026/01/01 00:00:00");
        OOBConfirmActivity confirm = confirmScreen(server);
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.oobEmptyView).getVisibility());
        assertEquals("PENDING", txn.get("status").getAsString());
    }

    @Test
    public void theStepUpMethodIsChangedToOtp() {
        LoggedIn.hub();
        BankServer server = StandIn.server();
        Intent intent = new Intent().setClassName("com.caltania.projectPCL", OOBSettingActivity.class.getName());
        OOBSettingActivity setting = Robolectric.buildActivity(OOBSettingActivity.class, intent).setup().get();
        StandIn.idleUntil(() -> setting.findViewById(R.id.smsOptionView) != null);
        assertTrue(((android.widget.CompoundButton) setting.findViewById(R.id.oobOptionRb)).isChecked());
        setting.findViewById(R.id.smsOptionView).performClick();
        setting.findViewById(R.id.confirmBtn).performClick();
        StandIn.idleUntil(() -> setting.findViewById(R.id.smsOptionView) == null);
        assertEquals("OTP", server.data().bank().getAsJsonObject("oobAuthTypes").get(LoggedIn.USER).getAsString());
        assertFalse(server.lastRequest("mobilebanking/updateTransactionAuthType") == null);
    }
}
