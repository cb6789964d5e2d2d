/*
 * Hosts a card-application flow: a header pager over cached content posts for the new-application
 * product sits above a content area, and the presenter callbacks that fragments call each push the
 * next step's fragment onto the back stack. onCreate reads sizes, loads the posts, wires the
 * pager, its left and right arrows, a non-draggable app bar and the chat button, then shows the
 * start fragment. When a start or gift fragment is attached the header is collapsed and hidden,
 * and once its view is created the header is shown again, with paging switched on and off only for
 * the start fragment. getPost maps the pager's current page to a post, and the start fragment is
 * reloaded whenever the page changes.
 */
package com.caltania.projectPCL.creditcard.newapplication.fragments;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Post;
import com.caltania.projectPCL.cms.models.Terms;
import com.caltania.projectPCL.common.views.component.fab.FABManager;
import com.caltania.projectPCL.common.views.component.fab.OmniChannelFAB;
import com.caltania.projectPCL.creditcard.accountsummary.views.PclViewPager;
import com.caltania.projectPCL.creditcard.newapplication.models.Application;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.base.PclBaseActivity;
import com.valdenix.hcesdk.documentupload.UploadDocumentPresenter;
import com.valdenix.hcesdk.documentupload.UploadDocumentFragment;
import com.valdenix.hcesdk.creditlimit.TermsFragment;
import com.valdenix.hcesdk.documentupload.DocumentMessageFragment;
import com.valdenix.hcesdk.navigation.CmsRepository;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.omnichannel.OmniChatLauncher;
import com.valdenix.hcesdk.newapplication.NewApplicationDocFragment;
import com.valdenix.hcesdk.newapplication.NewApplicationFragment;
import com.valdenix.hcesdk.newapplication.NewApplicationGiftFragment;
import com.valdenix.hcesdk.newapplication.NewApplicationPresenter;
import com.valdenix.hcesdk.newapplication.NewApplicationResultFragment;
import com.valdenix.hcesdk.newapplication.NewApplicationResultFragment2;
import com.valdenix.hcesdk.newapplication.NewApplicationStartFragment;
import com.valdenix.hcesdk.newapplication.NewApplicationTncFragment;
import com.valdenix.hcesdk.adapter.CardPagerAdapter;
import androidx.core.view.GestureDetectorCompat;

import java.util.ArrayList;
import java.util.List;

public class NewApplicationActivity extends PclBaseActivity implements NewApplicationPresenter, UploadDocumentPresenter {

    private PclViewPager cardPager;
    private CardPagerAdapter pagerAdapter;
    private ImageView leftNavButton, rightNavButton;
    private FrameLayout rootLayout;
    private AppBarLayout appBarLayout;
    private GestureDetectorCompat leftTapDetector, rightTapDetector;

    /**
     * Raw list of posts that both feeds the header pager and answers getGifts and getPost;
     * onCreate guarantees it is non-null, and page index i is read as post i.
     */
    private List posts;

    /**
     * Pixel height used as the root layout's bottom padding while the header pager is shown, and
     * cleared to 0 while it is hidden.
     */
    private int headerPagerHeight;
    private int actionBarHeight;
    private FABManager fabManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // prepare calculated size
        TypedValue tv = new TypedValue();
        // resolveAttribute returns false when the theme has no action bar size, in which case
        // actionBarHeight stays 0; otherwise the dimension is converted to whole pixels for this
        // screen's density.
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        // getDimension already returns pixels as a float; the cast drops the fractional part.
        headerPagerHeight = (int) getResources().getDimension(R.dimen.cc_header_pager_height);

        // get posts cache
        posts = CmsRepository.getInstance(this).getPostCache().getPostsByRef(Post.Ref.REF_PRODUCT_NEW_APPLICATION.name());
        // Falls back to an empty list so the adapter, getPost and getGifts never have to deal with
        // null.
        if (posts == null)
            posts = new ArrayList();

        //set main view
        setContentView(R.layout.activity_new_application);

        // init UI
        cardPager = findViewById(R.id.viewPager_card_header);
        leftNavButton = findViewById(R.id.iv_card_nav_left);
        rightNavButton = findViewById(R.id.iv_card_nav_right);
        rootLayout = findViewById(R.id.fl_root);
        appBarLayout = findViewById(R.id.app_bar);
        fabManager = findViewById(R.id.fabManager);

        // Installs an AppBarLayout behavior whose drag callback refuses every drag, so the header
        // cannot be dragged by touch and only moves through the setExpanded calls in the fragment
        // hooks below.
        if (appBarLayout.getLayoutParams() != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout
                    .getLayoutParams();

            AppBarLayout.Behavior appBarLayoutBehaviour = new AppBarLayout.Behavior();
            appBarLayoutBehaviour.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    return false;
                }
            });
            layoutParams.setBehavior(appBarLayoutBehaviour);
        }

        pagerAdapter = new CardPagerAdapter(posts, getSupportFragmentManager()) {
        };
        cardPager.setAdapter(pagerAdapter);
        cardPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Arrows are refreshed first; then, if the new page has a post, the start fragment
                // (found by its canonical class name as tag) reloads so its content follows the
                // selected page.
                updateNavButtons();

                if (getPost() != null) {
                    Fragment f = getSupportFragmentManager().findFragmentByTag(NewApplicationStartFragment.class.getCanonicalName());
                    if (f != null && f instanceof NewApplicationStartFragment) {
                        ((NewApplicationStartFragment) f).reload();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // A confirmed single tap on the left arrow moves the pager back by one page with
        // animation.
        leftTapDetector = new GestureDetectorCompat(this, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                cardPager.setCurrentItem(cardPager.getCurrentItem() - 1, true);
                return true;
            }
        });
        // Both arrows start hidden; updateNavButtons decides visibility once a fragment reports
        // back.
        leftNavButton.setVisibility(View.INVISIBLE);
        leftNavButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Each touch on an arrow is handed to the pager, so a swipe that starts on the
                // arrow still scrolls the pages, and to the tap detector, which turns a single tap
                // into a page step.
                cardPager.onTouchEvent(motionEvent);
                leftTapDetector.onTouchEvent(motionEvent);
                return false;
            }
        });

        // Mirror of the left arrow: a confirmed single tap moves the pager forward by one page.
        rightTapDetector = new GestureDetectorCompat(this, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                cardPager.setCurrentItem(cardPager.getCurrentItem() + 1, true);
                return true;
            }
        });
        rightNavButton.setVisibility(View.INVISIBLE);
        rightNavButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                cardPager.onTouchEvent(motionEvent);
                rightTapDetector.onTouchEvent(motionEvent);
                return false;
            }
        });

        // The chat button is set up before the first fragment is shown.
        setupOmniChannelFab();

        // init fragment
        showFragment(NewApplicationStartFragment.newInstance());
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (fabManager != null) {
            // The chatbot's visibility is checked again each time the activity returns to the
            // foreground.
            fabManager.getOmniChannelFAB().updateChatbotVisibility();
        }
    }

    private void setupOmniChannelFab() {
        fabManager.setFabVisibility(FABManager.FabType.OmniChannel, true);
        OmniChannelFAB omniChannelFab = fabManager.getOmniChannelFAB();
        omniChannelFab.updateChatbotVisibility();
        omniChannelFab.setFABOnClickListener(v -> {
            // The click is logged as an analytics event before the chat is launched with an empty
            // string argument.
            AnalyticsTracker.logScreenEvent(this, null, "cdp_omc_chat_widget", "omc_chat_widget_click");
            OmniChatLauncher.INSTANCE.launchOmniChat(this, "");
        });
    }

    /**
     * An arrow is visible only when paging is enabled, there is more than one page, and it does
     * not point past either end. For example, with 3 pages at page 0 the left arrow is hidden and
     * the right one shown, at page 2 the reverse, and with 1 page both are hidden.
     */
    private void updateNavButtons() {
        if (pagerAdapter != null) {
            leftNavButton.setVisibility(cardPager.isPagingEnabled() && pagerAdapter.getCount() > 1 && cardPager.getCurrentItem() != 0 ?
                    View.VISIBLE : View.INVISIBLE);
            rightNavButton.setVisibility(cardPager.isPagingEnabled() && pagerAdapter.getCount() > 1 && cardPager.getCurrentItem() != pagerAdapter.getCount() - 1 ?
                    View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void showMessage(String message) {
        // Opens NewApplicationTncFragment with the message; onAgree later pops the back stack back
        // to this fragment's entry by name.
        replaceFragmentWithBackStack(NewApplicationTncFragment.newInstance(message), true);
    }

    @Override
    public void applyForCard(Application application) {
        // Each presenter step below follows the same pattern: build the next fragment from the
        // Application and push it onto the back stack, so Back returns to the previous step.
        NewApplicationGiftFragment newApplicationGiftFragment = NewApplicationGiftFragment.newInstance(application);
        replaceFragmentWithBackStack(newApplicationGiftFragment, true);
    }

    @Override
    public void showGiftSelection(Application application) {
        replaceFragmentWithBackStack(NewApplicationResultFragment.newInstance(application), true);
    }

    @Override
    public void showApplicationFlow(Application application) {
        replaceFragmentWithBackStack(NewApplicationDocFragment.newInstance(application), true);
    }

    @Override
    public void proceedWithApplication(Application application) {
        replaceFragmentWithBackStack(NewApplicationFragment.newInstance(application), true);
    }

    @Override
    public void showTerms(Terms terms) {
        replaceFragmentWithBackStack(TermsFragment.newInstance(terms), true);
    }

    @Override
    public List getGifts() {
        // Returns the same list that backs the header pager, not a copy.
        return posts;
    }

    @Override
    public Post getPost() {
        // The bounds check guards against a page index with no matching post; for example, with an
        // empty list and the pager at index 0, 0 < 0 fails and null is returned.
        if (cardPager.getCurrentItem() < posts.size())
            return (Post) posts.get(cardPager.getCurrentItem());
        return null;
    }

    @Override
    public void showResult(String message, Application application) {
        replaceFragmentWithBackStack(NewApplicationResultFragment2.newInstance(message, application), true);
    }

    @Override
    public void onFragmentViewCreated(BaseFragment fragment) {
        super.onFragmentViewCreated(fragment);

        // The up arrow follows whatever the newly created fragment reports through isBackAllowed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(fragment.isBackAllowed());

        // Counterpart of onFragmentAttached: for start and gift fragments the header comes back
        // with its bottom padding, an animated expand and a visible pager, and only the start
        // fragment turns paging back on. Any other fragment leaves the header as it was.
        if (fragment instanceof NewApplicationStartFragment || fragment instanceof NewApplicationGiftFragment) {
            if (fragment instanceof NewApplicationStartFragment)
                cardPager.setPagingEnabled(true);

            rootLayout.setPadding(0, 0, 0, headerPagerHeight);
            appBarLayout.setExpanded(true, true);
            cardPager.setVisibility(View.VISIBLE);
        }

        // Runs for every fragment so the arrows always match the current paging flag and page.
        updateNavButtons();
    }

    @Override
    public void onFragmentAttached(BaseFragment fragment) {
        super.onFragmentAttached(fragment);

        // Runs before the fragment's view exists, so start and gift fragments first collapse and
        // hide the header, and onFragmentViewCreated then restores it; the start fragment also has
        // paging switched off until then.
        if (fragment instanceof NewApplicationStartFragment || fragment instanceof NewApplicationGiftFragment) {
            if (fragment instanceof NewApplicationStartFragment)
                cardPager.setPagingEnabled(false);

            rootLayout.setPadding(0, 0, 0, 0);
            appBarLayout.setExpanded(false, true);
            cardPager.setVisibility(View.GONE);
        }

        updateNavButtons();
    }

    @Override
    public void showTnc(String tncUrl) {
        // Opens the terms screen from a URL, passing Boolean.FALSE as its second argument.
        replaceFragmentWithBackStack(TermsFragment.newInstance(tncUrl, Boolean.FALSE), true);
    }

    @Override
    public void onAgree() {
        // Marks terms as accepted on the application form fragment, found by its canonical class
        // name as tag, before the back stack is popped by the terms fragment's name; if the form
        // fragment is absent only the pop happens.
        Fragment f = getSupportFragmentManager().findFragmentByTag(NewApplicationFragment.class.getCanonicalName());
        if (f != null && f instanceof NewApplicationFragment) {
            ((NewApplicationFragment) f).markTncAccepted();
        }

        popBackStackByName(NewApplicationTncFragment.class.getCanonicalName());
    }

    @Override
    public void onClose() {
        // Closing ends the whole activity, not just the current step.
        finish();
    }

    public void showUploadDocument(String applicationId) {
        // Pushes the upload screen for this application id, passing the fixed string
        // "applicant_all" and Boolean.FALSE as its other arguments.
        replaceFragmentWithBackStack(UploadDocumentFragment.newInstance("applicant_all", Boolean.FALSE, applicationId), true);
    }

    @Override
    public void onUploadSuccess(String refNo) {
        // A successful upload goes straight to the document message screen, showing the reference
        // number returned by the upload.
        showDocumentMessage(refNo);
    }

    @Override
    public void showDocumentMessage(String data) {
        replaceFragmentWithBackStack(DocumentMessageFragment.newInstance(data), true);
    }

    @Override
    public void onUploadFinished() {
        finish();
    }

    @Override
    public void onFinish() {
        finish();
    }

    @Override
    public void onOmniAlert() {
        // An alert from the chat channel makes the button re-check its chatbot visibility; the
        // null check covers a call that arrives before fabManager is set.
        if (fabManager != null) {
            OmniChannelFAB omniChannelFAB = fabManager.getOmniChannelFAB();
            omniChannelFAB.updateChatbotVisibility();
        }
    }
}
