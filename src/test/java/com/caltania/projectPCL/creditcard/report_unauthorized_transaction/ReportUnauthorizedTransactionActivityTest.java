package com.caltania.projectPCL.creditcard.report_unauthorized_transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.component.PclTncCheckBox;

import java.time.Duration;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.BankServer;
import stub.server.Req;
import testsupport.BankState;
import testsupport.PickedDocument;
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
        ReportUnauthorizedTransactionActivity activity = Robolectric.buildActivity(ReportUnauthorizedTransactionActivity.class).setup().get();

        activity.findViewById(R.id.button_uploadFormCamera).performClick();
        PickedDocument.pickFromAlbum(activity, 1, PickedDocument.photo(activity, "dispute-form.jpg"));
        ((PclTncCheckBox) activity.findViewById(R.id.tncCheckBox)).setChecked(true);
        assertTrue(activity.findViewById(R.id.submitButton).isEnabled());
        activity.findViewById(R.id.submitButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        StandIn.idleUntil(() -> activity.findViewById(R.id.text_referenceNo) != null);

        Req sent = server.lastRequest("disputeForm/submitDocument");
        assertEquals("disputeFormProofDoc_1", sent.parts.get(0).name);
        assertEquals("image/jpeg", sent.parts.get(0).contentType);
        String refNo = server.data().bank().getAsJsonArray("disputes").get(0).getAsJsonObject().get("refNo").getAsString();
        assertTrue(((TextView) activity.findViewById(R.id.text_referenceNo)).getText().toString().endsWith(": " + refNo));
    }
}
