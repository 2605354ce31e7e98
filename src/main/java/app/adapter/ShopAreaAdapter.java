package app.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import selrerix.com.cn.MyApplication;
import selrerix.com.cn.R;
import selrerix.com.cn.entity.ShopAreaListBean;

import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.crash.ApiUrls;
import app.util.DensityUtil;
import app.util.StringUtils;

import g.c.a.k.k.h_2;
import g.c.a.o.f_2;

public class ShopAreaAdapter extends BaseQuickAdapter<ShopAreaListBean, BaseViewHolder> implements g.d.a.a.a.h.e_2 {

    public ShopAreaAdapter() {
        super(R.layout.item_shopmap_area);
        i(R.id.item_layout);
    }
    @Override
    public void v(BaseViewHolder helper, ShopAreaListBean item) {
        LinearLayout layout=helper.findView(R.id.item_layout);
        int gapList= DensityUtil.dip2px(C(),10);
        // Same tile width as the area grid, a third of the content width after a 10dp gap, but
        // with the tile height fixed at 142dp.
        int hListw=(MyApplication.contentWidth-gapList)/3 ;

        LinearLayout.LayoutParams areaListParams=new LinearLayout.LayoutParams(hListw, DensityUtil.dip2px(C(),142));
        areaListParams.setMargins(0,DensityUtil.dip2px(C(),5),0,0);
        layout.setLayoutParams(areaListParams);

        ImageView layoutImg=helper.findView(R.id.shop_item_img);
        // The image is square at the tile width, so the name and address share whatever remains of
        // the 142dp height.
        layoutImg.setLayoutParams(new LinearLayout.LayoutParams(hListw, hListw));

        helper.setText(R.id.shop_name,item.getName());
        helper.setText(R.id.shop_address,item.getAddress());
        // With an empty thumb the default drawable is set directly and no load starts. This also
        // replaces any picture a recycled row was still showing.
        if(StringUtils.isNotEmpty(item.getThumb())){
            f_2 options = new f_2();
            options.c0(false);
            options.g(h_2.a);
            options.V(Priority.HIGH);
            options. U(R.drawable.img_default);
            options. j(R.drawable.img_default);
            g.c.a.f_2<Drawable> apply = g.c.a.c.u(C())
                    .s(ApiUrls.BASE_URL+item.getThumb()).b(options);
            apply.u0(layoutImg);
        }else{
            layoutImg.setImageResource(R.drawable.img_default);
        }


    }
}
