package com.caltania.projectPCL.creditcard.singledoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.PreviewDocActivity;
import com.caltania.projectPCL.common.views.component.PclInput;
import com.caltania.projectPCL.common.views.component.PclTncCheckBox;
import com.caltania.projectPCL.main.MainMenuActivity;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.server.BankServer;
import stub.server.Req;
import testsupport.BankState;
import testsupport.PickedDocument;
import testsupport.Screens;
import testsupport.SelfServiceSteps;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp") // the drawer's entries all on screen
public class SingleDocActivityTest {
    @Rule
    public final BankState bank = BankState.keep("applications");

    @After
    public void forgetImages() {
        StandIn.forgetGlideRequests();
    }

    /** Taps the view as a user can: only while it is shown and enabled. */
    private static void tap(View v) {
        assertTrue(v + " is not shown and enabled", v.isShown() && v.isEnabled());
        v.performClick();
    }

    /** The main menu drawer's document upload: an ID card copy, previewed, uploaded; the bank's reference. */
    @Test
    public void uploadsTheIdCardCopyAfterPreviewingItAndShowsTheReference() {
        BankServer server = StandIn.server();
        MainMenuActivity menu = SelfServiceSteps.mainMenu();
        ((DrawerLayout) menu.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        View title = Screens.find(menu.findViewById(R.id.rv_nav), menu.getString(R.string.common_upload_doc));
        tap(((View) title.getParent()).findViewById(R.id.cl_root)); // the drawer entry's row
        SingleDocActivity activity = SelfServiceSteps.launch(SelfServiceSteps.started(menu, SingleDocActivity.class));

        ((PclInput) activity.findViewById(R.id.input_hkid)).setValue("A1234563");
        tap(activity.findViewById(R.id.button_hkid_camera));
        PickedDocument.pickFromAlbum(activity, 1, PickedDocument.photo(activity, "hkid.jpg"));

        ViewGroup grid = activity.findViewById(R.id.gl_hkid);
        tap(grid.getChildAt(0));
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewDocActivity.class.getName(), preview.getComponent().getClassName());
        PreviewDocActivity previewScreen = Robolectric.buildActivity(PreviewDocActivity.class, preview).setup().get();
        assertNotNull(((ImageView) previewScreen.findViewById(R.id.ivDoc)).getDrawable());

        tap(((PclTncCheckBox) activity.findViewById(R.id.tncCheckBox)).getCheckBox());
        tap(activity.findViewById(R.id.submitButton));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        StandIn.idleUntil(() -> activity.findViewById(R.id.text_referenceNo) != null);

        Req sent = server.lastRequest("application/uploadDocument");
        assertEquals("image/jpeg", sent.part("idCardDoc").contentType);
        var records = server.data().bank().getAsJsonArray("applications");
        JsonObject record = records.get(records.size() - 1).getAsJsonObject();
        assertEquals("A1234563", record.getAsJsonObject("application").get("idNo").getAsString());
        assertTrue(((TextView) activity.findViewById(R.id.text_referenceNo)).getText().toString().contains(":" + record.get("refNo").getAsString() + ")"));
    }
}
