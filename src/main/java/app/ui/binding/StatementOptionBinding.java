/*
 * Gives typed access to the views of the statement option screen: three ConstraintLayout groups, a
 * barrier, nine numbered description texts with two sub-detail texts, two email inputs, two inner
 * ConstraintLayouts, further texts including a subtitle, two check-box views and a submit button.
 * inflate builds the layout and hands its ScrollView root to bind. bind looks up all 28 children
 * by ID in a fixed order. It either returns an instance holding every view or throws
 * NullPointerException naming the first ID it could not find, so every instance has all fields
 * non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.ClickableCheckBox;
import com.caltania.projectPCL.common.views.component.PclInput;
import com.caltania.projectPCL.common.views.component.PclTncCheckBox;

public final class StatementOptionBinding {
  /**
   * Root of the layout; it is private, read through getRoot, and unlike the other fields it is not
   * found by ID.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * A ConstraintLayout Group: changing its visibility changes that of every view it references, so
   * these three fields can show or hide several views at once.
   */
  @NonNull
  public final Group currentBothGroup;

  @NonNull
  public final Group currentNoPaperGroup;

  @NonNull
  public final Group picsGroup;

  /**
   * A ConstraintLayout Barrier, positioned by the edge of the views it references; it is found
   * under the ID statementOptionBottom, not under its field name.
   */
  @NonNull
  public final Barrier optionBottomBarrier;

  /**
   * First of nine numbered description texts; together with the two sub-detail texts below, all
   * eleven must exist in the layout or bind throws.
   */
  @NonNull
  public final TextView optionDesc1;

  @NonNull
  public final TextView optionDesc1SubDetail;

  @NonNull
  public final TextView optionDesc1SubDetailAgain;

  @NonNull
  public final TextView optionDesc2;

  @NonNull
  public final TextView optionDesc3;

  @NonNull
  public final TextView optionDesc4;

  @NonNull
  public final TextView optionDesc5;

  @NonNull
  public final TextView optionDesc6;

  @NonNull
  public final TextView optionDesc7;

  @NonNull
  public final TextView optionDesc8;

  @NonNull
  public final TextView optionDesc9;

  /**
   * This and optionEmailAgain are two distinct input views found under separate IDs; bind requires
   * both.
   */
  @NonNull
  public final PclInput optionEmail;

  @NonNull
  public final PclInput optionEmailAgain;

  /**
   * An inner ConstraintLayout, not the root; the root is the ScrollView held in rootView.
   */
  @NonNull
  public final ConstraintLayout optionLayout;

  /**
   * Second inner ConstraintLayout; like optionLayout, it is required by bind.
   */
  @NonNull
  public final ConstraintLayout optionPicsConfirmLayout;

  @NonNull
  public final TextView optionPicsConfirmMessage;

  /**
   * A custom check-box type found by the same generic lookup as the plain views; its class must
   * match the view at statementOptionPicsConfirmMessageEmailCbx.
   */
  @NonNull
  public final ClickableCheckBox optionPicsConfirmMessageEmailCbx;

  @NonNull
  public final TextView optionPicsConfirmMessageEmailTitle;

  @NonNull
  public final TextView optionPicsMessage;

  @NonNull
  public final TextView optionPicsTitle;

  @NonNull
  public final PclTncCheckBox optionPicsTnc;

  @NonNull
  public final TextView optionPicsTncTitle;

  @NonNull
  public final TextView optionSubTitle;

  /**
   * Checked last in bind, so it is only reached when the 27 views before it were all found.
   */
  @NonNull
  public final Button optionSubmitBtn;

  /**
   * Only stores the 29 views; being private, it is reached only through bind, which has already
   * checked each of them.
   */
  private StatementOptionBinding(@NonNull ScrollView rootView, @NonNull Group currentBothGroup,
      @NonNull Group currentNoPaperGroup, @NonNull Group picsGroup,
      @NonNull Barrier optionBottomBarrier, @NonNull TextView optionDesc1,
      @NonNull TextView optionDesc1SubDetail, @NonNull TextView optionDesc1SubDetailAgain,
      @NonNull TextView optionDesc2, @NonNull TextView optionDesc3, @NonNull TextView optionDesc4,
      @NonNull TextView optionDesc5, @NonNull TextView optionDesc6, @NonNull TextView optionDesc7,
      @NonNull TextView optionDesc8, @NonNull TextView optionDesc9, @NonNull PclInput optionEmail,
      @NonNull PclInput optionEmailAgain, @NonNull ConstraintLayout optionLayout,
      @NonNull ConstraintLayout optionPicsConfirmLayout,
      @NonNull TextView optionPicsConfirmMessage,
      @NonNull ClickableCheckBox optionPicsConfirmMessageEmailCbx,
      @NonNull TextView optionPicsConfirmMessageEmailTitle, @NonNull TextView optionPicsMessage,
      @NonNull TextView optionPicsTitle, @NonNull PclTncCheckBox optionPicsTnc,
      @NonNull TextView optionPicsTncTitle, @NonNull TextView optionSubTitle,
      @NonNull Button optionSubmitBtn) {
    this.rootView = rootView;
    this.currentBothGroup = currentBothGroup;
    this.currentNoPaperGroup = currentNoPaperGroup;
    this.picsGroup = picsGroup;
    this.optionBottomBarrier = optionBottomBarrier;
    this.optionDesc1 = optionDesc1;
    this.optionDesc1SubDetail = optionDesc1SubDetail;
    this.optionDesc1SubDetailAgain = optionDesc1SubDetailAgain;
    this.optionDesc2 = optionDesc2;
    this.optionDesc3 = optionDesc3;
    this.optionDesc4 = optionDesc4;
    this.optionDesc5 = optionDesc5;
    this.optionDesc6 = optionDesc6;
    this.optionDesc7 = optionDesc7;
    this.optionDesc8 = optionDesc8;
    this.optionDesc9 = optionDesc9;
    this.optionEmail = optionEmail;
    this.optionEmailAgain = optionEmailAgain;
    this.optionLayout = optionLayout;
    this.optionPicsConfirmLayout = optionPicsConfirmLayout;
    this.optionPicsConfirmMessage = optionPicsConfirmMessage;
    this.optionPicsConfirmMessageEmailCbx = optionPicsConfirmMessageEmailCbx;
    this.optionPicsConfirmMessageEmailTitle = optionPicsConfirmMessageEmailTitle;
    this.optionPicsMessage = optionPicsMessage;
    this.optionPicsTitle = optionPicsTitle;
    this.optionPicsTnc = optionPicsTnc;
    this.optionPicsTncTitle = optionPicsTncTitle;
    this.optionSubTitle = optionSubTitle;
    this.optionSubmitBtn = optionSubmitBtn;
  }

  /**
   * Returns the ScrollView passed to bind; after inflate with attachToParent true, this is the
   * view already added to parent.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static StatementOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own ScrollView root instead of parent, which bind must
    // receive; parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_statement_option, parent, false);
    // If attachToParent is true, parent must be non-null, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatementOptionBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Lookups run in field order, groups first and submit button last. id is set before each one,
    // so if both statementOptionDesc3 and statementOptionSubmitBtn are missing, the message names
    // statementOptionDesc3.
    missingId: {
      id = R.id.currentBothGroup;
      Group currentBothGroup = ViewBindings.findChildViewById(rootView, id);
      if (currentBothGroup == null) {
        break missingId;
      }

      id = R.id.currentNoPaperGroup;
      Group currentNoPaperGroup = ViewBindings.findChildViewById(rootView, id);
      if (currentNoPaperGroup == null) {
        break missingId;
      }

      id = R.id.picsGroup;
      Group picsGroup = ViewBindings.findChildViewById(rootView, id);
      if (picsGroup == null) {
        break missingId;
      }

      // The ID statementOptionBottom feeds optionBottomBarrier; searching the layout by the field
      // name will not find it.
      id = R.id.statementOptionBottom;
      Barrier optionBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (optionBottomBarrier == null) {
        break missingId;
      }

      // Field names drop the statement prefix of their IDs; for example, optionDesc1 comes from
      // statementOptionDesc1.
      id = R.id.statementOptionDesc1;
      TextView optionDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (optionDesc1 == null) {
        break missingId;
      }

      id = R.id.statementOptionDesc1SubDetail;
      TextView optionDesc1SubDetail = ViewBindings.findChildViewById(rootView, id);
      if (optionDesc1SubDetail == null) {
        break missingId;
      }

      id = R.id.statementOptionDesc1SubDetailAgain;
      TextView optionDesc1SubDetailAgain = ViewBindings.findChildViewById(rootView, id);
      if (optionDesc1SubDetailAgain == null) {
        break missingId;
      }

      id = R.id.statementOptionDesc2;
      TextView optionDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (optionDesc2 == null) {
        break missingId;
      }

      id = R.id.statementOptionDesc3;
      TextView optionDesc3 = ViewBindings.findChildViewById(rootView, id);
      if (optionDesc3 == null) {
        break missingId;
      }

      id = R.id.statementOptionDesc4;
      TextView optionDesc4 = ViewBindings.findChildViewById(rootView, id);
      if (optionDesc4 == null) {
        break missingId;
      }

      id = R.id.statementOptionDesc5;
      TextView optionDesc5 = ViewBindings.findChildViewById(rootView, id);
      if (optionDesc5 == null) {
        break missingId;
      }

      id = R.id.statementOptionDesc6;
      TextView optionDesc6 = ViewBindings.findChildViewById(rootView, id);
      if (optionDesc6 == null) {
        break missingId;
      }

      id = R.id.statementOptionDesc7;
      TextView optionDesc7 = ViewBindings.findChildViewById(rootView, id);
      if (optionDesc7 == null) {
        break missingId;
      }

      id = R.id.statementOptionDesc8;
      TextView optionDesc8 = ViewBindings.findChildViewById(rootView, id);
      if (optionDesc8 == null) {
        break missingId;
      }

      // Last numbered description; statementOptionDesc1SubDetail and
      // statementOptionDesc1SubDetailAgain are checked between Desc1 and Desc2.
      id = R.id.statementOptionDesc9;
      TextView optionDesc9 = ViewBindings.findChildViewById(rootView, id);
      if (optionDesc9 == null) {
        break missingId;
      }

      id = R.id.statementOptionEmail;
      PclInput optionEmail = ViewBindings.findChildViewById(rootView, id);
      if (optionEmail == null) {
        break missingId;
      }

      id = R.id.statementOptionEmailAgain;
      PclInput optionEmailAgain = ViewBindings.findChildViewById(rootView, id);
      if (optionEmailAgain == null) {
        break missingId;
      }

      id = R.id.statementOptionLayout;
      ConstraintLayout optionLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionLayout == null) {
        break missingId;
      }

      id = R.id.statementOptionPicsConfirmLayout;
      ConstraintLayout optionPicsConfirmLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionPicsConfirmLayout == null) {
        break missingId;
      }

      id = R.id.statementOptionPicsConfirmMessage;
      TextView optionPicsConfirmMessage = ViewBindings.findChildViewById(rootView, id);
      if (optionPicsConfirmMessage == null) {
        break missingId;
      }

      id = R.id.statementOptionPicsConfirmMessageEmailCbx;
      // findChildViewById takes its return type from this variable, so a view of another class
      // under this ID fails with ClassCastException rather than a break.
      ClickableCheckBox optionPicsConfirmMessageEmailCbx = ViewBindings.findChildViewById(rootView, id);
      if (optionPicsConfirmMessageEmailCbx == null) {
        break missingId;
      }

      id = R.id.statementOptionPicsConfirmMessageEmailTitle;
      TextView optionPicsConfirmMessageEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (optionPicsConfirmMessageEmailTitle == null) {
        break missingId;
      }

      id = R.id.statementOptionPicsMessage;
      TextView optionPicsMessage = ViewBindings.findChildViewById(rootView, id);
      if (optionPicsMessage == null) {
        break missingId;
      }

      id = R.id.statementOptionPicsTitle;
      TextView optionPicsTitle = ViewBindings.findChildViewById(rootView, id);
      if (optionPicsTitle == null) {
        break missingId;
      }

      id = R.id.statementOptionPicsTnc;
      PclTncCheckBox optionPicsTnc = ViewBindings.findChildViewById(rootView, id);
      if (optionPicsTnc == null) {
        break missingId;
      }

      id = R.id.statementOptionPicsTncTitle;
      TextView optionPicsTncTitle = ViewBindings.findChildViewById(rootView, id);
      if (optionPicsTncTitle == null) {
        break missingId;
      }

      id = R.id.statementOptionSubTitle;
      TextView optionSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (optionSubTitle == null) {
        break missingId;
      }

      id = R.id.statementOptionSubmitBtn;
      Button optionSubmitBtn = ViewBindings.findChildViewById(rootView, id);
      if (optionSubmitBtn == null) {
        break missingId;
      }

      // The root is cast, not looked up, and must be a ScrollView; otherwise ClassCastException is
      // thrown only after all 28 children were found.
      return new StatementOptionBinding((ScrollView) rootView, currentBothGroup,
          currentNoPaperGroup, picsGroup, optionBottomBarrier, optionDesc1, optionDesc1SubDetail,
          optionDesc1SubDetailAgain, optionDesc2, optionDesc3, optionDesc4, optionDesc5,
          optionDesc6, optionDesc7, optionDesc8, optionDesc9, optionEmail, optionEmailAgain,
          optionLayout, optionPicsConfirmLayout, optionPicsConfirmMessage,
          optionPicsConfirmMessageEmailCbx, optionPicsConfirmMessageEmailTitle, optionPicsMessage,
          optionPicsTitle, optionPicsTnc, optionPicsTncTitle, optionSubTitle, optionSubmitBtn);
    }
    // getResourceName gives the ID's package:type/name form, so the message names, for example, an
    // ID ending in id/statementOptionSubmitBtn instead of a numeric value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
