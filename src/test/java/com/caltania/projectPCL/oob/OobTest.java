package com.caltania.projectPCL.oob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;
import com.caltania.projectPCL.login.fragments.LoginActivity;
import com.caltania.projectPCL.main.DeepLinkActivity;
import com.caltania.projectPCL.main.MainMenuActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stub.server.BankServer;
import testsupport.BankState;
import testsupport.FlowSteps;
import testsupport.LoggedIn;
import testsupport.Screens;
import testsupport.SelfServiceSteps;
import testsupport.StandIn;

/** Jobs 8, 34, 35: out-of-band approval of demo01's pending card transactions (oob.json), with the bank's start-up values. */
@RunWith(RobolectricTestRunner.class)
public class OobTest {
    @Rule
    public final BankState bank = BankState.keep("oobTransactions", "oobAuthTypes");

    @After
    public void forgetImages() {
        StandIn.forgetGlideRequests();
    }

    private static JsonObject transaction(BankServer server, int i) {
        return server.data().bank().getAsJsonArray("oobTransactions").get(i).getAsJsonObject();
    }

    /** The activity's OOB pop-up (a window of its own over the activity's), once it shows. */
    private static View popUp(Activity activity) {
        AtomicReference<View> shown = new AtomicReference<>();
        StandIn.idleUntil(() -> {
            ShadowWindowManagerImpl windows = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
            for (View w : windows.getViews()) {
                if (w.getContext() == activity && w.findViewById(R.id.oobNextBtn) != null && w.findViewById(R.id.oobNextBtn).isShown()) shown.set(w);
            }
            return shown.get() != null;
        });
        return shown.get();
    }

    /** The auth screen the app opened: the password, then the confirm screen it opens, with the transactions loaded. */
    private static OOBConfirmActivity confirmScreen(Intent auth) {
        OOBAuthActivity authScreen = Robolectric.buildActivity(OOBAuthActivity.class, auth).setup().get();
        Screens.type(authScreen.findViewById(R.id.authPasswordEt), LoggedIn.PASSWORD);
        Screens.click(authScreen.findViewById(R.id.authConfirmBtn));
        return loaded(LoggedIn.nextScreen(authScreen));
    }

    /** The confirm screen, once the list came: a transaction bound, or none (the transaction view hidden). */
    private static OOBConfirmActivity loaded(Intent confirmIntent) {
        OOBConfirmActivity confirm = Robolectric.buildActivity(OOBConfirmActivity.class, confirmIntent).setup().get();
        StandIn.idleUntil(() -> !merchant(confirm).isEmpty() || confirm.findViewById(R.id.oobView).getVisibility() == View.GONE);
        return confirm;
    }

    private static String merchant(OOBConfirmActivity confirm) {
        return ((TextView) confirm.findViewById(R.id.oobMerchantNameTv)).getText().toString();
    }

    /** The registered customer opens the app: the main menu's pop-up offers the first pending transaction, which he approves. */
    @Test
    public void aRegisteredCustomerOpeningTheAppApprovesThePendingTransactionFromThePopUp() {
        BankServer server = FlowSteps.registeredTo(LoggedIn.USER);
        MainMenuActivity menu = SelfServiceSteps.mainMenu();
        View popUp = popUp(menu);
        assertTrue(((TextView) popUp.findViewById(R.id.oobContentTv)).getText().toString().contains("HARBOUR ONLINE SHOP"));
        Screens.click(popUp.findViewById(R.id.oobNextBtn));
        OOBConfirmActivity confirm = confirmScreen(SelfServiceSteps.started(menu, OOBAuthActivity.class));
        assertTrue(merchant(confirm).contains("HARBOUR ONLINE SHOP"));

        Screens.click(confirm.findViewById(R.id.oobConfirmBtn));
        StandIn.idleUntil(() -> confirm.findViewById(R.id.oobResultSectionView).getVisibility() == View.VISIBLE);
        assertEquals("ACCEPTED", transaction(server, 0).get("status").getAsString());
        assertEquals(confirm.getString(R.string.oob_confirm_accept_msg), ((TextView) confirm.findViewById(R.id.oobResultTv)).getText().toString());
    }

    /** A push for the second transaction, with the hub in front: the in-app pop-up, whose button opens that transaction. */
    @Test
    public void aPushWithTheHubInFrontShowsThePopUpOfItsTransaction() {
        MobileBankingActivity hub = LoggedIn.hub();
        StandIn.push("notificationType", "DEEP_LINK",
                "message", "A card transaction waits for your approval.",
                "action_val", "https://dl.lender.example/mc/61999953?txnId=TXN000002");

        View popUp = popUp(hub);
        assertTrue(((TextView) popUp.findViewById(R.id.oobContentTv)).getText().toString().contains("KOWLOON CAMERA HOUSE"));
        Screens.click(popUp.findViewById(R.id.oobNextBtn));
        assertTrue(merchant(loaded(SelfServiceSteps.started(hub, OOBConfirmActivity.class))).contains("KOWLOON CAMERA HOUSE"));
    }

    /** A registered customer taps a link: DeepLinkActivity keeps it and starts the app, which goes on to the main menu. */
    private static MainMenuActivity linkTapped(String url) {
        FlowSteps.registeredTo(LoggedIn.USER);
        return SelfServiceSteps.linkTapped(url);
    }

    /** The OOB link with a txnId, for a registered customer: the auth screen, then that transaction (not the first). */
    @Test
    public void theOobLinkOffersItsOwnTransaction() {
        MainMenuActivity menu = linkTapped("https://dl.lender.example/mc/61999953?txnId=TXN000002");
        assertTrue(merchant(confirmScreen(SelfServiceSteps.started(menu, OOBAuthActivity.class))).contains("KOWLOON CAMERA HOUSE"));
    }

    /** After log-in the drawer's header leads to the pending transactions; expired ones are no longer offered. */
    @Test
    public void theDrawerHeaderAfterLogInOffersNoExpiredTransaction() {
        MobileBankingActivity hub = LoggedIn.hub();
        for (JsonElement t : StandIn.server().data().bank().getAsJsonArray("oobTransactions")) {
            t.getAsJsonObject().addProperty("expiresAt", System.currentTimeMillis() - 1000);
            t.getAsJsonObject().addProperty("txnExpirationEndTime", "2026/01/01 00:00:00");
        }
        // opened as a swipe opens it (the hamburger's slide settles in draw passes, which Robolectric does not make)
        ((DrawerLayout) hub.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        Screens.click(SelfServiceSteps.row(Screens.byId(hub.getWindow().getDecorView(), R.id.rv_nav, RecyclerView.class), 0).findViewById(R.id.oobMenuView));
        OOBConfirmActivity confirm = loaded(SelfServiceSteps.started(hub, OOBConfirmActivity.class));
        assertEquals(View.GONE, confirm.findViewById(R.id.oobView).getVisibility());
    }

    /** The setting link after log-in: the method changed to OTP at the bank, which the next start gives back. */
    @Test
    public void theStepUpMethodChangedToOtpIsTheOneTheNextStartGives() {
        Intent login = SelfServiceSteps.started(linkTapped("https://dl.lender.example/mc/31016028"), LoginActivity.class);
        MobileBankingActivity hub = SelfServiceSteps.launch(LoggedIn.nextScreen(LoggedIn.logIn(login, LoggedIn.PASSWORD)));
        OOBSettingActivity setting = SelfServiceSteps.launch(SelfServiceSteps.started(hub, OOBSettingActivity.class));
        StandIn.idleUntil(() -> setting.findViewById(R.id.smsOptionView) != null);
        assertTrue(((android.widget.CompoundButton) setting.findViewById(R.id.oobOptionRb)).isChecked());
        Screens.click(setting.findViewById(R.id.smsOptionView));
        Screens.click(setting.findViewById(R.id.confirmBtn));
        StandIn.idleUntil(() -> setting.findViewById(R.id.smsOptionView) == null);
        assertEquals("OTP", StandIn.server().data().bank().getAsJsonObject("oobAuthTypes").get(LoggedIn.USER).getAsString());

        LoggedIn.started();
        assertEquals("OTP", GlobalResources.getInstance().getStepUpType());
    }
}
