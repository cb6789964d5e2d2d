/*
 * Shows the detail of one lucky-draw reward and lets the user share a picture of it. onCreate
 * inflates the layout, sets the detail title text, and passes the reward program name and the
 * MyReward extra to LuckyDrawRewardFragment. Each onResume reports a screen view to the analytics
 * tracker and logs a Facebook app event. A share tap renders the window to a PNG in the cache and
 * offers it through a FileProvider URI.
 */
package com.caltania.projectPCL.luckydraw;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.myrewards.models.reward.MyReward;
import com.caltania.projectPCL.main.MainApplication;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import androidx.core.view.ViewKt;
import com.valdenix.hcesdk.base.PclBaseActivity;
import com.valdenix.hcesdk.binding.BaseFlowBinding;
import androidx.core.content.FileProvider;
import com.valdenix.hcesdk.events2.ScreenView;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.facebook.appevents.AppEventsLogger;
import com.valdenix.hcesdk.listener.ShareClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class LuckyDrawRewardDetailActivity extends PclBaseActivity implements ShareClickListener {
    public static final Companion Companion = new Companion(null);
    private BaseFlowBinding binding;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        BaseFlowBinding inflate = BaseFlowBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflate = null;
        }
        LinearLayout root = inflate.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        setContentView(root);
        // The title string is passed before the intent is read, so it is shown even when getIntent
        // returns null and no fragment is added.
        showErrorMessage(getString(R.string.spot_n_win_lucky_draw_detail_title));
        Intent intent = getIntent();
        if (intent != null) {
            String stringExtra = intent.getStringExtra("INTENT_EXTRA_REWARD_PROGRAM");
            // A missing program extra becomes an empty string, so the fragment factory never gets
            // null for it.
            if (stringExtra == null) {
                stringExtra = "";
            }
            showErrorMessage(getString(R.string.spot_n_win_lucky_draw_detail_title));
            String str = stringExtra;
            try {
                showFragment(LuckyDrawRewardFragment.factory.newInstance(str, (MyReward) intent.getParcelableExtra("INTENT_EXTRA_REWARD")));
            } catch (Exception e) {
                showFragment(LuckyDrawRewardFragment.factory.newInstance(str, (MyReward) null));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Tracker tracker = MainApplication.getInstance().getTracker();
        tracker.setScreenName(ScreenView.VIEW_SHAKE_REWARD_RESULT.getTitle());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        AppEventsLogger.newLogger(this).logEvent("fb_mobile_spent_credits", 1.0);
    }

    @Override
    public void onShareClick() {
        // Any failure while sharing, IOException included, is logged, and the tap then does
        // nothing visible.
        try {
            shareRewardImage();
        } catch (Exception e) {
            Log.e("LuckyDrawRewardDetail", "Sharing the reward screenshot failed", e);
        }
    }

    private final void shareRewardImage() throws IOException {
        File file = new File(getCacheDir(), "shake");
        if (!file.exists()) {
            file.mkdir();
        }
        // The file name is fixed, so each share overwrites the previous image.
        File imageFile = new File(file, "shake_to_win.png");
        FileOutputStream fileOutputStream = new FileOutputStream(imageFile.getAbsolutePath());
        View decorView = getWindow().getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "getDecorView(...)");
        // The decor view covers the whole window, so the image matches what is on screen. PNG is
        // lossless, so the quality value of 100 has no effect.
        ViewKt.drawToBitmap(decorView, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
        fileOutputStream.flush();
        // The stream is flushed and closed before the URI is handed out, so the receiving app
        // reads a complete file.
        fileOutputStream.close();
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("image/png");
        // getUriForFile throws unless the authority string matches a FileProvider declared for
        // this app and that provider's paths include the shake cache folder, and onShareClick then
        // logs the error.
        intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this, getString(R.string.authority), new File(imageFile.getAbsolutePath())));
        startActivity(Intent.createChooser(intent, ""));
    }
}
