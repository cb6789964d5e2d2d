/*
 * Failure screen for promotion registration that shows the reference passed to newInstanceWithRef
 * next to the hotline from GlobalResources. Once its view exists it reports the registration-done
 * screen event to the host, and closing it sends the user home through the host.
 */
package app.promotion;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.GlobalResources;

import app.base.BaseFragment;
import com.valdenix.hcesdk.events2.ScreenView;

public class RegisterFailedFragment extends BaseFragment<PromotionRegisterView> {

    /**
     * The ref is stored under "ref", the key that onCreateView reads back.
     */
    public static RegisterFailedFragment newInstanceWithRef(String ref) {
        Bundle args = new Bundle();
        args.putString("ref", ref);
        RegisterFailedFragment fragment = new RegisterFailedFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public boolean isVisibleOnScreen() {
        return false;
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }


    /**
     * Needs the arguments set by newInstanceWithRef; a missing "ref" value is set as null, which
     * TextView shows as empty text.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_my_rewards_my_promotions_register_failed, container, false);

        ((TextView) view.findViewById(R.id.tv_ref)).setText(getArguments().getString("ref"));
        ((TextView) view.findViewById(R.id.tv_hotline)).setText(GlobalResources.getInstance().getHotline());

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        host.setScreenEvent(ScreenView.VIEW_MY_PROMOTION_REGISTRATION_DONE);
    }

    /**
     * Closing leaves through the host's navigateHome.
     */
    @Override
    public void onCloseClicked() {
        extraData.navigateHome();
    }

    @Override
    public Boolean getShowFooter() {
        return true;
    }
}
