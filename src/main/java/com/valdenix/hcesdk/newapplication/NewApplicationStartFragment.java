/*
 * Builds the card-information screen for the presenter's current post: a banner image, the post
 * content as HTML, a row of card-feature images from the CMS code store, a terms button and an
 * apply button. loadContent does all the binding; it runs from onCreateView and again from reload,
 * and on its first full run it schedules a one-time splash popup. Apply routes the post's action
 * through DeepLinkRouter with a custom launcher. For a native destination, that launcher fills the
 * draft Application from the post's product code and passes it to applyForCard. Web destinations
 * open with this screen's title.
 */
package com.valdenix.hcesdk.newapplication;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Code;
import com.caltania.projectPCL.cms.models.Post;
import com.caltania.projectPCL.common.views.component.PclTintButton;
import com.caltania.projectPCL.creditcard.accountsummary.models.BaseCreditCard;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.newapplication.models.Application;
import com.valdenix.hcesdk.constants.AppConstants;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.image.ImageRequestOptions;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.filter.BannerFilter;
import com.valdenix.hcesdk.navigation.CmsRepository;
import com.valdenix.hcesdk.navigation.DeepLinkRouter;
import com.valdenix.hcesdk.navigation.DeepLinkRouter.ActionLauncher;
import com.valdenix.hcesdk.navigation.DeepLinkRouter.Destination;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewApplicationStartFragment extends com.valdenix.hcesdk.base.BaseFragment<NewApplicationPresenter> {

    /**
     * Reused across apply clicks. Each native apply overwrites its product code, and overwrites
     * its card type only when the product code contains a dash.
     */
    private Application applicationDraft=new Application();
    private ImageView titleImage;
    private LinearLayout giftsLayout;
    private TextView welcomeText;
    private PclTintButton tncButton;
    private Button applyButton;

    /**
     * Limits the splash popup to one showing per fragment instance, even when loadContent runs
     * again through reload.
     */
    private boolean splashShown=false;

    private void loadContent(){
        final Post post=sharedData.getPost();
        // Without a post nothing is bound, no screen is tracked and the splash is not scheduled.
        if(post==null)return;
        // the product code has the form "<productCode>-<cardType>"
        String code=post.getProduct_code();
        String[] valiableCode=code.split("-");
        if(valiableCode.length>1){
            BaseCreditCard card=new CreditCard();
            card.setCardType(valiableCode[1]);
            card.setProductCode(valiableCode[0]);
        }
        host.trackScreen(ScreenView.VIEW_NEW_APPLICATION_MAIN);
        // The filter keeps only card-feature codes whose product code matches the post's, ignoring
        // case. Codes with no ref are rejected first, so the equals check never runs on null.
        List giftCodes= CmsRepository.getInstance(getContext()).getCodeStore().filter(post, new BannerFilter() {
            @Override
            public boolean matches(Object o, Object o2) {
                Code code=(Code) o;
                Post post=(Post)o2;
                if(code.getRef()==null)return false;
                if(code.getRef().equals(Code.Ref.REF_CODE_CARD_FEATURE.name())){
                    if(post.getProduct_code().equalsIgnoreCase(code.getProduct_code()))return true;
                }
                return false;
            }
        });
        try {
            // Clearing first makes reload rebuild the row instead of appending a second set of
            // images.
            giftsLayout.removeAllViews();
            for(Object o:giftCodes){
                Code giftCode=(Code) o;
                ImageView image=new ImageView(getContext());
                image.setAdjustViewBounds(true);
                // The code is carried in the view's tag so the click listener can find which
                // feature was tapped. Its action goes to DeepLinkRouter with no custom launcher.
                image.setTag(giftCode);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Code code=(Code)v.getTag();
                        new DeepLinkRouter(getContext()).navigate(code.getAction_ref(), code.getAction_value(),null);
                    }
                });
                // Width 0 with weight 1 splits the row evenly, so three feature codes each get a
                // third of the width. The height follows the image because adjustViewBounds is
                // set.
                giftsLayout.addView(image, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
                // A code without an offer image still adds an empty, clickable view to the row.
                if(giftCode.getOffer_img()!=null){
                    Glide.with(this).load(giftCode.getOffer_img().getUrl())
                            .apply(new ImageRequestOptions()
                                    .placeholder(AppConstants.PLACEHOLDER_IMAGE))
                            .into(image);
                }
            }

            if(post.getBanner_img()!=null){
                Glide.with(this).load(post.getBanner_img().getUrl())
                        .apply(new ImageRequestOptions()
                                .placeholder(AppConstants.PLACEHOLDER_IMAGE))
                        .into(titleImage);
            }
            welcomeText.setText(Html.fromHtml(post.getContent()));
            // The terms button reads the post back from its tag, so it shows the terms of the post
            // bound at load time.
            tncButton.setTag(post);
            tncButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Post post=(Post) v.getTag();
                    sharedData.showTnc(post.getTnc());
                }
            });
            applyButton.setTag(post);
            applyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Post data=(Post) v.getTag();
                    ActionLauncher actionLauncher=new ActionLauncher(getContext()) {
                        @Override
                        protected void openNativeScreen(Destination d) {
                            Post post=sharedData.getPost();
                            String products[]=post.getProduct_code().split("-");
                            applicationDraft.setProductCode(products[0]);
                            if(products.length>1)applicationDraft.setCardType(products[1]);
                            sharedData.applyForCard(applicationDraft);
                        }

                        @Override
                        protected void openWebView(String url, String title, boolean showToolbar) {
                            // Ignores the title and toolbar flag passed in, and always opens the
                            // web view with the apply-for-card title and a toolbar.
                            super.openWebView(url, getString(R.string.CCNewApplication_applyCreditCard), true);
                        }
                    };
                    new DeepLinkRouter(getContext()).navigate(data.getAction_ref(), data.getAction_value(),
                            actionLauncher
                    );
                }
            });
        }catch (Exception ex){
            return;
        }

        // The flag is set when the popup is queued, not when it shows, so a reload within the 500
        // ms delay cannot queue a second one.
        if(!splashShown) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSplashAd();
                }
            }, 500);
            splashShown = true;
        }
    }

    /**
     * The arguments are empty; everything the screen shows comes from the presenter's post.
     */
    public static NewApplicationStartFragment newInstance(){
        Bundle b=new Bundle();
        NewApplicationStartFragment f=new NewApplicationStartFragment();
        f.setArguments(b);
        return f;
    }

    private void showSplashAd(){
        // The delayed call may run after the fragment has lost its context or view, and then
        // nothing is shown. A post without a splash image also shows nothing.
        if(getContext()==null||getView()==null)return;
        if(sharedData.getPost().getSplash_img()==null)return;

        final View view=View.inflate(getContext(),R.layout.layout_new_application_popup_ad,null);
        ImageView imageView=view.findViewById(R.id.adImageView);

        Glide.with(this).load(sharedData.getPost().getSplash_img().getUrl())
                .apply(new ImageRequestOptions()
                        .placeholder(AppConstants.PLACEHOLDER_IMAGE))
                .into(imageView);
        // Full-screen and focusable, so it takes all touches until a tap on its frame dismisses
        // it.
        final PopupWindow popupWindow=new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
        popupWindow.setAnimationStyle(R.style.FadeInFadeOutEffect);
        popupWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);
        View popupFrame=view.findViewById(R.id.frame_popup);
        popupFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Rebinds everything from the presenter's current post. It relies on onCreateView having
     * already set the view fields.
     */
    public void reload(){
        loadContent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_new_application_start, container, false);
        titleImage=v.findViewById(R.id.iv_title);
        giftsLayout=v.findViewById(R.id.ll_gifts);
        welcomeText=v.findViewById(R.id.tv_welcome_message);
        tncButton=v.findViewById(R.id.btn_tnc);
        applyButton=v.findViewById(R.id.btn_apply);
        loadContent();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the card-info view on every resume, using the post title as the card name. Nothing
        // is logged when there is no post.
        Post post = sharedData.getPost();
        if(post!=null){
            Map<String,String> params = new HashMap<>();
            params.put("card_name",post.getTitle());
            AnalyticsTracker.logEventWithParams(getContext(),"card_info","omc_card_info_view",params);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        host.setToolbarTitle(this, getString(R.string.CCNewApplication_applyCreditCard));
    }
}
