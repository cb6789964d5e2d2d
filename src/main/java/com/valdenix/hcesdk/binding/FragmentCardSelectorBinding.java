/*
 * Wraps the card selector layout in typed view references. inflate builds the view tree and passes
 * its root to bind. bind looks up four required children by ID and either builds the binding or
 * throws a NullPointerException that names the first ID it could not find.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import androidx.viewbinding.ViewBindings;

public final class FragmentCardSelectorBinding {
  public final Button confirmBtn;

  public final View divider;

  public final RecyclerView cardRv;

  public final TextView titleTv;

  private final ConstraintLayout rootView;

  private FragmentCardSelectorBinding(ConstraintLayout rootView, Button confirmBtn,
      View divider, RecyclerView cardRv, TextView titleTv) {
    this.rootView = rootView;
    this.confirmBtn = confirmBtn;
    this.divider = divider;
    this.cardRv = cardRv;
    this.titleTv = titleTv;
  }


  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentCardSelectorBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false as the attach flag, so the inflater uses parent only for
    // layout parameters. Attaching is left to addView, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_card_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentCardSelectorBinding bind(View rootView) {
    int id;
    // Each lookup writes its ID into id before searching. A break out of this labeled block
    // therefore leaves id holding the first missing view, and the order of the checks decides
    // which name is reported when several are absent.
    missingId: {
      id = R.id.cardSelectorConfirmBtn;
      Button confirmBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.cardSelectorDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.cardSelectorRv;
      RecyclerView cardRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (cardRv == null) {
        break missingId;
      }

      id = R.id.cardSelectorTitleTv;
      TextView titleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root is cast without a check, so bind must be given the layout's ConstraintLayout root
      // or it throws ClassCastException here.
      return new FragmentCardSelectorBinding((ConstraintLayout) rootView, confirmBtn, divider,
          cardRv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
