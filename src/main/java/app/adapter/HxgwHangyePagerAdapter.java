package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import selrerix.com.cn.entity.HxgwHangyeFl;

import java.util.List;

/**
 * Page count and titles come from hxgwList, so fragments must hold at least as many entries in the
 * same order.
 */
public class HxgwHangyePagerAdapter extends d.m.a.n_2 {
    public List<Fragment> fragments;
    public List<HxgwHangyeFl> hxgwList;
    public HxgwHangyePagerAdapter(FragmentManager fm,List<Fragment> fragments,List<HxgwHangyeFl> list) {
        // Unlike the other pager adapters, this one passes no behavior argument to its superclass.
        super(fm);
        this.fragments=fragments;
        this.hxgwList=list;
    }

    @Override
    public int e() {
        return hxgwList.size();
    }

    @Override
    public CharSequence g(int position) {

        return hxgwList.get(position).name;
    }

    @Override
    public Fragment v(int position) {
        return fragments.get(position);
    }
}
