package com.caltania.projectPCL.cnp;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.component.PclInput;
import com.caltania.projectPCL.eform.EformActivity;
import com.caltania.projectPCL.eform.models.EformItem;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.BankServer;
import stub.server.LoginHandler;
import testsupport.BankState;
import testsupport.LoggedIn;
import testsupport.StandIn;

/** Job 30: the online (card-not-present) daily limit, from the account amendment list: card, switches and amount, confirm. */
@RunWith(RobolectricTestRunner.class)
public class CnpLimitTest {
    @Rule
    public final BankState bank = BankState.keep("cards");

    @After
    public void forgetImages() {
        StandIn.forgetGlideRequests();
    }

    @Test
    public void aNewDailyOnlineLimitIsSetForTheCard() {
        BankServer server = StandIn.server();
        LoggedIn.hub();
        EformActivity forms = Robolectric.buildActivity(EformActivity.class).setup().get();
        forms.onItemClicked(new EformItem("CHANGE_CNP", forms.getString(R.string.menu_cnp), "", "", "daily_online_transaction_limit_setting"), false);
        Intent next = LoggedIn.nextScreen(forms);
        CNPActivity cnp = Robolectric.buildActivity(CNPActivity.class, next).setup().get();

        StandIn.idleUntil(() -> cnp.findViewById(R.id.cnpCardSelectorRv) != null
                && ((RecyclerView) cnp.findViewById(R.id.cnpCardSelectorRv)).getAdapter().getItemCount() > 1);
        RecyclerView cards = cnp.findViewById(R.id.cnpCardSelectorRv);
        cards.scrollToPosition(1);
        StandIn.idleUntil(() -> cards.findViewHolderForAdapterPosition(1) != null);
        cards.findViewHolderForAdapterPosition(1).itemView.performClick(); // the UnionPay card
        StandIn.idleUntil(() -> cnp.findViewById(R.id.onlineTransactionSwitch) != null);
        ((CompoundButton) cnp.findViewById(R.id.onlineTransactionSwitch)).setChecked(true);
        ((CompoundButton) cnp.findViewById(R.id.dailyLimitSwitch)).setChecked(true);
        ((PclInput) cnp.findViewById(R.id.dailyLimitInput)).setValue("8000");
        cnp.findViewById(R.id.cnpFormNextBtn).performClick();
        StandIn.idleUntil(() -> cnp.findViewById(R.id.cnpFormConfirmBtn) != null);
        cnp.findViewById(R.id.cnpFormConfirmBtn).performClick();
        StandIn.idleUntil(() -> cnp.findViewById(R.id.tvResultMessage) != null);

        String cardNo = server.lastRequest("mobilebanking/submitConsumptionLimit").str("cardNo");
        JsonObject card = null;
        for (JsonObject c : LoginHandler.cards(server, LoggedIn.USER)) {
            if (new BigDecimal(c.get("cardNo").getAsString()).compareTo(new BigDecimal(cardNo)) == 0) card = c;
        }
        assertEquals(0, new BigDecimal("8000").compareTo(card.get("cnpLimitAmount").getAsBigDecimal()));
        assertEquals("Y", card.get("cnpLimitation").getAsString());
    }
}
