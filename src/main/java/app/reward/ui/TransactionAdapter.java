/*
 * Binds a list of RewardTransaction to rows, each showing the description, the date and the amount
 * with its debit or credit flag. Tapping a row passes that row's transaction to the
 * OnItemClickListener. Items change only through replaceItems, which refills the adapter's own
 * list and redraws every row.
 */
package app.reward.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.myrewards.models.transaction.RewardTransaction;

import java.util.ArrayList;
import java.util.List;

import app.util.DateUtils;
import app.util.MoneyFormat;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(RewardTransaction transaction);
    }

    /**
     * Looks up the four row views once per holder, so binding does not repeat the findViewById
     * calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout rootLayout;
        TextView amountText;
        TextView dateText;
        TextView titleText;

        ViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.cl_root);
            dateText = itemView.findViewById(R.id.tv_date);
            titleText = itemView.findViewById(R.id.tv_title);
            amountText = itemView.findViewById(R.id.tv_amount);
        }
    }

    private List<RewardTransaction> transactions = new ArrayList<>();
    private OnItemClickListener listener;

    public TransactionAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_reward_instalment_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RewardTransaction rewardTran = transactions.get(position);
        // The tag holds the transaction bound to the row. The click handler reads the tag at tap
        // time, so a recycled row reports the transaction it was last bound to.
        holder.rootLayout.setTag(rewardTran);
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, taps are silently ignored.
                if (listener != null) {
                    listener.onItemClick((RewardTransaction) v.getTag());
                }
            }
        });
        holder.titleText.setText(rewardTran.getDescription());
        holder.dateText.setText(DateUtils.formatLocalizedDateString(holder.dateText.getContext(), rewardTran.getTransactionDate(), false, true, true));
        // The amount is formatted together with the transaction's debit or credit flag, and the
        // date with flags false, true, true.
        holder.amountText.setText(MoneyFormat.formatCurrencyWithCr(rewardTran.getAmount(), rewardTran.getDebitCreditFlag()));
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    /**
     * Clears the list and then copies the given elements into the adapter's own list, so later
     * changes to the caller's list do not reach the rows. notifyDataSetChanged then redraws all
     * rows.
     */
    public void replaceItems(List<RewardTransaction> list) {
        transactions.clear();
        transactions.addAll(list);
        notifyDataSetChanged();
    }
}
