/*
 * Adapts a list of Terms to RecyclerView rows and adds one extra last row for the about-app entry.
 * Every row inflates the same item layout, and clicks are passed to a TermsActionListener, which
 * AboutUsActivity implements.
 */
package com.caltania.projectPCL.about_us;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Terms;

import java.util.List;

public class TermsAdapter extends RecyclerView.Adapter<TermsAdapter.TermsViewHolder> {


    private List<Terms> terms;
    /**
     * Each click handler checks this for null before calling it.
     */
    private TermsActionListener listener;

    public TermsAdapter(List<Terms> terms, TermsActionListener termsActionListener){
        this.terms = terms;
        listener = termsActionListener;
    }

    @Override
    public TermsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_important_note_item, parent, false);

        return new TermsViewHolder(view);
    }



    @Override
    public void onBindViewHolder(TermsViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(TermsViewHolder holder, int position){

        // The extra row is the last position: with three terms, positions 0 to 2 show terms and
        // position 3 shows the about-app title. An empty list gives only that row.
        if(position == this.getItemCount()-1){
            holder.titleText.setText(holder.titleText.getContext().getString(R.string.settings_aboutApps_title));
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(null != listener){
                        listener.onAboutAppsClicked();
                    }
                }
            });
        }else {
            Terms term = terms.get(position);
            holder.titleText.setText(term.getTitle());
            // The term is stored as the container's tag, so the click handler reads it from the
            // clicked view rather than capturing the position.
            holder.container.setTag(term);
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(null != listener){
                        listener.onTermsSelected((Terms)v.getTag());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One more than the list size to make room for the about-app row, so the count is never
        // zero.
        return terms.size()+1;
    }

    public interface TermsActionListener{
        void onTermsSelected(Terms term);
        void onAboutAppsClicked();
    }

    class TermsViewHolder extends RecyclerView.ViewHolder{
        LinearLayout container;
        TextView titleText;
        TermsViewHolder(View itemView) {
            super(itemView);

            // Both views are looked up once per holder and reused whenever the row is bound again.
            container = (LinearLayout)itemView.findViewById(R.id.ll_root);
            titleText = (TextView)itemView.findViewById(R.id.tv_title);
        }

    }
}
