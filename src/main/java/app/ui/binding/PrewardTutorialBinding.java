/*
 * Binds a view tree whose root is a LinearLayout holding a GifImageButton, two ImageViews, three
 * inner LinearLayouts and two TextViews. Only bind is provided: callers inflate the layout
 * themselves and pass its root in, and with no getRoot the root is reachable from outside through
 * prewardContainer. bind looks up eight IDs and reuses the root for prewardContainer instead of
 * searching for it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.caltania.projectPCL.R;

import pl.droidsonroids.gif.GifImageButton;

import androidx.viewbinding.ViewBindings;

public final class PrewardTutorialBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GifImageButton startButton;

  @NonNull
  public final ImageView tncImage;

  @NonNull
  public final ImageView tutorialImage;

  /**
   * Refers to the root view itself, not a child found by ID, so it is never missing and anything
   * done to it applies to the whole tree.
   */
  @NonNull
  public final LinearLayout prewardContainer;

  @NonNull
  public final LinearLayout prewardTnCLayout;

  @NonNull
  public final LinearLayout prewardTutorialLayout;

  @NonNull
  public final LinearLayout tutorialTnCLayout;

  @NonNull
  public final TextView tncText;

  @NonNull
  public final TextView prewardTutorialText;

  private PrewardTutorialBinding(@NonNull LinearLayout rootView,
      @NonNull GifImageButton startButton, @NonNull ImageView tncImage,
      @NonNull ImageView tutorialImage, @NonNull LinearLayout prewardContainer,
      @NonNull LinearLayout prewardTnCLayout, @NonNull LinearLayout prewardTutorialLayout,
      @NonNull LinearLayout tutorialTnCLayout, @NonNull TextView tncText,
      @NonNull TextView prewardTutorialText) {
    this.rootView = rootView;
    this.startButton = startButton;
    this.tncImage = tncImage;
    this.tutorialImage = tutorialImage;
    this.prewardContainer = prewardContainer;
    this.prewardTnCLayout = prewardTnCLayout;
    this.prewardTutorialLayout = prewardTutorialLayout;
    this.tutorialTnCLayout = tutorialTnCLayout;
    this.tncText = tncText;
    this.prewardTutorialText = prewardTutorialText;
  }

  /**
   * Takes an already-inflated root; nothing here inflates or attaches it, so the caller owns that
   * step and the choice of parent.
   */
  @NonNull
  public static PrewardTutorialBinding bind(@NonNull View rootView) {
    // Stops at the first child view that is missing and reports its resource name.
    int id;
    missingId: {
      id = R.id.gifImageButton_prewardStartButton;
      GifImageButton startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.imageView_prewardTnC;
      ImageView tncImage = ViewBindings.findChildViewById(rootView, id);
      if (tncImage == null) {
        break missingId;
      }

      id = R.id.imageView_prewardTutorial;
      ImageView tutorialImage = ViewBindings.findChildViewById(rootView, id);
      if (tutorialImage == null) {
        break missingId;
      }

      // Cast here, before the remaining five lookups, so a root that is not a LinearLayout throws
      // ClassCastException before any later ID is checked; the constructor call below repeats the
      // same cast on the same object.
      LinearLayout prewardContainer = (LinearLayout) rootView;

      id = R.id.linearLayout_prewardTnC;
      LinearLayout prewardTnCLayout = ViewBindings.findChildViewById(rootView, id);
      if (prewardTnCLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout_prewardTutorial;
      LinearLayout prewardTutorialLayout = ViewBindings.findChildViewById(rootView, id);
      if (prewardTutorialLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout_tutorialTnC;
      LinearLayout tutorialTnCLayout = ViewBindings.findChildViewById(rootView, id);
      if (tutorialTnCLayout == null) {
        break missingId;
      }

      id = R.id.textView_prewardTnC;
      TextView tncText = ViewBindings.findChildViewById(rootView, id);
      if (tncText == null) {
        break missingId;
      }

      id = R.id.textView_prewardTutorial;
      TextView prewardTutorialText = ViewBindings.findChildViewById(rootView, id);
      if (prewardTutorialText == null) {
        break missingId;
      }

      // prewardContainer and the first argument are the same object, so the private root field and
      // the public container always agree.
      return new PrewardTutorialBinding((LinearLayout) rootView, startButton, tncImage,
          tutorialImage, prewardContainer, prewardTnCLayout, prewardTutorialLayout,
          tutorialTnCLayout, tncText, prewardTutorialText);
    }
    // Reached only through a break, with id still holding the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
