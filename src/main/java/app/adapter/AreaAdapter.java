/*
 * Binds AreaBean items into square grid cells for a BaseQuickAdapter list with load-more support.
 * Each cell shows the area name and, when the first street string splits into exactly four parts,
 * two hyphen-joined sub labels. Taps on the cell layout are reported as child clicks to the
 * listener the owner registers.
 */
package app.adapter;

import android.widget.LinearLayout;

import selrerix.com.cn.MyApplication;
import selrerix.com.cn.R;
import selrerix.com.cn.entity.AreaBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.DensityUtil;
import app.util.StringArrayUtils;

public class AreaAdapter extends BaseQuickAdapter<AreaBean, BaseViewHolder> implements com.chad.library.adapter.base.module.LoadMoreModule {
    public AreaAdapter( ) {
        super(R.layout.item_area);
        addChildClickViewIds(R.id.item_layout);
    }
    @Override
    public void convert(BaseViewHolder helper, AreaBean item) {
        LinearLayout areaLayout=helper.findView(R.id.item_layout);
        int gapList= DensityUtil.dip2px(getContext(),10);
        // Each cell is a third of the content width after the gap; with a content width of 1080
        // and a gap of 30 this gives (1080-30)/3 = 350, used for both width and height.
        int hListw=(MyApplication.contentWidth-gapList)/3 ;

        LinearLayout.LayoutParams areaListParams=new LinearLayout.LayoutParams(hListw,hListw);
        areaListParams.setMargins(0,DensityUtil.dip2px(getContext(),4),0,0);
        areaLayout.setLayoutParams(areaListParams);

        helper.setText(R.id.ared_name,item.getName());
        // Only the first street entry is read; any later ones are never shown.
        if(item.getStreets().size()!=0){
            String sub1=item.getStreets().get(0);
            String[] sub2= StringArrayUtils.splitArrayString(sub1);
            // With no streets or any other part count the two sub labels are not set and keep
            // whatever the layout or a recycled row held.
            if(sub2.length==4){
                String sub3= sub2[0] +"-"+sub2[1];
                String sub4= sub2[2] +"-"+sub2[3];
                helper.setText(R.id.ared_sub1_name,sub3);
                helper.setText(R.id.ared_sub2_name,sub4);
            }

        }

    }
}
