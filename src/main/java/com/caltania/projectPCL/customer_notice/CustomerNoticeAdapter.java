/*
 * Turns a list of customer notices into rows for one notice category, plus an optional last row
 * that asks the user to log in. setNotices filters the incoming list by category and by the login
 * state read when the adapter was built. The view-type methods and onBindViewHolder then read the
 * filtered list and the hasLoginItem flag it sets. Row taps, delete taps from a per-row popup menu
 * and login taps all go to the NoticeActionListener supplied by the host, which handles what
 * follows, such as deleting or opening a notice.
 */
package com.caltania.projectPCL.customer_notice;

import android.content.Context;
import android.graphics.Color;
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
import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.main.models.CustomerNotice;
import androidx.core.content.ContextCompat;
import com.valdenix.hcesdk.util.DateFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomerNoticeAdapter extends RecyclerView.Adapter{

    /**
     * Callbacks for row taps, delete taps and the login row; the notice passed in is looked up at
     * tap time, not at bind time.
     */
    public interface NoticeActionListener {
        void onNoticeClick(CustomerNotice notice);
        void onDeleteClick(CustomerNotice notice);

        void onLoginClick();
    }

    private CustomerNotice.NoticeCat noticeCat;

    /**
     * Holds only the rows to show; notices hidden behind login are not kept here, so list indexes
     * equal adapter positions for every row except the trailing login row.
     */
    private List<CustomerNotice> notices = new ArrayList<>();

    private NoticeActionListener listener;

    private int readBackgroundColor;

    /**
     * True when at least one notice was hidden because it needs login; however many were hidden,
     * they collapse into a single login row.
     */
    private boolean hasLoginItem = false;

    /**
     * Read once per adapter instance from the session id; field initializers run before the
     * constructor body, so it is already set when the constructor calls setNotices. A login made
     * later is not reflected until a new adapter is built.
     */
    private boolean loggedIn = !TextUtils.isEmpty(GlobalResources.getInstance().getSessionId());

    public CustomerNoticeAdapter(Context context, CustomerNotice.NoticeCat noticeCat, List<CustomerNotice> notices, NoticeActionListener listener) {
        this.noticeCat = noticeCat;
        this.listener = listener;

        readBackgroundColor = ContextCompat.getColor(context, R.color.read_notice_bg);

        setNotices(notices);
    }

    /**
     * Clears and rebuilds the rows on each call and filters by category itself, so callers pass
     * the manager's full list. Example: four notices in this category, one requiring login while
     * logged out, give three rows plus the login row, so getItemCount returns 4.
     */
    public void setNotices(List<CustomerNotice> notices) {
        hasLoginItem = false;
        this.notices.clear();
        for (CustomerNotice notice : notices) {
            // Notices of this category that require login while logged out are replaced by a login prompt
            if (noticeCat.name().equals(notice.getNoticeCat())) {
                // Hidden only when the notice requires login and the user is not logged in; a
                // login-only notice is listed normally when logged in.
                if (notice.getRequiresLogin() && notice.getRequiresLogin() != loggedIn) {
                    hasLoginItem = true;
                } else {
                    this.notices.add(notice);
                }
            }
        }
        // Full refresh; the fragment's data observer relies on the onChanged event this fires to
        // toggle its empty text.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return notices.size() + (hasLoginItem ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The login row, when present, is always the last position and gets type 1; in the example
        // above it is position 3.
        return hasLoginItem && position == getItemCount() - 1 ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 0:
                // Position indexes notices directly because type 0 never covers the last slot when
                // a login row exists.
                final CustomerNotice notice = notices.get(position);
                final NoticeViewHolder viewHolder = ((NoticeViewHolder) holder);
                viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The position is read at tap time rather than captured at bind time,
                            // because setNotices may have shifted rows since; the range check
                            // covers a detached holder or a list that shrank.
                            int position = viewHolder.getAdapterPosition();
                            if (position != RecyclerView.NO_POSITION && notices.size() > position) {
                                listener.onDeleteClick(notices.get(position));
                            }
                        }
                        // Closes the popup whether or not a listener handled the delete.
                        viewHolder.dismissOptionMenu();
                    }
                });
                viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            int position = viewHolder.getAdapterPosition();
                            if (position != RecyclerView.NO_POSITION && notices.size() > position) {
                                listener.onNoticeClick(notices.get(position));
                            }
                        }
                    }
                });
                viewHolder.messageText.setText(notice.getLocalizedNoticeTitle(viewHolder.messageText.getContext()));
                viewHolder.timeText.setText(DateFormatUtils.formatDateWithPattern(notice.getCreateDate(), "yyyy-MM-dd HH:mm:ss"));
                // Every styling property is set in both branches because holders are recycled, so
                // a read row reused for an unread notice must be fully reset.
                viewHolder.rootLayout.setBackgroundColor(notice.getRead() ? readBackgroundColor : Color.WHITE);
                viewHolder.indicator.setVisibility(notice.getRead() ? View.INVISIBLE : View.VISIBLE);
                viewHolder.messageText.setTypeface(null, notice.getRead() ? Typeface.NORMAL : Typeface.BOLD);
                viewHolder.optionButton.setVisibility(notice.getDeleteAllowed() ? View.VISIBLE : View.GONE);
                break;

            case 1:
                // The login row has nothing to bind; its button is wired once in LoginViewHolder.
                break;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 0 and 1 are the only values getItemViewType returns.
        switch (viewType) {
            case 0:
                return new NoticeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.customer_notice_list_item_notice, parent, false));

            case 1:
                return new LoginViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.customer_notice_list_item_login, parent, false));
        }

        return null;
    }

    /**
     * Holds one notice row and its own popup menu containing the delete button, built once per
     * holder and reused across binds.
     */
    class NoticeViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout rootLayout;

        ImageView indicator;

        TextView messageText;

        TextView timeText;

        ImageButton optionButton;

        ImageButton deleteButton;

        PopupWindow optionMenu;

        NoticeViewHolder(View itemView) {
            super(itemView);

            rootLayout = itemView.findViewById(R.id.cl_root);

            indicator = itemView.findViewById(R.id.iv_indicator);
            messageText = itemView.findViewById(R.id.tv_message);
            timeText = itemView.findViewById(R.id.tv_time);
            optionButton = itemView.findViewById(R.id.ib_option);

            LayoutInflater inflater = (LayoutInflater) itemView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View optionMenuView = inflater.inflate(R.layout.customer_notice_list_option_menu, null);
            deleteButton = optionMenuView.findViewById(R.id.ib_delete);
            optionMenu = new PopupWindow(itemView.getContext());
            optionMenu.setContentView(optionMenuView);
            optionMenu.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            optionMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Focusable plus outside-touchable with a background drawable lets a tap outside the
            // popup dismiss it.
            optionMenu.setFocusable(true);
            optionMenu.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(itemView.getContext(), R.color.common_firstColor_white)));
            optionMenu.setOutsideTouchable(true);

            optionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The negative y offset lifts the drop-down by the dp38 dimension so it
                    // overlaps the option button instead of appearing below it.
                    optionMenu.showAsDropDown(optionButton, 0, -(int) itemView.getContext().getResources().getDimension(R.dimen.dp38));
                }
            });
        }

        public void dismissOptionMenu() {
            if (optionMenu != null) {
                optionMenu.dismiss();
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
}
