/*
 * Gives typed access to the payment screen layout, fragment_payment: a ViewPager and a TabLayout
 * under a LinearLayout root. inflate builds the layout and bind looks up both children, throwing a
 * NullPointerException that names the first one missing.
 */
package com.valdenix.hcesdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.caltania.projectPCL.R;

public final class PaymentBinding {
  private final LinearLayout rootView;

  public final ViewPager paymentContainer;

  public final TabLayout paymentTab;

  private PaymentBinding(LinearLayout rootView, ViewPager paymentContainer, TabLayout paymentTab) {
    this.rootView = rootView;
    this.paymentContainer = paymentContainer;
    this.paymentTab = paymentTab;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static PaymentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * paymentContainer is checked before paymentTab, so when both are absent the message names
   * paymentContainer. The root cast runs only after both children are found.
   */
  public static PaymentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.paymentContainer;
      ViewPager paymentContainer = (ViewPager) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentContainer == null) {
        break missingId;
      }

      id = R.id.paymentTab;
      TabLayout paymentTab = (TabLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentTab == null) {
        break missingId;
      }

      return new PaymentBinding((LinearLayout) rootView, paymentContainer, paymentTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
