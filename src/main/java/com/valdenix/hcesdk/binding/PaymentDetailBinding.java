/*
 * Gives typed access to fragment_payment_detail, a ScrollView root holding 32 required children:
 * images, text views, divider views and three ConstraintLayout Groups. inflate builds the tree and
 * passes it to bind. bind finds each child in turn, stops at the first one missing and throws with
 * its resource name, and only when all are found does it call the private constructor, so each
 * public field is non-null for the life of the object. The fields are final and are set only in
 * the constructor.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.caltania.projectPCL.R;
import androidx.viewbinding.ViewBindings;

public final class PaymentDetailBinding {
  /**
   * Kept private and exposed through getRoot as a ScrollView, the type the root is cast to in
   * bind.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView barcode;

  @NonNull
  public final ImageView icon;

  /**
   * Looked up as a ConstraintLayout, so the view with this id must be of that class or bind throws
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout mainBg;

  @NonNull
  public final ImageView mainBgBot;

  @NonNull
  public final ImageView mainBgTop;

  /**
   * Divider fields are typed as plain View, so any view class with the matching id satisfies bind.
   */
  @NonNull
  public final View mainBotDivider;

  @NonNull
  public final TextView mainDate;

  @NonNull
  public final View mainDateTimeDivider;

  /**
   * Most value fields in this binding have a companion field ending in Title, found by the
   * matching id with a Title suffix; mainDate pairs with mainDateTitle in this way.
   */
  @NonNull
  public final TextView mainDateTitle;

  @NonNull
  public final TextView mainDiscount;

  /**
   * A ConstraintLayout Group is a helper found by id like any other child; it refers to other
   * views by id instead of containing them.
   */
  @NonNull
  public final Group mainDiscountGroup;

  @NonNull
  public final TextView mainDiscountTitle;

  @NonNull
  public final TextView mainMerchantName;

  @NonNull
  public final TextView mainMerchantNameTitle;

  @NonNull
  public final TextView mainMerchantNo;

  @NonNull
  public final TextView mainMerchantNoTitle;

  /**
   * One of three Group fields, with mainDiscountGroup and mainTipsGroup; bind requires all three
   * just as it requires the visible views.
   */
  @NonNull
  public final Group mainOriginalAmountGroup;

  @NonNull
  public final TextView mainOriginalPrice;

  @NonNull
  public final TextView mainOriginalPriceTitle;

  @NonNull
  public final TextView mainPaymentMethod;

  @NonNull
  public final TextView mainPaymentMethodTitle;

  /**
   * Unlike most text fields here, mainPrice has no matching field ending in Title.
   */
  @NonNull
  public final TextView mainPrice;

  @NonNull
  public final TextView mainRefNo;

  @NonNull
  public final TextView mainRefNoTitle;

  @NonNull
  public final TextView mainTime;

  @NonNull
  public final TextView mainTimeTitle;

  @NonNull
  public final TextView mainTips;

  @NonNull
  public final Group mainTipsGroup;

  @NonNull
  public final TextView mainTipsTitle;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final View mainTopDivider;

  /**
   * Looked up from paymentDetailTitle, which is separate from paymentDetailMainTitle behind
   * mainTitle.
   */
  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only way to create an instance. Many parameters share the type
   * TextView or View, so swapping two of them would still compile; the argument order in bind must
   * match this list exactly, or fields would point at the wrong views.
   */
  private PaymentDetailBinding(@NonNull ScrollView rootView, @NonNull ImageView barcode,
      @NonNull ImageView icon, @NonNull ConstraintLayout mainBg, @NonNull ImageView mainBgBot,
      @NonNull ImageView mainBgTop, @NonNull View mainBotDivider, @NonNull TextView mainDate,
      @NonNull View mainDateTimeDivider, @NonNull TextView mainDateTitle,
      @NonNull TextView mainDiscount, @NonNull Group mainDiscountGroup,
      @NonNull TextView mainDiscountTitle, @NonNull TextView mainMerchantName,
      @NonNull TextView mainMerchantNameTitle, @NonNull TextView mainMerchantNo,
      @NonNull TextView mainMerchantNoTitle, @NonNull Group mainOriginalAmountGroup,
      @NonNull TextView mainOriginalPrice, @NonNull TextView mainOriginalPriceTitle,
      @NonNull TextView mainPaymentMethod, @NonNull TextView mainPaymentMethodTitle,
      @NonNull TextView mainPrice, @NonNull TextView mainRefNo, @NonNull TextView mainRefNoTitle,
      @NonNull TextView mainTime, @NonNull TextView mainTimeTitle, @NonNull TextView mainTips,
      @NonNull Group mainTipsGroup, @NonNull TextView mainTipsTitle, @NonNull TextView mainTitle,
      @NonNull View mainTopDivider, @NonNull TextView title) {
    this.rootView = rootView;
    this.barcode = barcode;
    this.icon = icon;
    this.mainBg = mainBg;
    this.mainBgBot = mainBgBot;
    this.mainBgTop = mainBgTop;
    this.mainBotDivider = mainBotDivider;
    this.mainDate = mainDate;
    this.mainDateTimeDivider = mainDateTimeDivider;
    this.mainDateTitle = mainDateTitle;
    this.mainDiscount = mainDiscount;
    this.mainDiscountGroup = mainDiscountGroup;
    this.mainDiscountTitle = mainDiscountTitle;
    this.mainMerchantName = mainMerchantName;
    this.mainMerchantNameTitle = mainMerchantNameTitle;
    this.mainMerchantNo = mainMerchantNo;
    this.mainMerchantNoTitle = mainMerchantNoTitle;
    this.mainOriginalAmountGroup = mainOriginalAmountGroup;
    this.mainOriginalPrice = mainOriginalPrice;
    this.mainOriginalPriceTitle = mainOriginalPriceTitle;
    this.mainPaymentMethod = mainPaymentMethod;
    this.mainPaymentMethodTitle = mainPaymentMethodTitle;
    this.mainPrice = mainPrice;
    this.mainRefNo = mainRefNo;
    this.mainRefNoTitle = mainRefNoTitle;
    this.mainTime = mainTime;
    this.mainTimeTitle = mainTimeTitle;
    this.mainTips = mainTips;
    this.mainTipsGroup = mainTipsGroup;
    this.mainTipsTitle = mainTipsTitle;
    this.mainTitle = mainTitle;
    this.mainTopDivider = mainTopDivider;
    this.title = title;
  }

  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView that bind cast, which is the same object passed to or inflated for
    // bind.
    return rootView;
  }

  @NonNull
  public static PaymentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false gives the root layout params from the
    // parent. If attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_payment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The 32 lookups run in the alphabetical order of their id names, and the first null breaks
    // out with id still set to it. If both paymentDetailMainTips and paymentDetailTitle were
    // missing, only paymentDetailMainTips would be reported.
    missingId: {
      id = R.id.paymentDetailBarcode;
      // The generic return type is cast on assignment, so a child with this id but a different
      // class throws ClassCastException instead of the missing-id error below.
      ImageView barcode = ViewBindings.findChildViewById(rootView, id);
      if (barcode == null) {
        break missingId;
      }

      id = R.id.paymentDetailIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.paymentDetailMainBg;
      // A ConstraintLayout nested in the ScrollView root; a lookup from the root still reaches it,
      // because the search goes below the direct children.
      ConstraintLayout mainBg = ViewBindings.findChildViewById(rootView, id);
      if (mainBg == null) {
        break missingId;
      }

      id = R.id.paymentDetailMainBgBot;
      ImageView mainBgBot = ViewBindings.findChildViewById(rootView, id);
      if (mainBgBot == null) {
        break missingId;
      }

      id = R.id.paymentDetailMainBgTop;
      ImageView mainBgTop = ViewBindings.findChildViewById(rootView, id);
      if (mainBgTop == null) {
        break missingId;
      }

      id = R.id.paymentDetailMainBotDivider;
      View mainBotDivider = ViewBindings.findChildViewById(rootView, id);
      if (mainBotDivider == null) {
        break missingId;
      }

      id = R.id.paymentDetailMainDate;
      TextView mainDate = ViewBindings.findChildViewById(rootView, id);
      if (mainDate == null) {
        break missingId;
      }

      id = R.id.paymentDetailMainDateTimeDivider;
      View mainDateTimeDivider = ViewBindings.findChildViewById(rootView, id);
      if (mainDateTimeDivider == null) {
        break missingId;
      }

      id = R.id.paymentDetailMainDateTitle;
      TextView mainDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainDateTitle == null) {
        break missingId;
      }

      id = R.id.paymentDetailMainDiscount;
      TextView mainDiscount = ViewBindings.findChildViewById(rootView, id);
      if (mainDiscount == null) {
        break missingId;
      }

      id = R.id.paymentDetailMainDiscountGroup;
      // Group views are found by id in the same way; a missing Group ends bind just like a missing
      // text view.
      Group mainDiscountGroup = ViewBindings.findChildViewById(rootView, id);
      if (mainDiscountGroup == null) {
        break missingId;
      }

      id = R.id.paymentDetailMainDiscountTitle;
      TextView mainDiscountTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainDiscountTitle == null) {
        break missingId;
      }

      id = R.id.paymentDetailMainMerchantName;
      TextView mainMerchantName = ViewBindings.findChildViewById(rootView, id);
      if (mainMerchantName == null) {
        break missingId;
      }

      id = R.id.paymentDetailMainMerchantNameTitle;
      TextView mainMerchantNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainMerchantNameTitle == null) {
        break missingId;
      }

      id = R.id.paymentDetailMainMerchantNo;
      TextView mainMerchantNo = ViewBindings.findChildViewById(rootView, id);
      if (mainMerchantNo == null) {
        break missingId;
      }

      id = R.id.paymentDetailMainMerchantNoTitle;
      TextView mainMerchantNoTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainMerchantNoTitle == null) {
        break missingId;
      }

      id = R.id.paymentDetailMainOriginalAmountGroup;
      // The second of three Group lookups; the error message would name
      // paymentDetailMainOriginalAmountGroup if it were absent.
      Group mainOriginalAmountGroup = ViewBindings.findChildViewById(rootView, id);
      if (mainOriginalAmountGroup == null) {
        break missingId;
      }

      id = R.id.paymentDetailMainOriginalPrice;
      TextView mainOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (mainOriginalPrice == null) {
        break missingId;
      }

      id = R.id.paymentDetailMainOriginalPriceTitle;
      TextView mainOriginalPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainOriginalPriceTitle == null) {
        break missingId;
      }

      id = R.id.paymentDetailMainPaymentMethod;
      TextView mainPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (mainPaymentMethod == null) {
        break missingId;
      }

      id = R.id.paymentDetailMainPaymentMethodTitle;
      TextView mainPaymentMethodTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainPaymentMethodTitle == null) {
        break missingId;
      }

      id = R.id.paymentDetailMainPrice;
      // No Title lookup follows this one, so the next id checked is paymentDetailMainRefNo.
      TextView mainPrice = ViewBindings.findChildViewById(rootView, id);
      if (mainPrice == null) {
        break missingId;
      }

      id = R.id.paymentDetailMainRefNo;
      TextView mainRefNo = ViewBindings.findChildViewById(rootView, id);
      if (mainRefNo == null) {
        break missingId;
      }

      id = R.id.paymentDetailMainRefNoTitle;
      TextView mainRefNoTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainRefNoTitle == null) {
        break missingId;
      }

      id = R.id.paymentDetailMainTime;
      TextView mainTime = ViewBindings.findChildViewById(rootView, id);
      if (mainTime == null) {
        break missingId;
      }

      id = R.id.paymentDetailMainTimeTitle;
      TextView mainTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTimeTitle == null) {
        break missingId;
      }

      id = R.id.paymentDetailMainTips;
      TextView mainTips = ViewBindings.findChildViewById(rootView, id);
      if (mainTips == null) {
        break missingId;
      }

      id = R.id.paymentDetailMainTipsGroup;
      Group mainTipsGroup = ViewBindings.findChildViewById(rootView, id);
      if (mainTipsGroup == null) {
        break missingId;
      }

      id = R.id.paymentDetailMainTipsTitle;
      TextView mainTipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTipsTitle == null) {
        break missingId;
      }

      id = R.id.paymentDetailMainTitle;
      TextView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.paymentDetailMainTopDivider;
      View mainTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (mainTopDivider == null) {
        break missingId;
      }

      id = R.id.paymentDetailTitle;
      // The last lookup; reaching the line after it means all 32 children were found.
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after every lookup succeeds, so a tree with all
      // children but another root type fails here with ClassCastException.
      return new PaymentDetailBinding((ScrollView) rootView, barcode, icon, mainBg, mainBgBot,
          mainBgTop, mainBotDivider, mainDate, mainDateTimeDivider, mainDateTitle, mainDiscount,
          mainDiscountGroup, mainDiscountTitle, mainMerchantName, mainMerchantNameTitle,
          mainMerchantNo, mainMerchantNoTitle, mainOriginalAmountGroup, mainOriginalPrice,
          mainOriginalPriceTitle, mainPaymentMethod, mainPaymentMethodTitle, mainPrice, mainRefNo,
          mainRefNoTitle, mainTime, mainTimeTitle, mainTips, mainTipsGroup, mainTipsTitle,
          mainTitle, mainTopDivider, title);
    }
    // Only a break gets here, so id names exactly one missing child, and getResourceName turns it
    // into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
