/*
 * Holds one shared, in-memory store of a card holder's rewards, lucky draws, daily offers, reward
 * transactions and offer-platform promotions, and wraps the server calls that fill it. getInstance
 * hands every caller the same object and rebinds its weak Context each time. Each network method
 * queues an EncryptedJsonRequest through NetworkManager; on a response it replaces a cached field,
 * joins CMS cache records by id, and reports through a callback or a local broadcast.
 * retrievePromotions starts a chain: customer promotions, then paged OMS details into
 * hashMapOfOMS, then reloadPromotionList, which builds the per-category lists and the top list.
 * The filter, search and sort methods share the selected* fields and rewrite the selected tab's
 * filter list in place, which getOfferPlatformCategoryList returns while any option is active.
 */
package com.caltania.projectPCL.creditcard.myrewards.models;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Code;
import com.caltania.projectPCL.cms.models.Promotion;
import com.caltania.projectPCL.cms.models.Reward;
import com.caltania.projectPCL.cms.models.Terms;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.creditcard.myrewards.models.promotion.CustomerPromotion;
import com.caltania.projectPCL.creditcard.myrewards.models.promotion.Phase;
import com.caltania.projectPCL.creditcard.myrewards.models.promotion.PromotionResponse;
import com.caltania.projectPCL.creditcard.myrewards.models.promotion.RegPromotionResponse;
import com.caltania.projectPCL.creditcard.myrewards.models.promotion.Tier;
import com.caltania.projectPCL.creditcard.myrewards.models.reward.LuckyDraw;
import com.caltania.projectPCL.creditcard.myrewards.models.reward.MyReward;
import com.caltania.projectPCL.creditcard.myrewards.models.reward.RewardsResponse;
import com.caltania.projectPCL.creditcard.myrewards.models.transaction.RewardTransaction;
import com.caltania.projectPCL.creditcard.myrewards.models.transaction.RewardTransactionsResponse;
import com.caltania.projectPCL.luckydraw.spotwin.models.InstantReward;
import com.caltania.projectPCL.offer_platform.models.FilterCategoryItem;
import com.caltania.projectPCL.offer_platform.models.OmsPromotion;
import com.caltania.projectPCL.offer_platform.models.OmsResponse;
import com.caltania.projectPCL.offer_platform.models.OrderCategoryItem;
import com.caltania.projectPCL.offer_platform.models.PromotionImage;
import com.caltania.projectPCL.offer_platform.models.PromotionInformation;
import com.caltania.projectPCL.offer_platform.models.PromotionTierInformationInstance;
import com.caltania.projectPCL.offer_platform.models.TierPromotionImage;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.analytics.LocaleUtils;
import com.valdenix.hcesdk.analytics.SharedPrefsHelper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.valdenix.hcesdk.navigation.CmsRepository;
import com.valdenix.hcesdk.navigation.CodeCache;
import com.valdenix.hcesdk.network.EncryptedJsonRequest;
import com.valdenix.hcesdk.network.NetworkManager;
import com.google.gson.reflect.TypeToken;
import com.valdenix.hcesdk.util.DateFormatUtils;
import com.valdenix.hcesdk.util.DebugLog;
import com.valdenix.hcesdk.util.MoneyFormatsKt;
import com.valdenix.hcesdk.util.NotificationBadge;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import com.caltania.projectPCL.luckydraw.wawawagame.models.WaWaWaGamePrewardPrizes;
import java.util.Locale;
import java.util.Map;

public class MyRewards {
    /**
     * Action broadcast through LocalBroadcastManager at the end of a successful refresh(true);
     * refresh(false) sends nothing, so only that variant makes listening screens redraw.
     */
    public static final String MYREWARDS_REFRESH_INTENT = "MYREWARDS_REFRESH_INTENT";
    /**
     * Action sent when an instant draw ends, by drawAPriceWithToken on every outcome and by
     * drawAPriceWithLuckyUsingSmallestLuckyDrawId when no token exists; extras are success ("Y" or
     * "N") and luckyDrawToken, which is empty on failure.
     */
    public static final String MYREWARDS_INSTANT_DRAW_COMPLET_INTENT = "MYREWARDS_INSTANT_DRAW_COMPLET_INTENT";
    /**
     * Action sent by drawAPriceWithLocationId on every outcome; the extra success is always
     * present, and the InstantReward is added under MYREWARDS_SPOT_DRAW_DATA only when
     * NetworkManager accepted the response.
     */
    public static final String MYREWARDS_SPOT_DRAW_COMPLET_INTENT = "MYREWARDS_SPOT_DRAW_COMPLET_INTENT";
    public static final String MYREWARDS_SPOT_DRAW_DATA = "MYREWARDS_SPOT_DRAW_DATA";
    public static final String SHOW_DRAWING_CHANCE_INTENT = "SHOW_DRAWING_CHANCE_INTENT";

    /**
     * Reward program codes are kept as strings, so they must be compared with equals and not with
     * ==.
     */
    public static final String REWARD_PROGRAM_LUCKY_DRAW = "1";
    public static final String REWARD_PROGRAM_SHAKE_TO_REWARD = "2";
    public static final String REWARD_PROGRAM_SHAKE_TO_WIN = "3";
    public static final String REWARD_PROGRAM_SHAKE_TO_WIN_2 = "4";
    public static final String REWARD_PROGRAM_SPOT_N_WIN = "5";
    public static final String REWARD_PROGRAM_SPOT_N_WIN_LUCKY_DRAW = "6";
    public static final String REWARD_PROGRAM_SPOT_N_WIN_2 = "7";
    public static final String REWARD_PROGRAM_SPOT_N_WIN_LUCKY_DRAW_2 = "8";
    public static final String REWARD_PROGRAM_SPOT_GHOST = "9";
    public static final String REWARD_PROGRAM_SPOT_GHOST_LUCK_DRAW = "10";
    public static final String REWARD_PROGRAM_SPOT_GHOST_2 = "11";
    public static final String REWARD_PROGRAM_SPOT_GHOST_LUCK_DRAW_2 = "12";
    public static final String REWARD_PROGRAM_FAT_GAME = "13";
    public static final String REWARD_PROGRAM_FAT_GAME_LUCK_DRAW = "14";
    public static final String REWARD_PROGRAM_FAT_GAME_2 = "15";
    public static final String REWARD_PROGRAM_FAT_GAME_LUCK_DRAW_2 = "16";

    public static final String REWARD_PROGRAM_LOOK_LOOK_GAME = "17";
    public static final String REWARD_PROGRAM_LOOK_LOOK_GAME_LUCK_DRAW = "18";
    public static final String REWARD_PROGRAM_LOOK_LOOK_GAME_2 = "19";
    public static final String REWARD_PROGRAM_LOOK_LOOK_GAME_LUCK_DRAW_2 = "20";
    public static final String REWARD_PROGRAM_WA_WA_WA_GAME_PREWARD = "21";
    public static final String REWARD_PROGRAM_WA_WA_WA_GAME_LUCK_DRAW_WEWARD = "22";
    public static final String REWARD_PROGRAM_WA_WA_WA_GAME_PREWARD_2 = "23";
    public static final String REWARD_PROGRAM_WA_WA_WA_GAME_LUCK_DRAW_WEWARD_2 = "24";
    public static final String REWARD_PROGRAM_MISSION_MONTHLY = "25";
    public static final String REWARD_PROGRAM_MISSION = "26";

    /**
     * Two codes set apart from the numbered sequence above; they are strings like the rest.
     */
    public static final String REWARD_PROGRAM_NON_REWARD = "99999";
    public static final String REWARD_PROGRAM_NEW_WELCOME_OFFER = "88888";

    /**
     * Values matched against MyReward.getListNumber by getEntitledRewards and getRedeemedRewards
     * to split one server list into two tabs.
     */
    public static final String ENTITLED_TAB = "1";
    public static final String REDEEMED_TAB = "2";

    public static final String REWARD_TYPE_COUPON = "C";
    public static final String REWARD_TYPE_REDEMPTION = "R";

    public static final String STATUS_REDEEMED = "R";
    public static final String STATUS_ENTITLE = "E";
    public static final String STATUS_QR_CODE = "Q";
    public static final String STATUS_EXPIRED = "X";
    public static final String STATUS_AVAILABLE = "A";

    public static final String VOUCHER_EFFECT_DIM = "D";
    public static final String VOUCHER_EFFECT_SHOW = "S";

    /**
     * Held weakly so the shared store does not keep a screen's Context alive; get() can return
     * null once that Context is collected, and every network call and response handler here
     * dereferences it.
     */
    private WeakReference<Context> context;
    /**
     * Created lazily by getInstance and then kept for the whole process; resetInstance clears its
     * data but not the object.
     */
    private static MyRewards mInstance;

    /**
     * A single listener slot: setCallback replaces any earlier listener, and refresh and
     * reloadPromotionList skip the call when it is null.
     */
    private MyRewardsCallback mCallback;

    /**
     * Starts as an empty response so getters and lookups work before the first fetch; refresh
     * replaces the whole object on each success.
     */
    private RewardsResponse mRewardsResponse = new RewardsResponse();
    /**
     * Replaced by each instant-draw response, and set to null when NetworkManager rejects one, so
     * getDrawnPrizeResponse can return null after a failed draw.
     */
    private DrawnPrizeResponse mDrawnPrizeResponse = new DrawnPrizeResponse();
    private PromotionResponse mPromotionResponse = new PromotionResponse();
    private DailyOfferResponse mDailyOfferResponse = new DailyOfferResponse();
    /**
     * Cleared and refilled in place by retrieveRewardTransactions, so a list reference taken from
     * getRewardTransactions sees later loads; resetInstance swaps in a new list, which leaves old
     * references behind.
     */
    private List<RewardTransaction> rewardTransactions = new ArrayList<RewardTransaction>();
    /**
     * Keys are the CMS category codes in insertion order, seeded by retrievePromotions, plus "ALL"
     * added by reloadPromotionList; each value is the full promotion list for that category.
     */
    private LinkedHashMap<String, ArrayList<CustomerPromotion>> mOfferPlatformCategoryLists = new LinkedHashMap<>();
    /**
     * Same keys as mOfferPlatformCategoryLists; each value is the filtered, searched or sorted
     * subset of a tab, cleared and refilled in place by setWeWaClubFilter and setWeWaClubSearch.
     */
    private LinkedHashMap<String, ArrayList<CustomerPromotion>> mOfferPlatformCategoryFilterLists = new LinkedHashMap<>();
    /**
     * Rebuilt on each reload: pinned top promotions first in server order, then the other top
     * promotions in shuffled order.
     */
    private ArrayList<CustomerPromotion> mOfferPlatformTopList = new ArrayList<>();

    /**
     * String resource ids giving the tab order; setDisplayOrder stores the caller's list itself,
     * so later changes to that list show here.
     */
    private ArrayList<Integer> displayOrder = new ArrayList<>(
            Arrays.asList(R.string.myRewards_label_my_promotion, R.string.myRewards_label_entitled, R.string.myRewards_label_redeemed)
    );

    private boolean prewardEntitled = true;
    private boolean noSpendingReward = false;

    /**
     * An empty keyword means no search is active; reloadPromotionList uses this to choose between
     * re-running the filter or the search, and setWeWaClubFilter clears it.
     */
    private String selectedSearchKeyword = "";

    // Keep where user selected position
    private String selectedWeWaClubTab = "";

    // Selected Filter Options
    private ArrayList<String> selectedFilterCategoryItems = new ArrayList<>();
    /**
     * Equal minimum and maximum, including the starting 0 and 0, turn the price filter off; any
     * other pair keeps promotions whose first-tier prize value lies in the inclusive range.
     */
    private float selectedMaxPrice = 0;
    private float selectedMinPrice = 0;

    // Selected Order Options
    private OrderCategoryItem selectedOrderCategory;

    /**
     * Not synchronized, so it relies on being called from one thread. Each call replaces the
     * stored Context with the caller's, so responses that arrive later use whichever Context was
     * passed most recently.
     */
    public static MyRewards getInstance(Context ctx) {
        if (mInstance == null) {
            mInstance = new MyRewards();
        }
        mInstance.context = new WeakReference<>(ctx);
        return mInstance;
    }

    public PromotionResponse getPromotionResponse() {
        return mPromotionResponse;
    }

    /**
     * Drops the fetched server data and restores prewardEntitled to true, but keeps the
     * offer-platform lists, hashMapOfOMS, the filter, search and order selections, prewardPrizes
     * and both callbacks.
     */
    public void resetInstance() {
        this.mRewardsResponse = new RewardsResponse();
        this.mDrawnPrizeResponse = new DrawnPrizeResponse();
        this.mPromotionResponse = new PromotionResponse();
        this.mDailyOfferResponse = new DailyOfferResponse();
        this.rewardTransactions = new ArrayList<>();
        this.prewardEntitled = true;
    }

    public ArrayList<Integer> getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(ArrayList<Integer> displayOrder) {
        this.displayOrder = displayOrder;
    }

    /**
     * Builds a new list on each call in server order, keeping only items whose list number equals
     * ENTITLED_TAB; getMyRewards must not return null.
     */
    public ArrayList<MyReward> getEntitledRewards() {
        ArrayList<MyReward> result = new ArrayList<>();
        for (MyReward item : mRewardsResponse.getMyRewards()) {
            if (ENTITLED_TAB.equals(item.getListNumber())) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Same pass as getEntitledRewards but for REDEEMED_TAB; an item with any other list number
     * appears in neither tab.
     */
    public ArrayList<MyReward> getRedeemedRewards() {
        ArrayList<MyReward> result = new ArrayList<>();
        for (MyReward item : mRewardsResponse.getMyRewards()) {
            if (REDEEMED_TAB.equals(item.getListNumber())) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Formats the coupon total with MoneyFormatsKt.formatCurrency; the empty string is returned
     * only when no response object is held.
     */
    public String getTotalCounponValue() {
        if (mRewardsResponse != null) {
            return MoneyFormatsKt.formatCurrency(mRewardsResponse.getTotalCouponValue());
        }

        return "";
    }

    public String getTotalRebateAmount() {
        if (mRewardsResponse != null) {
            return MoneyFormatsKt.formatCurrency(mRewardsResponse.getTotalRebateAmount());
        }

        return "";
    }


    public RewardsResponse getRewardsResponse() {
        return mRewardsResponse;
    }

    public DrawnPrizeResponse getDrawnPrizeResponse() {
        return mDrawnPrizeResponse;
    }

    public List<DailyOffer> getDailyOffers() {
        return mDailyOfferResponse.getDailyOffers();
    }

    public List<RewardTransaction> getRewardTransactions() {
        return this.rewardTransactions;
    }

    public void setCallback(MyRewardsCallback callback) {
        this.mCallback = callback;
    }

    public boolean isPrewardEntitled() {
        return prewardEntitled;
    }

    /** The WaWaWa preward prizes last fetched by the preward game (WaWaWaGameViewModel), or null. */
    private WaWaWaGamePrewardPrizes prewardPrizes;

    public WaWaWaGamePrewardPrizes getPrewardPrizes() {
        return prewardPrizes;
    }

    public void setPrewardPrizes(WaWaWaGamePrewardPrizes prewardPrizes) {
        this.prewardPrizes = prewardPrizes;
    }

    public boolean isNoSpendingReward() {
        return noSpendingReward;
    }

    /**
     * Returns the program of the first lucky-draw entry, while the Greatest variant below returns
     * the last, so both depend on the order the server sends; null when the list is null or empty.
     */
    public String getLuckyDrawRewardProgramWithSmallestId() {

        if (mRewardsResponse.getLuckyDrawInfo().getLuckyDraw() != null && mRewardsResponse.getLuckyDrawInfo().getLuckyDraw().size() > 0) {
            return mRewardsResponse.getLuckyDrawInfo().getLuckyDraw().get(0).getRewardProgram();
        }
        return null;
    }

    public String getLuckyDrawRewardProgramWithGreatestId() {

        if (mRewardsResponse.getLuckyDrawInfo().getLuckyDraw() != null && mRewardsResponse.getLuckyDrawInfo().getLuckyDraw().size() > 0) {
            return mRewardsResponse.getLuckyDrawInfo().getLuckyDraw().get(mRewardsResponse.getLuckyDrawInfo().getLuckyDraw().size() - 1).getRewardProgram();
        }
        return null;
    }

    /**
     * Same first and last selection as the program getters, but returns the whole LuckyDraw entry.
     */
    public LuckyDraw getLuckyDrawTokenWithSmallestId() {
        if (mRewardsResponse.getLuckyDrawInfo().getLuckyDraw() != null && mRewardsResponse.getLuckyDrawInfo().getLuckyDraw().size() > 0) {
            return mRewardsResponse.getLuckyDrawInfo().getLuckyDraw().get(0);
        }
        return null;
    }

    public LuckyDraw getLuckyDrawTokenWithGreatestId() {
        if (mRewardsResponse.getLuckyDrawInfo().getLuckyDraw() != null && mRewardsResponse.getLuckyDrawInfo().getLuckyDraw().size() > 0) {
            return mRewardsResponse.getLuckyDrawInfo().getLuckyDraw().get(mRewardsResponse.getLuckyDrawInfo().getLuckyDraw().size() - 1);
        }
        return null;
    }

    /**
     * Linear search for the entry whose token equals the argument; the token must not be null
     * because equals is called on it, and null is returned when nothing matches.
     */
    public LuckyDraw lookupLuckyDrawTokenByTokenString(String token) {
        if (mRewardsResponse.getLuckyDrawInfo().getLuckyDraw() != null && mRewardsResponse.getLuckyDrawInfo().getLuckyDraw().size() > 0) {
            for (LuckyDraw item : mRewardsResponse.getLuckyDrawInfo().getLuckyDraw()) {
                if (token.equals(item.getLuckyDrawToken())) {
                    return item;
                }
            }
        }

        return null;
    }

    /**
     * Case-insensitive match on promotion code, returning the first match in server order or null.
     */
    public CustomerPromotion getCustomerPromotionByCode(String code) {
        for (CustomerPromotion item : mPromotionResponse.getCustomerPromotions()) {
            if (item.getPromotionCode().equalsIgnoreCase(code)) {
                return item;
            }
        }
        return null;
    }

    /**
     * The loop never breaks, so when several promotions have type "ST" the last one in server
     * order wins.
     */
    public CustomerPromotion getSelfTargetPromotion() {
        CustomerPromotion result = null;
        for (CustomerPromotion item : mPromotionResponse.getCustomerPromotions()) {
            if (item.getPromotionType().equals("ST")) {
                result = item;
            }
        }
        return result;
    }

    /**
     * Also takes the last phase flagged as current when more than one is; null when no "ST"
     * promotion or no current phase exists.
     */
    public Phase getSelfTargetCurrentPhase() {
        Phase result = null;
        CustomerPromotion customerPromotion = getSelfTargetPromotion();
        if (customerPromotion != null) {
            for (Phase item : customerPromotion.getPhases()) {
                if (item.getCurrentPhase()) {
                    result = item;
                }
            }
        }
        return result;
    }

    /**
     * Null both when there is no "ST" promotion and when it has no current phase, so callers
     * cannot tell the two cases apart.
     */
    public List<Tier> getSelfTargetCurrentTiers() {
        List<Tier> result = null;
        Phase phase = getSelfTargetCurrentPhase();
        if (phase != null) {
            result = phase.getTiers();
        }
        return result;
    }

    /**
     * On success it replaces the daily-offer response, attaches to each offer the CMS Reward with
     * the same prize id, then calls dailyCallback; on failure it only shows the network error and
     * logs, and dailyCallback is not called.
     */
    public void retrieveDailyOffer(final DailyRewardCallback dailyCallback) {
        Request req = new EncryptedJsonRequest(NetworkManager.buildUrl("reward/getDailyOffer"),
                DailyOfferResponse.class,
                new Response.Listener<DailyOfferResponse>() {
                    @Override
                    public void onResponse(DailyOfferResponse response) {
                        mDailyOfferResponse = response;
                        for (DailyOffer item : mDailyOfferResponse.getDailyOffers()) {
                            // The CMS reward list is read again for every offer; an offer whose
                            // prize id has no CMS match keeps no Reward.
                            List<Reward> rewards = CmsRepository.getInstance(context.get()).getRewardCache().getAll();
                            for (Reward item_r : rewards) {
                                if (item_r.getPrize_id().equals(item.getPrizeId())) {
                                    item.setReward(item_r);
                                    break;
                                }
                            }
                        }
                        if (dailyCallback != null) {
                            dailyCallback.onRetrieved();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        NetworkManager.getInstance(context.get()).showNetworkFailure();

                        DebugLog.logDebug("", "Some problem at fetching rewards! " + error);
                    }
                }
        );
        NetworkManager.getInstance(context.get()).addToRequestQueue(req);
    }

    /**
     * Reloads the rewards list. On success it joins CMS rewards, stores the drawing chance and
     * updates the badge before notifying; refreshLayout is unboxed, so it must not be null.
     */
    public void refresh(final Boolean refreshLayout) {
        Request req = new EncryptedJsonRequest(NetworkManager.buildUrl("reward/getRewards"),
                RewardsResponse.class,
                new Response.Listener<RewardsResponse>() {
                    @Override
                    public void onResponse(RewardsResponse response) {

                        mRewardsResponse = response;

                        // Each reward gets the first CMS Reward whose prize id equals its own;
                        // getMyRewards and the CMS list must not be null.
                        for (MyReward item : mRewardsResponse.getMyRewards()) {
                            List<Reward> rewards = CmsRepository.getInstance(context.get()).getRewardCache().getAll();
                            for (Reward item_r : rewards) {
                                if (item_r.getPrize_id().equals(item.getPrizeId())) {
                                    item.setReward(item_r);
                                    break;
                                }
                            }
                        }

                        // The drawing chance is written to shared preferences before
                        // NotificationBadge.updateBadge runs, so the badge update comes after the
                        // new count is stored.
                        SharedPrefsHelper.putInt(context.get(), "LUCKY_DRAW_COUNT", mRewardsResponse.getLuckyDrawInfo().getDrawingChance());
                        NotificationBadge.updateBadge(context.get());

                        // onFetchJsonComplete is called on both success and error, so a listener
                        // can stop its loading state either way.
                        if (mCallback != null) {
                            mCallback.onFetchJsonComplete();
                        }

                        if (refreshLayout) {
                            Intent intent = new Intent(MyRewards.MYREWARDS_REFRESH_INTENT);
                            LocalBroadcastManager.getInstance(context.get()).sendBroadcast(intent);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On error the cached response is kept, so screens keep showing the last
                        // successful data.
                        NetworkManager.getInstance(context.get()).showNetworkFailure();
                        if (mCallback != null) {
                            mCallback.onFetchJsonComplete();
                        }
                    }
                }
        );
        NetworkManager.getInstance(context.get()).addToRequestQueue(req);
    }

    /**
     * Posts the reward id together with the two tokens under the server's field names
     * redemptionCode and verifyCode.
     */
    public void redeemCoupon(String rewardId, String requestToken, String verifyToken, final RedeemCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("rewardId", rewardId);
        params.put("redemptionCode", requestToken);
        params.put("verifyCode", verifyToken);

        Request req = new EncryptedJsonRequest(Request.Method.POST, params,
                NetworkManager.buildUrl("reward/redeemCoupon"),
                RedeemCouponResponse.class,
                new Response.Listener<RedeemCouponResponse>() {
                    @Override
                    public void onResponse(RedeemCouponResponse response) {
                        // The callback receives the response only when
                        // NetworkManager.handleResponse accepts it, and null otherwise; a null
                        // callback is skipped.
                        if (callback != null
                                && NetworkManager.getInstance(context.get()).handleResponse(response, false)) {
                            callback.onResponse(response);
                        } else if (callback != null) {
                            callback.onResponse(null);
                        }
                        // Runs after every response, accepted or not, so the reward list is
                        // reloaded without the layout broadcast; a network error skips it.
                        refresh(false);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (callback != null) {
                            callback.onResponse(null);
                        }
                    }
                }
        );
        NetworkManager.getInstance(context.get()).addToRequestQueue(req);
    }

    /**
     * Posts one lucky-draw token. Every path sends a MYREWARDS_INSTANT_DRAW_COMPLET_INTENT
     * broadcast, so a waiting screen always hears back once.
     */
    public void drawAPriceWithToken(final String token) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("luckyDrawToken", token);

        Request req = new EncryptedJsonRequest(Request.Method.POST, params,
                NetworkManager.buildUrl("reward/instantDraw"),
                DrawnPrizeResponse.class,
                new Response.Listener<DrawnPrizeResponse>() {
                    @Override
                    public void onResponse(DrawnPrizeResponse response) {
                        mDrawnPrizeResponse = response;
                        // On an accepted response it broadcasts success with the token used and
                        // reloads the rewards so the spent token leaves the list; on rejection it
                        // clears the cached prize, broadcasts failure with an empty token and
                        // shows a toast.
                        if (NetworkManager.getInstance(context.get()).handleResponse(mDrawnPrizeResponse, true)) {
                            Intent intent = new Intent();
                            intent.setAction(MYREWARDS_INSTANT_DRAW_COMPLET_INTENT);
                            intent.putExtra("success", "Y");
                            intent.putExtra("luckyDrawToken", token);
                            LocalBroadcastManager.getInstance(context.get()).sendBroadcast(intent);

                            refresh(false);
                        } else {
                            mDrawnPrizeResponse = null;
                            Intent intent = new Intent();
                            intent.setAction(MYREWARDS_INSTANT_DRAW_COMPLET_INTENT);
                            intent.putExtra("success", "N");
                            intent.putExtra("luckyDrawToken", "");
                            LocalBroadcastManager.getInstance(context.get()).sendBroadcast(intent);
                            Toast.makeText(context.get(), context.get().getText(R.string.myRewards_pleaseTryAgainLater), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The network-error path sends the same failure broadcast and toast but
                        // leaves mDrawnPrizeResponse untouched.
                        Intent intent = new Intent();
                        intent.setAction(MYREWARDS_INSTANT_DRAW_COMPLET_INTENT);
                        intent.putExtra("success", "N");
                        intent.putExtra("luckyDrawToken", "");
                        LocalBroadcastManager.getInstance(context.get()).sendBroadcast(intent);
                        Toast.makeText(context.get(), context.get().getText(R.string.myRewards_pleaseTryAgainLater), Toast.LENGTH_SHORT).show();
                    }
                }
        );
        NetworkManager.getInstance(context.get()).addToRequestQueue(req);
    }

    /**
     * Draws with the first token in the list. With no token it sends the same failure broadcast
     * and toast locally, without a request, so listeners get one completion either way.
     */
    public void drawAPriceWithLuckyUsingSmallestLuckyDrawId() {
        if (mRewardsResponse.getLuckyDrawInfo().getLuckyDraw() != null && mRewardsResponse.getLuckyDrawInfo().getLuckyDraw().size() > 0) {
            drawAPriceWithToken(mRewardsResponse.getLuckyDrawInfo().getLuckyDraw().get(0).getLuckyDrawToken());
        } else {
            Intent intent = new Intent();
            intent.setAction(MYREWARDS_INSTANT_DRAW_COMPLET_INTENT);
            intent.putExtra("success", "N");
            intent.putExtra("luckyDrawToken", "");
            LocalBroadcastManager.getInstance(context.get()).sendBroadcast(intent);
            Toast.makeText(context.get(), context.get().getText(R.string.myRewards_pleaseTryAgainLater), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts a location id for a spot draw. Every outcome broadcasts
     * MYREWARDS_SPOT_DRAW_COMPLET_INTENT, and only the accepted path reloads rewards.
     */
    public void drawAPriceWithLocationId(String locationId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("locationId", locationId);

        Request req = new EncryptedJsonRequest(Request.Method.POST, params,
                NetworkManager.buildUrl("reward/drawInstantReward"),
                InstantReward.class,
                new Response.Listener<InstantReward>() {
                    @Override
                    public void onResponse(InstantReward response) {
                        if (NetworkManager.getInstance(context.get()).handleResponse(response, true)) {
                            // The preference flag is cleared only when NetworkManager accepts the
                            // response.
                            SharedPrefsHelper.putBoolean(context.get(), "PREF_0021", false);

                            Intent intent = new Intent();
                            intent.setAction(MYREWARDS_SPOT_DRAW_COMPLET_INTENT);
                            // An accepted response can still report "N": success is "Y" only when
                            // the result code equals "R0000", and the InstantReward is attached in
                            // both cases.
                            intent.putExtra("success", response.getResultCode().equals("R0000") ? "Y" : "N");
                            intent.putExtra(MYREWARDS_SPOT_DRAW_DATA, response);
                            LocalBroadcastManager.getInstance(context.get()).sendBroadcast(intent);

                            refresh(false);
                        } else {
                            Intent intent = new Intent();
                            intent.setAction(MYREWARDS_SPOT_DRAW_COMPLET_INTENT);
                            intent.putExtra("success", "N");
                            LocalBroadcastManager.getInstance(context.get()).sendBroadcast(intent);
                            Toast.makeText(context.get(), context.get().getText(R.string.myRewards_pleaseTryAgainLater), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Intent intent = new Intent();
                        intent.setAction(MYREWARDS_SPOT_DRAW_COMPLET_INTENT);
                        intent.putExtra("success", "N");
                        LocalBroadcastManager.getInstance(context.get()).sendBroadcast(intent);
                        Toast.makeText(context.get(), context.get().getText(R.string.myRewards_pleaseTryAgainLater), Toast.LENGTH_SHORT).show();
                    }
                }
        );
        NetworkManager.getInstance(context.get()).addToRequestQueue(req);
    }

    /**
     * Only one load runs at a time: a call made while isRetrievePromotions is true returns at once
     * and triggers no callback. The flag is reset only when the OMS stage completes or the
     * promotion request fails.
     */
    public void retrievePromotions() {
        if (isRetrievePromotions) {
            return;
        }

        isRetrievePromotions = true;

        // Both maps are cleared and reseeded with an empty list per CMS category code before the
        // request, so their keys follow the CMS code order and the lists stay empty until
        // reloadPromotionList runs.
        mOfferPlatformCategoryLists.clear();
        mOfferPlatformCategoryFilterLists.clear();

        CmsRepository mCmsRepository = CmsRepository.getInstance(context.get());
        CodeCache mCodeCache = mCmsRepository.getCodeCache();
        List<Code> codes = mCodeCache.getCodesByRef(Code.Ref.REF_CODE_WEWA_CLUB_CATEGORY.name());
        for (Code code : codes) {
            mOfferPlatformCategoryLists.put(code.getCode(), new ArrayList<>());
            mOfferPlatformCategoryFilterLists.put(code.getCode(), new ArrayList<>());
        }

        Request req = new EncryptedJsonRequest(
                Request.Method.GET, null, NetworkManager.buildUrl("marketing/getPromotions"),
                PromotionResponse.class,
                new Response.Listener<PromotionResponse>() {
                    @Override
                    public void onResponse(PromotionResponse response) {
                        Log.e("", "**finished retrievePromotions ");

                        // The promotion response is stored before the OMS stage so
                        // retrieveAllOMSPromationItem can read its instance ids.
                        mPromotionResponse = response;

                        // The OMS stage reports completion once, through
                        // onRetrieveOMSPromotionResponse, after the last page or on any failure;
                        // the merchant-list method is left empty here.
                        retrieveAllOMSPromationItem(new RetrieveOMSPromotionCallback() {
                            @Override
                            public void onRetrieveOMSPromotionResponse(CustomerPromotion customerPromotion, int position) {
                                // The in-flight flag is cleared before rebuilding, so a
                                // retrievePromotions call made from a listener during the rebuild
                                // will start a new load.
                                isRetrievePromotions = false;

                                Log.e("", "**start retrievePromotions ");

                                // The lists are rebuilt only when hashMapOfOMS exists; it is
                                // created by the first OMS response, so if the first OMS request
                                // fails the lists stay empty, yet mOMSCallback is still told the
                                // load finished.
                                if (hashMapOfOMS != null) {
                                    reloadPromotionList();
                                }

                                if (mOMSCallback != null) {
                                    Log.e("", "**finished onOMSPromotionsRetrieved ");
                                    mOMSCallback.onOMSPromotionsRetrieved();
                                }
                            }

                            @Override
                            public void onRetrieveMerchantItemListResponse(ArrayList<CustomerPromotion> merchantItemList) {

                            }
                        });
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed promotion request clears the flag and still notifies
                        // mOMSCallback, so the OMS listener hears back on every outcome.
                        isRetrievePromotions = false;

                        if (mOMSCallback != null) {
                            mOMSCallback.onOMSPromotionsRetrieved();
                        }
                    }
                }
        );
        NetworkManager.getInstance(context.get()).addToRequestQueue(req);
    }

    /**
     * Attaches CMS content to each customer promotion, sorts promotions into the top list and into
     * category lists keyed by OMS pillar category names, builds "ALL", then reapplies the user's
     * current filter or search. It is called only after the null check on hashMapOfOMS.
     */
    private void reloadPromotionList() {

        mOfferPlatformTopList.clear();
        ArrayList<CustomerPromotion> mOfferPlatformTopList2 = new ArrayList<>();

        List<Promotion> AllPromotions = CmsRepository.getInstance(context.get()).getPromotionCache().getAll();

        for (CustomerPromotion customerPromotionLoop : mPromotionResponse.getCustomerPromotions()) {

            // find matching CMS promotion by promotion code (MO code for approved gifts)
            String pID = null;
            // For type "W" with an approval gift, the CMS promotion is looked up by MO code; in
            // every other case by promotion code.
            if (customerPromotionLoop.getPromotionType().equals("W")) {
                if (customerPromotionLoop.getApprovalGift()) {
                    pID = customerPromotionLoop.getMoCode();
                } else {
                    pID = customerPromotionLoop.getPromotionCode();
                }
            } else {
                pID = customerPromotionLoop.getPromotionCode();
            }
            for (Promotion item_r : AllPromotions) {
                if (item_r.getPromotion_code().equals(pID)) {

                    // customParams must be a JSON object of strings; each key is replaced
                    // literally in the CMS short details and details. For example {"{amt}":"500"}
                    // turns "Get {amt}" into "Get 500". A parse error is logged and the promotion
                    // is still attached.
                    if (!customerPromotionLoop.getCustomParams().isEmpty()) {
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<Map<String, String>>() {}.getType();
                            Map<String, String> customParams = gson.fromJson(customerPromotionLoop.getCustomParams(), type);

                            for (Map.Entry<String, String> entry : customParams.entrySet()) {
                                if (item_r.getShort_details() != null) {
                                    item_r.setShort_details(item_r.getShort_details().replace(entry.getKey(), entry.getValue()));
                                }
                                if (item_r.getDetails() != null) {
                                    item_r.setDetails(item_r.getDetails().replace(entry.getKey(), entry.getValue()));
                                }
                            }
                        } catch (Exception e) {
                            DebugLog.logException(e);
                        }
                    }
                    customerPromotionLoop.setPromotion(item_r);
                    break;
                }
            }

            // Only top promotions go into a top list: pinned ones straight into
            // mOfferPlatformTopList in server order, unpinned ones into the second list that is
            // shuffled and appended later.
            if (customerPromotionLoop.isTop() && customerPromotionLoop.isPinBanner()) {
                // pinned top promotions come first
                mOfferPlatformTopList.add(customerPromotionLoop);
            } else {
                if (customerPromotionLoop.isTop()) {
                    mOfferPlatformTopList2.add(customerPromotionLoop);
                }
            }

            // Category placement uses the promotion's OMS record: each pillar category name is
            // used as a key, and names that were not seeded from CMS codes find no list and are
            // dropped.
            if (customerPromotionLoop.getPromotionCategory() != null && !customerPromotionLoop.getPromotionCategory().isEmpty()) {

                OmsPromotion omsPromotionTemp = hashMapOfOMS.get(customerPromotionLoop.getPromotionInstanceId());

                if (omsPromotionTemp != null && omsPromotionTemp.getPillarCategoryNames() != null) {
                    for (int i = 0; i < omsPromotionTemp.getPillarCategoryNames().size(); i++) {

                        ArrayList<CustomerPromotion> mOfferPlatformCategoryItem = mOfferPlatformCategoryLists.get(omsPromotionTemp.getPillarCategoryNames().get(i));

                        if (mOfferPlatformCategoryItem != null) {
                            // A promotion with category "C" is not added when its type is "MH";
                            // contains keeps a promotion from appearing twice in one category.
                            if (customerPromotionLoop.getPromotionCategory().equalsIgnoreCase("C")) {
                                if (!customerPromotionLoop.getPromotionType().equalsIgnoreCase("MH")) {
                                    if (!mOfferPlatformCategoryItem.contains(customerPromotionLoop)) {
                                        mOfferPlatformCategoryItem.add(customerPromotionLoop);
                                        Log.e("", "**add customerPromotion no home = " + customerPromotionLoop.getPromotionInstanceId());

                                        Log.e("", "**add customerPromotion no home = " + customerPromotionLoop.getPromotionName());
                                    }
                                }
                            } else {
                                if (!mOfferPlatformCategoryItem.contains(customerPromotionLoop)) {
                                    mOfferPlatformCategoryItem.add(customerPromotionLoop);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Builds "ALL" by adding, in key order, every promotion from the other lists that is not
        // already there. For example A=[p1,p2] and B=[p2,p3] give ALL=[p1,p2,p3] after any entries
        // it already held.
        if (mOfferPlatformCategoryLists != null) {
            ArrayList<CustomerPromotion> mOfferPlatformCategoryItem = mOfferPlatformCategoryLists.get("ALL");
            if (mOfferPlatformCategoryItem == null) {
                mOfferPlatformCategoryItem = new ArrayList<>();
                mOfferPlatformCategoryLists.put("ALL", mOfferPlatformCategoryItem);
            }
            // The "ALL" filter list is created too, so getCurrentFilterCustomerPromotionList
            // always has a fallback after a reload.
            mOfferPlatformCategoryFilterLists.putIfAbsent("ALL", new ArrayList<>());

            HashSet<CustomerPromotion> hashSet = new HashSet<>(mOfferPlatformCategoryItem);
            for (String key : mOfferPlatformCategoryLists.keySet()) {
                if (!"ALL".equalsIgnoreCase(key)) {
                    ArrayList<CustomerPromotion> mOfferPlatformCategoryItemTemp = mOfferPlatformCategoryLists.get(key);
                    if (mOfferPlatformCategoryItemTemp != null) {
                        for (CustomerPromotion customerPromotion : mOfferPlatformCategoryItemTemp) {
                            if (!hashSet.contains(customerPromotion)) {
                                hashSet.add(customerPromotion);
                            }
                            if (!mOfferPlatformCategoryItem.contains(customerPromotion)) {
                                mOfferPlatformCategoryItem.add(customerPromotion);
                            }
                        }
                    }
                }
            }
        }

        if (!mOfferPlatformTopList2.isEmpty()) {
            // do suffle the non-pinBanner top promotion
            Collections.shuffle(mOfferPlatformTopList2);
            mOfferPlatformTopList.addAll(mOfferPlatformTopList2);
        }

        // When a tab is selected, the user's view is rebuilt from the new lists; with no tab, the
        // filter lists stay empty as cleared by retrievePromotions.
        if (selectedWeWaClubTab != null && !selectedWeWaClubTab.isEmpty()) {
            // selectedSearchKeyword not selected, then trigger filter
            // selectedSearchKeyword selected, then trigger search
            if (selectedSearchKeyword == null || selectedSearchKeyword.isEmpty()) {
                setWeWaClubFilter();
            } else {
                setWeWaClubSearch();
            }
        }

        // Listeners get onFetchJsonComplete and then onPromotionsRetrieved, each skipped when no
        // callback is set.
        if (mCallback != null) {
            mCallback.onFetchJsonComplete();
        }

        if (mCallback != null) {
            mCallback.onPromotionsRetrieved();
        }
    }

    /**
     * Returns the first image whose language equals the device language and whose type equals
     * image_type, both case-insensitive; null when none match, and any exception, such as a null
     * list or field, is logged and also gives null.
     */
    public PromotionImage getPromotionImageLocalized(ArrayList<PromotionImage> arr, String image_type) {
        try {
            String ln = LocaleUtils.getLanguage(context.get());
            for (int i = 0; i < arr.size(); i++) {
                if (arr.get(i).getLanguage().equalsIgnoreCase(ln) && arr.get(i).getImage_type().equalsIgnoreCase(image_type)) {
                    return arr.get(i);
                }
            }
        } catch (Exception e) {
            DebugLog.logDebug("MyRewards", "Exception: " + e.toString());
        }
        return null;
    }

    /**
     * Collects every image matching the device language and type; an exception is logged and the
     * matches gathered so far are returned, so the result is never null.
     */
    public ArrayList<PromotionImage> getPromotionImageListLocalized(ArrayList<PromotionImage> arr, String image_type) {
        ArrayList<PromotionImage> promotionImages = new ArrayList<>();
        try {
            String ln = LocaleUtils.getLanguage(context.get());
            for (int i = 0; i < arr.size(); i++) {
                if (arr.get(i).getLanguage().equalsIgnoreCase(ln) && arr.get(i).getImage_type().equalsIgnoreCase(image_type)) {
                    promotionImages.add(arr.get(i));
                }
            }
        } catch (Exception e) {
            DebugLog.logDebug("MyRewards", "Exception: " + e.toString());
        }
        return promotionImages;
    }

    /**
     * Same first-match lookup as getPromotionImageLocalized, for tier images.
     */
    public TierPromotionImage getPromotionImageLocalizedTier(ArrayList<TierPromotionImage> arr, String image_type) {
        try {
            String ln = LocaleUtils.getLanguage(context.get());
            for (int i = 0; i < arr.size(); i++) {
                if (arr.get(i).getLanguage().equalsIgnoreCase(ln) && arr.get(i).getImage_type().equalsIgnoreCase(image_type)) {
                    return arr.get(i);
                }
            }
        } catch (Exception e) {
            DebugLog.logDebug("MyRewards", "Exception: " + e.toString());
        }
        return null;
    }

    /**
     * Matches on the device language only; the overload further down takes the language as an
     * argument, which setWeWaClubSearch uses to check both "zh" and "en".
     */
    public PromotionInformation getPromotionInformationLocalized(ArrayList<PromotionInformation> arr) {
        try {
            String ln = LocaleUtils.getLanguage(context.get());
            for (int i = 0; i < arr.size(); i++) {
                if (arr.get(i).getLanguage().equalsIgnoreCase(ln)) {
                    return arr.get(i);
                }
            }
        } catch (Exception e) {
            DebugLog.logDebug("MyRewards", "Exception: " + e.toString());
        }
        return null;
    }

    /**
     * Same device-language first match, for tier information instances.
     */
    public PromotionTierInformationInstance getPromotionTierInformationInstanceLocalized(ArrayList<PromotionTierInformationInstance> arr) {
        try {
            String ln = LocaleUtils.getLanguage(context.get());
            for (int i = 0; i < arr.size(); i++) {
                if (arr.get(i).getLanguage().equalsIgnoreCase(ln)) {
                    return arr.get(i);
                }
            }
        } catch (Exception e) {
            DebugLog.logDebug("MyRewards", "Exception: " + e.toString());
        }
        return null;
    }

    /**
     * Joins the OMS pillar category names with commas, for example ["Food","Travel"] gives
     * "Food,Travel"; returns the empty string when the promotion has no category or no OMS record.
     */
    public String getStringInPillarCategoryNamesByCustomerPromotion(CustomerPromotion customerPromotion) {
        if (customerPromotion.getPromotionCategory() != null && !customerPromotion.getPromotionCategory().isEmpty()) {

            OmsPromotion omsPromotionTemp = hashMapOfOMS.get(customerPromotion.getPromotionInstanceId());

            if (omsPromotionTemp != null) {
                String pillarCategoryNames = String.join(",", omsPromotionTemp.getPillarCategoryNames());

                if (pillarCategoryNames != null) {
                    return pillarCategoryNames;
                }
            }
        }

        return "";
    }

    /**
     * Returns the live map, so later reloads and filters change what callers see.
     */
    public HashMap<String, ArrayList<CustomerPromotion>> getOfferPlatformCategoryLists() {
        return mOfferPlatformCategoryLists;
    }

    /**
     * With no order, keyword, category or price range set, every category gets its full list. Once
     * any option is set, only the selected tab gets its filter list; other tabs still get full
     * lists. An unknown category returns null.
     */
    public ArrayList<CustomerPromotion> getOfferPlatformCategoryList(String category) {

        // Filter not selected and Order not selected
        if (selectedOrderCategory == null && (selectedSearchKeyword == null || selectedSearchKeyword.isEmpty()) && (selectedFilterCategoryItems == null || selectedFilterCategoryItems.isEmpty()) && selectedMinPrice == selectedMaxPrice) {
            return mOfferPlatformCategoryLists.get(category);
        } else {
            // Filter selected or Order selected
            if (selectedWeWaClubTab.equalsIgnoreCase(category)) {
                return mOfferPlatformCategoryFilterLists.get(category);
            } else {
                return mOfferPlatformCategoryLists.get(category);
            }
        }
    }

    /**
     * Falls back to "ALL" when the selected tab has no list, which includes the empty tab set by
     * the reset methods.
     */
    public ArrayList<CustomerPromotion> getCurrentCustomerPromotionList() {

        ArrayList<CustomerPromotion> mOfferPlatformCategoryList = mOfferPlatformCategoryLists.get(selectedWeWaClubTab);
        if (mOfferPlatformCategoryList != null) {
            return mOfferPlatformCategoryList;
        }

        return mOfferPlatformCategoryLists.get("ALL");
    }

    public ArrayList<CustomerPromotion> getCurrentFilterCustomerPromotionList() {
        ArrayList<CustomerPromotion> mOfferPlatformCategoryFilterList = mOfferPlatformCategoryFilterLists.get(selectedWeWaClubTab);
        if (mOfferPlatformCategoryFilterList != null) {
            return mOfferPlatformCategoryFilterList;
        }

        return mOfferPlatformCategoryFilterLists.get("ALL");
    }

    public ArrayList<CustomerPromotion> getOfferPlatformTopList() {
        return mOfferPlatformTopList;
    }

    /**
     * Posts the card, promotion code and quantity, and adds utmUrl only when the tracker has a
     * non-empty URL; callback must not be null, since it is called without a check.
     */
    public void registerPromotion(String promotionCode, String cardId, String qty, final RegisterPromotionCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cardNo", cardId);
        params.put("promotionCode", promotionCode);
        params.put("quantity", qty);

        if (!AnalyticsTracker.getCdpUrl().isEmpty()) {
            params.put("utmUrl", AnalyticsTracker.getCdpUrl());
        }

        // make request
        Request req = new EncryptedJsonRequest(Request.Method.POST, params,
                NetworkManager.buildUrl("marketing/registerPromotion"),
                RegPromotionResponse.class,

                new Response.Listener<RegPromotionResponse>() {
                    @Override
                    public void onResponse(RegPromotionResponse response) {

                        // The callback receives the response when NetworkManager accepts it, and
                        // null on rejection or network error.
                        if (NetworkManager.getInstance(context.get()).handleResponse(response, true)) {

                            //successfully registered
                            callback.onPromotionRegisterResponse(response);

                        } else {

                            //failed to register
                            callback.onPromotionRegisterResponse(null);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        callback.onPromotionRegisterResponse(null);
                    }
                }
        );

        // run task in queue
        NetworkManager.getInstance(context.get()).addToRequestQueue(req);
    }

    /**
     * Loads the transactions for one reward into the shared list; callback must not be null.
     */
    public void retrieveRewardTransactions(String pID, final CommonCallback callback) {

        HashMap<String, String> params = new HashMap<>();
        params.put("rewardId", pID);

        Request req = new EncryptedJsonRequest(Request.Method.POST, params,
                NetworkManager.buildUrl("reward/getRewardTransactions"),
                RewardTransactionsResponse.class,
                new Response.Listener<RewardTransactionsResponse>() {
                    @Override
                    public void onResponse(RewardTransactionsResponse response) {
                        // The list is replaced before handleResponse is checked, so it is updated
                        // even when the callback then receives false.
                        rewardTransactions.clear();
                        rewardTransactions.addAll(response.getTransactions());
                        callback.onResponse(NetworkManager.getInstance(context.get()).handleResponse(response, true));
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onResponse(false);
                    }
                }
        );
        NetworkManager.getInstance(context.get()).addToRequestQueue(req);
    }

    /**
     * Clears the tab, keyword, categories, price range and order. OrderCategoryItem values hold a
     * shared selected flag, so all are unselected and DEFAULT is marked selected.
     */
    public void resetWeWaClubFilteringAll() {
        this.selectedWeWaClubTab = "";
        this.selectedSearchKeyword = "";
        this.selectedFilterCategoryItems.clear();
        this.selectedMaxPrice = 0;
        this.selectedMinPrice = 0;

        this.selectedOrderCategory = null;
        for (OrderCategoryItem orderCategoryItem : OrderCategoryItem.values()) {
            orderCategoryItem.setSelected(false);
        }
        OrderCategoryItem.DEFAULT.setSelected(true);
    }

    /**
     * Does nothing when no keyword is set. Without an order the tab is cleared, so
     * getOfferPlatformCategoryList returns full lists again; with an order, setWeWaClubSearch runs
     * with an empty keyword, copying the whole tab list and sorting it.
     */
    public void resetWeWaClubFilteringSearch() {
        if (!this.selectedSearchKeyword.equalsIgnoreCase("")) {
            this.selectedSearchKeyword = "";
            // Need to trigger filter
            if (selectedOrderCategory == null) {
                this.selectedWeWaClubTab = "";
            } else {
                this.setWeWaClubSearch();
            }
        }
    }

    /**
     * Returns early when no category or price is set. Otherwise it clears them and, as with the
     * search reset, clears the tab when there is no order, or rebuilds the filter list so the
     * order still applies.
     */
    public void resetWeWaClubFilteringFilter() {
        if (this.selectedFilterCategoryItems.isEmpty() && this.selectedMaxPrice == 0 && this.selectedMinPrice == 0) {
            return;
        }
        this.selectedFilterCategoryItems.clear();
        this.selectedMaxPrice = 0;
        this.selectedMinPrice = 0;
        // Need to trigger filter
        if (selectedOrderCategory == null) {
            this.selectedWeWaClubTab = "";
        } else {
            this.setWeWaClubFilter();
        }
    }

    /**
     * After clearing the order and the shared selected flags, it clears the tab when nothing else
     * is active, re-runs the search when a keyword remains, and otherwise re-runs the filter.
     */
    public void resetWeWaClubFilteringOrder() {
        if (selectedOrderCategory != null) {
            selectedOrderCategory = null;
            for (OrderCategoryItem orderCategoryItem : OrderCategoryItem.values()) {
                orderCategoryItem.setSelected(false);
            }
            OrderCategoryItem.DEFAULT.setSelected(true);

            if (this.selectedSearchKeyword.equalsIgnoreCase("") && this.selectedFilterCategoryItems.isEmpty() && this.selectedMaxPrice == 0 && this.selectedMinPrice == 0)
                this.selectedWeWaClubTab = "";
            else if (!this.selectedSearchKeyword.equalsIgnoreCase(""))
                this.setWeWaClubSearch();
            else
                this.setWeWaClubFilter();
        }
    }

    // Filter
    public void setSelectedMinPrice(Float selectedMinPrice) {
        // The Float argument is unboxed into the float field, so null throws.
        this.selectedMinPrice = selectedMinPrice;
    }

    public void setSelectedMaxPrice(Float selectedMaxPrice) {
        this.selectedMaxPrice = selectedMaxPrice;
    }

    /**
     * Stores the caller's list itself; setWeWaClubSearch and the reset methods call clear() on it,
     * which also empties the caller's list.
     */
    public void setSelectedFilterCategoryItems(ArrayList<String> selectedFilterCategoryItems) {
        this.selectedFilterCategoryItems = selectedFilterCategoryItems;
    }

    // Order
    public void setSelectedOrderCategory(OrderCategoryItem selectedOrderCategory) {
        this.selectedOrderCategory = selectedOrderCategory;
    }

    public void setSelectedWeWaClubTab(String selectedWeWaClubTab) {
        this.selectedWeWaClubTab = selectedWeWaClubTab;
    }

    public void setSelectedSearchKeyword(String selectedSearchKeyword) {
        this.selectedSearchKeyword = selectedSearchKeyword;
    }

    /**
     * Returns the float field boxed.
     */
    public Float getSelectedMinPrice() {
        return this.selectedMinPrice;
    }

    public Float getSelectedMaxPrice() {
        return this.selectedMaxPrice;
    }

    public ArrayList<String> getSelectedFilterCategoryItems() {
        return this.selectedFilterCategoryItems;
    }

    public OrderCategoryItem getSelectedOrderCategory() {
        return this.selectedOrderCategory;
    }

    public String getSelectedSearchKeyword() {
        return selectedSearchKeyword;
    }

    /**
     * Rebuilds the selected tab's filter list from its full list, keeping promotions whose
     * category1 is among the selected categories (when any are selected) and whose first-tier
     * prize value lies in the price range (when min and max differ), then applies the selected
     * order.
     */
    public void setWeWaClubFilter() {
        selectedSearchKeyword = "";

        ArrayList<CustomerPromotion> customerPromotionList = getCurrentFilterCustomerPromotionList();
        ArrayList<CustomerPromotion> customerPromotionCurrentList = getCurrentCustomerPromotionList();
        // The filter list is cleared in place, so any earlier reference to it from
        // getOfferPlatformCategoryList sees the new contents.
        customerPromotionList.clear();

        for (int i = 0; i < customerPromotionCurrentList.size(); i++) {
            CustomerPromotion customerPromotion = customerPromotionCurrentList.get(i);
            // Promotions without phases or tiers count as a prize value of 0, so a range starting
            // above 0 excludes them.
            float prizeValue = 0;

            if (customerPromotion.getPhases() != null && !customerPromotion.getPhases().isEmpty() && !customerPromotion.getPhases().get(0).getTiers().isEmpty()) {
                prizeValue = customerPromotion.getPhases().get(0).getTiers().get(0).getPrizeValue().floatValue();
            }

            // Filter - category
            if (selectedFilterCategoryItems != null && !selectedFilterCategoryItems.isEmpty()) {

                // Only category1 is checked here; a promotion whose category1 is null or empty is
                // dropped whenever any category is selected.
                if (customerPromotion.getCategory1() != null && !customerPromotion.getCategory1().isEmpty() && selectedFilterCategoryItems.contains(customerPromotion.getCategory1())) {

                    // Filter - price range
                    if (selectedMinPrice != selectedMaxPrice) {

                        // Both bounds are inclusive. For example min 100 and max 500 keep prize
                        // values 100 and 500 but drop 50 and 600.
                        if (prizeValue >= selectedMinPrice && prizeValue <= selectedMaxPrice) {
                            customerPromotionList.add(customerPromotion);
                        }
                    } else {
                        customerPromotionList.add(customerPromotion);
                    }
                }
            } else {
                // Filter - price range
                if (selectedMinPrice != selectedMaxPrice) {
                    if (prizeValue >= selectedMinPrice && prizeValue <= selectedMaxPrice) {
                        customerPromotionList.add(customerPromotion);
                    }
                } else {
                    customerPromotionList.add(customerPromotion);
                }
            }
        }

        setWeWaClubSort();
    }

    /**
     * Counts promotions whose type is "W" or "P", case-insensitive; getPromotionType must not be
     * null.
     */
    public int getSpendingOfferCount() {
        List<CustomerPromotion> customerPromotions = mPromotionResponse.getCustomerPromotions();
        List<CustomerPromotion> spendingOffers = new ArrayList<>();
        for (int i = 0; i < customerPromotions.size(); i++) {
            if (customerPromotions.get(i).getPromotionType().equalsIgnoreCase("W") || customerPromotions.get(i).getPromotionType().equalsIgnoreCase("P")) {
                spendingOffers.add(customerPromotions.get(i));
            }
        }
        return spendingOffers.size();
    }

    /**
     * Returns a pair [low, high] of first-tier prize values over the selected tab, limited to the
     * given categories when the list is non-empty. Both start at zero, so for values 30, 80 and 50
     * the result is [0, 80].
     */
    public BigDecimal[] getWeWaClubFilterPriceRange(ArrayList<String> categoryLists) {
        BigDecimal[] result = new BigDecimal[2];
        result[0] = BigDecimal.ZERO;
        result[1] = BigDecimal.ZERO;

        ArrayList<CustomerPromotion> customerPromotionCurrentList = getCurrentCustomerPromotionList();

        for (int i = 0; i < customerPromotionCurrentList.size(); i++) {
            // With a non-empty category list, promotions whose category1 is null or empty fail
            // this test and also skip the else branch, so they are left out.
            if (customerPromotionCurrentList.get(i).getCategory1() != null && !customerPromotionCurrentList.get(i).getCategory1().isEmpty() && !categoryLists.isEmpty()) {
                if (categoryLists.contains(customerPromotionCurrentList.get(i).getCategory1())) {
                    if (!customerPromotionCurrentList.get(i).getPhases().isEmpty() && !customerPromotionCurrentList.get(i).getPhases().get(0).getTiers().isEmpty()) {
                        BigDecimal prizeValue = customerPromotionCurrentList.get(i).getPhases().get(0).getTiers().get(0).getPrizeValue();

                        // The else means a value that raised the maximum is never also checked
                        // against the minimum.
                        if (prizeValue.compareTo(result[1]) > 0) {
                            // set to result[1]
                            result[1] = prizeValue;
                        } else if (prizeValue.compareTo(result[0]) < 0) {
                            // set to result[0]
                            result[0] = prizeValue;
                        }
                    }
                }
            } else {
                // No category selected: take every promotion into account
                if (categoryLists.isEmpty()) {
                    if (!customerPromotionCurrentList.get(i).getPhases().isEmpty() && !customerPromotionCurrentList.get(i).getPhases().get(0).getTiers().isEmpty()) {
                        BigDecimal prizeValue = customerPromotionCurrentList.get(i).getPhases().get(0).getTiers().get(0).getPrizeValue();

                        if (prizeValue.compareTo(result[1]) > 0) {
                            // set to result[1]
                            result[1] = prizeValue;
                        } else if (prizeValue.compareTo(result[0]) < 0) {
                            // set to result[0]
                            result[0] = prizeValue;
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Clears the category and price filter, then rebuilds the selected tab's filter list from
     * promotions matching the trimmed keyword, then applies the selected order; a blank keyword
     * copies the whole tab list.
     */
    public void setWeWaClubSearch() {
        selectedFilterCategoryItems.clear();
        selectedMaxPrice = 0;
        selectedMinPrice = 0;

        ArrayList<CustomerPromotion> customerPromotionList = getCurrentFilterCustomerPromotionList();
        ArrayList<CustomerPromotion> customerPromotionCurrentList = getCurrentCustomerPromotionList();
        customerPromotionList.clear();

        // Trimming means a keyword of spaces counts as no search; selectedSearchKeyword must not
        // be null here.
        String selectedSearchKeywordTemp = selectedSearchKeyword.trim();

        if (selectedSearchKeywordTemp != null && !selectedSearchKeywordTemp.isEmpty()) {

            // Passing true makes the lookup include second and third category titles, which the
            // checks below need.
            Map<String, FilterCategoryItem> filterCategoryList = getFilterCategoryList(true);

            for (int i = 0; i < customerPromotionCurrentList.size(); i++) {
                // Search by Merchant name
                OmsPromotion omsPromotion = getOmsPromotionByPromotionInstanceId(customerPromotionCurrentList.get(i));
                if (omsPromotion != null && !omsPromotion.getPromotionInformationList().isEmpty()) {
                    // Chinese short names are matched with a case-sensitive contains; English
                    // short names are compared after lowercasing both sides.
                    PromotionInformation promotionInformation = getPromotionInformationLocalized(omsPromotion.getPromotionInformationList(), "zh");
                    if (promotionInformation != null) {
                        if (promotionInformation.getShort_name() != null && promotionInformation.getShort_name().contains(selectedSearchKeywordTemp)) {
                            customerPromotionList.add(customerPromotionCurrentList.get(i));
                            // Each continue stops checking a promotion after its first match, so
                            // it is added only once; the category3 check is last and needs none.
                            continue;
                        }
                    }

                    promotionInformation = getPromotionInformationLocalized(omsPromotion.getPromotionInformationList(), "en");
                    if (promotionInformation != null) {
                        if (promotionInformation.getShort_name() != null && promotionInformation.getShort_name().toLowerCase().contains(selectedSearchKeywordTemp.toLowerCase())) {
                            customerPromotionList.add(customerPromotionCurrentList.get(i));
                            continue;
                        }
                    }
                }

                // Search by 1st 2nd 3rd category
                if (customerPromotionCurrentList.get(i).getCategory1() != null && !customerPromotionCurrentList.get(i).getCategory1().isEmpty()) {
                    // Only categories present in filterCategoryList can match, and that map holds
                    // only codes with both an English and a Chinese title.
                    FilterCategoryItem filterCategoryItem = filterCategoryList.get(customerPromotionCurrentList.get(i).getCategory1());
                    if (filterCategoryItem != null) {
                        if (filterCategoryItem.getText() != null && filterCategoryItem.getText().toLowerCase().contains(selectedSearchKeywordTemp.toLowerCase())) {
                            customerPromotionList.add(customerPromotionCurrentList.get(i));
                            continue;
                        } else if (filterCategoryItem.getChtText() != null && filterCategoryItem.getChtText().contains(selectedSearchKeywordTemp)) {
                            customerPromotionList.add(customerPromotionCurrentList.get(i));
                            continue;
                        }
                    }
                }
                if (customerPromotionCurrentList.get(i).getCategory2() != null && !customerPromotionCurrentList.get(i).getCategory2().isEmpty()) {
                    FilterCategoryItem filterCategoryItem = filterCategoryList.get(customerPromotionCurrentList.get(i).getCategory2());
                    if (filterCategoryItem != null) {
                        if (filterCategoryItem.getText() != null && filterCategoryItem.getText().toLowerCase().contains(selectedSearchKeywordTemp.toLowerCase())) {
                            customerPromotionList.add(customerPromotionCurrentList.get(i));
                            continue;
                        } else if (filterCategoryItem.getChtText() != null && filterCategoryItem.getChtText().contains(selectedSearchKeywordTemp)) {
                            customerPromotionList.add(customerPromotionCurrentList.get(i));
                            continue;
                        }
                    }
                }
                if (customerPromotionCurrentList.get(i).getCategory3() != null && !customerPromotionCurrentList.get(i).getCategory3().isEmpty()) {
                    FilterCategoryItem filterCategoryItem = filterCategoryList.get(customerPromotionCurrentList.get(i).getCategory3());
                    if (filterCategoryItem != null) {
                        if (filterCategoryItem.getText() != null && filterCategoryItem.getText().toLowerCase().contains(selectedSearchKeywordTemp.toLowerCase())) {
                            customerPromotionList.add(customerPromotionCurrentList.get(i));
                        } else if (filterCategoryItem.getChtText() != null && filterCategoryItem.getChtText().contains(selectedSearchKeywordTemp)) {
                            customerPromotionList.add(customerPromotionCurrentList.get(i));
                        }
                    }
                }
            }
        } else {
            customerPromotionList.addAll(customerPromotionCurrentList);
        }

        setWeWaClubSort();
    }

    /**
     * Sorts the selected tab's filter list in place by the selected order. ArrayList.sort is
     * stable, so promotions that compare equal keep their order.
     */
    public void setWeWaClubSort() {
        ArrayList<CustomerPromotion> customerPromotionList = getCurrentFilterCustomerPromotionList();

        // Sort
        if (selectedOrderCategory != null) {
            // Default: No need Sort
            // Newest: merchant display start date
            // Most Sales: total sales
            // Recommend: promotion tag
            // Recent: create date
            // Price desc / asc: prize value of the first tier

            switch (selectedOrderCategory) {
                case DEFAULT:
                    // DEFAULT clears the selection instead of sorting, so once no other option is
                    // set getOfferPlatformCategoryList returns the full lists again.
                    this.selectedOrderCategory = null;
                    break;
                case NEWEST:

                    customerPromotionList.sort(new Comparator<CustomerPromotion>() {
                        // The pattern reads only up to minutes, and DateFormat.parse ignores
                        // trailing text, so the fallback string with seconds still parses. A new
                        // formatter is made for each sort call.
                        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.getDefault());

                        @Override
                        public int compare(CustomerPromotion o1, CustomerPromotion o2) {

                            try {
                                OmsPromotion omsPromotion1 = getOmsPromotionByPromotionInstanceId(o1);
                                OmsPromotion omsPromotion2 = getOmsPromotionByPromotionInstanceId(o2);

                                String startDateString1 = "1990-01-01T00:00:00";
                                String startDateString2 = "1990-01-01T00:00:00";

                                if (omsPromotion1 != null && omsPromotion1.get_merchant_detail() != null && omsPromotion1.get_merchant_detail().get_display_start_date() != null) {
                                    startDateString1 = omsPromotion1.get_merchant_detail().get_display_start_date();
                                }
                                if (omsPromotion2 != null && omsPromotion2.get_merchant_detail() != null && omsPromotion2.get_merchant_detail().get_display_start_date() != null) {
                                    startDateString2 = omsPromotion2.get_merchant_detail().get_display_start_date();
                                }

                                // Comparing the second date to the first gives newest first;
                                // promotions without an OMS display start date use the fixed early
                                // fallback and go last, and any parse error makes the pair compare
                                // equal.
                                return sdf.parse(startDateString2).compareTo(sdf.parse(startDateString1));
                            } catch (Exception ex) {
                                // display no change
                                return 0;
                            }
                        }
                    });

                    break;
                case SALES:
                    customerPromotionList.sort(new Comparator<CustomerPromotion>() {
                        @Override
                        public int compare(CustomerPromotion o1, CustomerPromotion o2) {

                            try {
                                BigDecimal totalSales1 = BigDecimal.ZERO;
                                BigDecimal totalSales2 = BigDecimal.ZERO;

                                if (o1.getTotalSales() != null) {
                                    totalSales1 = o1.getTotalSales();
                                }
                                if (o2.getTotalSales() != null) {
                                    totalSales2 = o2.getTotalSales();
                                }

                                // Highest total sales first; a null total counts as zero.
                                return totalSales2.compareTo(totalSales1);
                            } catch (Exception ex) {
                                // display no change
                                return 0;
                            }
                        }
                    });

                    break;
                case RECOMMEND:
                    customerPromotionList.sort(new Comparator<CustomerPromotion>() {
                        @Override
                        public int compare(CustomerPromotion o1, CustomerPromotion o2) {

                            try {
                                Boolean isRecommended1 = false;
                                Boolean isRecommended2 = false;

                                if (o1.getTag() != null) {
                                    isRecommended1 = o1.getTag();
                                }
                                if (o2.getTag() != null) {
                                    isRecommended2 = o2.getTag();
                                }

                                // This returns -1 when o1 is tagged and o2 is not, and 1 when o2
                                // is tagged and o1 is not. Every other pair compares as equal.
                                if ((isRecommended1 && !isRecommended2)) {
                                    return -1;
                                }
                                if ((!isRecommended1 && isRecommended2)) {
                                    return 1;
                                }
                            } catch (Exception ex) {
                                // display no change
                            }
                            return 0;
                        }
                    });
                    break;
                case RECENT:
                    customerPromotionList.sort(new Comparator<CustomerPromotion>() {
                        // The formatter comes from DateFormatUtils; the slash-style fallback must
                        // parse with it for undated promotions to sort last, since a parse
                        // exception makes the pair compare equal.
                        final DateFormat sdf = DateFormatUtils.getDateTimeFormat();

                        @Override
                        public int compare(CustomerPromotion o1, CustomerPromotion o2) {

                            try {

                                String dtStart1 = "1990/01/01 00:00:00";
                                String dtStart2 = "1990/01/01 00:00:00";
                                if (o1.getCreateDate() != null) {
                                    dtStart1 = o1.getCreateDate();
                                }
                                if (o2.getCreateDate() != null) {
                                    dtStart2 = o2.getCreateDate();
                                }
                                // Second date against first, so the most recently created
                                // promotions come first.
                                return sdf.parse(dtStart2).compareTo(sdf.parse(dtStart1));

                            } catch (Exception ex) {
                                // display no change
                                return 0;
                            }
                        }
                    });
                    break;
                case PRICE_AESC:
                    customerPromotionList.sort(new Comparator<CustomerPromotion>() {
                        @Override
                        public int compare(CustomerPromotion o1, CustomerPromotion o2) {

                            try {
                                BigDecimal o1CustomerPromotionValue = BigDecimal.ZERO;
                                BigDecimal o2CustomerPromotionValue = BigDecimal.ZERO;

                                if (!o1.getPhases().isEmpty() && !o1.getPhases().get(0).getTiers().isEmpty()) {
                                    o1CustomerPromotionValue = o1.getPhases().get(0).getTiers().get(0).getPrizeValue();
                                }

                                if (!o2.getPhases().isEmpty() && !o2.getPhases().get(0).getTiers().isEmpty()) {
                                    o2CustomerPromotionValue = o2.getPhases().get(0).getTiers().get(0).getPrizeValue();
                                }

                                // Lowest first-tier prize value first; promotions without phases
                                // or tiers count as zero and lead the list.
                                return o1CustomerPromotionValue.compareTo(o2CustomerPromotionValue);
                            } catch (Exception ex) {
                                // display no change
                                return 0;
                            }
                        }
                    });
                    break;

                case PRICE_DESC:
                    customerPromotionList.sort(new Comparator<CustomerPromotion>() {
                        @Override
                        public int compare(CustomerPromotion o1, CustomerPromotion o2) {
                            try {


                                BigDecimal o1CustomerPromotionValue = BigDecimal.ZERO;
                                BigDecimal o2CustomerPromotionValue = BigDecimal.ZERO;

                                if (!o1.getPhases().isEmpty() && !o1.getPhases().get(0).getTiers().isEmpty()) {
                                    o1CustomerPromotionValue = o1.getPhases().get(0).getTiers().get(0).getPrizeValue();
                                }

                                if (!o2.getPhases().isEmpty() && !o2.getPhases().get(0).getTiers().isEmpty()) {
                                    o2CustomerPromotionValue = o2.getPhases().get(0).getTiers().get(0).getPrizeValue();
                                }

                                // Reversed operands give highest prize value first, with
                                // promotions that lack tiers at the end.
                                return o2CustomerPromotionValue.compareTo(o1CustomerPromotionValue);
                            } catch (Exception ex) {
                                // display no change
                                return 0;
                            }
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Builds a map from category code to FilterCategoryItem for the selected tab, marking codes in
     * selectedFilterCategoryItems as selected. Only category1 is read unless isHide is TRUE; a
     * null isHide counts as false.
     */
    public Map<String, FilterCategoryItem> getFilterCategoryList(Boolean isHide) {
        ArrayList<CustomerPromotion> customerPromotionCurrentList = getCurrentCustomerPromotionList();

        Map<String, FilterCategoryItem> filterCategoryList = new HashMap<>();

        CmsRepository mCmsRepository = CmsRepository.getInstance(context.get());
        CodeCache mCodeCache = mCmsRepository.getCodeCache();
        // Category titles come from the CMS code cache, one list per language; codes are matched
        // case-insensitively.
        List<Code> codes_cht = mCodeCache.getCodesByLanguage("zh", Terms.Ref.REF_CODE_WEWA_CLUB_CATEGORY_ITEMS.name());

        CmsRepository mCmsRepository2 = CmsRepository.getInstance(context.get());
        CodeCache mCodeCache2 = mCmsRepository2.getCodeCache();
        List<Code> codes_eng = mCodeCache2.getCodesByLanguage("en", Terms.Ref.REF_CODE_WEWA_CLUB_CATEGORY_ITEMS.name());

        for (CustomerPromotion customerPromotion : customerPromotionCurrentList) {

            // Filter - 1st category
            if (customerPromotion.getCategory1() != null && !customerPromotion.getCategory1().isEmpty() && !filterCategoryList.containsKey(customerPromotion.getCategory1())) {
                // A new item is made only for a code not yet in the map.
                FilterCategoryItem filterCategoryItem = new FilterCategoryItem("", "", "", false);
                filterCategoryItem.setKey(customerPromotion.getCategory1());

                if (selectedFilterCategoryItems.contains(customerPromotion.getCategory1())) {
                    filterCategoryItem.setSelected(true);
                }

                for (Code code2 : codes_cht) {
                    if (code2.getCode().equalsIgnoreCase(customerPromotion.getCategory1())) {
                        filterCategoryItem.setChtText(code2.getTitle());
                        break;
                    }
                }

                for (Code code3 : codes_eng) {
                    if (code3.getCode().equalsIgnoreCase(customerPromotion.getCategory1())) {
                        filterCategoryItem.setText(code3.getTitle());
                        break;
                    }
                }

                // Only categories with both English and Chinese titles are listed
                if (filterCategoryItem.getText() != null && !filterCategoryItem.getText().isEmpty() && filterCategoryItem.getChtText() != null && !filterCategoryItem.getChtText().isEmpty()) {
                    filterCategoryList.put(customerPromotion.getCategory1(), filterCategoryItem);
                }

            } else {
                // This branch runs when category1 is empty or already listed. With isHide TRUE, a
                // promotion with category1 X, category2 Y and category3 Z adds Y when X was
                // already listed, and adds Z only when Y is empty or listed.
                if (!Boolean.TRUE.equals(isHide)) {
                    // Filter - 2nd 3rd category only when requested
                    continue;
                }

                // Filter - 2nd category
                if (customerPromotion.getCategory2() != null && !customerPromotion.getCategory2().isEmpty() && !filterCategoryList.containsKey(customerPromotion.getCategory2())) {
                    FilterCategoryItem filterCategoryItem = new FilterCategoryItem("", "", "", false);
                    filterCategoryItem.setKey(customerPromotion.getCategory2());

                    if (selectedFilterCategoryItems.contains(customerPromotion.getCategory2())) {
                        filterCategoryItem.setSelected(true);
                    }

                    for (Code code2 : codes_cht) {
                        if (code2.getCode().equalsIgnoreCase(customerPromotion.getCategory2())) {
                            filterCategoryItem.setChtText(code2.getTitle());
                            break;
                        }
                    }

                    for (Code code3 : codes_eng) {
                        if (code3.getCode().equalsIgnoreCase(customerPromotion.getCategory2())) {
                            filterCategoryItem.setText(code3.getTitle());
                            break;
                        }
                    }

                    if (filterCategoryItem.getText() != null && !filterCategoryItem.getText().isEmpty() && filterCategoryItem.getChtText() != null && !filterCategoryItem.getChtText().isEmpty()) {
                        filterCategoryList.put(customerPromotion.getCategory2(), filterCategoryItem);
                    }

                } else if (customerPromotion.getCategory3() != null && !customerPromotion.getCategory3().isEmpty() && !filterCategoryList.containsKey(customerPromotion.getCategory3())) {
                    FilterCategoryItem filterCategoryItem = new FilterCategoryItem("", "", "", false);
                    filterCategoryItem.setKey(customerPromotion.getCategory3());

                    if (selectedFilterCategoryItems.contains(customerPromotion.getCategory3())) {
                        filterCategoryItem.setSelected(true);
                    }

                    for (Code code2 : codes_cht) {
                        if (code2.getCode().equalsIgnoreCase(customerPromotion.getCategory3())) {
                            filterCategoryItem.setChtText(code2.getTitle());
                            break;
                        }
                    }

                    for (Code code3 : codes_eng) {
                        if (code3.getCode().equalsIgnoreCase(customerPromotion.getCategory3())) {
                            filterCategoryItem.setText(code3.getTitle());
                            break;
                        }
                    }

                    if (filterCategoryItem.getText() != null && !filterCategoryItem.getText().isEmpty() && filterCategoryItem.getChtText() != null && !filterCategoryItem.getChtText().isEmpty()) {
                        filterCategoryList.put(customerPromotion.getCategory3(), filterCategoryItem);
                    }
                }
            }
        }

        return filterCategoryList;
    }

    /**
     * Null until the first OMS response or addOMSPromationItemById creates it. Neither
     * resetInstance nor retrievePromotions clears it, and putIfAbsent keeps the first record
     * stored for an id, so later fetches do not replace it.
     */
    private HashMap<String, OmsPromotion> hashMapOfOMS;

    /**
     * Told once per retrievePromotions call that got past the in-flight check, on success or
     * failure.
     */
    private MyOMSRewardsCallback mOMSCallback;
    /**
     * True while a retrievePromotions chain is running; read only by retrievePromotions to drop
     * overlapping calls.
     */
    private boolean isRetrievePromotions = false;

    public void setOMSCallback(MyOMSRewardsCallback callback) {
        this.mOMSCallback = callback;
    }

    public void setOMSCallback() {
    }

    public interface MyOMSRewardsCallback {
        void onOMSPromotionsRetrieved();
    }

    /**
     * Joins the non-empty instance ids with commas, for example "a", "" and "b" give "a,b", then
     * starts the paged OMS fetch; getPromotionInstanceId must not be null, and with no ids the
     * query ends in "ids=".
     */
    public void retrieveAllOMSPromationItem(final RetrieveOMSPromotionCallback callback) {
        String promotionInstanceIdString = "";

        Log.e("", "***start retrieveAllOMSPromationItem 3");

        for (CustomerPromotion customerPromotion : mPromotionResponse.getCustomerPromotions()) {
            if (!customerPromotion.getPromotionInstanceId().isEmpty()) {
                String promotionInstanceId = customerPromotion.getPromotionInstanceId();
                promotionInstanceIdString += promotionInstanceId + ",";
            }
        }

        if (promotionInstanceIdString != null && promotionInstanceIdString.length() > 0 && promotionInstanceIdString.charAt(promotionInstanceIdString.length() - 1) == ',') {
            promotionInstanceIdString = promotionInstanceIdString.substring(0, promotionInstanceIdString.length() - 1);
        }
        HashMap<String, String> params = new HashMap<>();
        callOMSPromotions(GlobalResources.getInstance().getOmsApi() + "?ids=" + promotionInstanceIdString, callback);
    }

    /**
     * Fetches one OMS page, merges its results into hashMapOfOMS by OMS id, then follows the next
     * URL recursively. The callback is called once, with null and 0, after the last page, on a
     * parse exception or on a network error.
     */
    private void callOMSPromotions(final String url, final RetrieveOMSPromotionCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        NetworkManager.getInstance(context.get()).addToOmsQueue(new EncryptedJsonRequest(Request.Method.GET, params,
                url,
                OmsResponse.class,
                new Response.Listener<OmsResponse>() {
                    @Override
                    public void onResponse(OmsResponse omsPromotions) {

                        if (hashMapOfOMS == null) {
                            hashMapOfOMS = new HashMap<>();
                        }

                        try {
                            for (OmsPromotion omsPromotion : omsPromotions.getResults()) {
                                // Records from pages already merged stay in the map even if a
                                // later page fails.
                                hashMapOfOMS.putIfAbsent(omsPromotion.getId(), omsPromotion);
                            }

                            Log.e("", "print hashMapOfOMS = " + hashMapOfOMS.keySet());

                            if (omsPromotions.getNext() != null) {
                                // fetch the next page
                                callOMSPromotions(omsPromotions.getNext(), callback);
                            } else {
                                callback.onRetrieveOMSPromotionResponse(null, 0);
                            }
                        } catch (Exception ex) {
                            callback.onRetrieveOMSPromotionResponse(null, 0);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The network error is shown to the user, and the callback still fires so
                        // the caller can clear its in-flight flag.
                        NetworkManager.getInstance(context.get()).showNetworkFailure();
                        callback.onRetrieveOMSPromotionResponse(null, 0);
                    }
                }));
    }

    /**
     * Checks the cache first; when the id is present the callback fires synchronously, before this
     * method returns, with a new empty CustomerPromotion. Otherwise it fetches that id and calls
     * back with the same object on success or null on error.
     */
    public void addOMSPromationItemById(final String promotionInstanceId, final RetrieveOMSPromotionCallback callback) {
        Log.e("", "**start addOMSPromationItemById 1");

        Boolean isGot = false;
        final CustomerPromotion customerPromotionTemp = new CustomerPromotion();

        if (hashMapOfOMS != null) {
            OmsPromotion omsPromotionTemp = hashMapOfOMS.get(promotionInstanceId);
            if (omsPromotionTemp != null) {
                isGot = true;
                callback.onRetrieveOMSPromotionResponse(customerPromotionTemp, 0);
            }
        } else {
            // The map is created here when missing, so the response below can store into it.
            hashMapOfOMS = new HashMap<>();
        }


        if (!isGot) {
            HashMap<String, String> params = new HashMap<>();
            NetworkManager.getInstance(context.get()).addToOmsQueue(new EncryptedJsonRequest(Request.Method.GET, params,
                    GlobalResources.getInstance().getOmsApi() + "?ids=" + promotionInstanceId,
                    OmsResponse.class,
                    new Response.Listener<OmsResponse>() {
                        @Override
                        public void onResponse(OmsResponse omsPromotions) {
                            Log.e("", "**finished addOMSPromationItemById 1");

                            try {
                                for (OmsPromotion omsPromotion : omsPromotions.getResults()) {
                                    if (hashMapOfOMS != null) {
                                        // Every result is stored under the requested id, and
                                        // putIfAbsent keeps only the first, so a response with
                                        // several results caches just one record for the id.
                                        hashMapOfOMS.putIfAbsent(promotionInstanceId, omsPromotion);
                                    }
                                }
                            } catch (Exception ex) {
                                // Pass over
                            }
                            callback.onRetrieveOMSPromotionResponse(customerPromotionTemp, 0);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            callback.onRetrieveOMSPromotionResponse(null, 0);
                        }
                    }));
        }
    }

    /**
     * Fetches one promotion's OMS record and reports back with the same promotion and position so
     * a list item can be updated. An empty instance id or a network error gives a null promotion.
     */
    public void addOMSPromationItem(final CustomerPromotion customerPromotion, final int position, final RetrieveOMSPromotionCallback callback) {
        Log.e("", "**start addOMSPromationItem 2");

        String promotionInstanceId = customerPromotion.getPromotionInstanceId();
        if (!promotionInstanceId.isEmpty()) {
            HashMap<String, String> params = new HashMap<>();
            NetworkManager.getInstance(context.get()).addToOmsQueue(new EncryptedJsonRequest(Request.Method.GET, params,
                    GlobalResources.getInstance().getOmsApi() + "?ids=" + promotionInstanceId,
                    OmsResponse.class,
                    new Response.Listener<OmsResponse>() {
                        @Override
                        public void onResponse(OmsResponse omsPromotions) {
                            Log.e("", "**finished addOMSPromationItem 2");

                            try {
                                // Only the first result is used; an empty result throws, which is
                                // caught, and the callback still receives the promotion.
                                OmsPromotion omsPromotion = omsPromotions.getResults().get(0);
                                // When hashMapOfOMS has not been created yet, the record is
                                // dropped and is not stored.
                                if (hashMapOfOMS != null) {
                                    hashMapOfOMS.putIfAbsent(customerPromotion.getPromotionInstanceId(), omsPromotion);
                                }
                            } catch (Exception ex) {
                                // Pass over
                            }
                            callback.onRetrieveOMSPromotionResponse(customerPromotion, position);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            callback.onRetrieveOMSPromotionResponse(null, position);
                        }
                    }));
        } else {
            callback.onRetrieveOMSPromotionResponse(null, position);
        }
    }

    public interface RetrieveOMSPromotionCallback {
        /**
         * Used as the completion signal: retrievePromotions, callOMSPromotions and the add methods
         * all report through this method.
         */
        void onRetrieveOMSPromotionResponse(CustomerPromotion customerPromotion, int position);

        void onRetrieveMerchantItemListResponse(ArrayList<CustomerPromotion> customerPromotionList);
    }

    /**
     * Returns null when no OMS response has arrived yet or the id was never fetched.
     */
    public OmsPromotion getOmsPromotionByPromotionInstanceId(CustomerPromotion customerPromotion) {
        return getOmsPromotionByPromotionInstanceId(customerPromotion.getPromotionInstanceId());
    }

    public OmsPromotion getOmsPromotionByPromotionInstanceId(String promotionInstanceId) {
        if (hashMapOfOMS != null) {
            return hashMapOfOMS.get(promotionInstanceId);
        }
        return null;
    }

    /**
     * Matches an explicit language code instead of the device language, so the search can check
     * the Chinese and English names of one promotion.
     */
    public PromotionInformation getPromotionInformationLocalized(ArrayList<PromotionInformation> arr, String language) {
        try {
            for (int i = 0; i < arr.size(); i++) {
                if (arr.get(i).getLanguage().equalsIgnoreCase(language)) {
                    return arr.get(i);
                }
            }
        } catch (Exception e) {
            DebugLog.logDebug("MyRewards", "Exception: " + e.toString());
        }
        return null;
    }

    // Callbacks
    public interface RedeemCallback {
        /**
         * Receives null when the redemption is rejected or the request fails.
         */
        void onResponse(RedeemCouponResponse response);
    }

    public interface DailyRewardCallback {
        /**
         * Called only after a successful daily-offer load; errors never reach it.
         */
        void onRetrieved();
    }

    public interface MyRewardsCallback {
        /**
         * Called by refresh on both success and error, and by reloadPromotionList before
         * onPromotionsRetrieved.
         */
        void onFetchJsonComplete();

        void onCheckStaticFinished();

        void onPromotionsRetrieved();
    }

    public interface RegisterPromotionCallback {
        /**
         * Receives null on rejection or network error.
         */
        void onPromotionRegisterResponse(RegPromotionResponse result);
    }

    public interface CommonCallback {
        /**
         * True only when NetworkManager.handleResponse accepted the transaction response; false on
         * rejection or network error.
         */
        void onResponse(Boolean result);
    }
}
