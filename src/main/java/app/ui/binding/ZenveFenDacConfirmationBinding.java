/*
 * Binds the views of a confirmation screen under a ScrollView root: a confirm button, an info
 * button, two terms checkboxes, a ConstraintLayout Group, two LinearLayout containers, a remark
 * text and sixteen further TextViews, six of which are titles. inflate creates the layout
 * detached, attaches it if asked and hands the root to bind. bind resolves all twenty-four ids in
 * the order the fields are declared and passes the views by position to the private constructor.
 * The first id that cannot be found stops binding with a NullPointerException naming it, and no
 * partial object is returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.views.component.PclTintButton;

/**
 * Typed handles to the views of fragment_quick_cash_dac_confirmation. The field names differ from
 * the layout ids: confirmBtn, for example, is bound to button_zenvefen_dac_confirmation_confirm.
 * Renaming an id in the layout means changing its lookup in bind.
 */
public final class ZenveFenDacConfirmationBinding {
  /**
   * getRoot returns this ScrollView. bind casts to it, so a layout with any other root type fails
   * at that cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button confirmBtn;

  /**
   * PclTintButton is a project view class. The view at button_zenvefen_dac_confirmation_tnc_info
   * must be of that type, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final PclTintButton tncInfoBtn;

  /**
   * There are two separate checkboxes: cliTermsCb is bound to
   * checkBox_zenvefen_dac_cli_terms_and_conditions and termsCb to
   * checkBox_zenvefen_dac_terms_and_conditions. This class keeps no link between their checked
   * states.
   */
  @NonNull
  public final CheckBox cliTermsCb;

  @NonNull
  public final CheckBox termsCb;

  /**
   * A ConstraintLayout Group draws nothing itself. Its visibility is applied to every view it
   * references, and the layout lists those views, not this class.
   */
  @NonNull
  public final Group cliAmountGroup;

  /**
   * This container and zenvefenDacTnc below are LinearLayouts bound to zenvefen_dac_cli_tnc and
   * zenvefen_dac_tnc. They hold no checked state; the checkboxes are cliTermsCb and termsCb.
   */
  @NonNull
  public final LinearLayout zenvefenDacCliTnc;

  /**
   * This view is bound to zenvefen_dac_remark. Like cliAmount and the two tnc containers, its id
   * lacks the textView_zenvefen_dac_confirmation_ prefix.
   */
  @NonNull
  public final TextView remarkTv;

  @NonNull
  public final LinearLayout zenvefenDacTnc;

  @NonNull
  public final TextView accountHolderTv;

  @NonNull
  public final TextView accountNoTv;

  @NonNull
  public final TextView amountTv;

  /**
   * Value and title views come in pairs, where each title id is the value id plus _title: aprTv
   * reads ..._apr and aprTitleTv reads ..._apr_title. The same holds for cliAmount,
   * monthlyHandlingFeeAmount, monthlyHandlingFeeRate, monthlyInstalmentAmount and
   * monthlyPrincipalAmount.
   */
  @NonNull
  public final TextView aprTv;

  @NonNull
  public final TextView aprTitleTv;

  @NonNull
  public final TextView cliAmountTv;

  @NonNull
  public final TextView cliAmountTitleTv;

  @NonNull
  public final TextView monthlyHandlingFeeAmountTv;

  @NonNull
  public final TextView monthlyHandlingFeeAmountTitleTv;

  @NonNull
  public final TextView monthlyHandlingFeeRateTv;

  @NonNull
  public final TextView monthlyHandlingFeeRateTitleTv;

  @NonNull
  public final TextView monthlyInstalmentAmountTv;

  @NonNull
  public final TextView monthlyInstalmentAmountTitleTv;

  @NonNull
  public final TextView monthlyPrincipalAmountTv;

  @NonNull
  public final TextView monthlyPrincipalAmountTitleTv;

  /**
   * tenorTv, accountHolderTv, accountNoTv and amountTv have no title partner bound here.
   */
  @NonNull
  public final TextView tenorTv;

  /**
   * Arguments are matched by position. With sixteen TextView parameters in a run, swapping two
   * compiles without error and binds values to the wrong fields, so these parameters, the field
   * assignments and the call in bind must keep one order.
   */
  private ZenveFenDacConfirmationBinding(@NonNull ScrollView rootView, @NonNull Button confirmBtn,
      @NonNull PclTintButton tncInfoBtn, @NonNull CheckBox cliTermsCb, @NonNull CheckBox termsCb,
      @NonNull Group cliAmountGroup, @NonNull LinearLayout zenvefenDacCliTnc,
      @NonNull TextView remarkTv, @NonNull LinearLayout zenvefenDacTnc,
      @NonNull TextView accountHolderTv, @NonNull TextView accountNoTv, @NonNull TextView amountTv,
      @NonNull TextView aprTv, @NonNull TextView aprTitleTv, @NonNull TextView cliAmountTv,
      @NonNull TextView cliAmountTitleTv, @NonNull TextView monthlyHandlingFeeAmountTv,
      @NonNull TextView monthlyHandlingFeeAmountTitleTv,
      @NonNull TextView monthlyHandlingFeeRateTv,
      @NonNull TextView monthlyHandlingFeeRateTitleTv, @NonNull TextView monthlyInstalmentAmountTv,
      @NonNull TextView monthlyInstalmentAmountTitleTv,
      @NonNull TextView monthlyPrincipalAmountTv,
      @NonNull TextView monthlyPrincipalAmountTitleTv, @NonNull TextView tenorTv) {
    this.rootView = rootView;
    this.confirmBtn = confirmBtn;
    this.tncInfoBtn = tncInfoBtn;
    this.cliTermsCb = cliTermsCb;
    this.termsCb = termsCb;
    this.cliAmountGroup = cliAmountGroup;
    this.zenvefenDacCliTnc = zenvefenDacCliTnc;
    this.remarkTv = remarkTv;
    this.zenvefenDacTnc = zenvefenDacTnc;
    this.accountHolderTv = accountHolderTv;
    this.accountNoTv = accountNoTv;
    this.amountTv = amountTv;
    this.aprTv = aprTv;
    this.aprTitleTv = aprTitleTv;
    this.cliAmountTv = cliAmountTv;
    this.cliAmountTitleTv = cliAmountTitleTv;
    this.monthlyHandlingFeeAmountTv = monthlyHandlingFeeAmountTv;
    this.monthlyHandlingFeeAmountTitleTv = monthlyHandlingFeeAmountTitleTv;
    this.monthlyHandlingFeeRateTv = monthlyHandlingFeeRateTv;
    this.monthlyHandlingFeeRateTitleTv = monthlyHandlingFeeRateTitleTv;
    this.monthlyInstalmentAmountTv = monthlyInstalmentAmountTv;
    this.monthlyInstalmentAmountTitleTv = monthlyInstalmentAmountTitleTv;
    this.monthlyPrincipalAmountTv = monthlyPrincipalAmountTv;
    this.monthlyPrincipalAmountTitleTv = monthlyPrincipalAmountTitleTv;
    this.tenorTv = tenorTv;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ZenveFenDacConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, so the parent only lends layout parameters. The addView below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_quick_cash_dac_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a failed lookup throws while the view is already attached to
    // the parent.
    return bind(root);
  }

  @NonNull
  public static ZenveFenDacConfirmationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, so the exception names the earliest missing id. For example, if
    // both the confirm button and the tenor text are absent, the message names
    // button_zenvefen_dac_confirmation_confirm.
    missingId: {
      id = R.id.button_zenvefen_dac_confirmation_confirm;
      Button confirmBtn = ViewBindings.findChildViewById(rootView, R.id.button_zenvefen_dac_confirmation_confirm);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.button_zenvefen_dac_confirmation_tnc_info;
      PclTintButton tncInfoBtn = ViewBindings.findChildViewById(rootView, R.id.button_zenvefen_dac_confirmation_tnc_info);
      if (tncInfoBtn == null) {
        break missingId;
      }

      // The CLI checkbox is looked up before the general terms checkbox. Reordering these steps
      // only changes which missing id is reported first.
      id = R.id.checkBox_zenvefen_dac_cli_terms_and_conditions;
      CheckBox cliTermsCb = ViewBindings.findChildViewById(rootView, R.id.checkBox_zenvefen_dac_cli_terms_and_conditions);
      if (cliTermsCb == null) {
        break missingId;
      }

      id = R.id.checkBox_zenvefen_dac_terms_and_conditions;
      CheckBox termsCb = ViewBindings.findChildViewById(rootView, R.id.checkBox_zenvefen_dac_terms_and_conditions);
      if (termsCb == null) {
        break missingId;
      }

      id = R.id.cliAmount;
      // R.id.cliAmount names the Group, not the amount text, which is
      // R.id.textView_zenvefen_dac_confirmation_cliAmount.
      Group cliAmountGroup = ViewBindings.findChildViewById(rootView, R.id.cliAmount);
      if (cliAmountGroup == null) {
        break missingId;
      }

      id = R.id.zenvefen_dac_cli_tnc;
      LinearLayout zenvefenDacCliTnc = ViewBindings.findChildViewById(rootView, R.id.zenvefen_dac_cli_tnc);
      if (zenvefenDacCliTnc == null) {
        break missingId;
      }

      id = R.id.zenvefen_dac_remark;
      TextView remarkTv = ViewBindings.findChildViewById(rootView, R.id.zenvefen_dac_remark);
      if (remarkTv == null) {
        break missingId;
      }

      id = R.id.zenvefen_dac_tnc;
      LinearLayout zenvefenDacTnc = ViewBindings.findChildViewById(rootView, R.id.zenvefen_dac_tnc);
      if (zenvefenDacTnc == null) {
        break missingId;
      }

      // From here on, every id shares the textView_zenvefen_dac_confirmation_ prefix, and each
      // field name drops that prefix and adds Tv.
      id = R.id.textView_zenvefen_dac_confirmation_accountHolder;
      TextView accountHolderTv = ViewBindings.findChildViewById(rootView, R.id.textView_zenvefen_dac_confirmation_accountHolder);
      if (accountHolderTv == null) {
        break missingId;
      }

      id = R.id.textView_zenvefen_dac_confirmation_accountNo;
      TextView accountNoTv = ViewBindings.findChildViewById(rootView, R.id.textView_zenvefen_dac_confirmation_accountNo);
      if (accountNoTv == null) {
        break missingId;
      }

      id = R.id.textView_zenvefen_dac_confirmation_amount;
      TextView amountTv = ViewBindings.findChildViewById(rootView, R.id.textView_zenvefen_dac_confirmation_amount);
      if (amountTv == null) {
        break missingId;
      }

      id = R.id.textView_zenvefen_dac_confirmation_apr;
      TextView aprTv = ViewBindings.findChildViewById(rootView, R.id.textView_zenvefen_dac_confirmation_apr);
      if (aprTv == null) {
        break missingId;
      }

      id = R.id.textView_zenvefen_dac_confirmation_apr_title;
      TextView aprTitleTv = ViewBindings.findChildViewById(rootView, R.id.textView_zenvefen_dac_confirmation_apr_title);
      if (aprTitleTv == null) {
        break missingId;
      }

      id = R.id.textView_zenvefen_dac_confirmation_cliAmount;
      TextView cliAmountTv = ViewBindings.findChildViewById(rootView, R.id.textView_zenvefen_dac_confirmation_cliAmount);
      if (cliAmountTv == null) {
        break missingId;
      }

      id = R.id.textView_zenvefen_dac_confirmation_cliAmount_title;
      TextView cliAmountTitleTv = ViewBindings.findChildViewById(rootView, R.id.textView_zenvefen_dac_confirmation_cliAmount_title);
      if (cliAmountTitleTv == null) {
        break missingId;
      }

      id = R.id.textView_zenvefen_dac_confirmation_monthlyHandlingFeeAmount;
      TextView monthlyHandlingFeeAmountTv = ViewBindings.findChildViewById(rootView, R.id.textView_zenvefen_dac_confirmation_monthlyHandlingFeeAmount);
      if (monthlyHandlingFeeAmountTv == null) {
        break missingId;
      }

      id = R.id.textView_zenvefen_dac_confirmation_monthlyHandlingFeeAmount_title;
      TextView monthlyHandlingFeeAmountTitleTv = ViewBindings.findChildViewById(rootView, R.id.textView_zenvefen_dac_confirmation_monthlyHandlingFeeAmount_title);
      if (monthlyHandlingFeeAmountTitleTv == null) {
        break missingId;
      }

      id = R.id.textView_zenvefen_dac_confirmation_monthlyHandlingFeeRate;
      TextView monthlyHandlingFeeRateTv = ViewBindings.findChildViewById(rootView, R.id.textView_zenvefen_dac_confirmation_monthlyHandlingFeeRate);
      if (monthlyHandlingFeeRateTv == null) {
        break missingId;
      }

      id = R.id.textView_zenvefen_dac_confirmation_monthlyHandlingFeeRate_title;
      TextView monthlyHandlingFeeRateTitleTv = ViewBindings.findChildViewById(rootView, R.id.textView_zenvefen_dac_confirmation_monthlyHandlingFeeRate_title);
      if (monthlyHandlingFeeRateTitleTv == null) {
        break missingId;
      }

      id = R.id.textView_zenvefen_dac_confirmation_monthlyInstalmentAmount;
      TextView monthlyInstalmentAmountTv = ViewBindings.findChildViewById(rootView, R.id.textView_zenvefen_dac_confirmation_monthlyInstalmentAmount);
      if (monthlyInstalmentAmountTv == null) {
        break missingId;
      }

      id = R.id.textView_zenvefen_dac_confirmation_monthlyInstalmentAmount_title;
      TextView monthlyInstalmentAmountTitleTv = ViewBindings.findChildViewById(rootView, R.id.textView_zenvefen_dac_confirmation_monthlyInstalmentAmount_title);
      if (monthlyInstalmentAmountTitleTv == null) {
        break missingId;
      }

      id = R.id.textView_zenvefen_dac_confirmation_monthlyPrincipalAmount;
      TextView monthlyPrincipalAmountTv = ViewBindings.findChildViewById(rootView, R.id.textView_zenvefen_dac_confirmation_monthlyPrincipalAmount);
      if (monthlyPrincipalAmountTv == null) {
        break missingId;
      }

      id = R.id.textView_zenvefen_dac_confirmation_monthlyPrincipalAmount_title;
      TextView monthlyPrincipalAmountTitleTv = ViewBindings.findChildViewById(rootView, R.id.textView_zenvefen_dac_confirmation_monthlyPrincipalAmount_title);
      if (monthlyPrincipalAmountTitleTv == null) {
        break missingId;
      }

      id = R.id.textView_zenvefen_dac_confirmation_tenor;
      TextView tenorTv = ViewBindings.findChildViewById(rootView, R.id.textView_zenvefen_dac_confirmation_tenor);
      if (tenorTv == null) {
        break missingId;
      }

      // This is reached only after all twenty-four lookups succeed. The cast requires the root to
      // be a ScrollView.
      return new ZenveFenDacConfirmationBinding((ScrollView) rootView, confirmBtn, tncInfoBtn,
          cliTermsCb, termsCb, cliAmountGroup, zenvefenDacCliTnc, remarkTv, zenvefenDacTnc,
          accountHolderTv, accountNoTv, amountTv, aprTv, aprTitleTv, cliAmountTv,
          cliAmountTitleTv, monthlyHandlingFeeAmountTv, monthlyHandlingFeeAmountTitleTv,
          monthlyHandlingFeeRateTv, monthlyHandlingFeeRateTitleTv, monthlyInstalmentAmountTv,
          monthlyInstalmentAmountTitleTv, monthlyPrincipalAmountTv, monthlyPrincipalAmountTitleTv,
          tenorTv);
    }
    // getResourceName gives the full package:id/name form. For example, a missing remark view is
    // reported with id/zenvefen_dac_remark at the end.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
