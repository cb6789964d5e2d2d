/*
 * Holds typed references to the views of the fragment_cnp_form layout so callers can reach them
 * without their own findViewById calls. inflate builds the view tree from that layout and hands it
 * to bind, while bind can also be called directly on a tree inflated elsewhere. bind looks up
 * twenty-three child IDs in a fixed order and calls the private constructor only when every one is
 * found; the constructor stores the root and each child in final fields. Since nothing reassigns
 * those fields, an instance stays tied to the one tree it was bound to.
 */
package app.ui.binding;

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
   * Private and returned only through getRoot; typed LinearLayout because bind casts the root to
   * that class before constructing.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is set once from the matching lookup in bind and is non-null after
   * construction, because bind throws rather than passing on a view it could not find.
   */
  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextView remarkText;

  @NonNull
  public final View dailyLimitDivider;

  @NonNull
  public final PclInput dailyLimitInput;

  @NonNull
  public final TextView dailyLimitRemarkText;

  @NonNull
  public final LinearLayout dailyLimitSliderLayout;

  @NonNull
  public final Slidr dailyLimitSlider;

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
  public final LinearLayout dailyOnlineTransactionView;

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
   * Private, so instances come only from bind, which has already checked every argument; the
   * constructor itself just stores references and validates nothing.
   */
  private CnpFormBinding(@NonNull LinearLayout rootView, @NonNull Button nextButton,
      @NonNull TextView remarkText, @NonNull View dailyLimitDivider,
      @NonNull PclInput dailyLimitInput, @NonNull TextView dailyLimitRemarkText,
      @NonNull LinearLayout dailyLimitSliderLayout, @NonNull Slidr dailyLimitSlider,
      @NonNull SwitchCompat dailyLimitSwitch, @NonNull TextView dailyLimitSymbolText,
      @NonNull TextView dailyLimitTitleText, @NonNull LinearLayout dailyLimitLayout,
      @NonNull TextView dailyMaxLimitTitleText, @NonNull TextView dailyMaxLimitText,
      @NonNull TextView dailyMinLimitTitleText, @NonNull TextView dailyMinLimitText,
      @NonNull LinearLayout dailyOnlineTransactionView, @NonNull ImageView onlineTransactionArrow,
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
    this.dailyLimitSlider = dailyLimitSlider;
    this.dailyLimitSwitch = dailyLimitSwitch;
    this.dailyLimitSymbolText = dailyLimitSymbolText;
    this.dailyLimitTitleText = dailyLimitTitleText;
    this.dailyLimitLayout = dailyLimitLayout;
    this.dailyMaxLimitTitleText = dailyMaxLimitTitleText;
    this.dailyMaxLimitText = dailyMaxLimitText;
    this.dailyMinLimitTitleText = dailyMinLimitTitleText;
    this.dailyMinLimitText = dailyMinLimitText;
    this.dailyOnlineTransactionView = dailyOnlineTransactionView;
    this.onlineTransactionArrow = onlineTransactionArrow;
    this.onlineTransactionDivider = onlineTransactionDivider;
    this.onlineTransactionLimitText = onlineTransactionLimitText;
    this.onlineTransactionStatusText = onlineTransactionStatusText;
    this.onlineTransactionSwitch = onlineTransactionSwitch;
    this.onlineTransactionLayout = onlineTransactionLayout;
    this.tncIcon = tncIcon;
  }

  /**
   * Returns the root of the bound tree, the same object bind received, which callers attach or
   * display instead of any child field.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false even when attachToParent is true: LayoutInflater still uses
   * parent to build the root's layout params, but attachment is done separately by addView before
   * bind runs.
   */
  @NonNull
  public static CnpFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_cnp_form, parent, false);
    // Needs a non-null parent when attachToParent is true, since addView is called on it directly;
    // because attaching precedes bind, a missing child view throws after the root is already in
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree whose root is a LinearLayout holding these IDs, not only one from inflate; a
   * root of another class passes every lookup and then fails with ClassCastException at the
   * constructor call.
   */
  @NonNull
  public static CnpFormBinding bind(@NonNull View rootView) {
    // Stops at the first child view that is missing and reports its resource name.
    int id;
    // Each step assigns id before its lookup, so a break leaves id naming exactly the view that
    // was absent; for example, if dailyLimitSlidr is missing, the first six lookups succeed and
    // the seventh breaks with id set to it.
    missingId: {
      id = R.id.cnpFormNextBtn;
      // findChildViewById returns null when no view with the ID exists under rootView, which is
      // the only way to reach a break; its generic result is cast to the declared type on
      // assignment, so a view with the right ID but another class throws ClassCastException
      // instead.
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.cnpRemarkTv;
      TextView remarkText = ViewBindings.findChildViewById(rootView, id);
      if (remarkText == null) {
        break missingId;
      }

      id = R.id.dailyLimitDividerView;
      View dailyLimitDivider = ViewBindings.findChildViewById(rootView, id);
      if (dailyLimitDivider == null) {
        break missingId;
      }

      id = R.id.dailyLimitInput;
      PclInput dailyLimitInput = ViewBindings.findChildViewById(rootView, id);
      if (dailyLimitInput == null) {
        break missingId;
      }

      id = R.id.dailyLimitRemarkTv;
      TextView dailyLimitRemarkText = ViewBindings.findChildViewById(rootView, id);
      if (dailyLimitRemarkText == null) {
        break missingId;
      }

      id = R.id.dailyLimitSliderView;
      LinearLayout dailyLimitSliderLayout = ViewBindings.findChildViewById(rootView, id);
      if (dailyLimitSliderLayout == null) {
        break missingId;
      }

      id = R.id.dailyLimitSlidr;
      Slidr dailyLimitSlider = ViewBindings.findChildViewById(rootView, id);
      if (dailyLimitSlider == null) {
        break missingId;
      }

      id = R.id.dailyLimitSwitch;
      SwitchCompat dailyLimitSwitch = ViewBindings.findChildViewById(rootView, id);
      if (dailyLimitSwitch == null) {
        break missingId;
      }

      id = R.id.dailyLimitSymbolTv;
      TextView dailyLimitSymbolText = ViewBindings.findChildViewById(rootView, id);
      if (dailyLimitSymbolText == null) {
        break missingId;
      }

      id = R.id.dailyLimitTitleTv;
      TextView dailyLimitTitleText = ViewBindings.findChildViewById(rootView, id);
      if (dailyLimitTitleText == null) {
        break missingId;
      }

      id = R.id.dailyLimitView;
      LinearLayout dailyLimitLayout = ViewBindings.findChildViewById(rootView, id);
      if (dailyLimitLayout == null) {
        break missingId;
      }

      id = R.id.dailyMaxLimitTitleTv;
      TextView dailyMaxLimitTitleText = ViewBindings.findChildViewById(rootView, id);
      if (dailyMaxLimitTitleText == null) {
        break missingId;
      }

      id = R.id.dailyMaxLimitTv;
      TextView dailyMaxLimitText = ViewBindings.findChildViewById(rootView, id);
      if (dailyMaxLimitText == null) {
        break missingId;
      }

      id = R.id.dailyMinLimitTitleTv;
      TextView dailyMinLimitTitleText = ViewBindings.findChildViewById(rootView, id);
      if (dailyMinLimitTitleText == null) {
        break missingId;
      }

      id = R.id.dailyMinLimitTv;
      TextView dailyMinLimitText = ViewBindings.findChildViewById(rootView, id);
      if (dailyMinLimitText == null) {
        break missingId;
      }

      // A different ID from onlineTransactionView further down, though both are bound as
      // LinearLayout and kept as separate fields.
      id = R.id.dailyOnlineTransactionView;
      LinearLayout dailyOnlineTransactionView = ViewBindings.findChildViewById(rootView, id);
      if (dailyOnlineTransactionView == null) {
        break missingId;
      }

      id = R.id.onlineTransactionArrowIv;
      ImageView onlineTransactionArrow = ViewBindings.findChildViewById(rootView, id);
      if (onlineTransactionArrow == null) {
        break missingId;
      }

      id = R.id.onlineTransactionDividerView;
      View onlineTransactionDivider = ViewBindings.findChildViewById(rootView, id);
      if (onlineTransactionDivider == null) {
        break missingId;
      }

      id = R.id.onlineTransactionLimitTv;
      TextView onlineTransactionLimitText = ViewBindings.findChildViewById(rootView, id);
      if (onlineTransactionLimitText == null) {
        break missingId;
      }

      id = R.id.onlineTransactionStatusTv;
      TextView onlineTransactionStatusText = ViewBindings.findChildViewById(rootView, id);
      if (onlineTransactionStatusText == null) {
        break missingId;
      }

      id = R.id.onlineTransactionSwitch;
      SwitchCompat onlineTransactionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (onlineTransactionSwitch == null) {
        break missingId;
      }

      id = R.id.onlineTransactionView;
      LinearLayout onlineTransactionLayout = ViewBindings.findChildViewById(rootView, id);
      if (onlineTransactionLayout == null) {
        break missingId;
      }

      id = R.id.tncIv;
      ImageView tncIcon = ViewBindings.findChildViewById(rootView, id);
      if (tncIcon == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups found a view. Arguments must follow the
      // constructor's parameter order exactly: many neighbours share a type, such as the runs of
      // TextView, so a swap would still compile but put the wrong view in a field.
      return new CnpFormBinding((LinearLayout) rootView, nextButton, remarkText, dailyLimitDivider,
          dailyLimitInput, dailyLimitRemarkText, dailyLimitSliderLayout, dailyLimitSlider,
          dailyLimitSwitch, dailyLimitSymbolText, dailyLimitTitleText, dailyLimitLayout,
          dailyMaxLimitTitleText, dailyMaxLimitText, dailyMinLimitTitleText, dailyMinLimitText,
          dailyOnlineTransactionView, onlineTransactionArrow, onlineTransactionDivider,
          onlineTransactionLimitText, onlineTransactionStatusText, onlineTransactionSwitch,
          onlineTransactionLayout, tncIcon);
    }
    // Runs only after a break; getResourceName turns the numeric id into its package:type/entry
    // name so the message identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // Surfaces as NullPointerException, the same type as a null dereference; nothing in this class
    // catches it, so it propagates to whoever called bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
