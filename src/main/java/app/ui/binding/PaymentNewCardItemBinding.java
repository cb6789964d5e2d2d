/*
 * Gives typed access to one payment card item: a card image, card number, title and description
 * texts, and two radio buttons. Only bind is provided, so the caller passes an inflated item view
 * whose root is a LinearLayout. bind returns an instance with all six views set or throws, naming
 * the first missing ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBindings;

import com.caltania.projectPCL.R;

public final class PaymentNewCardItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgCardFace;

  @NonNull
  public final TextView tvCardNo;

  @NonNull
  public final TextView tvDesc;

  /**
   * A separate view from radioButton; bind requires both, so a layout with only one of them makes
   * bind throw.
   */
  @NonNull
  public final AppCompatRadioButton disableRadioButton;

  @NonNull
  public final AppCompatRadioButton radioButton;

  @NonNull
  public final TextView tvTitle;

  private PaymentNewCardItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgCardFace, @NonNull TextView tvCardNo, @NonNull TextView tvDesc,
      @NonNull AppCompatRadioButton disableRadioButton,
      @NonNull AppCompatRadioButton radioButton, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgCardFace = imgCardFace;
    this.tvCardNo = tvCardNo;
    this.tvDesc = tvDesc;
    this.disableRadioButton = disableRadioButton;
    this.radioButton = radioButton;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static PaymentNewCardItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // IDs carry a paymentNewCardItem prefix that the field names lack; for example, tvCardNo comes
    // from paymentNewCardItemCardNo. Checks run card face first and title last.
    missingId: {
      id = R.id.paymentNewCardItemCardFace;
      ImageView imgCardFace = ViewBindings.findChildViewById(rootView, id);
      if (imgCardFace == null) {
        break missingId;
      }

      id = R.id.paymentNewCardItemCardNo;
      TextView tvCardNo = ViewBindings.findChildViewById(rootView, id);
      if (tvCardNo == null) {
        break missingId;
      }

      id = R.id.paymentNewCardItemDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.paymentNewCardItemDisableRadioButton;
      AppCompatRadioButton disableRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (disableRadioButton == null) {
        break missingId;
      }

      id = R.id.paymentNewCardItemRadioButton;
      AppCompatRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.paymentNewCardItemTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the item root to be a LinearLayout; any other root throws
      // ClassCastException after all six children were found.
      return new PaymentNewCardItemBinding((LinearLayout) rootView, imgCardFace, tvCardNo, tvDesc,
          disableRadioButton, radioButton, tvTitle);
    }
    // The message shows the resource name of the failed ID, so a missing title reads as one ending
    // in id/paymentNewCardItemTitle rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
