/*
 * Shows the HKID step of registration: an endlessly looping tutorial GIF that opens
 * EKYCTutorialActivity when tapped, and a next button that passes confirmation to extraData.
 * onCreateView only inflates the layout and looks up the views. onViewCreated then loads the GIF
 * and attaches both click listeners, so it relies on those fields being set first. Each onResume
 * logs an analytics view event for this step.
 */
package registration;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.login.registration.EKYCTutorialActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import app.analytics.AnalyticsTracker;
import app.base.BaseFragment;
import com.valdenix.hcesdk.events2.ScreenView;
import app.util.DebugLog;
import app.util.ViewUtils;

public class EkycHkidFragment extends BaseFragment<RegistrationFormView> {
    private View rootView;
    private GifImageView tutorialGifView;
    private GifDrawable tutorialGifDrawable;
    private Button nextButton;

    public static EkycHkidFragment newInstance() {
        Bundle args = new Bundle();

        EkycHkidFragment fragment = new EkycHkidFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        host.navigateTo(this, getString(R.string.ekyc_registration_hkid_title));
        host.setScreenEvent(ScreenView.VIEW_REGISTRATION);

        try {
            // If loading throws, the field keeps its earlier value, which is null on first
            // creation, so the view gets no drawable but both listeners are still attached.
            tutorialGifDrawable = new GifDrawable(getResources(), R.drawable.ekyc_tutorial_port);
            // In this GIF library a loop count of 0 repeats the animation indefinitely, so the
            // empty completion listener below plays no part in restarting it.
            tutorialGifDrawable.setLoopCount(0);
            tutorialGifDrawable.addAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationCompleted(int loopNumber) {

                }
            });
            tutorialGifDrawable.start();
        } catch (IOException e) {
            DebugLog.logException(e);
        }
        tutorialGifView.setImageDrawable(tutorialGifDrawable);

        // The GIF itself is the tap target for the full tutorial, which opens as a separate
        // activity on top of this one.
        tutorialGifView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), EKYCTutorialActivity.class);
                startActivity(intent);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extraData.onHkidFormConfirm();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_hkid_form, container, false);
        nextButton = rootView.findViewById(R.id.button_registration_pre_confirm);
        tutorialGifView = rootView.findViewById(R.id.giv_hkid);

        setupTutorial();
        return rootView;
    }

    public void setupTutorial() {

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
    public void onResume() {
        super.onResume();
        // Logged as the first step under the event names registration_ekyc and
        // omc_registration_ekyc_view, with step_name "hkid" and step_count "1" as string values.
        // Because this runs on every resume, coming back to the screen logs the view again.
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("step_name", "hkid");
        paramMap.put("step_count", "1");
        AnalyticsTracker.logEventWithParams(getContext(), "registration_ekyc", "omc_registration_ekyc_view", paramMap);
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
