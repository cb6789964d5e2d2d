/*
 * Binds the fragment_payment_scan_sub layout, rooted in a ConstraintLayout, to ten typed views: a
 * QRCodeReaderView, four Guidelines, a Button and four other views. inflate builds the tree and
 * may attach it to a parent before delegating to bind. bind looks up each required ID under the
 * root and either constructs the binding or throws a NullPointerException naming the first ID not
 * found.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.caltania.projectPCL.R;

@SuppressWarnings("ALL")
public final class PaymentScanSubBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button myQRCodeBtn;

  /**
   * A QRCodeReaderView from the qrcodereaderview library; the binding only holds it and neither
   * starts nor configures it.
   */
  @NonNull
  public final QRCodeReaderView paymentCodeScanner;

  /**
   * The four Guidelines are bound like any other view, so the layout must give each one its ID
   * even though a Guideline draws nothing.
   */
  @NonNull
  public final Guideline paymentCodeScannerFrameBottom;

  @NonNull
  public final Guideline paymentCodeScannerFrameEnd;

  @NonNull
  public final Guideline paymentCodeScannerFrameStart;

  @NonNull
  public final Guideline paymentCodeScannerFrameTop;

  @NonNull
  public final LinearLayout paymentCodeScannerIntro;

  /**
   * Typed TextView, so bind casts the view found under this ID to TextView, not Button.
   */
  @NonNull
  public final TextView paymentCodeScannerIntroConfirmButton;

  @NonNull
  public final ImageView paymentCodeScannerIntroImage;

  @NonNull
  public final TextView paymentCodeScannerIntroTitle;

  /**
   * Only bind calls this constructor. The four Guideline parameters sit side by side, so swapping
   * two in the call still compiles and silently exchanges which Guideline each field refers to.
   */
  private PaymentScanSubBinding(@NonNull ConstraintLayout rootView, @NonNull Button myQRCodeBtn,
      @NonNull QRCodeReaderView paymentCodeScanner,
      @NonNull Guideline paymentCodeScannerFrameBottom,
      @NonNull Guideline paymentCodeScannerFrameEnd,
      @NonNull Guideline paymentCodeScannerFrameStart,
      @NonNull Guideline paymentCodeScannerFrameTop,
      @NonNull LinearLayout paymentCodeScannerIntro,
      @NonNull TextView paymentCodeScannerIntroConfirmButton,
      @NonNull ImageView paymentCodeScannerIntroImage,
      @NonNull TextView paymentCodeScannerIntroTitle) {
    this.rootView = rootView;
    this.myQRCodeBtn = myQRCodeBtn;
    this.paymentCodeScanner = paymentCodeScanner;
    this.paymentCodeScannerFrameBottom = paymentCodeScannerFrameBottom;
    this.paymentCodeScannerFrameEnd = paymentCodeScannerFrameEnd;
    this.paymentCodeScannerFrameStart = paymentCodeScannerFrameStart;
    this.paymentCodeScannerFrameTop = paymentCodeScannerFrameTop;
    this.paymentCodeScannerIntro = paymentCodeScannerIntro;
    this.paymentCodeScannerIntroConfirmButton = paymentCodeScannerIntroConfirmButton;
    this.paymentCodeScannerIntroImage = paymentCodeScannerIntroImage;
    this.paymentCodeScannerIntroTitle = paymentCodeScannerIntroTitle;
  }

  /**
   * Returns the root given to bind, typed ConstraintLayout.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentScanSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attachToRoot is fixed at false. With attachToParent true
    // and a null parent, the addView below throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_payment_scan_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so when a child is missing the exception is thrown with the root
    // already attached.
    return bind(root);
  }

  /**
   * Accepts any inflated tree. It throws NullPointerException for the first absent ID, and
   * ClassCastException if a found view or the root has another type than its field.
   */
  @NonNull
  public static PaymentScanSubBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one aborts with its ID.
    int id;
    // break leaves the block with id still holding the failed ID. The return is the only normal
    // exit, so the code after the block runs only on failure.
    missingId: {
      // Lookup order decides the report: if myQRCodeBtn and paymentCodeScannerIntroTitle are both
      // absent, only myQRCodeBtn is named.
      id = R.id.myQRCodeBtn;
      Button myQRCodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (myQRCodeBtn == null) {
        break missingId;
      }

      id = R.id.paymentCodeScanner;
      // The cast to QRCodeReaderView happens at this assignment, so a view of another class under
      // this ID throws ClassCastException rather than breaking out.
      QRCodeReaderView paymentCodeScanner = ViewBindings.findChildViewById(rootView, id);
      if (paymentCodeScanner == null) {
        break missingId;
      }

      id = R.id.paymentCodeScannerFrameBottom;
      Guideline paymentCodeScannerFrameBottom = ViewBindings.findChildViewById(rootView, id);
      if (paymentCodeScannerFrameBottom == null) {
        break missingId;
      }

      id = R.id.paymentCodeScannerFrameEnd;
      Guideline paymentCodeScannerFrameEnd = ViewBindings.findChildViewById(rootView, id);
      if (paymentCodeScannerFrameEnd == null) {
        break missingId;
      }

      id = R.id.paymentCodeScannerFrameStart;
      Guideline paymentCodeScannerFrameStart = ViewBindings.findChildViewById(rootView, id);
      if (paymentCodeScannerFrameStart == null) {
        break missingId;
      }

      id = R.id.paymentCodeScannerFrameTop;
      Guideline paymentCodeScannerFrameTop = ViewBindings.findChildViewById(rootView, id);
      if (paymentCodeScannerFrameTop == null) {
        break missingId;
      }

      id = R.id.paymentCodeScannerIntro;
      LinearLayout paymentCodeScannerIntro = ViewBindings.findChildViewById(rootView, id);
      if (paymentCodeScannerIntro == null) {
        break missingId;
      }

      id = R.id.paymentCodeScannerIntroConfirmButton;
      TextView paymentCodeScannerIntroConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentCodeScannerIntroConfirmButton == null) {
        break missingId;
      }

      id = R.id.paymentCodeScannerIntroImage;
      ImageView paymentCodeScannerIntroImage = ViewBindings.findChildViewById(rootView, id);
      if (paymentCodeScannerIntroImage == null) {
        break missingId;
      }

      id = R.id.paymentCodeScannerIntroTitle;
      TextView paymentCodeScannerIntroTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentCodeScannerIntroTitle == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout comes last, after all ten children were found.
      return new PaymentScanSubBinding((ConstraintLayout) rootView, myQRCodeBtn, paymentCodeScanner,
          paymentCodeScannerFrameBottom, paymentCodeScannerFrameEnd, paymentCodeScannerFrameStart,
          paymentCodeScannerFrameTop, paymentCodeScannerIntro,
          paymentCodeScannerIntroConfirmButton, paymentCodeScannerIntroImage,
          paymentCodeScannerIntroTitle);
    }
    // Turns the numeric ID into its package:type/entry name, for example …:id/paymentCodeScanner,
    // so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
