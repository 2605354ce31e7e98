/*
 * Feeds a ViewPager one fragment per GjgwJiedaoFl entry, titled by its name. The page count comes
 * from the title list, so the fragment list must be at least as long and in the same order, or
 * getItem throws.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import selrerix.com.cn.entity.GjgwJiedaoFl;

import java.util.List;

public class JiedaoPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    public List<Fragment> fragments;
    public List<GjgwJiedaoFl> jiedaoList;
    public JiedaoPagerAdapter(FragmentManager fm, int behavior,  List<Fragment> fragments,List<GjgwJiedaoFl> list) {
        super(fm,behavior);
        this.fragments=fragments;
        this.jiedaoList =list;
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
