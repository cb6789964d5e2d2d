/*
 * Supplies a two-page ViewPager with customer notice lists. Page 0 shows the GEN category and page
 * 1 the CUS category, each built by CustomerNoticeListFragment.newInstance and given a matching
 * title from string resources. Positions outside 0 and 1 get an empty title and a null fragment.
 */
package com.valdenix.hcesdk.notice;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.customer_notice.CustomerNoticeListFragment;
import com.caltania.projectPCL.main.models.CustomerNotice;

public class NoticePagerAdapter extends FragmentStatePagerAdapter {

    private Context context;

    public NoticePagerAdapter(Context context, FragmentManager fm) {
        // Behavior flag 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page is
        // resumed.
        super(fm, 1);
        this.context = context;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0: return context.getString(R.string.customer_notice_cat_gen);
            case 1: return context.getString(R.string.customer_notice_cat_cus);
            default:
                return "";
        }
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0: return CustomerNoticeListFragment.newInstance(CustomerNotice.NoticeCat.GEN);
            case 1: return CustomerNoticeListFragment.newInstance(CustomerNotice.NoticeCat.CUS);
            default: return null;
        }
    }
}
