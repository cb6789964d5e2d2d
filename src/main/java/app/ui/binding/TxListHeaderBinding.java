/*
 * Wraps an already inflated layout rooted in a LinearLayout, exposing its ImageView and TextView
 * as fields. bind, the only way to get an instance, looks up both IDs under the root and throws a
 * NullPointerException naming the first one absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.caltania.projectPCL.R;

@SuppressWarnings("ALL")
public final class TxListHeaderBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final TextView textViewTxListHeader;

  private TxListHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView4,
      @NonNull TextView textViewTxListHeader) {
    this.rootView = rootView;
    this.imageView4 = imageView4;
    this.textViewTxListHeader = textViewTxListHeader;
  }

  /**
   * Lookup order decides the report: with both views absent, only imageView4 is named. The root is
   * cast to LinearLayout after both lookups, throwing ClassCastException for any other type.
   */
  @NonNull
  public static TxListHeaderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one aborts with its ID.
    int id;
    missingId: {
      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.textView_tx_list_header;
      TextView textViewTxListHeader = ViewBindings.findChildViewById(rootView, id);
      if (textViewTxListHeader == null) {
        break missingId;
      }

      return new TxListHeaderBinding((LinearLayout) rootView, imageView4, textViewTxListHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
