/*
 * Binds an already inflated transaction list row, a LinearLayout with three images and four texts
 * for amount, description, pending mark and date, and holds them in final fields. bind resolves
 * the children in a fixed order and returns a binding only when all exist. The first missing id is
 * named in a NullPointerException.
 */
package com.valdenix.hcesdk.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.caltania.projectPCL.R;
import androidx.viewbinding.ViewBindings;

public final class TxListItemBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three image fields and txPending are all required, so bind fails if any of them is absent
   * from the layout. Showing or hiding them per row is therefore a matter of visibility, not of
   * leaving them out.
   */
  @NonNull
  public final ImageView instalmentImage;

  @NonNull
  public final ImageView luckyDrawImage;

  @NonNull
  public final ImageView rightArrowImage;

  @NonNull
  public final TextView txAmount;

  @NonNull
  public final TextView txDescription;

  @NonNull
  public final TextView txPending;

  @NonNull
  public final TextView txDate;

  private TxListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView instalmentImage,
      @NonNull ImageView luckyDrawImage, @NonNull ImageView rightArrowImage,
      @NonNull TextView txAmount, @NonNull TextView txDescription, @NonNull TextView txPending,
      @NonNull TextView txDate) {
    this.rootView = rootView;
    this.instalmentImage = instalmentImage;
    this.luckyDrawImage = luckyDrawImage;
    this.rightArrowImage = rightArrowImage;
    this.txAmount = txAmount;
    this.txDescription = txDescription;
    this.txPending = txPending;
    this.txDate = txDate;
  }

  /**
   * The id search does not look at visibility, so views set to GONE or INVISIBLE still satisfy
   * bind.
   */
  @NonNull
  public static TxListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.image_tx_list_instalment;
      ImageView instalmentImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (instalmentImage == null) {
        break missingId;
      }

      id = R.id.image_tx_list_luckyDraw;
      ImageView luckyDrawImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (luckyDrawImage == null) {
        break missingId;
      }

      id = R.id.image_tx_list_right_arrow;
      ImageView rightArrowImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rightArrowImage == null) {
        break missingId;
      }

      id = R.id.textView_tx_list_amount;
      TextView txAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txAmount == null) {
        break missingId;
      }

      id = R.id.textView_tx_list_description;
      TextView txDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txDescription == null) {
        break missingId;
      }

      id = R.id.textView_tx_list_pending;
      TextView txPending = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txPending == null) {
        break missingId;
      }

      id = R.id.textView_tx_list_txDate;
      TextView txDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txDate == null) {
        break missingId;
      }

      // Root cast to LinearLayout happens here, after all seven child lookups succeeded.
      return new TxListItemBinding((LinearLayout) rootView, instalmentImage, luckyDrawImage,
          rightArrowImage, txAmount, txDescription, txPending, txDate);
    }
    // id holds the failing lookup. For example, it is R.id.textView_tx_list_pending when the
    // images, amount and description were found but the pending text was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
