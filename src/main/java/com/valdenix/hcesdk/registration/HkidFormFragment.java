/*
 * Shows the ID step of registration with a looping tutorial animation. Tapping the animation opens
 * EKYCTutorialActivity, and the confirm button calls sharedData.showCardError. The animation is
 * created in onViewCreated and released in onDestroyView, and each resume logs this as step 1 to
 * analytics.
 */
package com.valdenix.hcesdk.registration;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.login.registration.EKYCTutorialActivity;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import pl.droidsonroids.gif.AnimationListener;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.util.DebugLog;
import com.valdenix.hcesdk.util.ViewUtilsKt;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class HkidFormFragment extends BaseFragment<RegistrationFormView> {

    private View rootView;
    private Button confirmButton;
    private GifImageView gifImageView;
    /**
     * Owned from onViewCreated until onDestroyView; it stays null if the resource fails to decode.
     */
    private GifDrawable gifDrawable;

    public static HkidFormFragment newInstance() {
        Bundle args = new Bundle();
        HkidFormFragment fragment = new HkidFormFragment();
        fragment.setArguments(args);
        return fragment;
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
     * Closing asks sharedData for the exit dialog instead of leaving the screen at once.
     */
    @Override
    public void onCloseClick() {
        sharedData.showExitDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_hkid_form, container, false);
        confirmButton = rootView.findViewById(R.id.button_registration_pre_confirm);
        gifImageView = rootView.findViewById(R.id.giv_hkid);
        initViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ViewUtilsKt.hideKeyboard(getContext(), rootView);
        // The null check covers a failed decode, and clearing the field after recycle stops a
        // second release on a later teardown.
        if (gifDrawable != null) {
            gifDrawable.recycle();
            gifDrawable = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, so coming back from the tutorial activity logs the step view
        // again.
        Map<String, String> params = new HashMap();
        params.put("step_name", "hkid");
        params.put("step_count", "1");
        AnalyticsTracker.logEventWithParams(getContext(), "registration_ekyc", "omc_registration_ekyc_view", params);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        host.setToolbarTitle(this, getString(R.string.ekyc_registration_hkid_title));
        host.trackScreen(ScreenView.VIEW_REGISTRATION);
        try {
            gifDrawable = new GifDrawable(getResources(), R.drawable.ekyc_tutorial_port);
            // In the gif library a loop count of 0 means the animation repeats without end.
            gifDrawable.setLoopCount(0);
            gifDrawable.addAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationCompleted(int i) {

                }
            });
            gifDrawable.start();
        } catch (IOException e) {
            DebugLog.logException(e);
        }
        // If decoding threw, gifDrawable is null here and the view is set with no image.
        gifImageView.setImageDrawable(gifDrawable);

        gifImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), EKYCTutorialActivity.class);
                startActivity(intent);
            }
        });

        // Confirm goes straight to sharedData.showCardError, with no input read from this screen.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharedData.showCardError();
            }
        });
    }

    public void initViews() {

    }
}
