package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.login.fragments.LoginActivity;
import com.caltania.projectPCL.login.registration.RegistrationActivity;
import com.caltania.projectPCL.main.MainMenuActivity;
import com.caltania.projectPCL.main.SplashActivity;

import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.Robolectric;

import stub.server.BankServer;

/** Logs the stand-in's user demo01 in through the app's own login screen, for tests of the logged-in jobs. */
public final class LoggedIn {
    public static final String USER = "demo01", PASSWORD = "Abcd1234";

    private LoggedIn() {}

    /** Runs the launcher (SplashActivity) until it opens its next screen: app/startup and the CMS feeds are loaded. */
    public static BankServer started() {
        BankServer server = StandIn.server();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens an earlier step started are not the launcher's
        }
        nextScreen(Screens.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)));
        return server;
    }

    /** The log-in screen (its intent) as the main menu's login button opens it on this device registered to demo01. */
    public static Intent loginScreen() {
        FlowSteps.registeredTo(USER);
        MainMenuActivity menu = SelfServiceSteps.mainMenu();
        Screens.click(menu.findViewById(R.id.button_main_menu_login));
        return SelfServiceSteps.started(menu, LoginActivity.class);
    }

    /** The log-in screen's forgotten-password link: the registration screen it opens (its intent). */
    public static Intent forgottenPassword() {
        LoginActivity login = SelfServiceSteps.launch(loginScreen());
        Screens.click(login.findViewById(R.id.button_login_forgetPassword));
        return SelfServiceSteps.started(login, RegistrationActivity.class);
    }

    /** Logs in with the password on the log-in screen the main menu's login button opens. */
    public static LoginActivity logIn(String password) {
        return logIn(loginScreen(), password);
    }

    /** Types the password on the LoginActivity the app started with this intent and taps log in. */
    public static LoginActivity logIn(Intent intent, String password) {
        LoginActivity login = SelfServiceSteps.launch(intent);
        logIn(login, password);
        return login;
    }

    /** Types the password on the shown log-in screen and taps log in. */
    public static void logIn(LoginActivity login, String password) {
        Screens.type(login.findViewById(R.id.editText_login_password), password);
        Screens.click(login.findViewById(R.id.button_login_ok));
    }

    /** The screen the activity starts next (waiting for the network), or fails after 20 s. */
    public static Intent nextScreen(android.app.Activity activity) {
        AtomicReference<Intent> next = new AtomicReference<>();
        StandIn.idleUntil(() -> next.updateAndGet(i -> i != null ? i : shadowOf(activity).getNextStartedActivity()) != null);
        return next.get();
    }

    /** Registers, logs in and returns the MobileBankingActivity the login opens, once its cards are loaded. */
    public static MobileBankingActivity hub() {
        return hub(nextScreen(logIn(PASSWORD)));
    }

    /** The MobileBankingActivity a log-in opens (its intent), once the user's cards are loaded. */
    public static MobileBankingActivity hub(Intent next) {
        MobileBankingActivity hub = Robolectric.buildActivity(MobileBankingActivity.class, next).setup().get();
        StandIn.idleUntil(() -> AccountSummary.getInstance(hub).getPersonalCreditCards() != null
                && !AccountSummary.getInstance(hub).getPersonalCreditCards().getCreditCards().isEmpty());
        return hub;
    }

    /** A lucky-draw token for the user at the bank, as a won chance leaves one; returns the user's live token list. */
    public static com.google.gson.JsonArray giveDrawToken(String luckyDrawId, String token, String rewardProgram) {
        com.google.gson.JsonObject entry = new com.google.gson.JsonObject();
        entry.addProperty("luckyDrawId", luckyDrawId);
        entry.addProperty("luckyDrawToken", token);
        entry.addProperty("rewardProgram", rewardProgram);
        com.google.gson.JsonArray tokens = stub.server.LuckyDrawHandler.tokens(StandIn.server(), USER);
        tokens.add(entry);
        return tokens;
    }
}
