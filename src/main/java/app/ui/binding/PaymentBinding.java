/*
 * Gives typed access to the ViewPager and TabLayout in the LinearLayout-rooted fragment_payment
 * layout. inflate builds the tree, optionally attaches it, and calls bind. bind looks up both ids
 * in turn and throws a NullPointerException naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.caltania.projectPCL.R;

import androidx.viewbinding.ViewBindings;

public final class PaymentBinding {
  private final LinearLayout rootView;

  public final ViewPager paymentContainer;

  public final TabLayout paymentTab;

  private PaymentBinding(LinearLayout rootView, ViewPager paymentContainer,
      TabLayout paymentTab) {
    this.rootView = rootView;
    this.paymentContainer = paymentContainer;
    this.paymentTab = paymentTab;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static PaymentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only for layout parameters. Attaching depends on attachToParent alone.
    View root = inflater.inflate(R.layout.fragment_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PaymentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.paymentContainer;
      ViewPager paymentContainer = (ViewPager) ViewBindings.findChildViewById(rootView, R.id.paymentContainer);
      if (paymentContainer == null) {
        break missingId;
      }

      id = R.id.paymentTab;
      TabLayout paymentTab = (TabLayout) ViewBindings.findChildViewById(rootView, R.id.paymentTab);
      if (paymentTab == null) {
        break missingId;
      }

      // Only the two references are returned. Nothing here connects paymentTab to
      // paymentContainer.
      return new PaymentBinding((LinearLayout) rootView, paymentContainer, paymentTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
