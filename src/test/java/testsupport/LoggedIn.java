package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.login.fragments.LoginActivity;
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

    /** This device as a finished registration of demo01 leaves it (the user id stored, the device known to the bank), then started. */
    public static BankServer registered() {
        FlowSteps.registeredTo(USER);
        return started();
    }

    /** Types the password on LoginActivity (started with intent, or as the main menu starts it) and taps log in. */
    public static LoginActivity logIn(Intent intent, String password) {
        intent.setClassName("com.caltania.projectPCL", LoginActivity.class.getName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.editText_login_password)).setText(password);
        login.findViewById(R.id.button_login_ok).performClick();
        return login;
    }

    /** The screen the activity starts next (waiting for the network), or fails after 20 s. */
    public static Intent nextScreen(android.app.Activity activity) {
        AtomicReference<Intent> next = new AtomicReference<>();
        StandIn.idleUntil(() -> next.updateAndGet(i -> i != null ? i : shadowOf(activity).getNextStartedActivity()) != null);
        return next.get();
    }

    /** Registers, logs in and returns the MobileBankingActivity the login opens, once its cards are loaded. */
    public static MobileBankingActivity hub() {
        registered();
        return hub(nextScreen(logIn(new Intent(), PASSWORD)));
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
