package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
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

import org.robolectric.Robolectric;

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

    /** Launcher tap: splash (startup, CMS), the terms screen when shown, then the main menu. */
    public static MainMenuActivity mainMenu() {
        StandIn.server();
        return mainMenu(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /** The splash started with this intent, the terms screen when shown, then the main menu. */
    public static MainMenuActivity mainMenu(Intent splash) {
        Intent next = LoggedIn.nextScreen(Screens.launch(SplashActivity.class, splash));
        if (next.getComponent().getClassName().equals(MainTermsAndConditionsActivity.class.getName())) {
            Activity terms = launch(next);
            terms.findViewById(R.id.button_main_tnc_agree).performClick();
            next = LoggedIn.nextScreen(terms);
        }
        return launch(next);
    }

    /** Taps the drawer entry whose view carries this tag (the drawer adapters tag each row with its item). */
    public static void tapDrawer(Activity activity, Object item) {
        RecyclerView nav = Screens.byId(activity.getWindow().getDecorView(), R.id.rv_nav, RecyclerView.class);
        RecyclerView.Adapter adapter = nav.getAdapter();
        ViewGroup parent = new FrameLayout(activity);
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder h = adapter.createViewHolder(nav, adapter.getItemViewType(i));
            adapter.bindViewHolder(h, i);
            View row = h.itemView.findViewWithTag(item);
            if (row != null) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no drawer entry " + item);
    }

    /** Lays a RecyclerView out so that its rows exist, and returns the row at position. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        if (h == null) throw new AssertionError("no row " + position);
        return h.itemView;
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
}
