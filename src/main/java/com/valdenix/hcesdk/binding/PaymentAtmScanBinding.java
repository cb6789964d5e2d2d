/*
 * Inflates or binds the ATM QR scan layout. It exposes a QRCodeReaderView from the
 * qrcodereaderview library, four Guideline views that frame it, and an intro panel with an image,
 * a title and a confirm text. inflate builds the tree from R.layout.fragment_payment_atm_scan,
 * optionally adds it to parent, and calls bind. bind resolves every child by id in order and
 * constructs the binding only if all are found; otherwise it throws a NullPointerException with
 * the first missing id's name.
 */
package com.valdenix.hcesdk.binding;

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
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to R.id.paymentCodeScanner and cast to the library's QRCodeReaderView.
   */
  @NonNull
  public final QRCodeReaderView paymentCodeScanner;

  /**
   * The four codeScannerFrame* fields bind to paymentCodeScannerFrame* ids, so field and id names
   * differ by that prefix. Guidelines are ConstraintLayout helpers that draw nothing, yet each
   * must still exist in the layout for bind to succeed.
   */
  @NonNull
  public final Guideline codeScannerFrameBottom;

  @NonNull
  public final Guideline codeScannerFrameEnd;

  @NonNull
  public final Guideline codeScannerFrameStart;

  @NonNull
  public final Guideline codeScannerFrameTop;

  /**
   * Intro container bound to R.id.paymentCodeScannerIntro; its image, title and confirm view are
   * also resolved from the root directly.
   */
  @NonNull
  public final LinearLayout scannerIntro;

  /**
   * Typed as TextView although its id names a confirm button, so any TextView or subclass at that
   * id passes the cast.
   */
  @NonNull
  public final TextView scannerIntroConfirmButton;

  @NonNull
  public final ImageView scannerIntroImage;

  @NonNull
  public final TextView scannerIntroTitle;

  private PaymentAtmScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull QRCodeReaderView paymentCodeScanner, @NonNull Guideline codeScannerFrameBottom,
      @NonNull Guideline codeScannerFrameEnd, @NonNull Guideline codeScannerFrameStart,
      @NonNull Guideline codeScannerFrameTop, @NonNull LinearLayout scannerIntro,
      @NonNull TextView scannerIntroConfirmButton, @NonNull ImageView scannerIntroImage,
      @NonNull TextView scannerIntroTitle) {
    this.rootView = rootView;
    this.paymentCodeScanner = paymentCodeScanner;
    this.codeScannerFrameBottom = codeScannerFrameBottom;
    this.codeScannerFrameEnd = codeScannerFrameEnd;
    this.codeScannerFrameStart = codeScannerFrameStart;
    this.codeScannerFrameTop = codeScannerFrameTop;
    this.scannerIntro = scannerIntro;
    this.scannerIntroConfirmButton = scannerIntroConfirmButton;
    this.scannerIntroImage = scannerIntroImage;
    this.scannerIntroTitle = scannerIntroTitle;
  }

  /**
   * Returns the ConstraintLayout passed to bind, which is the root inflated by inflate when that
   * path is used.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentAtmScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the call returns the new root. The addView below
    // attaches it only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_payment_atm_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentAtmScanBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.paymentCodeScanner;
      // The layout element must be QRCodeReaderView or a subclass; otherwise this cast throws
      // ClassCastException before the null check runs.
      QRCodeReaderView paymentCodeScanner = (QRCodeReaderView) ViewBindings.findChildViewById(rootView, id);
      if (paymentCodeScanner == null) {
        break missingId;
      }

      id = R.id.paymentCodeScannerFrameBottom;
      Guideline codeScannerFrameBottom = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (codeScannerFrameBottom == null) {
        break missingId;
      }

      id = R.id.paymentCodeScannerFrameEnd;
      Guideline codeScannerFrameEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (codeScannerFrameEnd == null) {
        break missingId;
      }

      id = R.id.paymentCodeScannerFrameStart;
      Guideline codeScannerFrameStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (codeScannerFrameStart == null) {
        break missingId;
      }

      id = R.id.paymentCodeScannerFrameTop;
      Guideline codeScannerFrameTop = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (codeScannerFrameTop == null) {
        break missingId;
      }

      id = R.id.paymentCodeScannerIntro;
      LinearLayout scannerIntro = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (scannerIntro == null) {
        break missingId;
      }

      id = R.id.paymentCodeScannerIntroConfirmButton;
      TextView scannerIntroConfirmButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (scannerIntroConfirmButton == null) {
        break missingId;
      }

      id = R.id.paymentCodeScannerIntroImage;
      ImageView scannerIntroImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (scannerIntroImage == null) {
        break missingId;
      }

      id = R.id.paymentCodeScannerIntroTitle;
      TextView scannerIntroTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (scannerIntroTitle == null) {
        break missingId;
      }

      // Root cast to ConstraintLayout happens only after all child lookups succeed.
      return new PaymentAtmScanBinding((ConstraintLayout) rootView, paymentCodeScanner,
          codeScannerFrameBottom, codeScannerFrameEnd, codeScannerFrameStart, codeScannerFrameTop,
          scannerIntro, scannerIntroConfirmButton, scannerIntroImage, scannerIntroTitle);
    }
    // For example, with the scanner and the four guidelines present but paymentCodeScannerIntro
    // absent, id is R.id.paymentCodeScannerIntro when this runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
