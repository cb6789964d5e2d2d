/*
 * Adapts a flat list of ListItem entries into one RecyclerView with four row kinds: a card
 * summary, section headers, card transactions and payments. Each item's content decides its view
 * type, which picks the layout and holder in onCreateViewHolder and the bind call in
 * onBindViewHolder. Every click in any row is routed to the single AccountSummaryItemClickListener
 * given to the constructor. The adapter-level selectedTab is shared between binds: the card
 * holder's tab listener writes it, and each later bindCard reselects that tab.
 */
package com.valdenix.hcesdk.creditlimit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCardTransaction;
import com.caltania.projectPCL.payment.models.Payment;
import com.valdenix.hcesdk.binding.AccountSummaryBinding;
import com.valdenix.hcesdk.binding.TxListHeaderBinding;
import com.valdenix.hcesdk.binding.TxListItemBinding;
import com.valdenix.hcesdk.ui.StickyHeaderDecoration;
import com.valdenix.hcesdk.util.DateFormatUtils;
import com.valdenix.hcesdk.util.MoneyFormatsKt;

import java.util.ArrayList;

public final class AccountSummaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Index of the transaction tab chosen in the card row; it starts at 0, the first tab. Values
     * other than 0 or 1 make bindCard select no tab.
     */
    private int selectedTab;
    private AccountSummaryItemClickListener listener;
    /**
     * Raw list whose entries are cast to ListItem on every read, so any other element type fails
     * with a ClassCastException at bind or view-type time.
     */
    private ArrayList items;

    /**
     * The caller's list is kept by reference, so later changes the caller makes to it show up here
     * once the RecyclerView is notified of them.
     */
    public AccountSummaryAdapter(ArrayList accountSummaryPage, AccountSummaryItemClickListener accountSummaryItemClickListener) {
        this.items = accountSummaryPage;
        this.listener = accountSummaryItemClickListener;
    }

    public final AccountSummaryItemClickListener getListener() {
        return this.listener;
    }

    public final int getSelectedTab() {
        return this.selectedTab;
    }

    /**
     * Only stores the index and refreshes no row; the card row applies it on its next bindCard.
     */
    public final void setSelectedTab(int selectedTab) {
        this.selectedTab = selectedTab;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the enum ordinal, so INFO=0, TRANSACTION=1, HEADER=2 and
        // UPI_TRANSACTION=3; onCreateViewHolder compares against the same ordinals.
        return ((ListItem) this.items.get(position)).getType().ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder class, not the view type, picks the bind path. A transaction row binds the
        // transaction if present, otherwise the payment; with neither, the row is left as it was
        // bound before.
        if (holder instanceof TransactionViewHolder) {
            if (((ListItem) this.items.get(position)).getTransaction() != null) {
                ((TransactionViewHolder) holder).bindTransaction(((ListItem) this.items.get(position)).getTransaction());
                return;
            }
            if (((ListItem) this.items.get(position)).getPayment() != null) {
                ((TransactionViewHolder) holder).bindPayment(((ListItem) this.items.get(position)).getPayment());
                return;
            }
        } else {
            // Bounds check example: for items [INFO, HEADER, TRANSACTION, HEADER], the header at 1
            // binds expanded, while the header at 3 is last, so it binds collapsed without reading
            // past the end.
            if (holder instanceof HeaderViewHolder) {
                // A header is expanded while its rows follow it.
                ((HeaderViewHolder) holder).bindHeader(((ListItem) this.items.get(position)).getHeaderText(),
                        position + 1 < this.items.size() && !((ListItem) this.items.get(position + 1)).isHeader());
                return;
            }
            // The card row is bound with the item's card, which bindCard skips when it is null.
            if (holder instanceof CardInfoViewHolder) {
                ((CardInfoViewHolder) holder).bindCard(((ListItem) this.items.get(position)).getCard());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only INFO gets the summary layout. Every other type gets the transaction row layout
        // except HEADER, which gets the header layout.
        if (viewType == ItemType.INFO.ordinal()) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_account_summary_header, parent, false);
            return new CardInfoViewHolder(view);
        }
        if (viewType != ItemType.TRANSACTION.ordinal() && viewType != ItemType.UPI_TRANSACTION.ordinal()) {
            if (viewType == ItemType.HEADER.ordinal()) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_account_summary_tx_list_header, parent, false);
                return new HeaderViewHolder(view);
            }
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_account_summary_tx_list_item, parent, false);
            return new TransactionViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_account_summary_tx_list_item, parent, false);
        return new TransactionViewHolder(view);
    }

    /**
     * Declaration order sets the ordinals used as view types, so reordering these constants
     * changes the numbers that getItemViewType and onCreateViewHolder exchange.
     */
    public enum ItemType {
        INFO,
        TRANSACTION,
        HEADER,
        UPI_TRANSACTION
    }

    /**
     * Single callback surface for the screen. Holders call it through getListener(), so it is read
     * at click time.
     */
    public interface AccountSummaryItemClickListener {
        void onViewCardInfoClicked();
        void onCardReplacementClicked();
        void onCardActivationClicked();
        void onSetPinClicked();
        void onCardTagClicked();
        void onCliClicked();
        void onStatementInstalmentClicked();
        void onOverseasAtmClicked();
        void onCardBtClicked();
        void onHeaderToggled(int position, boolean expanded, String headerText);
        void onTransactionClicked(CreditCardTransaction transaction);
        void onPaymentClicked(Payment payment);
        void onTabSelected(int selectedTab);
        void onOmmniChannelClicked();

    }

    /**
     * One row's content. Exactly one constructor fills a content field, and getType derives the
     * row kind from which field is non-null. headerText defaults to empty and transactions to a
     * new list.
     */
    public static final class ListItem {
        private CreditCard card;
        private CreditCardTransaction transaction;
        private Payment payment;
        private ArrayList transactions;
        private String headerText;

        public final CreditCard getCard() {
            return this.card;
        }

        public final ArrayList getTransactions() {
            return this.transactions;
        }

        public final String getHeaderText() {
            return this.headerText;
        }

        public final CreditCardTransaction getTransaction() {
            return this.transaction;
        }

        // The type follows from whichever content the item was created with
        public final AccountSummaryAdapter.ItemType getType() {
            // Checks run in a fixed priority: card, then transaction, then payment. An item with
            // none of them, such as one built by ListItem(CreditCard) with a null card, reports
            // HEADER.
            if (this.card != null) {
                return ItemType.INFO;
            } else if (this.transaction != null) {
                return ItemType.TRANSACTION;
            } else {
                return this.payment != null ? ItemType.UPI_TRANSACTION : ItemType.HEADER;
            }
        }

        public final Payment getPayment() {
            return this.payment;
        }

        /**
         * Used by onBindViewHolder to decide whether the next row ends a header's section.
         */
        public final boolean isHeader() {
            return this.getType() == ItemType.HEADER;
        }

        public final void setHeaderText(String headerText) {
            this.headerText = headerText;
        }

        public ListItem(CreditCard card) {
            this.headerText = "";
            this.transactions = new ArrayList();
            this.card = card;
        }

        public ListItem(CreditCardTransaction transaction) {
            this.headerText = "";
            this.transactions = new ArrayList();
            this.transaction = transaction;
        }

        /**
         * The transactions list is stored as passed. Because no card, transaction or payment is
         * set, getType always reports HEADER for items built here.
         */
        public ListItem(String headerText, ArrayList transactions) {
            this.headerText = "";
            this.transactions = new ArrayList();
            this.headerText = headerText;
            this.transactions = transactions;
        }

        public ListItem(Payment payment) {
            this.headerText = "";
            this.transactions = new ArrayList();
            this.payment = payment;
        }
    }

    /**
     * Header row that toggles an expanded flag on click, from its own item view or through the
     * sticky-header decoration's onHeaderClick, and reports each toggle to the adapter's listener.
     */
    public final class HeaderViewHolder extends RecyclerView.ViewHolder implements StickyHeaderDecoration.StickyHeaderClickListener {
        private final TxListHeaderBinding binding;
        private String headerText = "";
        /**
         * Starts expanded. bindHeader sets it from the rows that follow the header.
         */
        private boolean expanded = true;

        /**
         * Uses the holder's current adapter position at click time rather than the position
         * captured when it was bound.
         */
        private static final void onHeaderViewClick(final AccountSummaryAdapter.HeaderViewHolder holder, View it) {
            holder.toggleExpanded(holder.getBindingAdapterPosition());
        }

        /**
         * An empty headerText makes the toggle a no-op. Otherwise the flag flips (XOR with true)
         * even when the position is -1 (RecyclerView.NO_POSITION), but the listener is only told
         * when a real position is known.
         */
        private final void toggleExpanded(int position) {
            if (this.headerText.length() > 0) {
                this.expanded = this.expanded ^ true;
                if (position != -1) {
                    AccountSummaryAdapter.this.getListener().onHeaderToggled(position, this.expanded, this.headerText);
                }

            }
        }

        /**
         * The click listener is set again on every bind, replacing the one left by any earlier
         * bind of this recycled holder.
         */
        public final void bindHeader(String headerText, boolean expanded) {
            this.headerText = headerText;
            this.expanded = expanded;
            this.binding.headerText.setText((CharSequence)headerText);
            final AccountSummaryAdapter.HeaderViewHolder holder = this;
            this.itemView.setOnClickListener((OnClickListener)(new OnClickListener() {
                public final void onClick(View it) {
                    HeaderViewHolder.onHeaderViewClick(holder, it);
                }
            }));
        }

        public HeaderViewHolder(View view) {
            super(view);
            TxListHeaderBinding binding = TxListHeaderBinding.bind(view);
            this.binding = binding;
        }

        /**
         * Entry used by the sticky-header decoration, which passes in the position of the header
         * it draws.
         */
        @Override
        public void onHeaderClick(int position) {
            this.toggleExpanded(position);
        }
    }

    /**
     * Shared row for both card transactions and payments. Each bind fills the same date,
     * description, amount and indicator views, then sets a row click that reports the bound
     * object.
     */
    public final class TransactionViewHolder extends RecyclerView.ViewHolder {
        private final TxListItemBinding binding;

        private static final void onTransactionClick(final AccountSummaryAdapter adapter, CreditCardTransaction transaction, View it) {
            adapter.getListener().onTransactionClicked(transaction);
        }

        private static final void onPaymentClick(final AccountSummaryAdapter adapter, Payment payment, View it) {
            adapter.getListener().onPaymentClicked(payment);
        }

        /**
         * A null transaction returns at once, leaving every view and the click listener from the
         * previous bind in place.
         */
        public final void bindTransaction(CreditCardTransaction transaction) {
            if (transaction != null) {
                final AccountSummaryAdapter adapter = AccountSummaryAdapter.this;
                this.binding.txDate.setText(DateFormatUtils.formatLocalizedString(this.itemView.getContext(), transaction.getTransactionDate(), false, true, true));
                this.binding.txDescription.setText((CharSequence)transaction.getDescription());
                // The amount text comes from formatBalance with the amount and its debit/credit
                // flag.
                this.binding.txAmount.setText(MoneyFormatsKt.formatBalance(transaction.getAmount(), transaction.getDebitCreditFlag()));
                // Shown while the transaction has no posting date yet
                int visibility = (transaction.getPostingDate() == null || transaction.getPostingDate().length() <= 0) ? View.VISIBLE : View.GONE;
                this.binding.txPending.setVisibility(visibility);
                this.binding.instalmentImage.setVisibility(!transaction.getPermissions().getTransactionInstalmentAllowed()
                        ? View.INVISIBLE : View.VISIBLE);
                // This second value is the one the instalment icon ends with: visible if
                // instalments are allowed, or if the not-allowed reason code equals "R0001".
                // INVISIBLE keeps the icon's space in the layout, unlike GONE.
                visibility = transaction.getPermissions().getTransactionInstalmentAllowed() || transaction.getPermissions().getTransactionInstalmentNotAllowedReasonCode() != null && "R0001".equals(transaction.getPermissions().getTransactionInstalmentNotAllowedReasonCode()) ? View.VISIBLE : View.INVISIBLE;

                this.binding.instalmentImage.setVisibility(visibility);
                // Lucky-draw icon: visible only when the transaction's permissions allow it.
                // Otherwise it is INVISIBLE, so it keeps its space in the row.
                visibility = (!transaction.getPermissions().getLuckyDrawAllowed())
                        ? View.INVISIBLE : View.VISIBLE;

                this.binding.luckyDrawImage.setVisibility(visibility);
                // The anonymous listener captures this bind's transaction, so a recycled row
                // reports whatever it shows now.
                OnClickListener clickListener = (OnClickListener)(new OnClickListener() {
                    public final void onClick(View it) {
                        onTransactionClick(adapter, transaction, it);
                    }
                });
                this.itemView.setOnClickListener(clickListener);
            }
        }

        /**
         * A null payment returns at once, leaving the previous bind's views and click listener in
         * place.
         */
        public final void bindPayment(Payment payment) {
            if (payment != null) {
                final AccountSummaryAdapter adapter = AccountSummaryAdapter.this;
                this.binding.txDate.setText(DateFormatUtils.formatLocalizedString(this.itemView.getContext(), payment.getTransactionDate(), false, true, true));
                this.binding.txDescription.setText((CharSequence)payment.getMerchantName());
                TextView amountView = this.binding.txAmount;
                // Only a flag of exactly "C" adds the "CR" suffix; any other value, including
                // null, adds nothing.
                String debitCreditFlag = "C".equals(payment.getDebitCreditFlag()) ? "CR" : "";

                // The parts are joined with no separator; currency "USD", amount 12.50 and flag
                // "C" give "USD12.50CR".
                String amountText = String.format("%s%s%s", payment.getTransactionCurrency(), payment.getTransactionAmount().toString(), debitCreditFlag);

                amountView.setText((CharSequence) amountText);
                // Payments never show the pending marker or the instalment and lucky-draw icons,
                // so state from a recycled transaction bind is cleared.
                this.binding.txPending.setVisibility(View.GONE);
                this.binding.instalmentImage.setVisibility(View.INVISIBLE);
                this.binding.luckyDrawImage.setVisibility(View.INVISIBLE);
                OnClickListener clickListener = (OnClickListener)(new OnClickListener() {
                    public final void onClick(View it) {
                        onPaymentClick(adapter, payment, it);
                    }
                });
                this.itemView.setOnClickListener(clickListener);
            }
        }

        public TransactionViewHolder(View view) {
            super(view);
            TxListItemBinding binding = TxListItemBinding.bind(view);
            this.binding = binding;
        }
    }

    /**
     * Card summary row: permission flags set the visibility and enabled state of each action
     * button, the balances are formatted, and a two-tab strip appears only when the card has UPI
     * QRC transactions.
     */
    public final class CardInfoViewHolder extends RecyclerView.ViewHolder {
        private final AccountSummaryBinding binding;
        private TabLayout.Tab firstTab;
        private TabLayout.Tab secondTab;
        /**
         * One listener per holder, kept in a field so bindCard can remove and re-add the same
         * instance.
         */
        private TabLayout.OnTabSelectedListener tabListener = (new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null) {
                    // The choice is stored on the adapter before the callback, so a rebind during
                    // or after the callback reselects this tab.
                    AccountSummaryAdapter.this.setSelectedTab(tab.getPosition());
                    AccountSummaryAdapter.this.getListener().onTabSelected(tab.getPosition());
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });

        private static final void onCliClick(final AccountSummaryAdapter adapter, View it) {
            adapter.getListener().onCliClicked();
        }

        private static final void onStatementInstalmentClick(final AccountSummaryAdapter adapter, View it) {
            adapter.getListener().onStatementInstalmentClicked();
        }

        private static final void onOverseasAtmClick(final AccountSummaryAdapter adapter, View it) {
            adapter.getListener().onOverseasAtmClicked();
        }

        private static final void onCardBtClick(final AccountSummaryAdapter adapter, View it) {
            adapter.getListener().onCardBtClicked();
        }

        private static final void onCardActivationClick(final AccountSummaryAdapter adapter, View it) {
            adapter.getListener().onCardActivationClicked();
        }

        private static final void onSetPinClick(final AccountSummaryAdapter adapter, View it) {
            adapter.getListener().onSetPinClicked();
        }

        private static final void onCardTagClick(final AccountSummaryAdapter adapter, View it) {
            adapter.getListener().onCardTagClicked();
        }

        private static final void onViewCardInfoClick(final AccountSummaryAdapter adapter, View it) {
            adapter.getListener().onViewCardInfoClicked();
        }

        private static final void onCardReplacementClick(final AccountSummaryAdapter adapter, View it) {
            adapter.getListener().onCardReplacementClicked();
        }

        /**
         * A null card leaves the row untouched. Each listener is reassigned on every bind and
         * captures the adapter, not the card.
         */
        public final void bindCard(CreditCard card) {
            if (card != null) {
                final AccountSummaryAdapter adapter = AccountSummaryAdapter.this;
                // The CLI button shows if either CLI permission holds. INVISIBLE keeps its space
                // when it is hidden.
                this.binding.btnAccountSummaryCli.setVisibility(card.getPermissions().getCliAllowed()  || card.getPermissions().getInstantCliAllowed() ? View.VISIBLE : View.INVISIBLE);
                // Instant CLI wins over ordinary CLI for the label and also shows the promotion
                // text.
                if (card.getPermissions().getInstantCliAllowed()) {
                    this.binding.btnAccountSummaryCli.setText((CharSequence)this.itemView.getContext().getString(R.string.cli_batch_button));
                    this.binding.textInstantCliPromotion.setVisibility(View.VISIBLE);
                } else {
                    this.binding.btnAccountSummaryCli.setText((CharSequence)this.itemView.getContext().getString(R.string.accountSummary_label_cliButton));
                    this.binding.textInstantCliPromotion.setVisibility(View.GONE);
                }

                this.binding.btnAccountSummaryCli.setOnClickListener((OnClickListener)(new OnClickListener() {
                    public final void onClick(View it) {
                        onCliClick(adapter, it);
                    }
                }));
                boolean isStatementInstalmentAllowed = card.getPermissions().getStatementInstalmentAllowed();
                this.binding.btnAccountSummarySi.setVisibility(isStatementInstalmentAllowed ? View.VISIBLE : View.GONE);
                // The statement instalment promotion needs both the permission and the whitelist
                // indicator; either false hides it.
                int x = (!card.getPermissions().getStatementInstalmentAllowed()) || (!card.getStatementInstalmentWhitelistInd()) ? View.GONE : View.VISIBLE;
                this.binding.textInstantSiPromotion.setVisibility(x);
                this.binding.btnAccountSummarySi.setOnClickListener((OnClickListener)(new OnClickListener() {
                    public final void onClick(View it) {
                        onStatementInstalmentClick(adapter, it);
                    }
                }));
                // Overseas ATM button: shown only when changing the overseas ATM status is
                // allowed, and GONE otherwise so it takes no space.
                x = card.getPermissions().getChangeOverseasAtmStatusAllowed() ? View.VISIBLE : View.GONE;
                this.binding.btnAccountSummaryOverseas.setVisibility(x);
                this.binding.btnAccountSummaryOverseas.setOnClickListener((OnClickListener)(new OnClickListener() {
                    public final void onClick(View it) {
                        onOverseasAtmClick(adapter, it);
                    }
                }));
                // The card BT section is shown only when the card's permissions allow it.
                this.binding.layoutCardViewCardBt.setVisibility(card.getPermissions().getCardBtAllowed()  ? View.VISIBLE : View.GONE);
                this.binding.btnViewCardBt.setOnClickListener((OnClickListener)(new OnClickListener() {
                    public final void onClick(View it) {
                        onCardBtClick(adapter, it);
                    }
                }));
                this.binding.buttonAccountSummaryUpi.setOnClickListener((OnClickListener)(new OnClickListener() {
                    public final void onClick(View it) {
                        onCardActivationClick(adapter, it);
                    }
                }));
                // The not-activated section depends only on needCardActivation. Its enabled state
                // follows a separate permission, so it can be shown but disabled.
                x = (card.getNeedCardActivation() ? View.VISIBLE : View.GONE);
                this.binding.layoutCardNotActivate.setVisibility(x);

                this.binding.layoutCardNotActivate.setEnabled(card.getPermissions().getCardActivationAllowed());
                this.binding.ibSearch.setOnClickListener((OnClickListener)(new OnClickListener() {
                    public final void onClick(View it) {
                        onSetPinClick(adapter, it);
                    }
                }));
                // The card's physical/virtual value rides on the view as its tag for whoever
                // handles the resulting click.
                this.binding.btnCardActivate.setTag(card.getPhysicalVirtual());
                this.binding.btnCardActivate.setOnClickListener((OnClickListener)(new OnClickListener() {
                    public final void onClick(View it) {
                        onCardTagClick(adapter, it);
                    }
                }));

                // Virtual card info shows only when the value is exactly "V" and no activation is
                // pending. Its button is enabled separately by the view-card-info permission.
                x = ("V".equals(card.getPhysicalVirtual()) && !card.getNeedCardActivation()) ? View.VISIBLE : View.GONE;
                this.binding.layoutCardViewVirtualCardInfo.setVisibility(x);
                this.binding.btnViewVirtualCardInfo.setEnabled(card.getPermissions().getViewCardInfoAllowed());
                this.binding.btnViewVirtualCardInfo.setOnClickListener((OnClickListener)(new OnClickListener() {
                    public final void onClick(View it) {
                        onViewCardInfoClick(adapter, it);
                    }
                }));
                // Credit limit, available amount (open-to-buy), outstanding balance and minimum
                // payment each go through formatCurrency.
                this.binding.textAccountSummaryCreditLimit.setText((CharSequence)MoneyFormatsKt.formatCurrency(card.getCreditLimit()));
                this.binding.imageInfo.setOnClickListener((OnClickListener)(new OnClickListener() {
                    public final void onClick(View it) {
                        onCardReplacementClick(adapter, it);
                    }
                }));
                this.binding.textAvailableCreditLimit.setText((CharSequence)MoneyFormatsKt.formatCurrency(card.getOpenToBuy()));
                this.binding.textAccountSummaryCurrentBalance.setText((CharSequence)MoneyFormatsKt.formatCurrency(card.getOsBalance()));
                this.binding.textAccountSummaryMinPay.setText((CharSequence)MoneyFormatsKt.formatCurrency(card.getMinimumPaymentDue()));
                TextView dueDateView = this.binding.textAccountSummaryDueDate;
                String s;
                // Due-date text: immediate payment overrides the date. Otherwise a non-empty due
                // date is formatted, and a null or empty one falls back to the not-available
                // string.
                if(card.getImmediatePayment()){
                    s = this.itemView.getContext().getString(R.string.accountSummary_immediatePayment);
                }else{
                    s = card.getPaymentDueDate()!=null?((CharSequence)card.getPaymentDueDate()).length()>0?
                            DateFormatUtils.formatLocalizedString(this.itemView.getContext(), card.getPaymentDueDate(), false, true, true):
                            this.itemView.getContext().getString(R.string.common_not_available)
                            :this.itemView.getContext().getString(R.string.common_not_available);

                }

                dueDateView.setText((CharSequence)s);
                this.binding.textAccountSummaryOverseasStatus.setText((CharSequence)this.itemView.getContext().getString((card.getOverseasAtmStatus().getOverseasAtm()) ? R.string.overseas_active : R.string.overseas_inactive));
                this.binding.textAccountSummaryOverlimit.setVisibility((card.getCreditLimitWarning()) ? View.VISIBLE : View.GONE);
                // The tab strip only appears when there are UPI QRC transactions; otherwise it is
                // hidden.
                if (!card.getUpiQrcTransactions().isEmpty()) {
                    // Tabs are added only while the strip is empty, so a rebound holder keeps its
                    // two tabs and the firstTab and secondTab fields set on its first bind.
                    if (this.binding.transactionTab.getTabCount() == 0) {
                        this.firstTab = this.binding.transactionTab.newTab().setText(this.itemView.getContext().getString(R.string.accountSummary_transaction_tab_all));
                        this.secondTab = this.binding.transactionTab.newTab().setText(this.itemView.getContext().getString(R.string.accountSummary_transaction_tab_qr));
                        TabLayout tabLayout = this.binding.transactionTab;
                        tabLayout.addTab(this.firstTab);
                        tabLayout = this.binding.transactionTab;
                        tabLayout.addTab(this.secondTab);
                    }

                    // The listener is detached while the stored tab is selected again
                    TabLayout transactionTab = this.binding.transactionTab;
                    TabLayout.OnTabSelectedListener listener = this.tabListener;

                    // Without detaching, select() would fire onTabSelected and echo the stored
                    // index back to the adapter and the screen listener on every bind. Removing it
                    // first also stops the add below from registering the same listener twice.
                    transactionTab.removeOnTabSelectedListener(listener);
                    switch(adapter.getSelectedTab()) {
                        case 0:
                            this.firstTab.select();
                            break;
                        case 1:
                            this.secondTab.select();
                    }

                    transactionTab = this.binding.transactionTab;
                    listener = this.tabListener;
                    // The listener is re-attached after selection, so only user tab changes reach
                    // onTabSelected.
                    transactionTab.addOnTabSelectedListener(listener);
                    this.binding.transactionTab.setVisibility(View.VISIBLE);
                } else {
                    // Hiding the strip leaves any existing tabs and the adapter's selectedTab
                    // unchanged.
                    this.binding.transactionTab.setVisibility(View.GONE);
                }
            }

        }

        public CardInfoViewHolder(View view) {
            super(view);
            AccountSummaryBinding binding = AccountSummaryBinding.bind(view);
            this.binding = binding;
        }
    }
}
