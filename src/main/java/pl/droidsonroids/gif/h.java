/*
 * Step run for a GifDrawable: it asks s.q(f) for a delay, records a deadline in c_3, schedules
 * itself again on a and posts messages to y.
 */
package pl.droidsonroids.gif;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

class h extends i {
    h(GifDrawable gifDrawable) {
        super(gifDrawable);
    }

    @Override
    public void a() {
        GifDrawable gifDrawable = super.a;
        // A non-negative value is used as milliseconds: at uptime 10000 with 100 returned, c_3
        // becomes 10100 and the next run is scheduled 100 ms later.
        long frameDelay = gifDrawable.s.q(gifDrawable.f);
        if (frameDelay >= 0) {
            super.a.c_3 = SystemClock.uptimeMillis() + frameDelay;
            if (super.a.isVisible()) {
                GifDrawable visibleDrawable = super.a;
                if (visibleDrawable.b && !visibleDrawable.x) {
                    visibleDrawable.a.remove(this);
                    GifDrawable scheduledDrawable = super.a;
                    scheduledDrawable.B = scheduledDrawable.a.schedule(this, frameDelay, TimeUnit.MILLISECONDS);
                }
            }
            // When t is not empty and c() equals s.i() - 1, message d() is sent timed for c_3, the
            // deadline just computed.
            if (!super.a.t.isEmpty() && super.a.c() == super.a.s.i() - 1) {
                GifDrawable listenedDrawable = super.a;
                listenedDrawable.y.sendEmptyMessageAtTime(listenedDrawable.d(), super.a.c_3);
            }
        } else {
            GifDrawable stoppedDrawable = super.a;
            // A negative value ends scheduling: c_3 becomes Long.MIN_VALUE and b is cleared, so
            // the check above fails on later runs.
            stoppedDrawable.c_3 = Long.MIN_VALUE;
            stoppedDrawable.b = false;
        }
        // -1 is posted with time 0 so it runs at once, and hasMessages keeps it from being queued
        // twice.
        if (super.a.isVisible() && !super.a.y.hasMessages(-1)) {
            super.a.y.sendEmptyMessageAtTime(-1, 0L);
        }
    }
}
