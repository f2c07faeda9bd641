/*
 * Fills a list of hot city names, one text row per region, from a list of HotCityBean.DataBean
 * items. getView inflates a row only when the list gives it no view to reuse. The ViewHolder,
 * bound through ButterKnife, is kept as the view's tag, so a recycled row only gets new text. Item
 * ids are simply the row positions.
 */
package com.belrivel.app.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrivel.app.R;
import com.belrivel.app.bean.HotCityBean;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class DestinationHeadAdapter extends BaseAdapter {
    private Activity activity;
    private List<HotCityBean.DataBean> lists;
    private Toast toast;
    private LayoutInflater layoutInflater;
    public DestinationHeadAdapter(Activity activity, List<HotCityBean.DataBean> lists) {
        this.lists = lists;
        this.activity = activity;
        this.layoutInflater = activity.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public HotCityBean.DataBean getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A row is built only when there is no view to reuse. The new holder is stored as the tag
        // so later calls can fetch it with getTag instead of looking up views again.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = BoundViewHelper.boundView(viewHolder, ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) layoutInflater.inflate(R.layout.activity_destination_head_item, null)));
            viewHolder.initView(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Each row, new or reused, is given the region name of its current position.
        viewHolder.hotCity.setText(lists.get(position).getRegion_name());
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.hot_city)
        TextView hotCity;

        public void initView(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Reuses a single Toast: the first call creates it, and later calls only replace its text
     * before showing it again.
     */
    private void showToast(@NonNull String string) {
        if (toast == null) {
            toast = Toast.makeText(activity, string,
                    Toast.LENGTH_SHORT);
        } else {
            toast.setText(string);
        }
        toast.show();
    }
}
