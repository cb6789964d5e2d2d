/*
 * Binds the fragment_statement_option_done layout, a LinearLayout root with a button and two
 * TextViews, to final fields. inflate builds the tree and delegates to bind, which returns an
 * instance only when all three IDs are found and throws otherwise.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.caltania.projectPCL.R;

public final class StatementOptionDoneBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button statementOptionDoneBtn;

  @NonNull
  public final TextView statementOptionEmailResultMsg;

  @NonNull
  public final TextView statementOptionRefNo;

  private StatementOptionDoneBinding(@NonNull LinearLayout root,
      @NonNull Button statementOptionDoneBtn, @NonNull TextView statementOptionEmailResultMsg,
      @NonNull TextView statementOptionRefNo) {
    this.root = root;
    this.statementOptionDoneBtn = statementOptionDoneBtn;
    this.statementOptionEmailResultMsg = statementOptionEmailResultMsg;
    this.statementOptionRefNo = statementOptionRefNo;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * The view is inflated unattached and then added by addView when attachToParent is true, which
   * requires a non-null parent.
   */
  @NonNull
  public static StatementOptionDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_statement_option_done, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups go in this order: button, email result message, reference number. If only
   * statementOptionRefNo is missing, both earlier checks pass and id is R.id.statementOptionRefNo
   * at the break.
   */
  @NonNull
  public static StatementOptionDoneBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      id = R.id.statementOptionDoneBtn;
      Button statementOptionDoneBtn = ViewBindings.findChildViewById(rootView, id);
      if (statementOptionDoneBtn == null) {
        break missingId;
      }

      id = R.id.statementOptionEmailResultMsg;
      TextView statementOptionEmailResultMsg = ViewBindings.findChildViewById(rootView, id);
      if (statementOptionEmailResultMsg == null) {
        break missingId;
      }

      id = R.id.statementOptionRefNo;
      TextView statementOptionRefNo = ViewBindings.findChildViewById(rootView, id);
      if (statementOptionRefNo == null) {
        break missingId;
      }

      // The root cast follows the three checks, so a root that is not a LinearLayout throws
      // ClassCastException instead of the missing-view exception.
      return new StatementOptionDoneBinding((LinearLayout) rootView, statementOptionDoneBtn,
          statementOptionEmailResultMsg, statementOptionRefNo);
    }
    // getResourceName gives the readable name of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
