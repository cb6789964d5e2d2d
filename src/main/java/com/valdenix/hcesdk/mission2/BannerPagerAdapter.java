/*
 * Feeds ViewPager2 one PromotionPageFragment per entry of the banners list, each built on demand
 * from the Banner at that position through the fragment's factory. The page count is the list
 * size, read on every call.
 */
package com.valdenix.hcesdk.mission2;

import android.content.Context;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import com.caltania.projectPCL.cms.models.Banner;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

public final class BannerPagerAdapter extends FragmentStateAdapter {
    private final Context context;
    private final List banners;
    private final SparseArray fragments;

    public BannerPagerAdapter(Context context, AppCompatActivity activity, List banners) {
        super(activity);
        this.context = context;
        this.banners = banners;
        this.fragments = new SparseArray();
    }

    @Override
    public int getItemCount() {
        // Reads the list live, so an empty list shows no pages.
        return banners.size();
    }

    @Override
    public Fragment createFragment(int position) {
        // The item at this position must be a Banner, or the cast fails.
        return PromotionPageFragment.Companion.newInstance((Banner) this.banners.get(position));
    }
}
