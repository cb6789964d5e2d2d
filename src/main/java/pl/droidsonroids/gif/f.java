/*
 * Handler on the main looper that passes messages to a GifDrawable held only through a
 * WeakReference, so queued messages do not keep it alive; once it is collected, messages are
 * dropped.
 */
package pl.droidsonroids.gif;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;


import java.lang.ref.WeakReference;
import java.util.Iterator;

class f extends Handler {
    private final WeakReference a;

    f(GifDrawable gifDrawable) {
        super(Looper.getMainLooper());
        this.a = new WeakReference(gifDrawable);
    }

    @Override
    public void handleMessage(Message message) {
        GifDrawable gifDrawable = (GifDrawable) this.a.get();
        if (gifDrawable != null) {
            // Example: what 3 calls onAnimationCompleted(3) on every listener in mListeners and
            // skips the redraw.
            int what = message.what;
            // -1 requests a redraw, any other value is passed on to the listeners
            if (what != -1) {
                Iterator it = gifDrawable.mListeners.iterator();
                while (it.hasNext()) {
                    ((AnimationListener) it.next()).onAnimationCompleted(message.what);
                }
                return;
            }
            gifDrawable.invalidateSelf();
        }
    }
}
