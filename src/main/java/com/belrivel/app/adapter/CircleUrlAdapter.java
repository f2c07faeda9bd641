/*
 * Lists a circle's promotional links in a ListView and opens a tapped link in a browser. getView
 * reuses the ViewHolder stored in a recycled row's tag, or else inflates, scales and binds a new
 * row. It then sets the intro text and attaches a Listener for that position. On a tap the
 * Listener checks the link with StringUtils.isValueUrl and either fires a VIEW intent for it or
 * shows a toast saying no promotional site is set.
 */
package com.belrivel.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrivel.app.R;
import com.belrivel.app.bean.CircleInfoBean;
import com.belrivel.app.utils.StringUtils;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class CircleUrlAdapter extends BaseAdapter {

    private List<CircleInfoBean.DataBean.CircleUrlBean> lists;
    private Activity activity;
    private LayoutInflater layoutInflater;
    private Toast toast;

    public CircleUrlAdapter(Activity activity,
                            List<CircleInfoBean.DataBean.CircleUrlBean> lists) {
        this.lists = lists;
        this.activity = activity;
        layoutInflater = activity.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public CircleInfoBean.DataBean.CircleUrlBean getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are the plain positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means there is no row to recycle, so a new one is built and its
        // holder stored in the tag for later reuse.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            ViewGroup viewGroup = (ViewGroup) layoutInflater.inflate(R.layout.circle_url_item, null);
            ViewGroup Group = ScaleScreenHelperFactory.getInstance().loadView(viewGroup);
            // boundView's return value becomes the row, and initView then finds the children on
            // that returned view.
            convertView = BoundViewHelper.boundView(viewHolder, Group);
            viewHolder.initView(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.urlContent.setText(lists.get(position).getIntro());
        // A new Listener replaces the container's click listener on every call, which keeps the
        // position correct for recycled rows.
        new Listener(position, viewHolder.container);
        return convertView;
    }

    static class ViewHolder {
        protected TextView urlContent;
        protected LinearLayout container;

        public void initView(View view) {
            urlContent = (TextView) view
                    .findViewById(R.id.url_content);
            container = (LinearLayout) view.findViewById(R.id.container);
        }
    }

    private class Listener implements View.OnClickListener {
        private int position;
        private ViewGroup viewGroup;

        public Listener(int position, ViewGroup viewGroup) {
            this.position = position;
            this.viewGroup = viewGroup;
            this.viewGroup.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.container:
                    if (StringUtils.isValueUrl(getItem(position).getUrl())) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url;
                        if (!getItem(position).getUrl().contains("http://")
                                && !getItem(position).getUrl().contains("https://")) {
                            content_url = Uri.parse("http://" + getItem(position).getUrl());
                        } else {
                            content_url = Uri.parse(getItem(position).getUrl());
                        }
                        intent.setData(content_url);
                        activity.startActivity(intent);
                    } else {
                        showToast("暂未设置宣传网站");
                    }
                    break;
            }
        }
    }

    private void showToast(@NonNull String content) {
        // Created on first use; later calls only swap the text, so one toast is reused.
        if (toast == null) {
            toast = Toast.makeText(activity, content, Toast.LENGTH_SHORT);
        } else {
            toast.setText(content);
        }
        toast.show();
    }
}
