/*
 * Gives typed access to the twenty-one required children of the fragment_payment_nfc_sub layout,
 * whose root is a ConstraintLayout. inflate builds the tree against a caller-given parent and
 * passes the root to bind. bind finds each child by id in a fixed order and stops at the first one
 * it cannot find. Only when all of them are present does the private constructor store them in
 * final fields. The result is a binding in which every field is non-null and has the class its
 * layout element was declared with, and getRoot returns the root.
 */
package com.valdenix.hcesdk.binding;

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

import androidx.viewbinding.ViewBindings;

import pl.droidsonroids.gif.GifImageView;

public final class PaymentNfcSubBinding {
  /**
   * Private and reached only through getRoot. bind's cast guarantees that it is a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clNfcCard;

  @NonNull
  public final LinearLayout llNfcCard;

  @NonNull
  public final Button nfcPaymentConfirmButton;

  @NonNull
  public final ImageView nfcPaymentConfirmCardFace;

  @NonNull
  public final TextView nfcPaymentConfirmFingerPrint;

  @NonNull
  public final GifImageView nfcPaymentConfirmTransactionHintImage;

  @NonNull
  public final TextView nfcPaymentConfirmTransactionHintTitle;

  @NonNull
  public final EditText nfcPaymentConfirmTransactionPassword;

  @NonNull
  public final ImageView nfcPaymentConfirmTransactionPassword1;

  @NonNull
  public final ImageView nfcPaymentConfirmTransactionPassword2;

  @NonNull
  public final ImageView nfcPaymentConfirmTransactionPassword3;

  @NonNull
  public final ImageView nfcPaymentConfirmTransactionPassword4;

  @NonNull
  public final ImageView nfcPaymentConfirmTransactionPassword5;

  @NonNull
  public final ImageView nfcPaymentConfirmTransactionPassword6;

  @NonNull
  public final Space nfcPaymentConfirmTransactionPasswordBarrier;

  @NonNull
  public final View nfcPaymentConfirmTransactionPasswordClick;

  @NonNull
  public final ConstraintLayout nfcPaymentConfirmTransactionPasswordLayout;

  @NonNull
  public final TextView nfcPaymentConfirmTransactionPasswordTitle;

  @NonNull
  public final RecyclerView rvNfcCard;

  @NonNull
  public final Button selectOtherCardBtn;

  @NonNull
  public final TextView tvChooseNfcCardHint;

  /**
   * Private, so instances exist only after bind has found every child. The parameter order matches
   * the field order, and each value is stored without checks.
   */
  private PaymentNfcSubBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clNfcCard, @NonNull LinearLayout llNfcCard,
      @NonNull Button nfcPaymentConfirmButton, @NonNull ImageView nfcPaymentConfirmCardFace,
      @NonNull TextView nfcPaymentConfirmFingerPrint,
      @NonNull GifImageView nfcPaymentConfirmTransactionHintImage,
      @NonNull TextView nfcPaymentConfirmTransactionHintTitle,
      @NonNull EditText nfcPaymentConfirmTransactionPassword,
      @NonNull ImageView nfcPaymentConfirmTransactionPassword1,
      @NonNull ImageView nfcPaymentConfirmTransactionPassword2,
      @NonNull ImageView nfcPaymentConfirmTransactionPassword3,
      @NonNull ImageView nfcPaymentConfirmTransactionPassword4,
      @NonNull ImageView nfcPaymentConfirmTransactionPassword5,
      @NonNull ImageView nfcPaymentConfirmTransactionPassword6,
      @NonNull Space nfcPaymentConfirmTransactionPasswordBarrier,
      @NonNull View nfcPaymentConfirmTransactionPasswordClick,
      @NonNull ConstraintLayout nfcPaymentConfirmTransactionPasswordLayout,
      @NonNull TextView nfcPaymentConfirmTransactionPasswordTitle, @NonNull RecyclerView rvNfcCard,
      @NonNull Button selectOtherCardBtn, @NonNull TextView tvChooseNfcCardHint) {
    this.rootView = rootView;
    this.clNfcCard = clNfcCard;
    this.llNfcCard = llNfcCard;
    this.nfcPaymentConfirmButton = nfcPaymentConfirmButton;
    this.nfcPaymentConfirmCardFace = nfcPaymentConfirmCardFace;
    this.nfcPaymentConfirmFingerPrint = nfcPaymentConfirmFingerPrint;
    this.nfcPaymentConfirmTransactionHintImage = nfcPaymentConfirmTransactionHintImage;
    this.nfcPaymentConfirmTransactionHintTitle = nfcPaymentConfirmTransactionHintTitle;
    this.nfcPaymentConfirmTransactionPassword = nfcPaymentConfirmTransactionPassword;
    this.nfcPaymentConfirmTransactionPassword1 = nfcPaymentConfirmTransactionPassword1;
    this.nfcPaymentConfirmTransactionPassword2 = nfcPaymentConfirmTransactionPassword2;
    this.nfcPaymentConfirmTransactionPassword3 = nfcPaymentConfirmTransactionPassword3;
    this.nfcPaymentConfirmTransactionPassword4 = nfcPaymentConfirmTransactionPassword4;
    this.nfcPaymentConfirmTransactionPassword5 = nfcPaymentConfirmTransactionPassword5;
    this.nfcPaymentConfirmTransactionPassword6 = nfcPaymentConfirmTransactionPassword6;
    this.nfcPaymentConfirmTransactionPasswordBarrier = nfcPaymentConfirmTransactionPasswordBarrier;
    this.nfcPaymentConfirmTransactionPasswordClick = nfcPaymentConfirmTransactionPasswordClick;
    this.nfcPaymentConfirmTransactionPasswordLayout = nfcPaymentConfirmTransactionPasswordLayout;
    this.nfcPaymentConfirmTransactionPasswordTitle = nfcPaymentConfirmTransactionPasswordTitle;
    this.rvNfcCard = rvNfcCard;
    this.selectOtherCardBtn = selectOtherCardBtn;
    this.tvChooseNfcCardHint = tvChooseNfcCardHint;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate overload, so callers must always supply a parent, which may be null,
   * and the attach flag.
   */
  @NonNull
  public static PaymentNfcSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so the parent is used only to build layout params, and the
    // root that bind receives is this layout's own root, never the parent.
    View root = inflater.inflate(R.layout.fragment_payment_nfc_sub, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, because addView is
    // called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentNfcSubBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id and ends in the exception below.
    int id;
    // Lookup order follows the field order. For example, if both cl_nfc_card and rv_nfc_card were
    // absent, the exception would name only cl_nfc_card.
    missingId: {
      // Snake_case layout ids such as cl_nfc_card become camelCase fields such as clNfcCard.
      // Renaming the id in the layout means changing this constant.
      id = R.id.cl_nfc_card;
      // The generic result is cast to the local's type on assignment, so an element with this id
      // but a different class throws ClassCastException instead of reaching the null check.
      ConstraintLayout clNfcCard = ViewBindings.findChildViewById(rootView, id);
      if (clNfcCard == null) {
        break missingId;
      }

      id = R.id.ll_nfc_card;
      LinearLayout llNfcCard = ViewBindings.findChildViewById(rootView, id);
      if (llNfcCard == null) {
        break missingId;
      }

      id = R.id.nfcPaymentConfirmButton;
      Button nfcPaymentConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (nfcPaymentConfirmButton == null) {
        break missingId;
      }

      // The id read here, nfcPaymentConfirmCardItemCardFace, differs from the field it fills,
      // nfcPaymentConfirmCardFace. A search by field name will not find the layout element.
      id = R.id.nfcPaymentConfirmCardItemCardFace;
      ImageView nfcPaymentConfirmCardFace = ViewBindings.findChildViewById(rootView, id);
      if (nfcPaymentConfirmCardFace == null) {
        break missingId;
      }

      id = R.id.nfcPaymentConfirmFingerPrint;
      TextView nfcPaymentConfirmFingerPrint = ViewBindings.findChildViewById(rootView, id);
      if (nfcPaymentConfirmFingerPrint == null) {
        break missingId;
      }

      id = R.id.nfcPaymentConfirmTransactionHintImage;
      // The hint image must be declared as a GifImageView in the layout; a plain ImageView under
      // this id would fail the cast on assignment.
      GifImageView nfcPaymentConfirmTransactionHintImage = ViewBindings.findChildViewById(rootView, id);
      if (nfcPaymentConfirmTransactionHintImage == null) {
        break missingId;
      }

      id = R.id.nfcPaymentConfirmTransactionHintTitle;
      TextView nfcPaymentConfirmTransactionHintTitle = ViewBindings.findChildViewById(rootView, id);
      if (nfcPaymentConfirmTransactionHintTitle == null) {
        break missingId;
      }

      id = R.id.nfcPaymentConfirmTransactionPassword;
      // The text field for entry is an EditText, bound separately from the six ImageViews that
      // follow. Each of them must be present even though they share a name stem.
      EditText nfcPaymentConfirmTransactionPassword = ViewBindings.findChildViewById(rootView, id);
      if (nfcPaymentConfirmTransactionPassword == null) {
        break missingId;
      }

      // The six numbered ImageViews are separate fields with no array or list. Code that treats
      // them as a group has to name each one, from 1 through 6.
      id = R.id.nfcPaymentConfirmTransactionPassword1;
      ImageView nfcPaymentConfirmTransactionPassword1 = ViewBindings.findChildViewById(rootView, id);
      if (nfcPaymentConfirmTransactionPassword1 == null) {
        break missingId;
      }

      id = R.id.nfcPaymentConfirmTransactionPassword2;
      ImageView nfcPaymentConfirmTransactionPassword2 = ViewBindings.findChildViewById(rootView, id);
      if (nfcPaymentConfirmTransactionPassword2 == null) {
        break missingId;
      }

      id = R.id.nfcPaymentConfirmTransactionPassword3;
      ImageView nfcPaymentConfirmTransactionPassword3 = ViewBindings.findChildViewById(rootView, id);
      if (nfcPaymentConfirmTransactionPassword3 == null) {
        break missingId;
      }

      id = R.id.nfcPaymentConfirmTransactionPassword4;
      ImageView nfcPaymentConfirmTransactionPassword4 = ViewBindings.findChildViewById(rootView, id);
      if (nfcPaymentConfirmTransactionPassword4 == null) {
        break missingId;
      }

      id = R.id.nfcPaymentConfirmTransactionPassword5;
      ImageView nfcPaymentConfirmTransactionPassword5 = ViewBindings.findChildViewById(rootView, id);
      if (nfcPaymentConfirmTransactionPassword5 == null) {
        break missingId;
      }

      id = R.id.nfcPaymentConfirmTransactionPassword6;
      ImageView nfcPaymentConfirmTransactionPassword6 = ViewBindings.findChildViewById(rootView, id);
      if (nfcPaymentConfirmTransactionPassword6 == null) {
        break missingId;
      }

      // Bound as android.widget.Space. A ConstraintLayout Barrier element under this id is not a
      // Space and would fail the cast.
      id = R.id.nfcPaymentConfirmTransactionPasswordBarrier;
      Space nfcPaymentConfirmTransactionPasswordBarrier = ViewBindings.findChildViewById(rootView, id);
      if (nfcPaymentConfirmTransactionPasswordBarrier == null) {
        break missingId;
      }

      id = R.id.nfcPaymentConfirmTransactionPasswordClick;
      // Typed as plain View, so any element class satisfies this lookup; only its absence fails.
      View nfcPaymentConfirmTransactionPasswordClick = ViewBindings.findChildViewById(rootView, id);
      if (nfcPaymentConfirmTransactionPasswordClick == null) {
        break missingId;
      }

      id = R.id.nfcPaymentConfirmTransactionPasswordLayout;
      ConstraintLayout nfcPaymentConfirmTransactionPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (nfcPaymentConfirmTransactionPasswordLayout == null) {
        break missingId;
      }

      id = R.id.nfcPaymentConfirmTransactionPasswordTitle;
      TextView nfcPaymentConfirmTransactionPasswordTitle = ViewBindings.findChildViewById(rootView, id);
      if (nfcPaymentConfirmTransactionPasswordTitle == null) {
        break missingId;
      }

      id = R.id.rv_nfc_card;
      // The layout must declare this element as androidx RecyclerView for the cast to succeed.
      RecyclerView rvNfcCard = ViewBindings.findChildViewById(rootView, id);
      if (rvNfcCard == null) {
        break missingId;
      }

      id = R.id.selectOtherCardBtn;
      Button selectOtherCardBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectOtherCardBtn == null) {
        break missingId;
      }

      id = R.id.tv_choose_nfc_card_hint;
      TextView tvChooseNfcCardHint = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseNfcCardHint == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a root of another type throws
      // ClassCastException even after every child was found.
      return new PaymentNfcSubBinding((ConstraintLayout) rootView, clNfcCard, llNfcCard,
          nfcPaymentConfirmButton, nfcPaymentConfirmCardFace, nfcPaymentConfirmFingerPrint,
          nfcPaymentConfirmTransactionHintImage, nfcPaymentConfirmTransactionHintTitle,
          nfcPaymentConfirmTransactionPassword, nfcPaymentConfirmTransactionPassword1,
          nfcPaymentConfirmTransactionPassword2, nfcPaymentConfirmTransactionPassword3,
          nfcPaymentConfirmTransactionPassword4, nfcPaymentConfirmTransactionPassword5,
          nfcPaymentConfirmTransactionPassword6, nfcPaymentConfirmTransactionPasswordBarrier,
          nfcPaymentConfirmTransactionPasswordClick, nfcPaymentConfirmTransactionPasswordLayout,
          nfcPaymentConfirmTransactionPasswordTitle, rvNfcCard, selectOtherCardBtn,
          tvChooseNfcCardHint);
    }
    // Runs only after a break, with id still holding the failed lookup. For a missing rv_nfc_card,
    // getResourceName's package:type/entry form makes the message end in ":id/rv_nfc_card".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
