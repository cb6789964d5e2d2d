/*
 * RecyclerView adapter that shows reward transactions as rows of description, date and signed
 * amount. The list fragment fills it through setTransactions and passes in a listener, which
 * receives the transaction of any tapped row.
 */
package com.valdenix.hcesdk.rewards3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.myrewards.models.transaction.RewardTransaction;
import com.valdenix.hcesdk.util.DateFormatUtils;
import com.valdenix.hcesdk.util.MoneyFormatsKt;

import java.util.ArrayList;
import java.util.List;

public class RewardTransactionAdapter extends RecyclerView.Adapter {
    public interface OnItemClickListener {
        void onItemClick(RewardTransaction selectedTransaction);
    }

    /**
     * The adapter's own list: setTransactions copies into it, so later changes to the caller's
     * list do not show here.
     */
    private List<RewardTransaction> transactions = new ArrayList<>();
    private OnItemClickListener listener;

    public RewardTransactionAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The row keeps its transaction as a tag, and the click handler reads that tag, so a recycled
     * holder reports the transaction it shows at the moment of the click.
     */
    public void bindTransaction(TransactionViewHolder viewHolder, int position) {
        RewardTransaction transaction = transactions.get(position);
        viewHolder.root.setTag(transaction);
        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null listener a tap does nothing.
                if (listener != null) {
                    listener.onItemClick((RewardTransaction) view.getTag());
                }
            }
        });
        viewHolder.titleView.setText(transaction.getDescription());
        viewHolder.dateView.setText(DateFormatUtils.formatLocalizedString(viewHolder.dateView.getContext(), transaction.getTransactionDate(), false, true, true));
        // The debit/credit flag is passed with the amount to formatBalance.
        viewHolder.amountView.setText(MoneyFormatsKt.formatBalance(transaction.getAmount(), transaction.getDebitCreditFlag()));

    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        return new TransactionViewHolder(
                inflater.inflate(R.layout.activity_reward_instalment_item, viewGroup, false)
        );
    }

    public void setTransactions(List<RewardTransaction> list) {
        this.transactions.clear();
        this.transactions.addAll(list);
        // A full refresh: every visible row is bound again from the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only creates TransactionViewHolder.
        bindTransaction((TransactionViewHolder) viewHolder, position);
    }

    class TransactionViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout root;
        TextView dateView;
        TextView titleView;
        TextView amountView;

        TransactionViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.cl_root);
            dateView = itemView.findViewById(R.id.tv_date);
            titleView = itemView.findViewById(R.id.tv_title);
            amountView = itemView.findViewById(R.id.tv_amount);
        }
    }
}
