/*
 * Binds the fragment_membership layout into an object exposing eleven required descendants of a
 * ScrollView root. inflate takes a parent and an attach flag. It inflates without attaching,
 * optionally adds the result to the parent, then hands it to bind. bind looks up the children one
 * by one in a fixed order and returns an instance only if every one is present; otherwise it
 * throws naming the first missing ID. Only the three-argument inflate exists here, so callers
 * always pass a parent argument, which may be null when not attaching.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.caltania.projectPCL.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentMembershipBinding {
    /**
     * Typed as ScrollView, so bind fails with ClassCastException for any other root type, even
     * when every child exists.
     */
    @NonNull
    private final ScrollView root;

    @NonNull
    public final Button btnMgmCount;

    @NonNull
    public final ImageView ivBanner;

    /**
     * Typed as CardView, unlike ivBanner and ivTnc, which are ImageViews.
     */
    @NonNull
    public final CardView ivRewardCardView;

    @NonNull
    public final ImageView ivTnc;

    @NonNull
    public final LinearLayout layoutShare;

    @NonNull
    public final LinearLayout layoutTnc;

    @NonNull
    public final LinearLayout llOfferPlatform;

    @NonNull
    public final TextView tvMgmCode;

    @NonNull
    public final TextView tvNoJetso;

    @NonNull
    public final TextView tvPhaseDate;

    @NonNull
    public final TextView tvShortDesc;

    private FragmentMembershipBinding(@NonNull ScrollView root, @NonNull Button btnMgmCount,
            @NonNull ImageView ivBanner, @NonNull CardView ivRewardCardView, @NonNull ImageView ivTnc,
            @NonNull LinearLayout layoutShare, @NonNull LinearLayout layoutTnc,
            @NonNull LinearLayout llOfferPlatform, @NonNull TextView tvMgmCode,
            @NonNull TextView tvNoJetso, @NonNull TextView tvPhaseDate, @NonNull TextView tvShortDesc) {
        this.root = root;
        this.btnMgmCount = btnMgmCount;
        this.ivBanner = ivBanner;
        this.ivRewardCardView = ivRewardCardView;
        this.ivTnc = ivTnc;
        this.layoutShare = layoutShare;
        this.layoutTnc = layoutTnc;
        this.llOfferPlatform = llOfferPlatform;
        this.tvMgmCode = tvMgmCode;
        this.tvNoJetso = tvNoJetso;
        this.tvPhaseDate = tvPhaseDate;
        this.tvShortDesc = tvShortDesc;
    }

    @NonNull
    public ScrollView getRoot() {
        return root;
    }

    @NonNull
    public static FragmentMembershipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so the inflater returns the ScrollView itself; if it attached, it
        // would return parent and the cast in bind would fail.
        View root = inflater.inflate(R.layout.fragment_membership, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, and parent must then be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMembershipBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it identifies the view that was not found.
        int id;
        missingId: {
            id = R.id.btn_mgm_count;
            Button btnMgmCount = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnMgmCount == null) {
                break missingId;
            }

            id = R.id.iv_banner;
            ImageView ivBanner = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivBanner == null) {
                break missingId;
            }

            // The view with this ID must be an androidx CardView or a subclass; any other view
            // type throws ClassCastException.
            id = R.id.iv_reward_card_view;
            CardView ivRewardCardView = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (ivRewardCardView == null) {
                break missingId;
            }

            id = R.id.iv_tnc;
            ImageView ivTnc = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivTnc == null) {
                break missingId;
            }

            id = R.id.layout_share;
            LinearLayout layoutShare = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutShare == null) {
                break missingId;
            }

            id = R.id.layout_tnc;
            LinearLayout layoutTnc = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutTnc == null) {
                break missingId;
            }

            id = R.id.ll_offer_platform;
            LinearLayout llOfferPlatform = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llOfferPlatform == null) {
                break missingId;
            }

            id = R.id.tv_mgm_code;
            TextView tvMgmCode = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvMgmCode == null) {
                break missingId;
            }

            id = R.id.tv_no_jetso;
            TextView tvNoJetso = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvNoJetso == null) {
                break missingId;
            }

            id = R.id.tv_phase_date;
            TextView tvPhaseDate = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPhaseDate == null) {
                break missingId;
            }

            id = R.id.tv_short_desc;
            TextView tvShortDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvShortDesc == null) {
                break missingId;
            }

            // Arguments must match the constructor's order by position; several share a type, so
            // swapping two TextViews here would still compile but fill the wrong fields.
            return new FragmentMembershipBinding((ScrollView) rootView, btnMgmCount, ivBanner,
                    ivRewardCardView, ivTnc, layoutShare, layoutTnc, llOfferPlatform, tvMgmCode,
                    tvNoJetso, tvPhaseDate, tvShortDesc);
        }
        // For example, a layout without tv_phase_date but with all nine views looked up before it
        // reaches here with id equal to tv_phase_date.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
