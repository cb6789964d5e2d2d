package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/** What a screen shows, for tests: visible texts, views by text, the fragment on top of a container. */
public final class Screens {
    private Screens() {}

    /** The texts of the shown TextViews (buttons included) under v, in layout order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    public static String text(Activity a) {
        return String.join(" | ", texts(a.getWindow().getDecorView()));
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** The shown view under root whose text is exactly text, or null. */
    public static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = withText(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Taps the shown text: the nearest view holding it (itself or a parent) that listens to clicks. */
    public static void tap(View root, String text) {
        View v = withText(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in " + texts(root));
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fragment in the container id (the flow screens of an activity). */
    public static Fragment top(FragmentActivity a, int containerId) {
        shadowOf(Looper.getMainLooper()).idle();
        return a.getSupportFragmentManager().findFragmentById(containerId);
    }

    /** Waits (idling the main looper) until the activity holds a resumed fragment of this class, and returns it. */
    public static <T extends Fragment> T awaitAny(FragmentActivity a, Class<T> type) {
        java.util.concurrent.atomic.AtomicReference<T> found = new java.util.concurrent.atomic.AtomicReference<>();
        StandIn.idleUntil(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.isResumed() && f.getView() != null) found.set(type.cast(f));
            }
            return found.get() != null;
        });
        return found.get();
    }

    /** Waits (idling the main looper) until the container shows a fragment of this class, and returns it. */
    public static <T extends Fragment> T await(FragmentActivity a, int containerId, Class<T> type) {
        StandIn.idleUntil(() -> type.isInstance(a.getSupportFragmentManager().findFragmentById(containerId)));
        return type.cast(a.getSupportFragmentManager().findFragmentById(containerId));
    }
}
