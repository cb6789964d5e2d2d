/*
 * Gives typed access to the views of the lucky-draw reward detail screen, built from
 * fragment_lucky_draw_reward_detail. inflate creates the tree, optionally adds it to a parent and
 * passes the root to bind. bind resolves each child by id in a fixed order and either constructs
 * the binding or throws naming the first id it could not find. Besides plain views the binding
 * holds ConstraintLayout helpers, one Barrier and two Groups, which are views themselves and are
 * looked up the same way.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.caltania.projectPCL.R;

public final class LuckyDrawRewardDetailBinding {
  /**
   * Cast from the view given to bind and returned by getRoot.
   */
  private final ConstraintLayout rootView;

  public final ImageButton emailButton;

  public final ImageButton facebookButton;

  public final ImageButton instagramButton;

  /**
   * Holds the ImageButton with id ibTnc; the view with id tncButton is the FrameLayout stored in
   * tncButtonContainer, so these field names and ids cross over.
   */
  public final ImageButton tncButton;

  public final ImageButton whatsappButton;

  public final ImageView rewardImage;

  public final TextView shareTitleText;

  public final TextView rewardSubTitleText;

  public final TextView rewardTitleText;

  /**
   * A Barrier is a ConstraintLayout helper view whose position follows the views it references in
   * the layout; only its reference is kept here.
   */
  public final Barrier socialButtonBarrier;

  /**
   * Changing a Group's visibility changes the visibility of every view it references in the
   * layout; timerGroup is the same kind of helper.
   */
  public final Group subInfoGroup;

  public final Group timerGroup;

  /**
   * Found under id tncButton, not ibTnc; the ImageButton from ibTnc is in tncButton.
   */
  public final FrameLayout tncButtonContainer;

  public final TextView licenseTitleText;

  public final TextView licenseDescText;

  public final TextView timerText;

  public final TextView timerLabelText;

  public final TextView tncText;

  /**
   * Bound from the id wewaLogo.
   */
  public final ImageView logoImage;

  /**
   * Private; bind is the only caller and passes only views that were found.
   */
  private LuckyDrawRewardDetailBinding(ConstraintLayout rootView,
      ImageButton emailButton, ImageButton facebookButton,
      ImageButton instagramButton, ImageButton tncButton,
      ImageButton whatsappButton, ImageView rewardImage,
      TextView shareTitleText, TextView rewardSubTitleText,
      TextView rewardTitleText, Barrier socialButtonBarrier,
      Group subInfoGroup, Group timerGroup, FrameLayout tncButtonContainer,
      TextView licenseTitleText, TextView licenseDescText,
      TextView timerText, TextView timerLabelText, TextView tncText,
      ImageView logoImage) {
    this.rootView = rootView;
    this.emailButton = emailButton;
    this.facebookButton = facebookButton;
    this.instagramButton = instagramButton;
    this.tncButton = tncButton;
    this.whatsappButton = whatsappButton;
    this.rewardImage = rewardImage;
    this.shareTitleText = shareTitleText;
    this.rewardSubTitleText = rewardSubTitleText;
    this.rewardTitleText = rewardTitleText;
    this.socialButtonBarrier = socialButtonBarrier;
    this.subInfoGroup = subInfoGroup;
    this.timerGroup = timerGroup;
    this.tncButtonContainer = tncButtonContainer;
    this.licenseTitleText = licenseTitleText;
    this.licenseDescText = licenseDescText;
    this.timerText = timerText;
    this.timerLabelText = timerLabelText;
    this.tncText = tncText;
    this.logoImage = logoImage;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and adds the root manually when asked, so bind always receives the inflated
   * ConstraintLayout rather than the parent. The parent is still passed so the inflater can derive
   * layout params, and with attachToParent true a null parent fails at addView.
   */
  public static LuckyDrawRewardDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_lucky_draw_reward_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a ConstraintLayout with every listed id below it. Lookup goes through
   * ViewBindings.findChildViewById, which searches the root's children, so an id carried by the
   * root itself does not count.
   */
  public static LuckyDrawRewardDetailBinding bind(View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // On the first null result control leaves this block with id still set to that lookup. If only
    // tvTimer is missing, every earlier lookup passes and the message names tvTimer.
    missingId: {
      id = R.id.ibEmail;
      ImageButton emailButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (emailButton == null) {
        break missingId;
      }

      id = R.id.ibFb;
      ImageButton facebookButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (facebookButton == null) {
        break missingId;
      }

      id = R.id.ibIg;
      ImageButton instagramButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (instagramButton == null) {
        break missingId;
      }

      id = R.id.ibTnc;
      ImageButton tncButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tncButton == null) {
        break missingId;
      }

      id = R.id.ibWhatsapp;
      ImageButton whatsappButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (whatsappButton == null) {
        break missingId;
      }

      id = R.id.ivReward;
      ImageView rewardImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rewardImage == null) {
        break missingId;
      }

      id = R.id.luckyDrawRewardDetailShareTitle;
      TextView shareTitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (shareTitleText == null) {
        break missingId;
      }

      id = R.id.luckyDrawRewardDetailSubTitle;
      TextView rewardSubTitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rewardSubTitleText == null) {
        break missingId;
      }

      id = R.id.luckyDrawRewardDetailTitle;
      TextView rewardTitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rewardTitleText == null) {
        break missingId;
      }

      id = R.id.social_button_barrier;
      // A view with this id that is not a Barrier throws ClassCastException here rather than the
      // missing-view error.
      Barrier socialButtonBarrier = (Barrier) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (socialButtonBarrier == null) {
        break missingId;
      }

      id = R.id.subInfoGroup;
      Group subInfoGroup = (Group) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subInfoGroup == null) {
        break missingId;
      }

      id = R.id.timerGroup;
      Group timerGroup = (Group) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (timerGroup == null) {
        break missingId;
      }

      id = R.id.tncButton;
      FrameLayout tncButtonContainer = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tncButtonContainer == null) {
        break missingId;
      }

      id = R.id.tvLicense;
      TextView licenseTitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (licenseTitleText == null) {
        break missingId;
      }

      id = R.id.tvLicenseDesc;
      TextView licenseDescText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (licenseDescText == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      TextView timerText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.tvTimerLabel;
      TextView timerLabelText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (timerLabelText == null) {
        break missingId;
      }

      id = R.id.tvTnc;
      TextView tncText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tncText == null) {
        break missingId;
      }

      id = R.id.wewaLogo;
      ImageView logoImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all lookups, so a root of another
      // type fails with ClassCastException even when every child was found.
      return new LuckyDrawRewardDetailBinding((ConstraintLayout) rootView, emailButton,
          facebookButton, instagramButton, tncButton, whatsappButton, rewardImage, shareTitleText,
          rewardSubTitleText, rewardTitleText, socialButtonBarrier, subInfoGroup, timerGroup,
          tncButtonContainer, licenseTitleText, licenseDescText, timerText, timerLabelText, tncText,
          logoImage);
    }
    // Reached only via break; getResourceName yields the full package:type/entry name of the
    // failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
