/*
 * Shows a screen of promotion banners under a card filter spinner. onCreateView creates a
 * FilterSpinnerAdapter and a PromotionAdapter and puts the banners in a vertical RecyclerView with
 * spaced items; refresh reloads both adapters. A banner tap goes through BannerClickHandler, which
 * may ask for confirmation first. handleBannerAction then navigates through the host and passes
 * the banner's tracking fields to host.showMessage. onResume also reports the screen to the host
 * when one is set.
 */
package com.valdenix.hcesdk.promotion;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Banner;
import com.valdenix.hcesdk.base.BaseFragment;
import com.valdenix.hcesdk.base.FragmentHost;
import com.valdenix.hcesdk.events2.ScreenView;
import androidx.core.view.ViewCompat;

public class PromotionFragment extends BaseFragment {
    private PromotionAdapter bannerAdapter;
    private FilterSpinnerAdapter filterAdapter;

    class BannerClickHandler implements PromotionAdapter.OnBannerClickListener {

        class ConfirmClickListener implements DialogInterface.OnClickListener {
            final Banner banner;

            ConfirmClickListener(Banner banner) {
                this.banner = banner;
            }

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                PromotionFragment.this.handleBannerAction(this.banner);
            }
        }

        BannerClickHandler() {
        }

        @Override
        public void onBannerClick(Banner banner) {
            // A banner with no prompt text runs its action at once. Otherwise a dialog shows the
            // prompt and cannot be dismissed by back or outside taps; it runs the action on OK and
            // does nothing on Cancel.
            if (TextUtils.isEmpty(banner.getAction_prompt())) {
                PromotionFragment.this.handleBannerAction(banner);
                return;
            }
            // Ask for confirmation before running the banner action
            new AlertDialog.Builder(PromotionFragment.this.getContext(), R.style.AlertDialogTheme).setMessage(banner.getAction_prompt()).setCancelable(false).setPositiveButton(PromotionFragment.this.getString(R.string.common_ok), new ConfirmClickListener(banner)).setNegativeButton(PromotionFragment.this.getString(R.string.common_cancel), null).show();
        }
    }

    class BannerSpacingDecoration extends RecyclerView.ItemDecoration {
        /**
         * Resolved when the decoration is constructed, so the fragment must be attached to read
         * resources; the dp16 dimension comes back in pixels and is truncated to int.
         */
        int margin = ((int) PromotionFragment.this.getResources().getDimension(R.dimen.dp16));

        BannerSpacingDecoration() {
        }

        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            int left = this.margin;
            // Only the view for which getChildAdapterPosition returns 0 gets a top margin. Every
            // view gets left, right and bottom margins, so adjacent rows are one margin apart, not
            // two.
            int top = recyclerView.getChildAdapterPosition(view) == 0 ? this.margin : 0;
            int other = this.margin;
            rect.set(left, top, other, other);
        }
    }

    private void handleBannerAction(Banner banner) {
        // Uses the banner's action ref and value as the navigation target, then passes its four ga
        // fields, in that order, to host.showMessage.
        this.host.navigateTo(banner.getAction_ref(), banner.getAction_value(), null);
        this.host.showMessage(banner.getGa_category(), banner.getGa_action(), banner.getGa_label(), banner.getGa_value());
    }

    public static PromotionFragment newInstance() {
        Bundle bundle = new Bundle();
        PromotionFragment promotionFragment = new PromotionFragment();
        promotionFragment.setArguments(bundle);
        return promotionFragment;
    }

    @Override
    public boolean isStatusBarHidden() {
        return true;
    }

    /**
     * Both adapters are created in onCreateView, so refresh must come after the view exists; the
     * spinner list reloads first, then the banners.
     */
    public void refresh() {
        this.filterAdapter.reload();
        this.bannerAdapter.reload();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_promotion, viewGroup, false);
        this.filterAdapter = new FilterSpinnerAdapter(getContext());
        ((Spinner) inflate.findViewById(R.id.sp_filter)).setAdapter(this.filterAdapter);
        this.bannerAdapter = new PromotionAdapter(getContext(), new BannerClickHandler());
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.recyclerView);
        // Orientation 1 is LinearLayoutManager.VERTICAL, and false keeps normal rather than
        // reversed order.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        recyclerView.addItemDecoration(new BannerSpacingDecoration());
        // Turning nested scrolling off stops the list from dispatching nested scroll events to a
        // scrolling parent.
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        recyclerView.setAdapter(this.bannerAdapter);
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentHost fragmentHost = this.host;
        // The host may be absent, in which case the screen report is skipped rather than failing.
        if (fragmentHost != null) {
            fragmentHost.showSheet(ScreenView.VIEW_MY_REWARD_SPECIAL_PROMOTIONS);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }
}
