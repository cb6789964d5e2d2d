package com.valdenix.hcesdk.ui;

public class IdleTimer extends Thread
{
    private long timeoutMillis;
    private TimeoutListener listener;
    /**
     * Static, so all instances share one last-activity time, and updateLastActivity() on any
     * instance resets it for all.
     */
    private static volatile long lastActivityTime;

    private volatile boolean cancelled = false;

    public synchronized void cancel() {
        cancelled = true;
    }

    public synchronized void updateLastActivity() {
        lastActivityTime = System.currentTimeMillis();
    }

    // Polls every 5 seconds and fires the listener once the idle time exceeds the timeout.
    @Override
    public void run() {
        updateLastActivity();
        do {
            // delta is read after the 5 s sleep, so the listener fires on a later wake-up, up to
            // about 5 s after the timeout passes.
            try {
                Thread.sleep(5000L);
            } catch (InterruptedException ex) {
                // The interrupt flag is restored; the loop ends only through cancel().
                Thread.currentThread().interrupt();
            }
            final long delta = System.currentTimeMillis() - lastActivityTime;
            if (!cancelled && delta > timeoutMillis) {
                // Cancelling before the callback limits the listener to one call per run.
                cancel();
                if (listener != null) {
                    listener.onTimeout();
                }
            }

        } while(!cancelled);
    }

    public IdleTimer(long timeoutMillis, TimeoutListener listener) {
        this.timeoutMillis = timeoutMillis;
        this.listener = listener;
    }

    public interface TimeoutListener {
        void onTimeout();
    }
}
