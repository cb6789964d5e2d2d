/*
 * Walks the app's start-up chain under Robolectric, one screen per pass and at most ten screens.
 * Each pass builds the current activity from the intent the previous one started. It then polls
 * the main looper for up to twenty seconds until that activity starts another, and records the
 * screen with show(). The terms screen gets an agree tap when it starts nothing, and any other
 * screen that starts nothing fails the run. show() gathers visible texts through the recursive
 * collect() and draws the window into a PNG.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltania.projectPCL.main.MainMenuActivity;
import com.caltania.projectPCL.main.MainTermsAndConditionsActivity;
import com.caltania.projectPCL.main.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import testsupport.StandIn;

/**
 * Starts the stand-in bank server, launches SplashActivity as a launcher tap does, then, like the system, starts
 * each activity the app starts in turn; for each screen prints its name and visible texts and writes a PNG of its
 * window under target/start/. Ends at the main menu.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class StartRun {

    @Test
    public void launch() throws Exception {
        // Setting the "start.log" system property sends Robolectric's log output to standard
        // output.
        if (System.getProperty("start.log") != null) org.robolectric.shadows.ShadowLog.stream = System.out;
        StandIn.server();
        // Only the first intent is built here, shaped as a launcher tap; each later intent is the
        // one the app itself started.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Class<?> cls = SplashActivity.class;
        for (int screen = 1; screen <= 10; screen++) {
            // Points the intent at the class to build inside the app's package.
            intent.setClassName("com.caltania.projectPCL", cls.getName());
            Activity activity = Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup().get();
            Activity current = activity;
            Intent next = null;
            // The twenty-second wait is wall-clock time, counted separately for each screen.
            long deadline = System.currentTimeMillis() + 20_000;
            // MainMenuActivity ends the walk, so it is not polled for a next screen.
            while (next == null && System.currentTimeMillis() < deadline && !(current instanceof MainMenuActivity)) {
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(current).getNextStartedActivity();
                // The sleep gives work running off the main looper time to post its results before
                // the next idle.
                Thread.sleep(50);
            }
            // A last idle so the screen is recorded in its settled state.
            shadowOf(Looper.getMainLooper()).idle();
            show(screen, activity);
            if (activity instanceof MainMenuActivity) return;
            if (next == null && activity instanceof MainTermsAndConditionsActivity) {
                // The terms screen waits for the user: tap "agree" as the user would.
                System.out.println("   (tap: agree)");
                activity.findViewById(com.caltania.projectPCL.R.id.button_main_tnc_agree).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                // The agree tap should make the terms screen start the next activity, which is
                // read right after idling.
                next = shadowOf(activity).getNextStartedActivity();
            }
            if (next == null) throw new AssertionError(cls.getSimpleName() + " started no other screen");
            intent = next;
            // The next class is loaded from the started intent's component name, for example
            // SplashActivity's successor.
            cls = Class.forName(next.getComponent().getClassName());
        }
    }

    private static void show(int screen, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== screen " + screen + ": " + activity.getClass().getName());
        for (String t : texts) System.out.println("   " + t);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            List<String> dialogTexts = new ArrayList<>();
            collect(dialog.getWindow().getDecorView(), dialogTexts);
            System.out.println("   dialog: " + dialogTexts);
        }
        // Bitmap.createBitmap rejects zero width or height, so a view not yet laid out is drawn
        // into a one-pixel bitmap.
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/start");
        dir.mkdirs();
        // Zero-padded numbering keeps the files in visiting order; screen 3 of SplashActivity
        // would be "03-SplashActivity.png".
        File png = new File(dir, String.format("%02d-%s.png", screen, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   (picture: " + png + ")");
    }

    private static void collect(View v, List<String> texts) {
        // isShown is false when the view or any ancestor is hidden, so the whole subtree is
        // skipped.
        if (!v.isShown()) return;
        // Empty texts are left out, so the printed list holds only what a user could read.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) texts.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
    }
}
