/*
 * Builds the face-capture step of registration. The screen cycles four one-shot tutorial GIFs in a
 * fixed order, and a button passes confirmation to extraData. The title and button text are
 * resolved through getLocalizedString in the language LocaleUtils.getLanguage2 reports, not in the
 * activity's current locale. onCreateView plays the first GIF itself. After that, each completion
 * listener calls playTutorialFrame, which reads and advances the shared frameIndex, so the chain
 * runs on its own.
 */
package registration;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.caltania.projectPCL.R;

import java.io.IOException;
import java.util.Locale;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import app.analytics.LocaleUtils;
import app.base.BaseFragment;
import com.valdenix.hcesdk.events2.ScreenView;
import app.util.DebugLog;
import app.util.ViewUtils;

public class EkycFaceFragment extends BaseFragment<RegistrationFormView> {
    private View rootView;
    private GifImageView tutorialGifView;
    private GifDrawable tutorialGifDrawable;
    private Button actionButton;
    /**
     * Position in playTutorialFrame's frameIds of the GIF to play next; the wrap-around after each
     * play keeps it in 0..3.
     */
    private int frameIndex;

    public static EkycFaceFragment newInstance() {
        Bundle args = new Bundle();

        EkycFaceFragment fragment = new EkycFaceFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title is read in the forced language rather than through getString, so it follows
        // LocaleUtils even when the activity's locale differs.
        host.navigateTo(this, getLocalizedString(getActivity(), R.string.ekyc_registration_face_title, LocaleUtils.getLanguage2(getActivity())));
        host.setScreenEvent(ScreenView.VIEW_REGISTRATION);
    }

    public String getLocalizedString(Activity whichActivity, int whichString, String forceLocal) {
        // Copies the activity's configuration so the locale change below only affects the derived
        // context, not the activity's own resources. For example, with forceLocal "zh" the string
        // comes from the zh resources whatever locale the activity runs in.
        final Configuration configuration = new Configuration(whichActivity.getResources().getConfiguration());
        final Locale whichLocal = new Locale(forceLocal);
        configuration.setLocale(whichLocal);
        final Context context = whichActivity.createConfigurationContext(configuration);
        return context.getResources().getString(whichString);
    }

    /**
     * Plays frameIds[frameIndex], then advances the index. Each GIF's completion starts the next
     * one, so the four keep cycling until getContext() is null, the view is destroyed or a load fails.
     */
    public void playTutorialFrame() {
        if (getContext() == null || tutorialGifView == null) {
            return;
        }
        try {
            Resources resources = getResources();
            // Tutorial animations are played one after another in this order
            int[] frameIds = {R.drawable.ekyc_selfie_tutorial_route_head,
                    R.drawable.ekyc_selfie_tutorial_head_nod,
                    R.drawable.ekyc_selfie_tutorial_mouth,
                    R.drawable.ekyc_selfie_tutorial_blink};
            // Trace from onCreateView: its listener raises frameIndex to 1, so this call plays
            // head_nod and leaves 2. Next come mouth (leaving 3) and then blink, after which 4
            // wraps to 0 and route_head plays again.
            int frameId = frameIds[frameIndex];
            // If this throws, the field keeps the previous drawable and no new listener is
            // attached, so no further frame is started while frameIndex still advances.
            tutorialGifDrawable = new GifDrawable(resources, frameId);
            // A single loop makes the completion listener fire once per GIF, so the next GIF
            // starts instead of this one repeating.
            tutorialGifDrawable.setLoopCount(1);
            tutorialGifDrawable.addAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationCompleted(int loopNumber) {
                    playTutorialFrame();
                }
            });
            tutorialGifDrawable.start();
        } catch (IOException e) {
            DebugLog.logException(e);
        }
        tutorialGifView.setImageDrawable(tutorialGifDrawable);
        frameIndex++;
        if (frameIndex == 4) {
            frameIndex = 0;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_face_form, container, false);
        actionButton = rootView.findViewById(R.id.button_registration_pre_confirm);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extraData.onFaceFormConfirm();
            }
        });

        tutorialGifView = rootView.findViewById(R.id.giv_hkid);
        // Reset on every view creation to match the route_head GIF played below, which is
        // frameIds[0].
        frameIndex = 0;
        try {
            Resources resources = getResources();
            tutorialGifDrawable = new GifDrawable(resources, R.drawable.ekyc_selfie_tutorial_route_head);
            tutorialGifDrawable.setLoopCount(1);
            tutorialGifDrawable.addAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationCompleted(int loopNumber) {
                    // Advanced before playTutorialFrame because that method plays
                    // frameIds[frameIndex] first; without this step, route_head would play twice
                    // in a row.
                    frameIndex++;
                    playTutorialFrame();
                }
            });
            tutorialGifDrawable.start();
        } catch (IOException e) {
            DebugLog.logException(e);
        }
        tutorialGifView.setImageDrawable(tutorialGifDrawable);

        updateStartButtonText();
        return rootView;
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    @Override
    public Boolean getShowFooter() {
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        ViewUtils.hideKeyboard(getContext(), rootView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the view cleared, a completion callback that is still pending returns early from
        // playTutorialFrame, which ends the GIF chain.
        tutorialGifView = null;
        if (tutorialGifDrawable != null) {
            tutorialGifDrawable.recycle();
            tutorialGifDrawable = null;
        }
    }

    public void updateStartButtonText() {
        // Needs an attached activity, since both the resources and the language come from
        // getActivity(), and actionButton must already be bound in onCreateView.
        actionButton.setText(getLocalizedString(getActivity(), R.string.ekyc_registration_face_start, LocaleUtils.getLanguage2(getActivity())));
    }

    @Override
    public void onCloseClicked() {
        extraData.showLoading();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
