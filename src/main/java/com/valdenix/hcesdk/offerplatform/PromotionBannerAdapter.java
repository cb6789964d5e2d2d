/*
 * ViewPager adapter that inflates one banner page for each PromotionImage in the list. It loads
 * the page's image URL with Glide, or shows a placeholder when there is no URL. The page View
 * itself serves as the key object, so isViewFromObject compares the two directly and destroyItem
 * removes that same view.
 */
package com.valdenix.hcesdk.offerplatform;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.offer_platform.models.PromotionImage;
import com.caltania.projectPCL.offer_platform.models.PromotionImageDetail;

import java.util.List;

public final class PromotionBannerAdapter extends PagerAdapter {
    private final FragmentActivity activity;
    private final List banners;

    public PromotionBannerAdapter(FragmentActivity activity, List banners) {
        super();
        this.activity = activity;
        this.banners = banners;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_jetso_banner, container, false);
        ImageView imageView = view.findViewById(R.id.imageView);

        // The list is raw, so every element must be a PromotionImage. A missing image detail or
        // content URL falls back to the placeholder.
        PromotionImageDetail imageDetail = ((PromotionImage)this.banners.get(position)).getImage_detail();
        String contentUrl = imageDetail != null ? imageDetail.getContent() : null;
        if (contentUrl == null) {
            imageView.setImageResource(R.drawable.rewards_placeholder_banner);
        } else {
            // The placeholder is shown while the image loads and also on error, and the disk cache
            // keeps both the original and the transformed image.
            Glide.with(this.activity).load(contentUrl).apply(new com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.rewards_placeholder_banner).error(R.drawable.rewards_placeholder_banner).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)).into(imageView);
        }

        // PagerAdapter expects the page to be added to the container here. The returned view is
        // the key that is later passed to destroyItem.
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return this.banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return java.util.Objects.equals(view, object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }
}
