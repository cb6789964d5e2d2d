package testsupport;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tsongkha.spinnerdatepicker.DatePickerDialog;

import org.robolectric.shadows.ShadowDialog;

/** Steps through the fragment screens of a flow activity (the hcesdk PclBaseActivity tags each fragment with its class name). */
public final class FlowSteps {
    private FlowSteps() {}

    /**
     * This device as a finished registration of the user leaves it (user id stored, device known to the bank), without
     * running the start screens: a splash here would bind the app's CMS singletons to this test's context (see report).
     */
    public static stub.server.BankServer registeredTo(String userId) {
        stub.server.BankServer server = StandIn.server();
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        com.valdenix.hcesdk.analytics.SharedPrefsHelper.putString(context, "PREF_0004", userId);
        String deviceId = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        stub.server.LoginHandler.bindDevice(server, deviceId == null ? "" : deviceId, userId);
        return server;
    }

    /** Waits (idling the main looper) until a fragment of this class is the one the activity shows, and returns it. */
    public static <T extends Fragment> T shown(FragmentActivity activity, Class<T> cls) {
        StandIn.idleUntil(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(cls.getCanonicalName());
            return f != null && f.isResumed() && f.getView() != null;
        });
        return cls.cast(activity.getSupportFragmentManager().findFragmentByTag(cls.getCanonicalName()));
    }

    /** The new-password screens: the password typed, then typed again to confirm. */
    public static void newPassword(FragmentActivity activity, String password) {
        Fragment set = shown(activity, com.valdenix.hcesdk.password.SetPasswordFragment.class);
        type(set, com.caltania.projectPCL.R.id.editText_set_password_password, password);
        tap(set, com.caltania.projectPCL.R.id.button_set_password_ok);
        Fragment confirm = shown(activity, com.valdenix.hcesdk.password.PasswordConfirmFragment.class);
        type(confirm, com.caltania.projectPCL.R.id.editText_confirm_password_password, password);
        tap(confirm, com.caltania.projectPCL.R.id.button_confirm_password_ok);
    }

    /** Types text into the field with this id (a PclInput's inner field or an EditText). */
    public static void type(Fragment screen, int id, String text) {
        Screens.type(screen.requireView().findViewById(id), text);
    }

    public static void tap(Fragment screen, int id) {
        Screens.click(screen.requireView().findViewById(id));
    }

    /** Picks a date in the date dialog the screen has just opened (month 1-12) and taps OK. */
    public static void pickDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.getDatePicker().init(year, month - 1, day);
        Screens.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Taps the positive button of the latest alert dialog. */
    public static void confirm() {
        Screens.confirmDialog();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
