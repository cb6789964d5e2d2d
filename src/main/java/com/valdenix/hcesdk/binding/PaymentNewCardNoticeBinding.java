/*
 * Binds a notice screen of thirteen required child views: two LinearLayout pages, two RadioGroups,
 * four RadioButtons, two confirm Buttons and three TextViews, under a LinearLayout root. Either
 * inflate form builds activity_payment_new_card_notice and passes its root to bind. bind finds
 * every child before the private constructor stores them, and callers then read the public fields
 * or getRootView. The first failed lookup throws NullPointerException naming its ID, so a partly
 * bound instance is never created.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caltania.projectPCL.R;
import androidx.viewbinding.ViewBindings;

public final class PaymentNewCardNoticeBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout atmPage;

  @NonNull
  public final Button atmNoticeConfirmButton;

  @NonNull
  public final RadioGroup atmNoticeTnc;

  @NonNull
  public final TextView atmTncTitle;

  @NonNull
  public final LinearLayout hcePage;

  @NonNull
  public final Button noticeConfirmButton;

  @NonNull
  public final TextView noticeTitle;

  @NonNull
  public final RadioGroup noticeTnc;

  @NonNull
  public final RadioButton radioAtmLater;

  @NonNull
  public final RadioButton radioAtmNow;

  @NonNull
  public final RadioButton radioLater;

  @NonNull
  public final RadioButton radioNow;

  @NonNull
  public final TextView tncTitle;

  /**
   * The parameter order differs from the field order: atmPage and hcePage come second and third,
   * and the radio buttons come last. Several parameters share a type, so a swapped argument in
   * bind still compiles and binds the wrong view.
   */
  private PaymentNewCardNoticeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout atmPage,
      @NonNull LinearLayout hcePage, @NonNull Button atmNoticeConfirmButton,
      @NonNull RadioGroup atmNoticeTnc, @NonNull TextView atmTncTitle,
      @NonNull Button noticeConfirmButton, @NonNull TextView noticeTitle,
      @NonNull RadioGroup noticeTnc, @NonNull TextView tncTitle,
      @NonNull RadioButton radioAtmLater, @NonNull RadioButton radioAtmNow,
      @NonNull RadioButton radioLater, @NonNull RadioButton radioNow) {
    this.rootView = rootView;
    this.atmPage = atmPage;
    this.atmNoticeConfirmButton = atmNoticeConfirmButton;
    this.atmNoticeTnc = atmNoticeTnc;
    this.atmTncTitle = atmTncTitle;
    this.hcePage = hcePage;
    this.noticeConfirmButton = noticeConfirmButton;
    this.noticeTitle = noticeTitle;
    this.noticeTnc = noticeTnc;
    this.tncTitle = tncTitle;
    this.radioAtmLater = radioAtmLater;
    this.radioAtmNow = radioAtmNow;
    this.radioLater = radioLater;
    this.radioNow = radioNow;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_* attributes produce no LayoutParams, and the view stays
   * detached until a caller adds it.
   */
  @NonNull
  public static PaymentNewCardNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentNewCardNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching. The parent still supplies LayoutParams, and
    // inflate returns this layout's root instead of the parent, which bind needs.
    View root = inflater.inflate(R.layout.activity_payment_new_card_notice, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any LinearLayout whose subtree holds all thirteen IDs. findChildViewById searches only
   * the root's descendants, never the root itself. If an ID appears twice, it returns the match
   * under the earliest child.
   */
  @NonNull
  public static PaymentNewCardNoticeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.atm_page;
      LinearLayout atmPage = ViewBindings.findChildViewById(rootView, id);
      if (atmPage == null) {
        break missingId;
      }

      id = R.id.hce_page;
      LinearLayout hcePage = ViewBindings.findChildViewById(rootView, id);
      if (hcePage == null) {
        break missingId;
      }

      id = R.id.paymentNewCardAtmNoticeConfirmButton;
      Button atmNoticeConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (atmNoticeConfirmButton == null) {
        break missingId;
      }

      id = R.id.paymentNewCardAtmNoticeTnc;
      RadioGroup atmNoticeTnc = ViewBindings.findChildViewById(rootView, id);
      if (atmNoticeTnc == null) {
        break missingId;
      }

      id = R.id.paymentNewCardAtmTncTitle;
      TextView atmTncTitle = ViewBindings.findChildViewById(rootView, id);
      if (atmTncTitle == null) {
        break missingId;
      }

      id = R.id.paymentNewCardNoticeConfirmButton;
      Button noticeConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (noticeConfirmButton == null) {
        break missingId;
      }

      id = R.id.paymentNewCardNoticeTitle;
      TextView noticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (noticeTitle == null) {
        break missingId;
      }

      id = R.id.paymentNewCardNoticeTnc;
      RadioGroup noticeTnc = ViewBindings.findChildViewById(rootView, id);
      if (noticeTnc == null) {
        break missingId;
      }

      id = R.id.paymentNewCardTncTitle;
      TextView tncTitle = ViewBindings.findChildViewById(rootView, id);
      if (tncTitle == null) {
        break missingId;
      }

      id = R.id.radioAtmLater;
      RadioButton radioAtmLater = ViewBindings.findChildViewById(rootView, id);
      if (radioAtmLater == null) {
        break missingId;
      }

      id = R.id.radioAtmNow;
      RadioButton radioAtmNow = ViewBindings.findChildViewById(rootView, id);
      if (radioAtmNow == null) {
        break missingId;
      }

      id = R.id.radioLater;
      RadioButton radioLater = ViewBindings.findChildViewById(rootView, id);
      if (radioLater == null) {
        break missingId;
      }

      id = R.id.radioNow;
      RadioButton radioNow = ViewBindings.findChildViewById(rootView, id);
      if (radioNow == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, not the lookup order above.
      return new PaymentNewCardNoticeBinding((LinearLayout) rootView, atmPage, hcePage,
          atmNoticeConfirmButton, atmNoticeTnc, atmTncTitle, noticeConfirmButton, noticeTitle,
          noticeTnc, tncTitle, radioAtmLater, radioAtmNow, radioLater, radioNow);
    }
    // id still holds the ID whose lookup failed. For example, if only radioLater is absent, the
    // message names R.id.radioLater's entry in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
