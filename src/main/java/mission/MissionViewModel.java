package mission;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.t_2;

import com.caltania.projectPCL.creditcard.wewa_mission.models.MissionItem;
import com.caltania.projectPCL.creditcard.wewa_mission.models.MissionSummary;
import com.caltania.projectPCL.creditcard.wewa_mission.models.MonthlyMissionItem;

import ee.r_2;

import java.util.ArrayList;

import qe.l_2;
import qe.q_2;

import re.m_2;
import re.n_2;
import re.w_2;

import missions.MissionCache;

public final class MissionViewModel extends androidx.lifecycle.a_2 {
    private MissionCache repository;
    private CountDownTimer countDownTimer;
    private final t_2<ArrayList<MissionItem>> missionItems = new t_2<>();
    private final t_2<ArrayList<MissionSummary>> missionSummaries = new t_2<>();
    private final t_2<MonthlyMissionItem> monthlyMission = new t_2<>();
    private final t_2<Bitmap> bitmap = new t_2<>();

    public MissionViewModel(Application application) {
        super(application);
        m_2.f(application, "application");
        repository = MissionCache.companion.getOrCreateInstance(application);

        // Cached data is reused only when both the mission list and the monthly item are present.
        // Summaries may still be null here, and publishMissionData then skips them. Otherwise
        // everything is fetched.
        if(repository != null && repository.getMissionItems() != null && repository.getMonthlyItem() != null){
            publishMissionData(repository != null ? repository.getMissionItems() : null, repository != null ? repository.getMonthlyItem() : null, repository != null ? repository.getMissionSummaries() : null);
            startExpiryTimer(true);
        }else{
            MissionCache repository1 = repository;
            if (repository1 != null) {
                final class MissionsLoadedCallback extends n_2 implements q_2 {
                    MissionsLoadedCallback() {
                        super(3);
                    }

                    public final void invoke(ArrayList<MissionItem> missionItems, MonthlyMissionItem monthlyItem, ArrayList<MissionSummary> missionSummaries) {
                        publishMissionData(missionItems, monthlyItem, missionSummaries);
                        startExpiryTimer(true);
                    }

                    @Override
                    public Object f(Object o, Object o1, Object o2) {
                        invoke((ArrayList) o, (MonthlyMissionItem) o1, (ArrayList) o2);
                        return r_2.a;
                    }
                }
                // With a null repository nothing is fetched, and the values stay unset.
                repository1.fetchMissions(new MissionsLoadedCallback());
            }
        }

        // A cached banner is published directly on the calling thread. Only a freshly loaded one
        // goes through the main-thread post below.
        if(repository != null && repository.getBannerBitmap() != null ){
            bitmap.o(repository != null ? repository.getBannerBitmap() : null);
            bitmap.m(repository != null ? repository.getBannerBitmap() : null);
        }else{
            MissionCache repository1 = repository;
            if (repository1 != null) {
                final class BannerLoadedCallback extends n_2 implements l_2 {
                    BannerLoadedCallback() {
                        super(1);
                    }

                    // The banner arrives off the main thread, so the update is posted to it
                    public final void postToMain(final Bitmap bitmap) {
                        m_2.f(bitmap, "it");
                        new Handler(Looper.getMainLooper()).post(() -> updateBitmap(MissionViewModel.this, bitmap));
                    }

                    private static final void updateBitmap(MissionViewModel this$0, Bitmap $it) {
                        m_2.f(this$0, "this$0");
                        m_2.f($it, "$it");
                        MissionViewModel self = this$0;
                        self.getBitmap().o($it);
                        self.getBitmap().m($it);
                    }

                    @Override
                    public Object i(Object o) {
                        postToMain((Bitmap) o);
                        return r_2.a;
                    }
                }
                repository1.loadBanner(new BannerLoadedCallback());
            }
        }
    }

    /**
     * The callback runs only after the fetch completes, and never when the repository is null. The
     * timer is stopped first so it does not keep ticking over the old item while new data loads.
     */
    public final void refresh(final qe.a_2<r_2> callback) {
        m_2.f(callback, "callback");
        startExpiryTimer(false);
        MissionCache repository1 = repository;
        if (repository1 != null) {
            final class MissionsRefreshedCallback extends n_2 implements q_2 {
                MissionsRefreshedCallback() {
                    super(3);
                }

                public final void invoke(ArrayList<MissionItem> missionItems, MonthlyMissionItem monthlyItem, ArrayList<MissionSummary> missionSummaries) {
                    publishMissionData(missionItems, monthlyItem, missionSummaries);
                    startExpiryTimer(true);
                    callback.b();
                }

                @Override
                public Object f(Object o, Object o1, Object o2) {
                    invoke((ArrayList) o, (MonthlyMissionItem) o1, (ArrayList) o2);
                    return r_2.a;
                }
            }
            repository1.fetchMissions(new MissionsRefreshedCallback());
        }
    }

    /**
     * Rebuilds the cached items, publishes them synchronously, then restarts the timer against the
     * rebuilt monthly item.
     */
    public final void reload() {
        MissionCache repository1 = repository;
        if (repository1 != null) {
            repository1.buildItems();
        }
        publishMissionData(repository != null ? repository.getMissionItems() : null, repository != null ? repository.getMonthlyItem() : null, repository != null ? repository.getMissionSummaries() : null);
        startExpiryTimer(true);
    }

    /**
     * Any running timer is cancelled first, so at most one exists, and passing false only stops
     * it. A new timer starts only when the cached monthly item has an expiry date.
     */
    public final void startExpiryTimer(boolean isTrue) {
        if (countDownTimer != null) {
            CountDownTimer countDownTimer = this.countDownTimer;
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            this.countDownTimer = null;
        }

        if(isTrue) {
            // The timer reads the repository's monthly item once and keeps it. Each publish path
            // restarts the timer so it follows the latest cached item.
            final w_2<MonthlyMissionItem> itemRef = new w_2<>();
            itemRef.a = repository != null ? repository.getMonthlyItem() : null;

            if(itemRef.a != null && itemRef.a.getExpiryDate() != null) {
                long millis = (itemRef.a != null ? itemRef.a.getExpiryDate() : null).getTime();

                countDownTimer = new ExpiryCountDownTimer(itemRef, this, millis).start();
            }
        }
    }

    /**
     * Each argument is handled on its own. A null one leaves the previous value in place rather
     * than clearing it.
     */
    public final void publishMissionData(ArrayList<MissionItem> missionItems, MonthlyMissionItem monthlyItem, ArrayList<MissionSummary> missionSummaries) {
        if (monthlyItem != null) {
            getMonthlyMission().o(monthlyItem);
            getMonthlyMission().m(monthlyItem);
        }

        if (missionItems != null) {
            getMissionItems().o(missionItems);
            getMissionItems().m(missionItems);
        }

        if (missionSummaries != null) {
            getMissionSummaries().o(missionSummaries);
            getMissionSummaries().m(missionSummaries);
        }
    }

    public final t_2<Bitmap> getBitmap() {
        return bitmap;
    }

    public final t_2<ArrayList<MissionItem>> getMissionItems() {
        return missionItems;
    }

    public final t_2<ArrayList<MissionSummary>> getMissionSummaries() {
        return missionSummaries;
    }

    public final t_2<MonthlyMissionItem> getMonthlyMission() {
        return monthlyMission;
    }
}
