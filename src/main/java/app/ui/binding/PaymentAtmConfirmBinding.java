/*
 * Collects the views of the fragment_payment_atm_confirm layout, a ConstraintLayout root with nine
 * descendants, into one object with non-null fields. inflate produces the tree, optionally
 * attaches it to a parent, and then delegates to bind. bind resolves the nine IDs one after
 * another and constructs the binding only when none is missing. The first absent ID ends the
 * lookups and is reported by name in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.component.PclInput;

public final class PaymentAtmConfirmBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Both PclInput views are looked up before any paymentAtm view. So when one of them is missing,
   * its ID is the one reported, even if later views are missing too.
   */
  @NonNull
  public final PclInput inputAtmAmount;

  @NonNull
  public final PclInput inputAtmInfo;

  /**
   * Plain View type: bind accepts whatever class carries paymentAtmBg.
   */
  @NonNull
  public final View paymentAtmBg;

  @NonNull
  public final ImageView paymentAtmCardFace;

  /**
   * Space type: bind fails with ClassCastException if this ID is on a view that is not a Space.
   */
  @NonNull
  public final Space paymentAtmCardFaceSpace;

  @NonNull
  public final TextView paymentAtmCardNumber;

  @NonNull
  public final TextView paymentAtmCardTitle;

  @NonNull
  public final ImageView paymentAtmHint;

  @NonNull
  public final LinearLayout paymentAtmQRHongKong;

  private PaymentAtmConfirmBinding(@NonNull ConstraintLayout root,
      @NonNull PclInput inputAtmAmount, @NonNull PclInput inputAtmInfo,
      @NonNull View paymentAtmBg, @NonNull ImageView paymentAtmCardFace,
      @NonNull Space paymentAtmCardFaceSpace, @NonNull TextView paymentAtmCardNumber,
      @NonNull TextView paymentAtmCardTitle, @NonNull ImageView paymentAtmHint,
      @NonNull LinearLayout paymentAtmQRHongKong) {
    this.root = root;
    this.inputAtmAmount = inputAtmAmount;
    this.inputAtmInfo = inputAtmInfo;
    this.paymentAtmBg = paymentAtmBg;
    this.paymentAtmCardFace = paymentAtmCardFace;
    this.paymentAtmCardFaceSpace = paymentAtmCardFaceSpace;
    this.paymentAtmCardNumber = paymentAtmCardNumber;
    this.paymentAtmCardTitle = paymentAtmCardTitle;
    this.paymentAtmHint = paymentAtmHint;
    this.paymentAtmQRHongKong = paymentAtmQRHongKong;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * parent is nullable but must be non-null when attachToParent is true, because addView is then
   * called on it. Inflation itself never attaches the view, so it is added at most once.
   */
  @NonNull
  public static PaymentAtmConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_payment_atm_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Worked case: if the first six views resolve but paymentAtmCardTitle does not, id is
   * R.id.paymentAtmCardTitle when the block is left. paymentAtmHint and paymentAtmQRHongKong are
   * then never searched, and the message names paymentAtmCardTitle's resource.
   */
  @NonNull
  public static PaymentAtmConfirmBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      id = R.id.input_atm_amount;
      PclInput inputAtmAmount = ViewBindings.findChildViewById(rootView, id);
      if (inputAtmAmount == null) {
        break missingId;
      }

      id = R.id.input_atm_info;
      PclInput inputAtmInfo = ViewBindings.findChildViewById(rootView, id);
      if (inputAtmInfo == null) {
        break missingId;
      }

      id = R.id.paymentAtmBg;
      View paymentAtmBg = ViewBindings.findChildViewById(rootView, id);
      if (paymentAtmBg == null) {
        break missingId;
      }

      id = R.id.paymentAtmCardFace;
      ImageView paymentAtmCardFace = ViewBindings.findChildViewById(rootView, id);
      if (paymentAtmCardFace == null) {
        break missingId;
      }

      id = R.id.paymentAtmCardFaceSpace;
      Space paymentAtmCardFaceSpace = ViewBindings.findChildViewById(rootView, id);
      if (paymentAtmCardFaceSpace == null) {
        break missingId;
      }

      id = R.id.paymentAtmCardNumber;
      TextView paymentAtmCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (paymentAtmCardNumber == null) {
        break missingId;
      }

      id = R.id.paymentAtmCardTitle;
      TextView paymentAtmCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentAtmCardTitle == null) {
        break missingId;
      }

      id = R.id.paymentAtmHint;
      ImageView paymentAtmHint = ViewBindings.findChildViewById(rootView, id);
      if (paymentAtmHint == null) {
        break missingId;
      }

      id = R.id.paymentAtmQRHongKong;
      LinearLayout paymentAtmQRHongKong = ViewBindings.findChildViewById(rootView, id);
      if (paymentAtmQRHongKong == null) {
        break missingId;
      }

      return new PaymentAtmConfirmBinding((ConstraintLayout) rootView, inputAtmAmount, inputAtmInfo,
          paymentAtmBg, paymentAtmCardFace, paymentAtmCardFaceSpace, paymentAtmCardNumber,
          paymentAtmCardTitle, paymentAtmHint, paymentAtmQRHongKong);
    }
    // getResourceName throws Resources.NotFoundException if the id has no resource entry, so that
    // exception can replace the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
