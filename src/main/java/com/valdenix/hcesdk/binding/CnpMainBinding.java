/*
 * Binds the fragment_cnp_main view tree, holding its card selector list and title text. bind fails
 * fast, throwing with the resource name of the first of the two views it cannot find.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import androidx.viewbinding.ViewBindings;

public final class CnpMainBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the RecyclerView itself is held; bind sets no adapter or layout manager, so the list
   * shows nothing until the caller supplies them.
   */
  @NonNull
  public final RecyclerView cardSelectorList;

  @NonNull
  public final TextView cardSelectorTitleText;

  private CnpMainBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView cardSelectorList,
      @NonNull TextView cardSelectorTitleText) {
    this.rootView = rootView;
    this.cardSelectorList = cardSelectorList;
    this.cardSelectorTitleText = cardSelectorTitleText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CnpMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned root is the layout's own view, which bind casts to
    // LinearLayout; attaching, when asked, needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_cnp_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CnpMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cnpCardSelectorRv;
      RecyclerView cardSelectorList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (cardSelectorList == null) {
        break missingId;
      }

      id = R.id.cnpCardSelectorTv;
      TextView cardSelectorTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cardSelectorTitleText == null) {
        break missingId;
      }

      // The root cast comes only after both child checks have passed.
      return new CnpMainBinding((LinearLayout) rootView, cardSelectorList, cardSelectorTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
