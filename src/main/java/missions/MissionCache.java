/*
 * Holds the mission screen's display models and banner bitmap in one process-wide instance.
 * fetchMissions posts an encrypted request, stores the response and calls buildItems. buildItems
 * matches each response mission group against the CMS mission and reward stores for the current
 * language to produce MissionItem and MonthlyMissionItem objects, then the three results go to the
 * caller. loadBanner picks a banner code from the CMS code store, loads its image with Glide and
 * keeps the bitmap so later calls answer at once. clear drops the built models and the bitmap but
 * keeps the raw response, so buildItems can rebuild them without a new request.
 */
package missions;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.caltania.projectPCL.cms.models.CMSMission;
import com.caltania.projectPCL.cms.models.Code;
import com.caltania.projectPCL.cms.models.Reward;
import com.caltania.projectPCL.creditcard.wewa_mission.models.AllMission;
import com.caltania.projectPCL.creditcard.wewa_mission.models.AppUsage;
import com.caltania.projectPCL.creditcard.wewa_mission.models.GetMissionResponse;
import com.caltania.projectPCL.creditcard.wewa_mission.models.Mission;
import com.caltania.projectPCL.creditcard.wewa_mission.models.MissionCycle;
import com.caltania.projectPCL.creditcard.wewa_mission.models.MissionGroup;
import com.caltania.projectPCL.creditcard.wewa_mission.models.MissionItem;
import com.caltania.projectPCL.creditcard.wewa_mission.models.MissionSummary;
import com.caltania.projectPCL.creditcard.wewa_mission.models.MonthlyMissionItem;
import com.caltania.projectPCL.creditcard.wewa_mission.models.PrizeType;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

import app.cms.CmsCache;
import app.cms.CmsRepository;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import app.network.NetworkManager;
import app.network.EncryptedJsonRequest;

import kotlin.jvm.internal.Intrinsics;

/**
 * Singleton cache of the mission data and the mission banner bitmap.
 */
public final class MissionCache {

    // ─── Singleton ─────────────────────────────────────────────────────────────

    private static volatile MissionCache instance;

    /**
     * Double-checked locking on the volatile field creates one instance. The context is used only
     * by the first call; later calls return that instance whatever context they pass.
     */
    public static MissionCache getInstance(Context context) {
        if (instance == null) {
            synchronized (MissionCache.class) {
                if (instance == null) {
                    instance = new MissionCache(context);
                }
            }
        }
        return instance;
    }

    /** Returns existing instance or null. */
    public static MissionCache getExistingInstance() { return instance; }

    // ─── State ─────────────────────────────────────────────────────────────────

    private final Context         context;
    /**
     * Last response accepted by fetchMissions. buildItems reads only this field and does nothing
     * while it is null.
     */
    private       GetMissionResponse         response;

    // Display-ready models; the lists and the monthly item are built by buildItems()
    private ArrayList<MissionItem>    missionItems;
    private MonthlyMissionItem        monthlyItem;
    private ArrayList<MissionSummary> missionSummaries;
    /**
     * Set only by a successful Glide load in loadBanner and reset by clear.
     */
    private Bitmap                    bannerBitmap;

    // ─── Constructor ───────────────────────────────────────────────────────────

    public MissionCache(Context context) {
        // The context is kept for the CMS, Glide and network lookups made later.
        this.context = context;
    }

    // ─── Public data access ────────────────────────────────────────────────────

    public Bitmap                    getBannerBitmap()    { return bannerBitmap;    }
    public ArrayList<MissionItem>    getMissionItems()    { return missionItems;    }
    public ArrayList<MissionSummary> getMissionSummaries() { return missionSummaries; }
    public MonthlyMissionItem        getMonthlyItem()     { return monthlyItem;     }

    /**
     * True only after a build produced all three models. A response without a usable monthly
     * program leaves monthlyItem null, so this stays false even when mission items exist.
     */
    public boolean hasData() {
        return missionItems != null && monthlyItem != null && missionSummaries != null;
    }

    public void clear() {
        missionItems     = null;
        monthlyItem      = null;
        missionSummaries = null;
        bannerBitmap     = null;
        // response is kept
    }

    // ─── Fetch banner (background bitmap) ─────────────────────────────────────

    public void loadBanner(Function1<? super Bitmap, Unit> callback) {
        // A cached bitmap is returned synchronously on the caller's thread, skipping both the CMS
        // lookup and Glide.
        if (bannerBitmap != null) {
            callback.invoke(bannerBitmap);
            return;
        }

        CmsRepository<Code> codeStore = CmsCache.getInstance(context).getCodeStore();
        List<Code>          banners   = codeStore.getByRefs(Code.Ref.REF_CODE_MISSION_BG_ANDROID.name());

        // With no banner codes at all, the callback is never invoked.
        if (banners.isEmpty()) return;

        // Take the last banner shown in this period, else the first one without dates
        Iterable<Code> allBanners = CmsCache.getInstance(context).getCodeStore()
                .getByRefs(Code.Ref.REF_CODE_MISSION_BG_ANDROID.name());
        Code bestMatch = null;
        // The loop keeps overwriting, so when several banners fall in the current period the last
        // one in store order wins.
        for (Code b : allBanners) {
            if (b.shouldShowInThisPeriod()) bestMatch = b;
        }

        // Fallback is the first banner missing either its start or its end date; for example, one
        // with a start date but no end date qualifies.
        if (bestMatch == null) {
            ArrayList<Code> nullDateBanners = new ArrayList<>();
            for (Code b : banners) {
                if (b.getStart_date() == null || b.getEnd_date() == null) {
                    nullDateBanners.add(b);
                }
            }
            if (!nullDateBanners.isEmpty()) bestMatch = nullDateBanners.get(0);
        }

        // The URL handed to Glide is null when no banner matched or when the match has no image.
        Glide.with(context)
                .asBitmap()
                .load(bestMatch != null && bestMatch.getOffer_img() != null
                        ? bestMatch.getOffer_img().getUrl() : null)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model,
                                     Target<Bitmap> target,
                                     com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        // The bitmap is cached before the callback runs, so a loadBanner call made
                        // from inside the callback gets the cached copy.
                        bannerBitmap = resource;
                        callback.invoke(bannerBitmap);
                        // Returning false lets Glide go on to deliver the resource to its target
                        // as usual.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model,
                                     Target<Bitmap> target, boolean isFirstResource) {
                        // A failed load is not reported: the callback is not invoked and
                        // bannerBitmap stays null, so the next call tries again.
                        return false;
                    }
                })
                .submit();
    }

    // ─── Fetch missions (API call) ─────────────────────────────────────────────

    /**
     * Fetch mission data from the API.
     *
     * @param callback Invoked with (missionItems, monthlyItem, missionSummaries) on success.
     */
    public void fetchMissions(Function3<? super ArrayList<MissionItem>, ? super MonthlyMissionItem,
            ? super ArrayList<MissionSummary>, Unit> callback) {

        // The success and error listeners run as the queue delivers them, and the callback fires
        // only on the success path.
        NetworkManager.getInstance(context).addToQueue(
                new EncryptedJsonRequest<>(
                        NetworkManager.buildUrl("reward/getMissions"),
                        GetMissionResponse.class,
                        resp -> {
                            // handleResponseObject decides whether the response is usable. When it
                            // returns false, the previous response and models stay untouched and
                            // the callback is not invoked.
                            if (!NetworkManager.getInstance(context).handleResponseObject(resp, false)) {
                                return;
                            }
                            this.response = resp;
                            // buildItems can return early and leave fields null or holding an
                            // earlier build, so the callback may receive null arguments.
                            buildItems();
                            callback.invoke(missionItems, monthlyItem, missionSummaries);
                        },
                        error -> NetworkManager.getInstance(context).showNetworkError()
                )
        );
    }

    // ─── Build display models ──────────────────────────────────────────────────

    /**
     * Derive MissionItem, MonthlyMissionItem, and MissionSummary lists from the
     * raw response. Called after a successful fetchMissions().
     */
    public void buildItems() {
        // Nothing is rebuilt until fetchMissions has stored a response.
        if (response == null) return;

        // Summaries are taken straight from the response before any early return, so they update
        // even when mission items cannot be built.
        missionSummaries = response.getMissionSummary();

        AllMission allMission        = null;
        AllMission allMonthlyMission = null;

        // Find which AllMission entry is the standard mission (26) vs monthly (25)
        for (AllMission each : response.getAllMissions()) {
            // Program id "25" is the monthly program and "26" the standard one. Other ids are
            // ignored, and if an id repeats, the later entry wins.
            if (Intrinsics.areEqual(each.getRewardProgramId(), "25")) {
                allMonthlyMission = each;
            } else if (Intrinsics.areEqual(each.getRewardProgramId(), "26")) {
                allMission = each;
            }
        }

        // Without a standard program or its cycles the method stops here, leaving missionItems and
        // monthlyItem as the previous build left them.
        if (allMission == null) return;
        if (allMission.getMissionCycles() == null) return;
        if (allMission.getMissionCycles().isEmpty()) return;

        missionItems = new ArrayList<>();

        // Only the first cycle's groups are turned into items, in response order; null groups are
        // skipped.
        for (MissionGroup missionGroup : allMission.getMissionCycles().get(0).getMissionGroups()) {
            if (missionGroup != null) {
                // The group's first mission supplies the id used to find the CMS mission; a null
                // id becomes an empty string.
                String missionID      = missionGroup.getMissions().get(0).getMissionId() != null
                        ? missionGroup.getMissions().get(0).getMissionId() : "";
                String missionGroupID = missionGroup.getMissionGroupId() != null
                        ? missionGroup.getMissionGroupId() : "";

                CMSMission cmsMission = null;
                // The first CMS mission in the current language with the same id wins.
                for (CMSMission cm : CmsCache.getInstance(context).getMissionStore().getForCurrentLanguage()) {
                    if (Intrinsics.areEqual(cm.getMission_id(), missionID)) {
                        cmsMission = cm;
                        break;
                    }
                }

                // Groups with no CMS mission are dropped, so the item list can be shorter than the
                // group list, or empty.
                if (cmsMission == null) continue;

                String rewardID = missionGroup.getReward() != null && missionGroup.getReward().getRewardId() != null
                        ? missionGroup.getReward().getRewardId() : "";

                // Tier "1" maps to Flower and "2" to Pumpkin; "3", any other value or null maps to
                // Mushroom.
                PrizeType prizeType = Intrinsics.areEqual(cmsMission.getMission_tier(), "1") ? PrizeType.Flower
                        : (Intrinsics.areEqual(cmsMission.getMission_tier(), "2") ? PrizeType.Pumpkin
                        : (Intrinsics.areEqual(cmsMission.getMission_tier(), "3") ? PrizeType.Mushroom
                        : PrizeType.Mushroom));

                // The CMS detail is HTML. Html.fromHtml with flag 0 (legacy mode) turns it into
                // plain text, and trimming then removes the surrounding whitespace and paragraph
                // breaks, so "<p> Spend more </p>" becomes "Spend more".
                String desc = cmsMission.getMission_detail() != null
                        ? kotlin.text.StringsKt.trim(Html.fromHtml(cmsMission.getMission_detail(), 0).toString()).toString()
                        : "";

                // Every item shares the end date of the first cycle; a null date becomes an empty
                // string.
                String endDate = allMission.getMissionCycles().get(0).getEndDate() != null
                        ? allMission.getMissionCycles().get(0).getEndDate() : "";

                String rewardName = "";
                if (missionGroup.getReward() != null) {
                    Iterable<Reward> rewards = CmsCache.getInstance(context).getRewardStore().getForCurrentLanguage();
                    List<Reward>     filtered = new ArrayList<>();
                    for (Reward rw : rewards) {
                        if (Intrinsics.areEqual(rw.getPrize_id(), missionGroup.getReward().getPrizeId())) {
                            filtered.add(rw);
                        }
                    }
                    // The initial reward name is that of the first CMS reward with the group's
                    // prize id, and is empty when none match.
                    if (!filtered.isEmpty()) rewardName = filtered.get(0).getReward_name();
                }

                // A missing tier number becomes 0.
                int    tierNo       = missionGroup.getTierNo() != null ? missionGroup.getTierNo() : 0;

                // The spending target comes from the group's first mission.
                MissionItem item = new MissionItem(
                        missionGroupID,
                        cmsMission.getMission_id(),
                        cmsMission.getTitle(),
                        desc,
                        missionGroup.getStatus(),
                        prizeType,
                        endDate,
                        missionGroup.getAck(),
                        missionGroup.getMissions().get(0).getSpending().getTargetAmount(),
                        rewardName,
                        tierNo
                );

                // This second pass overwrites the name with each matching reward, so the final
                // name is the last match in store order, not the first.
                if (missionGroup.getReward() != null) {
                    for (Reward rw : CmsCache.getInstance(context).getRewardStore().getForCurrentLanguage()) {
                        if (Intrinsics.areEqual(rw.getPrize_id(), missionGroup.getReward().getPrizeId())) {
                            item.setRewardName(rw.getReward_name());
                        }
                    }
                }

                List<MissionItem> itemList = missionItems;
                if (itemList != null) itemList.add(item);
            }
        }

        // Build monthly mission item
        if (allMonthlyMission != null && hasMonthlyMission(allMonthlyMission)) {
            // Reached only when hasMonthlyMission found a first cycle, group, mission and app
            // usage, so the get(0) chains below have elements to read.
            CMSMission monthlyCMS = null;
            for (CMSMission cm : CmsCache.getInstance(context).getMissionStore().getForCurrentLanguage()) {
                if (Intrinsics.areEqual(cm.getMission_id(),
                        allMonthlyMission.getMissionCycles().get(0).getMissionGroups().get(0)
                                .getMissions().get(0).getMissionId())) {
                    monthlyCMS = cm;
                    break;
                }
            }

            // The monthly title comes from the CMS mission name rather than its title, and is
            // empty when no CMS mission matches.
            String monthlyTitle = monthlyCMS != null ? monthlyCMS.getMission_name() : "";

            Mission monthlyMission = allMonthlyMission.getMissionCycles().get(0)
                    .getMissionGroups().get(0).getMissions().get(0);
            // Only the first app usage is read. Its target and accumulated counts become the cap
            // and the progress, with null counts read as 0.
            AppUsage appUsage = monthlyMission.getAppUsages().get(0);

            float spendCapAmount = appUsage.getTargetCount() != null
                    ? appUsage.getTargetCount().floatValue() : 0f;
            float accumAmount    = appUsage.getAccumCount() != null
                    ? appUsage.getAccumCount().floatValue()  : 0f;

            String monthlyEndDate = allMonthlyMission.getMissionCycles().get(0).getEndDate() != null
                    ? allMonthlyMission.getMissionCycles().get(0).getEndDate() : "";

            MissionGroup monthlyGroup = allMonthlyMission.getMissionCycles().get(0)
                    .getMissionGroups().get(0);

            // Unlike standard items, the monthly reward name keeps the first matching reward.
            String monthlyRewardName = "";
            if (monthlyGroup.getReward() != null) {
                Iterable<Reward> rewards = CmsCache.getInstance(context).getRewardStore().getForCurrentLanguage();
                List<Reward>     filtered = new ArrayList<>();
                for (Reward rw : rewards) {
                    if (Intrinsics.areEqual(rw.getPrize_id(), monthlyGroup.getReward().getPrizeId())) {
                        filtered.add(rw);
                    }
                }
                if (!filtered.isEmpty()) monthlyRewardName = filtered.get(0).getReward_name();
            }

            int monthlyTierNo = monthlyGroup.getTierNo() != null ? monthlyGroup.getTierNo() : 0;

            // The label "Monthly Prize" is fixed text and is not taken from CMS.
            monthlyItem = new MonthlyMissionItem(
                    monthlyGroup.getMissionGroupId(),
                    "Monthly Prize",
                    monthlyTitle,
                    monthlyEndDate,
                    spendCapAmount,
                    accumAmount,
                    monthlyGroup.getAck(),
                    monthlyGroup.getStatus(),
                    monthlyRewardName,
                    monthlyTierNo
            );
        } else {
            // Cleared when the response has no monthly program, or one without a cycle, group,
            // mission or app usage, which also makes hasData() false.
            monthlyItem = null;
        }
    }

    /**
     * Walks the first element at each level (cycle, group, mission, app usage) and returns true
     * only if every list on that path is non-null and non-empty. For example, a first group with
     * an empty missions list gives false even if a later group has missions.
     */
    private static boolean hasMonthlyMission(AllMission monthly) {
        List<MissionCycle> cycles = monthly.getMissionCycles();
        if (cycles == null || cycles.isEmpty()) return false;
        List<MissionGroup> groups = cycles.get(0).getMissionGroups();
        if (groups == null || groups.isEmpty()) return false;
        List<Mission> missions = groups.get(0).getMissions();
        if (missions == null || missions.isEmpty()) return false;
        List<AppUsage> appUsages = missions.get(0).getAppUsages();
        return appUsages != null && !appUsages.isEmpty();
    }
}
