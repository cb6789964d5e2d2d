/*
 * Shows mission summaries in a RecyclerView, one row per summary with localized text and a group
 * icon. onCreateViewHolder inflates the row layout, and MissionViewHolder looks up its title and
 * icon views once. onBindViewHolder fills them for a position and routes row clicks to the
 * MissionItemListener with that position. The summary list is held by reference, as passed to the
 * constructor.
 */
package app.creditcard.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.creditcard.wewa_mission.models.MissionSummary;

import java.util.ArrayList;

import app.analytics.LocaleUtils;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

/**
 * The mission summary adapter.
 */
public final class MissionSummaryAdapter extends
    RecyclerView.Adapter<MissionSummaryAdapter.MissionViewHolder> {
    /**
     * Read on every bind and count, so getItemCount follows this list's current size.
     */
    private final ArrayList<MissionSummary> missionSummaries;
    private final MissionItemListener listener;

    public MissionSummaryAdapter(final ArrayList<MissionSummary> missionSummary,
        final MissionItemListener listener) {
        super();
        Intrinsics.checkNotNullParameter(missionSummary, "missionSummary");
        Intrinsics.checkNotNullParameter(listener, "listner");

        missionSummaries = missionSummary;
        this.listener = listener;
    }

    /**
     * Forwards a click to the listener; the position passed is the one captured when the row was
     * bound.
     */
    private static void onItemClicked(final MissionSummaryAdapter adapter,
        final int position, final View view) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        adapter.listener.onItemClick(position);
    }

    @Override
    public void onBindViewHolder(final MissionViewHolder viewHolder,
        final int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        final TextView textView = viewHolder.getTextView();
        // English text is chosen only when the language code starts with lowercase "en", as the
        // check is case-sensitive. For example, "en" or "en-US" gives getText, and "zh" gives
        // getChtText.
        String tmpLanguage = LocaleUtils.getLanguage2(viewHolder.getTextView().getContext());
        Intrinsics.checkNotNullExpressionValue(tmpLanguage, "getLanguage(viewHolder.textView.context)");

        // check the language first
        textView.setText(StringsKt.startsWith(tmpLanguage, "en", false)
            ? missionSummaries.get(position).getText()
            : missionSummaries.get(position).getChtText());

        // Each bind replaces the row's click listener, so a recycled row reports its new position.
        viewHolder.itemView.setOnClickListener(v -> onItemClicked(this, position, v));
        // icon per summary group
        switch (missionSummaries.get(position).getSummaryGroup()) {
            // Each of the four groups maps to its own fixed image resource.
            case G0001:
                viewHolder.getIconView()
                    .setImageResource(2131165767);
                break;

            case G0002:
                viewHolder.getIconView()
                    .setImageResource(2131165768);
                break;
            case G0003:
                viewHolder.getIconView()
                    .setImageResource(2131165769);
                break;
            case G0004:
                viewHolder.getIconView()
                    .setImageResource(2131165770);
                break;
            // Any other group sets no image, so the icon view keeps the image it already had, such
            // as one from an earlier bind of a recycled row.
            default:
                break;
        }
    }

    @Override
    public MissionViewHolder onCreateViewHolder(final ViewGroup viewGroup,
        final int optType) {
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        // Inflated without attaching, since RecyclerView adds the row itself.
        final View view =
            LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.layout_mission_bottom_sheet_item, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new MissionViewHolder(view);
    }

    @Override
    public int getItemCount() {
        new StringBuilder()
            .append("dataSet.size ")
            .append(missionSummaries.size());
        // The count comes straight from the list, so an empty list shows no rows.
        return missionSummaries.size();
    }

    /**
     * The mission view holder.
     */
    public static final class MissionViewHolder extends RecyclerView.ViewHolder {
        private final TextView textView;
        private final ImageView iconView;

        /**
         * Looks up both child views once, so binds do not search the layout again.
         */
        public MissionViewHolder(final View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            final View itemTextView = view.findViewById(R.id.tvTitle);
            Intrinsics.checkNotNullExpressionValue(itemTextView, "view.findViewById(R.id.tvTitle)");
            textView = (TextView) itemTextView;

            final View viewAttachedView = view.findViewById(R.id.ivMissionSummaryIcon);
            Intrinsics.checkNotNullExpressionValue(viewAttachedView, "view.findViewById(R.id.ivMissionSummaryIcon)");
            iconView = (ImageView) viewAttachedView;
        }

        public final ImageView getIconView() {
            return iconView;
        }

        public final TextView getTextView() {
            return textView;
        }

    }
}
