/*
 * Builds the campaign overview screen from the activity-scoped WorldCupViewModel and the CMS code
 * cache. onCreateView only inflates the binding; onViewCreated then does the setup. It picks the
 * title image by language, prepares the intro video, fills the licence texts, the swipe-banner
 * pager, the grand banner and the prize list, and starts the arrow animation. It also wires taps
 * to analytics logs plus sharedData or host calls. The first chance in the view model decides the
 * level image, the level texts and the formula lines.
 */
package com.caltania.projectPCL.world_cup;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Code;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.world_cup.WorldCupPrizeAdapter.WorldCupPrizeClickListener;
import com.valdenix.hcesdk.binding.WorldCupMainBinding;
import com.valdenix.hcesdk.reward2.RewardCallback;
import com.valdenix.hcesdk.worldcup.WorldCupViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Overview screen for the campaign: intro video with a title image, prize banners, and the chance
 * formula. The binding exists only between onCreateView and onDestroyView, which sets it to null.
 */
public final class WorldCupFragment extends com.valdenix.hcesdk.base.BaseFragment<RewardCallback> {
   /**
    * Shared Factory instance whose create() builds this fragment with an empty arguments bundle.
    */
   public static final Factory FACTORY = new Factory(null);
   /**
    * Set in onViewCreated to the listener handed to the prize adapter, where a prize tap forwards
    * that prize's code to sharedData.showError.
    */
   private WorldCupPrizeClickListener prizeListener;
   private WorldCupMainBinding binding;
   /**
    * Rebuilt in each onViewCreated, but only when an activity is attached; otherwise it keeps its
    * earlier value or stays null.
    */
   private WorldCupPrizeAdapter prizeAdapter;
   /**
    * The view model is created on the first getViewModel call, not at construction, because
    * createViewModel calls requireActivity, which throws while the fragment has no activity.
    */
   private final kotlin.Lazy viewModelLazy;
   /**
    * Holds the prize codes other than the grand code "0", in sorted order. onViewCreated replaces
    * the list each time, so prizes are not added twice when the view is recreated.
    */
   private ArrayList prizeList;
   /**
    * Arrow animation started in onViewCreated; null when the arrow background is not an
    * AnimationDrawable or the arrow view is missing. onDestroyView stops it.
    */
   private AnimationDrawable chanceAnimation;

   public WorldCupFragment() {
      this.viewModelLazy = kotlin.LazyKt.lazy(() -> createViewModel(this));
      // Starts empty so the field is not null before the first onViewCreated.
      this.prizeList = new ArrayList<>();
   }

   /**
    * Returns null before onCreateView and after onDestroyView. Click handlers dereference it
    * directly, so they rely on the view still existing.
    */
   private final WorldCupMainBinding getBinding() {
      return this.binding;
   }

   private final WorldCupViewModel getViewModel() {
      // After the first call the Lazy returns the same cached instance on every call.
      return (WorldCupViewModel)this.viewModelLazy.getValue();
   }

   /**
    * Finishes the host activity, which closes this screen with it; does nothing if the fragment is
    * detached and getActivity() returns null.
    */
   private static final kotlin.Unit onCloseClick(WorldCupFragment fragment, View clicked) {
      Activity activity = fragment.getActivity();
      if (activity != null) {
         activity.finish();
      }
      return kotlin.Unit.INSTANCE;
   }

   private static final kotlin.Unit onDetailClick(WorldCupFragment fragment, View clicked) {
      // Logs the campaign detail tap, then calls sharedData.hideLoading(); no view of this screen
      // is changed here.
      com.valdenix.hcesdk.analytics.AnalyticsTracker.logScreenEvent(fragment.getActivity(), "omc_ultimate11_overview", "omc_ultimate11",
              "omc_ultimate11_overview_campaign_detail_click");
      fragment.sharedData.hideLoading();
      return kotlin.Unit.INSTANCE;
   }

   /**
    * Nothing happens when no Code is stored under this key. A null or empty prompt runs the action
    * at once. A non-empty prompt only shows a dialog when the host is a PclBaseActivity. Otherwise,
    * or if building the dialog throws, the action never runs.
    */
   private static final kotlin.Unit onResultClick(WorldCupFragment fragment, View clicked) {
      com.valdenix.hcesdk.analytics.AnalyticsTracker.logScreenEvent(fragment.getActivity(), "omc_ultimate11_overview", "omc_ultimate11",
              "omc_ultimate11_overview_luckydraw_result_click");
      // The result Code comes from the CMS code cache under a fixed key; its action_ref and
      // action_value are what navigateTo receives.
      Code code = (Code)com.valdenix.hcesdk.navigation.CmsRepository.getInstance(fragment.getActivity()).getCodeCache().getItem("REF_CODE_WORLD_CUP_RESULT");
      if (code != null) {
         // A null prompt and an empty prompt both navigate at once; the two else branches make the
         // same navigateTo call with a null third argument.
         if (code.getAction_prompt() != null) {
            CharSequence actionPrompt = code.getAction_prompt();
            if (actionPrompt.length() > 0) {
               // Ask for confirmation before following the result action
               FragmentActivity activity = fragment.getActivity();
               if (activity != null) {
                  try {
                     if (activity instanceof com.valdenix.hcesdk.base.PclBaseActivity) {
                        Context context = (com.valdenix.hcesdk.base.PclBaseActivity)activity;
                        // The dialog has only a confirm button and can be cancelled, so cancelling
                        // or dismissing it skips navigation; navigateTo then runs only from
                        // onResultConfirm.
                        new AlertDialog.Builder(context, R.style.AlertDialogTheme).setMessage(code.getAction_prompt())
                                .setPositiveButton(context.getString(R.string.common_confirm),
                                        (dialog, which) -> onResultConfirm(fragment, code, dialog, which))
                                .setCancelable(true).show();
                     }
                  } catch (Exception e) {
                  }
               }
            } else {
               fragment.host.navigateTo(code.getAction_ref(), code.getAction_value(), null);
            }
         } else {
            fragment.host.navigateTo(code.getAction_ref(), code.getAction_value(), null);
         }
      }
      return kotlin.Unit.INSTANCE;
   }

   /**
    * Runs from the dialog's confirm button; dialog and which are ignored, and navigation uses the
    * Code captured when the dialog was built.
    */
   private static final void onResultConfirm(WorldCupFragment fragment, Code code, DialogInterface dialog, int which) {
      fragment.host.navigateTo(code.getAction_ref(), code.getAction_value(), null);
   }

   private static final kotlin.Unit onReloadClick(WorldCupFragment fragment, View clicked) {
      // Logs the formula reload tap and hands the retry to sharedData.onRetry(); this method does
      // not refresh any view itself.
      com.valdenix.hcesdk.analytics.AnalyticsTracker.logScreenEvent(fragment.getActivity(), "omc_ultimate11_overview", "omc_ultimate11",
              "omc_ultimate11_overview_formula_reload_click");
      fragment.sharedData.onRetry();
      return kotlin.Unit.INSTANCE;
   }

   private static final kotlin.Unit onTitleScreenClick(WorldCupFragment fragment, View clicked) {
      // The title tap is logged with null where the other events pass the overview screen string.
      com.valdenix.hcesdk.analytics.AnalyticsTracker.logScreenEvent(fragment.getActivity(), null, "omc_ultimate11", "omc_ultimate11_title_screen_click");
      // 0, 4 and 8 are View.VISIBLE, INVISIBLE and GONE. The video replaces the title image; the
      // completion listener and onPause swap them back.
      fragment.getBinding().worldCupVideoView.setVisibility(View.VISIBLE);
      fragment.getBinding().worldCupVideoImage.setVisibility(View.INVISIBLE);
      fragment.getBinding().worldCupVideoView.start();
      return kotlin.Unit.INSTANCE;
   }

   private static final kotlin.Unit onShowFormulaClick(WorldCupFragment fragment, View clicked) {
      // Each tap logs two events, the click and then the formula view, before the layouts swap.
      com.valdenix.hcesdk.analytics.AnalyticsTracker.logScreenEvent(fragment.getActivity(), "omc_ultimate11_overview", "omc_ultimate11",
              "omc_ultimate11_overview_show_formula_click");
      com.valdenix.hcesdk.analytics.AnalyticsTracker.logScreenEvent(fragment.getActivity(), "omc_ultimate11_overview", "omc_ultimate11",
              "omc_ultimate11_overview_formula_view");
      // GONE rather than INVISIBLE, so the short layout gives up its space to the detail layout;
      // onHideFormulaClick swaps them back.
      fragment.getBinding().worldCupChanceShortLayout.setVisibility(View.GONE);
      fragment.getBinding().worldCupChanceDetailLayout.setVisibility(View.VISIBLE);
      return kotlin.Unit.INSTANCE;
   }

   private static final kotlin.Unit onHideFormulaClick(WorldCupFragment fragment, View clicked) {
      // Reverses onShowFormulaClick and logs nothing.
      fragment.getBinding().worldCupChanceDetailLayout.setVisibility(View.GONE);
      fragment.getBinding().worldCupChanceShortLayout.setVisibility(View.VISIBLE);
      return kotlin.Unit.INSTANCE;
   }

   private static final kotlin.Unit onBannerClick(WorldCupFragment fragment, View clicked) {
      // Sends "0", the code that onViewCreated treats as the grand prize banner, the same call a
      // prize tap makes with its own code.
      fragment.sharedData.showError("0");
      return kotlin.Unit.INSTANCE;
   }

   private static final WorldCupViewModel createViewModel(WorldCupFragment fragment) {
      // Scoping the provider to the activity means any fragment of the same activity that asks for
      // WorldCupViewModel gets this same instance and its chances.
      FragmentActivity activity = fragment.requireActivity();
      return ViewModelProviders.of(activity).get(WorldCupViewModel.class);
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
      // attachToRoot is false because the fragment manager adds the returned view to the container
      // itself.
      this.binding = WorldCupMainBinding.inflate(inflater, container, false);
      return this.getBinding().getRootView();
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      AnimationDrawable animation = this.chanceAnimation;
      if (animation != null) {
         // The arrow animation is stopped before the binding is dropped, so it is not left running
         // for a view that no longer exists.
         animation.stop();
      }

      // From here on getBinding() returns null until the next onCreateView.
      this.binding = null;
   }

   // Pauses and hides the intro video if it is playing
   @Override
   public void onPause() {
      super.onPause();
      // Each step re-reads this.binding and null-checks it, so a pause that comes after
      // onDestroyView changes nothing.
      WorldCupMainBinding currentBinding = this.binding;
      if (currentBinding != null) {
         VideoView videoView = currentBinding.worldCupVideoView;
         // A video that is not playing is left as it is, whether it is shown or hidden.
         if (videoView != null && videoView.isPlaying()) {
            currentBinding = this.binding;
            if (currentBinding != null) {
               VideoView video = currentBinding.worldCupVideoView;
               if (video != null) {
                  video.pause();
               }
            }

            currentBinding = this.binding;
            if (currentBinding != null) {
               View video = currentBinding.worldCupVideoView;
               if (video != null) {
                  video.setVisibility(View.INVISIBLE);
               }
            }

            currentBinding = this.binding;
            if (currentBinding != null) {
               ImageView videoImage = currentBinding.worldCupVideoImage;
               if (videoImage != null) {
                  videoImage.setVisibility(View.VISIBLE);
               }
            }
         }
      }
   }

   @Override
   public void onResume() {
      // The view event is logged before super.onResume runs.
      com.valdenix.hcesdk.analytics.AnalyticsTracker.logScreenEvent(this.getActivity(), "omc_ultimate11_overview", "omc_ultimate11", "omc_ultimate11_overview_view");
      super.onResume();
   }

   @Override
   public void onViewCreated(View view, Bundle bundle) {
      super.onViewCreated(view, bundle);
      // With no activity attached, the language image, the result button and the video setup are
      // skipped, but the rest of the setup below still runs.
      Context context = this.getActivity();
      AnimationDrawable animation = null;
      if (context != null) {
         String language = com.valdenix.hcesdk.analytics.LocaleUtils.getLanguage(context);
         // Case-sensitive prefix match on the string returned by LocaleUtils.getLanguage.
         if (kotlin.text.StringsKt.startsWith(language, "en", false)) {
            // When the check against "en" passes, the title uses the first image and the grand
            // count suffix is hidden. Otherwise the second image is used and the suffix is shown.
            this.getBinding().worldCupVideoImage.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, 2131166257));
            this.getBinding().worldCupGrandCountSuffixText.setVisibility(View.GONE);
         } else {
            this.getBinding().worldCupVideoImage.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, 2131166258));
            this.getBinding().worldCupGrandCountSuffixText.setVisibility(View.VISIBLE);
         }

         // The same chance list is read again later for the level section; a null list leaves the
         // result button at its layout visibility.
         ArrayList chances = this.getViewModel().getChances();
         if (chances != null) {
            Iterator iterator = chances.iterator();

            while(iterator.hasNext()) {
               Object chance = iterator.next();
               // One chance whose getDrewInd() matches "Y" is enough. The result button is never
               // hidden again in this class, so the loop needs no break.
               if (kotlin.jvm.internal.Intrinsics.areEqual(((com.valdenix.hcesdk.worldcup.WorldCupChance)chance).getDrewInd(), "Y")) {
                  this.getBinding().worldCupResultButton.setVisibility(View.VISIBLE);
               }
            }
         }

         try {
            // The video is an app resource addressed by package name and resource id. Any failure
            // goes to DebugLog.logException, and setup continues without a video.
            String videoPath = "android.resource://" + context.getPackageName() + "/" + 2131755015;
            Uri videoUri = Uri.parse(videoPath);
            this.getBinding().worldCupVideoView.setVideoURI(videoUri);
            this.getBinding().worldCupVideoView.requestFocus();
            this.getBinding().worldCupVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
               @Override
               public void onCompletion(MediaPlayer player) {
                  // Completion returns to the title image, matching the state onPause leaves
                  // behind.
                  WorldCupFragment.this.getBinding().worldCupVideoView.setVisibility(View.INVISIBLE);
                  WorldCupFragment.this.getBinding().worldCupVideoImage.setVisibility(View.VISIBLE);
               }
            });
         } catch (Exception e) {
            com.valdenix.hcesdk.util.DebugLog.logException(e);
         }
      }

      // Both licence texts show the same text built from the same format string.
      TextView licenceVideoText = this.getBinding().worldCupLicenceVideoText;
      String licenceFormat = this.getString(R.string.world_cup_registration_business);
      // The lucky draw licence number from the GlobalResources singleton fills the format string.
      String licence = String.format(licenceFormat, GlobalResources.getInstance().getLuckyDrawLicenseNo());
      licenceVideoText.setText(licence);
      TextView licenceText = this.getBinding().worldCupLicenceText;
      String detailLicenceFormat = this.getString(R.string.world_cup_registration_business);
      String detailLicence = String.format(detailLicenceFormat, GlobalResources.getInstance().getLuckyDrawLicenseNo());
      licenceText.setText(detailLicence);
      ImageView videoImage = this.getBinding().worldCupVideoImage;
      // Tapping the title image starts the video; video completion and onPause bring the image
      // back.
      com.valdenix.hcesdk.util.ViewExtensionsKt.setOnSafeClickListener(videoImage, clicked -> onTitleScreenClick(this, (View)clicked));
      ConstraintLayout chanceShortLayout = this.getBinding().worldCupChanceShortLayout;
      // Taps on either formula layout toggle between the short view and the detail view.
      com.valdenix.hcesdk.util.ViewExtensionsKt.setOnSafeClickListener(chanceShortLayout, clicked -> onShowFormulaClick(this, (View)clicked));
      ConstraintLayout chanceDetailLayout = this.getBinding().worldCupChanceDetailLayout;
      com.valdenix.hcesdk.util.ViewExtensionsKt.setOnSafeClickListener(chanceDetailLayout, clicked -> onHideFormulaClick(this, (View)clicked));
      // Both banner lists are fetched by ref from the CMS code cache and sorted in place.
      List swipeBanners = com.valdenix.hcesdk.navigation.CmsRepository.getInstance(this.getActivity()).getCodeCache().getCodesByRef("REF_CODE_WORLD_CUP_PRIZE_SWIPE_BANNER");
      // Lists with zero or one code skip sorting. Sorting compares getCode() strings, so the codes
      // "2", "10", "1" end up as "1", "10", "2".
      if (swipeBanners.size() > 1) {
         kotlin.collections.CollectionsKt.sortWith(swipeBanners, new SwipeBannerComparator());
      }

      // Using the child fragment manager nests the banner page fragments under this fragment
      // instead of the activity.
      WorldCupPagerAdapter pagerAdapter = new WorldCupPagerAdapter(this.getChildFragmentManager(), swipeBanners);
      this.getBinding().worldCupGrandBannerPager.setAdapter(pagerAdapter);
      // Links the page indicator to the pager after the pager has its adapter.
      this.getBinding().worldCupGrandBannerIndicator.setViewPager(this.getBinding().worldCupGrandBannerPager);
      this.prizeList = new ArrayList<>();
      List prizeBanners = com.valdenix.hcesdk.navigation.CmsRepository.getInstance(this.getActivity()).getCodeCache().getCodesByRef("REF_CODE_WORLD_CUP_PRIZE_BANNER");
      if (prizeBanners.size() > 1) {
         kotlin.collections.CollectionsKt.sortWith(prizeBanners, new PrizeBannerComparator());
      }

      // The banner with code "0" is the grand prize; the rest go to the prize list
      int count = prizeBanners.size();

      // For sorted codes "0", "1", "2", code "0" loads into the grand banner image and "1" and "2"
      // go to prizeList in that order. If several codes are "0", each loads into the same
      // ImageView and Glide's newer request replaces the older one.
      for(int index = 0; index < count; ++index) {
         if (kotlin.jvm.internal.Intrinsics.areEqual(((Code)prizeBanners.get(index)).getCode(), "0")) {
            // Glide.with(this) ties the load to this fragment's lifecycle; DiskCacheStrategy.DATA
            // keeps the downloaded source data on disk.
            Glide.with(this)
                    .load(((Code)prizeBanners.get(index)).getSelected_offer_img().getUrl())
                    .apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)).into(this.getBinding().worldCupGrandBannerImage);
         } else {
            this.prizeList.add(prizeBanners.get(index));
         }
      }

      WorldCupMainBinding currentBinding = this.binding;
      if (currentBinding != null) {
         View arrow = currentBinding.worldCupChanceArrowImage;
         if (arrow != null) {
            // The drawable is set and then read back. It is only animated if it comes back as an
            // AnimationDrawable; otherwise chanceAnimation stays null. It is kept so onDestroyView
            // can stop it.
            arrow.setBackgroundResource(R.drawable.arrow_animation);
         }
      }

      WorldCupMainBinding arrowBinding = this.binding;
      View arrowView;
      Drawable background;
      // The assignment inside the condition reads the arrow view once; a missing binding or arrow
      // leaves background null, so no animation starts.
      if (arrowBinding != null && (arrowView = arrowBinding.worldCupChanceArrowImage) != null) {
         background = arrowView.getBackground();
      } else {
         background = null;
      }

      if (background instanceof AnimationDrawable) {
         animation = (AnimationDrawable)background;
      }

      this.chanceAnimation = animation;
      if (animation != null) {
         animation.start();
      }

      ImageView grandBannerImage = this.getBinding().worldCupGrandBannerImage;
      // A tap on the grand banner goes to onBannerClick, which sends code "0".
      com.valdenix.hcesdk.util.ViewExtensionsKt.setOnSafeClickListener(grandBannerImage, clicked -> onBannerClick(this, (View)clicked));
      // A prize tap sends that prize's code to showError, the same call the grand banner makes with
      // "0".
      WorldCupPrizeClickListener listener = this.prizeListener = new WorldCupPrizeClickListener() {
         @Override
         public void onItemClick(Code worldCupPrize) {
            RewardCallback presenter = WorldCupFragment.this.sharedData;
            String code = worldCupPrize.getCode();
            presenter.showError(code);
         }
      };
      FragmentActivity activity = this.getActivity();
      if (activity != null) {
         // The adapter gets prizeList itself, already filled above; with no activity no adapter is
         // set and the prize list does not appear.
         this.prizeAdapter = new WorldCupPrizeAdapter(activity, this.prizeList, true, listener);
         // Orientation 0 is RecyclerView.HORIZONTAL, so prizes scroll sideways; false keeps the
         // normal item order.
         this.getBinding().prizeRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), 0, false));
         this.getBinding().prizeRecyclerView.setAdapter(this.prizeAdapter);
         WorldCupPrizeAdapter adapter = this.prizeAdapter;
         if (adapter != null) {
            adapter.notifyDataSetChanged();
         }
      }

      ImageView closeButton = this.getBinding().closeButton;
      // The close button finishes the host activity through onCloseClick.
      com.valdenix.hcesdk.util.ViewExtensionsKt.setOnSafeClickListener(closeButton, clicked -> onCloseClick(this, (View)clicked));
      SpannableString tncText = new SpannableString(this.getString(R.string.world_cup_main_tnc));
      // setSpanAtText attaches the span to the clickable substring of the terms text; a tap logs
      // the event and calls sharedData.showLoading().
      com.valdenix.hcesdk.util.ViewUtilsKt.setSpanAtText(tncText, this.getString(R.string.world_cup_main_tnc_clickable), new ClickableSpan() {
         @Override
         public void onClick(View widget) {
            com.valdenix.hcesdk.analytics.AnalyticsTracker.logScreenEvent(WorldCupFragment.this.getActivity(), "omc_ultimate11_overview", "omc_ultimate11",
                    "omc_ultimate11_tnc_info_click");
            WorldCupFragment.this.sharedData.showLoading();
         }
      });
      this.getBinding().tncText.setText(tncText);
      // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
      this.getBinding().tncText.setMovementMethod(LinkMovementMethod.getInstance());
      ConstraintLayout detailButton = this.getBinding().worldCupDetailButton;
      com.valdenix.hcesdk.util.ViewExtensionsKt.setOnSafeClickListener(detailButton, clicked -> onDetailClick(this, (View)clicked));
      ConstraintLayout resultButton = this.getBinding().worldCupResultButton;
      // The result button is visible only when some chance has getDrewInd() equal to "Y"; its tap
      // runs onResultClick.
      com.valdenix.hcesdk.util.ViewExtensionsKt.setOnSafeClickListener(resultButton, clicked -> onResultClick(this, (View)clicked));
      ImageView reloadButton = this.getBinding().worldCupReloadButton;
      // The reload button logs its tap and calls sharedData.onRetry() through onReloadClick.
      com.valdenix.hcesdk.util.ViewExtensionsKt.setOnSafeClickListener(reloadButton, clicked -> onReloadClick(this, (View)clicked));
      // The level section needs an activity for the drawables and a non-null chance list, and it
      // reads only the first chance.
      FragmentActivity levelActivity = this.getActivity();
      if (levelActivity != null) {
         ArrayList chanceList = this.getViewModel().getChances();
         if (chanceList != null) {
            com.valdenix.hcesdk.worldcup.WorldCupChance chance = (com.valdenix.hcesdk.worldcup.WorldCupChance)chanceList.get(0);
            String level = chance.getLevel();
            // Any level other than "1", "2", "3" or "5" reaches default, which keeps the layout's
            // image and texts and leaves levelMethod as "1"; level "1" sets it to an empty string.
            String levelMethod = "1";
            switch (level) {
               case "1":
                  this.getBinding().worldCupLevelImage.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(levelActivity, 2131166247));
                  this.getBinding().worldCupChanceLevelText.setText(this.getString(R.string.world_cup_main_chance_level));
                  this.getBinding().worldCupChanceHintText.setText(this.getString(R.string.world_cup_main_chance_hint));
                  levelMethod = "";
                  break;
               case "2":
                  this.getBinding().worldCupLevelImage.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(levelActivity, 2131166248));
                  this.getBinding().worldCupChanceLevelText.setText(this.getString(R.string.world_cup_main_chance_level_1));
                  this.getBinding().worldCupChanceHintText.setText(this.getString(R.string.world_cup_main_chance_hint_1));
                  levelMethod = this.getString(R.string.world_cup_main_chance_method_level_1);
                  break;
               case "3":
                  this.getBinding().worldCupLevelImage.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(levelActivity, 2131166249));
                  this.getBinding().worldCupChanceLevelText.setText(this.getString(R.string.world_cup_main_chance_level_2));
                  this.getBinding().worldCupChanceHintText.setText(this.getString(R.string.world_cup_main_chance_hint_2));
                  levelMethod = this.getString(R.string.world_cup_main_chance_method_level_2);
                  break;
               case "5":
                  this.getBinding().worldCupLevelImage.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(levelActivity, 2131166250));
                  this.getBinding().worldCupChanceLevelText.setText(this.getString(R.string.world_cup_main_chance_level_3));
                  this.getBinding().worldCupChanceHintText.setText(this.getString(R.string.world_cup_main_chance_hint_3));
                  levelMethod = this.getString(R.string.world_cup_main_chance_method_level_3);
                  break;
               default:
                  break;
            }

            this.getBinding().worldCupGrandCountText.setText(chance.getTotalChances());
            this.getBinding().worldCupGrandDetailCountText.setText(chance.getTotalChances());
            // The payment count fills this text and is also the first argument of the formula line
            // below.
            this.getBinding().worldCupGrandDetailPaymentText.setText(chance.getPaymentCount());
            TextView additionText = this.getBinding().worldCupGrandDetailAdditionText;
            // For example, level "3" gives "x3".
            String addition = String.format("x%s", chance.getLevel());
            additionText.setText(addition);
            TextView formulaText = this.getBinding().worldCupGrandDetailCountFormulaText;
            String formulaFormat = this.getString(R.string.world_cup_main_chance_method_title);
            // Arguments in order: payment count, level, then the level method. For example, payment
            // count "4" and level "2" use the level_1 method text.
            String formula = String.format(formulaFormat, chance.getPaymentCount(), chance.getLevel(), levelMethod);
            formulaText.setText(formula);
            TextView totalFormulaText = this.getBinding().worldCupGrandDetailTotalCountFormulaText;
            String totalFormat = this.getString(R.string.world_cup_main_chance_method_desc);
            // The total uses getTotalChances(), the same value shown in both grand count texts.
            String total = String.format(totalFormat, chance.getTotalChances());
            totalFormulaText.setText(total);
         }
      }
   }

   /**
    * Pager adapter that turns each banner Code into an OfferBannerFragment page; as an inner class
    * it holds a reference to this fragment.
    */
   public final class WorldCupPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
      private List codes;

      public WorldCupPagerAdapter(FragmentManager fragmentManager) {
         // Behavior 1 is FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only
         // the page in view is resumed.
         super(fragmentManager, 1);
      }

      public WorldCupPagerAdapter(FragmentManager fragmentManager, List codes) {
         this(fragmentManager);
         // The list is kept as given, so the order the caller sorted it into is the page order.
         this.codes = codes;
      }

      @Override
      public int getCount() {
         List bannerCodes = this.codes;
         // One page per code in the list.
         return bannerCodes.size();
      }

      @Override
      public Fragment getItem(int position) {
         OfferBannerFragment.Companion companion = OfferBannerFragment.Companion;
         List bannerCodes = this.codes;
         // Each page is built from the Code at its position; the state adapter may call this again
         // to recreate a page it has let go.
         return companion.newInstance((Code)bannerCodes.get(position));
      }
   }

   /**
    * Builds new instances of the fragment; FACTORY is its shared instance.
    */
   public static final class Factory {
      public Factory(kotlin.jvm.internal.DefaultConstructorMarker marker) {
         // The marker is ignored; this only delegates to the private constructor.
         this();
      }

      private Factory() {
      }

      public final WorldCupFragment create() {
         WorldCupFragment fragment = new WorldCupFragment();
         // Instances built through create get an empty bundle passed to setArguments; the public
         // constructor skips this.
         fragment.setArguments(androidx.core.os.BundleKt.bundleOf());
         return fragment;
      }
   }
}
