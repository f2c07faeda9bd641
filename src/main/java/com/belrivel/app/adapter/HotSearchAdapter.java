/*
 * Fills a grid with hot-search keywords taken from SearchHotBean.DataBean entries, inflating a
 * cell layout adjusted by the screen-scaling helper and keeping its TextView in the tag for reuse.
 */
package com.belrivel.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrivel.app.R;
import com.belrivel.app.bean.SearchHotBean;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 热门搜索: one keyword per grid cell. The screen handles the taps.
 */
public class HotSearchAdapter extends BaseAdapter {

    LayoutInflater inflater;
    /**
     * Shared with the caller by reference; getCount reads its size each time, so changes show
     * after notifyDataSetChanged.
     */
    List<SearchHotBean.DataBean> list;

    public HotSearchAdapter(Context context, List<SearchHotBean.DataBean> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SearchHotBean.DataBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView keywords;
        if (convertView == null) {
            // Scaling runs only when a cell is first created; recycled cells already carry the
            // scaled sizes.
            convertView = ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) inflater.inflate(R.layout.item_hot_search, parent, false));
            keywords = (TextView) convertView.findViewById(R.id.keywords);
            convertView.setTag(keywords);
        } else {
            keywords = (TextView) convertView.getTag();
        }
        // Only the keyword is shown; the bean's other fields are left to the screen that handles
        // the tap.
        keywords.setText(getItem(position).getKeywords());
        return convertView;
    }
}
