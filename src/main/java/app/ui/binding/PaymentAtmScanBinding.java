/*
 * Gives typed access to the views of fragment_payment_atm_scan, whose root is a ConstraintLayout.
 * Its children form three groups: a QRCodeReaderView, four Guideline views whose IDs name the
 * bottom, end, start and top of a scanner frame, and an intro group made of a LinearLayout, two
 * TextViews and an ImageView. inflate creates the tree and delegates to bind, which checks nine
 * IDs in order and builds the instance only when all are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.caltania.projectPCL.R;

import androidx.viewbinding.ViewBindings;

public final class PaymentAtmScanBinding {
  /**
   * Typed ConstraintLayout because bind casts the root to it; a root of another class fails at
   * that cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Stored only; this class neither starts nor configures the scanner view.
   */
  @NonNull
  public final QRCodeReaderView scanner;

  /**
   * Guidelines are ordinary views in the tree, so bind finds them like any other child and fails
   * if the layout omits one.
   */
  @NonNull
  public final Guideline scannerFrameBottom;

  @NonNull
  public final Guideline scannerFrameEnd;

  @NonNull
  public final Guideline scannerFrameStart;

  @NonNull
  public final Guideline scannerFrameTop;

  @NonNull
  public final LinearLayout introLayout;

  /**
   * Bound as a TextView, so only TextView methods are available on it without a further cast.
   */
  @NonNull
  public final TextView introConfirmButton;

  @NonNull
  public final ImageView introImage;

  @NonNull
  public final TextView introTitle;

  private PaymentAtmScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull QRCodeReaderView scanner, @NonNull Guideline scannerFrameBottom,
      @NonNull Guideline scannerFrameEnd, @NonNull Guideline scannerFrameStart,
      @NonNull Guideline scannerFrameTop, @NonNull LinearLayout introLayout,
      @NonNull TextView introConfirmButton, @NonNull ImageView introImage,
      @NonNull TextView introTitle) {
    this.rootView = rootView;
    this.scanner = scanner;
    this.scannerFrameBottom = scannerFrameBottom;
    this.scannerFrameEnd = scannerFrameEnd;
    this.scannerFrameStart = scannerFrameStart;
    this.scannerFrameTop = scannerFrameTop;
    this.introLayout = introLayout;
    this.introConfirmButton = introConfirmButton;
    this.introImage = introImage;
    this.introTitle = introTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentAtmScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater derive the root's layout params
    // from it; the attach itself is the addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_payment_atm_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentAtmScanBinding bind(@NonNull View rootView) {
    // Stops at the first child view that is missing and reports its resource name.
    int id;
    // id is assigned before each lookup so a break leaves it on the failed ID; a layout lacking
    // paymentCodeScannerFrameEnd, for instance, passes two lookups, breaks on the third and
    // reports that name.
    missingId: {
      id = R.id.paymentCodeScanner;
      QRCodeReaderView scanner = ViewBindings.findChildViewById(rootView, id);
      if (scanner == null) {
        break missingId;
      }

      id = R.id.paymentCodeScannerFrameBottom;
      Guideline scannerFrameBottom = ViewBindings.findChildViewById(rootView, id);
      if (scannerFrameBottom == null) {
        break missingId;
      }

      id = R.id.paymentCodeScannerFrameEnd;
      Guideline scannerFrameEnd = ViewBindings.findChildViewById(rootView, id);
      if (scannerFrameEnd == null) {
        break missingId;
      }

      id = R.id.paymentCodeScannerFrameStart;
      Guideline scannerFrameStart = ViewBindings.findChildViewById(rootView, id);
      if (scannerFrameStart == null) {
        break missingId;
      }

      id = R.id.paymentCodeScannerFrameTop;
      Guideline scannerFrameTop = ViewBindings.findChildViewById(rootView, id);
      if (scannerFrameTop == null) {
        break missingId;
      }

      id = R.id.paymentCodeScannerIntro;
      LinearLayout introLayout = ViewBindings.findChildViewById(rootView, id);
      if (introLayout == null) {
        break missingId;
      }

      id = R.id.paymentCodeScannerIntroConfirmButton;
      TextView introConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (introConfirmButton == null) {
        break missingId;
      }

      id = R.id.paymentCodeScannerIntroImage;
      ImageView introImage = ViewBindings.findChildViewById(rootView, id);
      if (introImage == null) {
        break missingId;
      }

      id = R.id.paymentCodeScannerIntroTitle;
      TextView introTitle = ViewBindings.findChildViewById(rootView, id);
      if (introTitle == null) {
        break missingId;
      }

      // Argument order must match the constructor: the four Guideline parameters sit side by side,
      // so swapping two would compile and silently exchange frame edges.
      return new PaymentAtmScanBinding((ConstraintLayout) rootView, scanner, scannerFrameBottom,
          scannerFrameEnd, scannerFrameStart, scannerFrameTop, introLayout, introConfirmButton,
          introImage, introTitle);
    }
    // getResourceName turns the failed numeric id into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
