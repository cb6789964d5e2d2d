/*
 * Runs the unauthorized-transaction report end to end against the BankServer. From the hub's
 * drawer, one photo is picked for the form, the terms box is ticked and the form is submitted. The
 * test then checks the multipart upload and the reference shown. The BankState rule is set up with
 * the disputes key, which is the list this test reads back.
 */
package com.caltania.projectPCL.creditcard.report_unauthorized_transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;
import com.caltania.projectPCL.common.views.component.PclTncCheckBox;

import java.time.Duration;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.menu.NavMenuItem;
import stub.server.BankServer;
import stub.server.Req;
import testsupport.BankState;
import testsupport.LoggedIn;
import testsupport.PickedDocument;
import testsupport.Screens;
import testsupport.SelfServiceSteps;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class ReportUnauthorizedTransactionActivityTest {
    @Rule
    public final BankState bank = BankState.keep("disputes");

    @After
    public void forgetImages() {
        StandIn.forgetGlideRequests();
    }

    @Test
    public void uploadsTheSignedFormAndShowsTheReference() {
        BankServer server = StandIn.server();
        MobileBankingActivity hub = LoggedIn.hub();
        SelfServiceSteps.tapDrawer(hub, NavMenuItem.REPORT_UNAUTHOTIZED_TRANSACTION);
        ReportUnauthorizedTransactionActivity activity = SelfServiceSteps.launch(SelfServiceSteps.started(hub, ReportUnauthorizedTransactionActivity.class));

        // The camera button opens the document picker, and pickFromAlbum answers it with one JPEG
        // photo named dispute-form.jpg.
        Screens.click(activity.findViewById(R.id.button_uploadFormCamera));
        PickedDocument.pickFromAlbum(activity, 1, PickedDocument.photo(activity, "dispute-form.jpg"));
        Screens.click(((PclTncCheckBox) activity.findViewById(R.id.tncCheckBox)).getCheckBox());
        // Submit must be enabled once a document is picked and the terms are ticked; a click on a
        // disabled button would do nothing and leave the wait below unmet.
        assertTrue(activity.findViewById(R.id.submitButton).isEnabled());
        Screens.click(activity.findViewById(R.id.submitButton));
        // Runs the main looper for 200 ms of simulated time so that delayed work posted by the
        // submit runs before the result is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The reference text view's presence marks a finished submission.
        StandIn.idleUntil(() -> activity.findViewById(R.id.text_referenceNo) != null);

        Req sent = server.lastRequest("disputeForm/submitDocument");
        // The first part must carry the name disputeFormProofDoc_1 and the type image/jpeg,
        // matching the single photo picked.
        assertEquals("disputeFormProofDoc_1", sent.parts.get(0).name);
        assertEquals("image/jpeg", sent.parts.get(0).contentType);
        // The bank stores the dispute with a refNo, and the screen text must end with ": " plus
        // that value, e.g. a refNo of R1 needs text ending ": R1".
        String refNo = server.data().bank().getAsJsonArray("disputes").get(0).getAsJsonObject().get("refNo").getAsString();
        assertTrue(((TextView) activity.findViewById(R.id.text_referenceNo)).getText().toString().endsWith(": " + refNo));
    }
}
