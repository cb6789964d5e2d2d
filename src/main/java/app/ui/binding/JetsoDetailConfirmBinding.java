/*
 * Holds typed references to the views of the fragment_jetso_detail_confirm layout, whose root is a
 * ScrollView, so callers reach each child through a field instead of repeated lookups. inflate
 * builds the hierarchy from that layout, attaches it to parent only when asked, and hands the root
 * to bind. bind can also be called directly on a view inflated elsewhere. It fetches all nineteen
 * required children by id and either returns a binding or throws, so a returned instance never
 * holds a null child reference. Every field is final and set once in the private constructor,
 * which only bind calls.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBindings;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.component.PclTncCheckBox;

public final class JetsoDetailConfirmBinding {
  /**
   * Kept private and reached through getRoot; its ScrollView type comes from the cast at the end
   * of bind, which throws ClassCastException if the layout's root is any other view class.
   */
  private final ScrollView rootView;

  public final Button registerButton;

  public final FrameLayout selectCardFrame;

  public final ImageView rewardImage;

  public final CardView rewardCardView;

  public final LinearLayout offerPlatformLayout;

  public final LinearLayout registerLayout;

  public final Spinner cardSpinner;

  public final PclTncCheckBox tncCheckBox;

  public final TextView amountText;

  public final TextView amountLabelText;

  public final TextView dateText;

  public final TextView dateLabelText;

  public final TextView descText;

  public final TextView noJetsoText;

  public final TextView selectCardLabelText;

  public final TextView stockText;

  public final TextView timerText;

  public final TextView timerLabelText;

  public final TextView titleText;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is non-null. Many
   * parameters share the TextView type, so a swapped pair would still compile; the argument order
   * in bind must stay in step with this list.
   */
  private JetsoDetailConfirmBinding(ScrollView rootView, Button registerButton,
      FrameLayout selectCardFrame, ImageView rewardImage,
      CardView rewardCardView, LinearLayout offerPlatformLayout,
      LinearLayout registerLayout, Spinner cardSpinner,
      PclTncCheckBox tncCheckBox, TextView amountText,
      TextView amountLabelText, TextView dateText, TextView dateLabelText,
      TextView descText, TextView noJetsoText,
      TextView selectCardLabelText, TextView stockText,
      TextView timerText, TextView timerLabelText, TextView titleText) {
    this.rootView = rootView;
    this.registerButton = registerButton;
    this.selectCardFrame = selectCardFrame;
    this.rewardImage = rewardImage;
    this.rewardCardView = rewardCardView;
    this.offerPlatformLayout = offerPlatformLayout;
    this.registerLayout = registerLayout;
    this.cardSpinner = cardSpinner;
    this.tncCheckBox = tncCheckBox;
    this.amountText = amountText;
    this.amountLabelText = amountLabelText;
    this.dateText = dateText;
    this.dateLabelText = dateLabelText;
    this.descText = descText;
    this.noJetsoText = noJetsoText;
    this.selectCardLabelText = selectCardLabelText;
    this.stockText = stockText;
    this.timerText = timerText;
    this.timerLabelText = timerLabelText;
    this.titleText = titleText;
  }

  /**
   * Returns the exact ScrollView that bind received, typed as ScrollView rather than View so
   * callers can use its scrolling methods without a cast.
   */
  public ScrollView getRoot() {
    return rootView;
  }

  public static JetsoDetailConfirmBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the layout's root take its layout params from parent without
    // being added yet; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.fragment_jetso_detail_confirm, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or addView throws. The view is added
      // before bind runs, so if bind then throws for a missing child, the view stays attached.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step records the id before searching beneath rootView, so when a lookup returns null and
   * the block is left, id still names that view. A view that exists but has a different class
   * makes its cast throw ClassCastException before the null check is reached.
   */
  public static JetsoDetailConfirmBinding bind(View rootView) {
    // Required children are looked up in order; the first one missing is reported by its id.
    int id;
    // The block ends in a return, so control reaches the code after it only through a break from a
    // failed lookup.
    missingId: {
      id = R.id.btn_register;
      Button registerButton = (Button) ViewBindings.findChildViewById(rootView, R.id.btn_register);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.fl_select_card;
      FrameLayout selectCardFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.fl_select_card);
      if (selectCardFrame == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView rewardImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageView);
      if (rewardImage == null) {
        break missingId;
      }

      id = R.id.iv_reward_card_view;
      CardView rewardCardView = (CardView) ViewBindings.findChildViewById(rootView, R.id.iv_reward_card_view);
      if (rewardCardView == null) {
        break missingId;
      }

      id = R.id.ll_offer_platform;
      LinearLayout offerPlatformLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_offer_platform);
      if (offerPlatformLayout == null) {
        break missingId;
      }

      id = R.id.ll_register;
      LinearLayout registerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_register);
      if (registerLayout == null) {
        break missingId;
      }

      id = R.id.sp_select_card;
      Spinner cardSpinner = (Spinner) ViewBindings.findChildViewById(rootView, R.id.sp_select_card);
      if (cardSpinner == null) {
        break missingId;
      }

      id = R.id.tncCheckBox;
      PclTncCheckBox tncCheckBox = (PclTncCheckBox) ViewBindings.findChildViewById(rootView, R.id.tncCheckBox);
      if (tncCheckBox == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView amountText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_amount);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.tv_amount_label;
      TextView amountLabelText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_amount_label);
      if (amountLabelText == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_date);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.tv_date_label;
      TextView dateLabelText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_date_label);
      if (dateLabelText == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView descText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_desc);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tv_no_jetso;
      TextView noJetsoText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_no_jetso);
      if (noJetsoText == null) {
        break missingId;
      }

      id = R.id.tv_select_card_label;
      TextView selectCardLabelText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_select_card_label);
      if (selectCardLabelText == null) {
        break missingId;
      }

      id = R.id.tv_stock;
      TextView stockText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_stock);
      if (stockText == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView timerText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_timer);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.tv_timer_label;
      TextView timerLabelText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_timer_label);
      if (timerLabelText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast only after all nineteen children are found, so a wrong root type surfaces
      // as ClassCastException rather than as a missing-view message.
      return new JetsoDetailConfirmBinding((ScrollView) rootView, registerButton, selectCardFrame,
          rewardImage, rewardCardView, offerPlatformLayout, registerLayout, cardSpinner,
          tncCheckBox, amountText, amountLabelText, dateText, dateLabelText, descText, noJetsoText,
          selectCardLabelText, stockText, timerText, timerLabelText, titleText);
    }
    // getResourceName turns the numeric id into its package:id/entry form, so a missing tv_title
    // is reported by that name instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
