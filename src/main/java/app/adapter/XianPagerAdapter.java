package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import selrerix.com.cn.entity.NfcpXianFl;

import java.util.List;

/**
 * 县城
 *
 */
public class XianPagerAdapter extends d.m.a.q_2{
	public List<NfcpXianFl> xians;
	public List<Fragment> fragments;
	/**
	 * Page count comes from xians, but pages come from fragments by the same index. Both lists
	 * must match in length and order.
	 */
	public XianPagerAdapter(FragmentManager fm, int behavior,
							List<Fragment> fragments, List<NfcpXianFl> xians) {
		super(fm, behavior);
		this.fragments = fragments;
		this.xians = xians;
	}

	@Override
	public int e() {
		return xians.size();
	}

	@Override
	public Fragment v(int position) {
		return fragments.get(position);
	}

	@Override
	public CharSequence g(int position) {
		return xians.get(position).title;
	}

}
