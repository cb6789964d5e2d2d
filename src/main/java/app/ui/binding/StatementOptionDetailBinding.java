/*
 * Binds the fragment_statement_option_detail layout: a LinearLayout root holding a button, a title
 * and two option rows named OnlyEmail and Paper. Each row has its own layout, image, radio button
 * and title. inflate builds the tree and passes it to bind, which looks up the ten descendants in
 * field order and creates the instance only when all are present. Any missing ID stops the lookups
 * and surfaces as a NullPointerException naming that resource.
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
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBindings;

import com.caltania.projectPCL.R;

public final class StatementOptionDetailBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button statementOptionDefaultBtn;

  /**
   * Container of the OnlyEmail row. Its image, radio button and title are searched from the root,
   * not from this layout, so bind does not check that they are nested inside it.
   */
  @NonNull
  public final LinearLayout statementOptionDefaultItemOnlyEmail;

  @NonNull
  public final ImageView statementOptionDefaultItemOnlyEmailImage;

  /**
   * Typed as AppCompatRadioButton, so a view of another class with this ID fails the type check in
   * bind.
   */
  @NonNull
  public final AppCompatRadioButton statementOptionDefaultItemOnlyEmailRadioBtn;

  @NonNull
  public final TextView statementOptionDefaultItemOnlyEmailTitle;

  /**
   * Container of the Paper row. As with the OnlyEmail row, its children are found by searching the
   * whole tree from the root.
   */
  @NonNull
  public final LinearLayout statementOptionDefaultItemPaper;

  @NonNull
  public final ImageView statementOptionDefaultItemPaperImage;

  @NonNull
  public final AppCompatRadioButton statementOptionDefaultItemPaperRadioBtn;

  @NonNull
  public final TextView statementOptionDefaultItemPaperTitle;

  @NonNull
  public final TextView statementOptionDefaultTitle;

  private StatementOptionDetailBinding(@NonNull LinearLayout root,
      @NonNull Button statementOptionDefaultBtn,
      @NonNull LinearLayout statementOptionDefaultItemOnlyEmail,
      @NonNull ImageView statementOptionDefaultItemOnlyEmailImage,
      @NonNull AppCompatRadioButton statementOptionDefaultItemOnlyEmailRadioBtn,
      @NonNull TextView statementOptionDefaultItemOnlyEmailTitle,
      @NonNull LinearLayout statementOptionDefaultItemPaper,
      @NonNull ImageView statementOptionDefaultItemPaperImage,
      @NonNull AppCompatRadioButton statementOptionDefaultItemPaperRadioBtn,
      @NonNull TextView statementOptionDefaultItemPaperTitle,
      @NonNull TextView statementOptionDefaultTitle) {
    this.root = root;
    this.statementOptionDefaultBtn = statementOptionDefaultBtn;
    this.statementOptionDefaultItemOnlyEmail = statementOptionDefaultItemOnlyEmail;
    this.statementOptionDefaultItemOnlyEmailImage = statementOptionDefaultItemOnlyEmailImage;
    this.statementOptionDefaultItemOnlyEmailRadioBtn = statementOptionDefaultItemOnlyEmailRadioBtn;
    this.statementOptionDefaultItemOnlyEmailTitle = statementOptionDefaultItemOnlyEmailTitle;
    this.statementOptionDefaultItemPaper = statementOptionDefaultItemPaper;
    this.statementOptionDefaultItemPaperImage = statementOptionDefaultItemPaperImage;
    this.statementOptionDefaultItemPaperRadioBtn = statementOptionDefaultItemPaperRadioBtn;
    this.statementOptionDefaultItemPaperTitle = statementOptionDefaultItemPaperTitle;
    this.statementOptionDefaultTitle = statementOptionDefaultTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * parent is nullable, but attachToParent true with a null parent fails at addView. Inflation
   * itself never attaches the view, so the root is added at most once.
   */
  @NonNull
  public static StatementOptionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_statement_option_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The OnlyEmail row is checked before the Paper row. For example, if the Paper row's radio
   * button and the default title are both missing, the break happens at
   * statementOptionDefaultItemPaperRadioBtn, and only that name is reported.
   */
  @NonNull
  public static StatementOptionDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      id = R.id.statementOptionDefaultBtn;
      Button statementOptionDefaultBtn = ViewBindings.findChildViewById(rootView, id);
      if (statementOptionDefaultBtn == null) {
        break missingId;
      }

      id = R.id.statementOptionDefaultItemOnlyEmail;
      LinearLayout statementOptionDefaultItemOnlyEmail = ViewBindings.findChildViewById(rootView, id);
      if (statementOptionDefaultItemOnlyEmail == null) {
        break missingId;
      }

      id = R.id.statementOptionDefaultItemOnlyEmailImage;
      ImageView statementOptionDefaultItemOnlyEmailImage = ViewBindings.findChildViewById(rootView, id);
      if (statementOptionDefaultItemOnlyEmailImage == null) {
        break missingId;
      }

      id = R.id.statementOptionDefaultItemOnlyEmailRadioBtn;
      // The generic lookup result is cast to AppCompatRadioButton here, so a view of another class
      // under this ID throws ClassCastException before the null check.
      AppCompatRadioButton statementOptionDefaultItemOnlyEmailRadioBtn = ViewBindings.findChildViewById(rootView, id);
      if (statementOptionDefaultItemOnlyEmailRadioBtn == null) {
        break missingId;
      }

      id = R.id.statementOptionDefaultItemOnlyEmailTitle;
      TextView statementOptionDefaultItemOnlyEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (statementOptionDefaultItemOnlyEmailTitle == null) {
        break missingId;
      }

      id = R.id.statementOptionDefaultItemPaper;
      LinearLayout statementOptionDefaultItemPaper = ViewBindings.findChildViewById(rootView, id);
      if (statementOptionDefaultItemPaper == null) {
        break missingId;
      }

      id = R.id.statementOptionDefaultItemPaperImage;
      ImageView statementOptionDefaultItemPaperImage = ViewBindings.findChildViewById(rootView, id);
      if (statementOptionDefaultItemPaperImage == null) {
        break missingId;
      }

      id = R.id.statementOptionDefaultItemPaperRadioBtn;
      AppCompatRadioButton statementOptionDefaultItemPaperRadioBtn = ViewBindings.findChildViewById(rootView, id);
      if (statementOptionDefaultItemPaperRadioBtn == null) {
        break missingId;
      }

      id = R.id.statementOptionDefaultItemPaperTitle;
      TextView statementOptionDefaultItemPaperTitle = ViewBindings.findChildViewById(rootView, id);
      if (statementOptionDefaultItemPaperTitle == null) {
        break missingId;
      }

      // The default title is looked up last, so its absence is reported only when every row view
      // before it exists.
      id = R.id.statementOptionDefaultTitle;
      TextView statementOptionDefaultTitle = ViewBindings.findChildViewById(rootView, id);
      if (statementOptionDefaultTitle == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The root cast here throws ClassCastException
      // if the root is not a LinearLayout.
      return new StatementOptionDetailBinding((LinearLayout) rootView, statementOptionDefaultBtn,
          statementOptionDefaultItemOnlyEmail, statementOptionDefaultItemOnlyEmailImage,
          statementOptionDefaultItemOnlyEmailRadioBtn, statementOptionDefaultItemOnlyEmailTitle,
          statementOptionDefaultItemPaper, statementOptionDefaultItemPaperImage,
          statementOptionDefaultItemPaperRadioBtn, statementOptionDefaultItemPaperTitle,
          statementOptionDefaultTitle);
    }
    // id still holds the first ID that was not found. getResourceName converts it for the message,
    // and throws Resources.NotFoundException if no resource matches.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
