/*
 * Gives typed access to the children of the fragment_cnp_main layout. inflate builds the view tree
 * and hands it to bind. bind finds a RecyclerView and a TextView by id and returns them together
 * with the LinearLayout root. If either id has no view, it throws a NullPointerException naming
 * the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;

import androidx.viewbinding.ViewBindings;

public final class CnpMainBinding {
  private final LinearLayout rootView;

  public final RecyclerView cnpCardSelectorRv;

  public final TextView cnpCardSelectorTv;

  private CnpMainBinding(LinearLayout rootView, RecyclerView cnpCardSelectorRv,
      TextView cnpCardSelectorTv) {
    this.rootView = rootView;
    this.cnpCardSelectorRv = cnpCardSelectorRv;
    this.cnpCardSelectorTv = cnpCardSelectorTv;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static CnpMainBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater with attach set to false, so layout parameters can still
    // come from it while the attach is done by hand below. With attachToParent true, a null parent
    // fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_cnp_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CnpMainBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.cnpCardSelectorRv;
      RecyclerView cnpCardSelectorRv = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.cnpCardSelectorRv);
      if (cnpCardSelectorRv == null) {
        break missingId;
      }

      id = R.id.cnpCardSelectorTv;
      TextView cnpCardSelectorTv = (TextView) ViewBindings.findChildViewById(rootView, R.id.cnpCardSelectorTv);
      if (cnpCardSelectorTv == null) {
        break missingId;
      }

      return new CnpMainBinding((LinearLayout) rootView, cnpCardSelectorRv, cnpCardSelectorTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
