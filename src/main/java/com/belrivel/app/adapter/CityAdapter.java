/*
 * Feeds an ExpandableListView with cities grouped by letter. Groups are the entries of
 * info.letters, and each group's children are the Area list that info.areaMap holds under that
 * letter, so every letter must have a list in the map. Group and child rows keep their TextView in
 * the view tag and reuse it when the row is recycled. Children get a bottom divider except the
 * last one in each group. The class is abstract, so a subclass supplies the instance.
 */
package com.belrivel.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.belrivel.app.R;
import com.belrivel.app.bean.CityBean;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public abstract class CityAdapter extends BaseExpandableListAdapter {

    public LayoutInflater layoutInflater;
    CityBean info;

    public CityAdapter(Context context, CityBean info) {

        // The context must be an Activity, because the cast is needed to get its layout inflater.
        Activity activity = (Activity) context;
        layoutInflater = activity.getLayoutInflater();
        this.info = info;
    }

    @Override
    public int getGroupCount() {
        return info.letters.size();//返回父项个数
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return info.areaMap.get(info.letters.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns null; getGroupView reads the letter from info.letters instead.
        return null;
    }

    @Override
    public CityBean.Area getChild(int groupPosition, int childPosition) {
        List<CityBean.Area> area = info.areaMap.get(info.letters.get(groupPosition));
        return area.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within their group, so they repeat across groups; hasStableIds
        // returns false to match.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView textView = null;
        if (convertView == null) {
            // A new group row caches its title TextView in the tag, so a recycled row skips the
            // lookup.
            ViewGroup viewGroup = (ViewGroup) layoutInflater.inflate(R.layout.item_city_group, null);
            convertView = ScaleScreenHelperFactory.getInstance().loadView(viewGroup);
            textView = (TextView) convertView.findViewById(R.id.item_city_group_title);
            convertView.setTag(textView);
        } else {
            textView = (TextView) convertView.getTag();
        }
        textView.setText(info.letters.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView textView = null;
        if (convertView == null) {
            ViewGroup viewGroup = (ViewGroup) layoutInflater.inflate(R.layout.item_city_child, null);
            convertView = ScaleScreenHelperFactory.getInstance().loadView(viewGroup);
            textView = (TextView) convertView.findViewById(R.id.item_city_child_title);
            convertView.setTag(textView);
        } else {
            textView = (TextView) convertView.getTag();
        }

        // The last child of a group gets no bottom divider
        List<CityBean.Area> area = info.areaMap.get(info.letters.get(groupPosition));
        // For a group of three cities, children 0 and 1 get the divider drawable and child 2 gets
        // plain white; a single-city group is plain white as well.
        if (area.size() == 1 || childPosition == (area.size() - 1)) {
            textView.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            textView.setBackgroundResource(R.drawable.layer_solid_white_bottom_grey);
        }
        textView.setText(area.get(childPosition).city);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected.
        return true;
    }
}
