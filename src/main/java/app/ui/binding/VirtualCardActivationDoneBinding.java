/*
 * Provides typed references into fragment_virtual_card_activation_done, whose root is a
 * ScrollView. inflate builds the tree from that layout, optionally adds it to a parent and calls
 * bind; bind finds nine child views in order and throws, naming the first absent ID, if any is
 * missing. A successful bind yields a Button, a LinearLayout, six TextViews and an ImageButton as
 * final public fields, with the root available through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caltania.projectPCL.R;

import androidx.viewbinding.ViewBindings;

public final class VirtualCardActivationDoneBinding {
  /**
   * A ScrollView accepts only one direct child, so the nine bound views are found by searching
   * below that child rather than among the root's immediate children.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button okButton;

  @NonNull
  public final LinearLayout moLayout;

  @NonNull
  public final TextView content1Text;

  @NonNull
  public final TextView content2Text;

  @NonNull
  public final TextView moLine1Text;

  @NonNull
  public final TextView moLine2Text;

  @NonNull
  public final TextView moLine3Text;

  @NonNull
  public final TextView refNoText;

  @NonNull
  public final ImageButton upiNewCardButton;

  private VirtualCardActivationDoneBinding(@NonNull ScrollView rootView, @NonNull Button okButton,
      @NonNull LinearLayout moLayout, @NonNull TextView content1Text,
      @NonNull TextView content2Text, @NonNull TextView moLine1Text, @NonNull TextView moLine2Text,
      @NonNull TextView moLine3Text, @NonNull TextView refNoText,
      @NonNull ImageButton upiNewCardButton) {
    this.rootView = rootView;
    this.okButton = okButton;
    this.moLayout = moLayout;
    this.content1Text = content1Text;
    this.content2Text = content2Text;
    this.moLine1Text = moLine1Text;
    this.moLine2Text = moLine2Text;
    this.moLine3Text = moLine3Text;
    this.refNoText = refNoText;
    this.upiNewCardButton = upiNewCardButton;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static VirtualCardActivationDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; when attachToParent is true the addView below
    // attaches the root and requires parent to be non-null, and it happens before bind, so a
    // failed bind still leaves the root attached.
    View root = inflater.inflate(R.layout.fragment_virtual_card_activation_done, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VirtualCardActivationDoneBinding bind(@NonNull View rootView) {
    // Stops at the first child view that is missing and reports its resource name.
    int id;
    // Each id assignment precedes its lookup so the error path knows which one failed; for
    // example, a layout without tv_ref_no passes the first seven lookups and reports tv_ref_no.
    missingId: {
      id = R.id.btn_ok;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.ll_mo;
      LinearLayout moLayout = ViewBindings.findChildViewById(rootView, id);
      if (moLayout == null) {
        break missingId;
      }

      id = R.id.tv_content1;
      TextView content1Text = ViewBindings.findChildViewById(rootView, id);
      if (content1Text == null) {
        break missingId;
      }

      id = R.id.tv_content2;
      TextView content2Text = ViewBindings.findChildViewById(rootView, id);
      if (content2Text == null) {
        break missingId;
      }

      id = R.id.tv_mo_line_1;
      TextView moLine1Text = ViewBindings.findChildViewById(rootView, id);
      if (moLine1Text == null) {
        break missingId;
      }

      id = R.id.tv_mo_line_2;
      TextView moLine2Text = ViewBindings.findChildViewById(rootView, id);
      if (moLine2Text == null) {
        break missingId;
      }

      id = R.id.tv_mo_line_3;
      TextView moLine3Text = ViewBindings.findChildViewById(rootView, id);
      if (moLine3Text == null) {
        break missingId;
      }

      id = R.id.tv_ref_no;
      TextView refNoText = ViewBindings.findChildViewById(rootView, id);
      if (refNoText == null) {
        break missingId;
      }

      id = R.id.upiNewCardButton;
      ImageButton upiNewCardButton = ViewBindings.findChildViewById(rootView, id);
      if (upiNewCardButton == null) {
        break missingId;
      }

      // Argument order must follow the constructor: six TextViews come in a row, so swapping two
      // would compile and put, say, the tv_ref_no view into content1Text.
      return new VirtualCardActivationDoneBinding((ScrollView) rootView, okButton, moLayout,
          content1Text, content2Text, moLine1Text, moLine2Text, moLine3Text, refNoText,
          upiNewCardButton);
    }
    // Converts the failed numeric id to its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
