/*
 * Binds a lost-card list item. bind looks up four required child views under a given root. It then
 * passes them, with the root cast to LinearLayout, to the private constructor, so every public
 * field holds a non-null view once an instance exists. A missing child stops binding with a
 * NullPointerException that names its resource ID.
 */
package com.valdenix.hcesdk.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.caltania.projectPCL.R;
import androidx.viewbinding.ViewBindings;

public final class LostCardItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton cardItemButton;

  @NonNull
  public final ImageView cardFace;

  @NonNull
  public final TextView cardNo;

  @NonNull
  public final TextView title;

  private LostCardItemBinding(@NonNull LinearLayout rootView, @NonNull ImageButton cardItemButton,
      @NonNull ImageView cardFace, @NonNull TextView cardNo, @NonNull TextView title) {
    this.rootView = rootView;
    this.cardItemButton = cardItemButton;
    this.cardFace = cardFace;
    this.cardNo = cardNo;
    this.title = title;
  }

  /**
   * The root must be a LinearLayout, or the final cast throws ClassCastException after every
   * lookup has passed. A root that is not a ViewGroup makes findChildViewById return null, so the
   * first lookup fails.
   */
  @NonNull
  public static LostCardItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.lostCardItemButton;
      ImageButton cardItemButton = ViewBindings.findChildViewById(rootView, id);
      if (cardItemButton == null) {
        break missingId;
      }

      id = R.id.lostCardItemCardFace;
      ImageView cardFace = ViewBindings.findChildViewById(rootView, id);
      if (cardFace == null) {
        break missingId;
      }

      id = R.id.lostCardItemCardNo;
      TextView cardNo = ViewBindings.findChildViewById(rootView, id);
      if (cardNo == null) {
        break missingId;
      }

      id = R.id.lostCardItemTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LostCardItemBinding((LinearLayout) rootView, cardItemButton, cardFace, cardNo,
          title);
    }
    // Example: if only the card face is absent, id still holds R.id.lostCardItemCardFace here, so
    // the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
