/*
 * Shows the user's promotions of type W or P from the shared MyRewards data in a vertical list. A
 * spinner filters that list by product, and a pull-to-refresh asks MyRewards to fetch promotions
 * again. A ViewPager of blank pages with a circle indicator acts only as a position marker that
 * follows the list's first visible item. New data reaches the screen through refreshPromotions.
 * Tapping a promotion, or calling openPromotionByCode, opens the detail activity with request code
 * 1001, and a RESULT_OK reply starts a new fetch.
 */
package myrewards;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import balancetransfer.AccountSummaryView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.myrewards.fragments.promotion.detail.MyRewardsPromotionsDetailActivity;
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;
import com.caltania.projectPCL.creditcard.myrewards.models.ProductFilter;
import com.caltania.projectPCL.creditcard.myrewards.models.promotion.CustomerPromotion;

import app.base.BaseFragment;

import com.valdenix.hcesdk.events2.ScreenView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

import app.analytics.AnalyticsTracker;

public class MyPromotionsFragment extends BaseFragment<AccountSummaryView> {

    private SwipeRefreshLayout refreshLayout;
    private CircleIndicator indicator;
    private ViewPager viewPager;
    private FragmentStatePagerAdapter pagerAdapter;
    private TextView emptyView;
    private PromotionsAdapter promotionAdapter;
    private PromotionFilterAdapter filterAdapter;

    public static MyPromotionsFragment newInstance() {
        Bundle args = new Bundle();
        MyPromotionsFragment fragment = new MyPromotionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1001 is the request code used by both startActivityForResult calls in this class. Other
        // codes go to the superclass.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK){
                // The refresh spinner is turned on here, and refreshPromotions turns it off again.
                refreshLayout.setRefreshing(true);
                MyRewards.getInstance(getContext()).retrievePromotions();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Searches the full promotion list, not the filtered one, for a matching promotion code. It
     * opens the first match only. When nothing matches, the analytics current page is cleared
     * instead.
     */
    public void openPromotionByCode(String code) {
        Boolean notInList = true;
        for (CustomerPromotion customerPromotion : MyRewards.getInstance(getContext()).getPromotionResponse().getCustomerPromotions()) {
            if (!code.equals(customerPromotion.getPromotionCode())) {
                continue;
            }
            // The analytics page is set before the activity starts, so the detail screen is
            // attributed to "my_promotion".
            AnalyticsTracker.setCurrentPage("my_promotion");
            notInList = false;
            Intent i =  new Intent(getContext(), MyRewardsPromotionsDetailActivity.class);
            i.putExtra(CustomerPromotion.class.getCanonicalName(), customerPromotion);
            startActivityForResult(i, 1001);
            break;
        }
        if ((notInList.equals(true))) {
            AnalyticsTracker.clearCurrentPage();
        }
    }

    /**
     * Builds a new list each call, returning it empty when MyRewards has no response yet. It keeps
     * only promotions whose type is "W" or "P", ignoring case, in their original order. For
     * example, types [w, X, P] give the first and third entries.
     */
    public List<CustomerPromotion> getFilteredPromotions() {
        List<CustomerPromotion> filteredPromotions = new ArrayList<>();
        if (MyRewards.getInstance(getContext()).getPromotionResponse() == null) {
            return filteredPromotions;
        }
        List<CustomerPromotion> customerPromotions = MyRewards.getInstance(getContext()).getPromotionResponse().getCustomerPromotions();
        for (int i = 0; i < customerPromotions.size(); i++) {
            if (customerPromotions.get(i).getPromotionType().equalsIgnoreCase("W")||
                    customerPromotions.get(i).getPromotionType().equalsIgnoreCase("P")) {
                filteredPromotions.add(customerPromotions.get(i));
            }
        }
        return filteredPromotions;
    }

    public void refreshPromotions() {
        // Each step is null-checked because this can run before onCreateView has created the views
        // and adapters.
        if (refreshLayout != null) {refreshLayout.setRefreshing(false);}
        if (promotionAdapter != null) {promotionAdapter.setPromotions(getFilteredPromotions());}
        if (filterAdapter != null) {filterAdapter.reloadFilters();}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_rewards_my_promotions, container, false);

        Spinner spFilter = (Spinner)rootView.findViewById(R.id.sp_filter);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        RecyclerView rv = (RecyclerView)rootView.findViewById(R.id.recyclerView);
        indicator = (CircleIndicator) rootView.findViewById(R.id.indicator);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        emptyView = (TextView)rootView.findViewById(R.id.tv_empty);

        filterAdapter = new PromotionFilterAdapter(getContext());
        spFilter.setAdapter(filterAdapter);
        spFilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "all" label that PromotionFilterAdapter inserts first, so it
                // clears the product filter. Any other position n maps to filters[n - 1], so
                // position 2 selects filters.get(1).
                if (position == 0) {
                    promotionAdapter.filterByProduct(null);
                } else {
                    ProductFilter filter = filterAdapter.getFilters().get(position - 1);
                    promotionAdapter.filterByProduct(filter.getCode());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                MyRewards.getInstance(getContext()).retrievePromotions();
            }
        });

        // The list starts with the promotions available when the view is created, and later data
        // comes through refreshPromotions.
        promotionAdapter = new PromotionsAdapter(getFilteredPromotions(), new PromotionsAdapter.PromotionActionListener() {
            @Override
            public void onDataChanged() {
                // Setting the adapter again makes the pager re-read getCount, which follows the
                // promotion count. Rebinding the indicator then redraws its dots for that count.
                // pagerAdapter is read when the callback runs, not when the listener is created.
                viewPager.setAdapter(pagerAdapter);
                indicator.setViewPager(viewPager);
                // INVISIBLE hides the empty message while still keeping its layout space.
                emptyView.setVisibility(promotionAdapter.getItemCount() > 0 ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void onPromotionAction(CustomerPromotion promotion) {
                Map<String, String> map = new HashMap<String ,String>();
                map.put("type","my_pomotion");
                // Two events are logged per tap: a click event named after the promotion, then an
                // overview click event carrying the service and reward type.
                AnalyticsTracker.logCdpEventWithParams(getContext(),"my_rewards","omc_myreward_click",promotion.getPromotionName(),map);
                AnalyticsTracker.setCurrentPage("my_promotion");
                Map<String, String> params = new HashMap<>();
                params.put("service", "my_reward");
                params.put("reward_type", AnalyticsTracker.getRewardType());
                // browsed_promo_code is added only when the promotion has a code.
                if (promotion.getPromotionCode() != null) {
                    params.put("browsed_promo_code", promotion.getPromotionCode());
                }
                AnalyticsTracker.logCdpEventWithParams(getContext(), "my_rewards", "cdp_omc_myreward", "omc_myreward_overview_click", params);
                Intent i =  new Intent(getContext(), MyRewardsPromotionsDetailActivity.class);
                i.putExtra(CustomerPromotion.class.getCanonicalName(), promotion);
                startActivityForResult(i, 1001);
            }

            @Override
            public void onCopyCode(String code) {
                // Nothing is copied or shown when getContext() returns null.
                if (getContext() == null) return;
                // When the clipboard service is null, the copy and the toast are both skipped.
                ClipboardManager clipboard = (ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    ClipData clip = ClipData.newPlainText("code", code);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(getContext(), R.string.common_copied, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onTncClick(String url) {
                extraData.showToast(url);
            }
        });

        // Turns off nested scrolling on the RecyclerView so it does not pass scroll events to a
        // nested scrolling parent.
        ViewCompat.setNestedScrollingEnabled(rv, false);

        LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(llm);
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            // The dp16 dimension is converted to pixels once, when the decoration is created.
            int padding =  (int)getResources().getDimension(R.dimen.dp16);
            @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every item gets padding on the left, top and right, but only the last item gets
                // bottom padding. With 5 items, only position 4 gets it, so the gaps between cards
                // are not doubled.
                outRect.set(padding, padding, padding, parent.getChildAdapterPosition(view) == state.getItemCount() - 1 ? padding : 0);
            }
        });
        rv.setAdapter(promotionAdapter);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Starts at 0 to match the pager's initial page, so no page change is made until the
            // first visible item moves.
            private int lastPosition = 0;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast relies on the LinearLayoutManager set above on this same RecyclerView.
                int position = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // The pager is moved only when the first visible item changes, not on every scroll
                // pixel.
                if (position != lastPosition) {
                    lastPosition = position;
                    viewPager.setCurrentItem(lastPosition);
                }
            }
        });

        // Every page is an empty Fragment, so the pager only shows the indicator's position. Its
        // page count follows the list's item count.
        pagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager() , 1) {
            @Override
            public int getCount() {
                return promotionAdapter.getItemCount();
            }

            @Override
            public Fragment getItem(int position) { return new Fragment();
            }
        };
        return rootView;
    }

    @Override
    public void onResume() {
        // Screen and analytics events are sent only when both host and extraData are set.
        // super.onResume runs afterwards in every case.
        if(host != null && extraData != null) {
            host.setScreenEvent(ScreenView.VIEW_MY_PROMOTION);
            Map<String, String> params = new HashMap<>();
            params.put("service", "my_reward");
            params.put("reward_type", "my_promotion");
            AnalyticsTracker.logCdpEventWithParams(getContext(), "my_rewards", "cdp_omc_myreward", "omc_myreward_overview_view", params);
        }
        super.onResume();
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }
}
