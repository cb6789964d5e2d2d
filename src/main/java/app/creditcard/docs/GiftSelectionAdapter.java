/*
 * Shows a list of gift offers as images and lets the user pick one of them. Each row binds one
 * Code and loads its selected image when its code matches selectedCode, or its normal image
 * otherwise. A tap stores the new code, rebinds every row so the highlight moves, then tells the
 * listener. selectedCode is the only selection state, and getSelectedCode reads it back.
 */
package app.creditcard.docs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Code;

import java.util.List;

public class GiftSelectionAdapter extends RecyclerView.Adapter<GiftSelectionAdapter.GiftViewHolder> {
    private List<Code> codes;
    private OnGiftSelectedListener listener;

    /**
     * Null until the first tap, so no row starts out highlighted.
     */
    private String selectedCode;

    public interface OnGiftSelectedListener {
        void onGiftSelected(String code);
    }

    class GiftViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        GiftViewHolder(View parent) {
            super(parent);

            imageView = parent.findViewById(R.id.imageView);
        }
    }

    public GiftSelectionAdapter(List<Code> codes, OnGiftSelectedListener listener) {
        this.codes = codes;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(GiftViewHolder holder, int position) {
        Code program = codes.get(position);
        // While selectedCode is null the equality test is false, so every row gets its normal
        // image. The placeholder shows until the chosen URL loads.
        Glide.with(holder.imageView.getContext()).load(program.getCode().equals(selectedCode) ? program.getSelected_offer_img().getUrl() : program.getOffer_img().getUrl()).apply(new com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.placeholder_1080_320).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)).into(holder.imageView);

        // The tag carries the bound Code, so the click handler reads the item this holder
        // currently shows even after the holder is reused for another position.
        holder.imageView.setTag(program);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Code code = (Code) v.getTag();

                // Select the Code if not already
                if (!code.getCode().equals(selectedCode)) {
                    selectedCode = code.getCode();
                    // Rebinds all rows rather than one, so the previously highlighted row reloads
                    // its normal image.
                    notifyDataSetChanged();

                    // The listener may be null; in that case the selection still changes.
                    if (listener != null) {
                        listener.onGiftSelected(selectedCode);
                    }
                }
            }
        });
    }

    public String getSelectedCode() {
        return selectedCode;
    }

    @Override
    public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GiftViewHolder holder = new GiftViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_new_application_gift_selection, parent, false)
        );

        return holder;
    }

    @Override
    public int getItemCount() {
        return codes.size();
    }
}
