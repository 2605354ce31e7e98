/*
 * Shows saved search entries in a ListView, one name per row, reusing inflated search_list_item
 * views through a HistoryHolder kept as the view tag.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import selrerix.com.cn.R;
import selrerix.com.cn.entity.SearchList;

import java.util.List;

/**
 * 搜索历史适配器
 */
public class SearchHistoryAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public List<SearchList> searchList;

    public SearchHistoryAdapter(Context ctx, List<SearchList> searchList) {
        this.inflater = LayoutInflater.from(ctx);
        this.searchList = searchList;
    }

    @Override
    public int getCount() {
        return searchList.size();
    }

    @Override
    public Object getItem(int i) {
        return searchList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * On a recycled view the holder comes from the tag, so only the text is set. Because the name
     * is rebound on every call, a reused row shows the entry at its current position.
     */
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        HistoryHolder holder = null;
        if (view == null) {
            holder = new HistoryHolder();

            view = inflater.inflate(R.layout.search_list_item, null);
            holder.tvName = view.findViewById(R.id.tv_name);
            view.setTag(holder);
        } else {
            holder = (HistoryHolder) view.getTag();
        }
        holder.tvName.setText(searchList.get(position).name);

        return view;
    }

    /**
     * Caches the single name view found when the row is first inflated.
     */
    public final class HistoryHolder{
        public TextView tvName;
    }
}
