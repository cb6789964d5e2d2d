/*
 * Keeps five child views of the fragment_lost_card_done layout, whose root is a LinearLayout: a
 * done button, a result icon, two header texts and a reference-number text. inflate creates the
 * tree and delegates to bind. bind finds each child by id in declaration order and returns an
 * instance only when all five are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caltania.projectPCL.R;

import androidx.viewbinding.ViewBindings;

public final class LostCardDoneBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final ImageView resultIcon;

  @NonNull
  public final TextView headerText1;

  @NonNull
  public final TextView headerText2;

  @NonNull
  public final TextView refNoText;

  private LostCardDoneBinding(@NonNull LinearLayout rootView, @NonNull Button doneButton,
      @NonNull ImageView resultIcon, @NonNull TextView headerText1, @NonNull TextView headerText2,
      @NonNull TextView refNoText) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.resultIcon = resultIcon;
    this.headerText1 = headerText1;
    this.headerText2 = headerText2;
    this.refNoText = refNoText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LostCardDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching happens below through addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_lost_card_done, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LostCardDoneBinding bind(@NonNull View rootView) {
    int id;
    // If any lookup returns null, the break skips the constructor call and leaves id set to that
    // view's resource id for the exception message. A tree lacking both tv_header_1 and tv_ref_no
    // reports tv_header_1, because it is checked first.
    missingId: {
      id = R.id.btn_done;
      Button doneButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.iv_result;
      ImageView resultIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (resultIcon == null) {
        break missingId;
      }

      id = R.id.tv_header_1;
      TextView headerText1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerText1 == null) {
        break missingId;
      }

      id = R.id.tv_header_2;
      TextView headerText2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerText2 == null) {
        break missingId;
      }

      id = R.id.tv_ref_no;
      TextView refNoText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (refNoText == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if bind is given a view of
      // another type.
      return new LostCardDoneBinding((LinearLayout) rootView, doneButton, resultIcon, headerText1,
          headerText2, refNoText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
