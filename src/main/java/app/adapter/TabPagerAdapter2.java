package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import selrerix.com.cn.entity.DingdanGuanli;

import java.util.List;

/**
 * 标题栏适配器
 */
public class TabPagerAdapter2 extends androidx.fragment.app.FragmentStatePagerAdapter {
    public List<Fragment> fragments;
    public List<DingdanGuanli> tabTitles;

    public TabPagerAdapter2(FragmentManager fm, List<Fragment> fg, List<DingdanGuanli> titles) {
        super(fm);
        fragments = fg;
        tabTitles = titles;
    }

    /**
     * The tab count follows tabTitles, while getItem indexes fragments by the same position, so
     * fragments needs at least as many entries as tabTitles.
     */
    @Override
    public int getCount() {
        return tabTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles.get(position).title;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

}
