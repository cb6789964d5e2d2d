/*
 * Builds the list of spending-offer banners shown as images in a RecyclerView and forwards taps to
 * a callback. loadBanners takes banners from the CMS banner cache and keeps those for platform A
 * or ALL. It drops login-only banners when there is no session, then passes the rest with the
 * user's card keys to Banner.filterBanner and Banner.sortBanner. The constructor loads once, and
 * reload repeats the load and redraws. Each bound image carries its Banner as a view tag, which
 * the click listener reads back.
 */
package com.valdenix.hcesdk.promotion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Banner;
import com.caltania.projectPCL.cms.models.Code;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;
import com.valdenix.hcesdk.constants.AppConstants;
import com.valdenix.hcesdk.filter.BannerFilter;
import com.valdenix.hcesdk.image.ImageRequestOptions;
import com.valdenix.hcesdk.navigation.CmsRepository;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PromotionAdapter extends RecyclerView.Adapter {
    private List banners;
    private Context context;
    private OnBannerClickListener listener;

    public interface OnBannerClickListener {
        void onBannerClick(Banner banner);
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        BannerViewHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.imageView);
        }
    }

    public PromotionAdapter(Context context, OnBannerClickListener onBannerClickListener) {
        this.context = context;
        this.listener = onBannerClickListener;
        loadBanners();
    }

    private void loadBanners() {
        List filter = CmsRepository.getInstance(this.context).getBannerCache().filter(Banner.Ref.REF_BANNER_SPENDING_OFFER.name(), new BannerFilter() {
            @Override
            public boolean matches(Object o, Object o1) {
                return matchesBanner((Banner) o, (String) o1);
            }

            // Matches the ref and platform "A" or "ALL" exactly, with case; the later loop checks
            // the platform again, ignoring case.
            public boolean matchesBanner(Banner banner, String str) {
                return banner.getRef().equals(str) && (banner.getPlatform().equals("A") || banner.getPlatform().equals("ALL"));
            }
        });
        // A null result from the cache becomes an empty list, so getItemCount returns 0 instead of
        // failing.
        if (filter == null) {
            this.banners = new ArrayList();
            return;
        }
        this.banners = filter;
        String sessionId = GlobalResources.getInstance().getSessionId();
        // A session counts as logged in only when its id is non-null and non-empty.
        boolean loggedIn = sessionId != null && !sessionId.isEmpty();
        // Keys "productCode-cardType" of the logged-in user's cards
        ArrayList arrayList = new ArrayList();
        if (loggedIn) {
            // Any exception while reading the cards, such as from a null personal card list, is
            // swallowed and leaves the keys collected so far, so the banner list still loads.
            try {
                List<CreditCard> creditCards = AccountSummary.getInstance(this.context).getPersonalCreditCards().getCreditCards();
                if (creditCards != null) {
                    for (CreditCard creditCard : creditCards) {
                        arrayList.add(creditCard.getProductCode() + "-" + creditCard.getCardType());
                    }
                }
            } catch (Exception e) {
            }
        }
        // Removes in place through the iterator, which avoids the ConcurrentModificationException
        // a remove inside a for-each would raise. For example, with no session a banner with
        // platform "ALL" and login_ind true is removed, while the same banner stays when logged
        // in.
        Iterator it = this.banners.iterator();
        while (it.hasNext()) {
            Banner banner = (Banner) it.next();
            if (!banner.getPlatform().equalsIgnoreCase("A") && !banner.getPlatform().equalsIgnoreCase("ALL")) {
                it.remove();
            } else if (!loggedIn && banner.getLogin_ind()) {
                it.remove();
            }
        }
        this.banners = Banner.filterBanner(this.banners, arrayList);
        this.banners = Banner.sortBanner(this.banners, Code.Ref.REF_CODE_SPENDING_BANNER_MAX.name());
    }

    public void bindBanner(BannerViewHolder bannerViewHolder, int position) {
        Banner banner = (Banner) this.banners.get(position);
        // Loads the cover image through Glide, showing a placeholder drawable until it arrives and
        // using the app's default cache strategy.
        Glide.with(bannerViewHolder.imageView.getContext()).load(banner.getCover_img().getUrl()).apply(((ImageRequestOptions) new ImageRequestOptions().placeholder(R.drawable.placeholder_1080_320)).cacheStrategy(AppConstants.DEFAULT_CACHE_STRATEGY)).into(bannerViewHolder.imageView);
        // The tag is rewritten on every bind, so a recycled holder's listener reports the banner
        // now shown, not the one it was created for.
        bannerViewHolder.imageView.setTag(banner);
        bannerViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PromotionAdapter.this.listener != null) {
                    PromotionAdapter.this.listener.onBannerClick((Banner) view.getTag());
                }
            }
        });
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new BannerViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_promotion_item, viewGroup, false));
    }

    public void reload() {
        loadBanners();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.banners.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindBanner((BannerViewHolder) viewHolder, position);
    }
}
