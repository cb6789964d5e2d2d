/*
 * Shows one category of customer notices in a RecyclerView, followed by an optional last row that
 * asks the user to log in. setNotices filters the incoming list into the adapter's own list and
 * sets hasLoginPrompt. getItemCount, getItemViewType and onBindViewHolder all read those two
 * fields, so the list is meant to change only through setNotices. Row taps, login taps and delete
 * choices from each row's popup option menu are passed to a NoticeListener supplied by the owner.
 */
package com.caltania.projectPCL.customer_notice;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.main.models.CustomerNotice;
import com.caltania.projectPCL.main.models.CustomerNotice.NoticeCat;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class NoticeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Only notices whose category string equals this enum constant's name are kept.
     */
    private NoticeCat noticeCat;
    /**
     * Filtered list owned by the adapter. Positions here match adapter positions because the login
     * row, when present, is always last.
     */
    private List<CustomerNotice> notices = new ArrayList<>();
    private NoticeListener listener;
    private boolean hasLoginPrompt = false;
    /**
     * Read once from the session id when the adapter is constructed, so a later login or logout is
     * not reflected until a new adapter is made.
     */
    private boolean loggedIn = !TextUtils.isEmpty(GlobalResources.getInstance().getSessionId());
    /**
     * Background for rows already read; unread rows use opaque white instead.
     */
    private int readBackgroundColor;

    /**
     * Callbacks for the host; the adapter checks for a null listener before each call.
     */
    public interface NoticeListener {
        void onLoginClick();
        void onNoticeClick(CustomerNotice notice);
        void onDeleteClick(CustomerNotice notice);
    }

    public NoticeListAdapter(Context context, NoticeCat noticeCat, List<CustomerNotice> notices, NoticeListener listener) {
        this.noticeCat = noticeCat;
        this.listener = listener;
        readBackgroundColor = ContextCompat.getColor(context, R.color.read_notice_bg);
        setNotices(notices);
    }

    /**
     * Replaces the list and redraws everything. A notice is left out only when it requires login
     * and no session exists, and any such notice turns on a single login row. Example: with no
     * session, three matching notices of which one requires login give two notice rows plus the
     * login row, four items in all.
     */
    public void setNotices(List<CustomerNotice> notices) {
        // Reset first so a previous run's prompt does not linger when no hidden notice remains.
        hasLoginPrompt = false;
        this.notices.clear();
        for (CustomerNotice notice : notices) {
            if (noticeCat.name().equals(notice.getNoticeCat())) {
                if (notice.getRequiresLogin() && notice.getRequiresLogin() != loggedIn) {
                    hasLoginPrompt = true;
                } else {
                    this.notices.add(notice);
                }
            }
        }
        // Full refresh; no per-item change events are sent.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Type 0 is a notice row and type 1 the login row. The login row needs no binding because
        // its button listener is set once when its holder is created.
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case 0: {
                CustomerNotice notice = notices.get(position);
                final NoticeViewHolder holder1 = (NoticeViewHolder) holder;
                // Listeners are set again on each bind because holders are recycled. They look up
                // the position at click time instead of reusing the bound position, since the list
                // may have been replaced after this bind.
                holder1.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            int position = holder1.getAdapterPosition();
                            // -1 means the holder is no longer bound to an adapter position. The
                            // size check keeps the lookup inside the list when a stale holder is
                            // clicked.
                            if (position != -1 && notices.size() > position) {
                                listener.onDeleteClick(notices.get(position));
                            }
                        }

                        // Closes the option popup even when no listener is set or the position is
                        // stale.
                        holder1.dismissOptionMenu();
                    }
                });
                holder1.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            int position = holder1.getAdapterPosition();
                            if (position != -1 && notices.size() > position) {
                                listener.onNoticeClick(notices.get(position));
                            }
                        }
                    }
                });
                holder1.titleView.setText(notice.getLocalizedNoticeTitle(holder1.titleView.getContext()));
                holder1.dateView.setText(DateUtils.formatDateWithPattern(notice.getCreateDate(), "yyyy-MM-dd HH:mm:ss"));
                // The read flag drives three cues together: the row background, the unread
                // indicator and the title weight.
                holder1.root.setBackgroundColor(notice.getRead() ? readBackgroundColor : 0xFFFFFFFF);
                holder1.readIndicator.setVisibility(notice.getRead() ? View.INVISIBLE : View.VISIBLE);
                // A null family with style 0 gives the default typeface in normal weight.
                holder1.titleView.setTypeface(null, notice.getRead() ? 0 : Typeface.BOLD);
                // Hidden with GONE, so a notice that cannot be deleted never offers the popup that
                // holds the delete button.
                holder1.optionButton.setVisibility(notice.getDeleteAllowed() ? View.VISIBLE : View.GONE);
                break;
            }
            case 1:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.customer_notice_list_item_notice, parent, false);
                return new NoticeViewHolder(view);
            }
            case 1: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.customer_notice_list_item_login, parent, false);
                return new LoginViewHolder(view);
            }
        }

        return null;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the login row when any notice was held back.
        return notices.size() + (hasLoginPrompt ? 1 : 0);
    }

    /**
     * Holds a notice row and its own popup menu; deleteButton lives in the popup's layout, not in
     * the row's view.
     */
    class NoticeViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout root;
        ImageView readIndicator;
        TextView titleView;
        TextView dateView;
        ImageButton optionButton;
        ImageButton deleteButton;
        PopupWindow optionPopup;

        NoticeViewHolder(View itemView) {
            super(itemView);

            root = itemView.findViewById(R.id.cl_root);
            readIndicator = itemView.findViewById(R.id.iv_indicator);
            titleView = itemView.findViewById(R.id.tv_message);
            dateView = itemView.findViewById(R.id.tv_time);
            optionButton = itemView.findViewById(R.id.ib_option);

            LayoutInflater inflater = (LayoutInflater) itemView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent because it becomes the popup's content, not part of the row.
            View layout = inflater.inflate(R.layout.customer_notice_list_option_menu, null);
            deleteButton = layout.findViewById(R.id.ib_delete);

            optionPopup = new PopupWindow(itemView.getContext());
            optionPopup.setContentView(layout);
            optionPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            optionPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            optionPopup.setFocusable(true);
            int color = ContextCompat.getColor(itemView.getContext(), R.color.common_firstColor_white);
            optionPopup.setBackgroundDrawable(new ColorDrawable(color));
            // With focus, a background drawable and outside touches enabled, a tap outside the
            // popup dismisses it.
            optionPopup.setOutsideTouchable(true);

            optionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Anchored below the option button, then shifted up by the dp38 dimension.
                    optionPopup.showAsDropDown(optionButton, 0, -(int) itemView.getContext().getResources().getDimension(R.dimen.dp38));
                }
            });
        }

        public void dismissOptionMenu() {
            if (optionPopup != null) {
                optionPopup.dismiss();
            }
        }
    }

    class LoginViewHolder extends RecyclerView.ViewHolder {
        Button loginButton;

        LoginViewHolder(View itemView) {
            super(itemView);
            loginButton = itemView.findViewById(R.id.btn_login);
            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onLoginClick();
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (hasLoginPrompt) {
            int itemCount = getItemCount();
            if (position == itemCount - 1) {
                return 1;
            }
        }

        return 0;
    }
}
