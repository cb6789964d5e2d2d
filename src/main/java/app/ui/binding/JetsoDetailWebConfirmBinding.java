/*
 * Groups the required children of the fragment_jetso_detail_web_confirm layout into final fields
 * on one object. inflate creates the tree from that layout, optionally adds it to the given
 * parent, and delegates to bind. bind looks up twelve children by id in a fixed order, stops at
 * the first one missing and throws with its resource name, and otherwise passes them all to the
 * private constructor. The ScrollView root is returned by both getRootView and getRoot, so either
 * name reaches the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.component.PclTncCheckBox;

import androidx.viewbinding.ViewBindings;

public final class JetsoDetailWebConfirmBinding {
  /**
   * Set once from the cast in bind; both getRootView and getRoot return this same reference.
   */
  private final ScrollView rootView;

  public final Button registerButton;

  public final ImageView imageView;

  public final CardView rewardCardView;

  public final LinearLayout offerPlatformLayout;

  public final PclTncCheckBox tncCheckBox;

  public final TextView amountText;

  public final TextView amountLabelText;

  public final TextView dateText;

  public final TextView dateLabelText;

  public final TextView descText;

  public final TextView noJetsoText;

  public final TextView titleText;

  /**
   * Private so the only way to get an instance is bind, where each argument has already been
   * checked for null.
   */
  private JetsoDetailWebConfirmBinding(ScrollView rootView,
                                       Button registerButton, ImageView imageView,
                                       CardView rewardCardView,
                                       LinearLayout offerPlatformLayout,
                                       PclTncCheckBox tncCheckBox,
                                       TextView amountText,
                                       TextView amountLabelText, TextView dateText,
                                       TextView dateLabelText, TextView descText,
                                       TextView noJetsoText, TextView titleText) {
    this.rootView = rootView;
    this.registerButton = registerButton;
    this.imageView = imageView;
    this.rewardCardView = rewardCardView;
    this.offerPlatformLayout = offerPlatformLayout;
    this.tncCheckBox = tncCheckBox;
    this.amountText = amountText;
    this.amountLabelText = amountLabelText;
    this.dateText = dateText;
    this.dateLabelText = dateLabelText;
    this.descText = descText;
    this.noJetsoText = noJetsoText;
    this.titleText = titleText;
  }

  public ScrollView getRootView() {
    return rootView;
  }

  /** Same as getRootView (the name Kotlin callers read as binding.root). */
  public ScrollView getRoot() {
    return rootView;
  }

  public static JetsoDetailWebConfirmBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the parent supplies only layout parameters; attaching
    // happens below only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_jetso_detail_web_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static JetsoDetailWebConfirmBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any lookup that returns null breaks out of this block, skipping the constructor call and
    // falling through to the exception below.
    missingId: {
      id = R.id.btn_register;
      Button registerButton = ViewBindings.findChildViewById(rootView, R.id.btn_register);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.imageView);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_reward_card_view;
      CardView rewardCardView = ViewBindings.findChildViewById(rootView, R.id.iv_reward_card_view);
      if (rewardCardView == null) {
        break missingId;
      }

      id = R.id.ll_offer_platform;
      LinearLayout offerPlatformLayout = ViewBindings.findChildViewById(rootView, R.id.ll_offer_platform);
      if (offerPlatformLayout == null) {
        break missingId;
      }

      id = R.id.tncCheckBox;
      // The lookup is generic, so the result is cast to PclTncCheckBox on assignment; a view of
      // another class under this id throws ClassCastException rather than reaching the null check.
      PclTncCheckBox tncCheckBox = ViewBindings.findChildViewById(rootView, R.id.tncCheckBox);
      if (tncCheckBox == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView amountText = ViewBindings.findChildViewById(rootView, R.id.tv_amount);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.tv_amount_label;
      TextView amountLabelText = ViewBindings.findChildViewById(rootView, R.id.tv_amount_label);
      if (amountLabelText == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView dateText = ViewBindings.findChildViewById(rootView, R.id.tv_date);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.tv_date_label;
      TextView dateLabelText = ViewBindings.findChildViewById(rootView, R.id.tv_date_label);
      if (dateLabelText == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView descText = ViewBindings.findChildViewById(rootView, R.id.tv_desc);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tv_no_jetso;
      TextView noJetsoText = ViewBindings.findChildViewById(rootView, R.id.tv_no_jetso);
      if (noJetsoText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a ScrollView or this cast throws; the argument order must match the
      // constructor, since several neighbouring parameters share the TextView type and a swap
      // would still compile.
      return new JetsoDetailWebConfirmBinding((ScrollView) rootView, registerButton, imageView,
          rewardCardView, offerPlatformLayout, tncCheckBox, amountText, amountLabelText, dateText,
          dateLabelText, descText, noJetsoText, titleText);
    }
    // id still holds the lookup that failed, so the message names the first absent child; for
    // example, a missing tv_amount after five successful lookups yields its full
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
