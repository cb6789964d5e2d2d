/*
 * Walks the new-card application from the main menu: pick the product, a gift, fill the form,
 * check the summary, attach an ID photo and submit. Its steps switch views after a short delay, so
 * until drives the screen's clock until each step's key view is shown. The submitted multipart
 * request and the last stored application record are checked against what was typed, and the
 * reference number on screen must match the stored refNo.
 */
package com.caltania.projectPCL.creditcard.newapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.newapplication.fragments.NewApplicationActivity;
import com.caltania.projectPCL.main.MainMenuActivity;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stub.server.BankServer;
import stub.server.Req;
import testsupport.BankState;
import testsupport.PickedDocument;
import testsupport.Screens;
import testsupport.SelfServiceSteps;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class NewApplicationActivityTest {
    @Rule
    public final BankState bank = BankState.keep("applications");

    /** Lets the screen's clock run (its steps change with a short delay) until the view with this id is shown. */
    private static void until(Activity app, int id) {
        // The check needs both a non-null view and isShown, because a view can exist in the layout
        // before its step becomes visible.
        StandIn.runClockUntil(Duration.ofMillis(200), () -> app.findViewById(id) != null && app.findViewById(id).isShown());
    }

    /** Main menu "apply" -> the CMS product, a gift, the form, the summary, an ID copy -> the stand-in's reference. */
    @Test
    public void appliesForTheCmsCardWithAGiftAndAnIdCopyAndShowsTheReference() {
        MainMenuActivity menu = SelfServiceSteps.mainMenu();
        BankServer server = StandIn.server();
        Screens.tap(menu, menu.getString(R.string.main_apply_new_card));
        Activity app = SelfServiceSteps.launch(SelfServiceSteps.started(menu, NewApplicationActivity.class));
        until(app, R.id.btn_apply);

        Screens.click(app.findViewById(R.id.btn_apply));
        until(app, R.id.rv_gifts);
        RecyclerView gifts = app.findViewById(R.id.rv_gifts);
        // The gift list must hold two gifts. Row 1 is picked, and the test later expects
        // GIFT_VOUCHER in the stored record.
        assertEquals(2, gifts.getAdapter().getItemCount());
        Screens.click(SelfServiceSteps.row(gifts, 1).findViewById(R.id.imageView));
        Screens.click(app.findViewById(R.id.nextButton));
        until(app, R.id.input_family_name);

        Screens.type(app.findViewById(R.id.input_family_name), "Chan");
        Screens.type(app.findViewById(R.id.input_given_name), "Tai Man");
        Screens.type(app.findViewById(R.id.input_hkid), "A1234563");
        Screens.type(app.findViewById(R.id.input_mobile_no), "91234567");
        Screens.type(app.findViewById(R.id.input_email), "Tai.Man@example.com");
        Screens.click(app.findViewById(R.id.dobGroup));
        DatePickerDialog dob = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 2 is March, and the summary later shows
        // 1990/03/15.
        dob.updateDate(1990, 2, 15);
        Screens.click(dob.getButton(DialogInterface.BUTTON_POSITIVE));
        Screens.click(app.findViewById(R.id.rl_cli_perm_confirmation_terms_and_conditions));
        until(app, R.id.agreeButton);
        Screens.click(app.findViewById(R.id.agreeButton));
        // Runs 200 ms of the main looper's delayed work after agreeing, before Next is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Screens.click(app.findViewById(R.id.nextButton));
        until(app, R.id.text_dateOfBirth);

        assertEquals("1990/03/15", ((TextView) app.findViewById(R.id.text_dateOfBirth)).getText().toString());
        Screens.click(app.findViewById(R.id.confirmButton));
        until(app, R.id.button_hkid_camera);

        Screens.click(app.findViewById(R.id.button_hkid_camera));
        // The camera button starts an activity for result. The test answers it directly with the
        // URI of a picked photo instead of running a camera.
        ShadowActivity.IntentForResult pick = shadowOf(app).getNextStartedActivityForResult();
        shadowOf(app).receiveResult(pick.intent, Activity.RESULT_OK, new android.content.Intent().setData(PickedDocument.photo(app, "id.jpg")));
        Screens.click(app.findViewById(R.id.submitButton));
        StandIn.idleUntil(() -> app.findViewById(R.id.text_referenceNo) != null);

        Req sent = server.lastRequest("application/submitApplicationWithDocument");
        // The ID copy must reach the server as a non-empty idCardDoc part.
        assertTrue(sent.part("idCardDoc").data.length > 0);
        var records = server.data().bank().getAsJsonArray("applications");
        // The newest application is the last record in the array.
        JsonObject record = records.get(records.size() - 1).getAsJsonObject();
        JsonObject application = record.getAsJsonObject("application");
        assertEquals("A1234563", application.get("idNo").getAsString());
        assertEquals("GIFT_VOUCHER", application.get("marketingOffer").getAsString());
        assertEquals("tai.man@example.com", application.get("email").getAsString());
        // The reference text must end with a colon followed by the stored refNo.
        assertTrue(((TextView) app.findViewById(R.id.text_referenceNo)).getText().toString().endsWith(":" + record.get("refNo").getAsString()));
    }
}
