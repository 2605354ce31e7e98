/*
 * Lists search keywords with a delete icon on each row and routes taps back to the owning
 * fragment. getView reuses search_history_item rows through KeywordHolder tags, binds search_key,
 * and sets listeners that call fillSearchFromHistory or del on the fragment with the row's
 * position.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.home.SearchFragment;

import selrerix.com.cn.R;
import selrerix.com.cn.entity.SearchKeyList;

import java.util.List;

/**
 * 搜索关键词适配器
 */
public class SearchKeywordAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public List<SearchKeyList> keywordList;
    public Fragment fragment;

    /**
     * The fragment is cast to SearchFragment only when a row is tapped, so a fragment of another
     * type fails at that point with ClassCastException rather than here.
     */
    public SearchKeywordAdapter(Fragment fg, List<SearchKeyList> keywordList) {
        this.inflater = LayoutInflater.from(fg.getContext());
        this.keywordList = keywordList;
        this.fragment = fg;
    }

    @Override
    public int getCount() {
        return keywordList.size();
    }

    @Override
    public Object getItem(int i) {
        return keywordList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        KeywordHolder holder = null;
        if (view == null) {
            holder = new KeywordHolder();

            view = inflater.inflate(R.layout.search_history_item, null);
            holder.tvKeyword = view.findViewById(R.id.tv_name);
            holder.ivDelete = view.findViewById(R.id.iv_xuanquan);
            // The delete icon is made visible once, when the row is inflated, and stays visible
            // across reuse.
            holder.ivDelete.setVisibility(View.VISIBLE);
            view.setTag(holder);
        } else {
            holder = (KeywordHolder) view.getTag();
        }
        holder.tvKeyword.setText(keywordList.get(position).search_key);
        // Listeners are replaced on every bind, so the captured position always matches what the
        // row currently shows.
        holder.tvKeyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((SearchFragment)fragment).fillSearchFromHistory(position);
            }
        });

        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((SearchFragment)fragment).del(position);
            }
        });
        return view;
    }

    public final class KeywordHolder{
        public TextView tvKeyword;
        public ImageView ivDelete;
    }
}
