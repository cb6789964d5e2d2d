/*
 * A LinearLayout confirm row whose constructor inflates BalanceTransferConfirmItemBinding into
 * itself. It then fills every field from a CardBTForm: recipient card number and names, loan
 * amount, bank name, tenor, fee rate, one-off fee, monthly instalment and APR. All instalment
 * figures come from the form's selected instalment, so that instalment must be non-null before
 * construction. The binding is written once and read again before each view access, each time
 * through a guard that throws if it was never set. Nothing is rebound later, so a changed form
 * needs a new view.
 */
package com.valdenix.hcesdk.cardbalancetransfer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.creditcard.accountsummary.models.CardBTForm;
import com.caltania.projectPCL.main.models.BTCardIssuer;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.valdenix.hcesdk.binding.BalanceTransferConfirmItemBinding;
import com.valdenix.hcesdk.util.MoneyFormatsKt;

import java.math.BigDecimal;
import java.util.Collection;

public final class InstalmentConfirmView extends LinearLayout {

   private InstalmentConfirmView.ConfirmListener listener;
   private BalanceTransferConfirmItemBinding binding;
   /**
    * Placeholder form, replaced by the constructor's form in bindForm.
    */
   private CardBTForm form = new CardBTForm(0);


   // Default-arguments bridge: bit 8 defaults the attribute set, bit 16 the style attribute.
   public InstalmentConfirmView(Context context, CardBTForm cardBTForm, InstalmentConfirmView.ConfirmListener listener, AttributeSet attrs, int defStyleAttr, int defaultsMask, DefaultConstructorMarker marker) {
      // Example: a mask of 8 nulls attrs but keeps defStyleAttr, and a mask of 24 (8 plus 16)
      // defaults both.
      this(context, cardBTForm, listener, (defaultsMask & 8) != 0 ? null : attrs, (defaultsMask & 0x10) != 0 ? 0 : defStyleAttr);
   }

   public InstalmentConfirmView(Context context, CardBTForm cardBTForm, InstalmentConfirmView.ConfirmListener listener, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      // These checks follow super, so a null argument throws before any inflation happens.
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(cardBTForm, "cardBTForm");
      Intrinsics.checkNotNullParameter(listener, "cardBalanceTransferConfirmItemListener");
      this.bindForm(cardBTForm, listener);
   }

   private final void bindForm(CardBTForm cardBTForm, InstalmentConfirmView.ConfirmListener confirmListener) {
      // Passing true for attachToRoot adds the inflated layout as this view's child.
      BalanceTransferConfirmItemBinding inflated = BalanceTransferConfirmItemBinding.inflate(LayoutInflater.from(this.getContext()), this, true);
      this.binding = inflated;
      this.form = cardBTForm;
      this.listener = confirmListener;
      // The guard throws when the binding is absent; inflate has just assigned it, so it passes
      // here.
      if (inflated == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         inflated = null;
      }

      inflated.tvCardNo.setText((CharSequence)cardBTForm.getRecipientCardNo());
      BalanceTransferConfirmItemBinding current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      // Transfer amount with a "$ " prefix. tvAmount below shows the same formatted loan amount.
      current.tvBtAmount.setText((CharSequence)("$ " + MoneyFormatsKt.formatAmountOptionalDecimals(cardBTForm.getSelectedInstalment().getLoanAmount(), true)));
      // Scans issuers for the one whose code equals the form's bank code and shows its localized
      // name. With no match, the bank row keeps the layout's own visibility. If several issuers
      // share the code, the last one's name is shown.
      if (GlobalResources.getInstance().getBtCardIssuers() != null) {
         Collection issuers = GlobalResources.getInstance().getBtCardIssuers();
         Intrinsics.checkNotNullExpressionValue(issuers, "getBtCardIssuers(...)");
         if (!issuers.isEmpty()) {
            for (BTCardIssuer issuer : GlobalResources.getInstance().getBtCardIssuers()) {
               // Intrinsics.areEqual treats two nulls as equal, so a null issuer code matches a
               // null bank code.
               if (Intrinsics.areEqual(issuer.getCode(), cardBTForm.getBankCode())) {
                  current = this.binding;
                  if (current == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("binding");
                     current = null;
                  }

                  current.llReceiverBank.setVisibility(View.VISIBLE);
                  current = this.binding;
                  if (current == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("binding");
                     current = null;
                  }

                  current.tvReceiverBank.setText((CharSequence)issuer.getLocalizedBankName(this.getContext()));
               }
            }
         }
      }

      current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      current.tvReceiverCardNo.setText((CharSequence)cardBTForm.getRecipientCardNo());
      current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      current.tvReceiverLastName.setText((CharSequence)cardBTForm.getRecipientLastName());
      current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      current.tvReceiverFirstName.setText((CharSequence)cardBTForm.getRecipientFirstName());
      current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      current.tvAmount.setText((CharSequence)("$ " + MoneyFormatsKt.formatAmountOptionalDecimals(cardBTForm.getSelectedInstalment().getLoanAmount(), true)));
      current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      TextView tenorView = current.tvTensor;
      String tenorFormat = this.getContext().getString(R.string.si_tensor_month);
      Intrinsics.checkNotNullExpressionValue(tenorFormat, "getString(...)");
      // The resource string's format placeholder receives the tenor, and String.format uses the
      // default locale.
      String tenorText = String.format(tenorFormat, cardBTForm.getSelectedInstalment().getTenor());
      Intrinsics.checkNotNullExpressionValue(tenorText, "format(...)");
      tenorView.setText((CharSequence)tenorText);
      current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      // Shows the percent-formatted handling fee rate, not an amount.
      current.tvMonthlyFee.setText((CharSequence)MoneyFormatsKt.formatPercent(cardBTForm.getSelectedInstalment().getHandlingFeeRate()));
      // The one-off fee is shown only when the handling fee is non-null and above zero. BigDecimal
      // compareTo ignores scale, so 0 and 0.00 both hide it. Hiding uses INVISIBLE, so the row
      // keeps its space.
      if (cardBTForm.getSelectedInstalment().getHandlingFee() != null) {
         if (cardBTForm.getSelectedInstalment().getHandlingFee().compareTo(BigDecimal.ZERO) > 0) {
            current = this.binding;
            if (current == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               current = null;
            }

            current.tvOneOffFee.setText((CharSequence)MoneyFormatsKt.formatCurrency(cardBTForm.getSelectedInstalment().getHandlingFee()));
            current = this.binding;
            if (current == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               current = null;
            }

            current.tvOneOffFee.setVisibility(View.VISIBLE);
            current = this.binding;
            if (current == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               current = null;
            }

            current.tvOneOffFeeTitle.setVisibility(View.VISIBLE);
         } else {
            current = this.binding;
            if (current == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               current = null;
            }

            current.tvOneOffFee.setVisibility(View.INVISIBLE);
            current = this.binding;
            if (current == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               current = null;
            }

            current.tvOneOffFeeTitle.setVisibility(View.INVISIBLE);
         }
      } else {
         current = this.binding;
         if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            current = null;
         }

         current.tvOneOffFee.setVisibility(View.INVISIBLE);
         current = this.binding;
         if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            current = null;
         }

         current.tvOneOffFeeTitle.setVisibility(View.INVISIBLE);
      }

      current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      // Monthly instalment amount, formatted as currency.
      current.tvMonthlyInstalmentAmount.setText((CharSequence)MoneyFormatsKt.formatCurrency(cardBTForm.getSelectedInstalment().getInstalmentAmount()));
      current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      // APR, formatted as a percent.
      current.tvApr.setText((CharSequence)MoneyFormatsKt.formatPercent(cardBTForm.getSelectedInstalment().getApr()));
   }

   /**
    * Declares no methods; the constructor only requires a non-null instance.
    */
   public interface ConfirmListener {

   }
}
