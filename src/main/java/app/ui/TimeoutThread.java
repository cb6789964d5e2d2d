package app.ui;

public class TimeoutThread extends Thread {

    /**
     * This is static, so all instances share one timestamp. Calling updateLastActivity on any
     * instance resets every monitor.
     */
    private static volatile long lastActivityTime;

    private long timeoutMillis;
    private TimeoutThread.TimeoutListener listener;
    private volatile boolean finished = false;

    public TimeoutThread(long timeoutMillis, TimeoutListener listener) {
        this.timeoutMillis = timeoutMillis;
        this.listener = listener;
    }

    public synchronized void stopMonitor() {
        this.finished = true;
    }

    public synchronized void updateLastActivity() {
        lastActivityTime = System.currentTimeMillis();
    }

    @Override
    public void run() {
        updateLastActivity();
        do {
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // Elapsed time is measured after the 5 s sleep, so a timeout may be noticed up to
            // about 5 s after it passes.
            long l = System.currentTimeMillis() - lastActivityTime;
            // if we timeout, stop running and perform timeout listener action
            if (!this.finished && l > timeoutMillis) {
                // A timeout ends the loop, so onTimeout fires at most once per thread.
                stopMonitor();
                if (listener != null) {
                    listener.onTimeout();
                }
            }

            // finished set elsewhere. exit loop
        } while (!this.finished);
    }

    public interface TimeoutListener {

        void onTimeout();
    }
}
