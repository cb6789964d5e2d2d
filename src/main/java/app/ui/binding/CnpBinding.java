/*
 * Holds typed references to the views of the activity_cnp layout, whose root is a LinearLayout.
 * Both inflate methods end in bind, which can also be called directly on an already inflated root.
 * bind resolves five child views by id and passes them to the private constructor, so every public
 * field is set once and is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.caltania.projectPCL.R;

public final class CnpBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cardHeaderIcon;

  @NonNull
  public final LinearLayout cardHeaderLayout;

  @NonNull
  public final TextView cardNoHeaderText;

  @NonNull
  public final TextView cardTitleHeaderText;

  @NonNull
  public final FrameLayout frameRoot;

  private CnpBinding(@NonNull LinearLayout rootView, @NonNull ImageView cardHeaderIcon,
      @NonNull LinearLayout cardHeaderLayout, @NonNull TextView cardNoHeaderText,
      @NonNull TextView cardTitleHeaderText, @NonNull FrameLayout frameRoot) {
    this.rootView = rootView;
    this.cardHeaderIcon = cardHeaderIcon;
    this.cardHeaderLayout = cardHeaderLayout;
    this.cardNoHeaderText = cardNoHeaderText;
    this.cardTitleHeaderText = cardTitleHeaderText;
    this.frameRoot = frameRoot;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CnpBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root is inflated on its own. With no parent, the
    // inflater cannot build layout params for the layout's root element.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CnpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the inflated root rather than the
    // parent, and bind always receives the layout root. If attachToParent is true while parent is
    // null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_cnp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CnpBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the error.
    int id;
    // Lookups run in the order below and stop at the first null, so only the first absent id is
    // reported even when several are missing.
    missingId: {
      id = R.id.cnpCardHeaderIv;
      ImageView cnpCardHeaderIv = ViewBindings.findChildViewById(rootView, id);
      if (cnpCardHeaderIv == null) {
        break missingId;
      }

      id = R.id.cnpCardHeaderView;
      LinearLayout cnpCardHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (cnpCardHeaderView == null) {
        break missingId;
      }

      id = R.id.cnpCardNoHeaderTv;
      TextView cnpCardNoHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (cnpCardNoHeaderTv == null) {
        break missingId;
      }

      id = R.id.cnpCardTitleHeaderTv;
      TextView cnpCardTitleHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (cnpCardTitleHeaderTv == null) {
        break missingId;
      }

      id = R.id.fl_root;
      FrameLayout flRoot = ViewBindings.findChildViewById(rootView, id);
      if (flRoot == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new CnpBinding((LinearLayout) rootView, cnpCardHeaderIv, cnpCardHeaderView,
          cnpCardNoHeaderTv, cnpCardTitleHeaderTv, flRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
