/*
 * Shows one CMS banner as a page: newInstance puts the Banner in the fragment arguments,
 * onCreateView reads it into the banner field and loads its cover image with Glide, and
 * MainMenuActivity calls the KnowMorePage methods. A know-more click records a promotion event,
 * may ask for confirmation with the banner's prompt, and then passes the banner's action and ga_*
 * values to the host. The fragment expects to be attached to a MainMenuActivity.
 */
package com.caltania.projectPCL.main;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Banner;
import com.valdenix.hcesdk.constants.AppConstants;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.bumptech.glide.request.RequestOptions;
import com.valdenix.hcesdk.base.BaseFragment;

import java.util.HashMap;

public class BannerFragment extends BaseFragment implements MainMenuActivity.KnowMorePage{
    private Banner banner;

    /**
     * Passes the banner's action reference and value to host.navigateTo, then its four ga_* values
     * to host.showMessage. The dialog's OK button and the no-prompt path both end here.
     */
    private void handleBannerClick(Banner banner){
        host.navigateTo(banner.getAction_ref(), banner.getAction_value(), null);
        host.showMessage(banner.getGa_category(), banner.getGa_action(), banner.getGa_label(), banner.getGa_value());
    }

    /**
     * Chooses the analytics page name from the login state. The cast throws ClassCastException if
     * the hosting activity is not a MainMenuActivity.
     */
    private String getAnalyticsPage() {
        if (  ((MainMenuActivity) getActivity()).isLoggedIn() ){
            return "homepage_postregister";
        } else {
            return "homepage_preregister";
        }
    }


    public static BannerFragment newInstance(Banner banner) {

        Bundle args = new Bundle();

        // The key "mBanner" must match the one onCreateView reads, or the banner field stays null.
        args.putParcelable("mBanner",banner);

        BannerFragment fragment = new BannerFragment();

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View v = inflater.inflate(R.layout.fragment_main_page, container, false);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        banner = getArguments().getParcelable("mBanner");
        ImageView imageView = v.findViewById(R.id.imageView);
        // The image loads only when the banner, its cover image and the URL are all non-null;
        // otherwise the ImageView keeps what the layout gives it. centerCrop fills the view, and
        // the placeholder shows until the load finishes.
        if( banner != null &&   banner.getCover_img() != null && banner.getCover_img().getUrl() != null){
            Glide.with(this).
                    load(banner.getCover_img().getUrl())
                    .apply(new RequestOptions().centerCrop()
                            .placeholder(AppConstants.PLACEHOLDER_IMAGE)).into(imageView);
        }

        return v;
    }

    @Override
    public void onKnowMoreClicked(){
        // The local copy is what the dialog listener uses later, so OK acts on the banner that was
        // current when the dialog opened.
        Banner banner = this.banner;
        if(banner!=null &&  banner.isKnowMoreVisible() ){
            HashMap<String, Object> params = new HashMap<>();
            params.put("promotion_name", this.banner.getTitle());
            AnalyticsTracker.logItemEventWithParams(this.getContext(), getAnalyticsPage(), "omc_home_click", "promotion",  params);
            // A null or empty prompt skips the dialog and acts at once. Otherwise the dialog
            // cannot be cancelled, so only OK (which acts) or Cancel (which does nothing) closes
            // it.
            if (!TextUtils.isEmpty(banner.getAction_prompt())) {
                new androidx.appcompat.app.AlertDialog.Builder(this.getContext(), R.style.AlertDialogTheme)
                        .setMessage(banner.getAction_prompt())
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                handleBannerClick(banner);
                            }
                        }).setNegativeButton(getString(R.string.common_cancel), null).show();
            } else {
                handleBannerClick(banner);
            }

        }
    }

    @Override
    public boolean isKnowMoreVisible2(){
       return this.banner.isKnowMoreVisible();
    }
}
