/*
 * Shows a looping tutorial animation with a close button that finishes the activity. In onCreate
 * the animation is decoded from a drawable resource and started. If decoding throws, the exception
 * is only logged, tutorialGif stays null, and that null is what gets set on the image view.
 */
package com.caltania.projectPCL.login.registration;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.caltania.projectPCL.R;
import com.valdenix.hcesdk.base.PclBaseActivity;
import pl.droidsonroids.gif.AnimationListener;
import com.valdenix.hcesdk.util.DebugLog;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class EKYCTutorialActivity extends PclBaseActivity {
    private GifImageView gifView;
    private GifDrawable tutorialGif;
    private ImageButton closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ekyctutorial);
        gifView = findViewById(R.id.giv_hkid);
        closeButton = findViewById(R.id.btn_close);
        try {
            tutorialGif = new GifDrawable(getResources(), R.drawable.ekyc_tutorial_land);
            // In this GIF library, a loop count of 0 means the animation repeats without end.
            tutorialGif.setLoopCount(0);
            tutorialGif.addAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationCompleted(int loopNumber) {
                }
            });
            tutorialGif.start();
        } catch (IOException e) {
            // A failed decode is logged rather than rethrown, so the screen still opens with its
            // close button working.
            DebugLog.logException(e);
        }

        gifView.setImageDrawable(tutorialGif);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing simply finishes this activity, returning to whatever started it.
                finish();
            }
        });
    }
}
