package com.caltania.projectPCL.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.Switch;


import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.component.PclInput;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.main.SplashActivity;
import com.google.gson.JsonElement;
import com.valdenix.hcesdk.analytics.LocaleUtils;

import java.util.Locale;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.menu.NavMenuItem;
import stub.server.BankServer;
import stub.server.LoginHandler;
import testsupport.BankState;
import testsupport.LoggedIn;
import testsupport.Screens;
import testsupport.SelfServiceSteps;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * The tests write promotionEnabled, displayName and the device list into the user record, so
     * these members are put back after every test.
     */
    @Rule
    public final BankState bank = BankState.keep("users", "accessTokens");

    /** Choosing a language sets the JVM's default locale, which every later test would inherit. */
    private final Locale locale = Locale.getDefault();

    /**
     * Restoring the captured locale here runs before the rule restores bank state, so the next
     * test starts with both as they were.
     */
    @After
    public void forgetImagesAndLanguage() {
        StandIn.forgetGlideRequests();
        Locale.setDefault(locale);
    }

    /**
     * Taps the drawer's settings item, launches the activity the hub started, and idles the main
     * looper so work posted during start-up has run before the caller reads the switch and other
     * views.
     */
    private static Activity settings(MobileBankingActivity hub) {
        SelfServiceSteps.tapDrawer(hub, NavMenuItem.SETTINGS);
        Activity settings = SelfServiceSteps.launch(SelfServiceSteps.started(hub, SettingsActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    /** Drawer -> settings: the marketing opt-in reaches the bank; English is chosen and the caller told to restart. */
    @Test
    public void promotionOptInReachesTheBankAndEnglishAsksForARestart() {
        MobileBankingActivity hub = LoggedIn.hub();
        BankServer server = StandIn.server();
        Activity settings = settings(hub);

        Switch promotion = settings.findViewById(R.id.switch_promotion);
        // The switch starts in whatever state the bank holds, so the test records that state and
        // expects the opposite afterwards; for example, if was is true the bank must end with
        // promotionEnabled false.
        boolean was = promotion.isChecked();
        Screens.click(promotion);
        // Turning an enabled switch off raises a confirmation, which is accepted here; turning it
        // on asks nothing.
        if (was) Screens.confirmDialog();
        StandIn.idleUntil(() -> server.lastRequest("account/updatePromotionSetting") != null);
        assertEquals(!was, LoginHandler.user(server, LoggedIn.USER).get("promotionEnabled").getAsBoolean());

        Screens.click(settings.findViewById(R.id.radioButton_settings_language_en));
        assertEquals("en", LocaleUtils.getLanguage(settings));
        // The result intent's "restart" extra, defaulting to false when absent, tells the caller
        // that the language change needs a restart.
        assertTrue(shadowOf(settings).getResultIntent().getBooleanExtra("restart", false));
    }

    /** Promotions on, switched off, the confirmation dismissed with back: the switch shows them on again. */
    @Test
    public void promotionConfirmationDismissedWithBackLeavesTheSwitchOn() {
        MobileBankingActivity hub = LoggedIn.hub();
        BankServer server = StandIn.server();
        Activity settings = settings(hub);

        Switch promotion = settings.findViewById(R.id.switch_promotion);
        // Turns promotions on first when needed, waiting until the request has reached the bank
        // and no dialog is still showing, so the next click is a real opt-out.
        if (!promotion.isChecked()) {
            Screens.click(promotion);
            StandIn.idleUntil(() -> server.lastRequest("account/updatePromotionSetting") != null
                    && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()));
        }
        Screens.click(promotion);
        // Waits for the AndroidX AlertDialog to be showing, because the confirmation appears only
        // after the click has been processed.
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The back key as the system hands it to the dialog's window: the key up carries the tracking flag
        // that the window's dispatcher state sets after the key down (Robolectric leaves the dialog's decor without one).
        confirm.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        confirm.dispatchKeyEvent(KeyEvent.changeFlags(up, up.getFlags() | KeyEvent.FLAG_TRACKING));
        // Idles so the dismissal and anything it triggers have run before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(confirm.isShowing());
        // Dismissing with back counts as cancelling: the switch returns to on and the bank's flag
        // is still true, so no opt-out was kept.
        assertTrue(promotion.isChecked());
        assertTrue(LoginHandler.user(server, LoggedIn.USER).get("promotionEnabled").getAsBoolean());
    }

    /** Settings -> change display name -> the bank keeps the new name. */
    @Test
    public void aChangedDisplayNameIsKeptByTheBank() {
        MobileBankingActivity hub = LoggedIn.hub();
        BankServer server = StandIn.server();
        Activity settings = settings(hub);
        Screens.click(settings.findViewById(R.id.ll_change_name));
        Activity change = SelfServiceSteps.launch(SelfServiceSteps.started(settings, ChangeNameActivity.class));

        ((PclInput) change.findViewById(R.id.input_name)).setValue("Tai Man");
        Screens.click(change.findViewById(R.id.btn_confirm));
        StandIn.idleUntil(change::isFinishing);
        // RESULT_OK is what tells settings that the change succeeded.
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        assertEquals("Tai Man", LoginHandler.user(server, LoggedIn.USER).get("displayName").getAsString());
        // Besides the bank, the app's AccountSummary must also hold the new name, so screens that
        // read it locally show the change.
        assertEquals("Tai Man", AccountSummary.getInstance(change).getDisplayName());
    }

    /** Settings -> change display name: the bank's "CHAN TAI MAN" written as "Chan Tai Man" is a new name the bank keeps. */
    @Test
    public void aDisplayNameChangedOnlyInCaseIsKeptByTheBank() {
        MobileBankingActivity hub = LoggedIn.hub();
        BankServer server = StandIn.server();
        Activity settings = settings(hub);
        Screens.click(settings.findViewById(R.id.ll_change_name));
        Activity change = SelfServiceSteps.launch(SelfServiceSteps.started(settings, ChangeNameActivity.class));

        Screens.type(change.findViewById(R.id.input_name), "Chan Tai Man");
        Screens.click(change.findViewById(R.id.btn_confirm));
        StandIn.idleUntil(change::isFinishing);
        // The comparison is case-sensitive, so it passes only if the mixed-case spelling was sent
        // and stored as typed.
        assertEquals("Chan Tai Man", LoginHandler.user(server, LoggedIn.USER).get("displayName").getAsString());
        assertEquals("Chan Tai Man", AccountSummary.getInstance(change).getDisplayName());
    }

    /** Settings -> de-register: the bank forgets this device and the app restarts at the splash. */
    @Test
    public void deregisterForgetsTheDevice() {
        MobileBankingActivity hub = LoggedIn.hub();
        BankServer server = StandIn.server();
        Activity settings = settings(hub);
        Screens.click(settings.findViewById(R.id.ll_deregister));
        // Idles so the de-registration panel opened by the previous click exists before its button
        // is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        Screens.click(settings.findViewById(R.id.button_settings_deregistration));

        // Called for the splash start it expects from settings after de-registration; the intent
        // it returns is not needed.
        SelfServiceSteps.started(settings, SplashActivity.class);
        String device = Settings.Secure.getString(settings.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The device is identified by its ANDROID_ID, and no entry in the user's "devices" array
        // may equal it; an empty array also passes.
        for (JsonElement d : LoginHandler.user(server, LoggedIn.USER).getAsJsonArray("devices")) assertFalse(d.getAsString().equals(device));
    }
}
