/*
 * Binds the nine required child views of fragment_lucky_draw_registration to final fields beside a
 * RelativeLayout root: five ImageViews, two LinearLayouts, a TextView and a RecyclerView. Only the
 * three-argument inflate is offered, so callers always supply the parent and decide whether to
 * attach. inflate builds the layout and passes it to bind. bind looks up each id in a fixed order
 * and builds the object only after all nine are found; otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.caltania.projectPCL.R;

public final class LuckyDrawRegistrationBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView luckyDrawDescTv;

  @NonNull
  public final ImageView luckyDrawRegBannerIv;

  @NonNull
  public final ImageView luckyDrawRegBtn;

  /**
   * This LinearLayout is separate from luckyDrawRegBtn, the ImageView above; each has its own id
   * and its own lookup in bind.
   */
  @NonNull
  public final LinearLayout luckyDrawRegBtnView;

  @NonNull
  public final LinearLayout luckyDrawRegTncView;

  /**
   * bind only finds this RecyclerView; nothing here sets an adapter on it.
   */
  @NonNull
  public final RecyclerView prizeRv;

  @NonNull
  public final ImageView timeslotIv;

  @NonNull
  public final ImageView tncBtn;

  private LuckyDrawRegistrationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeBtn, @NonNull TextView luckyDrawDescTv,
      @NonNull ImageView luckyDrawRegBannerIv, @NonNull ImageView luckyDrawRegBtn,
      @NonNull LinearLayout luckyDrawRegBtnView, @NonNull LinearLayout luckyDrawRegTncView,
      @NonNull RecyclerView prizeRv, @NonNull ImageView timeslotIv, @NonNull ImageView tncBtn) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.luckyDrawDescTv = luckyDrawDescTv;
    this.luckyDrawRegBannerIv = luckyDrawRegBannerIv;
    this.luckyDrawRegBtn = luckyDrawRegBtn;
    this.luckyDrawRegBtnView = luckyDrawRegBtnView;
    this.luckyDrawRegTncView = luckyDrawRegTncView;
    this.prizeRv = prizeRv;
    this.timeslotIv = timeslotIv;
    this.tncBtn = tncBtn;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LuckyDrawRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflation from attaching, so the parent only lends layout parameters. The
    // addView below attaches the view when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_lucky_draw_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LuckyDrawRegistrationBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before searching. For example, if closeBtn is found but
    // luckyDrawDescTv is not, id holds R.id.luckyDrawDescTv when the break jumps to the message.
    missingId: {
      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, R.id.closeBtn);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.luckyDrawDescTv;
      TextView luckyDrawDescTv = ViewBindings.findChildViewById(rootView, R.id.luckyDrawDescTv);
      if (luckyDrawDescTv == null) {
        break missingId;
      }

      id = R.id.luckyDrawRegBannerIv;
      ImageView luckyDrawRegBannerIv = ViewBindings.findChildViewById(rootView, R.id.luckyDrawRegBannerIv);
      if (luckyDrawRegBannerIv == null) {
        break missingId;
      }

      id = R.id.luckyDrawRegBtn;
      ImageView luckyDrawRegBtn = ViewBindings.findChildViewById(rootView, R.id.luckyDrawRegBtn);
      if (luckyDrawRegBtn == null) {
        break missingId;
      }

      id = R.id.luckyDrawRegBtnView;
      LinearLayout luckyDrawRegBtnView = ViewBindings.findChildViewById(rootView, R.id.luckyDrawRegBtnView);
      if (luckyDrawRegBtnView == null) {
        break missingId;
      }

      id = R.id.luckyDrawRegTncView;
      LinearLayout luckyDrawRegTncView = ViewBindings.findChildViewById(rootView, R.id.luckyDrawRegTncView);
      if (luckyDrawRegTncView == null) {
        break missingId;
      }

      id = R.id.prizeRv;
      RecyclerView prizeRv = ViewBindings.findChildViewById(rootView, R.id.prizeRv);
      if (prizeRv == null) {
        break missingId;
      }

      id = R.id.timeslotIv;
      ImageView timeslotIv = ViewBindings.findChildViewById(rootView, R.id.timeslotIv);
      if (timeslotIv == null) {
        break missingId;
      }

      id = R.id.tncBtn;
      ImageView tncBtn = ViewBindings.findChildViewById(rootView, R.id.tncBtn);
      if (tncBtn == null) {
        break missingId;
      }

      // This is reached only when all nine lookups succeed. The cast assumes the root is a
      // RelativeLayout and throws ClassCastException otherwise.
      return new LuckyDrawRegistrationBinding((RelativeLayout) rootView, closeBtn, luckyDrawDescTv,
          luckyDrawRegBannerIv, luckyDrawRegBtn, luckyDrawRegBtnView, luckyDrawRegTncView, prizeRv,
          timeslotIv, tncBtn);
    }
    // getResourceName turns the numeric id into its package:id/name form, so the error names the
    // layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
