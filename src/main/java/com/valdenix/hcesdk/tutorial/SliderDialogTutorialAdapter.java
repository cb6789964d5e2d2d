/*
 * Feeds a pager with one CodeDetailFragment per CMS code, built afresh for each position the pager
 * asks for. The list is held by reference, so its size at each getCount call sets the page count.
 */
package com.valdenix.hcesdk.tutorial;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.caltania.projectPCL.cms.models.Code;

import java.util.List;

import cms.CodeDetailFragment;

/** The tutorial dialog's pages: one CMS code image per page, in the order given. */
public class SliderDialogTutorialAdapter extends FragmentStatePagerAdapter {

    private final List<Code> codes;

    public SliderDialogTutorialAdapter(FragmentManager fragmentManager, List<Code> codes) {
        // Only the visible page is resumed; the other pages are held at started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.codes = codes;
    }

    @Override
    public Fragment getItem(int position) {
        return CodeDetailFragment.companion.newInstance(codes.get(position));
    }

    @Override
    public int getCount() {
        return codes.size();
    }
}
