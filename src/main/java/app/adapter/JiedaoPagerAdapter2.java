/*
 * Street pages of a ViewPager: page count and titles come from jiedaoList, and each page's
 * fragment comes from fragments at the same index.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import selrerix.com.cn.entity.HxgwJiedaoFl;

import java.util.List;

/**
 * 惠星购物的街道页: 页数和标题取自 jiedaoList, fragments 与它一一对应.
 */
public class JiedaoPagerAdapter2 extends FragmentPagerAdapter {
    public List<Fragment> fragments;
    public List<HxgwJiedaoFl> jiedaoList;

    public JiedaoPagerAdapter2(FragmentManager fm, List<Fragment> fragments, List<HxgwJiedaoFl> list) {
        // Only the page on screen is resumed; the other fragments stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.jiedaoList = list;
    }

    @Override
    public int getCount() {
        // Counted from jiedaoList, so fragments needs an entry for every street or getItem throws.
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
