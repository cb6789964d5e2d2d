/*
 * Holds typed references to the thirty-two required child views of the fragment_payment_detail
 * layout, whose root is a ScrollView. inflate builds that hierarchy, attaches it to parent only
 * when asked, and passes the root to bind, which fetches each child by id in a fixed order. bind
 * returns a binding only when every lookup succeeds; otherwise it throws a NullPointerException
 * naming the first missing id, so no field of a returned instance is null. Three children are
 * ConstraintLayout Group helpers and three are typed as plain View, whose lookups carry no class
 * cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.viewbinding.ViewBindings;

import com.caltania.projectPCL.R;

public final class PaymentDetailBinding {
  /**
   * Private root reached through getRoot; its ScrollView type is fixed by the cast at the end of
   * bind.
   */
  private final ScrollView rootView;

  public final ImageView barcodeImage;

  public final ImageView iconImage;

  /**
   * A ConstraintLayout child found by id, distinct from the root, which is the ScrollView held in
   * rootView.
   */
  public final ConstraintLayout mainBackground;

  public final ImageView mainBackgroundBottom;

  public final ImageView mainBackgroundTop;

  /**
   * Typed as plain View because bind looks it up without a cast, so the layout may use any view
   * class at this id; only View methods are reachable through the field.
   */
  public final View mainBottomDivider;

  public final TextView mainDateText;

  public final View mainDateTimeDivider;

  public final TextView mainDateTitle;

  public final TextView mainDiscountText;

  /**
   * A ConstraintLayout Group: a visibility change on it applies to every view it references, so
   * the discount row can be shown or hidden with one call, and visibility set directly on a
   * referenced view can be overridden by the group.
   */
  public final Group mainDiscountGroup;

  public final TextView mainDiscountTitle;

  public final TextView mainMerchantName;

  public final TextView mainMerchantNameTitle;

  public final TextView mainMerchantNoText;

  public final TextView mainMerchantNoTitle;

  /**
   * Works like mainDiscountGroup; its id says OriginalAmount while the neighbouring text ids say
   * OriginalPrice, so search for both when tracing it in the layout.
   */
  public final Group mainOriginalAmountGroup;

  public final TextView mainOriginalPriceText;

  public final TextView mainOriginalPriceTitle;

  public final TextView mainPaymentMethodText;

  public final TextView mainPaymentMethodTitle;

  public final TextView mainPriceText;

  public final TextView mainRefNoText;

  public final TextView mainRefNoTitle;

  public final TextView mainTimeText;

  public final TextView mainTimeTitle;

  public final TextView mainTipsText;

  /**
   * Group whose visibility governs the tips views it references, in the same way as
   * mainDiscountGroup.
   */
  public final Group mainTipsGroup;

  public final TextView mainTipsTitle;

  public final TextView mainTitle;

  /**
   * Plain View looked up without a cast, like the other two dividers.
   */
  public final View mainTopDivider;

  /**
   * Unlike every other child here, its id has no Main segment; it is the last lookup in bind, so a
   * layout missing only this view runs all thirty-one earlier lookups before throwing.
   */
  public final TextView paymentDetailTitle;

  /**
   * Called only from bind with all thirty-three arguments non-null. The long run of TextView
   * parameters means a swapped pair still compiles, so the argument order must stay in step with
   * the call in bind.
   */
  private PaymentDetailBinding(ScrollView rootView, ImageView barcodeImage,
      ImageView iconImage, ConstraintLayout mainBackground,
      ImageView mainBackgroundBottom, ImageView mainBackgroundTop,
      View mainBottomDivider, TextView mainDateText,
      View mainDateTimeDivider, TextView mainDateTitle,
      TextView mainDiscountText, Group mainDiscountGroup,
      TextView mainDiscountTitle, TextView mainMerchantName,
      TextView mainMerchantNameTitle, TextView mainMerchantNoText,
      TextView mainMerchantNoTitle, Group mainOriginalAmountGroup,
      TextView mainOriginalPriceText, TextView mainOriginalPriceTitle,
      TextView mainPaymentMethodText, TextView mainPaymentMethodTitle,
      TextView mainPriceText, TextView mainRefNoText,
      TextView mainRefNoTitle, TextView mainTimeText,
      TextView mainTimeTitle, TextView mainTipsText,
      Group mainTipsGroup, TextView mainTipsTitle, TextView mainTitle,
      View mainTopDivider, TextView paymentDetailTitle) {
    this.rootView = rootView;
    this.barcodeImage = barcodeImage;
    this.iconImage = iconImage;
    this.mainBackground = mainBackground;
    this.mainBackgroundBottom = mainBackgroundBottom;
    this.mainBackgroundTop = mainBackgroundTop;
    this.mainBottomDivider = mainBottomDivider;
    this.mainDateText = mainDateText;
    this.mainDateTimeDivider = mainDateTimeDivider;
    this.mainDateTitle = mainDateTitle;
    this.mainDiscountText = mainDiscountText;
    this.mainDiscountGroup = mainDiscountGroup;
    this.mainDiscountTitle = mainDiscountTitle;
    this.mainMerchantName = mainMerchantName;
    this.mainMerchantNameTitle = mainMerchantNameTitle;
    this.mainMerchantNoText = mainMerchantNoText;
    this.mainMerchantNoTitle = mainMerchantNoTitle;
    this.mainOriginalAmountGroup = mainOriginalAmountGroup;
    this.mainOriginalPriceText = mainOriginalPriceText;
    this.mainOriginalPriceTitle = mainOriginalPriceTitle;
    this.mainPaymentMethodText = mainPaymentMethodText;
    this.mainPaymentMethodTitle = mainPaymentMethodTitle;
    this.mainPriceText = mainPriceText;
    this.mainRefNoText = mainRefNoText;
    this.mainRefNoTitle = mainRefNoTitle;
    this.mainTimeText = mainTimeText;
    this.mainTimeTitle = mainTimeTitle;
    this.mainTipsText = mainTipsText;
    this.mainTipsGroup = mainTipsGroup;
    this.mainTipsTitle = mainTipsTitle;
    this.mainTitle = mainTitle;
    this.mainTopDivider = mainTopDivider;
    this.paymentDetailTitle = paymentDetailTitle;
  }

  /**
   * Returns the ScrollView that bind received, typed as ScrollView so callers can scroll it
   * without a cast.
   */
  public ScrollView getRoot() {
    return rootView;
  }

  public static PaymentDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while false keeps the inflater from attaching; the optional
    // attach below happens before bind, so a view that then fails to bind stays in parent. A true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_payment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each block stores the id before searching, so when a lookup returns null and the block is
   * left, id names that view. A view found with the wrong class throws ClassCastException at its
   * cast instead. For example, if paymentDetailMainTips is absent, the twenty-six earlier lookups
   * succeed, id is set to that view's id, and the message names it.
   */
  public static PaymentDetailBinding bind(View rootView) {
    // Required children are looked up in order; the first one missing is reported by its id.
    int id;
    // The block ends in a return, so control reaches the code after it only through a break from a
    // failed lookup.
    missingId: {
      id = R.id.paymentDetailBarcode;
      ImageView barcodeImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.paymentDetailBarcode);
      if (barcodeImage == null) {
        break missingId;
      }

      id = R.id.paymentDetailIcon;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.paymentDetailIcon);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.paymentDetailMainBg;
      ConstraintLayout mainBackground = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.paymentDetailMainBg);
      if (mainBackground == null) {
        break missingId;
      }

      id = R.id.paymentDetailMainBgBot;
      ImageView mainBackgroundBottom = (ImageView) ViewBindings.findChildViewById(rootView, R.id.paymentDetailMainBgBot);
      if (mainBackgroundBottom == null) {
        break missingId;
      }

      id = R.id.paymentDetailMainBgTop;
      ImageView mainBackgroundTop = (ImageView) ViewBindings.findChildViewById(rootView, R.id.paymentDetailMainBgTop);
      if (mainBackgroundTop == null) {
        break missingId;
      }

      id = R.id.paymentDetailMainBotDivider;
      // No cast here, so any view class at this id is accepted and only a missing view can fail
      // this step.
      View mainBottomDivider = ViewBindings.findChildViewById(rootView, R.id.paymentDetailMainBotDivider);
      if (mainBottomDivider == null) {
        break missingId;
      }

      id = R.id.paymentDetailMainDate;
      TextView mainDateText = (TextView) ViewBindings.findChildViewById(rootView, R.id.paymentDetailMainDate);
      if (mainDateText == null) {
        break missingId;
      }

      id = R.id.paymentDetailMainDateTimeDivider;
      View mainDateTimeDivider = ViewBindings.findChildViewById(rootView, R.id.paymentDetailMainDateTimeDivider);
      if (mainDateTimeDivider == null) {
        break missingId;
      }

      id = R.id.paymentDetailMainDateTitle;
      TextView mainDateTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.paymentDetailMainDateTitle);
      if (mainDateTitle == null) {
        break missingId;
      }

      id = R.id.paymentDetailMainDiscount;
      TextView mainDiscountText = (TextView) ViewBindings.findChildViewById(rootView, R.id.paymentDetailMainDiscount);
      if (mainDiscountText == null) {
        break missingId;
      }

      id = R.id.paymentDetailMainDiscountGroup;
      // The cast requires this id to belong to a ConstraintLayout Group in the layout; an ordinary
      // view with that id throws ClassCastException.
      Group mainDiscountGroup = (Group) ViewBindings.findChildViewById(rootView, R.id.paymentDetailMainDiscountGroup);
      if (mainDiscountGroup == null) {
        break missingId;
      }

      id = R.id.paymentDetailMainDiscountTitle;
      TextView mainDiscountTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.paymentDetailMainDiscountTitle);
      if (mainDiscountTitle == null) {
        break missingId;
      }

      id = R.id.paymentDetailMainMerchantName;
      TextView mainMerchantName = (TextView) ViewBindings.findChildViewById(rootView, R.id.paymentDetailMainMerchantName);
      if (mainMerchantName == null) {
        break missingId;
      }

      id = R.id.paymentDetailMainMerchantNameTitle;
      TextView mainMerchantNameTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.paymentDetailMainMerchantNameTitle);
      if (mainMerchantNameTitle == null) {
        break missingId;
      }

      id = R.id.paymentDetailMainMerchantNo;
      TextView mainMerchantNoText = (TextView) ViewBindings.findChildViewById(rootView, R.id.paymentDetailMainMerchantNo);
      if (mainMerchantNoText == null) {
        break missingId;
      }

      id = R.id.paymentDetailMainMerchantNoTitle;
      TextView mainMerchantNoTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.paymentDetailMainMerchantNoTitle);
      if (mainMerchantNoTitle == null) {
        break missingId;
      }

      id = R.id.paymentDetailMainOriginalAmountGroup;
      Group mainOriginalAmountGroup = (Group) ViewBindings.findChildViewById(rootView, R.id.paymentDetailMainOriginalAmountGroup);
      if (mainOriginalAmountGroup == null) {
        break missingId;
      }

      id = R.id.paymentDetailMainOriginalPrice;
      TextView mainOriginalPriceText = (TextView) ViewBindings.findChildViewById(rootView, R.id.paymentDetailMainOriginalPrice);
      if (mainOriginalPriceText == null) {
        break missingId;
      }

      id = R.id.paymentDetailMainOriginalPriceTitle;
      TextView mainOriginalPriceTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.paymentDetailMainOriginalPriceTitle);
      if (mainOriginalPriceTitle == null) {
        break missingId;
      }

      id = R.id.paymentDetailMainPaymentMethod;
      TextView mainPaymentMethodText = (TextView) ViewBindings.findChildViewById(rootView, R.id.paymentDetailMainPaymentMethod);
      if (mainPaymentMethodText == null) {
        break missingId;
      }

      id = R.id.paymentDetailMainPaymentMethodTitle;
      TextView mainPaymentMethodTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.paymentDetailMainPaymentMethodTitle);
      if (mainPaymentMethodTitle == null) {
        break missingId;
      }

      id = R.id.paymentDetailMainPrice;
      TextView mainPriceText = (TextView) ViewBindings.findChildViewById(rootView, R.id.paymentDetailMainPrice);
      if (mainPriceText == null) {
        break missingId;
      }

      id = R.id.paymentDetailMainRefNo;
      TextView mainRefNoText = (TextView) ViewBindings.findChildViewById(rootView, R.id.paymentDetailMainRefNo);
      if (mainRefNoText == null) {
        break missingId;
      }

      id = R.id.paymentDetailMainRefNoTitle;
      TextView mainRefNoTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.paymentDetailMainRefNoTitle);
      if (mainRefNoTitle == null) {
        break missingId;
      }

      id = R.id.paymentDetailMainTime;
      TextView mainTimeText = (TextView) ViewBindings.findChildViewById(rootView, R.id.paymentDetailMainTime);
      if (mainTimeText == null) {
        break missingId;
      }

      id = R.id.paymentDetailMainTimeTitle;
      TextView mainTimeTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.paymentDetailMainTimeTitle);
      if (mainTimeTitle == null) {
        break missingId;
      }

      id = R.id.paymentDetailMainTips;
      TextView mainTipsText = (TextView) ViewBindings.findChildViewById(rootView, R.id.paymentDetailMainTips);
      if (mainTipsText == null) {
        break missingId;
      }

      id = R.id.paymentDetailMainTipsGroup;
      Group mainTipsGroup = (Group) ViewBindings.findChildViewById(rootView, R.id.paymentDetailMainTipsGroup);
      if (mainTipsGroup == null) {
        break missingId;
      }

      id = R.id.paymentDetailMainTipsTitle;
      TextView mainTipsTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.paymentDetailMainTipsTitle);
      if (mainTipsTitle == null) {
        break missingId;
      }

      id = R.id.paymentDetailMainTitle;
      TextView mainTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.paymentDetailMainTitle);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.paymentDetailMainTopDivider;
      View mainTopDivider = ViewBindings.findChildViewById(rootView, R.id.paymentDetailMainTopDivider);
      if (mainTopDivider == null) {
        break missingId;
      }

      id = R.id.paymentDetailTitle;
      TextView paymentDetailTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.paymentDetailTitle);
      if (paymentDetailTitle == null) {
        break missingId;
      }

      // The root cast comes after all thirty-two lookups, so a root that is not a ScrollView
      // throws ClassCastException only once every child has been found.
      return new PaymentDetailBinding((ScrollView) rootView, barcodeImage, iconImage,
          mainBackground, mainBackgroundBottom, mainBackgroundTop, mainBottomDivider, mainDateText,
          mainDateTimeDivider, mainDateTitle, mainDiscountText, mainDiscountGroup,
          mainDiscountTitle, mainMerchantName, mainMerchantNameTitle, mainMerchantNoText,
          mainMerchantNoTitle, mainOriginalAmountGroup, mainOriginalPriceText,
          mainOriginalPriceTitle, mainPaymentMethodText, mainPaymentMethodTitle, mainPriceText,
          mainRefNoText, mainRefNoTitle, mainTimeText, mainTimeTitle, mainTipsText, mainTipsGroup,
          mainTipsTitle, mainTitle, mainTopDivider, paymentDetailTitle);
    }
    // getResourceName yields the package:id/entry form of the recorded id, so the message shows a
    // readable name such as one ending in id/paymentDetailMainTips.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps callers from ever holding a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
