/*
 * Shows a won lucky-draw reward: its image, an optional expiry countdown, a terms button and four
 * share buttons. Factory.newInstance packs a program code and an optional MyReward into the
 * arguments. onCreate reads them and resolves prizeId and imageUrl, from the MyReward for codes 21
 * to 24 or from the cached CMS rewards for other codes, and onViewCreated draws from those fields.
 * The binding exists only between onCreateView and onDestroyView, which also cancels the timer, so
 * ExpiryCountDownTimer reads it through peekBinding and null-checks it.
 */
package com.caltania.projectPCL.luckydraw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Reward;
import com.caltania.projectPCL.creditcard.myrewards.fragments.MyRewardsTncActivity;
import com.caltania.projectPCL.creditcard.myrewards.models.MyRewards;
import com.caltania.projectPCL.creditcard.myrewards.models.reward.MyReward;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.binding.LuckyDrawRewardDetailBinding;
import androidx.core.content.ContextCompat;
import com.valdenix.hcesdk.draw.DrawHost;
import com.valdenix.hcesdk.events2.ScreenView;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.valdenix.hcesdk.internal.MillisHolder;
import kotlin.Lazy;
import kotlin.LazyKt;
import com.valdenix.hcesdk.navigation.CmsRepository;
import com.valdenix.hcesdk.util.DateFormatUtils;

import java.util.Calendar;
import java.util.Date;

public final class LuckyDrawRewardFragment extends BaseFragment<DrawHost> {
    public static final Factory factory = new Factory(null);
    /**
     * Set only when onViewCreated starts an expiry countdown; onDestroyView cancels it and clears
     * it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Non-null from onCreateView until onDestroyView. Outside that window getBinding throws and
     * peekBinding returns null.
     */
    private LuckyDrawRewardDetailBinding _binding;
    /**
     * Resolved on the first read and cached after that. If the fragment has no context at that
     * moment, the value stays 0 for the rest of the fragment's life.
     */
    private final Lazy primaryColor;
    /**
     * An empty string means not resolved. onViewCreated and openTermsAndConditions test the length
     * before using these values.
     */
    private String imageUrl;
    private String rewardProgram;
    private String prizeId;
    private MyReward myReward;

    public LuckyDrawRewardFragment() {
        this.primaryColor = LazyKt.lazy(() -> {
            Context context = getContext();
            return context != null ? ContextCompat.getColor(context, R.color.colorPrimary) : 0;
        });
        this.imageUrl = "";
        this.rewardProgram = "";
        this.prizeId = "";
    }

    /**
     * Static accessor used by ExpiryCountDownTimer; it throws if no view exists.
     */
    public static final LuckyDrawRewardDetailBinding getBinding(LuckyDrawRewardFragment luckyDrawRewardFragment) {
        return luckyDrawRewardFragment.getBinding();
    }

    /**
     * Returns the binding or null, without asserting that it is present.
     */
    public static final LuckyDrawRewardDetailBinding peekBinding(LuckyDrawRewardFragment luckyDrawRewardFragment) {
        return luckyDrawRewardFragment._binding;
    }

    private final LuckyDrawRewardDetailBinding getBinding() {
        LuckyDrawRewardDetailBinding luckyDrawRewardDetailBinding = this._binding;
        Intrinsics.checkNotNull(luckyDrawRewardDetailBinding);
        return luckyDrawRewardDetailBinding;
    }

    /**
     * Does nothing when the fragment is detached. Otherwise it starts MyRewardsTncActivity with a
     * toolbar title and an analytics screen name, and it adds the prizeId extra only when a prize
     * id was resolved.
     */
    private final void openTermsAndConditions(View view) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, MyRewardsTncActivity.class);
            intent.putExtra("toolbar", getResources().getText(R.string.CCNewApplication_termsAndCondition));
            intent.putExtra("ga_screen_name", ScreenView.VIEW_SHAKE_REWARD_TERMS_AND_CONDITIONS);
            if (this.prizeId.length() > 0) {
                intent.putExtra("prizeId", this.prizeId);
            }
            startActivity(intent);
        }
    }

    @Override
    public boolean isBackAllowedByDefault() {
        return false;
    }

    @Override
    public boolean isBackAllowed() {
        return true;
    }

    @Override
    public Boolean reloadData() {
        return Boolean.TRUE;
    }

    @Override
    public void onCloseClick() {
        // Closing is handed to the host activity's back handling.
        FragmentActivity hostActivity = getActivity();
        if (hostActivity != null) {
            hostActivity.onBackPressed();
        }
    }

    public final int getPrimaryColor() {
        // The lazy holds a boxed Integer, which is unboxed here.
        return ((Number) this.primaryColor.getValue()).intValue();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key gives an empty program code, which falls through to the cache lookup
            // below.
            this.rewardProgram = arguments.getString("rewardProgram", "");
            this.myReward = (MyReward) arguments.getParcelable("my_reward");
        }
        // Codes 21 to 24 require a MyReward. Without one, onCreate stops here and prizeId and
        // imageUrl stay empty.
        if ((Intrinsics.areEqual(this.rewardProgram, "21") || Intrinsics.areEqual(this.rewardProgram, "22") || Intrinsics.areEqual(this.rewardProgram, "23") || Intrinsics.areEqual(this.rewardProgram, "24")) && this.myReward == null) {
            return;
        }
        // With no context, nothing is resolved and both fields keep their empty defaults.
        Context context = getContext();
        if (context != null) {
            if (Intrinsics.areEqual(this.rewardProgram, "21") || Intrinsics.areEqual(this.rewardProgram, "22") || Intrinsics.areEqual(this.rewardProgram, "23") || Intrinsics.areEqual(this.rewardProgram, "24")) {
                MyReward myReward = this.myReward;
                // prizeId comes from the nested reward and is empty if any link in the chain is
                // null. imageUrl is left empty, so onViewCreated loads the image from the MyReward
                // instead.
                this.prizeId = (myReward == null || myReward.getReward() == null || myReward.getReward().getPrize_id() == null) ? "" : myReward.getReward().getPrize_id();
                return;
            }
            // Look up the drawn prize among the cached rewards
            Reward reward = (Reward) CmsRepository.getInstance(context).getRewardCache()
                    .findPair(MyRewards.getInstance(context).getDrawnPrizeResponse().getPrizeId(),
                            (rewardItem, id) -> isSamePrize((Reward) rewardItem, id))
                    .forCurrentLocale(context);
            // A cache miss leaves both fields empty.
            if (reward != null) {
                this.imageUrl = reward.getReward_img().getUrl();
                this.prizeId = reward.getPrize_id();
            }
        }
    }

    /**
     * Match predicate for findPair: the prize ids are equal, and two nulls count as equal.
     */
    private static final boolean isSamePrize(Reward rewardItem, String prizeId) {
        return Intrinsics.areEqual(rewardItem.getPrize_id(), prizeId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        this._binding = LuckyDrawRewardDetailBinding.inflate(inflater, container, false);
        return getBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is cancelled before the binding is cleared, so no more ticks are scheduled
        // against a view that is gone.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
        this._binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        LuckyDrawRewardFragment fragment = this;
        // fragment captures this for the static click handlers.
        getBinding().tncButton.setOnClickListener(view2 -> onTermsClick(fragment, view2));
        // An image found in the CMS cache takes precedence. The MyReward image below is used only
        // when imageUrl is still empty.
        if (this.imageUrl.length() > 0) {
            Glide.with(this).load(this.imageUrl).into(getBinding().ivReward);
        }
        MyReward myReward = this.myReward;
        if (myReward != null) {
            if (this.imageUrl.length() == 0 && myReward.getReward() != null) {
                Glide.with(this).load(myReward.getReward().getReward_img().getUrl()).into(getBinding().ivReward);
            }
            // An absent or empty expiry hides the sub-info group and starts no timer.
            if (myReward.getExpiryDate() == null || myReward.getExpiryDate().length() <= 0) {
                getBinding().subInfoGroup.setVisibility(View.GONE);
            } else {
                MillisHolder millisHolder = new MillisHolder();
                try {
                    Calendar calendar = Calendar.getInstance();
                    Date dateParseDateTime = DateFormatUtils.parseDateTime(myReward.getExpiryDate());
                    Intrinsics.checkNotNull(dateParseDateTime);
                    calendar.setTime(dateParseDateTime);
                    // Remaining time is expiry minus now, so an expiry one hour ahead gives
                    // 3,600,000 ms. A parse failure, including a null parse result, is swallowed
                    // and leaves millis unchanged.
                    millisHolder.millis = calendar.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();
                } catch (Exception unused) {
                }
                // A zero difference starts no timer; the sub-info group is shown in either case.
                if (millisHolder.millis != 0) {
                    this.countDownTimer = new ExpiryCountDownTimer(millisHolder, this);
                    this.countDownTimer.start();
                }
                getBinding().subInfoGroup.setVisibility(View.VISIBLE);
            }
        }
        // All four share icons are tinted with the lazily resolved primary color.
        getBinding().ibWhatsapp.setColorFilter(getPrimaryColor());
        getBinding().ibFb.setColorFilter(getPrimaryColor());
        getBinding().ibIg.setColorFilter(getPrimaryColor());
        getBinding().ibEmail.setColorFilter(getPrimaryColor());
        // All four share buttons run the same body, sharedData.onDrawFinished().
        getBinding().ibWhatsapp.setOnClickListener(view2 -> onWhatsappClick(fragment, view2));
        getBinding().ibFb.setOnClickListener(view2 -> onFacebookClick(fragment, view2));
        getBinding().ibIg.setOnClickListener(view2 -> onInstagramClick(fragment, view2));
        getBinding().ibEmail.setOnClickListener(view2 -> onEmailClick(fragment, view2));
    }

    private static final void onTermsClick(LuckyDrawRewardFragment luckyDrawRewardFragment, View view) {
        luckyDrawRewardFragment.openTermsAndConditions(view);
    }

    private static final void onWhatsappClick(LuckyDrawRewardFragment luckyDrawRewardFragment, View view) {
        luckyDrawRewardFragment.sharedData.onDrawFinished();
    }

    private static final void onFacebookClick(LuckyDrawRewardFragment luckyDrawRewardFragment, View view) {
        luckyDrawRewardFragment.sharedData.onDrawFinished();
    }

    private static final void onInstagramClick(LuckyDrawRewardFragment luckyDrawRewardFragment, View view) {
        luckyDrawRewardFragment.sharedData.onDrawFinished();
    }

    private static final void onEmailClick(LuckyDrawRewardFragment luckyDrawRewardFragment, View view) {
        luckyDrawRewardFragment.sharedData.onDrawFinished();
    }

    public static final class Factory {

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        private Factory() {
        }

        /**
         * rewardProgram must be non-null. myReward is stored only when given, so without it
         * onCreate reads null from the arguments.
         */
        public final LuckyDrawRewardFragment newInstance(String rewardProgram, MyReward myReward) {
            Intrinsics.checkNotNullParameter(rewardProgram, "rewardProgram");
            LuckyDrawRewardFragment luckyDrawRewardFragment = new LuckyDrawRewardFragment();
            Bundle bundle = new Bundle();
            bundle.putString("rewardProgram", rewardProgram);
            if (myReward != null) {
                bundle.putParcelable("my_reward", myReward);
            }
            luckyDrawRewardFragment.setArguments(bundle);
            return luckyDrawRewardFragment;
        }
    }
}
