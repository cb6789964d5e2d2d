/*
 * Walks the start-up path from SplashActivity: the app/startup request, the terms screen, an
 * optional start-up event screen, then the main menu. It also covers two failures: a forced-update
 * dialog for an unsupported version, and a retry dialog when the request fails. Tests that replace
 * the server's app route, or edit the bank's startup data, restore the original in finally. That
 * way a failing assertion does not leave later tests with an altered server.
 */
package com.caltania.projectPCL.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.LoggedIn.nextScreen;
import static testsupport.Screens.launch;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.server.BankServer;
import stub.server.Handler;
import testsupport.Screens;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @After
    public void forgetImages() {
        StandIn.forgetGlideRequests();
    }

    @Test
    public void firstLaunchLoadsStartupAndCmsThenTermsThenMainMenu() {
        BankServer server = StandIn.server();
        Activity splash = launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        Intent terms = nextScreen(splash);
        assertEquals(MainTermsAndConditionsActivity.class.getName(), terms.getComponent().getClassName());
        // The startup request must have reached the server by the time the terms screen is
        // started.
        assertTrue(server.lastRequest("app/startup") != null);

        Activity termsScreen = launch(MainTermsAndConditionsActivity.class, terms);
        Screens.click(termsScreen.findViewById(R.id.button_main_tnc_agree));
        assertEquals(MainMenuActivity.class.getName(), nextScreen(termsScreen).getComponent().getClassName());
    }

    @Test
    public void unsupportedVersionShowsTheForcedUpdateDialog() {
        BankServer server = StandIn.server();
        // route returns the handler it replaces, which is put back in finally; this one answers
        // every app endpoint with error "401".
        Handler app = server.route("app", new Handler(server) {
            @Override
            public JsonObject handle(String endpoint, stub.server.Req req) {
                return error("401");
            }
        });
        try {
            Activity splash = launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
            // The dialog shows only after the error answer arrives, so the test idles until one
            // exists.
            StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            TextView message = dialog.findViewById(android.R.id.message);
            // The message is the unsupported-version text with the app name filled in.
            assertEquals(String.format(splash.getString(R.string.common_unsupportVersion), splash.getString(R.string.common_app_name)),
                    message.getText().toString());
            // No screen is started, so the user cannot get past the dialog.
            assertEquals(null, shadowOf(splash).getNextStartedActivity());
        } finally {
            server.route("app", app);
        }
    }

    @Test
    public void aStartUpEventFromTheBankIsShownAfterTheTermsThenTheMainMenu() {
        BankServer server = StandIn.server();
        JsonObject event = server.data().bank().getAsJsonObject("startup").getAsJsonObject("startupEvent");
        // Setting displayed to "Y" makes the bank send the event; finally sets it back to "N".
        event.addProperty("displayed", "Y");
        try {
            Activity termsScreen = launch(MainTermsAndConditionsActivity.class, nextScreen(launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN))));
            Screens.click(termsScreen.findViewById(R.id.button_main_tnc_agree));
            Intent next = nextScreen(termsScreen);
            assertEquals(StartupEventActivity.class.getName(), next.getComponent().getClassName());
            Activity eventScreen = launch(StartupEventActivity.class, next);
            // The event screen shows the event's eventContentCht text.
            assertEquals(event.get("eventContentCht").getAsString(), ((TextView) eventScreen.findViewById(R.id.textView)).getText().toString());
            Screens.click(eventScreen.findViewById(R.id.btn_start));
            assertEquals(MainMenuActivity.class.getName(), nextScreen(eventScreen).getComponent().getClassName());
        } finally {
            event.addProperty("displayed", "N");
        }
    }

    @Test
    public void aFailedStartUpRequestOffersARetryThatAsksAgain() {
        BankServer server = StandIn.server();
        Handler app = server.route("app", new Handler(server) {
            @Override
            public JsonObject handle(String endpoint, stub.server.Req req) {
                // Every app request fails with an exception, so the splash gets no answer and
                // offers a retry.
                throw new IllegalStateException("bank down");
            }
        });
        Activity splash;
        try {
            splash = launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
            StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // The normal route is back before the retry is confirmed, so the second request
            // succeeds and start-up moves on to the terms.
            server.route("app", app);
        }
        Screens.confirmDialog();
        assertEquals(MainTermsAndConditionsActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
    }
}
