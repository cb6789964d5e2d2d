/*
 * Shows the rewards the user is entitled to but has not yet redeemed. They appear in a two-column
 * grid with a program filter spinner, above lucky-draw, spot-win and spending-category banners.
 * onViewCreated binds the views, builds the filter and reward adapters, wires the click and
 * refresh listeners, and fills the category banner. onResume reloads the banner text from string
 * resources and re-renders the banners, the empty-state text and the analytics. All data is read
 * from the MyRewards, AccountSummary and GlobalResources singletons at call time, and the public
 * refresh methods re-read that shared state into the views.
 */
package com.valdenix.hcesdk.rewards;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.creditcard.accountsummary.fragments.MobileBankingActivity;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.myrewards.fragments.QrActivity;
import com.caltania.projectPCL.creditcard.myrewards.fragments.RedeemRewardActivity;
import com.caltania.projectPCL.creditcard.myrewards.fragments.prize.AppleGiftCardActivity;
import com.caltania.projectPCL.creditcard.myrewards.fragments.prize.RedemptionCodeActivity;
import com.caltania.projectPCL.creditcard.myrewards.fragments.prize.detail.RewardDetailActivity;
import com.caltania.projectPCL.creditcard.myrewards.fragments.prize.instalment.RewardInstalmentActivity;
import com.caltania.projectPCL.creditcard.myrewards.fragments.prize.verify_code.VerifyCodeActivity;
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;
import com.caltania.projectPCL.creditcard.myrewards.models.reward.EntitledCategory;
import com.caltania.projectPCL.creditcard.myrewards.models.reward.MyReward;
import com.caltania.projectPCL.luckydraw.LuckyDrawSplashActivity;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.base.BaseFragment;
import androidx.core.content.ContextCompat;
import com.valdenix.hcesdk.creditlimit.MobileBankingView;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.util.CommonUtils;
import androidx.core.view.ViewCompat;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * onResume casts requireActivity() to MobileBankingActivity, so this fragment only works when
 * hosted by that activity.
 */
public class EntitledRewardsFragment extends BaseFragment<MobileBankingView> {
    private Spinner filterSpinner;
    private ProductFilterAdapter filterAdapter;
    private MyRewardsAdapter rewardAdapter;
    private SwipeRefreshLayout swipeRefresh;
    private TextView noRewardText;
    private View luckyDrawSection;
    private TextView  drawingChanceText;
    private Button luckyDrawButton;
    /**
     * Banner and button texts. They start empty, onResume reloads them from resources on each
     * resume, and the update methods may replace them with program-specific strings. What each
     * banner shows therefore depends on the order in which these methods run.
     */
    private String wewardAvailableText = "", prewardAvailableText ="", spotWinButtonText = "", luckyDrawButtonText = "";

    // view for prize game chances
    private LinearLayout spotWinSection;
    private TextView spotWinDrawingChanceText;
    private Button spotWinDrawButton;

    //view for category wewa area
    private LinearLayout categoryRewardView;
    private ImageView expandCategoryIcon;
    private TextView categoryDateText;
    private RecyclerView categoryRecyclerView;
    private HorizontalScrollView categoryScrollView;
    private CategoryOptionAdapter categoryAdapter;

    /**
     * Arguments are an empty Bundle, so the fragment reads all of its data from the singletons
     * rather than from arguments.
     */
    public static EntitledRewardsFragment newInstance() {
        Bundle args = new Bundle();
        EntitledRewardsFragment fragment = new EntitledRewardsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Tells BaseFragment that this screen wants the status bar hidden.
     */
    @Override
    public boolean isStatusBarHidden() {
        return true;
    }

    /**
     * First applies the current button text. The section is shown only when the lucky-draw drawing
     * chance is greater than zero. If the program id of the smallest-id lucky draw equals either
     * of two specific ids, the template and button text are first swapped for game-specific
     * strings. The chance count is wrapped in a font tag coloured with the primary colour as hex,
     * substituted into the template, and parsed with Html.fromHtml. For example, 3 chances becomes
     * "<font color='…'> 3 </font>" inside the sentence.
     */
    private void updateLuckyDrawSection() {
        if (luckyDrawButton != null) {
            luckyDrawButton.setText(luckyDrawButtonText);
        }
        if (luckyDrawSection != null) {
            if (MyRewards.getInstance(getContext()).getRewardsResponse().getLuckyDrawInfo().getDrawingChance() > 0) {
                if ("22".equals(MyRewards.getInstance(getContext()).getLuckyDrawRewardProgramWithSmallestId()) ||
                        "24".equals(MyRewards.getInstance(getContext()).getLuckyDrawRewardProgramWithSmallestId())) {
                    wewardAvailableText = getString(R.string.wawawa_game_grasp_available_weward);
                    luckyDrawButtonText = getString(R.string.wawawa_game_weward_chance_button_text);
                    if (luckyDrawButton != null) {
                        luckyDrawButton.setText(luckyDrawButtonText);
                    }
                }
                luckyDrawSection.setVisibility(View.VISIBLE);
                drawingChanceText.setText(Html.fromHtml(String.format(wewardAvailableText,
                        "<font color='" + CommonUtils.toHexColor(ContextCompat.getColor(getContext(), R.color.colorPrimary)) + "'> " +
                        MyRewards.getInstance(getContext()).getRewardsResponse().getLuckyDrawInfo().getDrawingChance() +
                        " </font>")));
            } else {
                luckyDrawSection.setVisibility(View.GONE);
            }
        }
    }

    /**
     * With zero or one filter there is nothing to choose between, so the spinner shows only when
     * the adapter reports more than one filter.
     */
    private void updateFilterVisibility() {
        if (filterAdapter != null) {
            if (filterAdapter.getFilters().size() > 1) {
                filterSpinner.setVisibility(View.VISIBLE);
            } else {
                filterSpinner.setVisibility(View.GONE);
            }
        }
    }

    /**
     * First applies the current button text. If the active reward program id equals either of two
     * specific ids, the template and button text are replaced with game-specific strings, and the
     * template is shown as plain text without substitution. For any other id, the template from
     * onResume is formatted with a fixed count of 1 in the primary colour. The section is then
     * forced to GONE, so updateSpotWinVisibility alone decides whether it shows.
     */
    private void updateSpotWinSection() {
        if (spotWinDrawButton != null) {
            spotWinDrawButton.setText(spotWinButtonText);
        }
        if ("21".equals(GlobalResources.getInstance().getActivePrewardRewardProgramId())) {
            prewardAvailableText = getString(R.string.wawawa_game_grasp_available_preward);
            spotWinButtonText = getString(R.string.look_game_preward_chance_button_text);
            if (spotWinDrawButton != null) {
                spotWinDrawButton.setText(spotWinButtonText);
            }
            spotWinDrawingChanceText.setText(prewardAvailableText);
        } else if ("23".equals(GlobalResources.getInstance().getActivePrewardRewardProgramId())) {
            prewardAvailableText = getString(R.string.wawawa_game_grasp_available_preward);
            spotWinButtonText = getString(R.string.look_game_preward_chance_button_text);
            if (spotWinDrawButton != null) {
                spotWinDrawButton.setText(spotWinButtonText);
            }
            spotWinDrawingChanceText.setText(prewardAvailableText);
        } else {
            spotWinDrawingChanceText.setText(Html.fromHtml(String.format(prewardAvailableText,
                    "<font color='" + CommonUtils.toHexColor(ContextCompat.getColor(getContext(), R.color.colorPrimary)) + "'> 1 </font>")));
        }
        spotWinSection.setVisibility(View.GONE);
        updateSpotWinVisibility();
    }

    /**
     * The checks run in order and the first match wins. The section is hidden when the credit-card
     * object exists and miRewardEnabled is false, when GlobalResources says not to show the spot
     * button, or when the user is already entitled to the preward. Otherwise it is shown. A null
     * credit-card object skips the first check instead of hiding the section.
     */
    private void updateSpotWinVisibility() {
        if (AccountSummary.getInstance(getContext()).getPersonalCreditCards() != null && !AccountSummary.getInstance(getContext()).getPersonalCreditCards().miRewardEnabled()) {
            if (spotWinSection != null) {
                spotWinSection.setVisibility(View.GONE);
            }
        } else if (!GlobalResources.getInstance().getShowSpotButton()) {
            if (spotWinSection != null) {
                spotWinSection.setVisibility(View.GONE);
            }
        } else if (MyRewards.getInstance(getContext()).isPrewardEntitled()) {
            if (spotWinSection != null) {
                spotWinSection.setVisibility(View.GONE);
            }
        } else {
            if (spotWinSection != null) {
                spotWinSection.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the category banner only when the entitled category exists and its start date, end
     * date and option list are all non-null and non-empty. Any missing piece hides the banner. The
     * null checks come before the isEmpty checks so that isEmpty is never called on null. Each
     * call attaches a new CategoryOptionAdapter and resets the list to collapsed.
     */
    public void loadWewaCategory2(){
        Log.e("","loadWewaCategory()");
        if(MyRewards.getInstance(getContext()).getRewardsResponse().getEntitledCategory() == null ){
            categoryRewardView.setVisibility(View.GONE);
        }else {
            EntitledCategory entitledCategory = MyRewards.getInstance(getContext()).getRewardsResponse().getEntitledCategory();

            if(entitledCategory.getStartDate() == null || entitledCategory.getEndDate() == null || entitledCategory.getEntitledCategoryOptions() == null){
                categoryRewardView.setVisibility(View.GONE);
            }else {
                if(entitledCategory.getStartDate().isEmpty() || entitledCategory.getEndDate().isEmpty() || entitledCategory.getEntitledCategoryOptions().isEmpty() ){
                    categoryRewardView.setVisibility(View.GONE);
                }else {
                    if ( categoryRewardView!=null) {
                        categoryRewardView.setVisibility(View.VISIBLE);
                    }
                    Log.e("","MyRewards.getInstance(getContext()).getRewardsResponse().getEntitledCategory() = " +MyRewards.getInstance(getContext()).getRewardsResponse().getEntitledCategory());
                    EntitledCategory category =  MyRewards.getInstance(getContext()).getRewardsResponse().getEntitledCategory();
                    Log.e("","category.getStartDate() = " +category.getStartDate());
                    // Every reload starts collapsed with the right arrow, matching the state the
                    // click toggle below expects.
                    categoryScrollView.setVisibility(View.GONE);
                    expandCategoryIcon.setImageResource(R.drawable.ic_arrow_right_green);
                    categoryAdapter = new CategoryOptionAdapter(category.getEntitledCategoryOptions());
                    categoryRecyclerView.setAdapter(categoryAdapter);
                    // Start and end strings are parsed with the yyyy/MM/dd pattern. They are then
                    // re-rendered in the default locale using the pattern held in the
                    // formatted_date string resource.
                    DateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");

                    // If either date fails to parse, the exception is swallowed. The date text
                    // keeps its previous content while the rest of the banner stays visible.
                    try {
                        String dateFormat = getResources().getString((R.string.formatted_date));
                        categoryDateText.setText(
                                String.format(getString(R.string.wewa_category_my_reward_promotion_date),
                                        new SimpleDateFormat(dateFormat, Locale.getDefault()).format(formatter.parse(category.getStartDate())),
                                        new SimpleDateFormat(dateFormat, Locale.getDefault()).format(formatter.parse(category.getEndDate()))));
                    } catch (ParseException | NullPointerException e) {
                        // do nothing
                    }
                    // Replaced on each reload. It logs a click event, then flips the option strip
                    // between GONE and VISIBLE and swaps the arrow icon to match. Because it reads
                    // the current visibility, it stays in step with the collapsed state set above.
                    expandCategoryIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AnalyticsTracker.logCdpEvent(v.getContext(), null, "omc_spending_category", "omc_spending_catagory_reward_click");
                            if (categoryScrollView.getVisibility() == View.GONE) {
                                categoryScrollView.setVisibility(View.VISIBLE);
                                expandCategoryIcon.setImageResource(R.drawable.ic_arrow_left);
                            } else {
                                categoryScrollView.setVisibility(View.GONE);
                                expandCategoryIcon.setImageResource(R.drawable.ic_arrow_right_green);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Stops the pull-to-refresh spinner, loads the current entitled list into the grid adapter,
     * and reloads the filter options. It then re-renders the banners. updateFilterVisibility must
     * run after filterAdapter.refresh because it depends on the refreshed filter count. Spot-win
     * state is not touched here.
     */
    public void refreshRewards() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }

        if (rewardAdapter != null) {
            rewardAdapter.setItems(MyRewards.getInstance(getContext()).getEntitledRewards());
        }
        if (filterAdapter != null) {
            filterAdapter.refresh();
        }

        updateLuckyDrawSection();
        updateFilterVisibility();
        loadWewaCategory2();
    }

    /**
     * Re-evaluates only whether the spot-win section shows. Its text is left as is.
     */
    public void refreshSpotWinVisibility() {
        updateSpotWinVisibility();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_my_rewards_entitled, container, false);
    }

    @Override
    public void onResume() {
        // Resets all four texts to their defaults before the updates run. Program-specific text
        // from an earlier resume is discarded and is reapplied only if the program ids still
        // match.
        prewardAvailableText = getString(R.string.spot_ghost_preward_available);
        wewardAvailableText = getString(R.string.spot_ghost_weward_available);
        spotWinButtonText = getString(R.string.spot_ghost_reward_chance_button_text);
        luckyDrawButtonText = getString(R.string.spot_ghost_reward_chance_button_text);
        updateLuckyDrawSection();
        updateSpotWinSection();
        updateFilterVisibility();
        ((MobileBankingActivity) requireActivity()).updateShakeShakeAlert();

        // The empty-state text shows when the entitled list is empty. Any exception during the
        // lookup is swallowed and leaves the visibility unchanged.
        try {
            if (noRewardText != null) {
                if (MyRewards.getInstance(getContext()).getEntitledRewards().isEmpty()) {
                    noRewardText.setVisibility(View.VISIBLE);
                } else {
                    noRewardText.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) { }

        // host and sharedData are inherited from BaseFragment. The sheet is shown and the overview
        // analytics event is sent only when both are set.
        if (host != null && sharedData != null) {
            host.showSheet(ScreenView.VIEW_MY_REWARD_ENTITLED);
            Map<String, String> data = new HashMap<String, String>();
            data.put("service", "my_reward");
            data.put("reward_type", "to_be_redeemed");
            AnalyticsTracker.sendCdpEventWithParams(getContext(), "my_rewards",
                    "cdp_omc_myreward", "omc_myreward_overview_view",
                    data);
        }
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        filterSpinner = view.findViewById(R.id.sp_filter);
        drawingChanceText = view.findViewById(R.id.drawingChanceText);
        swipeRefresh = view.findViewById(R.id.swipeContainer);
        RecyclerView rv = view.findViewById(R.id.rv_entitled);
        luckyDrawButton = view.findViewById(R.id.drawAPrizeButton);
        luckyDrawSection = view.findViewById(R.id.entitledLuckyDrawSection);
        noRewardText = view.findViewById(R.id.tv_no_reward);

        spotWinSection = view.findViewById(R.id.entitledSpotWinSection);
        spotWinDrawingChanceText = view.findViewById(R.id.spotWinDrawingChanceText);
        spotWinDrawButton = view.findViewById(R.id.spotWinDrawAPrizeButton);

         // The filter adapter is built for the Entitled filter type and drives the spinner below.
         filterAdapter = new ProductFilterAdapter(getContext(), ProductFilterAdapter.FilterType.Entitled);
        filterSpinner.setAdapter(filterAdapter);
        filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the extra leading entry, so it clears the filter with null.
                // Position n maps to filter index n-1. For example, spinner position 2 filters by
                // getFilters().get(1).getCode().
                if (position == 0) {
                    rewardAdapter.filterByProgram(null);
                } else {
                    rewardAdapter.filterByProgram(filterAdapter.getFilters().get(position - 1).getCode());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The grid adapter starts with the current entitled list and reports back through this
        // listener when its data changes or a reward is tapped.
        rewardAdapter = new MyRewardsAdapter(MyRewards.getInstance(getContext()).getEntitledRewards(), getActivity(), new MyRewardsAdapter.RewardActionListener() {
            @Override
            public void onDataChanged() {
                // Keeps the empty-state text in line with the shared entitled list after each
                // adapter change.
                if (MyRewards.getInstance(getContext()).getEntitledRewards().isEmpty()) {
                    noRewardText.setVisibility(View.VISIBLE);
                } else {
                    noRewardText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onRewardClick(MyReward mr) {
                Map<String, String> custom = new HashMap<String, String>();
                custom.put("type", "to_be_redeemed");
                AnalyticsTracker.logItemEventWithParams(getContext(), "my_rewards", "omc_myreward_click", mr.getRewardName(), custom);

                // reward_type is read back from AnalyticsTracker right after it is set, so both
                // events carry the same source value.
                AnalyticsTracker.setAppSource("to_be_redeemed");
                Map<String, String> data = new HashMap<String, String>();
                data.put("service", "my_reward");
                data.put("reward_type", AnalyticsTracker.getAppSource());
                // browsed_prize_id is added only when the reward has a prize id. Otherwise the key
                // is left out instead of being sent as null.
                if (mr.getPrizeId() != null) {
                    data.put("browsed_prize_id", mr.getPrizeId());
                }
                AnalyticsTracker.sendCdpEventWithParams(getContext(), "my_rewards",
                        "cdp_omc_myreward", "omc_myreward_overview_click",
                        data);

                Intent intent = null;
                MyReward.PrizeType prizeType = MyReward.PrizeType.fromString(mr.getPrizeType());
                if (prizeType != null) {
                    switch (prizeType) {
                        // Rewards that need a password go to code verification first. Otherwise
                        // one specific reward program id opens the redemption-code screen, and
                        // every other program opens the generic redeem screen.
                        case OFFER:
                            if (mr.getPasswordRequired()){
                                intent = new Intent(getContext(), VerifyCodeActivity.class);
                                intent.putExtra("reward", mr);
                                startActivity(intent);
                            } else if((mr.getRewardProgram() != null) && ("88888".equals(mr.getRewardProgram()))) {
                                intent = new Intent(getContext(), RedemptionCodeActivity.class);
                                intent.putExtra("reward", mr);
                                startActivity(intent);
                            } else {
                                intent = new Intent(getContext(), RedeemRewardActivity.class);
                                intent.putExtra("reward", mr);
                                startActivity(intent);
                            }
                            break;
                        // Follows the same order as OFFER, except that the specific program id
                        // opens the QR screen instead of the redemption-code screen.
                        case OFFERQR:
                            if (mr.getPasswordRequired()){
                                intent = new Intent(getContext(), VerifyCodeActivity.class);
                                intent.putExtra("reward", mr);
                                startActivity(intent);
                            } else if((mr.getRewardProgram() != null) && ("88888".equals(mr.getRewardProgram()))) {
                                intent = new Intent(getContext(), QrActivity.class);
                                intent.putExtra("reward", mr);
                                startActivity(intent);
                            } else {
                                intent = new Intent(getContext(), RedeemRewardActivity.class);
                                intent.putExtra("reward", mr);
                                startActivity(intent);
                            }
                            break;
                        case GIFTCARD:
                            intent = new Intent(getContext(), AppleGiftCardActivity.class);
                            intent.putExtra("reward", mr);
                            startActivity(intent);
                            break;
                        // Rebate and instant prizes only need the detail screen.
                        case REBATE:
                        case INSTANT:
                            intent = new Intent(getContext(), RewardDetailActivity.class);
                            intent.putExtra("reward", mr);
                            startActivity(intent);
                            break;
                        // These coupon types go straight to the generic redeem screen without any
                        // password check.
                        case COUPON:
                        case COUPON_CO:
                        case CIRCLEK:
                            intent = new Intent(getContext(), RedeemRewardActivity.class);
                            intent.putExtra("reward", mr);
                            startActivity(intent);
                            break;
                        // These prize types always pass through code verification, whatever
                        // getPasswordRequired returns.
                        case COUPON_PW:
                        case GODIVA:
                        case HLS:
                        case HAAGENDAZ:
                        case HABITU:
                        case CHEZ:
                        case TENREN:
                        case PHYGIFT:   //reward VerifyCode
                            intent = new Intent(getContext(), VerifyCodeActivity.class);
                            intent.putExtra("reward", mr);
                            startActivity(intent);
                            break;
                        // Both instalment cases open the same screen and differ only in the
                        // self_target flag: false here, true for COUPON_TXN.
                        case FREETXI:
                            intent = new Intent(getContext(), RewardInstalmentActivity.class);
                            intent.putExtra("reward", mr);
                            intent.putExtra("self_target", false);
                            startActivity(intent);
                            break;
                        case COUPON_TXN:
                            intent = new Intent(getContext(), RewardInstalmentActivity.class);
                            intent.putExtra("reward", mr);
                            intent.putExtra("self_target", true);
                            startActivity(intent);
                            break;
                        // This prize type always opens the redemption-code screen, without the
                        // password or program checks used for OFFER.
                        case MSIG:
                            intent = new Intent(getContext(), RedemptionCodeActivity.class);
                            intent.putExtra("reward", mr);
                            startActivity(intent);
                            break;
                    }
                }

            }
        });

        // Nested scrolling is turned off so that the grid scrolls with its enclosing scroll
        // container instead of on its own.
        ViewCompat.setNestedScrollingEnabled(rv, false);
        // Two columns. The lookup always returns span size 1, so each reward takes exactly one
        // cell.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                return 1;
            }
        });

        rv.setLayoutManager(layoutManager);
        rv.setHasFixedSize(true);
        rv.setAdapter(rewardAdapter);
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            // Pixel sizes are read once, from the dp8 and dp4 dimensions, when the decoration is
            // created.
            int spacing8 = (int)getResources().getDimension(R.dimen.dp8);
            int spacing4 = (int)getResources().getDimension(R.dimen.dp4);
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);

                // two columns: wide spacing on the outer edge, narrow spacing between the columns
                int leftSpacing = position % 2 == 0 ? spacing8 : spacing4;
                int rightSpacing = position % 2 == 1 ? spacing8 : spacing4;

                // Only the first row, positions 0 and 1, gets top spacing, and every item gets
                // spacing8 at the bottom. Position 3, for example, gets left spacing4, top 0 and
                // right spacing8. For NO_POSITION (-1), -1 % 2 is -1, so the item gets spacing4 on
                // both sides and no top spacing.
                int topSpacing = (position == 0 || position == 1) ? spacing8 : 0;

                outRect.set(leftSpacing, topSpacing, rightSpacing, spacing8);
            }
        });

        // Pull-to-refresh only asks MyRewards to reload. The spinner keeps turning until
        // refreshRewards stops it.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                MyRewards.getInstance(getContext()).refresh(false);
            }
        });

        // Opens the lucky-draw splash with the page type passed as its ordinal, together with the
        // token of the smallest-id lucky draw.
        luckyDrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getContext(), LuckyDrawSplashActivity.class);
                i.putExtra("INTENT_EXTRA_PAGE_TYPE", LuckyDrawSplashActivity.PageType.WewardPage.ordinal());
                i.putExtra("INTENT_EXTRA_TOKEN", MyRewards.getInstance(getContext()).getLuckyDrawTokenWithSmallestId());
                startActivity(i);
            }
        });

        // The activity for the active program comes from GlobalResources. When it returns null,
        // the tap does nothing.
        spotWinDrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = GlobalResources.getInstance().getActivePrewardRewardProgramActivity(getContext());
                if (i != null) {
                    startActivity(i);
                }
            }
        });
        // The category views are bound last, and loadWewaCategory2 must run after them because it
        // uses these fields directly.
        categoryRewardView = view.findViewById(R.id.llCategoryRewardFullView);
        expandCategoryIcon = view.findViewById(R.id.ivExpandCat);
        categoryDateText = view.findViewById(R.id.tvCatDate);
        categoryRecyclerView = view.findViewById(R.id.rvCat);
        categoryScrollView = view.findViewById(R.id.hsvCat);
        loadWewaCategory2();
    }

}
