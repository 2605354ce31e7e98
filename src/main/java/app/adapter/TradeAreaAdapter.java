/*
 * Shows a list of trade-area category names and keeps one of them marked as selected. The adapter
 * copies the given list into its own ArrayList and binds each name. The row at selectedPosition
 * gets larger red text, and the others get smaller gray text. Clicks go through onItemClick, which
 * updates selectedPosition and hasSelection and then redraws every row; setData replaces the
 * contents and redraws the same way.
 */
package app.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import selrerix.com.cn.R;
import selrerix.com.cn.entity.ShoppingAreaAllTradeAndStoreBean;

import java.util.ArrayList;
import java.util.List;

public class TradeAreaAdapter extends RecyclerView.Adapter<TradeAreaAdapter.ViewHolder> {

    public ArrayList<ShoppingAreaAllTradeAndStoreBean.DataDTO.HyDTO> hyList = null;

    public LayoutInflater inflater = null;

    public int selectedPosition; //选中位置

    public boolean hasSelection = false; //是否已有选中项

    public boolean firstLoad = true; //首次加载

    public TradeAreaAdapter(List<ShoppingAreaAllTradeAndStoreBean.DataDTO.HyDTO> list, LayoutInflater inflater) {
        // Because of the copy, later changes to the caller's list are not seen until setData is
        // called.
        this.hyList = new ArrayList<>();
        this.hyList.addAll(list);
        this.inflater = inflater;
    }

    @NonNull
    @Override
    public TradeAreaAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = inflater.inflate(R.layout.item_category_child, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);

        //绑定RecyclerView条目的点击事件
        bindClickListener(viewHolder);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull TradeAreaAdapter.ViewHolder holder, int position) {
        ShoppingAreaAllTradeAndStoreBean.DataDTO.HyDTO itemEntity = hyList.get(position);
        holder.nameView.setText(itemEntity.getName());

        // On the first bind, position 0 becomes selected before the highlight check below, so the
        // first row appears highlighted without a click; clearing the flag stops this from
        // overriding later choices.
        if(firstLoad){
            setSelected(0,true);
            firstLoad = false;
        }

        // The highlight depends on selectedPosition only, not on hasSelection.
        if(getSelectedPosition() == position){
            holder.nameView.setTextSize(13);
            holder.nameView.setTextColor(Color.parseColor("#FF6455"));
        }else {
            holder.nameView.setTextColor(ContextCompat.getColor(inflater.getContext(), R.color.colorDarkGray999));
            holder.nameView.setTextSize(11);
        }
    }

    @Override
    public int getItemCount() {
        return hyList == null ? 0 : hyList.size();
    }

    public ShoppingAreaAllTradeAndStoreBean.DataDTO.HyDTO getItem(int position){
        return hyList.get(position);
    }
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_category_name);
        }
    }

    public void setSelected(int position, boolean isSelected){
        this.selectedPosition = position;
        this.hasSelection = isSelected;
    }

    public final void bindClickListener(TradeAreaAdapter.ViewHolder holder){
        // Attached once per holder in onCreateViewHolder; the position is read at click time
        // through getBindingAdapterPosition, so the holder's current position is used rather than
        // the one at creation.
        holder.itemView.setOnClickListener(view -> onItemClick(holder,view));
    }

    private void onItemClick(@NonNull TradeAreaAdapter.ViewHolder viewHolder, View view) {
        if(!hasSelection){  //首次选中
            setSelected(viewHolder.getBindingAdapterPosition(),true);
        }else {  //判断是否是已选位置
            // Example: with the selection at 2, tapping 5 stores 5 with hasSelection true; tapping
            // 5 again stores 5 with hasSelection false.
            setSelected(viewHolder.getBindingAdapterPosition(),getSelectedPosition() != viewHolder.getBindingAdapterPosition());
        }
        // 刷新视图
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setData(List<ShoppingAreaAllTradeAndStoreBean.DataDTO.HyDTO> mData) {
        hyList.clear();
        hyList.addAll(mData);
        notifyDataSetChanged();
    }
}
