/*
 * Failure screen shown after promotion registration fails. It displays the reference passed to
 * newInstance and the hotline from GlobalResources, and refuses back navigation. Closing reports
 * onFailureDone to the shared PromotionView. Once the view exists, it asks the host to show the
 * registration-done sheet.
 */
package com.valdenix.hcesdk.rewards4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.events2.ScreenView;

public class RegisterFailedFragment extends BaseFragment<PromotionView> {

    public RegisterFailedFragment() {
    }

    public static RegisterFailedFragment newInstance(String ref) {
        Bundle bundle = new Bundle();
        // Stored under "ref"; onCreateView reads the same key, so the fragment needs these
        // arguments before its view is built.
        bundle.putString("ref", ref);

        RegisterFailedFragment fragment = new RegisterFailedFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCloseClick() {
        sharedData.onFailureDone();
    }

    @Override
    public Boolean reloadData() {
        return true;
    }

    /**
     * Back is refused both here and by default, so leaving goes through onCloseClick.
     */
    @Override
    public boolean isBackAllowed() {
        return false;
    }

    @Override
    public boolean isBackAllowedByDefault() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_my_rewards_my_promotions_register_failed, container, false);
        ((TextView)view.findViewById(R.id.tv_ref)).setText(getArguments().getString("ref"));

        // Get config data
        TextView hotlineTextView = view.findViewById(R.id.tv_hotline);
        hotlineTextView.setText(GlobalResources.getInstance().getHotline());

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        host.showSheet(ScreenView.VIEW_MY_PROMOTION_REGISTRATION_DONE);
    }
}
