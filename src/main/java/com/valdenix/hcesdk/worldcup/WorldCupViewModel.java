package com.valdenix.hcesdk.worldcup;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.caltania.projectPCL.luckydraw.luckydraw.models.LuckyDrawItem;
import com.caltania.projectPCL.luckydraw.luckydraw.models.LuckyDrawRegResponse;
import com.caltania.projectPCL.luckydraw.luckydraw.models.LuckyDrawResponse;
import com.valdenix.hcesdk.data.DrawItem;
import com.valdenix.hcesdk.reward2.RewardRepository;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * View model of the world-cup campaign screens (WorldCupActivity and its fragments share one
 * instance through ViewModelProviders.of(activity)). In this code's terms the campaign is a lucky
 * draw: its status is reward/getLuckyDraws (registrationStatus PEND = not yet registered, ACTV =
 * registered) and registering is reward/registerLuckyDraw with the program id, both through
 * RewardRepository.
 */
public final class WorldCupViewModel extends AndroidViewModel {
    /** Chances shown on the overview; grand-draw items first (the first one drives the display). */
    private ArrayList<WorldCupChance> chances;
    private ArrayList<DrawItem> drawItems;
    /** luckyDrawProgramId of the campaign; the body of the registration request. */
    private String registerRequest = "";

    public WorldCupViewModel(Application application) {
        super(application);
    }

    /** Fetches the campaign (lucky draws); the LiveData gets the response, or null on failure. */
    public LiveData<LuckyDrawResponse> getCampaignStatus() {
        MutableLiveData<LuckyDrawResponse> result = new MutableLiveData<>();
        Object value = RewardRepository.instance.fetchLuckyDraws(getApplication(), new LiveDataContinuation<>(result));
        if (value != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            result.setValue((LuckyDrawResponse) value);
        }
        return result;
    }

    /** Registers for the campaign; the LiveData gets the response, or null on failure. */
    public LiveData<LuckyDrawRegResponse> registerDraw(String luckyDrawProgramId) {
        MutableLiveData<LuckyDrawRegResponse> result = new MutableLiveData<>();
        Object value = RewardRepository.instance.registerLuckyDraw(luckyDrawProgramId, getApplication(), new LiveDataContinuation<>(result));
        if (value != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            result.setValue((LuckyDrawRegResponse) value);
        }
        return result;
    }

    /** Takes the draw items of the campaign response (LuckyDrawResponse.getLuckyDraws()). */
    public void setCampaignData(ArrayList<LuckyDrawItem> items) {
        if (items == null) {
            this.chances = null;
            this.drawItems = null;
            return;
        }
        ArrayList<WorldCupChance> grand = new ArrayList<>();
        ArrayList<WorldCupChance> others = new ArrayList<>();
        ArrayList<DrawItem> draws = new ArrayList<>();
        for (LuckyDrawItem item : items) {
            // As on the lucky-draw overview, the grand item supplies the grand count.
            ("Y".equals(item.getGrandInd()) ? grand : others).add(new WorldCupChance(item));
            draws.add(new DrawItem(item));
        }
        grand.addAll(others);
        this.chances = grand;
        this.drawItems = draws;
    }

    /** Takes the registration data of the campaign response: its luckyDrawProgramId. */
    public void setRegistrationData(String luckyDrawProgramId) {
        this.registerRequest = luckyDrawProgramId;
    }

    /** The chances; null until setCampaignData. */
    public ArrayList<WorldCupChance> getChances() {
        return this.chances;
    }

    public ArrayList<DrawItem> getDrawItems() {
        return this.drawItems;
    }

    public String getRegisterRequest() {
        return this.registerRequest;
    }

    /** Hands the repository's result (the response or null) to a LiveData. */
    private static final class LiveDataContinuation<T> implements Continuation<Object> {
        private final MutableLiveData<T> target;

        LiveDataContinuation(MutableLiveData<T> target) {
            this.target = target;
        }

        @Override
        public CoroutineContext getContext() {
            return EmptyCoroutineContext.INSTANCE;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void resumeWith(Object result) {
            // Volley delivers on the main thread; postValue covers any other thread.
            target.postValue((T) result);
        }
    }
}
