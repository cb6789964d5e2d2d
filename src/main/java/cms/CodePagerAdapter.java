/*
 * Supplies one pager page per Code in the given list, building each page as a CodeDetailFragment
 * from the code at that position.
 */
package cms;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.caltania.projectPCL.cms.models.Code;

import java.util.List;

public final class CodePagerAdapter extends FragmentStatePagerAdapter {

    private FragmentManager fragmentManager;
    private List<? extends Code> codes;

    public CodePagerAdapter(FragmentManager fm, List<? extends Code> codeList) {
        // A behavior value of 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page
        // is resumed.
        super(fm, 1);
        this.fragmentManager = fm;
        // The list reference is kept rather than copied, so getCount and getItem always read its
        // current contents.
        this.codes = codeList;
    }

    @Override
    public int getCount() {
        return this.codes.size();
    }

    @Override
    public Fragment getItem(int position) {
        CodeDetailFragment.Companion companion = CodeDetailFragment.companion;
        return companion.newInstance(this.codes.get(position));
    }
}
