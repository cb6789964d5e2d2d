package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.eform.EformActivity;
import com.caltania.projectPCL.main.DeepLinkActivity;
import com.caltania.projectPCL.main.MainMenuActivity;
import com.caltania.projectPCL.main.MainTermsAndConditionsActivity;
import com.caltania.projectPCL.main.SplashActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import app.menu.NavMenuItem;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Steps the self-service tests (lost card, notices, settings, about, contact, chat) share: screens started, drawer taps. */
public final class SelfServiceSteps {
    private SelfServiceSteps() {}

    /** Builds and shows the activity an intent names, as the system would start it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the activity starts a screen of this class (other screens it starts meanwhile are passed over) and returns its intent. */
    public static Intent started(Activity activity, Class<? extends Activity> screen) {
        AtomicReference<Intent> found = new AtomicReference<>();
        StandIn.idleUntil(() -> {
            for (Intent i; found.get() == null && (i = shadowOf(activity).getNextStartedActivity()) != null; )
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) found.set(i);
            return found.get() != null;
        });
        return found.get();
    }

    /** As the system does when the screen the activity started with this intent has finished: its result back to the activity. */
    public static void resultBack(Activity activity, Intent started, Activity finished) {
        if (!finished.isFinishing()) throw new AssertionError(finished + " has not finished");
        shadowOf(activity).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Launcher tap: splash (startup, CMS), the terms screen when shown, then the main menu. */
    public static MainMenuActivity mainMenu() {
        StandIn.server();
        return mainMenu(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /** The splash started with this intent, the terms screen when shown, then the main menu. */
    public static MainMenuActivity mainMenu(Intent splash) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens an earlier step started are not the splash's
        }
        Intent next = LoggedIn.nextScreen(Screens.launch(SplashActivity.class, splash));
        if (next.getComponent().getClassName().equals(MainTermsAndConditionsActivity.class.getName())) {
            Activity terms = launch(next);
            Screens.click(terms.findViewById(R.id.button_main_tnc_agree));
            next = LoggedIn.nextScreen(terms);
        }
        return launch(next);
    }

    /** A link tapped outside the app: DeepLinkActivity keeps it and starts the app, which goes on to the main menu. */
    public static MainMenuActivity linkTapped(String url) {
        StandIn.server();
        return mainMenu(LoggedIn.nextScreen(Screens.launch(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(url)))));
    }

    /** Opens the drawer (as a swipe opens it) and taps its entry whose view carries this tag (the drawer adapters tag each row with its item). */
    public static void tapDrawer(Activity activity, Object item) {
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        RecyclerView nav = Screens.byId(activity.getWindow().getDecorView(), R.id.rv_nav, RecyclerView.class);
        row(nav, 0);
        View entry = nav.findViewWithTag(item);
        if (entry == null) throw new AssertionError("no drawer entry " + item);
        Screens.click(entry);
    }

    /** Drawer -> account amendment: the e-form list, whose entry with this title is tapped; returns the list's screen. */
    public static Activity eform(Activity hub, String title) {
        tapDrawer(hub, NavMenuItem.ACCOUNT_AMENDMENT);
        Activity forms = launch(started(hub, EformActivity.class));
        row(forms.findViewById(R.id.formRecyclerView), 0);
        Screens.tap(forms, title);
        return forms;
    }

    /** Scrolls the RecyclerView to position, as the user's swipe does, and returns the row there once laid out with room on the screen. */
    public static View row(RecyclerView list, int position) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        list.scrollToPosition(position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        if (h == null || !Screens.hasRoom(h.itemView)) throw new AssertionError("no row " + position + " with room (list " + list.getWidth() + "x" + list.getHeight() + ")");
        return h.itemView;
    }

    /** Scrolls an expandable list to the row of group (child -1: the group's own row), as the user's swipe does, and returns it. */
    public static View row(ExpandableListView list, int group, int child) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        int flat = list.getFlatListPosition(child < 0 ? ExpandableListView.getPackedPositionForGroup(group) : ExpandableListView.getPackedPositionForChild(group, child));
        list.setSelection(flat);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View row = list.getChildAt(flat - list.getFirstVisiblePosition());
        if (flat < 0 || row == null) throw new AssertionError("no row " + group + "/" + child);
        return row;
    }

    /** Taps a group's row of an expandable list (shown, enabled, with room on the screen), as the list does for a tap on it. */
    public static void tapGroup(ExpandableListView list, int group) {
        View row = row(list, group, -1);
        if (!row.isShown() || !row.isEnabled()) throw new AssertionError("group " + group + " not shown and enabled");
        Screens.onScreen(row);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        list.performItemClick(row, flat, list.getItemIdAtPosition(flat));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** What a web view gets for this URL of the stand-in: a GET, or a form POST when form is not null. "status body". */
    public static String fetch(String url, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            if (form != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream o = c.getOutputStream()) { o.write(form.getBytes(StandardCharsets.UTF_8)); }
            }
            int status = c.getResponseCode();
            try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
                return status + " " + (in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The tutorial dialog (type) a screen opens by itself: its pager holds the CMS tutorial's pages and shows the first
     * one's picture with room; its close button closes it.
     */
    public static void tutorialShowsItsPagesAndCloses(androidx.fragment.app.FragmentActivity screen, Class<? extends androidx.fragment.app.Fragment> type, int pages) {
        androidx.fragment.app.Fragment tutorial = Screens.awaitAny(screen, type);
        androidx.viewpager.widget.ViewPager pager = tutorial.requireView().findViewById(R.id.vp_tutorial);
        StandIn.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == pages && tutorialPage(tutorial) != null
                && tutorialPage(tutorial).getDrawable() != null);
        org.junit.Assert.assertEquals(0, pager.getCurrentItem());
        org.junit.Assert.assertTrue(Screens.hasRoom(tutorialPage(tutorial)));
        Screens.click(tutorial.requireView().findViewById(R.id.btn_close));
        StandIn.idleUntil(() -> !tutorial.isAdded());
    }

    /** The picture of the tutorial's shown page (its resumed page fragment). */
    private static android.widget.ImageView tutorialPage(androidx.fragment.app.Fragment tutorial) {
        for (androidx.fragment.app.Fragment f : tutorial.getChildFragmentManager().getFragments()) {
            if (f.isResumed() && f.getView() != null) return f.getView().findViewById(R.id.iv_slider_item);
        }
        return null;
    }
}
