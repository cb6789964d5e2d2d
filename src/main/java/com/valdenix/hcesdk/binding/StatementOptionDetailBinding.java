/*
 * Binds the fragment_statement_option_detail view tree, which holds a title text, a default button
 * and two parallel option rows, only-email and paper. Each row is made of a container layout, an
 * icon, a radio button and a title. inflate inflates the layout and optionally attaches it, then
 * bind looks up all ten child views in order and either returns the binding or throws naming the
 * first one missing. Selection between the rows is not handled here; the binding only hands out
 * the views.
 */
package com.valdenix.hcesdk.binding;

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

import com.caltania.projectPCL.R;
import androidx.viewbinding.ViewBindings;

public final class StatementOptionDetailBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button defaultButton;

  /**
   * Container for the only-email row; its icon, radio and title are separate fields found from the
   * root by their own IDs, not through this layout.
   */
  @NonNull
  public final LinearLayout onlyEmailItem;

  @NonNull
  public final ImageView onlyEmailIcon;

  /**
   * bind casts to AppCompatRadioButton, so a view under this ID that is not an
   * AppCompatRadioButton fails the cast with ClassCastException.
   */
  @NonNull
  public final AppCompatRadioButton onlyEmailRadio;

  @NonNull
  public final TextView onlyEmailTitle;

  @NonNull
  public final LinearLayout paperItem;

  @NonNull
  public final ImageView paperIcon;

  /**
   * bind neither groups the two radio buttons nor sets either one checked, so any exclusivity
   * between the rows has to come from the caller or the layout.
   */
  @NonNull
  public final AppCompatRadioButton paperRadio;

  @NonNull
  public final TextView paperTitle;

  @NonNull
  public final TextView defaultTitle;

  private StatementOptionDetailBinding(@NonNull LinearLayout rootView, @NonNull Button defaultButton,
      @NonNull LinearLayout onlyEmailItem, @NonNull ImageView onlyEmailIcon,
      @NonNull AppCompatRadioButton onlyEmailRadio, @NonNull TextView onlyEmailTitle,
      @NonNull LinearLayout paperItem, @NonNull ImageView paperIcon,
      @NonNull AppCompatRadioButton paperRadio, @NonNull TextView paperTitle,
      @NonNull TextView defaultTitle) {
    this.rootView = rootView;
    this.defaultButton = defaultButton;
    this.onlyEmailItem = onlyEmailItem;
    this.onlyEmailIcon = onlyEmailIcon;
    this.onlyEmailRadio = onlyEmailRadio;
    this.onlyEmailTitle = onlyEmailTitle;
    this.paperItem = paperItem;
    this.paperIcon = paperIcon;
    this.paperRadio = paperRadio;
    this.paperTitle = paperTitle;
    this.defaultTitle = defaultTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatementOptionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so bind can cast the returned root to LinearLayout; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_statement_option_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatementOptionDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.statementOptionDefaultBtn;
      Button defaultButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (defaultButton == null) {
        break missingId;
      }

      // Example: if the only-email container is missing, the default button lookup succeeds, id
      // becomes R.id.statementOptionDefaultItemOnlyEmail, the lookup returns null and the
      // exception names that ID.
      id = R.id.statementOptionDefaultItemOnlyEmail;
      LinearLayout onlyEmailItem = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (onlyEmailItem == null) {
        break missingId;
      }

      id = R.id.statementOptionDefaultItemOnlyEmailImage;
      ImageView onlyEmailIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (onlyEmailIcon == null) {
        break missingId;
      }

      id = R.id.statementOptionDefaultItemOnlyEmailRadioBtn;
      AppCompatRadioButton onlyEmailRadio = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (onlyEmailRadio == null) {
        break missingId;
      }

      id = R.id.statementOptionDefaultItemOnlyEmailTitle;
      TextView onlyEmailTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (onlyEmailTitle == null) {
        break missingId;
      }

      id = R.id.statementOptionDefaultItemPaper;
      LinearLayout paperItem = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (paperItem == null) {
        break missingId;
      }

      id = R.id.statementOptionDefaultItemPaperImage;
      ImageView paperIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (paperIcon == null) {
        break missingId;
      }

      id = R.id.statementOptionDefaultItemPaperRadioBtn;
      AppCompatRadioButton paperRadio = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (paperRadio == null) {
        break missingId;
      }

      id = R.id.statementOptionDefaultItemPaperTitle;
      TextView paperTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (paperTitle == null) {
        break missingId;
      }

      id = R.id.statementOptionDefaultTitle;
      TextView defaultTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (defaultTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; since several share a type, swapping
      // two of the same type would still compile but bind the wrong views.
      return new StatementOptionDetailBinding((LinearLayout) rootView, defaultButton, onlyEmailItem,
          onlyEmailIcon, onlyEmailRadio, onlyEmailTitle, paperItem, paperIcon, paperRadio,
          paperTitle, defaultTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
