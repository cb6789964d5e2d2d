/*
 * Shows the offer platform screen: a ViewPager2 of offer categories with image tabs, an optional
 * banner pager, search, filter and sort buttons, and an optional floating bottom banner, all built
 * in onViewCreated from CmsRepository caches. Search, filter and sort choices live in the
 * MyRewards singleton. The bottom sheets call back here, and each callback writes the choice
 * there, logs a control-click event, recolours the buttons through updateFilterLabels and calls
 * categoryAdapter.refreshEmptyStates. Swipe-to-refresh asks MyRewards to retrieve promotions, and
 * MyRewards answers through onOMSPromotionsRetrieved, which stops the spinner. The cateCode and
 * tabCategoryCode arguments, read in onCreate, choose a tab to open a second after the view is
 * made, or open the travel link.
 */
package com.caltania.projectPCL.offer_platform;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Banner;
import com.caltania.projectPCL.cms.models.Code;
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;
import com.caltania.projectPCL.creditcard.myrewards.models.promotion.CustomerPromotion;
import com.caltania.projectPCL.offer_platform.models.FilterCategoryItem;
import com.caltania.projectPCL.offer_platform.models.OfferCategoryMenu;
import com.caltania.projectPCL.offer_platform.models.OrderCategoryItem;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.base.PclBaseActivity;
import com.valdenix.hcesdk.binding.OfferPlatformAllSubBinding;
import com.valdenix.hcesdk.navigation.CmsRepository;
import com.valdenix.hcesdk.offerplatform.PromotionView;
import kotlin.Unit;
import com.valdenix.hcesdk.util.ViewExtensionsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.KeywordSearchSheet;
import unnamed.OrderSortBottomSheet;
import unnamed.PriceFilterBottomSheet;

public final class OfferPlatformFragment4 extends BaseFragment<PromotionView> implements CoroutineScope,
        MyRewards.MyOMSRewardsCallback, KeywordSearchSheet.Listener,
        PriceFilterBottomSheet.FilterCallback, OrderSortBottomSheet.SortCallback {

    /**
     * Non-null only between onCreateView and onDestroyView. Every callback that can arrive later
     * (bottom sheets, delayed handlers, promotion reloads) checks it first and returns early once
     * it is null.
     */
    private OfferPlatformAllSubBinding binding;
    /**
     * A new one is created in onCreateView for each view and cancelled in onDestroyView.
     * getCoroutineContext builds its result from it.
     */
    private Job mJob;
    /**
     * Single holder for newInstance, the factory that puts cateCode and tabCategoryCode into the
     * arguments Bundle that onCreate reads.
     */
    public static final Companion Companion = new Companion();
    private OfferCategoryAdapter categoryAdapter;
    private BannerPagerAdapter bannerAdapter;
    /**
     * Defaults to "" rather than null because onViewCreated switches on this value, and a switch on
     * a null String throws NullPointerException.
     */
    private String selectedCateCode = "";
    /**
     * Empty means no tab to preselect; onViewCreated only acts on it when the length is above zero.
     */
    private String tabCategoryCode = "";
    private OfferPlatformAllSubBinding getBinding() {
        return this.binding;
    }
    /**
     * Entry i belongs to pager page i and tab i. Every lookup by getCurrentItem(),
     * tab.getPosition() or position relies on that, so the list must not be reordered after the
     * adapter is set. onViewCreated replaces it with a new list.
     */
    private ArrayList categories = new ArrayList();

    /**
     * Package-private so CategoryTagMap can read the category of the page at a given position.
     */
    ArrayList getCategories() {
        return this.categories;
    }

    /**
     * One OfferPlatformFragment5 page per banner. Only the two-argument constructor sets banners;
     * getCount() and getItem() read the list without a null check.
     */
    public final class BannerPagerAdapter extends FragmentStatePagerAdapter {
        private List banners;

        public BannerPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager, 1);
        }

        @Override
        public int getCount() {
            List banners = this.banners;
            return banners.size();
        }

        @Override
        public Fragment getItem(int position) {
            OfferPlatformFragment5.Companion companion = OfferPlatformFragment5.Companion;
            List banners = this.banners;
            // ViewPager asks only for positions 0 to getCount() - 1, and each call builds a new
            // OfferPlatformFragment5 for that banner.
            return companion.newInstance((Banner) banners.get(position));
        }

        public BannerPagerAdapter(FragmentManager fragmentManager, List banners) {
            this(fragmentManager);
            this.banners = banners;
        }
    }

    /**
     * Gives each tab a custom view holding an image. Position 0 gets the active image and all
     * others the inactive one, matching the first page shown at start. The tab listener in
     * onViewCreated swaps images after that. With no activity, the tab keeps its default view.
     */
    private void configureCategoryTab(TabLayout.Tab tab, int position) {
        androidx.fragment.app.FragmentActivity activity = getActivity();
        if (activity != null) {
            // Inflated with no parent; setCustomView below attaches it to the tab.
            View tabView = LayoutInflater.from(activity).inflate(R.layout.layout_wewa_club_tab_item, null);
            ImageView tabImage = (ImageView) tabView.findViewById(R.id.offer_flash_deals_img);
            if (position == 0) {
                com.bumptech.glide.Glide.with(activity).load(((OfferCategoryMenu) this.categories.get(position)).getActiveImgUrl())
                        .apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)).into(tabImage);
            } else {
                com.bumptech.glide.Glide.with(activity).load(((OfferCategoryMenu) this.categories.get(position)).getInactiveImgUrl())
                        .apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)).into(tabImage);
            }
            tab.setCustomView(tabView);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        String string;
        String string2;
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        // Missing arguments and a missing or null "cateCode" both leave "", so selectedCateCode is
        // never null.
        if (arguments == null || (string = arguments.getString("cateCode")) == null) {
            string = "";
        }
        this.selectedCateCode = string;

        Bundle arguments2 = getArguments();
        // A null value, which newInstance stores when given null, leaves the field at its ""
        // default.
        if (arguments2 != null && (string2 = arguments2.getString("tabCategoryCode")) != null) {
            this.tabCategoryCode = string2;
        }
    }

    @Override
    public void onSortApplied(OrderCategoryItem orderCategory) {
        // Sheets can call back after the view is gone, so the binding is checked before any view
        // is read.
        if (this.binding != null && getBinding().swipeContainer != null) {
            Context context = getActivity();
            if (context != null) {
                // The category of the page on screen is stored with the order, so MyRewards knows
                // which tab the sort was applied on.
                String selectedWeWaTab = ((OfferCategoryMenu) this.categories.get(getBinding().offerPlatformCategoryContainer.getCurrentItem())).getCategory();
                MyRewards.getInstance(context).setSelectedOrderCategory(orderCategory);
                MyRewards.getInstance(context).setSelectedWeWaClubTab(selectedWeWaTab);

                Map controlParams = new HashMap<>();
                controlParams.put("control_category", "sorting");
                controlParams.put("control_result", context.getString(orderCategory.getTitleResId()));
                AnalyticsTracker.logEventWithParams(context, "offer_platform_overview",
                        "omc_offer_platform_control_click", controlParams);

                // A sort made while a non-empty keyword is stored goes through the search path. In
                // every other case, including an empty keyword, it goes through the filter path.
                if (MyRewards.getInstance(context).getSelectedSearchKeyword() != null && MyRewards.getInstance(context).getSelectedSearchKeyword().length() != 0) {
                    MyRewards.getInstance(context).setWeWaClubSearch();
                } else {
                    MyRewards.getInstance(context).setWeWaClubFilter();
                }
                // The labels and the pages read MyRewards, so they are refreshed only after every
                // setter above has run.
                updateFilterLabels();
                this.categoryAdapter.refreshEmptyStates(context);
            }
        }
    }

    @Override
    public void onCloseClick() {
        androidx.fragment.app.FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @Override
    public void onFilterApplied(Map filterMap, List priceRange) {
        Context context;

        if (this.binding == null || getBinding().swipeContainer == null) return;
        context = getActivity();
        if (context == null) return;

        // Throws if the pager's current item has no matching entry, so the categories list must
        // match the pager pages.
        String category = ((OfferCategoryMenu) this.categories.get(getBinding().offerPlatformCategoryContainer.getCurrentItem())).getCategory();

        ArrayList<String> selectedKeys = new ArrayList<>();
        String selectedNames = "";
        // An entry is collected only when its item is non-null, isSelected equals Boolean.TRUE
        // (null counts as unselected) and its key is non-null. Each collected name is followed by
        // a comma: two items named "Food" and "Travel" give "Food,Travel,", and the trim below
        // leaves "Food,Travel".
        for (String key : (Set<String>) filterMap.keySet()) {
            FilterCategoryItem filterCategoryItem = (FilterCategoryItem) filterMap.get(key);
            if (filterCategoryItem != null ? kotlin.jvm.internal.Intrinsics.areEqual(filterCategoryItem.isSelected(), Boolean.TRUE) : false) {
                FilterCategoryItem filterCategoryItem2 = (FilterCategoryItem) filterMap.get(key);
                if (filterCategoryItem2 != null) {
                    String itemKey = filterCategoryItem2.getKey();
                    if (itemKey != null) {
                        selectedKeys.add(itemKey);

                        FilterCategoryItem filterCategoryItem3 = (FilterCategoryItem) filterMap.get(key);
                        selectedNames = selectedNames + (filterCategoryItem3 != null ? filterCategoryItem3.getLocalized(context) : null) + ',';
                    }
                }
            }
        }
        if (selectedNames.length() > 0) {
            selectedNames = selectedNames.substring(0, selectedNames.length() - 1);
        }
        MyRewards.getInstance(context).setSelectedFilterCategoryItems(selectedKeys);
        // priceRange must hold at least two Numbers, the minimum at index 0 and the maximum at
        // index 1.
        float minPrice = ((Number) priceRange.get(0)).floatValue();
        float maxPrice = ((Number) priceRange.get(1)).floatValue();
        // an equal, positive min and max is widened downwards by one
        float adjustedMinPrice = minPrice == maxPrice && minPrice > 0.0f ? minPrice - 1 : minPrice;
        // Example: a range of 50 to 50 is stored as 49 to 50, so updateFilterLabels sees min and
        // max differ and shows the filter as active. A range of 0 to 0 is stored unchanged and
        // reads as no price filter.
        MyRewards.getInstance(context).setSelectedMinPrice(adjustedMinPrice);
        MyRewards.getInstance(context).setSelectedMaxPrice(maxPrice);
        MyRewards.getInstance(context).setSelectedWeWaClubTab(category);

        Map controlParams = new HashMap();
        controlParams.put("control_category", "filter"); // Filter
        controlParams.put("control_result", selectedNames);
        AnalyticsTracker.logEventWithParams(context, "offer_platform_overview",
                "omc_offer_platform_control_click", controlParams);

        // Unlike onSortApplied, this always takes the filter path, even when a search keyword is
        // stored.
        MyRewards.getInstance(context).setWeWaClubFilter();

        updateFilterLabels();
        this.categoryAdapter.refreshEmptyStates(context);
    }

    @Override
    public void onSearch(String searchKeyword) {
        Context context;

        if (this.binding == null || getBinding().swipeContainer == null) return;
        context = getActivity();
        if (context == null) return;

        String category = ((OfferCategoryMenu) this.categories.get(getBinding().offerPlatformCategoryContainer.getCurrentItem())).getCategory();

        // Stored as given, even when empty. updateFilterLabels treats an empty or null keyword as
        // no search.
        MyRewards.getInstance(context).setSelectedSearchKeyword(searchKeyword);
        MyRewards.getInstance(context).setSelectedWeWaClubTab(category);

        Map controlParams = new HashMap();
        controlParams.put("control_category", "search"); // Search
        controlParams.put("control_result", searchKeyword);
        AnalyticsTracker.logEventWithParams(context, "offer_platform_overview",
                "omc_offer_platform_control_click", controlParams);

        MyRewards.getInstance(context).setWeWaClubSearch();

        updateFilterLabels();
        this.categoryAdapter.refreshEmptyStates(context);
    }

    @Override
    public void onClear() {
        if (this.binding == null || getBinding().swipeContainer == null) return;
        Context context = getActivity();
        if (context == null) return;

        // onClear, onFilterReset and onSortReset share the same guards and refresh. They differ
        // only in the MyRewards reset they call, each clearing one part of the state.
        MyRewards.getInstance(context).resetWeWaClubFilteringSearch();

        updateFilterLabels();
        this.categoryAdapter.refreshEmptyStates(context);
    }

    @Override
    public void onFilterReset() {
        if (this.binding == null || getBinding().swipeContainer == null) return;
        Context context = getActivity();
        if (context == null) return;

        MyRewards.getInstance(context).resetWeWaClubFilteringFilter();

        updateFilterLabels();
        this.categoryAdapter.refreshEmptyStates(context);
    }

    @Override
    public void onSortReset() {
        if (this.binding == null || getBinding().swipeContainer == null) return;
        Context context = getActivity();
        if (context == null) return;

        MyRewards.getInstance(context).resetWeWaClubFilteringOrder();

        updateFilterLabels();
        this.categoryAdapter.refreshEmptyStates(context);
    }

    /**
     * Called from onPageSelected, so moving to another category page clears search, filter and
     * sort together.
     */
    private void resetAllFilters() {
        if (this.binding == null || getBinding().swipeContainer == null) return;
        Context context = getActivity();
        if (context == null) return;

        MyRewards.getInstance(context).resetWeWaClubFilteringAll();

        updateFilterLabels();
        this.categoryAdapter.refreshEmptyStates(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fresh Job is needed each time a view is made, because onDestroyView cancels the
        // previous one and a cancelled Job cannot run new coroutines.
        this.mJob = JobKt.Job(null);
        this.binding = OfferPlatformAllSubBinding.inflate(inflater, container, false);
        return getBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the Job cancels every coroutine launched in this scope. The binding is
        // cleared afterwards so late callbacks take their early return.
        this.mJob.cancel((java.util.concurrent.CancellationException) null);
        this.binding = null;
    }

    @Override
    public void onOMSPromotionsRetrieved() {
        // Posting to the main looper keeps the UI calls on the main thread whichever thread
        // MyRewards calls from. hideLoading runs even if the view is gone; finishRefreshAndReload
        // then returns early.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            this.host.hideLoading();
            finishRefreshAndReload();
        }, 100L);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Logged on every resume, including a return from another screen, not only on first
        // display.
        AnalyticsTracker.logEvent(getActivity(), "offer_platform_overview", "omc_offer_platform_overview_view");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Pink marks an active control and black an inactive one. Search is active when there is a
     * non-empty keyword. Filter is active when any filter key is stored; with none stored, it is
     * active when Intrinsics.areEqual returns false for min and max. Sort is active when an order
     * is stored.
     */
    private void updateFilterLabels() {
        Context context;

        if (this.binding == null || getBinding().swipeContainer == null) return;

        context = getActivity();
        if (context == null) return;

        if (MyRewards.getInstance(context).getSelectedSearchKeyword() != null && MyRewards.getInstance(context).getSelectedSearchKeyword().length() > 0) {
            getBinding().clubSearchTv.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.offer_platform_pink));
            getBinding().clubSearchIv.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, 2131166230));
        } else {
            getBinding().clubSearchTv.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.common_firstColor_black));
            getBinding().clubSearchIv.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, 2131166229));
        }

        // A null or empty key list leaves the price range to decide. Any stored key makes the
        // filter active, whatever the prices.
        if (MyRewards.getInstance(context).getSelectedFilterCategoryItems() == null || MyRewards.getInstance(context).getSelectedFilterCategoryItems().isEmpty()) {
            if (kotlin.jvm.internal.Intrinsics.areEqual(MyRewards.getInstance(context).getSelectedMinPrice(), MyRewards.getInstance(getActivity()).getSelectedMaxPrice())) {
                getBinding().clubFilterTv.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.common_firstColor_black));
                getBinding().clubFilterIv.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, 2131166227));
            } else {
                getBinding().clubFilterTv.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.offer_platform_pink));
                getBinding().clubFilterIv.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, 2131166228));
            }
        } else {
            getBinding().clubFilterTv.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.offer_platform_pink));
            getBinding().clubFilterIv.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, 2131166228));
        }

        if (MyRewards.getInstance(context).getSelectedOrderCategory() != null) {
            getBinding().clubOrderTv.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.offer_platform_pink));
            getBinding().clubOrderIv.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, 2131166232));
        } else {
            getBinding().clubOrderTv.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.common_firstColor_black));
            getBinding().clubOrderIv.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, 2131166231));
        }
    }

    public final void finishRefreshAndReload() {
        Context context;

        if (this.binding == null || getBinding().swipeContainer == null) return;

        context = getActivity();
        if (context == null) return;

        // The spinner is stopped before the pages are redrawn from the current MyRewards state.
        getBinding().swipeContainer.setRefreshing(false);
        this.categoryAdapter.refreshEmptyStates(context);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hands this fragment and the slogan string to the host.
        this.host.onFragmentResult(this, getString(R.string.offer_platform_slogan));

        // If there is no activity, window manager or display, the metrics stay at zero and width
        // is computed from a zero screen width.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        androidx.fragment.app.FragmentActivity activity = getActivity();
        if (activity != null) {
            WindowManager windowManager = activity.getWindowManager();
            if (windowManager != null) {
                Display display = windowManager.getDefaultDisplay();
                if (display != null) {
                    display.getMetrics(displayMetrics);
                }
            }
        }
        // Example: a 1080 px wide screen, with dp8 resolving to 24 px, gives width 540 - 48 = 492
        // and height (int) (492 * 0.8) = 393. These are passed to OfferCategoryAdapter.
        int screenWidth = displayMetrics.widthPixels;
        int width = (screenWidth / 2)
                - ((int) getResources().getDimension(R.dimen.dp8) * 2);

        int height = (int) ((double) width * 0.8);
        //offer JetSO
        MyRewards.getInstance(getActivity()).setOMSCallback(this);

        // Whether the banner block shows depends on the top list, but its pages come from a
        // separate list: the banner cache filtered by the offer-platform ref.
        if (MyRewards.getInstance(getActivity()).getOfferPlatformTopList().size() > 0) {
            getBinding().layoutJetsoBanner.setVisibility(View.VISIBLE);
            FragmentManager fragmentManager = getChildFragmentManager();
            List bannerList = CmsRepository.getInstance(getActivity()).getBannerCache().filterByRef("REF_BANNER_OFFER_PLATFORM");
            this.bannerAdapter = new BannerPagerAdapter(fragmentManager, bannerList);
            getBinding().vpJetsoBanner.setAdapter(this.bannerAdapter);
            // The indicator is bound only after the adapter is set, so it can read the page count.
            getBinding().indicatorJetsoBanner.setViewPager(getBinding().vpJetsoBanner);
        } else {
            getBinding().layoutJetsoBanner.setVisibility(View.GONE);
        }
        // A new list each time the view is made, so a second onViewCreated does not append
        // duplicate categories.
        this.categories = new ArrayList();

        List categoryCodes = CmsRepository.getInstance(getActivity()).getCodeCache().filterByRef("REF_CODE_WEWA_CLUB_CATEGORY");
        int categoryCount = categoryCodes.size();
        // One menu per CMS code, in cache order. The index stored is i, so getIndex equals the
        // page position, which selectOfferPlatformTab uses to move the pager. Only the first entry
        // is built with the flag set to true.
        for (int i = 0; i < categoryCount; i++) {
            ArrayList categoryList = this.categories;
            String url = ((Code) categoryCodes.get(i)).getSelected_offer_img().getUrl();
            Integer index = Integer.valueOf(i);
            String imageurl = ((Code) categoryCodes.get(i)).getOffer_img().getUrl();
            String code = ((Code) categoryCodes.get(i)).getCode();
            categoryList.add(new OfferCategoryMenu(url, imageurl, index, code, i == 0));
        }
        androidx.fragment.app.FragmentActivity activityCategory = getActivity();
        // With no activity, the category pager gets no adapter and no page callback.
        if (activityCategory != null) {
            this.categoryAdapter = new OfferCategoryAdapter(this.categories, activityCategory, width, height, new PromotionAdapter.OnPromotionClickListener() {
                @Override
                public void onPromotionSelected(CustomerPromotion promotion) {
                    // Analytics are sent and the promotion is shown only when MyRewards finds it
                    // by its instance id. Otherwise the click does nothing.
                    if (MyRewards.getInstance(getActivity()).getOmsPromotionByPromotionInstanceId(promotion) != null) {
                        AnalyticsTracker.logItemEventWithParams(
                                getActivity(),
                                "offer_platform_overview",
                                "omc_offer_platform_overview_click",
                                promotion.getPromotionName(),
                                new PromotionTagMap(OfferPlatformFragment4.this, promotion));

                        Map map = new HashMap();
                        map.put("service", "offer_platform");
                        map.put("offer_type", MyRewards.getInstance(
                                getActivity()).getStringInPillarCategoryNamesByCustomerPromotion(promotion));
                        map.put("browsed_promo_code", promotion.getPromotionCode());

                        AnalyticsTracker.sendCdpEventWithParams(getActivity(),
                                "offer_platform_overview",
                                "cdp_omc_offer_platform",
                                "omc_offer_platform_overview_click",
                                map);

                        // Same hand-off that claimPromotion does for the floating banner and the
                        // travel link.
                        OfferPlatformFragment4.this.sharedData.showPromotionUpdate(promotion);
                    }
                }
            });
            getBinding().offerPlatformCategoryContainer.setAdapter(this.categoryAdapter);
            getBinding().offerPlatformCategoryContainer.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    AnalyticsTracker.logItemEventWithParams(
                            getActivity(),
                            "offer_platform_overview",
                            "omc_offer_platform_overview_click",
                            "tab",
                            new CategoryTagMap(OfferPlatformFragment4.this, position));

                    // Besides the item event, every page selection sends a CDP view event tagged
                    // with the page's category.
                    Map map = new HashMap();
                    map.put("service", "offer_platform");
                    map.put("offer_type", String.valueOf(((OfferCategoryMenu) categories.get(position)).getCategory()));

                    AnalyticsTracker.sendCdpEventWithParams(getActivity(),
                            "offer_platform_overview",
                            "cdp_omc_offer_platform",
                            "omc_offer_platform_overview_view",
                            map);

                    // a pending deep link is cleared once its target tab has been shown
                    String deeplinkCode = AnalyticsTracker.getDeeplinkCode();
                    if (deeplinkCode != null) {
                        // The codes are the same ones onViewCreated maps to tabs. Most clear only
                        // on their matching tab, 69610146 clears on any tab, 26610782 compares
                        // against tabCategoryCode, and any other code leaves the link pending.
                        switch (deeplinkCode) {
                            case "42610678":
                                if (kotlin.jvm.internal.Intrinsics.areEqual(String.valueOf(((OfferCategoryMenu) categories.get(position)).getCategory()), "D")) {
                                    AnalyticsTracker.clearDeeplink();
                                }
                                break;
                            case "26610782":
                                if (kotlin.jvm.internal.Intrinsics.areEqual(String.valueOf(((OfferCategoryMenu) categories.get(position)).getCategory()), tabCategoryCode)) {
                                    AnalyticsTracker.clearDeeplink();
                                }
                                break;
                            case "69610146":
                                AnalyticsTracker.clearDeeplink();
                                break;
                            case "23610316":
                                if (kotlin.jvm.internal.Intrinsics.areEqual(String.valueOf(((OfferCategoryMenu) categories.get(position)).getCategory()), "B")) {
                                    AnalyticsTracker.clearDeeplink();
                                }
                                break;
                            case "78610293":
                                if (kotlin.jvm.internal.Intrinsics.areEqual(String.valueOf(((OfferCategoryMenu) categories.get(position)).getCategory()), "A")) {
                                    AnalyticsTracker.clearDeeplink();
                                }
                                break;
                            case "53610435":
                                if (kotlin.jvm.internal.Intrinsics.areEqual(String.valueOf(((OfferCategoryMenu) categories.get(position)).getCategory()), "C")) {
                                    AnalyticsTracker.clearDeeplink();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    // Runs after the deep-link check, so a clear also happens on the page that
                    // consumed the link.
                    resetAllFilters();
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // 0 is ViewPager2.SCROLL_STATE_IDLE, so swipe-to-refresh is off while the
                    // pager is being dragged or is settling, and it is turned back on when the
                    // pager stops.
                    setRefreshEnabled(state == 0);
                }
            });
        }
        TabLayout tabLayout = getBinding().offerPlatformCategoryTab;
        ViewPager2 viewPager2 = getBinding().offerPlatformCategoryContainer;
        // attach needs an adapter already set on the pager. It then calls configureCategoryTab
        // once per page, with positions matching the categories list.
        new com.google.android.material.tabs.TabLayoutMediator(tabLayout, viewPager2,
                (tab, position) -> configureCategoryTab(tab, position)).attach();
        // onTabUnselected puts the inactive image on a tab and onTabSelected puts the active one.
        // Both use tab.getPosition() as the index into categories, and both skip tabs without the
        // custom image view.
        getBinding().offerPlatformCategoryTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab != null) {
                    androidx.fragment.app.FragmentActivity currentActivity = OfferPlatformFragment4.this.getActivity();
                    if (currentActivity != null) {
                        View tabView = tab.getCustomView();
                        if (tabView != null) {
                            ImageView imageView = (ImageView) tabView.findViewById(R.id.offer_flash_deals_img);
                            if (imageView != null) {
                                com.bumptech.glide.Glide.with(currentActivity)
                                        .load(((OfferCategoryMenu) OfferPlatformFragment4.this.categories
                                                        .get(tab.getPosition()))
                                                .getInactiveImgUrl())
                                        .apply(new com.bumptech.glide.request.RequestOptions()
                                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA))
                                        .into(imageView);
                            }
                        }
                    }
                }
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null) {
                    androidx.fragment.app.FragmentActivity currentActivity = OfferPlatformFragment4.this.getActivity();
                    if (currentActivity != null) {
                        View tabView = tab.getCustomView();
                        if (tabView != null) {
                            ImageView imageView = (ImageView) tabView.findViewById(R.id.offer_flash_deals_img);
                            if (imageView != null) {
                                com.bumptech.glide.Glide.with(currentActivity)
                                        .load(((OfferCategoryMenu) OfferPlatformFragment4.this.categories
                                                        .get(tab.getPosition()))
                                                .getActiveImgUrl())
                                        .apply(new com.bumptech.glide.request.RequestOptions()
                                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA))
                                        .into(imageView);
                            }
                        }
                    }
                }
            }
        });

        getBinding().swipeContainer.setOnRefreshListener(() -> {
            // Completion comes back through onOMSPromotionsRetrieved, which turns the spinner off.
            MyRewards.getInstance(getActivity()).retrievePromotions();
        });

        getBinding().imageViewRightArrow.setOnClickListener(view2 -> {
            // Scrolls the tab strip 48 pixels, not dp, to the right on each tap.
            getBinding().offerPlatformCategoryTab.smoothScrollBy(48, 0);
        });

        LinearLayout clubSearchBtn = getBinding().clubSearchBtn;
        // The search, filter and sort buttons each open their bottom sheet with this fragment as
        // listener. The results arrive in onSearch, onFilterApplied and onSortApplied.
        ViewExtensionsKt.setOnSafeClickListener(clubSearchBtn, view2 -> showSearchDialog(OfferPlatformFragment4.this, (View) view2));

        LinearLayout clubFilterBtn = getBinding().clubFilterBtn;
        ViewExtensionsKt.setOnSafeClickListener(clubFilterBtn, view2 -> showFilterDialog(OfferPlatformFragment4.this, (View) view2));

        LinearLayout clubOrderBtn = getBinding().clubOrderBtn;
        ViewExtensionsKt.setOnSafeClickListener(clubOrderBtn, view2 -> showOrderDialog(OfferPlatformFragment4.this, (View) view2));

        // Any exception while setting up the floating banner hides it instead of failing the view.
        try {
            Code code = (Code) CmsRepository.getInstance(getActivity()).getCodeCache().findByRef("REF_CODE_FLOATING_BANNER");
            if (code != null) {
                // A code with an empty value hides the banner. A missing code leaves the layout's
                // own visibility.
                if (code.getCode().length() > 0) {
                    getBinding().bottomBannerLayout.setVisibility(View.VISIBLE);
                    // A synthetic promotion of type "FB" carries the code's action fields, so a
                    // click on the banner goes through the same showPromotionUpdate path as a real
                    // promotion.
                    CustomerPromotion promotion = new CustomerPromotion();
                    promotion.setPromotionCode(code.getCode());
                    promotion.setPromotionType("FB");
                    promotion.setAction_ref(code.getAction_ref());
                    promotion.setAction_value(code.getAction_value());
                    promotion.setAction_prompt(code.getAction_prompt());
                    getBinding().bottomBannerTitle.setText(code.getTitle());
                    getBinding().bottomBannerStatusTitle.setText(code.getRemark_1());
                    com.bumptech.glide.Glide.with(this)
                            .load(code.getOffer_img().getUrl())
                            .apply(new com.bumptech.glide.request.RequestOptions()
                                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA))
                            .into(getBinding().bottomBannerImage);
                    getBinding().bottomBannerLayout.setOnClickListener(view2 -> {
                        // With a non-empty prompt, the claim waits for the dialog's confirm
                        // button. Without one, the click claims at once.
                        if (code.getAction_prompt() != null && code.getAction_prompt().length() > 0) {
                            AnalyticsTracker.logItemEvent(
                                    getActivity(),
                                    "offer_platform_overview",
                                    "omc_offer_platform_floating_banner_click",
                                    code.getTitle());
                            androidx.fragment.app.FragmentActivity currentActivity = getActivity();
                            if (currentActivity != null) {
                                try {
                                    // The dialog is built only for a PclBaseActivity host; with
                                    // any other activity the click only logs. Exceptions from
                                    // building or showing the dialog are swallowed.
                                    if (currentActivity instanceof PclBaseActivity) {
                                        PclBaseActivity pclBaseActivity = (PclBaseActivity) currentActivity;
                                        androidx.appcompat.app.AlertDialog.Builder customDialog = new androidx.appcompat.app.AlertDialog.Builder(view2.getContext(), R.style.WeWaClubAlertDialogTheme).setMessage(code.getAction_prompt() != null ? code.getAction_prompt() : "").setPositiveButton(pclBaseActivity.getString(R.string.offer_platform_pop_confirm), (dialog, which) -> {
                                            AnalyticsTracker.logItemEvent(
                                                    getActivity(),
                                                    "offer_platform_overview",
                                                    "omc_offer_floating_disclaimer_click",
                                                    code.getTitle());
                                            claimPromotion(promotion);
                                        }).setNegativeButton(pclBaseActivity.getString(R.string.common_cancel), (dialog, which) -> {
                                            dialog.dismiss();
                                        });
                                        androidx.appcompat.app.AlertDialog a2 = customDialog.create();
                                        a2.show();
                                    }
                                } catch (Exception e) {
                                }
                            }
                        } else {
                            claimPromotion(promotion);
                        }
                    });
                    getBinding().bottomBannerMenuBtn.setOnClickListener(view2 -> {
                        // The menu button can only hide the banner; nothing in this view shows it
                        // again.
                        if (getBinding().bottomBannerLayout.getVisibility() == View.VISIBLE) {
                            getBinding().bottomBannerLayout.setVisibility(View.GONE);
                        }
                    });
                } else {
                    getBinding().bottomBannerLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception exception) {
            getBinding().bottomBannerLayout.setVisibility(View.GONE);
        }

        String currentCateCode = this.selectedCateCode;
        // Four of the known codes map to a tab category and one opens the travel link. Any other
        // value, including the "" default, does nothing here.
        switch (currentCateCode) {
            case "42610678":
                selectOfferPlatformTab("D");
                break;
            case "23610316":
                selectOfferPlatformTab("B");
                break;
            case "78610293":
                selectOfferPlatformTab("A");
                break;
            case "16610531":
                openTravelLink();
                break;
            case "53610435":
                selectOfferPlatformTab("C");
                break;
            default:
                break;
        }
        // Both selections post a one-second delay. When cateCode and tabCategoryCode are both set,
        // this one is posted later, runs last and decides the final tab.
        if (this.tabCategoryCode.length() > 0) {
            selectOfferPlatformTab(this.tabCategoryCode);
        }

        Map map = new HashMap();
        map.put("service", "offer_platform");
        // Reports the first category as the offer type, or "" when the CMS gave no categories.
        map.put("offer_type", !this.categories.isEmpty() ? String.valueOf(((OfferCategoryMenu) categories.get(0)).getCategory()) : "");

        AnalyticsTracker.sendMarketingData(getActivity(),
                "",
                "DL_WWC",
                "INIT",
                map);
    }

    /**
     * Returns Unit so it can serve as the body of the Kotlin click lambda. The sheet reports back
     * through the Listener methods this fragment implements.
     */
    private static Unit showSearchDialog(OfferPlatformFragment4 fragment, View view) {
        androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            if (fragmentManager != null) {
                KeywordSearchSheet searchSheet = new KeywordSearchSheet();
                searchSheet.setListener(fragment);
                searchSheet.show(fragmentManager, searchSheet.getTag());
            }
        }
        return Unit.INSTANCE;
    }

    private static Unit showFilterDialog(OfferPlatformFragment4 fragment, View view) {
        androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            if (fragmentManager != null) {
                // After onDestroyView the binding is null and page 0 is used, but categories must
                // still have at least one entry or the get throws.
                OfferPlatformAllSubBinding currentBinding = fragment.binding;
                int currentItem;
                if (currentBinding != null && currentBinding.offerPlatformCategoryContainer != null) {
                    currentItem = currentBinding.offerPlatformCategoryContainer.getCurrentItem();
                } else {
                    currentItem = 0;
                }
                String category = ((OfferCategoryMenu) fragment.categories.get(currentItem)).getCategory();
                // The current tab is stored in MyRewards before the sheet is shown.
                MyRewards.getInstance(fragment.getActivity()).setSelectedWeWaClubTab(category);
                PriceFilterBottomSheet filterSheet = new PriceFilterBottomSheet();
                filterSheet.setListener(fragment);
                filterSheet.show(fragmentManager, filterSheet.getTag());
            }
        }
        return Unit.INSTANCE;
    }

    private static Unit showOrderDialog(OfferPlatformFragment4 fragment, View view) {
        androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            if (fragmentManager != null) {
                OrderSortBottomSheet sortSheet = new OrderSortBottomSheet();
                sortSheet.setListener(fragment);
                sortSheet.show(fragmentManager, sortSheet.getTag());
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * 1000 ms delay. The no-argument Handler uses the calling thread's looper; onViewCreated calls
     * this on the main thread. Does nothing if the activity is finishing or destroyed, if no
     * category matches, or if the view is gone. A null index selects page 0.
     */
    private void selectOfferPlatformTab(String category) {
        // waits for the category pager to be laid out before switching tabs
        new Handler().postDelayed(() -> {
            Activity activity = getActivity();
            if (activity != null && activity.isFinishing()) {
                return;
            }
            Activity activity1 = getActivity();
            if (activity1 != null && activity1.isDestroyed()) {
                return;
            }
            // Walks the list in order and moves the pager to the first category that matches while
            // the view still exists.
            for (Object item : this.categories) {
                OfferCategoryMenu menu = (OfferCategoryMenu) item;
                if (!kotlin.jvm.internal.Intrinsics.areEqual(menu.getCategory(), category)) {
                    continue;
                }
                if (this.binding != null && this.binding.offerPlatformCategoryContainer != null) {
                    Integer index = menu.getIndex();
                    getBinding().offerPlatformCategoryContainer.setCurrentItem(index != null ? index.intValue() : 0);
                    break;
                }
            }
        }, 1000L);
    }

    /**
     * Follows the same steps as the floating-banner click, but the Code comes from the travel-link
     * ref and the confirm event carries DisclaimerTagMap. Nothing happens when the code is missing
     * or has an empty value.
     */
    private void openTravelLink() {
        Code code2 = (Code) CmsRepository.getInstance(getActivity()).getCodeCache().findByRef("REF_CODE_TRAVEL_LINK");
        if (code2 != null && code2.getCode().length() > 0) {
            CustomerPromotion promotion2 = new CustomerPromotion();
            promotion2.setPromotionCode(code2.getCode());
            promotion2.setPromotionType("FB");
            promotion2.setAction_ref(code2.getAction_ref());
            promotion2.setAction_value(code2.getAction_value());
            promotion2.setAction_prompt(code2.getAction_prompt());
            Context contextLet = getActivity();
            if (contextLet != null) {
                if (code2.getAction_prompt() != null && code2.getAction_prompt().length() > 0) {
                    androidx.fragment.app.FragmentActivity currentActivity = getActivity();
                    if (currentActivity != null) {
                        try {
                            if (currentActivity instanceof PclBaseActivity) {
                                PclBaseActivity pclBaseActivity = (PclBaseActivity) currentActivity;
                                androidx.appcompat.app.AlertDialog.Builder customDialog = new androidx.appcompat.app.AlertDialog.Builder(contextLet, R.style.WeWaClubAlertDialogTheme).setMessage(code2.getAction_prompt() != null ? code2.getAction_prompt() : "").setPositiveButton(pclBaseActivity.getString(R.string.offer_platform_pop_confirm), (dialog, which) -> {
                                    AnalyticsTracker.logItemEventWithParams(
                                            getActivity(),
                                            "offer_platform_overview",
                                            "omc_offer_overview_disclaimer_click",
                                            code2.getTitle(),
                                            new DisclaimerTagMap());
                                    claimPromotion(promotion2);
                                }).setNegativeButton(pclBaseActivity.getString(R.string.common_cancel), (dialog, which) -> {
                                    dialog.dismiss();
                                });
                                androidx.appcompat.app.AlertDialog a3 = customDialog.create();
                                a3.show();
                            }
                        } catch (Exception e2) {
                        }
                    }
                } else {
                    claimPromotion(promotion2);
                }
            }
        }
    }

    /**
     * Single hand-off point for both CMS-built promotions; the display is left to sharedData.
     */
    private void claimPromotion(CustomerPromotion promotion) {
        this.sharedData.showPromotionUpdate(promotion);
    }

    @Override
    public Boolean reloadData() {
        // Always TRUE, whatever the state.
        return Boolean.TRUE;
    }

    @Override
    public boolean isBackAllowedByDefault() {
        return false;
    }

    @Override
    public kotlin.coroutines.CoroutineContext getCoroutineContext() {
        // Coroutines in this scope run on the main dispatcher and end when onDestroyView cancels
        // mJob. The Job is created in onCreateView, so the context exists only from then on.
        return Dispatchers.getMain().plus(this.mJob);
    }

    private final void setRefreshEnabled(boolean enabled) {
        if (this.binding != null && getBinding().swipeContainer != null) {
            getBinding().swipeContainer.setEnabled(enabled);
        }
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * Both values go into the arguments Bundle. onCreate turns a null cateCode into "" and
         * keeps the "" default for a null tabCategoryCode.
         */
        public final OfferPlatformFragment4 newInstance(String cateCode, String tabCategoryCode) {
            OfferPlatformFragment4 offerPlatformFragment4 = new OfferPlatformFragment4();
            offerPlatformFragment4.setArguments(androidx.core.os.BundleKt.bundleOf(
                    kotlin.TuplesKt.to("cateCode", cateCode),
                    kotlin.TuplesKt.to("tabCategoryCode", tabCategoryCode)));
            return offerPlatformFragment4;
        }
    }
}
