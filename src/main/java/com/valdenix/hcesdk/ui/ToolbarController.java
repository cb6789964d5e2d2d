/*
 * Wires an activity's toolbar views, looked up by id in the host PclBaseActivity, and offers
 * setters for the title, colours and a close button. The close button's clicks go to a single
 * ToolbarCloseListener. The constructor installs the toolbar as the support action bar with an
 * empty built-in title, while title text goes to a separate TextView, and it hides the close
 * button. The show methods set the button's visibility and icon and also replace the listener that
 * onClick calls.
 */
package com.valdenix.hcesdk.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.caltania.projectPCL.R;
import com.valdenix.hcesdk.base.PclBaseActivity;

public class ToolbarController implements View.OnClickListener, View.OnLongClickListener {
    /**
     * The show*CloseButton methods set this to null whenever they hide the button, so later clicks
     * do nothing.
     */
    private ToolbarCloseListener navListener;
    public Toolbar toolbar;
    public AppBarLayout appBar;

    private PclBaseActivity host;

    private TextView titleView;
    private ImageButton closeButton;

    public interface ToolbarCloseListener {
        void onCloseClick();
    }

    public ToolbarController(PclBaseActivity host) {
        this.host = host;
        Toolbar tb = host.findViewById(R.id.pcl_toolbar);
        if (tb != null) {
            toolbar = tb;
            toolbar.setTitle("");
            host.setSupportActionBar(toolbar);
        }
        AppBarLayout abl = host.findViewById(R.id.app_bar);
        if (abl != null) {
            appBar = abl;
        }

        View v = host.findViewById(R.id.tv_toolbar_title);
        if (v != null && v instanceof TextView) {
            titleView = (TextView) v;
            titleView.setOnLongClickListener(this);
        }

        v = host.findViewById(R.id.ib_toolbar_close);
        if (v != null && v instanceof ImageButton) {
            closeButton = (ImageButton) v;
            closeButton.setOnClickListener(this);
            closeButton.setVisibility(View.GONE);
        }
    }

    public ImageButton getCloseButton() {
        return closeButton;
    }

    /**
     * The white and black variants differ only in the icon resource. The listener is updated even
     * when no close button was found.
     */
    public void showWhiteCloseButton(boolean visible, ToolbarCloseListener listener) {
        if (closeButton != null) {
            closeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
            closeButton.setImageResource(R.drawable.ic_close_white_24dp);
        }
        navListener = visible ? listener : null;
    }

    public void showBlackCloseButton(boolean visible, ToolbarCloseListener listener) {
        if (closeButton != null) {
            closeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
            closeButton.setImageResource(R.drawable.ic_close_black_24dp);
        }
        navListener = visible ? listener : null;
    }

    /**
     * appBar and toolbar are used without null checks, so both ids must exist in the layout.
     * Removing the outline provider drops the app bar's shadow.
     */
    public void setToolbarColor(int color) {
        appBar.setOutlineProvider(null);
        toolbar.setBackgroundColor(color);
    }

    /**
     * Unlike the other show methods, this one changes the listener only when the close button
     * exists, and it always makes the button visible.
     */
    public void showCloseButton(int drawableId, ToolbarCloseListener listener) {
        if (closeButton != null) {
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setImageResource(drawableId);
            navListener = listener;
        }
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * titleView is used without a check here, so the title id must be present, unlike in setTitle.
     */
    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    @Override
    public void onClick(View v) {
        if (navListener != null) {
            navListener.onCloseClick();
        }
    }

    // Consumes long clicks on the title without any action.
    @Override
    public boolean onLongClick(View v) {
        return true;
    }

    // Other names callers use for showWhiteCloseButton
    public void updateToolbar(boolean visible, ToolbarCloseListener listener) {
        showWhiteCloseButton(visible, listener);
    }

    public void setCloseAction(boolean visible, ToolbarCloseListener listener) {
        showWhiteCloseButton(visible, listener);
    }
}
