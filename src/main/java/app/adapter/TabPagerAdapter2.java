package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import selrerix.com.cn.entity.DingdanGuanli;

import java.util.List;

/**
 * 标题栏适配器
 */
public class TabPagerAdapter2 extends d.m.a.n_2 {
    public List<Fragment> fragments;
    public List<DingdanGuanli> tabTitles;

    public TabPagerAdapter2(FragmentManager fm, List<Fragment> fg, List<DingdanGuanli> titles) {
        super(fm);
        fragments = fg;
        tabTitles = titles;
    }

    /**
     * The tab count follows tabTitles, while v indexes fragments by the same position, so
     * fragments needs at least as many entries as tabTitles.
     */
    @Override
    public int e() {
        return tabTitles.size();
    }

    @Override
    public CharSequence g(int position) {
        return tabTitles.get(position).title;
    }

    @Override
    public Fragment v(int position) {
        return fragments.get(position);
    }

}
