/*
 * Supplies a ViewPager with one fragment per NfcpXianFl entry, titling each page from that entry.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import selrerix.com.cn.entity.NfcpXianFl;

import java.util.List;

/**
 * 县城
 *
 */
public class XianPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter{
	public List<NfcpXianFl> xians;
	public List<Fragment> fragments;
	public XianPagerAdapter(FragmentManager fm, int behavior,
							List<Fragment> fragments, List<NfcpXianFl> xians) {
		super(fm, behavior);
		this.fragments = fragments;
		this.xians = xians;
	}

	@Override
	public int getCount() {
		// The count comes from xians, so fragments needs at least as many entries at matching
		// indices, or getItem throws.
		return xians.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return xians.get(position).title;
	}

}
