/*
 * Binds a scanning screen under a ConstraintLayout root. It holds a QRCodeReaderView, four
 * Guidelines, a LinearLayout intro block with an image, a title and a TextView confirm control,
 * and a Button. inflate builds fragment_payment_scan_sub and hands its root to bind. bind finds
 * all ten children before the private constructor stores them. It throws NullPointerException with
 * the resource name of the first child it cannot find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.caltania.projectPCL.R;
import androidx.viewbinding.ViewBindings;

public final class PaymentScanSubBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button myQrCodeButton;

  @NonNull
  public final QRCodeReaderView codeScanner;

  /**
   * Guidelines draw nothing and serve only as anchors for constraints. Moving one, for instance
   * with setGuidelinePercent, shifts every view constrained to it.
   */
  @NonNull
  public final Guideline frameBottom;

  @NonNull
  public final Guideline frameEnd;

  @NonNull
  public final Guideline frameStart;

  @NonNull
  public final Guideline frameTop;

  @NonNull
  public final LinearLayout intro;

  /**
   * This control is typed as TextView, so callers get only the TextView API, though a click
   * listener works on any View.
   */
  @NonNull
  public final TextView introConfirmButton;

  @NonNull
  public final ImageView introImage;

  @NonNull
  public final TextView introTitle;

  private PaymentScanSubBinding(@NonNull ConstraintLayout rootView, @NonNull Button myQrCodeButton,
      @NonNull QRCodeReaderView codeScanner, @NonNull Guideline frameBottom,
      @NonNull Guideline frameEnd, @NonNull Guideline frameStart, @NonNull Guideline frameTop,
      @NonNull LinearLayout intro, @NonNull TextView introConfirmButton,
      @NonNull ImageView introImage, @NonNull TextView introTitle) {
    this.rootView = rootView;
    this.myQrCodeButton = myQrCodeButton;
    this.codeScanner = codeScanner;
    this.frameBottom = frameBottom;
    this.frameEnd = frameEnd;
    this.frameStart = frameStart;
    this.frameTop = frameTop;
    this.intro = intro;
    this.introConfirmButton = introConfirmButton;
    this.introImage = introImage;
    this.introTitle = introTitle;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  /**
   * If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
   */
  @NonNull
  public static PaymentScanSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root rather than the
    // parent. The parent only supplies LayoutParams built from the root's layout attributes.
    View root = inflater.inflate(R.layout.fragment_payment_scan_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout. Any other ViewGroup that holds all ten IDs passes every
   * lookup and then fails the cast with ClassCastException.
   */
  @NonNull
  public static PaymentScanSubBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.myQRCodeBtn;
      Button myQrCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (myQrCodeButton == null) {
        break missingId;
      }

      id = R.id.paymentCodeScanner;
      // The generic lookup casts to the declared type on assignment. The layout must therefore
      // declare a QRCodeReaderView at this ID, or binding throws ClassCastException.
      QRCodeReaderView codeScanner = ViewBindings.findChildViewById(rootView, id);
      if (codeScanner == null) {
        break missingId;
      }

      id = R.id.paymentCodeScannerFrameBottom;
      Guideline frameBottom = ViewBindings.findChildViewById(rootView, id);
      if (frameBottom == null) {
        break missingId;
      }

      id = R.id.paymentCodeScannerFrameEnd;
      Guideline frameEnd = ViewBindings.findChildViewById(rootView, id);
      if (frameEnd == null) {
        break missingId;
      }

      id = R.id.paymentCodeScannerFrameStart;
      Guideline frameStart = ViewBindings.findChildViewById(rootView, id);
      if (frameStart == null) {
        break missingId;
      }

      id = R.id.paymentCodeScannerFrameTop;
      Guideline frameTop = ViewBindings.findChildViewById(rootView, id);
      if (frameTop == null) {
        break missingId;
      }

      id = R.id.paymentCodeScannerIntro;
      LinearLayout intro = ViewBindings.findChildViewById(rootView, id);
      if (intro == null) {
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

      return new PaymentScanSubBinding((ConstraintLayout) rootView, myQrCodeButton, codeScanner,
          frameBottom, frameEnd, frameStart, frameTop, intro, introConfirmButton, introImage,
          introTitle);
    }
    // For example, if the intro image is absent, id equals R.id.paymentCodeScannerIntroImage here
    // and the message names it. The later title ID is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
