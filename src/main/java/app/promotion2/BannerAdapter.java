/*
 * Builds and shows the list of spending-offer banners from the CMS cache. loadBanners picks
 * banners for this platform, drops login-only ones when there is no session, filters by the user's
 * card keys, then sorts and caps the result. The adapter binds each banner's cover image along
 * with a click callback. refresh reruns the whole load, so the list reflects the current session
 * and cards.
 */
package app.promotion2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.cms.CmsCache;
import app.post.matching.Matcher;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Banner;
import com.caltania.projectPCL.cms.models.Code;
import com.caltania.projectPCL.common.models.GlobalResources;
import com.caltania.projectPCL.creditcard.accountsummary.models.AccountSummary;
import com.caltania.projectPCL.creditcard.accountsummary.models.CreditCard;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerViewHolder> {

    /**
     * Holds only the cover image view, which also carries the bound banner as its tag.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;

        BannerViewHolder(View v) {
            super(v);

            coverImage = (ImageView) v.findViewById(R.id.imageView);
        }
    }

    public interface OnBannerClickListener {
        void onBannerClick(Banner banner);
    }

    private Context context;
    private OnBannerClickListener listener;
    /**
     * Replaced wholesale on each load. getItemCount and onBindViewHolder read it directly.
     */
    private List<Banner> banners;

    public BannerAdapter(Context context, OnBannerClickListener listener) {
        this.context = context;
        this.listener = listener;
        loadBanners();
    }

    private void loadBanners() {
        // The matcher keeps banners whose ref equals the requested name and whose platform is
        // exactly "A" or "ALL".
        List<Banner> tmpList = CmsCache.getInstance(context).getBannerStore().filterBy(Banner.Ref.REF_BANNER_SPENDING_OFFER.name(), new Matcher<Banner, String>() {
            @Override
            public boolean matches(Banner data, String object) {
                return data.getRef().equals(object) && (data.getPlatform().equals("A") || data.getPlatform().equals("ALL"));
            }
        });
        // A missing result becomes an empty list, so the adapter shows no rows instead of failing.
        if (tmpList == null) {
            banners = new ArrayList<>();
        } else {
            banners = tmpList;

            //get login status and card keys
            String sessionId = GlobalResources.getInstance().getSessionId();
            // Logged in means the session id is non-null and non-empty.
            boolean loggedIn = sessionId != null && !sessionId.isEmpty();
            ArrayList<String> cardKeyList = new ArrayList<>();
            if (loggedIn) {
                // Any failure while reading the cards is swallowed, leaving whatever keys were
                // collected so far, possibly none.
                try {
                    List<CreditCard> cards = AccountSummary.getInstance(context).getPersonalCreditCards().getCreditCards();
                    if (cards != null) {
                        for (CreditCard card : cards) {
                            // Each card key joins product code and card type with a dash. For
                            // example, product code "P1" and type "V" give "P1-V".
                            cardKeyList.add(card.getProductCode() + "-" + card.getCardType());
                        }
                    }
                } catch (Exception ignored) {
                }
            }

            //filter banners on platform and login status
            for (Iterator<Banner> it = banners.iterator(); it.hasNext(); ) {
                Banner banner = it.next();

                //remove banner for app not matching platform
                if (!banner.getPlatform().equalsIgnoreCase("A") && !banner.getPlatform().equalsIgnoreCase("ALL")) {
                    // Removal goes through the iterator, so the list can shrink during the loop
                    // without a ConcurrentModificationException.
                    it.remove();
                    continue;
                }

                //remove banner that requires login when not logged in
                if (!loggedIn && banner.getLogin_ind()) {
                    // Login-only banners are removed when there is no session. Logged-in users
                    // keep them.
                    it.remove();
                }
            }

            //filter banners based on card key
            banners = Banner.filterBanner(banners, cardKeyList);

            //sort banners and get max to show
            banners = Banner.sortBanner(banners, Code.Ref.REF_CODE_SPENDING_BANNER_MAX.name());
        }
    }

    @Override
    public void onBindViewHolder(final BannerViewHolder holder, int position) {
        Banner banner = banners.get(position);

        // Glide loads the cover with a placeholder and caches the original downloaded data on
        // disk.
        com.bumptech.glide.Glide.with(holder.coverImage.getContext())
                .load(banner.getCover_img().getUrl())
                .apply(new com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.placeholder_1080_320)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA))

                .into(holder.coverImage);

        // The banner rides on the view's tag, so the click handler reads whichever banner is bound
        // now, since holders are recycled across positions.
        holder.coverImage.setTag(banner);
        holder.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onBannerClick((Banner) view.getTag());
                }
            }
        });
    }

    public void refresh() {
        // Reloads from the cache, then redraws every row.
        loadBanners();
        notifyDataSetChanged();
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BannerViewHolder(
                LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.fragment_promotion_item, parent, false)
        );
    }

    @Override
    public int getItemCount() {
        return banners.size();
    }


}
