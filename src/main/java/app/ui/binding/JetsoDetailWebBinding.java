/*
 * Collects the required child views of the fragment_jetso_detail_web layout into one object, with
 * a final field for each, so callers need no lookups of their own. inflate builds the view tree,
 * adds it to the parent if asked, then passes it to bind. bind finds twelve children by id in a
 * fixed order and either returns a filled binding or throws on the first one that is absent. The
 * root is kept as a ScrollView and read back through getRootView, and every field is set once in
 * the private constructor.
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

import androidx.viewbinding.ViewBindings;

public final class JetsoDetailWebBinding {
  /**
   * Private and reached only through getRootView; its type is ScrollView because bind casts the
   * inflated root to that class.
   */
  private final ScrollView rootView;

  public final Button registerButton;

  public final ImageView imageView;

  public final CardView rewardCardView;

  public final ImageView tncImage;

  public final LinearLayout offerPlatformLayout;

  public final LinearLayout phaseLayout;

  public final TextView dateText;

  public final TextView dateLabelText;

  public final TextView descText;

  public final TextView noJetsoText;

  public final TextView promotionDescText;

  public final TextView titleText;

  /**
   * Private so instances come only from bind, which passes a constructor argument only after its
   * lookup returned non-null.
   */
  private JetsoDetailWebBinding(ScrollView rootView, Button registerButton,
                                ImageView imageView, CardView rewardCardView,
                                ImageView tncImage, LinearLayout offerPlatformLayout,
                                LinearLayout phaseLayout, TextView dateText,
                                TextView dateLabelText, TextView descText,
                                TextView noJetsoText, TextView promotionDescText,
                                TextView titleText) {
    this.rootView = rootView;
    this.registerButton = registerButton;
    this.imageView = imageView;
    this.rewardCardView = rewardCardView;
    this.tncImage = tncImage;
    this.offerPlatformLayout = offerPlatformLayout;
    this.phaseLayout = phaseLayout;
    this.dateText = dateText;
    this.dateLabelText = dateLabelText;
    this.descText = descText;
    this.noJetsoText = noJetsoText;
    this.promotionDescText = promotionDescText;
    this.titleText = titleText;
  }

  public ScrollView getRootView() {
    return rootView;
  }

  public static JetsoDetailWebBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false here lets the inflater use parent for layout parameters without attaching;
    // attaching is done next by hand, and a null parent with attachToParent true makes addView
    // throw a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_jetso_detail_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static JetsoDetailWebBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup break straight past the return to the error path
    // below, so the binding is built only when all twelve lookups succeed.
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

      id = R.id.iv_tnc;
      ImageView tncImage = ViewBindings.findChildViewById(rootView, R.id.iv_tnc);
      if (tncImage == null) {
        break missingId;
      }

      id = R.id.ll_offer_platform;
      LinearLayout offerPlatformLayout = ViewBindings.findChildViewById(rootView, R.id.ll_offer_platform);
      if (offerPlatformLayout == null) {
        break missingId;
      }

      id = R.id.ll_phase;
      LinearLayout phaseLayout = ViewBindings.findChildViewById(rootView, R.id.ll_phase);
      if (phaseLayout == null) {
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

      id = R.id.tv_promotion_desc;
      TextView promotionDescText = ViewBindings.findChildViewById(rootView, R.id.tv_promotion_desc);
      if (promotionDescText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView; any other root class fails here with
      // ClassCastException, and only after every child was found.
      return new JetsoDetailWebBinding((ScrollView) rootView, registerButton, imageView,
          rewardCardView, tncImage, offerPlatformLayout, phaseLayout, dateText, dateLabelText,
          descText, noJetsoText, promotionDescText, titleText);
    }
    // Reached only through a break, so id holds the first missing view in lookup order; for
    // example, if iv_tnc is absent, the first three lookups pass, id is R.id.iv_tnc, and
    // getResourceName turns it into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
