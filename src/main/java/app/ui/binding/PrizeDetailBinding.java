/*
 * Gathers a ConstraintLayout root, five Guideline objects and five content views into non-null
 * fields. bind is the only factory, so the caller inflates the layout elsewhere and passes its
 * root in. bind resolves the ten IDs in field order and constructs the binding only once each is
 * found. The first missing ID is named in a NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.caltania.projectPCL.R;

public final class PrizeDetailBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * The five guidelines are looked up like the other views, so a layout lacking any one of them
   * fails to bind, just as a missing image would.
   */
  @NonNull
  public final Guideline guideline2Horizontal50;

  @NonNull
  public final Guideline guidelineHorizontal22;

  @NonNull
  public final Guideline guidelineHorizontal78;

  @NonNull
  public final Guideline guidelineVertical25;

  @NonNull
  public final Guideline guidelineVertical80;

  @NonNull
  public final ImageView imageViewGoldPrizeDouble;

  @NonNull
  public final ImageView imageViewHead;

  /**
   * Typed as ConstraintLayout, not ImageView. bind accepts this ID only on a ConstraintLayout and
   * throws ClassCastException otherwise.
   */
  @NonNull
  public final ConstraintLayout imageViewPrizeDescription;

  @NonNull
  public final ImageView imageViewPrizeTnC;

  @NonNull
  public final TextView textViewPrizeDescription;

  private PrizeDetailBinding(@NonNull ConstraintLayout root,
      @NonNull Guideline guideline2Horizontal50, @NonNull Guideline guidelineHorizontal22,
      @NonNull Guideline guidelineHorizontal78, @NonNull Guideline guidelineVertical25,
      @NonNull Guideline guidelineVertical80, @NonNull ImageView imageViewGoldPrizeDouble,
      @NonNull ImageView imageViewHead, @NonNull ConstraintLayout imageViewPrizeDescription,
      @NonNull ImageView imageViewPrizeTnC, @NonNull TextView textViewPrizeDescription) {
    this.root = root;
    this.guideline2Horizontal50 = guideline2Horizontal50;
    this.guidelineHorizontal22 = guidelineHorizontal22;
    this.guidelineHorizontal78 = guidelineHorizontal78;
    this.guidelineVertical25 = guidelineVertical25;
    this.guidelineVertical80 = guidelineVertical80;
    this.imageViewGoldPrizeDouble = imageViewGoldPrizeDouble;
    this.imageViewHead = imageViewHead;
    this.imageViewPrizeDescription = imageViewPrizeDescription;
    this.imageViewPrizeTnC = imageViewPrizeTnC;
    this.textViewPrizeDescription = textViewPrizeDescription;
  }

  /**
   * Guidelines are checked first. If guideline_horizontal78 is missing, id is left at
   * R.id.guideline_horizontal78 and the seven views after it are never searched. The exception
   * names it even when images are missing too.
   */
  @NonNull
  public static PrizeDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      id = R.id.guideline2_horizontal50;
      Guideline guideline2Horizontal50 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2Horizontal50 == null) {
        break missingId;
      }

      id = R.id.guideline_horizontal22;
      Guideline guidelineHorizontal22 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizontal22 == null) {
        break missingId;
      }

      id = R.id.guideline_horizontal78;
      Guideline guidelineHorizontal78 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizontal78 == null) {
        break missingId;
      }

      id = R.id.guideline_vertical25;
      Guideline guidelineVertical25 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical25 == null) {
        break missingId;
      }

      id = R.id.guideline_vertical80;
      Guideline guidelineVertical80 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical80 == null) {
        break missingId;
      }

      id = R.id.imageView_goldPrizeDouble;
      ImageView imageViewGoldPrizeDouble = ViewBindings.findChildViewById(rootView, id);
      if (imageViewGoldPrizeDouble == null) {
        break missingId;
      }

      id = R.id.imageView_head;
      ImageView imageViewHead = ViewBindings.findChildViewById(rootView, id);
      if (imageViewHead == null) {
        break missingId;
      }

      id = R.id.imageView_prizeDescription;
      // The generic result of findChildViewById is cast to ConstraintLayout at this assignment,
      // which is where a view of another class would fail.
      ConstraintLayout imageViewPrizeDescription = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPrizeDescription == null) {
        break missingId;
      }

      id = R.id.imageView_prizeTnC;
      ImageView imageViewPrizeTnC = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPrizeTnC == null) {
        break missingId;
      }

      id = R.id.textView_prizeDescription;
      TextView textViewPrizeDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewPrizeDescription == null) {
        break missingId;
      }

      // rootView is cast only here, after all ten lookups. A root that is not a ConstraintLayout
      // is therefore reported as ClassCastException rather than as a missing ID.
      return new PrizeDetailBinding((ConstraintLayout) rootView, guideline2Horizontal50,
          guidelineHorizontal22, guidelineHorizontal78, guidelineVertical25, guidelineVertical80,
          imageViewGoldPrizeDouble, imageViewHead, imageViewPrizeDescription, imageViewPrizeTnC,
          textViewPrizeDescription);
    }
    // Only a break reaches this point, and id then holds the ID of the first view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
