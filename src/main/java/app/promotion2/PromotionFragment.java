/*
 * Full-screen promotions screen showing a spinner of the user's cards above a vertical list of
 * spending-offer banners. Tapping a banner opens its deep link right away, or asks for
 * confirmation first when the banner carries a prompt. In both cases the host opens the link and
 * records the banner's analytics event. refreshContent reloads both lists and works only after
 * onCreateView has built the adapters.
 */
package app.promotion2;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Banner;
import com.valdenix.hcesdk.events2.ScreenView;

public class PromotionFragment extends BaseFragment {
    private CardFilterAdapter filterAdapter;
    private BannerAdapter bannerAdapter;

    /**
     * Arguments start empty, and nothing in this fragment reads them.
     */
    public static PromotionFragment newInstance() {
        Bundle bundle = new Bundle();

        PromotionFragment fragment = new PromotionFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Both adapters are created in onCreateView, so calling this before the view exists throws a
     * NullPointerException.
     */
    public void refreshContent(){
        filterAdapter.refresh();
        bannerAdapter.refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_promotion, container, false);

        filterAdapter = new CardFilterAdapter(getContext());
        Spinner spFilter = (Spinner) v.findViewById(R.id.sp_filter);
        spFilter.setAdapter(filterAdapter);

        bannerAdapter = new BannerAdapter(getContext(), new BannerAdapter.OnBannerClickListener() {
            @Override
            public void onBannerClick(final Banner banner) {
                // A non-empty prompt means the user must confirm first. The dialog cannot be
                // cancelled with back or an outside tap, Cancel only closes it, and only OK opens
                // the action.
                if (!TextUtils.isEmpty(banner.getAction_prompt())) {
                    androidx.appcompat.app.AlertDialog.Builder theAlertDialog = new androidx.appcompat.app.AlertDialog.Builder(getContext(), R.style.AlertDialogTheme);
                    theAlertDialog
                            .setMessage(banner.getAction_prompt())
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.common_ok),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            openBannerAction(banner);
                                        }
                                    })
                            .setNegativeButton(getString(R.string.common_cancel),
                                    null)
                            .show();
                } else {
                    openBannerAction(banner);
                }
            }
        });
        RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            // The 16dp dimension resource resolved to pixels, used for every margin below.
            int offset = (int) getResources().getDimension(R.dimen.dp16);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                          RecyclerView.State state) {
                // Every item gets side and bottom margins, but only the first gets a top margin,
                // so rows are separated by one offset, not two. For example, rows 0 and 1 get top
                // margins of offset and 0.
                outRect.set(
                        offset,
                        parent.getChildAdapterPosition(view) == 0 ? offset : 0,
                        offset,
                        offset
                );
            }
        });
        // With nested scrolling off, the list does not dispatch nested-scroll events to an
        // enclosing parent.
        androidx.core.view.ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        recyclerView.setAdapter(bannerAdapter);

        return v;
    }

    @Override
    public void onResume() {
        // Calling super keeps BaseFragment's deeplink reset check.
        super.onResume();

        if (host != null) {
            host.setScreenEvent(ScreenView.VIEW_MY_REWARD_SPECIAL_PROMOTIONS);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Only the base class's registration with the host happens here.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    private void openBannerAction(Banner banner) {
        // The deep link opens first, then the banner's own analytics fields are reported.
        host.openDeepLink(banner.getAction_ref(), banner.getAction_value(), null);
        host.trackEvent(banner.getGa_category(), banner.getGa_action(), banner.getGa_label(), banner.getGa_value());
    }
}
