/*
 * Holds the mission screen's data as LiveData fed from the shared MissionCache: mission items,
 * summaries, the monthly mission and a banner bitmap. The constructor publishes cached data when
 * present, and otherwise asks the cache to fetch or load it and publishes from the callbacks. Each
 * path that publishes missions then calls startExpiryTimer, which keeps at most one
 * ExpiryCountDownTimer in countDownTimer, republishing the monthly item each second until its
 * expiry. refresh, reload and onCleared go through the same cancel-then-restart step, so a new
 * timer never runs beside an old one.
 */
package mission;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.caltania.projectPCL.creditcard.wewa_mission.models.MissionItem;
import com.caltania.projectPCL.creditcard.wewa_mission.models.MissionSummary;
import com.caltania.projectPCL.creditcard.wewa_mission.models.MonthlyMissionItem;

import kotlin.Unit;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import missions.MissionCache;

public final class MissionViewModel extends AndroidViewModel {
    private MissionCache repository;
    /**
     * The only reference to the running timer; startExpiryTimer cancels it through this field
     * before replacing or dropping it.
     */
    private CountDownTimer countDownTimer;
    private final MutableLiveData<ArrayList<MissionItem>> missionItems = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<MissionSummary>> missionSummaries = new MutableLiveData<>();
    private final MutableLiveData<MonthlyMissionItem> monthlyMission = new MutableLiveData<>();
    private final MutableLiveData<Bitmap> bitmap = new MutableLiveData<>();

    public MissionViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        // Every later use null-checks the cache, so a null cache leaves all LiveData unset.
        repository = MissionCache.getInstance(application);

        // The cached path needs both mission items and the monthly item. Summaries may be null,
        // since publishMissionData skips null arguments.
        if(repository != null && repository.getMissionItems() != null && repository.getMonthlyItem() != null){
            publishMissionData(repository != null ? repository.getMissionItems() : null, repository != null ? repository.getMonthlyItem() : null, repository != null ? repository.getMissionSummaries() : null);
            startExpiryTimer(true);
        }else{
            MissionCache repository1 = repository;
            if (repository1 != null) {
                // Adapts a three-argument Kotlin function for fetchMissions; the typed invoke
                // publishes the fetched data and starts the expiry timer.
                final class MissionsLoadedCallback extends Lambda implements Function3 {
                    MissionsLoadedCallback() {
                        super(3);
                    }

                    public final void invoke(ArrayList<MissionItem> missionItems, MonthlyMissionItem monthlyItem, ArrayList<MissionSummary> missionSummaries) {
                        publishMissionData(missionItems, monthlyItem, missionSummaries);
                        startExpiryTimer(true);
                    }

                    @Override
                    public Object invoke(Object o, Object o1, Object o2) {
                        // The untyped entry point casts its three arguments to the typed overload
                        // and returns Unit, as Function3 requires.
                        invoke((ArrayList) o, (MonthlyMissionItem) o1, (ArrayList) o2);
                        return Unit.INSTANCE;
                    }
                }
                repository1.fetchMissions(new MissionsLoadedCallback());
            }
        }

        if(repository != null && repository.getBannerBitmap() != null ){
            // setValue delivers to observers at once and must run on the main thread. postValue
            // then queues the same bitmap for the main thread, so observers can receive it twice.
            bitmap.setValue(repository != null ? repository.getBannerBitmap() : null);
            bitmap.postValue(repository != null ? repository.getBannerBitmap() : null);
        }else{
            MissionCache repository1 = repository;
            if (repository1 != null) {
                // Receives the loaded banner through the one-argument Function1 entry point,
                // invoke.
                final class BannerLoadedCallback extends Lambda implements Function1 {
                    BannerLoadedCallback() {
                        super(1);
                    }

                    // The banner arrives off the main thread, so the update is posted to it
                    public final void postToMain(final Bitmap bitmap) {
                        // Throws if the loader delivers null instead of a bitmap, before anything
                        // is posted.
                        Intrinsics.checkNotNullParameter(bitmap, "it");
                        new Handler(Looper.getMainLooper()).post(() -> updateBitmap(MissionViewModel.this, bitmap));
                    }

                    /**
                     * Runs on the main looper through postToMain, where setValue is allowed.
                     */
                    private static final void updateBitmap(MissionViewModel viewModel, Bitmap bitmap) {
                        Intrinsics.checkNotNullParameter(viewModel, "this$0");
                        Intrinsics.checkNotNullParameter(bitmap, "$it");
                        viewModel.getBitmap().setValue(bitmap);
                        viewModel.getBitmap().postValue(bitmap);
                    }

                    @Override
                    public Object invoke(Object o) {
                        postToMain((Bitmap) o);
                        return Unit.INSTANCE;
                    }
                }
                repository1.loadBanner(new BannerLoadedCallback());
            }
        }
    }

    /**
     * Stops the current timer first, so it cannot republish the old monthly item during the fetch.
     * The callback runs only after the fetched data is published and the timer restarted, and it
     * never runs when the cache is null.
     */
    public final void refresh(final kotlin.jvm.functions.Function0<Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        startExpiryTimer(false);
        MissionCache repository1 = repository;
        if (repository1 != null) {
            final class MissionsRefreshedCallback extends Lambda implements Function3 {
                MissionsRefreshedCallback() {
                    super(3);
                }

                public final void invoke(ArrayList<MissionItem> missionItems, MonthlyMissionItem monthlyItem, ArrayList<MissionSummary> missionSummaries) {
                    publishMissionData(missionItems, monthlyItem, missionSummaries);
                    startExpiryTimer(true);
                    callback.invoke();
                }

                @Override
                public Object invoke(Object o, Object o1, Object o2) {
                    invoke((ArrayList) o, (MonthlyMissionItem) o1, (ArrayList) o2);
                    return Unit.INSTANCE;
                }
            }
            repository1.fetchMissions(new MissionsRefreshedCallback());
        }
    }

    /**
     * Asks the cache to rebuild its items, then publishes whatever its getters return; null
     * results leave the previous LiveData values in place.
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
     * Always cancels and clears any running timer. With false it only stops; with true it starts a
     * new one, but only when the cache has a monthly item with an expiry date.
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
            // A holder shared with the timer, which reads the item from it on each tick.
            final Ref.ObjectRef<MonthlyMissionItem> itemRef = new Ref.ObjectRef<>();
            itemRef.element = repository != null ? repository.getMonthlyItem() : null;

            if(itemRef.element != null && itemRef.element.getExpiryDate() != null) {
                // The time left until expiry: for an expiry 90,000 ms from now this gives 90000,
                // about 90 ticks at one second. A past expiry gives a negative value.
                long millis = (itemRef.element != null ? itemRef.element.getExpiryDate() : null).getTime() - System.currentTimeMillis();

                // start() returns the timer itself, which is kept so the next call can cancel it.
                countDownTimer = new ExpiryCountDownTimer(itemRef, this, millis).start();
            }
        }
    }

    /**
     * Each argument is published only when non-null, so passing null keeps that LiveData's earlier
     * value. Each value that is set goes through setValue and then postValue.
     */
    public final void publishMissionData(ArrayList<MissionItem> missionItems, MonthlyMissionItem monthlyItem, ArrayList<MissionSummary> missionSummaries) {
        if (monthlyItem != null) {
            getMonthlyMission().setValue(monthlyItem);
            getMonthlyMission().postValue(monthlyItem);
        }

        if (missionItems != null) {
            getMissionItems().setValue(missionItems);
            getMissionItems().postValue(missionItems);
        }

        if (missionSummaries != null) {
            getMissionSummaries().setValue(missionSummaries);
            getMissionSummaries().postValue(missionSummaries);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Passing false cancels the timer, so it stops ticking into a view model that is being
        // cleared.
        startExpiryTimer(false);
    }

    /**
     * The getters return MutableLiveData, so callers can also write to these holders.
     */
    public final MutableLiveData<Bitmap> getBitmap() {
        return bitmap;
    }

    public final MutableLiveData<ArrayList<MissionItem>> getMissionItems() {
        return missionItems;
    }

    public final MutableLiveData<ArrayList<MissionSummary>> getMissionSummaries() {
        return missionSummaries;
    }

    public final MutableLiveData<MonthlyMissionItem> getMonthlyMission() {
        return monthlyMission;
    }
}
