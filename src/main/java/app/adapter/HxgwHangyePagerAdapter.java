/*
 * Feeds a ViewPager one fragment per HxgwHangyeFl entry, titled by its name.
 * FragmentStatePagerAdapter may destroy pages out of view and keep only their saved state;
 * fragments must match the title list position by position.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import selrerix.com.cn.entity.HxgwHangyeFl;

import java.util.List;

public class HxgwHangyePagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    public List<Fragment> fragments;
    public List<HxgwHangyeFl> hxgwList;
    public HxgwHangyePagerAdapter(FragmentManager fm,List<Fragment> fragments,List<HxgwHangyeFl> list) {
        super(fm);
        this.fragments=fragments;
        this.hxgwList=list;
    }

    @Override
    public int getCount() {
        return hxgwList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return hxgwList.get(position).name;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
