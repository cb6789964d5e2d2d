/*
 * Shows the product landing page of a card application: a banner image, the post's HTML content, a
 * row of card-feature images, a terms button and an apply button. It also shows a delayed
 * full-screen splash popup at most once per fragment instance. populateContent reads the host's
 * post and picks cached codes that are card features of the same product, building one clickable
 * image per code. It runs when the view is created and again on refresh. Apply opens the post's
 * action link, and if that link leads to a native screen, the product code is split into product
 * code and card type on the Application before the host's startApplication is called.
 */
package app.creditcard.docs;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.analytics.AnalyticsTracker;
import app.base.BaseFragment;
import app.cms.ActionRouter;
import app.cms.CmsCache;
import app.post.matching.Matcher;
import com.valdenix.hcesdk.events2.ScreenView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Code;
import com.caltania.projectPCL.cms.models.Post;
import com.caltania.projectPCL.common.views.component.PclTintButton;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.newapplication.models.Application;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StartFragment extends BaseFragment<NewApplicationView> {


    private PclTintButton tncButton;
    private Button applyButton;

    /**
     * Created with the fragment and filled only in the apply button's native handler, so repeated
     * presses update the same object.
     */
    private Application application = new Application();

    private ImageView bannerImage;
    private LinearLayout giftsLayout;
    private TextView welcomeMessage;
    /**
     * Set when the popup is scheduled, so refresh or a re-created view within the same instance
     * does not schedule it again.
     */
    private boolean popupShown = false;

    /**
     * Needs the views bound in onCreateView; a null post leaves the page as it is.
     */
    private void populateContent() {
        final Post post = extraData.getPost();
        if(post != null) {
            // product code has the form "<productCode>-<cardType>"
            String[] codes = post.getProduct_code().split("-");
            if(codes.length > 1) {
                com.caltania.projectPCL.creditcard.accountsummary.models.BaseCreditCard baseCreditCard = new CreditCard();
                baseCreditCard.setCardType(codes[1]);
                baseCreditCard.setProductCode(codes[0]);
            }
            host.setScreenEvent(ScreenView.VIEW_NEW_APPLICATION_MAIN);
            CmsCache cache = CmsCache.getInstance(getContext());
            // Keeps a code only if its ref is the card-feature ref and its product code equals the
            // post's, ignoring case: for a post with abc-01, a feature code with ABC-01 passes but
            // one with abc alone does not.
            List<Code> codeList = cache.getCodeStore().filterBy(post, new Matcher<Code, Post>() {
                @Override
                public boolean matches(Code code, Post post) {
                    if (code.getRef() == null || !code.getRef().equals(Code.Ref.REF_CODE_CARD_FEATURE.name())) {
                        return false;
                    }

                    if (!post.getProduct_code().equalsIgnoreCase(code.getProduct_code())) {
                        return false;
                    }
                    return true;
                }
            });

            try {
                // Removes images from an earlier call so refresh does not append a second set.
                giftsLayout.removeAllViews();
                for (Code code : codeList) {
                    // The code is stored as the view tag, and the click handler reads it back from
                    // the tapped view to open that code's action link.
                    ImageView imageView = new ImageView(getContext());
                    imageView.setAdjustViewBounds(true);
                    imageView.setTag(code);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Code code = (Code) view.getTag();
                            host.openDeepLink(code.getAction_ref(), code.getAction_value(), null);
                        }
                    });
                    // Width 0 with weight 1 makes the images share the row equally; with three
                    // codes each gets a third of the width.
                    giftsLayout.addView(imageView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                    // A code without an offer image still gets an empty clickable slot in the row.
                    if (code.getOffer_img() != null) {
                        // DiskCacheStrategy.DATA keeps the downloaded source data in Glide's disk
                        // cache rather than the transformed result.
                        com.bumptech.glide.Glide.with(this).load(code.getOffer_img().getUrl())
                                .apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA))
                                .into(imageView);
                    }
                }

                if (post.getBanner_img() != null) {
                    com.bumptech.glide.Glide.with(this).load(post.getBanner_img().getUrl())
                            .apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA))
                            .into(bannerImage);
                }


                welcomeMessage.setText(Html.fromHtml(post.getContent()));
                // The post is stored as the tag and read back on click, so the handler uses the
                // post shown when this setup ran.
                tncButton.setTag(post);
                tncButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        extraData.showTnc(((Post) view.getTag()).getTnc());
                    }
                });

                applyButton.setTag(post);
                applyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Post post = (Post) view.getTag();
                        // The link opener chooses between a native screen and a web view; only the
                        // native branch starts the in-app application.
                        host.openDeepLink(post.getAction_ref(), post.getAction_value(), new ActionRouter.LinkOpener(getContext()) {
                            @Override
                            protected void launchNative(ActionRouter.Destination dest) {
                                // Splitting again here uses the host's post at click time; a code
                                // without a hyphen sets only the product code and leaves the card
                                // type as it was.
                                String[] codes = extraData.getPost().getProduct_code().split("-");
                                application.setProductCode(codes[0]);
                                if (codes.length > 1) {
                                    application.setCardType(codes[1]);
                                }
                                extraData.startApplication(application);
                            }

                            @Override
                            protected void openWebView(String url, String title, boolean exit) {
                                // Ignores the caller's title and exit flag, passing this screen's
                                // title and true instead.
                                super.openWebView(url, StartFragment.this.getString(R.string.CCNewApplication_applyCreditCard), true);
                            }
                        });
                    }
                });
                // The flag is set when the popup is scheduled, not when it appears, so a popup
                // skipped by the checks in showPopupAd is not tried again.
                if (!popupShown) {
                    (new Handler()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showPopupAd();
                        }
                    }, 500);
                    popupShown = true;
                }

            } catch (Exception e) {}
        }

    }


    public static StartFragment newInstance() {
        Bundle args = new Bundle();

        StartFragment fragment = new StartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void showPopupAd() {
        // This runs after a delay, so it checks again and returns when getContext() is null or the
        // post has no splash image.
        if(getContext() ==null || getView() == null || extraData.getPost().getSplash_img() == null) {
            return;
        }
        View popupView = View.inflate(getContext(), R.layout.layout_new_application_popup_ad , null);
        com.bumptech.glide.Glide.with(this).load(extraData.getPost().getSplash_img().getUrl())
                .apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA))
                .into((ImageView) popupView.findViewById(R.id.adImageView));

        // Fills the whole window, and the last argument makes the popup focusable.
        final PopupWindow popup = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        popup.setAnimationStyle(R.style.FadeInFadeOutEffect);
        popup.showAtLocation(getView(), Gravity.CENTER, 0,0);

        final LinearLayout popUpLayout = popupView.findViewById(R.id.frame_popup);
        // A tap on the popup's frame layout closes it.
        popUpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.dismiss();
            }
        });

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the toolbar title; the screen event for this page is sent from populateContent, so
        // it is sent again on each refresh.
        host.navigateTo(this, getString(R.string.CCNewApplication_applyCreditCard));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_application_start, container, false);

        bannerImage = view.findViewById(R.id.iv_title);

        giftsLayout = view.findViewById(R.id.ll_gifts);

        welcomeMessage = view.findViewById(R.id.tv_welcome_message);

        tncButton = view.findViewById(R.id.btn_tnc);
        applyButton = view.findViewById(R.id.btn_apply);
        // populateContent needs every view field above bound before it runs.
        populateContent();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Logs the card-info view with the post title as the card name, and logs nothing when
        // there is no post.
        Post post = extraData.getPost();
        if(post != null) {
            Map<String,String> values = new HashMap<>();
            values.put("card_name", post.getTitle());
            AnalyticsTracker.logEventWithParams(getContext(), "card_info", "omc_card_info_view", values);
        }
    }

    /**
     * Rebuilds the page from the host's current post; the popup flag stays set, so the popup is
     * not scheduled again.
     */
    public void refresh() {
        populateContent();
    }
}
