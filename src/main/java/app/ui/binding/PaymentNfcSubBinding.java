/*
 * Holds references into the fragment_payment_nfc_sub layout, a ConstraintLayout tree containing
 * card views, a card list, a transaction hint with a GIF view, a password entry area and two
 * buttons. inflate creates the tree and hands its root to bind. bind looks up twenty-one children
 * by id and builds the instance only when every one is found. A missing child stops binding with
 * an exception naming the first absent id in lookup order, and a child of the wrong class stops it
 * with a ClassCastException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;

import pl.droidsonroids.gif.GifImageView;

import androidx.viewbinding.ViewBindings;

public final class PaymentNfcSubBinding {
  /**
   * Private and reached through getRoot; it is the same object that was passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout nfcCardLayout;

  @NonNull
  public final LinearLayout nfcCardContainer;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ImageView cardFaceIcon;

  @NonNull
  public final TextView fingerPrintText;

  /**
   * The cast in bind requires the layout to declare a GifImageView, from the pl.droidsonroids.gif
   * library, or a subclass of it for this id.
   */
  @NonNull
  public final GifImageView transactionHintImage;

  @NonNull
  public final TextView transactionHintTitle;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final ImageView passwordDigit1;

  @NonNull
  public final ImageView passwordDigit2;

  @NonNull
  public final ImageView passwordDigit3;

  @NonNull
  public final ImageView passwordDigit4;

  @NonNull
  public final ImageView passwordDigit5;

  @NonNull
  public final ImageView passwordDigit6;

  /**
   * The lookup casts to android.widget.Space, so the layout must use that class for this id.
   */
  @NonNull
  public final Space passwordBarrier;

  /**
   * Kept as plain View with no cast in bind, so any view class satisfies its id.
   */
  @NonNull
  public final View passwordClickArea;

  @NonNull
  public final ConstraintLayout passwordLayout;

  @NonNull
  public final TextView passwordTitle;

  /**
   * The binding only holds this RecyclerView; it sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView nfcCardList;

  @NonNull
  public final Button selectOtherCardButton;

  @NonNull
  public final TextView chooseCardHintText;

  /**
   * Arguments are matched only by position. With seven ImageView, four TextView, two Button and
   * two ConstraintLayout parameters, a reordered call still compiles, so any change here must be
   * mirrored in the return statement of bind.
   */
  private PaymentNfcSubBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout nfcCardLayout, @NonNull LinearLayout nfcCardContainer,
      @NonNull Button confirmButton, @NonNull ImageView cardFaceIcon,
      @NonNull TextView fingerPrintText, @NonNull GifImageView transactionHintImage,
      @NonNull TextView transactionHintTitle, @NonNull EditText passwordInput,
      @NonNull ImageView passwordDigit1, @NonNull ImageView passwordDigit2,
      @NonNull ImageView passwordDigit3, @NonNull ImageView passwordDigit4,
      @NonNull ImageView passwordDigit5, @NonNull ImageView passwordDigit6,
      @NonNull Space passwordBarrier, @NonNull View passwordClickArea,
      @NonNull ConstraintLayout passwordLayout, @NonNull TextView passwordTitle,
      @NonNull RecyclerView nfcCardList, @NonNull Button selectOtherCardButton,
      @NonNull TextView chooseCardHintText) {
    this.rootView = rootView;
    this.nfcCardLayout = nfcCardLayout;
    this.nfcCardContainer = nfcCardContainer;
    this.confirmButton = confirmButton;
    this.cardFaceIcon = cardFaceIcon;
    this.fingerPrintText = fingerPrintText;
    this.transactionHintImage = transactionHintImage;
    this.transactionHintTitle = transactionHintTitle;
    this.passwordInput = passwordInput;
    this.passwordDigit1 = passwordDigit1;
    this.passwordDigit2 = passwordDigit2;
    this.passwordDigit3 = passwordDigit3;
    this.passwordDigit4 = passwordDigit4;
    this.passwordDigit5 = passwordDigit5;
    this.passwordDigit6 = passwordDigit6;
    this.passwordBarrier = passwordBarrier;
    this.passwordClickArea = passwordClickArea;
    this.passwordLayout = passwordLayout;
    this.passwordTitle = passwordTitle;
    this.nfcCardList = nfcCardList;
    this.selectOtherCardButton = selectOtherCardButton;
    this.chooseCardHintText = chooseCardHintText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentNfcSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always receives false for attaching, and the view is added below when asked, so
    // a null parent is allowed only with attachToParent false.
    View root = inflater.inflate(R.layout.fragment_payment_nfc_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentNfcSubBinding bind(@NonNull View rootView) {
    int id;
    // Each of the twenty-one lookups sets id first, so a break leaves id on the failing one. For
    // example, if password digits 1 to 3 are found but the fourth is not, id is
    // R.id.nfcPaymentConfirmTransactionPassword4.
    missingId: {
      id = R.id.cl_nfc_card;
      // Each cast happens before the null test, so a child with a matching id but an unexpected
      // class raises ClassCastException rather than the missing-view message.
      ConstraintLayout nfcCardLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (nfcCardLayout == null) {
        break missingId;
      }

      id = R.id.ll_nfc_card;
      LinearLayout nfcCardContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (nfcCardContainer == null) {
        break missingId;
      }

      // The lookup depends only on the R.id constant nfcPaymentConfirmButton, so renaming the
      // field does not change which view is bound.
      id = R.id.nfcPaymentConfirmButton;
      Button confirmButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.nfcPaymentConfirmCardItemCardFace;
      ImageView cardFaceIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cardFaceIcon == null) {
        break missingId;
      }

      id = R.id.nfcPaymentConfirmFingerPrint;
      TextView fingerPrintText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fingerPrintText == null) {
        break missingId;
      }

      id = R.id.nfcPaymentConfirmTransactionHintImage;
      GifImageView transactionHintImage = (GifImageView) ViewBindings.findChildViewById(rootView, id);
      if (transactionHintImage == null) {
        break missingId;
      }

      id = R.id.nfcPaymentConfirmTransactionHintTitle;
      TextView transactionHintTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (transactionHintTitle == null) {
        break missingId;
      }

      id = R.id.nfcPaymentConfirmTransactionPassword;
      EditText passwordInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.nfcPaymentConfirmTransactionPassword1;
      ImageView passwordDigit1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (passwordDigit1 == null) {
        break missingId;
      }

      id = R.id.nfcPaymentConfirmTransactionPassword2;
      ImageView passwordDigit2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (passwordDigit2 == null) {
        break missingId;
      }

      id = R.id.nfcPaymentConfirmTransactionPassword3;
      ImageView passwordDigit3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (passwordDigit3 == null) {
        break missingId;
      }

      id = R.id.nfcPaymentConfirmTransactionPassword4;
      ImageView passwordDigit4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (passwordDigit4 == null) {
        break missingId;
      }

      id = R.id.nfcPaymentConfirmTransactionPassword5;
      ImageView passwordDigit5 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (passwordDigit5 == null) {
        break missingId;
      }

      id = R.id.nfcPaymentConfirmTransactionPassword6;
      ImageView passwordDigit6 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (passwordDigit6 == null) {
        break missingId;
      }

      id = R.id.nfcPaymentConfirmTransactionPasswordBarrier;
      Space passwordBarrier = (Space) ViewBindings.findChildViewById(rootView, id);
      if (passwordBarrier == null) {
        break missingId;
      }

      id = R.id.nfcPaymentConfirmTransactionPasswordClick;
      View passwordClickArea = ViewBindings.findChildViewById(rootView, id);
      if (passwordClickArea == null) {
        break missingId;
      }

      id = R.id.nfcPaymentConfirmTransactionPasswordLayout;
      ConstraintLayout passwordLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.nfcPaymentConfirmTransactionPasswordTitle;
      TextView passwordTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (passwordTitle == null) {
        break missingId;
      }

      id = R.id.rv_nfc_card;
      RecyclerView nfcCardList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (nfcCardList == null) {
        break missingId;
      }

      id = R.id.selectOtherCardBtn;
      Button selectOtherCardButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (selectOtherCardButton == null) {
        break missingId;
      }

      id = R.id.tv_choose_nfc_card_hint;
      TextView chooseCardHintText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (chooseCardHintText == null) {
        break missingId;
      }

      // Fields are assigned only here, after all lookups succeed, so a partly bound instance never
      // exists; the root is cast rather than looked up, so it must be a ConstraintLayout.
      return new PaymentNfcSubBinding((ConstraintLayout) rootView, nfcCardLayout, nfcCardContainer,
          confirmButton, cardFaceIcon, fingerPrintText, transactionHintImage, transactionHintTitle,
          passwordInput, passwordDigit1, passwordDigit2, passwordDigit3, passwordDigit4,
          passwordDigit5, passwordDigit6, passwordBarrier, passwordClickArea, passwordLayout,
          passwordTitle, nfcCardList, selectOtherCardButton, chooseCardHintText);
    }
    // getResourceName turns the stored id into its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
