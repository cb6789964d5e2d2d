package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** What a screen shows, for tests: visible texts, views by text, the fragment on top of a container. */
public final class Screens {
    private Screens() {}

    /** The texts of the shown TextViews (buttons included) under v that have room on the screen, in layout order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    public static String text(Activity a) {
        return String.join(" | ", texts(a.getWindow().getDecorView()));
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE || !sized(v)) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (within(g, g.getChildAt(i))) collect(g.getChildAt(i), out);
        }
    }

    /** A view the user can see has a size. */
    private static boolean sized(View v) {
        return v.getWidth() > 0 && v.getHeight() > 0;
    }

    /** The child lies inside its parent (a pager's page: the one swiped to), or the parent scrolls it in (a scroll view, a list). */
    private static boolean within(ViewGroup parent, View child) {
        if (parent instanceof android.widget.ScrollView || parent instanceof android.widget.HorizontalScrollView
                || parent instanceof androidx.core.widget.NestedScrollView || parent instanceof android.widget.AdapterView
                || parent instanceof androidx.recyclerview.widget.RecyclerView) return true;
        if (parent instanceof androidx.viewpager.widget.ViewPager) { // the current page (it slides in on frames Robolectric does not draw)
            try {
                java.lang.reflect.Field position = androidx.viewpager.widget.ViewPager.LayoutParams.class.getDeclaredField("position");
                position.setAccessible(true);
                return position.getInt(child.getLayoutParams()) == ((androidx.viewpager.widget.ViewPager) parent).getCurrentItem();
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        return child.getRight() > parent.getScrollX() && child.getLeft() < parent.getScrollX() + parent.getWidth()
                && child.getBottom() > parent.getScrollY() && child.getTop() < parent.getScrollY() + parent.getHeight();
    }

    /** True when v and each of its parents have a size and it lies in each parent that does not scroll it in. */
    public static boolean hasRoom(View v) {
        for (View c = v; c.getParent() instanceof ViewGroup; c = (View) c.getParent()) {
            if (!sized(c) || !within((ViewGroup) c.getParent(), c)) return false;
        }
        return sized(v);
    }

    /** The user brings v into view (its scrolling parents scroll it in) and fails where it has no room on the screen. */
    public static void onScreen(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        if (!hasRoom(v)) throw new AssertionError(v + " has no room on the screen (" + v.getWidth() + "x" + v.getHeight() + ")");
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the shown text: the nearest view holding it (itself or a parent) that listens to clicks. */
    public static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in " + texts(root));
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        click(v);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view as the user can: only while it is shown and enabled, with a size on the screen once scrolled to. */
    public static void click(View v) {
        if (v == null || !v.isShown() || !v.isEnabled()) throw new AssertionError((v == null ? "no view" : v) + " is not shown and enabled");
        onScreen(v);
        try {
            StandIn.idleUntil(() -> showsSomething(v)); // a picture the bank sends shows once it has loaded
        } catch (AssertionError e) {
            throw new AssertionError(v + " shows nothing: no word and no picture");
        }
        v.performClick();
    }

    /** True when v, or a shown view in it with room, holds a word (a text or hint) or a picture; a background alone is neither. */
    public static boolean showsSomething(View v) {
        if (v.getVisibility() != View.VISIBLE || !sized(v)) return false;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (t.getText().length() > 0 || (t.getHint() != null && t.getHint().length() > 0)) return true;
            for (android.graphics.drawable.Drawable d : t.getCompoundDrawables()) if (d != null) return true;
        }
        if (v instanceof android.widget.CompoundButton && ((android.widget.CompoundButton) v).getButtonDrawable() != null) return true;
        if (v instanceof android.widget.Switch && ((android.widget.Switch) v).getThumbDrawable() != null) return true;
        if (v instanceof androidx.appcompat.widget.SwitchCompat && ((androidx.appcompat.widget.SwitchCompat) v).getThumbDrawable() != null) return true;
        if (v instanceof android.widget.ImageView && ((android.widget.ImageView) v).getDrawable() != null) return true;
        if (v instanceof android.widget.ProgressBar) return true;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (within(g, g.getChildAt(i)) && showsSomething(g.getChildAt(i))) return true;
        }
        return false;
    }

    /** The user types into a field that has room on the screen (scrolled in): an EditText, or a PclInput's own EditText. */
    public static void type(View field, String text) {
        android.widget.EditText edit = field instanceof com.caltania.projectPCL.common.views.component.PclInput
                ? ((com.caltania.projectPCL.common.views.component.PclInput) field).getEditText() : (android.widget.EditText) field;
        onScreen(edit);
        edit.setText(text);
    }

    /**
     * The display: draws the activity's window on a frame every 16 ms of the main looper's clock until done, for what
     * moves on drawn frames (a pager sliding to a tapped tab's page); Robolectric draws none by itself.
     */
    public static void framesUntil(Activity a, java.util.function.BooleanSupplier done) {
        View screen = a.getWindow().getDecorView();
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), android.graphics.Bitmap.Config.ARGB_8888));
        StandIn.runClockUntil(java.time.Duration.ofMillis(16), () -> {
            screen.draw(frame);
            return done.getAsBoolean();
        });
    }

    /** The user presses the back key on the activity's window. */
    public static void pressBack(Activity a) {
        a.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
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

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        intent.setClassName("com.caltania.projectPCL", cls.getName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits until the activity starts another screen and returns its intent. */
    public static Intent next(Activity activity) {
        return LoggedIn.nextScreen(activity);
    }

    /** True when the app's language (com.valdenix.hcesdk.analytics.LocaleUtils) is English, for localized server texts. */
    public static boolean english(android.content.Context c) {
        return "en".equalsIgnoreCase(com.valdenix.hcesdk.analytics.LocaleUtils.getLanguage(c));
    }

    /** True once a shown TextView under the activity's window has exactly this text. */
    public static boolean shows(Activity a, String text) {
        return texts(a.getWindow().getDecorView()).contains(text);
    }

    /** Waits until the activity shows text; the failure names what it shows instead. */
    public static void waitFor(Activity a, String text) {
        try {
            StandIn.idleUntil(() -> shows(a, text));
        } catch (AssertionError e) {
            throw new AssertionError("\"" + text + "\" not shown; on screen: " + texts(a.getWindow().getDecorView()));
        }
    }

    /** Taps the positive button of the dialog shown last. */
    public static void confirmDialog() {
        StandIn.idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (d instanceof androidx.appcompat.app.AlertDialog) click(((androidx.appcompat.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        else click(((android.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
    }

    /** The first view under root with this id and type (a layout may reuse an id for another kind of view). */
    public static <V extends View> V byId(View root, int id, Class<V> type) {
        if (root.getId() == id && type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V v = byId(((ViewGroup) root).getChildAt(i), id, type);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The shown view with room on the screen whose text is exactly text, or null. */
    public static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE || !sized(root)) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (!within((ViewGroup) root, ((ViewGroup) root).getChildAt(i))) continue;
                TextView t = find(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Taps the view showing text, or its nearest clickable ancestor (a list row). */
    public static void tap(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("not on screen: " + text + " in " + texts(a.getWindow().getDecorView()));
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        click(v);
    }
}
