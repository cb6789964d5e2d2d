/*
 * Fills a confirmation row for a credit card balance transfer from a CardBTForm. The constructor
 * checks its arguments and hands the form to bind, which inflates the row layout into this
 * LinearLayout. bind then writes the card number, transfer amount, receiving bank, recipient
 * names, tenor, fees, monthly instalment and APR into the bound views. Most values come from the
 * form's selected instalment, so the form must carry one. The receiving bank name is found by
 * matching the form's bank code against the shared GlobalResources issuer list.
 */
package app.creditcard.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.ui.binding.BalanceTransferConfirmItemBinding;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.creditcard.accountsummary.models.CardBTForm;
import com.caltania.projectPCL.main.models.BTCardIssuer;

import java.math.BigDecimal;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.util.MoneyFormat;

/**
 * The view of balance transfer confirm.
 */
public final class BalanceTransferConfirmView extends LinearLayout {
    /**
     * Starts as an empty placeholder form and is replaced by the form passed to bind.
     */
    private CardBTForm cardForm;
    private BalanceTransferConfirmItemBinding binding;
    private ConfirmItemListener listener;

    /**
     * The balance transfer confirm item listener.
     */
    public interface ConfirmItemListener {
    }

    // Falls back to no attributes and no default style for the flagged arguments.
    public BalanceTransferConfirmView(final Context context, final CardBTForm cardBTForm,
            final ConfirmItemListener cardBalanceTransferConfirmItemListener,
            final AttributeSet attrs, final int defStyleAttr, final int defaultsMask,
            final DefaultConstructorMarker marker) {
        // Bit 8 blanks attrs and bit 0x10 zeroes defStyleAttr. For example, a mask of 0x18 gives
        // null attributes and style 0, while a mask of 8 keeps the passed style. The marker
        // argument is not read.
        this(context, cardBTForm, cardBalanceTransferConfirmItemListener,
            (defaultsMask & 8) != 0 ? null : attrs,
            (defaultsMask & 0x10) != 0 ? 0 : defStyleAttr);
    }

    public BalanceTransferConfirmView(final Context context, final CardBTForm cardBTForm,
            final ConfirmItemListener cardBalanceTransferConfirmItemListener,
            final AttributeSet attrs, final int defStyleAttr) {
        // The superclass constructor must run first, so the argument checks below only happen
        // after the view is built.
        super(context, attrs, defStyleAttr);
        this.cardForm = new CardBTForm(0);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(cardBTForm, "cardBTForm");
        Intrinsics.checkNotNullParameter(cardBalanceTransferConfirmItemListener,
            "cardBalanceTransferConfirmItemListener");
        bind(cardBTForm, cardBalanceTransferConfirmItemListener);
    }

    private void bind(final CardBTForm cardForm, final ConfirmItemListener listener) {
        // Passing this with true adds the inflated row as a child of this LinearLayout rather than
        // returning a detached view.
        this.binding = BalanceTransferConfirmItemBinding
            .inflate(LayoutInflater.from(getContext()), this, true);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.from(context), this, true)");
        this.cardForm = cardForm;
        this.listener = listener;

        binding.cardNoText.setText(cardForm.getRecipientCardNo());

        // The dollar sign and space are prefixed by hand here; the same loan amount is written
        // again to amountText below.
        binding.btAmountText.setText("$ " + MoneyFormat.formatAmountPlain(
            cardForm.getSelectedInstalment().getLoanAmount(), true));

        // A null or empty issuer list skips the lookup, leaving the bank row in the visibility the
        // layout defines.
        if (GlobalResources.getInstance().getBtCardIssuers() != null
            && !GlobalResources.getInstance().getBtCardIssuers().isEmpty()) {
            for (BTCardIssuer btCardIssuer : GlobalResources.getInstance().getBtCardIssuers()) {
                // Every issuer is checked without stopping, so if several share the form's bank
                // code, the last match's name is the one shown.
                if (Intrinsics.areEqual(btCardIssuer.getCode(), cardForm.getBankCode())) {
                    binding.receiverBankLayout.setVisibility(View.VISIBLE);
                    binding.receiverBankText
                        .setText(btCardIssuer.getLocalizedBankName(getContext()));
                }
            }
        }
        binding.receiverCardNoText.setText(cardForm.getRecipientCardNo());

        binding.receiverLastNameText.setText(cardForm.getRecipientLastName());

        binding.receiverFirstNameText.setText(cardForm.getRecipientFirstName());

        binding.amountText.setText("$ " + MoneyFormat.formatAmountPlain(
            cardForm.getSelectedInstalment().getLoanAmount(), true));

        // The tenor string resource is used as a format pattern, with the tenor as its single
        // argument.
        binding.tensorText.setText(String.format(
            getContext().getString(R.string.si_tensor_month),
            cardForm.getSelectedInstalment().getTenor()));

        binding.monthlyFeeText.setText(
            MoneyFormat.formatPercent(cardForm.getSelectedInstalment().getHandlingFeeRate()));

        // A null fee and a fee of zero or less both hide the one-off fee title and value, and
        // INVISIBLE keeps their space in the layout. For example, a fee of 0.00 hides them, while
        // 25.00 is shown formatted with a dollar sign.
        if (cardForm.getSelectedInstalment().getHandlingFee() != null) {
            if (cardForm.getSelectedInstalment()
                .getHandlingFee().compareTo(BigDecimal.ZERO) > 0) {
                binding.oneOffFeeText
                    .setText(MoneyFormat.formatAmountWithDollar(
                        cardForm.getSelectedInstalment().getHandlingFee()));
                binding.oneOffFeeText.setVisibility(View.VISIBLE);
                binding.oneOffFeeTitle.setVisibility(View.VISIBLE);
            } else {
                binding.oneOffFeeText.setVisibility(View.INVISIBLE);
                binding.oneOffFeeTitle.setVisibility(View.INVISIBLE);
            }
        } else {
            binding.oneOffFeeText.setVisibility(View.INVISIBLE);
            binding.oneOffFeeTitle.setVisibility(View.INVISIBLE);
        }

        binding.monthlyInstalmentAmountText
            .setText(MoneyFormat.formatAmountWithDollar(cardForm.getSelectedInstalment()
                .getInstalmentAmount()));

        binding.aprText.setText(MoneyFormat.formatPercent(cardForm.getSelectedInstalment().getApr()));
    }
}
