/*
 * Wraps an inflated fragment_cnp_form view tree in one object whose public final fields point at
 * its daily-limit input and slider, its min and max limit texts, its online-transaction row, its
 * remark text, its next button and an icon. A caller either uses inflate, which inflates the
 * layout, optionally adds it to a parent and hands the root to bind, or calls bind on a tree it
 * already holds. bind looks up each required child by resource ID in a fixed order. It returns a
 * binding only when every child is found, and otherwise throws naming the first missing ID, so a
 * returned instance never holds a null view.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.github.florent37.androidslidr.Slidr;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.component.PclInput;
import androidx.viewbinding.ViewBindings;

public final class CnpFormBinding {
  /**
   * Exposed through getRoot; bind casts the passed root to LinearLayout, so a tree whose top view
   * is another type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextView remarkText;

  /**
   * Typed as plain View, so bind accepts any view class under dailyLimitDividerView without a
   * cast; the online-transaction divider is handled the same way.
   */
  @NonNull
  public final View dailyLimitDivider;

  /**
   * bind casts the found view to PclInput, so another view class under this ID fails with
   * ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final PclInput dailyLimitInput;

  @NonNull
  public final TextView dailyLimitRemarkText;

  @NonNull
  public final LinearLayout dailyLimitSliderLayout;

  /**
   * Slider widget from the androidslidr library; this class only holds it and sets no range, value
   * or listener.
   */
  @NonNull
  public final Slidr dailyLimitSlidr;

  @NonNull
  public final SwitchCompat dailyLimitSwitch;

  @NonNull
  public final TextView dailyLimitSymbolText;

  @NonNull
  public final TextView dailyLimitTitleText;

  @NonNull
  public final LinearLayout dailyLimitLayout;

  @NonNull
  public final TextView dailyMaxLimitTitleText;

  @NonNull
  public final TextView dailyMaxLimitText;

  @NonNull
  public final TextView dailyMinLimitTitleText;

  @NonNull
  public final TextView dailyMinLimitText;

  @NonNull
  public final LinearLayout dailyOnlineTransactionLayout;

  @NonNull
  public final ImageView onlineTransactionArrow;

  @NonNull
  public final View onlineTransactionDivider;

  @NonNull
  public final TextView onlineTransactionLimitText;

  @NonNull
  public final TextView onlineTransactionStatusText;

  @NonNull
  public final SwitchCompat onlineTransactionSwitch;

  @NonNull
  public final LinearLayout onlineTransactionLayout;

  @NonNull
  public final ImageView tncIcon;

  /**
   * Private, so the only route in is bind, which has checked each argument for null before
   * calling.
   */
  private CnpFormBinding(@NonNull LinearLayout rootView, @NonNull Button nextButton,
      @NonNull TextView remarkText, @NonNull View dailyLimitDivider,
      @NonNull PclInput dailyLimitInput, @NonNull TextView dailyLimitRemarkText,
      @NonNull LinearLayout dailyLimitSliderLayout, @NonNull Slidr dailyLimitSlidr,
      @NonNull SwitchCompat dailyLimitSwitch, @NonNull TextView dailyLimitSymbolText,
      @NonNull TextView dailyLimitTitleText, @NonNull LinearLayout dailyLimitLayout,
      @NonNull TextView dailyMaxLimitTitleText, @NonNull TextView dailyMaxLimitText,
      @NonNull TextView dailyMinLimitTitleText, @NonNull TextView dailyMinLimitText,
      @NonNull LinearLayout dailyOnlineTransactionLayout, @NonNull ImageView onlineTransactionArrow,
      @NonNull View onlineTransactionDivider, @NonNull TextView onlineTransactionLimitText,
      @NonNull TextView onlineTransactionStatusText, @NonNull SwitchCompat onlineTransactionSwitch,
      @NonNull LinearLayout onlineTransactionLayout, @NonNull ImageView tncIcon) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.remarkText = remarkText;
    this.dailyLimitDivider = dailyLimitDivider;
    this.dailyLimitInput = dailyLimitInput;
    this.dailyLimitRemarkText = dailyLimitRemarkText;
    this.dailyLimitSliderLayout = dailyLimitSliderLayout;
    this.dailyLimitSlidr = dailyLimitSlidr;
    this.dailyLimitSwitch = dailyLimitSwitch;
    this.dailyLimitSymbolText = dailyLimitSymbolText;
    this.dailyLimitTitleText = dailyLimitTitleText;
    this.dailyLimitLayout = dailyLimitLayout;
    this.dailyMaxLimitTitleText = dailyMaxLimitTitleText;
    this.dailyMaxLimitText = dailyMaxLimitText;
    this.dailyMinLimitTitleText = dailyMinLimitTitleText;
    this.dailyMinLimitText = dailyMinLimitText;
    this.dailyOnlineTransactionLayout = dailyOnlineTransactionLayout;
    this.onlineTransactionArrow = onlineTransactionArrow;
    this.onlineTransactionDivider = onlineTransactionDivider;
    this.onlineTransactionLimitText = onlineTransactionLimitText;
    this.onlineTransactionStatusText = onlineTransactionStatusText;
    this.onlineTransactionSwitch = onlineTransactionSwitch;
    this.onlineTransactionLayout = onlineTransactionLayout;
    this.tncIcon = tncIcon;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CnpFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is wanted, so parent, if any, is used
    // only for layout params and the returned root is the layout's own top view, which bind then
    // casts.
    View root = inflater.inflate(R.layout.fragment_cnp_form, parent, false);
    // Asking to attach with a null parent makes parent.addView throw NullPointerException, so
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the add, so if a required view is missing the exception is thrown with
    // the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static CnpFormBinding bind(@NonNull View rootView) {
    // Assigned before every lookup so that, when a break leaves the block, it still holds the ID
    // whose lookup returned null; the code after the block reads it for the message.
    int id;
    // Labeled block gives one exit for all missing views: each failed check breaks out and skips
    // the return, so control reaches the throw only when some lookup failed. With several views
    // absent, only the first in this order is reported.
    missingId: {
      id = R.id.cnpFormNextBtn;
      // findChildViewById looks for the ID among the views below rootView; null means not found
      // and triggers the break, while a view of the wrong class under the ID fails the cast with
      // ClassCastException before the null check.
      Button nextButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.cnpRemarkTv;
      TextView remarkText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (remarkText == null) {
        break missingId;
      }

      id = R.id.dailyLimitDividerView;
      View dailyLimitDivider = ViewBindings.findChildViewById(rootView, id);
      if (dailyLimitDivider == null) {
        break missingId;
      }

      id = R.id.dailyLimitInput;
      PclInput dailyLimitInput = (PclInput) ViewBindings.findChildViewById(rootView, id);
      if (dailyLimitInput == null) {
        break missingId;
      }

      id = R.id.dailyLimitRemarkTv;
      TextView dailyLimitRemarkText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dailyLimitRemarkText == null) {
        break missingId;
      }

      id = R.id.dailyLimitSliderView;
      LinearLayout dailyLimitSliderLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dailyLimitSliderLayout == null) {
        break missingId;
      }

      // Example: if the layout lacks the slider, every lookup through dailyLimitSliderView
      // succeeds, id becomes R.id.dailyLimitSlidr, the lookup returns null, the break fires and
      // the exception names that ID; none of the later views are looked up.
      id = R.id.dailyLimitSlidr;
      Slidr dailyLimitSlidr = (Slidr) ViewBindings.findChildViewById(rootView, id);
      if (dailyLimitSlidr == null) {
        break missingId;
      }

      id = R.id.dailyLimitSwitch;
      SwitchCompat dailyLimitSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (dailyLimitSwitch == null) {
        break missingId;
      }

      id = R.id.dailyLimitSymbolTv;
      TextView dailyLimitSymbolText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dailyLimitSymbolText == null) {
        break missingId;
      }

      id = R.id.dailyLimitTitleTv;
      TextView dailyLimitTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dailyLimitTitleText == null) {
        break missingId;
      }

      id = R.id.dailyLimitView;
      LinearLayout dailyLimitLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dailyLimitLayout == null) {
        break missingId;
      }

      id = R.id.dailyMaxLimitTitleTv;
      TextView dailyMaxLimitTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dailyMaxLimitTitleText == null) {
        break missingId;
      }

      id = R.id.dailyMaxLimitTv;
      TextView dailyMaxLimitText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dailyMaxLimitText == null) {
        break missingId;
      }

      id = R.id.dailyMinLimitTitleTv;
      TextView dailyMinLimitTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dailyMinLimitTitleText == null) {
        break missingId;
      }

      id = R.id.dailyMinLimitTv;
      TextView dailyMinLimitText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dailyMinLimitText == null) {
        break missingId;
      }

      id = R.id.dailyOnlineTransactionView;
      LinearLayout dailyOnlineTransactionLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dailyOnlineTransactionLayout == null) {
        break missingId;
      }

      id = R.id.onlineTransactionArrowIv;
      ImageView onlineTransactionArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (onlineTransactionArrow == null) {
        break missingId;
      }

      id = R.id.onlineTransactionDividerView;
      View onlineTransactionDivider = ViewBindings.findChildViewById(rootView, id);
      if (onlineTransactionDivider == null) {
        break missingId;
      }

      id = R.id.onlineTransactionLimitTv;
      TextView onlineTransactionLimitText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (onlineTransactionLimitText == null) {
        break missingId;
      }

      id = R.id.onlineTransactionStatusTv;
      TextView onlineTransactionStatusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (onlineTransactionStatusText == null) {
        break missingId;
      }

      id = R.id.onlineTransactionSwitch;
      SwitchCompat onlineTransactionSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (onlineTransactionSwitch == null) {
        break missingId;
      }

      id = R.id.onlineTransactionView;
      LinearLayout onlineTransactionLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (onlineTransactionLayout == null) {
        break missingId;
      }

      id = R.id.tncIv;
      ImageView tncIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tncIcon == null) {
        break missingId;
      }

      // Reached only when every lookup gave a non-null view; the root is cast to LinearLayout
      // here, after the children, so a missing child is reported before a wrong root type.
      return new CnpFormBinding((LinearLayout) rootView, nextButton, remarkText, dailyLimitDivider,
          dailyLimitInput, dailyLimitRemarkText, dailyLimitSliderLayout, dailyLimitSlidr,
          dailyLimitSwitch, dailyLimitSymbolText, dailyLimitTitleText, dailyLimitLayout,
          dailyMaxLimitTitleText, dailyMaxLimitText, dailyMinLimitTitleText, dailyMinLimitText,
          dailyOnlineTransactionLayout, onlineTransactionArrow, onlineTransactionDivider,
          onlineTransactionLimitText, onlineTransactionStatusText, onlineTransactionSwitch,
          onlineTransactionLayout, tncIcon);
    }
    // getResourceName turns the ID left in id into its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, which keeps the @NonNull return of bind true for every
    // caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
