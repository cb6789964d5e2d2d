/*
 * Binds an already inflated LinearLayout row to its five required child views, found once by
 * resource id and exposed as public final fields. The constructor is private, so bind is the only
 * way to get an instance. Every instance therefore comes from a root in which all five ids were
 * found and each view matched its cast type. If any view is absent, bind stops at that lookup and
 * throws instead of returning a partly filled object.
 */
package com.valdenix.hcesdk.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltania.projectPCL.R;

public final class CnpCardBinding {
  private final LinearLayout rootView;

  public final TextView cnpCardAmount;

  public final ImageView cnpCardFace;

  public final TextView cnpCardNo;

  public final TextView cnpCardStatus;

  public final TextView cnpCardTitle;

  private CnpCardBinding(LinearLayout rootView, TextView cnpCardAmount,
      ImageView cnpCardFace, TextView cnpCardNo, TextView cnpCardStatus,
      TextView cnpCardTitle) {
    this.rootView = rootView;
    this.cnpCardAmount = cnpCardAmount;
    this.cnpCardFace = cnpCardFace;
    this.cnpCardNo = cnpCardNo;
    this.cnpCardStatus = cnpCardStatus;
    this.cnpCardTitle = cnpCardTitle;
  }

  /**
   * Lookups run in field order, from the amount view to the title view. A view found under an id
   * but of another class fails with ClassCastException rather than the missing-view error. The
   * root is cast to LinearLayout only after all five lookups succeed.
   */
  public static CnpCardBinding bind(View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.cnpCardAmountTv;
      TextView cnpCardAmount = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cnpCardAmount == null) {
        break missingId;
      }

      id = R.id.cnpCardFaceIv;
      ImageView cnpCardFace = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cnpCardFace == null) {
        break missingId;
      }

      id = R.id.cnpCardNoTv;
      TextView cnpCardNo = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cnpCardNo == null) {
        break missingId;
      }

      id = R.id.cnpCardStatusTv;
      TextView cnpCardStatus = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cnpCardStatus == null) {
        break missingId;
      }

      id = R.id.cnpCardTitleTv;
      TextView cnpCardTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cnpCardTitle == null) {
        break missingId;
      }

      return new CnpCardBinding((LinearLayout) rootView, cnpCardAmount, cnpCardFace, cnpCardNo,
          cnpCardStatus, cnpCardTitle);
    }
    // Reached only through a break, so id holds the first id whose lookup returned null. For
    // example, a root lacking only the status view is reported by the resource name of
    // R.id.cnpCardStatusTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
