/*
 * Pager adapter over a fixed list of fragments; it holds the caller's list, so the page count
 * follows that list's size.
 */
package ym.xiaoshuo.kd.ui.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public FragmentListAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The modulo maps any position back into the list, e.g. position 5 with four fragments
        // returns index 1; within getCount it changes nothing.
        return fragments.get(position % fragments.size());
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
