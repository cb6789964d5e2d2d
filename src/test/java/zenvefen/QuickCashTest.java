package zenvefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.PclBottomMenu.Tab;
import com.caltania.projectPCL.common.views.component.PclInput;
import com.caltania.projectPCL.common.views.component.PclTncCheckBox;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.BankServer;
import stub.server.LoginHandler;
import stub.server.Req;
import testsupport.LoggedIn;
import testsupport.StaleSingletons;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class QuickCashTest {
    private BankServer server;
    private MobileBankingActivity hub;
    private JsonObject card;
    private BigDecimal openToBuy, osBalance;

    @Before
    public void logInAndOpenQuickCash() {
        StaleSingletons.forgetCms();
        server = StandIn.server();
        hub = LoggedIn.hub();
        card = LoginHandler.cards(server, LoggedIn.USER).get(0);
        openToBuy = card.get("openToBuy").getAsBigDecimal();
        osBalance = card.get("osBalance").getAsBigDecimal();
        hub.findViewById(Tab.Installment.getMenuItemId()).performClick();
        StandIn.idleUntil(() -> hub.findViewById(R.id.layout_zenvefen_main_cashAdvance) != null);
    }

    @After
    public void restoreCard() {
        card.addProperty("openToBuy", openToBuy);
        card.addProperty("osBalance", osBalance);
        StandIn.forgetGlideRequests();
    }

    private void confirmWithSmsCode() {
        StandIn.idleUntil(() -> hub.findViewById(R.id.editText_sms_password) != null);
        ((EditText) hub.findViewById(R.id.editText_sms_password)).setText(server.otp().lastCode());
        hub.findViewById(R.id.button_sms_ok).performClick();
        StandIn.idleUntil(() -> hub.findViewById(R.id.tv_ref_no) != null);
    }

    @Test
    public void cashAdvanceToTheOwnAccountIsQuotedSubmittedAndConfirmedWithTheSmsCode() {
        hub.findViewById(R.id.layout_zenvefen_main_cashAdvance).performClick();
        StandIn.idleUntil(() -> hub.findViewById(R.id.input_amount) != null);
        PclInput amount = hub.findViewById(R.id.input_amount);
        amount.setValue("5000");
        amount.applyTransform();
        hub.findViewById(R.id.btn_next).performClick();
        StandIn.idleUntil(() -> hub.findViewById(R.id.btn_confirm) != null);

        Req quote = server.lastRequest("mobilebanking/calculateCashAdvance");
        assertEquals("003", quote.body.getAsJsonObject("creditCardPayee").getAsJsonObject("bankAccount").get("bankCode").getAsString());
        assertTrue(((TextView) hub.findViewById(R.id.tv_txFeeAmount)).getText().toString().contains("175"));
        ((PclTncCheckBox) hub.findViewById(R.id.tncCheckBox)).setChecked(true);
        hub.findViewById(R.id.btn_confirm).performClick();
        confirmWithSmsCode();

        String refNo = server.lastRequest("mobilebanking/confirmCashAdvance").str("refNo");
        assertTrue(((TextView) hub.findViewById(R.id.tv_ref_no)).getText().toString().contains(refNo));
        assertEquals(0, openToBuy.subtract(new BigDecimal("5175")).compareTo(card.get("openToBuy").getAsBigDecimal()));
        assertEquals(0, osBalance.add(new BigDecimal("5175")).compareTo(card.get("osBalance").getAsBigDecimal()));
    }
}
