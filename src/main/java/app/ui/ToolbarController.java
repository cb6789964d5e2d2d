/*
 * Finds the toolbar, app bar, title view and close button in the activity's layout by id, and
 * leaves a field null when its view is absent. The toolbar becomes the support action bar with its
 * own title cleared, so text shows in the separate title view. Close-button clicks come back
 * through onClick and go to whichever listener the latest show call stored.
 */
package app.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.caltania.projectPCL.R;

import app.base.PclBaseActivity;

public class ToolbarController implements View.OnClickListener, View.OnLongClickListener {

    public Toolbar toolbar;
    public AppBarLayout appBarLayout;

    private PclBaseActivity activity;
    private ImageButton closeButton;
    private TextView titleView;
    private ToolbarController.CloseListener closeListener;

    public ToolbarController(PclBaseActivity activity) {
        this.activity = activity;

        Toolbar toolbar = this.activity.findViewById(R.id.pcl_toolbar);
        if (toolbar != null) {
            this.toolbar = toolbar;
            // Clears the built-in title so it does not show next to the custom title view.
            toolbar.setTitle("");
            activity.setSupportActionBar(toolbar);
        }

        AppBarLayout appBarLayout = this.activity.findViewById(R.id.app_bar);
        if (appBarLayout != null) {
            this.appBarLayout = appBarLayout;
        }

        View view = this.activity.findViewById(R.id.tv_toolbar_title);
        if (view != null && view instanceof TextView) {
            this.titleView = (TextView) view;
            this.titleView.setOnLongClickListener(this);
        }

        view = this.activity.findViewById(R.id.ib_toolbar_close);
        if (view != null && view instanceof ImageButton) {
            this.closeButton = (ImageButton)view;
            this.closeButton.setOnClickListener(this);
            // The close button starts hidden until one of the show methods makes it visible.
            this.closeButton.setVisibility(View.GONE);
        }
    }

    public void showCloseWhite(boolean show, CloseListener closeListener) {
        if (this.closeButton != null) {
            this.closeButton.setVisibility(show ? View.VISIBLE : View.GONE);
            this.closeButton.setImageResource(R.drawable.ic_close_white_24dp);
        }

        // Hiding drops the listener, and the listener is stored even when no close button was
        // found.
        this.closeListener = show ? closeListener : null;
    }

    public void showCloseBlack(boolean show, CloseListener closeListener) {
        if (this.closeButton != null) {
            this.closeButton.setVisibility(show ? View.VISIBLE : View.GONE);
            this.closeButton.setImageResource(R.drawable.ic_close_black_24dp);
        }

        this.closeListener = show ? closeListener : null;
    }

    public void setToolbarColor(int color) {
        // Requires both the app bar and the toolbar to have been found; a null outline provider
        // removes the app bar's shadow.
        appBarLayout.setOutlineProvider(null);
        toolbar.setBackgroundColor(color);
    }

    /**
     * Unlike the show methods, this stores the listener only when the button exists and always
     * makes it visible.
     */
    public void showCloseButton(int resId, CloseListener closeListener) {
        if (this.closeButton != null) {
            this.closeButton.setVisibility(View.VISIBLE);
            this.closeButton.setImageResource(resId);
            this.closeListener = closeListener;
        }
    }

    public void setTitle(String title) {
        if (this.titleView != null) {
            this.titleView.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        // A click with no listener set does nothing.
        if (this.closeListener != null) {
            this.closeListener.onCloseClicked();
        }
    }

    public ImageButton getCloseButton() {
        return this.closeButton;
    }

    public void setTitleColor(int color) {
        // Requires the title view to have been found in the constructor.
        this.titleView.setTextColor(color);
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning true consumes the long press on the title, so no other handler runs.
        return true;
    }

    public interface CloseListener {
        void onCloseClicked();
    }
}
