/*
 * A RecyclerView holder base that shows a live countdown in a TextView supplied by the subclass,
 * updated once a second towards a stored end time. Subclasses register the view with setTimerView,
 * and setEndTime stores the target and calls startCountdown right away. startCountdown cancels any
 * running timer before making a new one, so one timer at most writes to the view. Each tick and
 * the finish callback fetch the view again through getTimerView, so a view swapped or cleared
 * later is respected on the next update.
 */
package com.valdenix.hcesdk.ui;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdenix.hcesdk.util.DateFormatUtils;

import java.util.Date;

public abstract class CountdownViewHolder extends RecyclerView.ViewHolder {
    private CountDownTimer timer;
    private TextView timerView;
    private Long endTimeMillis;

    protected final TextView getTimerView() {
        return timerView;
    }

    // Restarts the per-second countdown towards the stored end time.
    public final void startCountdown() {
        Object endTime = endTimeMillis;
        if (endTime != null) {
            long times = ((Long)endTime).longValue();
            this.cancelCountdown();
            // The duration is end time minus now. For example, an end 90 500 ms ahead shows 90,
            // then 89, and so on, because onTick truncates by integer division. An end time
            // already passed gives a non-positive duration, and CountDownTimer then calls
            // onFinish, which shows 0.
            timer = new CountDownTimer(times - (new Date()).getTime(), 1000L) {
                @Override
                public void onFinish() {
                    TextView finishView = getTimerView();
                    if (finishView != null) {
                        finishView.setText(DateFormatUtils.formatCountdownHtml(finishView.getContext(), 0));
                    }

                }

                @Override
                public void onTick(long millisUntilFinished) {
                    TextView tickView = getTimerView();
                    if (tickView != null) {
                        tickView.setText(DateFormatUtils.formatCountdownHtml(tickView.getContext(), (int)(millisUntilFinished / 1000)));
                    }

                }
            };
            timer.start();
        }
    }

    protected final void setTimerView(TextView tv) {
        this.timerView = tv;
    }

    public final void setEndTime(long timeMillis) {
        this.endTimeMillis = timeMillis;
        this.startCountdown();
    }

    public final void cancelCountdown() {
        if (timer != null) {
            timer.cancel();
        }

    }

    public CountdownViewHolder(View view) {
        super(view);
    }
}
