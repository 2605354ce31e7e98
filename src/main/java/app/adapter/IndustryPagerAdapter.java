/*
 * Feeds a ViewPager one fragment per GjgwHangyeFl entry, titled by its name. The page count comes
 * from the title list, so the fragment list must be at least as long and in the same order, or
 * getItem throws.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import selrerix.com.cn.entity.GjgwHangyeFl;

import java.util.List;

public class IndustryPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    public List<Fragment> fragments;
    public List<GjgwHangyeFl> industries;
    public IndustryPagerAdapter(FragmentManager fm, int behavior,  List<Fragment> fragments,List<GjgwHangyeFl> list) {
        super(fm,behavior);
        this.fragments=fragments;
        this.industries =list;
    }

    @Override
    public int getCount() {
        return industries.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return industries.get(position).name;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
