/*
 * Pages through a fixed list of views that are already built. Each page's key object is the view
 * itself, which is why isViewFromObject compares by identity. A null list gives zero pages.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter {

	public List<View> views;

	public ViewListPagerAdapter(List<View> views){
		this.views = views;
	}

	@Override
	public int getCount() {
		return views!=null ? views.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removing the view detaches it from the container, so a later instantiateItem can add the
		// same view again. A view can have only one parent at a time.
		container.removeView(views.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}
}
