/*
 * Provides a generic BaseAdapter in which a subclass writes only convert, which fills one row from
 * one item through the nested ViewHolder. getView asks ViewHolder.get for a holder, records the
 * position, calls convert with getItem(position) and returns the holder's row view. ViewHolder.get
 * builds a new holder around a freshly inflated layoutId row when convertView is null, and
 * otherwise returns the holder kept in the row's tag. The holder caches child views by id in a
 * SparseArray. setText2 and setImage return the holder so calls can be chained inside convert.
 */
package app.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import selrerix.com.cn.R;

import com.bumptech.glide.Glide;

import app.api.ApiUrls;
import app.util.StringUtils;

import java.util.ArrayList;

public abstract class CommonAdapter<T> extends BaseAdapter {
    public ArrayList<T> items;
    public int layoutId;

    public CommonAdapter(ArrayList<T> list, int layoutId) {
        super();
        this.items = list;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list counts as empty so the widget shows no rows; getItem has no such guard, and
        // it is only called for positions below this count.
        return items != null ? items.size() : 0;
    }


    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(parent.getContext(), convertView, parent, layoutId, position);
        convert(holder, getItem(position));
        return holder.getView2();
    }

    public abstract void convert(ViewHolder holder, T t);

    public static class ViewHolder {
        public SparseArray<View> views;
        public View itemView;
        public int position;

        public ViewHolder(Context context, ViewGroup parent, int layoutId) {
            this.views = new SparseArray<View>();
            // Inflating with the parent but attachToRoot false gives the row the parent's layout
            // params without adding it yet. The tag links the row back to this holder for reuse.
            itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            itemView.setTag(this);
        }

        //获取Viewholder,复用已有的布局，没有则创建新的布局
        public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder(context, parent, layoutId);
            } else {
                holder = (ViewHolder) convertView.getTag();
                // The tag was set on this same view at creation, so the reassignment points
                // itemView at the view the widget handed back.
                holder.itemView = convertView;
            }
            holder.position = position;
            return holder;
        }

        public View getView2() {
            return itemView;
        }

        //通过视图ID找视图
        public <T extends View> T findView(int resId) {
            // Each id is looked up in the row once and then served from the cache. An id missing
            // from the layout is stored as null, so it is searched again on every call.
            View view = views.get(resId);
            if (view == null) {
                view = itemView.findViewById(resId);
                views.put(resId, view);
            }
            return (T) view;
        }

        //视图中设置文字
        public ViewHolder setText2(int resId, CharSequence text) {
            View view = findView(resId);
            // A view that is not a TextView is left unchanged, and the holder is still returned.
            if (view instanceof TextView) {
                ((TextView) view).setText(text);
            }
            return this;
        }

        //视图中放置图片
        public ViewHolder setImage(Context ctx,int resId, String url) {
            View view = findView(resId);
            // An empty or missing url shows the pictures_no drawable. Otherwise the path is
            // appended to ApiUrls.BASE_URL and loaded with Glide. Both branches cast to ImageView,
            // so resId must name one.
            if(StringUtils.isNotEmpty(url)) {
                Glide.with(ctx).load(ApiUrls.BASE_URL + url).into((ImageView) view);
            }else{
                ((ImageView) view).setImageResource(R.drawable.pictures_no);
            }
            return this;
        }

    }
}
