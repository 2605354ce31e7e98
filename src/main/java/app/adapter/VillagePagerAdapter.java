/*
 * Supplies a ViewPager with one fragment per NfcpCunFl entry, titling each page from that entry.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import selrerix.com.cn.entity.NfcpCunFl;

import java.util.List;

/**
 * 乡村
 *
 */
public class VillagePagerAdapter extends androidx.fragment.app.FragmentPagerAdapter{
	public List<NfcpCunFl> villages;
	public List<Fragment> fragments;
	public VillagePagerAdapter(FragmentManager fm, int behavior,
							   List<Fragment> fragments, List<NfcpCunFl> villages) {
		super(fm, behavior);
		this.fragments = fragments;
		this.villages = villages;
	}

	@Override
	public int getCount() {
		// The page count comes from villages, so fragments must hold at least as many entries at
		// matching indices, or getItem throws.
		return villages.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return villages.get(position).title;
	}

}
