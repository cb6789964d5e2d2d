/*
 * Gives typed access to 16 children of a ConstraintLayout-rooted layout. The children include a
 * GifImageButton, three Guidelines, an ImageButton, six ImageViews, three LinearLayouts and two
 * TextViews. inflate builds the tree, optionally attaches it, and calls bind. bind searches for
 * each id in the same order as the fields are declared and returns a binding only when all sixteen
 * resolve. Otherwise it throws a NullPointerException naming the first unresolved id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.caltania.projectPCL.R;

import pl.droidsonroids.gif.GifImageButton;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout 'fragment_wawawa_game_preward_launch'.
 */
public final class PrewardLaunchBinding {
  /**
   * Set by casting bind's argument, so the layout root has to be a ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  /**
   * GifImageButton comes from the android-gif-drawable library and is an ImageButton that can play
   * GIF drawables. The layout element under this id must be that class or a subclass, or bind
   * throws ClassCastException.
   */
  public final GifImageButton gifImageButtonPrewardStartButton;

  /**
   * A ConstraintLayout Guideline is never drawn. Other views are positioned against it, so moving
   * it moves everything constrained to it. The same holds for guidelineHorizontal30 and
   * guidelineHorizontal70.
   */
  public final Guideline guidelineHorizontal18;

  public final Guideline guidelineHorizontal30;

  public final Guideline guidelineHorizontal70;

  public final ImageButton imageButtonBack;

  public final ImageView imageViewBackgroundImage;

  public final ImageView imageViewHappyJump;

  public final ImageView imageViewPrewardDescription;

  public final ImageView imageViewPrewardTnC;

  public final ImageView imageViewPrewardTutorial;

  /**
   * Bound from imageView_wewardTitle, the same id constant WewardDetailBinding uses. Resource ids
   * are app-wide, so each binding finds its own copy only because it searches under its own root.
   */
  public final ImageView imageViewWewardTitle;

  public final LinearLayout linearLayoutPrewardTnC;

  public final LinearLayout linearLayoutPrewardTutorial;

  public final LinearLayout linearLayoutTutorialTnC;

  public final TextView textViewPrewardTnC;

  public final TextView textViewPrewardTutorial;

  /**
   * Private and called only from bind after all sixteen lookups succeed. A new view needs a
   * matching field, parameter, lookup and argument, in the same positions.
   */
  private PrewardLaunchBinding(ConstraintLayout rootView,
      GifImageButton gifImageButtonPrewardStartButton,
      Guideline guidelineHorizontal18, Guideline guidelineHorizontal30,
      Guideline guidelineHorizontal70, ImageButton imageButtonBack,
      ImageView imageViewBackgroundImage, ImageView imageViewHappyJump,
      ImageView imageViewPrewardDescription, ImageView imageViewPrewardTnC,
      ImageView imageViewPrewardTutorial, ImageView imageViewWewardTitle,
      LinearLayout linearLayoutPrewardTnC, LinearLayout linearLayoutPrewardTutorial,
      LinearLayout linearLayoutTutorialTnC, TextView textViewPrewardTnC,
      TextView textViewPrewardTutorial) {
    this.rootView = rootView;
    this.gifImageButtonPrewardStartButton = gifImageButtonPrewardStartButton;
    this.guidelineHorizontal18 = guidelineHorizontal18;
    this.guidelineHorizontal30 = guidelineHorizontal30;
    this.guidelineHorizontal70 = guidelineHorizontal70;
    this.imageButtonBack = imageButtonBack;
    this.imageViewBackgroundImage = imageViewBackgroundImage;
    this.imageViewHappyJump = imageViewHappyJump;
    this.imageViewPrewardDescription = imageViewPrewardDescription;
    this.imageViewPrewardTnC = imageViewPrewardTnC;
    this.imageViewPrewardTutorial = imageViewPrewardTutorial;
    this.imageViewWewardTitle = imageViewWewardTitle;
    this.linearLayoutPrewardTnC = linearLayoutPrewardTnC;
    this.linearLayoutPrewardTutorial = linearLayoutPrewardTutorial;
    this.linearLayoutTutorialTnC = linearLayoutTutorialTnC;
    this.textViewPrewardTnC = textViewPrewardTnC;
    this.textViewPrewardTutorial = textViewPrewardTutorial;
  }

  /**
   * Returns the ConstraintLayout that bind received, which after inflate is the inflated root of
   * this layout.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PrewardLaunchBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the parent only supplies layout parameters. The manual
    // addView below then attaches exactly once when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_wawawa_game_preward_launch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach. A missing id therefore throws while the view already
    // sits in parent.
    return bind(root);
  }

  public static PrewardLaunchBinding bind(View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it, with id
    // still holding the failed id.
    missingId: {
      // Search order decides the error message. If both imageButton_back and
      // textView_prewardTutorial are absent, only imageButton_back is reported because it is
      // checked first.
      id = R.id.gifImageButton_prewardStartButton;
      // A null result passes the cast, so only a view of the wrong class fails at this line. A
      // missing view falls through to the null check.
      GifImageButton gifImageButtonPrewardStartButton = (GifImageButton) ViewBindings.findChildViewById(rootView, R.id.gifImageButton_prewardStartButton);
      if (gifImageButtonPrewardStartButton == null) {
        break missingId;
      }

      // Guidelines are looked up like ordinary views and must exist under rootView even though
      // they draw nothing.
      id = R.id.guideline_horizontal18;
      Guideline guidelineHorizontal18 = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guideline_horizontal18);
      if (guidelineHorizontal18 == null) {
        break missingId;
      }

      id = R.id.guideline_horizontal30;
      Guideline guidelineHorizontal30 = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guideline_horizontal30);
      if (guidelineHorizontal30 == null) {
        break missingId;
      }

      id = R.id.guideline_horizontal70;
      Guideline guidelineHorizontal70 = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guideline_horizontal70);
      if (guidelineHorizontal70 == null) {
        break missingId;
      }

      id = R.id.imageButton_back;
      ImageButton imageButtonBack = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.imageButton_back);
      if (imageButtonBack == null) {
        break missingId;
      }

      id = R.id.imageView_backgroundImage;
      ImageView imageViewBackgroundImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageView_backgroundImage);
      if (imageViewBackgroundImage == null) {
        break missingId;
      }

      id = R.id.imageView_happyJump;
      ImageView imageViewHappyJump = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageView_happyJump);
      if (imageViewHappyJump == null) {
        break missingId;
      }

      id = R.id.imageView_prewardDescription;
      ImageView imageViewPrewardDescription = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageView_prewardDescription);
      if (imageViewPrewardDescription == null) {
        break missingId;
      }

      id = R.id.imageView_prewardTnC;
      ImageView imageViewPrewardTnC = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageView_prewardTnC);
      if (imageViewPrewardTnC == null) {
        break missingId;
      }

      id = R.id.imageView_prewardTutorial;
      ImageView imageViewPrewardTutorial = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageView_prewardTutorial);
      if (imageViewPrewardTutorial == null) {
        break missingId;
      }

      // The id is written with underscores and mixed case, while the field drops the underscore.
      // Search the layout for imageView_wewardTitle, not for the field name.
      id = R.id.imageView_wewardTitle;
      ImageView imageViewWewardTitle = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageView_wewardTitle);
      if (imageViewWewardTitle == null) {
        break missingId;
      }

      id = R.id.linearLayout_prewardTnC;
      LinearLayout linearLayoutPrewardTnC = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.linearLayout_prewardTnC);
      if (linearLayoutPrewardTnC == null) {
        break missingId;
      }

      id = R.id.linearLayout_prewardTutorial;
      LinearLayout linearLayoutPrewardTutorial = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.linearLayout_prewardTutorial);
      if (linearLayoutPrewardTutorial == null) {
        break missingId;
      }

      id = R.id.linearLayout_tutorialTnC;
      LinearLayout linearLayoutTutorialTnC = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.linearLayout_tutorialTnC);
      if (linearLayoutTutorialTnC == null) {
        break missingId;
      }

      id = R.id.textView_prewardTnC;
      TextView textViewPrewardTnC = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView_prewardTnC);
      if (textViewPrewardTnC == null) {
        break missingId;
      }

      id = R.id.textView_prewardTutorial;
      TextView textViewPrewardTutorial = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView_prewardTutorial);
      if (textViewPrewardTutorial == null) {
        break missingId;
      }

      // The root cast happens only after all children are found. A root that is not a
      // ConstraintLayout therefore fails with ClassCastException rather than the missing-view
      // message.
      return new PrewardLaunchBinding((ConstraintLayout) rootView, gifImageButtonPrewardStartButton,
          guidelineHorizontal18, guidelineHorizontal30, guidelineHorizontal70, imageButtonBack,
          imageViewBackgroundImage, imageViewHappyJump, imageViewPrewardDescription,
          imageViewPrewardTnC, imageViewPrewardTutorial, imageViewWewardTitle,
          linearLayoutPrewardTnC, linearLayoutPrewardTutorial, linearLayoutTutorialTnC,
          textViewPrewardTnC, textViewPrewardTutorial);
    }
    // Converts the id left over from the failed step into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked and not caught here, so it propagates through inflate as well and no binding is
    // created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
