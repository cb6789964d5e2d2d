/*
 * Binds an already inflated transaction row to typed references for its three ImageViews and four
 * TextViews. There is no inflate method, so the caller inflates the row itself and passes the
 * row's root to bind. bind looks up the seven ids in field order and returns a new object only
 * when all are present. Otherwise it throws a NullPointerException carrying the first missing id's
 * resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.caltania.projectPCL.R;

public final class TxListItemBinding {
  /**
   * The root is held privately, and this class offers no getRoot accessor for it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView instalmentIv;

  @NonNull
  public final ImageView luckyDrawIv;

  @NonNull
  public final ImageView rightArrowIv;

  @NonNull
  public final TextView amountTv;

  @NonNull
  public final TextView descriptionTv;

  @NonNull
  public final TextView pendingTv;

  @NonNull
  public final TextView txDateTv;

  private TxListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView instalmentIv,
      @NonNull ImageView luckyDrawIv, @NonNull ImageView rightArrowIv, @NonNull TextView amountTv,
      @NonNull TextView descriptionTv, @NonNull TextView pendingTv, @NonNull TextView txDateTv) {
    this.rootView = rootView;
    this.instalmentIv = instalmentIv;
    this.luckyDrawIv = luckyDrawIv;
    this.rightArrowIv = rightArrowIv;
    this.amountTv = amountTv;
    this.descriptionTv = descriptionTv;
    this.pendingTv = pendingTv;
    this.txDateTv = txDateTv;
  }

  /**
   * Each call repeats all seven lookups and returns a new object that shares the given row's
   * views.
   */
  @NonNull
  public static TxListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ids use image_tx_list_ and textView_tx_list_ prefixes, while the fields use short
      // names. Renaming an id means editing both the id and the lookup on the next line.
      id = R.id.image_tx_list_instalment;
      ImageView instalmentIv = ViewBindings.findChildViewById(rootView, R.id.image_tx_list_instalment);
      if (instalmentIv == null) {
        break missingId;
      }

      id = R.id.image_tx_list_luckyDraw;
      ImageView luckyDrawIv = ViewBindings.findChildViewById(rootView, R.id.image_tx_list_luckyDraw);
      if (luckyDrawIv == null) {
        break missingId;
      }

      id = R.id.image_tx_list_right_arrow;
      ImageView rightArrowIv = ViewBindings.findChildViewById(rootView, R.id.image_tx_list_right_arrow);
      if (rightArrowIv == null) {
        break missingId;
      }

      id = R.id.textView_tx_list_amount;
      TextView amountTv = ViewBindings.findChildViewById(rootView, R.id.textView_tx_list_amount);
      if (amountTv == null) {
        break missingId;
      }

      id = R.id.textView_tx_list_description;
      TextView descriptionTv = ViewBindings.findChildViewById(rootView, R.id.textView_tx_list_description);
      if (descriptionTv == null) {
        break missingId;
      }

      id = R.id.textView_tx_list_pending;
      TextView pendingTv = ViewBindings.findChildViewById(rootView, R.id.textView_tx_list_pending);
      if (pendingTv == null) {
        break missingId;
      }

      id = R.id.textView_tx_list_txDate;
      TextView txDateTv = ViewBindings.findChildViewById(rootView, R.id.textView_tx_list_txDate);
      if (txDateTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout. A row with another root type throws ClassCastException
      // here, even after every child was found.
      return new TxListItemBinding((LinearLayout) rootView, instalmentIv, luckyDrawIv, rightArrowIv,
          amountTv, descriptionTv, pendingTv, txDateTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
