/*
 * Shows the selfie guide before face capture: a GIF view plays four tutorial animations one after
 * another in an endless loop, and a start button calls sharedData.startFaceCapture. onCreateView
 * starts the first animation itself. Its completion listener hands off to playNextTutorialFrame,
 * which plays the next animation and registers itself as that one's completion listener, so the
 * chain advances through frameIndex. The button text and toolbar title are resolved in the
 * language from LocaleUtils rather than the resources' current locale. onDestroyView recycles the
 * current drawable, and the close action opens sharedData's exit dialog.
 */
package com.valdenix.hcesdk.registration;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.caltania.projectPCL.R;
import com.valdenix.hcesdk.analytics.LocaleUtils;
import pl.droidsonroids.gif.AnimationListener;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.util.DebugLog;
import com.valdenix.hcesdk.util.ViewUtilsKt;

import java.io.IOException;
import java.util.Locale;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class FaceGuideFragment extends BaseFragment<RegistrationFormView> {
    // UI references.
    private View rootView;
    private Button startButton;
    private GifImageView guideImage;
    private GifDrawable gifDrawable;

    /**
     * Index into the tutorial array of the next animation to play. It stays within 0..3 by
     * wrapping after 3.
     */
    private int frameIndex;

    public static FaceGuideFragment newInstance() {
        Bundle bundle = new Bundle();
        FaceGuideFragment frag = new FaceGuideFragment();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void onCloseClick() {
        sharedData.showExitDialog();
    }

    @Override
    public Boolean reloadData() {
        return true;
    }

    @Override
    public boolean isBackAllowed() {
        return false;
    }

    /**
     * Copies the activity's configuration and swaps in the requested language, so the string
     * resolves in that language. The activity's own configuration is left unchanged.
     */
    public String getLocalizedString(Activity context, int resId, String language) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(language));
        Context localizedContext = context.createConfigurationContext(configuration);
        return localizedContext.getResources().getString(resId);
    }

    public void showStartText() {
        startButton.setText(getLocalizedString(getActivity(), R.string.ekyc_registration_face_start, LocaleUtils.getLanguage(getActivity())));
    }

    /**
     * The getContext check stops a loop callback that arrives after detach from reaching
     * getResources, which throws when the fragment is detached; the getView check stops the loop
     * once the view is destroyed.
     */
    public void playNextTutorialFrame() {
        if (getContext() != null && getView() != null) {
            // Order of the tutorial animations; each call plays the one at frameIndex.
            int[] images = {R.drawable.ekyc_selfie_tutorial_route_head, R.drawable.ekyc_selfie_tutorial_head_nod,
                    R.drawable.ekyc_selfie_tutorial_mouth, R.drawable.ekyc_selfie_tutorial_blink};
            try {
                // If decoding throws, the exception is only logged. gifDrawable keeps its earlier
                // value, and that value is set on the view below.
                gifDrawable = new GifDrawable(getResources(), images[frameIndex]);
                // A single loop makes the completion callback fire once per animation, which is
                // what advances the chain.
                gifDrawable.setLoopCount(1);
                gifDrawable.addAnimationListener(new AnimationListener() {
                    @Override
                    public void onAnimationCompleted(int loopNumber) {
                        playNextTutorialFrame();
                    }
                });
                gifDrawable.start();
            } catch (IOException e) {
                DebugLog.logException(e);
            }
            guideImage.setImageDrawable(gifDrawable);
            // Wraps after the fourth animation, so indices run 0, 1, 2, 3, 0, and so on.
            frameIndex++;
            if (frameIndex == 4) {
                frameIndex = 0;
            }
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_face_form, container, false);

        startButton = rootView.findViewById(R.id.button_registration_pre_confirm);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedData.startFaceCapture();
            }
        });

        guideImage = rootView.findViewById(R.id.giv_hkid);
        // Resetting here makes a re-created view restart the sequence from the first animation.
        frameIndex = 0;
        try {
            gifDrawable = new GifDrawable(getResources(), R.drawable.ekyc_selfie_tutorial_route_head);
            gifDrawable.setLoopCount(1);
            gifDrawable.addAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationCompleted(int loopNumber) {
                    // The first animation is index 0, so the index moves to 1 before the chained
                    // call. The sequence then runs head nod (1), mouth (2), blink (3), then wraps
                    // to route head (0) and repeats.
                    frameIndex++;
                    playNextTutorialFrame();
                }
            });
            gifDrawable.start();
        } catch (IOException e) {
            DebugLog.logException(e);
        }
        guideImage.setImageDrawable(gifDrawable);
        // Called after the button is bound, since it sets that button's text.
        showStartText();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        host.setToolbarTitle(this, getLocalizedString(getActivity(), R.string.ekyc_registration_face_title, LocaleUtils.getLanguage(getActivity())));
        host.setCurrentScreen(ScreenView.VIEW_REGISTRATION);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ViewUtilsKt.hideKeyboard(getContext(), rootView);
        // Frees the decoded GIF's memory. Nulling the field stops a later call from recycling the
        // same drawable twice.
        if (gifDrawable != null) {
            gifDrawable.recycle();
            gifDrawable = null;
        }
    }
}
