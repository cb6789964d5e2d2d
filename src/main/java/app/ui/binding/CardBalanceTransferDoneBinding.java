/*
 * Gives typed access to the views of the balance-transfer result screen: a done button, a result
 * image, two header texts and a reference-number text. inflate builds the layout and passes its
 * root to bind. bind finds each child by ID and either returns an instance holding all five or
 * throws, naming the first ID it could not find. The constructor is private, so every instance
 * comes from bind with every field set.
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
import androidx.viewbinding.ViewBindings;

import com.caltania.projectPCL.R;

public final class CardBalanceTransferDoneBinding {
  /**
   * Root passed to bind and cast to LinearLayout there; getRoot returns this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCardBtDone;

  @NonNull
  public final ImageView ivCardBtResult;

  @NonNull
  public final TextView tvCardBtHeader1;

  @NonNull
  public final TextView tvCardBtHeader2;

  @NonNull
  public final TextView tvCardBtRefNo;

  private CardBalanceTransferDoneBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCardBtDone, @NonNull ImageView ivCardBtResult,
      @NonNull TextView tvCardBtHeader1, @NonNull TextView tvCardBtHeader2,
      @NonNull TextView tvCardBtRefNo) {
    this.rootView = rootView;
    this.btnCardBtDone = btnCardBtDone;
    this.ivCardBtResult = ivCardBtResult;
    this.tvCardBtHeader1 = tvCardBtHeader1;
    this.tvCardBtHeader2 = tvCardBtHeader2;
    this.tvCardBtRefNo = tvCardBtRefNo;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardBalanceTransferDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root instead of parent, and bind
    // needs that root; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_card_balance_transfer_done, parent, false);
    // With attachToParent true the parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardBalanceTransferDoneBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // id is set before each lookup, so on a break it names the view that failed. With both headers
    // absent, the message names tv_card_bt_header_1, which is checked first.
    missingId: {
      id = R.id.btn_card_bt_done;
      Button btnCardBtDone = ViewBindings.findChildViewById(rootView, id);
      if (btnCardBtDone == null) {
        break missingId;
      }

      id = R.id.iv_card_bt_result;
      ImageView ivCardBtResult = ViewBindings.findChildViewById(rootView, id);
      if (ivCardBtResult == null) {
        break missingId;
      }

      id = R.id.tv_card_bt_header_1;
      TextView tvCardBtHeader1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCardBtHeader1 == null) {
        break missingId;
      }

      id = R.id.tv_card_bt_header_2;
      TextView tvCardBtHeader2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCardBtHeader2 == null) {
        break missingId;
      }

      id = R.id.tv_card_bt_ref_no;
      TextView tvCardBtRefNo = ViewBindings.findChildViewById(rootView, id);
      if (tvCardBtRefNo == null) {
        break missingId;
      }

      return new CardBalanceTransferDoneBinding((LinearLayout) rootView, btnCardBtDone,
          ivCardBtResult, tvCardBtHeader1, tvCardBtHeader2, tvCardBtRefNo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
