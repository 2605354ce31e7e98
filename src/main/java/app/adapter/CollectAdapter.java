package app.adapter;

import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatImageView;

import app.api.ApiUrls;
import app.util.StringUtils;

import selrerix.com.cn.R;
import selrerix.com.cn.entity.CollectBean;
import selrerix.com.cn.entity.MySection;
import selrerix.com.cn.utils.XCRoundRectImageView;

import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import g.c.a.o.a;

import java.util.List;

/**
 * 收藏
 *
 */
public class CollectAdapter extends g.d.a.a.a.b<MySection, BaseViewHolder> {

	/**
	 * Read on every bind. After setEditMode, rows already on screen change only when they are
	 * bound again.
	 */
	public boolean editMode;
	
	public CollectAdapter(int edit, int layoutResId, List<MySection> data) {
		super(layoutResId, data);
		n0(edit);
		i(R.id.shop_select_img);
	}

	@Override
	public void v(BaseViewHolder helper, MySection item) {
		// Non-header items must hold a CollectBean, or this cast throws ClassCastException.
		CollectBean collectBean = (CollectBean)item.getObject();
		helper.setVisible(R.id.shop_select_img, editMode);
		AppCompatImageView iv = (XCRoundRectImageView)helper.findView(R.id.shop_img);
		// An empty picurl shows the placeholder directly and never requests BASE_URL on its own.
		if(StringUtils.isNotEmpty(collectBean.getPicurl())){
			a<g.c.a.o.f_2> options = new g.c.a.o.f_2();
			options.c0(false);
			options.g(g.c.a.k.k.h_2.a);
			options.V(Priority.HIGH);
			options.j(R.mipmap.placeholder);
			options.U(R.mipmap.placeholder);
			g.c.a.f_2<Drawable> requestBuilder = g.c.a.c.u(C()).s(ApiUrls.BASE_URL+collectBean.getPicurl()).U(R.mipmap.placeholder).h();
			requestBuilder.B0(0.1f);
			requestBuilder.b(options).u0(iv);
		} else {
			iv.setImageResource(R.mipmap.placeholder);
		}

		helper.setText(R.id.shop_name, collectBean.getTitle());
		//选中状态
		helper.setBackgroundResource(R.id.shop_select_img, collectBean.isSelect() ? R.mipmap.img_select_on : R.mipmap.img_select_off);
	}

	@Override
	public void l0(BaseViewHolder helper, MySection item) {
		// Header text is set only for String objects. Any other object leaves a recycled header
		// with its previous text.
		if(item.getObject() instanceof String){
			helper.setText(com.youth.banner.R.id.title, (String)item.getObject());
		}
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}
}
