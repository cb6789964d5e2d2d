/*
 * Shows a live countdown to a target time in a RecyclerView row. Setting the target restarts a
 * one-second CountDownTimer whose callbacks write the formatted remaining seconds into the
 * countdown view.
 */
package app.ui;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;

import app.util.DateUtils;

import kotlin.jvm.internal.Intrinsics;

public class CountdownViewHolder extends RecyclerView.ViewHolder {
    /**
     * Holds the running timer; it is cancelled but not cleared, so it is replaced on each restart.
     */
    private CountDownTimer timer;

    private Long targetTime;

    private TextView countdownView;

    public CountdownViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
    }

    public final void startCountdown() {
        if (this.targetTime != null) {
            long target = (new Long(this.targetTime)).longValue();
            // Cancels any earlier timer so that two timers never write into the same view.
            this.cancelCountdown();

            Date date = new Date();
            long current = date.getTime();
            // diff is zero or negative when the target has already passed.
            long diff = target - current;
            this.timer = (new CountDownTimer(diff, (long)1000) {
                public void onTick(long timeMillisUntilFinished) {

                    TextView countdownView = CountdownViewHolder.this.getCountdownView();
                    if (countdownView != null) {
                        // Integer division truncates the seconds; for example, 4999 ms left shows
                        // as 4.
                        countdownView.setText(DateUtils.formatCountdown(countdownView.getContext(), Integer.valueOf((int) (timeMillisUntilFinished / (long)1000))));
                    }

                }

                // Shows zero at the end, because the last tick can still hold a non-zero value.
                public void onFinish() {
                    TextView countdownView = CountdownViewHolder.this.getCountdownView();
                    if (countdownView != null) {
                        countdownView.setText(DateUtils.formatCountdown(countdownView.getContext(), Integer.valueOf(0)));
                    }
                }
            }).start();
        }
    }

    /**
     * Each call restarts the countdown from the current clock time.
     */
    public final void setTargetTime(long time) {
        this.targetTime = time;
        this.startCountdown();
    }

    public final void cancelCountdown() {
        if (this.timer != null) {
            CountDownTimer countDownTimer = this.timer;
            countDownTimer.cancel();
        }
    }

    protected final TextView getCountdownView() {
        return this.countdownView;
    }

    protected final void setCountdownView(TextView countdownView) {
        this.countdownView = countdownView;
    }
}
