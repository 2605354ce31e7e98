/*
 * Supplies a pager with pre-built fragments, taking page count and tab titles from the JiedaoFl
 * list. getCount uses jiedaoList, so fragments must hold at least as many entries, or getItem
 * throws for the extra positions.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import selrerix.com.cn.entity.JiedaoFl;

import java.util.List;

public class TabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    public List<Fragment> fragments;
    public List<JiedaoFl> jiedaoList;


    public TabPagerAdapter(FragmentManager fm, int behavior, List<Fragment> fragments, List<JiedaoFl> jiedaoList) {
        super(fm, behavior);
        this.fragments = fragments;
        this.jiedaoList = jiedaoList;
    }

    @Override
    public int getCount() {
        return jiedaoList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return jiedaoList.get(position).name;
    }

    @Override

    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
