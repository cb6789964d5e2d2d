package com.caltania.projectPCL.creditcard.report_unauthorized_transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.component.PclTncCheckBox;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.server.BankServer;
import stub.server.Req;
import testsupport.BankState;
import testsupport.LoggedIn;
import testsupport.PickedDocument;
import testsupport.Screens;
import testsupport.SelfServiceSteps;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp") // the drawer's entries all on screen
public class ReportUnauthorizedTransactionActivityTest {
    @Rule
    public final BankState bank = BankState.keep("disputes");

    @After
    public void forgetImages() {
        StandIn.forgetGlideRequests();
    }

    /** Taps the view as a user can: only while it is shown and enabled. */
    private static void tap(View v) {
        assertTrue(v + " is not shown and enabled", v.isShown() && v.isEnabled());
        v.performClick();
    }

    /** The hub drawer's report of an unauthorized transaction: the signed form uploaded, the bank's reference. */
    @Test
    public void uploadsTheSignedFormAndShowsTheReference() {
        BankServer server = StandIn.server();
        MobileBankingActivity hub = LoggedIn.hub();
        ((DrawerLayout) hub.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        View title = Screens.find(hub.findViewById(R.id.rv_nav), hub.getString(R.string.report_unauthorized_transaction_title));
        tap(((View) title.getParent()).findViewById(R.id.cl_root)); // the drawer entry's row
        ReportUnauthorizedTransactionActivity activity = SelfServiceSteps.launch(SelfServiceSteps.started(hub, ReportUnauthorizedTransactionActivity.class));

        tap(activity.findViewById(R.id.button_uploadFormCamera));
        PickedDocument.pickFromAlbum(activity, 1, PickedDocument.photo(activity, "dispute-form.jpg"));
        tap(((PclTncCheckBox) activity.findViewById(R.id.tncCheckBox)).getCheckBox());
        tap(activity.findViewById(R.id.submitButton));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        StandIn.idleUntil(() -> activity.findViewById(R.id.text_referenceNo) != null);

        Req sent = server.lastRequest("disputeForm/submitDocument");
        assertEquals("disputeFormProofDoc_1", sent.parts.get(0).name);
        assertEquals("image/jpeg", sent.parts.get(0).contentType);
        String refNo = server.data().bank().getAsJsonArray("disputes").get(0).getAsJsonObject().get("refNo").getAsString();
        assertTrue(((TextView) activity.findViewById(R.id.text_referenceNo)).getText().toString().endsWith(": " + refNo));
    }
}
