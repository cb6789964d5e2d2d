/*
 * Counts down to a reward's expiry in one-second steps and writes the remaining whole seconds into
 * the fragment's timer text view. It reaches the view through LuckyDrawRewardFragment's static
 * binding accessors and checks the nullable binding first, so ticks that arrive after the view is
 * torn down write nothing.
 */
package com.caltania.projectPCL.luckydraw;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.valdenix.hcesdk.binding.LuckyDrawRewardDetailBinding;
import com.valdenix.hcesdk.internal.MillisHolder;
import com.valdenix.hcesdk.util.DateFormatUtils;

public final class ExpiryCountDownTimer extends CountDownTimer {
    final LuckyDrawRewardFragment fragment;

    /**
     * The countdown length is copied from the holder's millis when the timer is built, so later
     * changes to the holder do not affect a running timer.
     */
    ExpiryCountDownTimer(MillisHolder millisHolder, LuckyDrawRewardFragment luckyDrawRewardFragment) {
        super(millisHolder.millis, 1000L);
        this.fragment = luckyDrawRewardFragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        View view;
        LuckyDrawRewardDetailBinding binding = LuckyDrawRewardFragment.peekBinding(this.fragment);
        TextView textView = binding != null ? binding.tvTimer : null;
        if (textView != null) {
            LuckyDrawRewardDetailBinding binding2 = LuckyDrawRewardFragment.peekBinding(this.fragment);
            Context context = (binding2 == null || (view = binding2.tvTimer) == null) ? null : view.getContext();
            if (context != null) {
                // Remaining milliseconds are truncated to whole seconds, so 90,500 ms shows as 90.
                // getBinding asserts the binding is non-null, which the two checks above have
                // already confirmed.
                LuckyDrawRewardFragment.getBinding(this.fragment).tvTimer.setText(DateFormatUtils.formatCountdownHtml(LuckyDrawRewardFragment.getBinding(this.fragment).tvTimer.getContext(), Integer.valueOf((int) (millisUntilFinished / 1000))));
            }
        }
    }

    /**
     * Nothing happens at zero, so the text keeps the value from the last tick.
     */
    @Override
    public void onFinish() {
    }
}
