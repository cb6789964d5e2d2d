/*
 * Uploads an ID card copy through the main menu's upload-document screen. The ID number is typed,
 * one photo is picked, its thumbnail opens PreviewDocActivity, and the form is submitted after the
 * terms tick. The test then checks the uploaded part, the application the bank stored with the
 * typed ID number, and that the reference shown is the stored refNo. BankState is set up with the
 * applications key, which is the list read back at the end.
 */
package com.caltania.projectPCL.creditcard.singledoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.PreviewDocActivity;
import com.caltania.projectPCL.common.views.component.PclTncCheckBox;
import com.caltania.projectPCL.main.MainMenuActivity;
import com.google.gson.JsonObject;
import com.valdenix.hcesdk.nav.NavItem;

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
import testsupport.Screens;
import testsupport.SelfServiceSteps;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class SingleDocActivityTest {
    @Rule
    public final BankState bank = BankState.keep("applications");

    @After
    public void forgetImages() {
        StandIn.forgetGlideRequests();
    }

    @Test
    public void uploadsTheIdCardCopyAfterPreviewingItAndShowsTheReference() {
        BankServer server = StandIn.server();
        MainMenuActivity menu = SelfServiceSteps.mainMenu();
        SelfServiceSteps.tapDrawer(menu, NavItem.UPLOAD_DOC);
        SingleDocActivity activity = SelfServiceSteps.launch(SelfServiceSteps.started(menu, SingleDocActivity.class));

        // The same ID number must come back as the stored application's idNo.
        Screens.type(activity.findViewById(R.id.input_hkid), "A1234563");
        Screens.click(activity.findViewById(R.id.button_hkid_camera));
        PickedDocument.pickFromAlbum(activity, 1, PickedDocument.photo(activity, "hkid.jpg"));

        // Picked photos appear as children of the gl_hkid grid, so child 0 is the one photo
        // picked.
        ViewGroup grid = activity.findViewById(R.id.gl_hkid);
        Screens.click(grid.getChildAt(0));
        // getNextStartedActivity removes the intent from Robolectric's queue, so the preview must
        // be checked here before anything else starts.
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewDocActivity.class.getName(), preview.getComponent().getClassName());
        // Building the preview from that intent checks that the picked image reaches it, because a
        // null drawable fails the assertion.
        PreviewDocActivity previewScreen = Robolectric.buildActivity(PreviewDocActivity.class, preview).setup().get();
        assertNotNull(((ImageView) previewScreen.findViewById(R.id.ivDoc)).getDrawable());

        Screens.click(((PclTncCheckBox) activity.findViewById(R.id.tncCheckBox)).getCheckBox());
        assertTrue(activity.findViewById(R.id.submitButton).isEnabled());
        Screens.click(activity.findViewById(R.id.submitButton));
        // Lets 200 ms of delayed main-thread work from the submit run before polling for the
        // result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        StandIn.idleUntil(() -> activity.findViewById(R.id.text_referenceNo) != null);

        // part("idCardDoc") finds the part by name, so the check does not rely on the order of
        // parts.
        Req sent = server.lastRequest("application/uploadDocument");
        assertEquals("image/jpeg", sent.part("idCardDoc").contentType);
        var records = server.data().bank().getAsJsonArray("applications");
        // The newest application is expected at the end of the list, so the last element is read.
        JsonObject record = records.get(records.size() - 1).getAsJsonObject();
        assertEquals("A1234563", record.getAsJsonObject("application").get("idNo").getAsString());
        // The reference is matched as ":" + refNo + ")", e.g. refNo R1 needs ":R1)" in the text,
        // so a longer refNo that shares the prefix does not pass.
        assertTrue(((TextView) activity.findViewById(R.id.text_referenceNo)).getText().toString().contains(":" + record.get("refNo").getAsString() + ")"));
    }
}
