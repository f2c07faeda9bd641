/*
 * Lists one section's child categories as single text rows. Tapping a row sets result code 200
 * with that child's "id" and "name" and finishes the hosting activity, so the screen that opened
 * it for a result receives the choice.
 */
package com.belrivel.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrivel.app.R;
import com.belrivel.app.bean.CategoryListsBean;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * One section of the category page. Tapping a category returns its "id" and "name" to the screen
 * that opened the page for a result, and closes the page.
 */
public class AllCategoryAdapter extends BaseAdapter {

    Activity activity;
    LayoutInflater inflater;
    List<CategoryListsBean.DataBean.ChildBean> list;

    public AllCategoryAdapter(Activity activity, List<CategoryListsBean.DataBean.ChildBean> list) {
        this.activity = activity;
        this.list = list;
        inflater = activity.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CategoryListsBean.DataBean.ChildBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView name;
        // The TextView is kept as the row's tag, so a recycled row skips findViewById.
        if (convertView == null) {
            convertView = ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) inflater.inflate(R.layout.item_all_category, parent, false));
            name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(name);
        } else {
            name = (TextView) convertView.getTag();
        }
        name.setText(getItem(position).getName());
        // The listener is set again on every bind, so a recycled row returns the child for its
        // current position and not the one it first showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CategoryListsBean.DataBean.ChildBean child = getItem(position);
                // The result code is 200 and not RESULT_OK, so the caller has to check for 200.
                activity.setResult(200, new Intent().putExtra("id", child.getId()).putExtra("name", child.getName()));
                activity.finish();
            }
        });
        return convertView;
    }
}
