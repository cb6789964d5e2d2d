/*
 * Binds an already inflated transaction list header, a LinearLayout holding an icon and a text.
 * bind looks up both children and throws a NullPointerException naming whichever id is missing
 * first.
 */
package com.valdenix.hcesdk.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.caltania.projectPCL.R;
import androidx.viewbinding.ViewBindings;

public final class TxListHeaderBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView headerIcon;

  @NonNull
  public final TextView headerText;

  private TxListHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView headerIcon,
      @NonNull TextView headerText) {
    this.rootView = rootView;
    this.headerIcon = headerIcon;
    this.headerText = headerText;
  }

  @NonNull
  public static TxListHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    missingId: {
      // The icon is bound from R.id.imageView4, not from an id named after the header. Renaming
      // that id in the layout requires changing this line.
      id = R.id.imageView4;
      ImageView headerIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = R.id.textView_tx_list_header;
      TextView headerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both children were found.
      return new TxListHeaderBinding((LinearLayout) rootView, headerIcon, headerText);
    }
    // id is R.id.imageView4 if the icon was missing, otherwise R.id.textView_tx_list_header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
