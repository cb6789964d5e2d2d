/*
 * Binds the fragment_lucky_draw_main layout, whose root is a RelativeLayout, to sixteen typed view
 * fields, two of them RecyclerViews. inflate creates the view tree, optionally adds it to a
 * parent, then delegates to bind. bind looks up each required ID under the root in a fixed order
 * and either builds the binding or throws a NullPointerException naming the first ID not found.
 * Instances only hold final view references and carry no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.caltania.projectPCL.R;

@SuppressWarnings("ALL")
public final class LuckyDrawMainBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * closeBtn, grandTncBtn and the other Btn fields are typed ImageView, not Button; the declared
   * type is what bind casts the found view to.
   */
  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView grandCountSuffixTv;

  @NonNull
  public final TextView grandCountTv;

  @NonNull
  public final ImageView grandTncBtn;

  @NonNull
  public final ImageView luckyDrawAlertConfirmBtn;

  @NonNull
  public final ImageView luckyDrawAlertPrizeIv;

  @NonNull
  public final TextView luckyDrawAlertPrizeTv;

  @NonNull
  public final TextView luckyDrawDescTv;

  @NonNull
  public final ImageView luckyDrawMainBannerIv;

  @NonNull
  public final ImageView luckyDrawResultBtn;

  @NonNull
  public final LinearLayout luckyDrawResultView;

  @NonNull
  public final RecyclerView prizeRv;

  @NonNull
  public final LinearLayout resultDialogBoxView;

  /**
   * A RelativeLayout nested under the root, distinct from rootView even though both have that
   * type; getRoot returns rootView, not this one.
   */
  @NonNull
  public final RelativeLayout resultDialogView;

  @NonNull
  public final ImageView timeslotIv;

  /**
   * Like prizeRv, this RecyclerView is handed back with no adapter or layout manager set; bind
   * only finds it.
   */
  @NonNull
  public final RecyclerView timeslotRv;

  /**
   * Only bind calls this constructor. Several neighbouring parameters share a type, such as the
   * three ImageViews from grandTncBtn to luckyDrawAlertPrizeIv. A swapped argument therefore still
   * compiles and wires a field to the wrong view.
   */
  private LuckyDrawMainBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeBtn,
      @NonNull TextView grandCountSuffixTv, @NonNull TextView grandCountTv,
      @NonNull ImageView grandTncBtn, @NonNull ImageView luckyDrawAlertConfirmBtn,
      @NonNull ImageView luckyDrawAlertPrizeIv, @NonNull TextView luckyDrawAlertPrizeTv,
      @NonNull TextView luckyDrawDescTv, @NonNull ImageView luckyDrawMainBannerIv,
      @NonNull ImageView luckyDrawResultBtn, @NonNull LinearLayout luckyDrawResultView,
      @NonNull RecyclerView prizeRv, @NonNull LinearLayout resultDialogBoxView,
      @NonNull RelativeLayout resultDialogView, @NonNull ImageView timeslotIv,
      @NonNull RecyclerView timeslotRv) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.grandCountSuffixTv = grandCountSuffixTv;
    this.grandCountTv = grandCountTv;
    this.grandTncBtn = grandTncBtn;
    this.luckyDrawAlertConfirmBtn = luckyDrawAlertConfirmBtn;
    this.luckyDrawAlertPrizeIv = luckyDrawAlertPrizeIv;
    this.luckyDrawAlertPrizeTv = luckyDrawAlertPrizeTv;
    this.luckyDrawDescTv = luckyDrawDescTv;
    this.luckyDrawMainBannerIv = luckyDrawMainBannerIv;
    this.luckyDrawResultBtn = luckyDrawResultBtn;
    this.luckyDrawResultView = luckyDrawResultView;
    this.prizeRv = prizeRv;
    this.resultDialogBoxView = resultDialogBoxView;
    this.resultDialogView = resultDialogView;
    this.timeslotIv = timeslotIv;
    this.timeslotRv = timeslotRv;
  }

  /**
   * Returns the root given to bind, which is the same view inflate created when the binding came
   * from inflate.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LuckyDrawMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params, since attachToRoot is fixed at false and attaching is
    // done by hand below. Passing attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_lucky_draw_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root is already added, so a missing child leaves the root attached to
    // parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Works on any inflated tree, not only one from inflate. Returns a binding with all sixteen
   * fields set, or throws NullPointerException for the first absent ID and ClassCastException for
   * a view or root of the wrong type.
   */
  @NonNull
  public static LuckyDrawMainBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one aborts with its ID.
    int id;
    // break carries control out of the block with id still set to the ID whose lookup failed. The
    // return at the end is the only normal exit, so the lines after the block run only on failure.
    missingId: {
      // Lookup order sets which ID is reported: if closeBtn and timeslotRv are both absent, only
      // closeBtn is named.
      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.grandCountSuffixTv;
      TextView grandCountSuffixTv = ViewBindings.findChildViewById(rootView, id);
      if (grandCountSuffixTv == null) {
        break missingId;
      }

      id = R.id.grandCountTv;
      TextView grandCountTv = ViewBindings.findChildViewById(rootView, id);
      if (grandCountTv == null) {
        break missingId;
      }

      id = R.id.grandTncBtn;
      ImageView grandTncBtn = ViewBindings.findChildViewById(rootView, id);
      if (grandTncBtn == null) {
        break missingId;
      }

      id = R.id.luckyDrawAlertConfirmBtn;
      ImageView luckyDrawAlertConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (luckyDrawAlertConfirmBtn == null) {
        break missingId;
      }

      id = R.id.luckyDrawAlertPrizeIv;
      ImageView luckyDrawAlertPrizeIv = ViewBindings.findChildViewById(rootView, id);
      if (luckyDrawAlertPrizeIv == null) {
        break missingId;
      }

      id = R.id.luckyDrawAlertPrizeTv;
      TextView luckyDrawAlertPrizeTv = ViewBindings.findChildViewById(rootView, id);
      if (luckyDrawAlertPrizeTv == null) {
        break missingId;
      }

      id = R.id.luckyDrawDescTv;
      TextView luckyDrawDescTv = ViewBindings.findChildViewById(rootView, id);
      if (luckyDrawDescTv == null) {
        break missingId;
      }

      id = R.id.luckyDrawMainBannerIv;
      ImageView luckyDrawMainBannerIv = ViewBindings.findChildViewById(rootView, id);
      if (luckyDrawMainBannerIv == null) {
        break missingId;
      }

      id = R.id.luckyDrawResultBtn;
      ImageView luckyDrawResultBtn = ViewBindings.findChildViewById(rootView, id);
      if (luckyDrawResultBtn == null) {
        break missingId;
      }

      id = R.id.luckyDrawResultView;
      LinearLayout luckyDrawResultView = ViewBindings.findChildViewById(rootView, id);
      if (luckyDrawResultView == null) {
        break missingId;
      }

      id = R.id.prizeRv;
      RecyclerView prizeRv = ViewBindings.findChildViewById(rootView, id);
      if (prizeRv == null) {
        break missingId;
      }

      id = R.id.resultDialogBoxView;
      LinearLayout resultDialogBoxView = ViewBindings.findChildViewById(rootView, id);
      if (resultDialogBoxView == null) {
        break missingId;
      }

      id = R.id.resultDialogView;
      RelativeLayout resultDialogView = ViewBindings.findChildViewById(rootView, id);
      if (resultDialogView == null) {
        break missingId;
      }

      id = R.id.timeslotIv;
      ImageView timeslotIv = ViewBindings.findChildViewById(rootView, id);
      if (timeslotIv == null) {
        break missingId;
      }

      id = R.id.timeslotRv;
      RecyclerView timeslotRv = ViewBindings.findChildViewById(rootView, id);
      if (timeslotRv == null) {
        break missingId;
      }

      // The cast of rootView to RelativeLayout comes last, after every child was found.
      return new LuckyDrawMainBinding((RelativeLayout) rootView, closeBtn, grandCountSuffixTv,
          grandCountTv, grandTncBtn, luckyDrawAlertConfirmBtn, luckyDrawAlertPrizeIv,
          luckyDrawAlertPrizeTv, luckyDrawDescTv, luckyDrawMainBannerIv, luckyDrawResultBtn,
          luckyDrawResultView, prizeRv, resultDialogBoxView, resultDialogView, timeslotIv,
          timeslotRv);
    }
    // Converts the numeric ID into its package:type/entry name so the message names the view, for
    // example …:id/prizeRv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
