/*
 * Feeds a ViewPager one fragment per HangyeFl entry, titled by its name. The page count comes from
 * the title list, so the fragment list must be at least as long and in the same order, or getItem
 * throws for the extra positions.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import selrerix.com.cn.entity.HangyeFl;

import java.util.List;

public class HangyePagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    public List<Fragment> fragments;
    public List<HangyeFl> hangyeList;
    public HangyePagerAdapter(FragmentManager fm, int behavior,  List<Fragment> fragments,List<HangyeFl> list) {
        super(fm,behavior);
        this.fragments=fragments;
        this.hangyeList=list;
    }

    @Override
    public int getCount() {
        return hangyeList.size();
    }



    @Override
    public CharSequence getPageTitle(int position) {

        return hangyeList.get(position).name;
    }

    @Override
    public Fragment getItem(int position) {
            return fragments.get(position);
    }
}
