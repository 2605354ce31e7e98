/*
 * Binds each goods attribute group to a row that shows the group name and its options as tags in a
 * flow layout. An option is drawn highlighted only when it is both selected and selectable, and
 * every other option is grey. A tap on a tag goes to the registered TagClickListener with the
 * option's index and the row's position. The adapter never changes selection itself, so the caller
 * must update the item flags and rebind the row before the colours change.
 */
package app.shop.util;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import selrerix.com.cn.R;
import selrerix.com.cn.entity.DianpuGoodsAddShuxingList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.shape.builder.ShapeDrawableBuilder;
import com.hjq.shape.view.ShapeTextView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class AttributeAdapter extends BaseQuickAdapter<DianpuGoodsAddShuxingList, BaseViewHolder> {

    /**
     * Optional; taps are ignored while it is null.
     */
    private TagClickListener itemClickListener;

    public void setTagClickListener(TagClickListener listener) {
        this.itemClickListener = listener;
    }


    public AttributeAdapter() {
        super(R.layout.item_shop_goods_shuxing);
        // Registers the flow layout with the base adapter's child-click handling.
        addChildClickViewIds(R.id.flowlayout);
    }

    @Override
    protected void convert(BaseViewHolder helper, DianpuGoodsAddShuxingList item) {
        final TagFlowLayout tagLayout = helper.getView(R.id.flowlayout);
        helper.setText(R.id.tv_type_name, item.name);
        // The size note shows only for the group named 尺码, and item.name must not be null.
        if (item.name.equals("尺码")) {
            helper.setVisible(R.id.tv_size_desc, true);
        } else {
            helper.setVisible(R.id.tv_size_desc, false);
        }

        //标签适配器
        List<String> list = new ArrayList<>();
        // Tag labels are copied in the same order as item.list, so tag position i is option i.
        for (int i = 0; i < item.list.size(); i++) {
            list.add(item.list.get(i).name);
        }
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        TagAdapter tagAdapter = new TagAdapter<String>(list) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                ShapeTextView shapeTextView = (ShapeTextView) inflater.inflate(R.layout.item_flow_text, tagLayout, false);
                shapeTextView.setText(s);
                // Reads the current option at this position, so flags changed before a rebind
                // decide the colour.
                if (item.list.get(position).isSelect && item.list.get(position).isCanSelect) {
                    // 已选中且可选的标签颜色
                    ShapeDrawableBuilder shapeDrawableBuilder = shapeTextView.getShapeDrawableBuilder();
                    // The fill is the stroke colour with alpha 0x20 in front, a faint version of
                    // the border.
                    shapeDrawableBuilder.setSolidColor(Color.parseColor("#20ff6455"));
                    shapeDrawableBuilder.setStrokeColor(Color.parseColor("#ff6455"));
                    shapeDrawableBuilder.intoBackground();
                } else {
                    // 其余标签的颜色
                    ShapeDrawableBuilder shapeDrawableBuilder = shapeTextView.getShapeDrawableBuilder();
                    shapeDrawableBuilder.setSolidColor(Color.parseColor("#E4E4E4"));
                    shapeDrawableBuilder.setStrokeColor(Color.parseColor("#E4E4E4"));
                    shapeDrawableBuilder.intoBackground();
                }
                return shapeTextView;
            }
        };
        tagLayout.setAdapter(tagAdapter);
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (itemClickListener != null) {
                    // innerPos is the tag's index within the row, and outerPos is the holder's
                    // position at the moment of the tap.
                    itemClickListener.onTagClick(view, position, helper.getPosition());
                }
                return true;
            }
        });
        // Lets the layout itself keep at most one tag selected.
        tagLayout.setMaxSelectCount(1);
    }


    public interface TagClickListener {

        void onTagClick(View view, int innerPos, int outerPos);
    }
}
