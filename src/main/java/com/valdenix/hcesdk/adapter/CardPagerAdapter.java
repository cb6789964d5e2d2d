package com.valdenix.hcesdk.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.caltania.projectPCL.cms.models.Post;
import com.valdenix.hcesdk.creditlimit.CardHeaderFragment;

import java.util.List;

/**
 * Card-face pager over CMS product posts (new card application): one card header page per post,
 * with the post's title and product image and no card number.
 */
public class CardPagerAdapter extends FragmentStatePagerAdapter {
    private final List<?> posts;

    public CardPagerAdapter(List<?> posts, FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.posts = posts;
    }

    @Override
    public Fragment getItem(int position) {
        Post post = (Post) posts.get(position);
        String imageUrl = post.getProduct_img() != null ? post.getProduct_img().getUrl() : "";
        return CardHeaderFragment.newInstance("", post.getTitle(), imageUrl);
    }

    @Override
    public int getCount() {
        return posts.size();
    }
}
