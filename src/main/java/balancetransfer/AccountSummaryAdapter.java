/*
 * Shows a credit card account summary in a RecyclerView as one flat list of AccountSummaryItem: a
 * card-info row, then date headers followed by transaction or payment rows. The kind of each item
 * is worked out from which of its fields is set. That kind's ordinal is the view type that
 * onCreateViewHolder uses to pick a layout and holder, and that onBindViewHolder uses to pick a
 * bind call. Every user action, from card buttons and row taps to header toggles and tab changes,
 * goes to the single AccountSummaryItemClickListener passed to the constructor. The chosen
 * transaction tab index is kept on the adapter so that a rebound card holder can reselect it.
 */
package balancetransfer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdenix.hcesdk.ui.StickyHeaderDecoration;
import app.ui.binding.AccountSummaryBinding;
import app.ui.binding.TxListHeaderBinding;
import app.ui.binding.TxListItemBinding;
import app.util.DateUtils;
import app.util.MoneyFormat;

import com.google.android.material.tabs.TabLayout;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCardTransaction;
import com.caltania.projectPCL.payment.models.Payment;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class AccountSummaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The ordinals are the int view types passed between getItemViewType and onCreateViewHolder,
     * so reordering these constants changes those values.
     */
    public enum ItemType {
        INFO,
        TRANSACTION,
        HEADER,
        UPI_TRANSACTION
    }

    /**
     * One row of the list. Its kind is not stored; getItemType works it out from which reference
     * is non-null, so each of the first three constructors sets exactly one of creditCard,
     * transaction or payment.
     */
    public static final class AccountSummaryItem {
        private CreditCard creditCard;
        private ArrayList<AccountSummaryItem> transactions;
        private String headerText;
        private CreditCardTransaction transaction;
        private Payment payment;

        public AccountSummaryItem(CreditCard creditCard) {
            this.transactions = new ArrayList<>();
            this.headerText = "";
            this.creditCard = creditCard;
        }

        public AccountSummaryItem(CreditCardTransaction currentTransaction) {
            this.transactions = new ArrayList<>();
            this.headerText = "";
            this.transaction = currentTransaction;
        }

        public AccountSummaryItem(Payment currentPayment) {
            this.transactions = new ArrayList<>();
            this.headerText = "";
            this.payment = currentPayment;
        }

        /**
         * The header constructor leaves creditCard, transaction and payment null, which is what
         * makes getItemType report HEADER. The given list reference is stored as is, so a null
         * argument leaves transactions null.
         */
        public AccountSummaryItem(String headerText, ArrayList<AccountSummaryItem> transactions) {

            this.headerText = "";
            this.transactions = new ArrayList<>();
            this.headerText = headerText;

            this.transactions = transactions ;
        }

        public void setHeaderText(String headerText) {
            this.headerText = headerText;
        }

        public CreditCard getCreditCard() {
            return this.creditCard;
        }

        /**
         * Returns the stored list reference, so changes made through it are seen by this item.
         */
        public ArrayList<AccountSummaryItem> getTransactions() {
            return this.transactions;
        }

        public String getHeaderText() {
            return this.headerText;
        }

        public CreditCardTransaction getTransaction() {
            return this.transaction;
        }

        public Payment getPayment() {
            return this.payment;
        }

        /**
         * Checks in a fixed order: card, then transaction, then payment, and reports HEADER only
         * when all three are null. For example, an item built from a Payment has creditCard and
         * transaction null, so it reports UPI_TRANSACTION.
         */
        public final ItemType getItemType() {
            return this.creditCard != null ? ItemType.INFO : this.transaction != null ? ItemType.TRANSACTION : this.payment != null ? ItemType.UPI_TRANSACTION : ItemType.HEADER;
        }

        public final boolean isHeader() {
            return this.getItemType() == ItemType.HEADER;
        }
    }


    /**
     * The caller's list, kept by reference; item count, view types and binds all index into it by
     * adapter position.
     */
    private ArrayList<AccountSummaryItem> accountSummaryPages;
    private AccountSummaryItemClickListener itemClickListener;
    /**
     * Starts at 0, so the first bind with tabs selects the All tab; TabSelectionListener updates
     * it when the user picks a tab.
     */
    private int selectedTabIndex;

    public AccountSummaryAdapter(ArrayList<AccountSummaryItem> accountSummaryPage, AccountSummaryItemClickListener accountSummaryItemClickListener) {
        accountSummaryPages = accountSummaryPage;
        itemClickListener = accountSummaryItemClickListener;
    }

    /**
     * TRANSACTION and UPI_TRANSACTION share one layout and holder, and onBindViewHolder tells them
     * apart by which field the item has. A view type outside the enum also gets the transaction
     * row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;

        if (viewType == ItemType.INFO.ordinal()) {
            view =  LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_account_summary_header, viewGroup, false);
            // Kotlin's runtime null check, which throws with this message if inflate returned
            // null.
            Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf…ry_header, parent, false)");
            holder = new CardInfoViewHolder(view);
        } else if (viewType == ItemType.TRANSACTION.ordinal() || viewType == ItemType.UPI_TRANSACTION.ordinal()) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_account_summary_tx_list_item, viewGroup, false);
            holder = new TransactionViewHolder(view);
        } else if (viewType == ItemType.HEADER.ordinal()) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_account_summary_tx_list_header, viewGroup, false);
            holder = new TransactionHeaderViewHolder(view);
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_account_summary_tx_list_item, viewGroup, false);
            holder = new TransactionViewHolder(view);
        }

        return holder;
    }


    /**
     * Dispatches on the holder's class, not the view type. A transaction-row holder binds the
     * item's transaction if it has one, otherwise its payment; if neither is set, nothing is bound
     * and a recycled row keeps its earlier content.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof TransactionViewHolder) {
            if(accountSummaryPages.get(position).getTransaction() != null){
                ((TransactionViewHolder) viewHolder).bindTransaction(accountSummaryPages.get(position).getTransaction());
            }
            else if(accountSummaryPages.get(position).getPayment() != null){
                ((TransactionViewHolder) viewHolder).bindPayment(accountSummaryPages.get(position).getPayment());
            }
        } else if (viewHolder instanceof TransactionHeaderViewHolder) {
            // A header is expanded while its rows follow it.
            ((TransactionHeaderViewHolder) viewHolder).bindHeader(accountSummaryPages.get(position).getHeaderText(),
                    position + 1 < accountSummaryPages.size() && !accountSummaryPages.get(position + 1).isHeader());
        } else if (viewHolder instanceof CardInfoViewHolder) {
            ((CardInfoViewHolder)viewHolder).bindCard(accountSummaryPages.get(position).getCreditCard());
        }
    }

    @Override
    public int getItemCount() {
        return accountSummaryPages.size();
    }

    /**
     * onCreateViewHolder compares this ordinal against each ItemType ordinal to choose the holder.
     */
    @Override
    public int getItemViewType(int position) {
        return accountSummaryPages.get(position).getItemType().ordinal();
    }

    /**
     * The holders and TabSelectionListener reach the one listener given at construction through
     * this getter.
     */
    public final AccountSummaryItemClickListener getItemClickListener() {
        return this.itemClickListener;
    }

    public final int getSelectedTabIndex() {
        return this.selectedTabIndex;
    }

    /**
     * Only stores the index and triggers no rebind; bindCard applies it the next time it runs.
     */
    public final void setSelectedTabIndex(int index) {
        this.selectedTabIndex = index;
    }

    /**
     * Card buttons call the no-argument methods. Row taps pass the bound transaction or payment.
     * Header toggles pass the adapter position, the new expanded state and the header text. Tab
     * changes pass the tab position.
     */
    public interface AccountSummaryItemClickListener {
        void onCliClick();

        void onTransactionClick(CreditCardTransaction creditCardTransaction);

        void onPaymentClick(Payment payment);

        void onCardBtClick();

        void onCardActivateClick();

        void onCardInfoClick();

        void onUpiClick();

        void onSearchClick();

        void onCreditLimitClick();

        void onOverseasAtmClick();

        void onStatementInstalmentClick();

        void onHeaderToggled(int position, boolean expanded, String headerText);

        void onTransactionTabSelected(int index);
    }

    /**
     * Binds the card-info row. Card permissions decide which buttons and notes are shown, and
     * amounts are formatted with MoneyFormat. The All and QR transaction tabs are created once per
     * holder and then kept in step with the adapter's selected index.
     */
    public final class CardInfoViewHolder extends RecyclerView.ViewHolder {

        private final AccountSummaryBinding binding;

        /**
         * Kept on the holder because the tabs are created only on the first bind that needs them
         * and are reused by the select calls on later binds.
         */
        private TabLayout.Tab allTab;
        private TabLayout.Tab qrTab;
        private TabLayout.OnTabSelectedListener tabSelectionListener;
        {
            // One listener per holder, tied to the outer adapter. The same instance must be passed
            // to both remove and add in bindCard so that the pair cancels out.
            this.tabSelectionListener = (TabLayout.OnTabSelectedListener)(new TabSelectionListener(AccountSummaryAdapter.this));
        }

        public CardInfoViewHolder(View view) {
            super(view);
            AccountSummaryBinding bindingResult = AccountSummaryBinding.bind(view);
            Intrinsics.checkNotNullExpressionValue(bindingResult, "bind(view)");
            binding = bindingResult;
        }

        /**
         * A null card changes nothing, so the row stays as last bound. getPermissions,
         * getPaymentDueDate, getOverseasAtmStatus and getUpiQrcTransactions are dereferenced
         * without checks, so each must return non-null.
         */
        public final void bindCard(CreditCard card) {
            final AccountSummaryBinding binding = this.binding;

            if (card != null) {
                // The CLI button is made INVISIBLE, keeping its space, only when plain and instant
                // CLI are both disallowed; if either is allowed it shows.
                binding.btnAccountSummaryCli.setVisibility(!(card.getPermissions().getCliAllowed()) && !card.getPermissions().getInstantCliAllowed() ? View.INVISIBLE : View.VISIBLE);
                // When instant CLI is allowed it decides the button text and also reveals the
                // promotion note.
                if (card.getPermissions().getInstantCliAllowed()) {
                    binding.btnAccountSummaryCli.setText(itemView.getContext().getString(R.string.cli_batch_button));
                    binding.tvInstantCliPromotion.setVisibility(View.VISIBLE);
                } else {
                    binding.btnAccountSummaryCli.setText(itemView.getContext().getString(R.string.accountSummary_label_cliButton));
                    binding.tvInstantCliPromotion.setVisibility(View.GONE);
                }
                binding.btnAccountSummaryCli.setOnClickListener(view -> getItemClickListener().onCliClick());
                if (card.getPermissions().getStatementInstalmentAllowed()) {
                    binding.btnAccountSummarySi.setVisibility(View.VISIBLE);
                } else {
                    binding.btnAccountSummarySi.setVisibility(View.GONE);
                }
                // The promotion note needs the statement instalment permission and the whitelist
                // flag together; either one alone keeps it gone.
                if (card.getPermissions().getStatementInstalmentAllowed() && card.getStatementInstalmentWhitelistInd()) {
                    binding.tvInstantSiPromotion.setVisibility(View.VISIBLE);
                } else {
                    binding.tvInstantSiPromotion.setVisibility(View.GONE);
                }

                binding.btnAccountSummarySi.setOnClickListener(view -> getItemClickListener().onStatementInstalmentClick());
                // 0 is View.VISIBLE, here and in the other setVisibility calls in this method.
                binding.btnAccountSummaryOverseas.setVisibility(card.getPermissions().getChangeOverseasAtmStatusAllowed() ? 0 : View.GONE);
                binding.btnAccountSummaryOverseas.setOnClickListener(view -> getItemClickListener().onOverseasAtmClick());
                if (card.getPermissions().getCardBtAllowed()) {
                    binding.clViewCardBt.setVisibility(View.VISIBLE);
                } else {
                    binding.clViewCardBt.setVisibility(View.GONE);
                }

                binding.btnViewCardBt.setOnClickListener(view -> getItemClickListener().onCardBtClick());
                binding.btnAccountSummaryUpi.setOnClickListener(view -> getItemClickListener().onUpiClick());
                // The activation block shows whenever the card needs activation, but it is enabled
                // only when the activation permission allows it.
                binding.clCardNotActivate.setVisibility(card.getNeedCardActivation() ? 0 : View.GONE);
                binding.clCardNotActivate.setEnabled(card.getPermissions().getCardActivationAllowed());
                binding.ibSearch.setOnClickListener(view -> getItemClickListener().onSearchClick());
                // The card's physical/virtual code is stored as the button's tag, so it can be
                // read back from the view.
                binding.btnCardActivate.setTag(card.getPhysicalVirtual());
                binding.btnCardActivate.setOnClickListener(view -> getItemClickListener().onCardActivateClick());
                // This needs both Intrinsics.areEqual(code, "V") and no pending activation. The button inside is
                // enabled by its own permission, separately from this visibility.
                binding.clViewVirtualCardInfo.setVisibility(Intrinsics.areEqual(card.getPhysicalVirtual(), "V") && !card.getNeedCardActivation() ? 0 : View.GONE);
                binding.btnViewVirtualCardInfo.setEnabled(card.getPermissions().getViewCardInfoAllowed());
                binding.btnViewVirtualCardInfo.setOnClickListener(view -> getItemClickListener().onCardInfoClick());
                binding.tvCreditLimit.setText(MoneyFormat.formatAmountWithDollar(card.getCreditLimit()));
                binding.ivInfo.setOnClickListener(view -> getItemClickListener().onCreditLimitClick());
                binding.tvAvailableCreditLimit.setText(MoneyFormat.formatAmountWithDollar(card.getOpenToBuy()));
                binding.tvCurrentBalance.setText(MoneyFormat.formatAmountWithDollar(card.getOsBalance()));
                binding.tvMinPay.setText(MoneyFormat.formatAmountWithDollar(card.getMinimumPaymentDue()));
                TextView dueDateView = binding.tvDueDate;
                String dueDateText;
                // An empty due date shows the not-available text whatever the immediate-payment
                // flag says, because the length is checked first. A non-empty date shows the
                // immediate-payment text when that flag is set, and otherwise the date as
                // formatted by DateUtils.
                if (card.getPaymentDueDate().length() > 0) {
                    if (card.getImmediatePayment()) {
                        dueDateText = itemView.getContext().getString(R.string.accountSummary_immediatePayment);
                    } else {
                        dueDateText = DateUtils.formatLocalizedDateString(itemView.getContext(), card.getPaymentDueDate(), false, true, true);
                    }
                } else {
                    dueDateText = itemView.getContext().getString(R.string.common_not_available);
                }

                dueDateView.setText((CharSequence)dueDateText);
                TextView overseasStatusView = binding.tvOverseasStatus;
                Context context = itemView.getContext();
                boolean overseasAtm = card.getOverseasAtmStatus().getOverseasAtm();
                overseasStatusView.setText((CharSequence)context.getString(overseasAtm ? R.string.overseas_active : R.string.overseas_inactive));
                // The overlimit note follows the credit limit warning flag.
                binding.tvOverlimit.setVisibility(card.getCreditLimitWarning() ? View.VISIBLE: View.GONE);
                // The tabs appear only when the card has UPI QR transactions. Otherwise the
                // TabLayout is gone and the saved index is left as it is.
                if (!card.getUpiQrcTransactions().isEmpty()) {
                    // Tabs are added only while the TabLayout is empty, so rebinding the same
                    // holder does not add a second pair. All is added first and QR second, which
                    // gives them positions 0 and 1 to match the switch below.
                    if (binding.transactionTab.getTabCount() == 0) {

                        TabLayout.Tab newTab = binding.transactionTab.newTab();
                        String tabTitle = itemView.getContext().getString(R.string.accountSummary_transaction_tab_all);
                        allTab = newTab.setText(tabTitle);
                        Intrinsics.checkNotNullExpressionValue(allTab, "transactionTab.newTab()\n…ary_transaction_tab_all))");
                        newTab = binding.transactionTab.newTab();
                        tabTitle = itemView.getContext().getString(R.string.accountSummary_transaction_tab_qr);
                        qrTab = newTab.setText(tabTitle);
                        Intrinsics.checkNotNullExpressionValue(qrTab, "transactionTab.newTab()\n…mary_transaction_tab_qr))");
                        TabLayout tabLayout = binding.transactionTab;
                        TabLayout.Tab firstTab;
                        if(allTab != null)
                        {
                             firstTab = allTab;
                        }
                        else {
                            Intrinsics.throwUninitializedPropertyAccessException("firstTab");
                            firstTab = allTab;
                        }
                        tabLayout.addTab(firstTab);
                        tabLayout = binding.transactionTab;
                        TabLayout.Tab secondTab;
                        if(qrTab!=null){

                            secondTab = qrTab;
                        }
                        else{
                            Intrinsics.throwUninitializedPropertyAccessException("secondTab");
                            secondTab = qrTab;
                        }
                        tabLayout.addTab(secondTab);
                    }

                    // The saved tab is reselected between the removeOnTabSelectedListener and
                    // addOnTabSelectedListener calls, both given the same listener instance.
                    // TabSelectionListener.onTabSelected stores the index and calls
                    // onTransactionTabSelected, so moving select() outside this pair can change
                    // whether that runs during a rebind.
                    binding.transactionTab.removeOnTabSelectedListener(tabSelectionListener);
                    // Any index other than 0 or 1 matches no case, and select() is called on
                    // neither tab.
                    switch(AccountSummaryAdapter.this.getSelectedTabIndex()) {
                        case 0:
                            if(allTab != null){
                                allTab.select();
                            }
                            else{
                                Intrinsics.throwUninitializedPropertyAccessException("firstTab");
                            }
                            break;

                        case 1:
                            if(qrTab != null){
                                qrTab.select();
                            }
                            else{
                                Intrinsics.throwUninitializedPropertyAccessException("secondTab");
                            }

                            break;

                    }
                    // Reattached after the reselect, so later taps by the user store the index and
                    // reach onTransactionTabSelected.
                    binding.transactionTab.addOnTabSelectedListener(tabSelectionListener);
                    binding.transactionTab.setVisibility(View.VISIBLE);
                } else {
                    binding.transactionTab.setVisibility(View.GONE);
                }

            }

        }
    }

    /**
     * Date header row. It also implements the sticky-header click interface, so a click reported
     * through that interface with a position reaches the same toggle as a tap on the row itself.
     */
    public final class TransactionHeaderViewHolder extends RecyclerView.ViewHolder implements StickyHeaderDecoration.StickyHeaderClickListener {
        private final TxListHeaderBinding binding;
        private String headerText;
        /**
         * Local copy of the state. bindHeader overwrites it from the list, so a toggle here lasts
         * only until the next bind.
         */
        private boolean expanded;

        public TransactionHeaderViewHolder(View view) {
            super(view);

            TxListHeaderBinding bindResult = TxListHeaderBinding.bind(view);
            Intrinsics.checkNotNullExpressionValue(bindResult, "bind(view)");
            this.binding = bindResult;
            this.headerText = "";
            // Each holder starts expanded. bindHeader sets the flag from the rows that follow the
            // header.
            this.expanded = true;
        }

        /**
         * Row-tap path: reads the holder's adapter position at click time and passes it to
         * toggleExpanded.
         */
        private static final void onHeaderClicked(TransactionHeaderViewHolder transactionHeaderViewHolder, View view) {
            Intrinsics.checkNotNullParameter(transactionHeaderViewHolder, "this$0");
            transactionHeaderViewHolder.toggleExpanded(transactionHeaderViewHolder.getAdapterPosition());
        }

        /**
         * Headers with empty text ignore toggles. Otherwise the flag is flipped, and the listener
         * is told only when the position is not -1 (RecyclerView.NO_POSITION). For example, an
         * expanded header at position 4 becomes collapsed and calls onHeaderToggled(4, false,
         * text).
         */
        private final void toggleExpanded(int position) {
            if (headerText.length() > 0) {
                // XOR with true negates the flag, so this line just flips it.
                this.expanded = this.expanded ^ true ? true : false;
                if (position != -1) {
                    itemClickListener.onHeaderToggled(position, this.expanded, this.headerText);
                }
            }
        }

        /**
         * The click handler is reattached on every bind. The position is taken from
         * getAdapterPosition() at click time, not captured here.
         */
        public void bindHeader(String text, boolean expanded) {
            Intrinsics.checkNotNullParameter(text, "headerText");
            this.headerText = text;
            this.expanded = expanded;
            binding.textViewTxListHeader.setText((CharSequence) text);
            itemView.setOnClickListener(view -> onHeaderClicked(this, view));
        }

        /**
         * The position comes from the caller, not from getAdapterPosition.
         */
        @Override
        public void onHeaderClick(int position) {
            toggleExpanded(position);
        }

    }

    /**
     * Row for either a card transaction or a payment. Whichever bind method runs sets every view
     * in the row and the click target.
     */
    public final class TransactionViewHolder extends RecyclerView.ViewHolder {
        private final TxListItemBinding binding;

        public TransactionViewHolder(View view) {
            super(view);
            TxListItemBinding bindResult = TxListItemBinding.bind(view);
            Intrinsics.checkNotNullExpressionValue(bindResult, "bind(view)");
            this.binding = bindResult;
        }

        /**
         * Static form of the row-click lambda. The transaction is the one captured when the row
         * was last bound.
         */
        private static final void onTransactionClicked(AccountSummaryAdapter adapter, CreditCardTransaction transaction, View view) {
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            adapter.getItemClickListener().onTransactionClick(transaction);
        }

        private static final void onPaymentClicked(AccountSummaryAdapter adapter, Payment payment, View view) {
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            adapter.getItemClickListener().onPaymentClick(payment);
        }

        /**
         * Payment rows never show the pending label. Both icons are set to View.INVISIBLE,
         * which keeps their space.
         */
        public void bindPayment(Payment payment) {
            TxListItemBinding binding = this.binding;
            // A null payment leaves the row untouched, including its earlier click listener.
            if (payment != null) {
                binding.txDateTv.setText(DateUtils.formatLocalizedDateString(itemView.getContext(), payment.getTransactionDate(), false, true, true));
                binding.descriptionTv.setText(payment.getMerchantName());
                TextView amountView = binding.amountTv;
                // The amount is written with toString rather than MoneyFormat, so
                // getTransactionAmount() must be non-null. "CR" is added only when Intrinsics.areEqual("C",
                // flag) holds.
                // The three parts are joined with no separator. For example, "HKD" and "120.50"
                // give "HKD120.50", or "HKD120.50CR" with the credit suffix.
                String formatted = String.format("%s%s%s", payment.getTransactionCurrency(), payment.getTransactionAmount().toString(), Intrinsics.areEqual("C", payment.getDebitCreditFlag()) ? "CR" : "");
                Intrinsics.checkNotNullExpressionValue(formatted, "format(format, *args)");
                amountView.setText(formatted);
                binding.pendingTv.setVisibility(View.GONE);
                binding.instalmentIv.setVisibility(View.INVISIBLE);
                binding.luckyDrawIv.setVisibility(View.INVISIBLE);
                // The lambda captures this payment, so a recycled row reports the payment from its
                // latest bind.
                itemView.setOnClickListener(view -> onPaymentClicked(AccountSummaryAdapter.this, payment, view));
            }
        }

        /**
         * A null transaction leaves the row untouched. The pending label shows when the posting
         * date is null or empty: a posting date of "" makes it visible, and any non-empty date
         * hides it.
         */
        public void bindTransaction(CreditCardTransaction transaction) {
            TxListItemBinding binding = this.binding;
            if (transaction != null) {
                TextView dateView = binding.txDateTv;
                Context context = itemView.getContext();

                dateView.setText(DateUtils.formatLocalizedDateString(context, transaction.getTransactionDate(), false, true, true));
                binding.descriptionTv.setText(transaction.getDescription());
                // Unlike payment rows, the amount goes through MoneyFormat together with the
                // debit/credit flag.
                binding.amountTv.setText(MoneyFormat.formatCurrencyWithCr( transaction.getAmount(), transaction.getDebitCreditFlag()));
                TextView pendingView = binding.pendingTv;
                boolean isPending;
                if (transaction.getPostingDate() != null) {
                    int postingDateLength = transaction.getPostingDate().length();
                    boolean hasPostingDate;
                    if (postingDateLength > 0) {
                        hasPostingDate = true;
                    } else {
                        hasPostingDate = false;
                    }

                    if (!hasPostingDate) {
                        isPending = true;
                    } else {
                        isPending = false;
                    }
                } else {
                    isPending = true;
                }

                pendingView.setVisibility(isPending ? View.VISIBLE : View.GONE);
                // Disallowed icons use INVISIBLE rather than GONE, so they keep their space and
                // the rows stay aligned.
                binding.instalmentIv.setVisibility(transaction.getPermissions().getTransactionInstalmentAllowed() ? View.VISIBLE : View.INVISIBLE);
                binding.luckyDrawIv.setVisibility(transaction.getPermissions().getLuckyDrawAllowed() ? View.VISIBLE : View.INVISIBLE);
                // The lambda captures this transaction, so a recycled row reports the transaction
                // from its latest bind.
                itemView.setOnClickListener(view -> onTransactionClicked(AccountSummaryAdapter.this, transaction, view));
            }
        }

    }
}
