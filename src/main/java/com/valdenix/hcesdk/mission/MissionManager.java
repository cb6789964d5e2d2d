/*
 * Keeps one shared store of mission data and of the bitmap used as the mission background.
 * fetchMissions queues an encrypted request for the mission list. When the response is accepted,
 * it is stored and buildMissions joins it with the localized CMS mission and reward caches to
 * produce mission items, a monthly item and a summary, which the callback then receives.
 * loadBackground chooses a CMS code entry, loads its image through Glide and caches the bitmap.
 * getOrCreateInstance creates the single instance, and getInstance returns it only after that.
 */
package com.valdenix.hcesdk.mission;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.util.Log;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.GlideException;
import com.caltania.projectPCL.cms.models.CMSMission;
import com.caltania.projectPCL.cms.models.Code;
import com.caltania.projectPCL.cms.models.Img;
import com.caltania.projectPCL.cms.models.Reward;
import com.caltania.projectPCL.creditcard.myrewards.models.reward.MyReward;
import com.caltania.projectPCL.creditcard.wewa_mission.models.AllMission;
import com.caltania.projectPCL.creditcard.wewa_mission.models.AppUsage;
import com.caltania.projectPCL.creditcard.wewa_mission.models.GetMissionResponse;
import com.caltania.projectPCL.creditcard.wewa_mission.models.Mission;
import com.caltania.projectPCL.creditcard.wewa_mission.models.MissionCycle;
import com.caltania.projectPCL.creditcard.wewa_mission.models.MissionGroup;
import com.caltania.projectPCL.creditcard.wewa_mission.models.MissionItem;
import com.caltania.projectPCL.creditcard.wewa_mission.models.MonthlyMissionItem;
import com.caltania.projectPCL.creditcard.wewa_mission.models.PrizeType;
import com.caltania.projectPCL.creditcard.wewa_mission.models.Spending;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import com.bumptech.glide.load.DataSource;
import com.valdenix.hcesdk.navigation.CmsRepository;
import com.valdenix.hcesdk.network.EncryptedJsonRequest;
import com.valdenix.hcesdk.network.NetworkManager;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MissionManager {

    public static final Companion Companion = new Companion();
    
    /**
     * Written only inside the Companion lock, and volatile so that the unlocked first read in the
     * Companion methods sees a fully constructed manager.
     */
    private static volatile MissionManager instance;

    private final Context context;

    /**
     * The last response accepted by handleMissionsResponse. clear leaves it in place, so
     * buildMissions can rebuild the lists without a new request.
     */
    private GetMissionResponse response;

    /**
     * Replaced by a new list on each build that finds a non-empty normal cycle list; null before
     * that and after clear.
     */
    private ArrayList<MissionItem> missionItems;

    /**
     * Null when no monthly mission passes hasMonthlyMission, even if normal items were built.
     */
    private MonthlyMissionItem monthlyItem;

    /**
     * Taken from the response as is, and its element type is never checked.
     */
    private ArrayList missionSummary;

    /**
     * Cache for loadBackground; once set, later calls answer synchronously without using Glide.
     */
    private Bitmap backgroundBitmap;

    /**
     * Public, so instances made here are separate from the one that the Companion keeps.
     */
    public MissionManager(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public static final MissionManager getInstance() {
        return Companion.getInstance();
    }

    public static final MissionManager getOrCreateInstance(Context context) {
        return Companion.getOrCreateInstance(context);
    }

    /**
     * response is not reset here, so calling buildMissions afterwards restores these fields from
     * the last accepted response.
     */
    public final void clear() {
        missionItems = null;
        monthlyItem = null;
        missionSummary = null;
        backgroundBitmap = null;
    }

    public final Bitmap getBackgroundBitmap() {
        return backgroundBitmap;
    }

    public final ArrayList<MissionItem> getMissionItems() {
        return missionItems;
    }

    public final ArrayList getMissionSummary() {
        return missionSummary;
    }

    public final MonthlyMissionItem getMonthlyItem() {
        return monthlyItem;
    }

    /**
     * True only after a build has filled all three fields; a build without a monthly mission
     * leaves monthlyItem null, so this stays false.
     */
    public final boolean hasData() {
        return missionItems != null && monthlyItem != null && missionSummary != null;
    }

    public final void loadBackground(final Function1<? super Bitmap, kotlin.Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        Bitmap bitmap = backgroundBitmap;
        // A cached bitmap goes to the callback at once, before any CMS lookup.
        if (bitmap != null) {
            Intrinsics.checkNotNull(bitmap);
            callback.invoke(bitmap);
            return;
        }
        // get background image from cms
        List<Code> codeList = CmsRepository.getInstance(context).getCodeCache().filterByRef("REF_CODE_MISSION_BG_ANDROID");
        // When no code exists for this ref, the method returns and the callback is never called.
        if (codeList.isEmpty()) {
            return;
        }

        // The same ref is queried again, and this second list is the one the period check walks.
        List<Code> trueValid = CmsRepository.getInstance(context).getCodeCache().filterByRef("REF_CODE_MISSION_BG_ANDROID");
        Intrinsics.checkNotNullExpressionValue(trueValid, "filterByRef(...)");
        Iterator it = trueValid.iterator();
        Code firstValid = null;
        // The loop has no break, so the last code in list order that shouldShowInThisPeriod is
        // kept: if codes A and B are both in period, B is used.
        while (it.hasNext()) {
            Code code = (Code) it.next();
            if (code.shouldShowInThisPeriod()) {
                firstValid = code;
            }
        }

        if (firstValid == null) {
            Intrinsics.checkNotNull(codeList);
            // fall back to the first code that has no full date range
            ArrayList<Code> undatedCodes = new ArrayList<>();
            Iterator codeIterator = codeList.iterator();
            while (codeIterator.hasNext()) {
                Code code = (Code) codeIterator.next();
                if (code.getStart_date() != null && code.getEnd_date() != null) {
                    continue;
                }
                undatedCodes.add(code);
            }
            firstValid = undatedCodes.isEmpty() ? null : undatedCodes.get(0);
        }

        RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap();
        String url = null;
        if (firstValid != null) {
            Img offerImg = firstValid.getOffer_img();
            if (offerImg != null) {
                url = offerImg.getUrl();
            }
        }
        // The request is submitted without a view target, so the listener is the only way the
        // result reaches the caller.
        Intrinsics.checkNotNull(requestBuilder.load(url).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                Log.e("", "Glide onResourceReady");
                // Caches the bitmap before calling back, so later calls skip loading.
                MissionManager.this.backgroundBitmap = bitmap;
                Intrinsics.checkNotNull(MissionManager.this.backgroundBitmap);
                callback.invoke(MissionManager.this.backgroundBitmap);
                // Returning false leaves Glide to carry on with its normal handling of the result.
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException glideException, Object model, Target<Bitmap> target, boolean isFirstResource) {
                // A failure is only logged and the callback is not called, so callers cannot rely
                // on hearing back.
                Log.e("", "Glide onLoadFailed");
                return false;
            }
        }).submit());
    }

    /**
     * The callback receives missionItems, monthlyItem and missionSummary in that order, and only
     * for an accepted response; request errors never reach it.
     */
    public final void fetchMissions(final Function3 callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        // call api to get all missions
        NetworkManager.getInstance(context).addToRequestQueue(new EncryptedJsonRequest(
                NetworkManager.buildUrl("reward/getMissions"),
                GetMissionResponse.class,
                (response) -> handleMissionsResponse(this, callback, (GetMissionResponse) response),
                (error) -> onMissionsError(error)));
    }

    /**
     * Only the first cycle of the normal program is read, and each group in it adds at most one
     * item.
     */
    public final void buildMissions() {
        int tierNo;
        String rewardMissionName;
        // There is nothing to build until a response has been accepted.
        if (response == null) {
            return;
        }
        Intrinsics.checkNotNull(response);

        // Set even when normal missions are missing, so the summary refreshes while the item
        // fields keep the values from the previous build.
        missionSummary = response.getMissionSummary();
        // add normal missions item
        AllMission normalMissions = null;
        AllMission monthlyMissions = null;
        Iterator<AllMission> iterator = response.getAllMissions().iterator();

        Intrinsics.checkNotNullExpressionValue(iterator, "iterator(...)");
        // Program id "25" marks the monthly set and "26" the normal set. If an id repeats, the
        // later entry wins, and entries with other ids are ignored.
        while (iterator.hasNext()) {
            AllMission next = iterator.next();

            Intrinsics.checkNotNullExpressionValue(next, "next(...)");
            AllMission allMission = next;
            if (Intrinsics.areEqual(allMission.getRewardProgramId(), "25")) {
                monthlyMissions = allMission;
            } else if (Intrinsics.areEqual(allMission.getRewardProgramId(), "26")) {
                normalMissions = allMission;
            }
        }
        // Without normal missions, or with a null or empty cycle list, missionItems and
        // monthlyItem keep whatever the last build left.
        if (normalMissions != null) {
            MonthlyMissionItem monthlyItem2 = null;
            if (normalMissions.getMissionCycles() == null) {
                Log.e("", "normalMissions!!.missionCycles == null");
            } else if (normalMissions.getMissionCycles().isEmpty()) {
                Log.e("", "normalMissions!!.missionCycles.isEmpty()");
            } else {
                missionItems = new ArrayList<>();
                ArrayList missionCycles = normalMissions.getMissionCycles();
                Log.e("", "totalMissions = " + ((MissionCycle) missionCycles.get(0)).getMissionGroups().size());
                Iterator groupIterator = normalMissions.getMissionCycles().get(0).getMissionGroups().iterator();
                Intrinsics.checkNotNullExpressionValue(groupIterator, "iterator(...)");
                while (groupIterator.hasNext()) {
                    CMSMission cmsMissionData;
                    Object next = groupIterator.next();
                    Intrinsics.checkNotNullExpressionValue(next, "next(...)");
                    MissionGroup group = (MissionGroup) next;
                    String missionId;
                    // Each group must hold at least one mission, because get(0) runs without a
                    // size check. A null mission id is replaced by an empty string before
                    // matching.
                    if (group.getMissions().get(0).getMissionId() != null) {
                        missionId = group.getMissions().get(0).getMissionId();
                        Intrinsics.checkNotNull(missionId);
                    } else {
                        missionId = "";
                    }
                    String missionGroupId = group.getMissionGroupId() == null ? "" : group.getMissionGroupId();
                    Intrinsics.checkNotNull(missionGroupId);
                    // Linear search for the first localized CMS mission with this id; a group with
                    // no match adds no item.
                    Iterator cmsIterator = CmsRepository.getInstance(context).getMissionCache().getLocalizedData().iterator();
                    while (true) {
                        if (!cmsIterator.hasNext()) {
                            cmsMissionData = null;
                            break;
                        }
                        CMSMission candidate = (CMSMission) cmsIterator.next();
                        if (Intrinsics.areEqual(candidate.getMission_id(), missionId)) {
                            cmsMissionData = candidate;
                            break;
                        }
                    }
                    if (cmsMissionData != null) {
                        CMSMission cmsMission = cmsMissionData;
                        if (group.getReward() != null && group.getReward().getRewardId() != null) {
                            Intrinsics.checkNotNull(group.getReward().getRewardId());
                        }
                        // Tier "1" maps to Flower and "2" to Pumpkin; "3" or any other value,
                        // including null, maps to Mushroom.
                        PrizeType prizeType = Intrinsics.areEqual(cmsMission.getMission_tier(), "1") ? PrizeType.Flower : Intrinsics.areEqual(cmsMission.getMission_tier(), "2") ? PrizeType.Pumpkin : Intrinsics.areEqual(cmsMission.getMission_tier(), "3") ? PrizeType.Mushroom : PrizeType.Mushroom;
                        // HTML in the detail is rendered to plain text and trimmed, and a null
                        // detail gives an empty description.
                        String desc = cmsMission.getMission_detail() == null ? "" : StringsKt.trim((CharSequence) Html.fromHtml(cmsMission.getMission_detail(), 0).toString()).toString();
                        // Every normal item gets the end date of the first cycle.
                        String endDate = normalMissions.getMissionCycles().get(0).getEndDate() == null ? "" : normalMissions.getMissionCycles().get(0).getEndDate();
                        Intrinsics.checkNotNull(endDate);
                        // The constructor receives the name of the first CMS reward whose prize id
                        // equals the group reward's prize id, or an empty name if none matches.
                        if (group.getReward() != null) {
                            Iterable rewards = CmsRepository.getInstance(context).getRewardCache().getLocalizedData();
                            Intrinsics.checkNotNullExpressionValue(rewards, "getLocalizedData(...)");
                            ArrayList<Reward> matchingRewards = new ArrayList<>();
                            for (Object element : rewards) {
                                Reward reward = (Reward) element;
                                MyReward groupReward = group.getReward();
                                if (Intrinsics.areEqual(reward.getPrize_id(), groupReward != null ? groupReward.getPrizeId() : null)) {
                                    matchingRewards.add(reward);
                                }
                            }
                            if (!matchingRewards.isEmpty()) {
                                rewardMissionName = matchingRewards.get(0).getReward_name();
                            } else {
                                rewardMissionName = "";
                            }
                        } else {
                            rewardMissionName = "";
                        }
                        // A null tier number becomes 0.
                        tierNo = group.getTierNo() == null ? 0 : group.getTierNo();
                        String mission_id = cmsMission.getMission_id();
                        Intrinsics.checkNotNullExpressionValue(mission_id, "getMission_id(...)");
                        String missionName = cmsMission.getTitle();
                        Intrinsics.checkNotNullExpressionValue(missionName, "getTitle(...)");
                        MissionGroup.MissionGroupStatus status = group.getStatus();
                        Intrinsics.checkNotNull(group);
                        boolean ack = group.getAck();
                        // The first mission must carry a spending with a target amount. Otherwise
                        // checkNotNull throws and the build stops midway, leaving missionItems
                        // partly filled.
                        Spending spending = group.getMissions().get(0).getSpending();
                        Intrinsics.checkNotNull(spending);
                        BigDecimal targetAmount = spending.getTargetAmount();
                        Intrinsics.checkNotNull(targetAmount);
                        MissionItem missionItem = new MissionItem(missionGroupId, mission_id, missionName, desc, status, prizeType, endDate, ack, targetAmount, rewardMissionName, tierNo);
                        // setRewardName runs for every match, so when several rewards share the
                        // prize id the item ends with the last one's name, while the constructor
                        // used the first.
                        if (group.getReward() != null) {
                            Iterable rewards = CmsRepository.getInstance(context).getRewardCache().getLocalizedData();
                            Intrinsics.checkNotNullExpressionValue(rewards, "getLocalizedData(...)");
                            for (Object element : rewards) {
                                Reward rf = (Reward) element;
                                MyReward groupReward = group.getReward();
                                if (Intrinsics.areEqual(rf.getPrize_id(), groupReward != null ? groupReward.getPrizeId() : null)) {
                                    missionItem.setRewardName(rf.getReward_name());
                                }
                            }
                        }
                        ArrayList<MissionItem> arrayList2 = missionItems;
                        if (arrayList2 != null) {
                            arrayList2.add(missionItem);
                        }
                    }
                }
                // add monthly item
                if (monthlyMissions != null && hasMonthlyMission(monthlyMissions)) {
                    // Matches on the id of that first mission; with no match, the mission name
                    // stays empty.
                    Iterator monthlyIterator = CmsRepository.getInstance(context).getMissionCache().getLocalizedData().iterator();
                    CMSMission cmsMissionData2 = null;
                    while (true) {
                        if (!monthlyIterator.hasNext()) {
                            break;
                        }
                        CMSMission cm = (CMSMission) monthlyIterator.next();
                        Log.e("", "cm.mission_id " + cm.getMission_id());
                        if (Intrinsics.areEqual(cm.getMission_id(), monthlyMissions.getMissionCycles().get(0).getMissionGroups().get(0).getMissions().get(0).getMissionId())) {
                            cmsMissionData2 = cm;
                            break;
                        }
                    }

                    AppUsage appUsageData = monthlyMissions.getMissionCycles().get(0).getMissionGroups().get(0).getMissions().get(0).getAppUsages().get(0);
                    Intrinsics.checkNotNullExpressionValue(appUsageData, "get(...)");
                    AppUsage appUsage = appUsageData;
                    // Null counts become 0: a target of 10 with no accumulated count gives 10.0
                    // and 0.0.
                    float targetCount = appUsage.getTargetCount() == null ? 0.0f : appUsage.getTargetCount().floatValue();
                    float accumCount = appUsage.getAccumCount() == null ? 0.0f : appUsage.getAccumCount().floatValue();
                    String endDate2 = monthlyMissions.getMissionCycles().get(0).getEndDate() == null ? "" : monthlyMissions.getMissionCycles().get(0).getEndDate();
                    Intrinsics.checkNotNull(endDate2);
                    MissionGroup missionGroup = monthlyMissions.getMissionCycles().get(0).getMissionGroups().get(0);
                    Intrinsics.checkNotNull(missionGroup);
                    // Reset so that the name from the last normal item does not carry over; only
                    // the first matching reward name is used here.
                    rewardMissionName = "";
                    if (missionGroup.getReward() != null) {

                        Iterable rewards = CmsRepository.getInstance(context).getRewardCache().getLocalizedData();

                        Intrinsics.checkNotNullExpressionValue(rewards, "getLocalizedData(...)");
                        ArrayList<Reward> matchingRewards = new ArrayList<>();
                        for (Object element : rewards) {
                            Reward reward = (Reward) element;
                            MyReward groupReward = missionGroup.getReward();
                            if (Intrinsics.areEqual(reward.getPrize_id(), groupReward != null ? groupReward.getPrizeId() : null)) {
                                matchingRewards.add(reward);
                            }
                        }
                        if (!matchingRewards.isEmpty()) {
                            rewardMissionName = matchingRewards.get(0).getReward_name();
                        }
                    }
                    tierNo = missionGroup.getTierNo() == null ? 0 : missionGroup.getTierNo();
                    boolean ack2 = missionGroup.getAck();
                    String missionName2 = cmsMissionData2 == null ? "" : cmsMissionData2.getMission_name();
                    // Uses the mission_name field, not the title used for normal items. The group
                    // id is passed unchanged, without the empty-string default applied to normal
                    // items.
                    monthlyItem2 = new MonthlyMissionItem(missionGroup.getMissionGroupId(), "Monthly Prize", missionName2, endDate2, targetCount, accumCount, ack2, missionGroup.getStatus(), rewardMissionName, tierNo);
                }
                // Assigned even when null, so a build without a monthly mission clears any earlier
                // monthly item.
                monthlyItem = monthlyItem2;
            }
        } else {
            Log.e("", "normalMissions == null");
        }
    }

    /**
     * Checks the exact path that the monthly branch dereferences: first cycle, first group, first
     * mission and at least one app usage, each non-null and non-empty.
     */
    private static boolean hasMonthlyMission(AllMission monthlyMissions) {
        List cycles = monthlyMissions.getMissionCycles();
        if (cycles == null || cycles.isEmpty()) {
            return false;
        }
        List groups = ((MissionCycle) cycles.get(0)).getMissionGroups();
        if (groups == null || groups.isEmpty()) {
            return false;
        }
        List missions = ((MissionGroup) groups.get(0)).getMissions();
        if (missions == null || missions.isEmpty()) {
            return false;
        }
        List appUsages = ((Mission) missions.get(0)).getAppUsages();
        return appUsages != null && !appUsages.isEmpty();
    }

    /**
     * handleResponse, called with false, decides whether the response is accepted; a rejected
     * response leaves the stored data unchanged and the callback uncalled.
     */
    private static final void handleMissionsResponse(MissionManager manager, Function3 callback, GetMissionResponse response) {
        if (!NetworkManager.getInstance(manager.context).handleResponse(response, false)) {
            return;
        }

        manager.response = response;

        // Runs after the response is stored, because buildMissions reads that field, and before
        // the callback, so the callback sees the new values.
        manager.buildMissions();

        callback.invoke(manager.missionItems, manager.monthlyItem, manager.missionSummary);
    }

    // Request errors are ignored.
    private static final void onMissionsError(VolleyError error) {
    }

    /**
     * Holds the singleton accessors, and its monitor guards instance creation.
     */
    public static final class Companion {
        private Companion() {}

        public final MissionManager getInstance() {
            MissionManager manager = MissionManager.instance;

            // This method never creates an instance and returns null until getOrCreateInstance has
            // run; the lock only repeats the read.
            if(null == manager) {

                MissionManager syncManager;
                synchronized (this) {
                    syncManager = MissionManager.instance;
                }
                return syncManager;
            }

            return manager;
        }

        /**
         * Double-checked creation: the unlocked read skips the lock once the instance exists, and
         * the locked re-check stops two threads from creating two managers. Only the first
         * caller's context is kept, and contexts passed later are ignored.
         */
        public final MissionManager getOrCreateInstance(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");

            MissionManager manager = MissionManager.instance;
            
            if (null == manager) {

                MissionManager syncManager;
                synchronized (this) {
                    syncManager = MissionManager.instance;
                    if (null == syncManager) {
                        syncManager = new MissionManager(context);
                        MissionManager.instance = syncManager;
                    }
                }
                return syncManager;
            }
            return manager;
        }
    }
    
}
