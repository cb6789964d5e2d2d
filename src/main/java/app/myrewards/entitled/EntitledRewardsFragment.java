/*
 * Shows the user's rewards that are still to be redeemed, in a two-column grid with a product
 * filter spinner, a lucky-draw section and a spot-win section. onCreateView inflates the layout
 * and onViewCreated binds the views, builds both adapters and wires the click, refresh and filter
 * listeners. onResume resets the section texts to defaults, recomputes every section and logs the
 * screen view. refreshData reloads the lists after new data arrives. All reward, program and card
 * state is read from the MyRewards, GlobalResources and AccountSummary singletons rather than kept
 * here.
 */
package app.myrewards.entitled;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import balancetransfer.AccountSummaryView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.myrewards.fragments.QrActivity;
import com.caltania.projectPCL.creditcard.myrewards.fragments.RedeemRewardActivity;
import com.caltania.projectPCL.creditcard.myrewards.fragments.prize.RedemptionCodeActivity;
import com.caltania.projectPCL.creditcard.myrewards.fragments.prize.detail.RewardDetailActivity;
import com.caltania.projectPCL.creditcard.myrewards.fragments.prize.instalment.RewardInstalmentActivity;
import com.caltania.projectPCL.creditcard.myrewards.fragments.prize.verify_code.VerifyCodeActivity;
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;
import com.caltania.projectPCL.creditcard.myrewards.models.reward.MyReward;
import com.caltania.projectPCL.luckydraw.LuckyDrawSplashActivity;

import com.valdenix.hcesdk.events2.ScreenView;

import app.base.BaseFragment;

import app.util.AppUtils;

import app.analytics.AnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * The view type parameter AccountSummaryView is handed to BaseFragment, and the host field used in
 * onResume is inherited from it.
 */
public class EntitledRewardsFragment extends BaseFragment<AccountSummaryView> {

    private Spinner filterSpinner;
    /**
     * Assigned in onViewCreated, so it is null before the view exists; refreshData checks for
     * that.
     */
    private MyRewardsAdapter rewardsAdapter;
    /**
     * Its getProductFilters list does not hold the spinner's first "all" row, so spinner positions
     * are one higher than list indexes.
     */
    private ProductFilterAdapter filterAdapter;

    private TextView drawingChanceText;
    private Button drawAPrizeButton;
    private View luckyDrawSection;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView noRewardText;

    private LinearLayout spotWinSection;
    private TextView spotWinDrawingChanceText;
    private Button spotWinDrawAPrizeButton;

    /**
     * These four texts are reset to default strings in each onResume and may then be replaced by
     * program-specific strings in the update methods. The weward and preward texts are also used
     * as String.format patterns that receive the highlighted count.
     */
    private String prewardText = "";
    private String prewardButtonText = "";
    private String wewardText = "";
    private String wewardButtonText = "";

    /**
     * Creates the fragment with an empty argument bundle; nothing is read back from it here.
     */
    public static EntitledRewardsFragment newInstance() {
        Bundle arg = new Bundle();

        EntitledRewardsFragment f = new EntitledRewardsFragment();
        f.setArguments(arg);

        return f;
    }

    // UI
    private void updateLuckyDrawSection() {
        // The button first gets whatever wewardButtonText holds now, which is the default after
        // onResume, before any program-specific replacement below.
        if (drawAPrizeButton != null) {
            drawAPrizeButton.setText(wewardButtonText);
        }
        if (luckyDrawSection != null) {
            // The section is shown only for a positive drawing chance; zero or a negative count
            // hides it.
            if (MyRewards.getInstance(getContext()).getRewardsResponse().getLuckyDrawInfo().getDrawingChance() > 0) {
                // Lucky-draw programs "22" and "24" replace the default texts with the wawawa
                // strings; any other program keeps the texts set in onResume.
                if ("22".equals(MyRewards.getInstance(getContext()).getLuckyDrawRewardProgramWithSmallestId())
                        || "24".equals(MyRewards.getInstance(getContext()).getLuckyDrawRewardProgramWithSmallestId())) {
                    // A replaced text stays in the field until the next onResume resets it, so a
                    // later refreshData keeps showing the replaced text.
                    wewardText = getString(R.string.wawawa_game_grasp_available_weward);
                    wewardButtonText = getString(R.string.wawawa_game_weward_chance_button_text);
                    if (drawAPrizeButton != null) {
                        drawAPrizeButton.setText(wewardButtonText);
                    }
                }
                luckyDrawSection.setVisibility(View.VISIBLE);
                // For example, with a drawing chance of 3, the pattern receives "<font color='…'>
                // 3 </font>" in the primary colour. Html.fromHtml then renders it so that only the
                // count is coloured.
                drawingChanceText.setText(Html.fromHtml(String.format(wewardText,
                        "<font color='" + AppUtils.formatColorHex(androidx.core.content.ContextCompat.getColor(getContext(), R.color.colorPrimary)) + "'> " + MyRewards.getInstance(getContext()).getRewardsResponse().getLuckyDrawInfo().getDrawingChance() + " </font>")));
            }
            else {
                luckyDrawSection.setVisibility(View.GONE);
            }
        }
    }

    private void updateFilterVisibility() {
        if (filterAdapter != null) {
            // The spinner is shown only when there is more than one product filter; with zero or
            // one it is hidden, because one choice adds nothing to "all".
            if (filterAdapter.getProductFilters().size() > 1) {
                filterSpinner.setVisibility(View.VISIBLE);
            }
            else {
                filterSpinner.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called only from onResume, after the preward texts have been reset to their defaults.
     */
    private void updatePrewardSection() {
        if (spotWinDrawAPrizeButton != null) {
            spotWinDrawAPrizeButton.setText(prewardButtonText);
        }
        // Programs "21" and "23" get identical strings and set the text as-is, with no count
        // formatting. Any other program formats the default pattern with a fixed highlighted count
        // of 1.
        if ("21".equals(GlobalResources.getInstance().getActivePrewardRewardProgramId())) {
            prewardText = getString(R.string.wawawa_game_grasp_available_preward);
            prewardButtonText = getString(R.string.look_game_preward_chance_button_text);
            if (spotWinDrawAPrizeButton != null) {
                spotWinDrawAPrizeButton.setText(prewardButtonText);
            }
            spotWinDrawingChanceText.setText(prewardText);
        }
        else if ("23".equals(GlobalResources.getInstance().getActivePrewardRewardProgramId())) {
            prewardText = getString(R.string.wawawa_game_grasp_available_preward);
            prewardButtonText = getString(R.string.look_game_preward_chance_button_text);
            if (spotWinDrawAPrizeButton != null) {
                spotWinDrawAPrizeButton.setText(prewardButtonText);
            }
            spotWinDrawingChanceText.setText(prewardText);
        }
        else {
            spotWinDrawingChanceText.setText(Html.fromHtml(String.format(prewardText,
                    "<font color='" + AppUtils.formatColorHex(androidx.core.content.ContextCompat.getColor(getContext(), R.color.colorPrimary)) + "'> 1 </font>")));
        }
        // The section is hidden first and then updateSpotWinVisibility decides whether to show it
        // again, so the final visibility depends only on those checks.
        spotWinSection.setVisibility(View.GONE);
        updateSpotWinVisibility();
    }

    /**
     * Each failing check hides the section and returns early. It is shown only if the cards have
     * the reward feature enabled, the spot button flag is on, and the user is not already
     * preward-entitled. When getPersonalCreditCards returns null, the first check does not apply.
     */
    private void updateSpotWinVisibility() {
        if (AccountSummary.getInstance(getContext()).getPersonalCreditCards() != null && !AccountSummary.getInstance(getContext()).getPersonalCreditCards().miRewardEnabled()) {
            if (spotWinSection != null) {
                spotWinSection.setVisibility(View.GONE);
            }
            return;
        }
        if (!GlobalResources.getInstance().getShowSpotButton()) {
            if (spotWinSection != null) {
                spotWinSection.setVisibility(View.GONE);
            }
            return;
        }
        if (MyRewards.getInstance(getContext()).isPrewardEntitled()) {
            if (spotWinSection != null) {
                spotWinSection.setVisibility(View.GONE);
            }
            return;
        }
        if (spotWinSection != null) {
            spotWinSection.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binds every view and listener; the update methods tolerate null views when called before
        // this runs.
        super.onViewCreated(view, savedInstanceState);

        filterSpinner = (Spinner) view.findViewById(R.id.sp_filter);
        drawingChanceText = (TextView) view.findViewById(R.id.drawingChanceText);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        RecyclerView rewardList = (RecyclerView) view.findViewById(R.id.rv_entitled);
        drawAPrizeButton = view.findViewById(R.id.drawAPrizeButton);
        luckyDrawSection = view.findViewById(R.id.entitledLuckyDrawSection);
        noRewardText = view.findViewById(R.id.tv_no_reward);

        spotWinSection = view.findViewById(R.id.entitledSpotWinSection);
        spotWinDrawingChanceText = view.findViewById(R.id.spotWinDrawingChanceText);
        spotWinDrawAPrizeButton = view.findViewById(R.id.spotWinDrawAPrizeButton);

        // The Entitled filter type selects the product filters that fit this list.
        filterAdapter = new ProductFilterAdapter(getContext(), ProductFilterAdapter.FilterType.Entitled);
        filterSpinner.setAdapter(filterAdapter);
        filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 0 is the "all" row and clears the filter with null. Other positions map
                // one index lower, so position 2 filters by getProductFilters().get(1).getCode().
                if (position == 0) {
                    rewardsAdapter.filterByRewardProgram(null);
                }
                else {
                    rewardsAdapter.filterByRewardProgram(filterAdapter.getProductFilters().get(position - 1).getCode());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The adapter starts with the current entitled rewards; refreshData later swaps in a new
        // list through setRewards.
        rewardsAdapter = new MyRewardsAdapter(
                MyRewards.getInstance(getContext()).getEntitledRewards(),
                getActivity(),
                new MyRewardsAdapter.RewardActionListener() {
                    @Override
                    public void onListRefreshed() {
                        // The empty-list text follows the singleton's entitled list, not the
                        // adapter's filtered view.
                        if (MyRewards.getInstance(getContext()).getEntitledRewards().isEmpty()) {
                            noRewardText.setVisibility(View.VISIBLE);
                        }
                        else {
                            noRewardText.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onRewardSelected(MyReward reward) {
                        // Two analytics events are logged on every click, before the prize type is
                        // checked, so clicks on unknown types are still logged.
                        Map<String, String> rewardMap = new HashMap<>();
                        rewardMap.put("type", "to_be_redeemed");
                        AnalyticsTracker.logCdpEventWithParams(getContext(), "my_rewards", "omc_myreward_click", reward.getRewardName(), rewardMap);

                        // The reward type is stored in AnalyticsTracker first so the following map
                        // reads the same value back through getRewardType.
                        AnalyticsTracker.setRewardType("to_be_redeemed");
                        Map<String, String> map = new HashMap<>();
                        map.put("service", "my_reward");
                        map.put("reward_type", AnalyticsTracker.getRewardType());
                        if (reward.getPrizeId() != null) {
                            map.put("browsed_prize_id", reward.getPrizeId());
                        }
                        AnalyticsTracker.logCdpEventWithParams(getContext(), "my_rewards", "cdp_omc_myreward", "omc_myreward_overview_click", map);

                        // If fromString returns null, no screen is opened.
                        MyReward.PrizeType fv = MyReward.PrizeType.fromString(reward.getPrizeType());

                        if (fv != null) {
                            Intent intent = null;

                            // Every branch passes the whole reward under the "reward" extra; only
                            // the target activity and, for instalments, the self_target flag
                            // differ.
                            switch (fv) {
                                case COUPON:
                                case CIRCLEK:
                                    intent = new Intent(getContext(), RedeemRewardActivity.class);
                                    intent.putExtra("reward", reward);
                                    startActivity(intent);
                                    break;
                                case MSIG:
                                    intent = new Intent(getContext(), RedemptionCodeActivity.class);
                                    intent.putExtra("reward", reward);
                                    startActivity(intent);
                                    break;
                                case OFFER:
                                    // A reward that needs a password always goes to code
                                    // verification first, whatever its program.
                                    if (reward.getPasswordRequired()) {
                                        intent = new Intent(getContext(), VerifyCodeActivity.class);
                                        intent.putExtra("reward", reward);
                                        startActivity(intent);
                                    }
                                    else {
                                        // rewards of program 88888 skip the redeem page
                                        if (reward.getRewardProgram() != null && "88888".equals(reward.getRewardProgram())) {
                                            intent = new Intent(getContext(), RedemptionCodeActivity.class);
                                            intent.putExtra("reward", reward);
                                            startActivity(intent);
                                        }
                                        else {
                                            intent = new Intent(getContext(), RedeemRewardActivity.class);
                                            intent.putExtra("reward", reward);
                                            startActivity(intent);
                                        }
                                    }
                                    break;
                                case OFFERQR:
                                    // This mirrors OFFER, except that the skip target is the QR
                                    // screen instead of the redemption code screen.
                                    if (reward.getPasswordRequired()) {
                                        intent = new Intent(getContext(), VerifyCodeActivity.class);
                                        intent.putExtra("reward", reward);
                                        startActivity(intent);
                                    }
                                    else {
                                        // rewards of program 88888 skip the redeem page
                                        if (reward.getRewardProgram() != null && "88888".equals(reward.getRewardProgram())) {
                                            intent = new Intent(getContext(), QrActivity.class);
                                            intent.putExtra("reward", reward);
                                            startActivity(intent);
                                        }
                                        else {
                                            intent = new Intent(getContext(), RedeemRewardActivity.class);
                                            intent.putExtra("reward", reward);
                                            startActivity(intent);
                                        }
                                    }
                                    break;
                                // These types always go to code verification, without checking
                                // getPasswordRequired.
                                case COUPON_PW:
                                case HLS:
                                case GODIVA:
                                case HAAGENDAZ:
                                case HABITU:
                                case TENREN:
                                case CHEZ:
                                case PHYGIFT:
                                    intent = new Intent(getContext(), VerifyCodeActivity.class);
                                    intent.putExtra("reward", reward);
                                    startActivity(intent);
                                    break;
                                case REBATE:
                                case INSTANT:
                                    intent = new Intent(getContext(), RewardDetailActivity.class);
                                    intent.putExtra("reward", reward);
                                    startActivity(intent);
                                    break;
                                // FREETXI and COUPON_TXN open the same instalment screen and
                                // differ only in self_target, false here and true below.
                                case FREETXI:
                                    intent = new Intent(getContext(), RewardInstalmentActivity.class);
                                    intent.putExtra("reward", reward);
                                    intent.putExtra("self_target", false);
                                    startActivity(intent);
                                    break;
                                case COUPON_TXN:
                                    intent = new Intent(getContext(), RewardInstalmentActivity.class);
                                    intent.putExtra("reward", reward);
                                    intent.putExtra("self_target", true);
                                    startActivity(intent);
                                    break;
                                // Routed like COUPON.
                                case COUPON_CO:
                                    intent = new Intent(getContext(), RedeemRewardActivity.class);
                                    intent.putExtra("reward", reward);
                                    startActivity(intent);
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onBannerSelected() {
                        // A banner tap opens the active draw program, under the card check in
                        // openActiveDrawProgram.
                        openActiveDrawProgram();
                    }
                });

        // Nested scrolling is turned off so the list scrolls together with its scrolling parent
        // instead of on its own.
        androidx.core.view.ViewCompat.setNestedScrollingEnabled(rewardList, false);
        // Two spans per row; the banner type fills both spans, and every other item takes one.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (rewardsAdapter.getItemViewType(position) == MyRewardsAdapter.ViewType.WAWAWA_BANNER.ordinal()) {
                    return 2;
                }
                else {
                    return 1;
                }
            }
        });
        rewardList.setLayoutManager(gridLayoutManager);
        // setHasFixedSize tells RecyclerView that adapter changes do not resize the list itself.
        rewardList.setHasFixedSize(true);
        rewardList.setAdapter(rewardsAdapter);
        rewardList.addItemDecoration(new RecyclerView.ItemDecoration() {
            // Both gaps are read once, when the decoration is created, and converted to whole
            // pixels.
            private int largeGap = (int) getResources().getDimension(R.dimen.dp8);
            private int smallGap = (int) getResources().getDimension(R.dimen.dp4);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int itemPosition = parent.getChildAdapterPosition(view);
                int viewType = rewardsAdapter.getItemViewType(itemPosition);

                boolean isBannerShown = false;
                // The banner can only be the first item, so its type at position 0 decides which
                // spacing scheme applies.
                if (rewardsAdapter.getItemViewType(0) == MyRewardsAdapter.ViewType.WAWAWA_BANNER.ordinal()) { // first item is shown as banner
                    isBannerShown = true;
                }

                // The full-width banner gets largeGap on all four sides.
                if (viewType == MyRewardsAdapter.ViewType.WAWAWA_BANNER.ordinal()) {
                    outRect.set(largeGap, largeGap, largeGap, largeGap);
                }
                else if (isBannerShown) {
                    // After the banner at 0, position 1 starts the first two-item row. Even
                    // positions get smallGap on the left and largeGap on the right, and odd
                    // positions the reverse. Every row gets largeGap above and below.
                    if (itemPosition % 2 == 0) { // left
                        outRect.set(smallGap, largeGap, largeGap, largeGap);
                    }
                    else { // right
                        outRect.set(largeGap, largeGap, smallGap, largeGap);
                    }
                }
                else {
                    // Without a banner, only positions 0 and 1 get a top gap; later rows get 0 on
                    // top, so rows are separated by a single largeGap below. Inner edges get
                    // smallGap each, so two neighbours sit two small gaps apart.
                    if (itemPosition % 2 == 0) { // left
                        if (itemPosition == 0 || itemPosition == 1) { // first row
                            outRect.set(largeGap, largeGap, smallGap, largeGap);
                        }
                        else { // normal rows
                            outRect.set(largeGap, 0, smallGap, largeGap);
                        }
                    }
                    else { // right
                        if (itemPosition == 0 || itemPosition == 1) { // first row
                            outRect.set(smallGap, largeGap, largeGap, largeGap);
                        }
                        else { // normal rows
                            outRect.set(smallGap, 0, largeGap, largeGap);
                        }
                    }
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh only starts a reload; the spinner keeps turning until
                // refreshData calls setRefreshing(false).
                MyRewards.getInstance(getContext()).refresh(false);
            }
        });

        drawAPrizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The splash screen is told to show the weward page by the enum ordinal and is
                // given the lucky-draw token of the smallest id.
                Intent intent = new Intent(getContext(), LuckyDrawSplashActivity.class);
                intent.putExtra("INTENT_EXTRA_PAGE_TYPE", LuckyDrawSplashActivity.PageType.WewardPage.ordinal());
                intent.putExtra("INTENT_EXTRA_TOKEN", MyRewards.getInstance(getContext()).getLuckyDrawTokenWithSmallestId());
                startActivity(intent);
            }
        });

        spotWinDrawAPrizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // GlobalResources builds the intent for the active preward program; if it returns
                // null, the tap does nothing.
                Intent intent = GlobalResources.getInstance().getActivePrewardRewardProgramActivity(getContext());
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Unlike updateSpotWinVisibility, this requires non-null cards with the reward feature
     * enabled; with null cards nothing opens.
     */
    public void openActiveDrawProgram() {
        if (AccountSummary.getInstance(getContext()).getPersonalCreditCards() != null && AccountSummary.getInstance(getContext()).getPersonalCreditCards().miRewardEnabled()) {
            Intent intent = GlobalResources.getInstance().getActivePrewardRewardProgramActivity(getContext());
            if (intent != null) {
                startActivity(intent);
            }
        }
    }

    /**
     * Stops the refresh indicator, reloads both adapters and recomputes the lucky-draw and filter
     * sections. The preward section is not recomputed here. Each view is null-checked, so calls
     * before onViewCreated do not touch missing views.
     */
    public void refreshData() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        if (rewardsAdapter != null) {
            rewardsAdapter.setRewards(MyRewards.getInstance(getContext()).getEntitledRewards());
        }
        if (filterAdapter != null) {
            filterAdapter.refresh();
        }
        updateLuckyDrawSection();
        updateFilterVisibility();
    }

    @Override
    public void onResume() {
        // The defaults are restored before the updates, so program-specific replacements are
        // recomputed from scratch on each resume.
        prewardText = getString(R.string.spot_ghost_preward_available);
        wewardText = getString(R.string.spot_ghost_weward_available);
        prewardButtonText = getString(R.string.spot_ghost_reward_chance_button_text);
        wewardButtonText = getString(R.string.spot_ghost_reward_chance_button_text);
        updateLuckyDrawSection();
        updatePrewardSection();
        updateFilterVisibility();
        ((MobileBankingActivity) requireActivity()).updateShakeShakeAlert();

        // Any exception while reading the entitled rewards is caught and ignored, so the rest of
        // onResume still runs.
        try {
            if (noRewardText != null) {
                if (MyRewards.getInstance(getContext()).getEntitledRewards().isEmpty()) {
                    noRewardText.setVisibility(View.VISIBLE);
                }
                else {
                    noRewardText.setVisibility(View.GONE);
                }
            }
        }
        catch (Exception e) {

        }


        // The screen event and the overview analytics are sent only when both inherited values
        // host and extraData are set.
        if (host != null && (extraData != null)) {
            host.setScreenEvent(ScreenView.VIEW_MY_REWARD_ENTITLED);

            Map<String, String> map = new HashMap<>();
            map.put("service", "my_reward");
            map.put("reward_type", "to_be_redeemed");
            AnalyticsTracker.logCdpEventWithParams(getContext(), "my_rewards", "cdp_omc_myreward", "omc_myreward_overview_view", map);
        }

        // The parent onResume runs only after all section updates.
        super.onResume();
    }

    @Override
    public boolean isFullScreen() {
        // Tells the base fragment that this screen is shown full screen.
        return true;
    }

    public void refreshSpotWinVisibility() {
        // A public entry point so callers outside this fragment can recompute the spot-win
        // visibility after its inputs change.
        updateSpotWinVisibility();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_my_rewards_entitled, container, false);
    }
}
