/*
 * Feeds a list of CityBean.Area entries to an AdapterView, showing each entry's city name in an
 * item_city_child row. getView inflates a row only when no recycled view is offered, stores a
 * ViewHolder in the view's tag for reuse, and refreshes the title text on every call.
 * updateListView swaps the backing list and triggers a redraw.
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
import com.belrivel.app.bean.CityBean;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class SortCityAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<CityBean.Area> lists;
    private Activity activity;
    private Toast toast;

    public SortCityAdapter(Activity activity, List<CityBean.Area> lists) {
        this.lists = lists;
        this.activity = activity;
        this.layoutInflater = activity.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    public CityBean.Area getItem(int position) {
        return lists.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View parentView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null parentView means no recycled row is available, so a new row is built; otherwise
        // the holder saved in the tag is reused, skipping inflation and view lookup.
        if (parentView == null) {
            viewHolder = new ViewHolder();

            // The layout is inflated without a parent, passed through the screen-scaling helper,
            // and then handed to BoundViewHelper together with the holder; the view it returns
            // becomes the row.
            parentView = BoundViewHelper.boundView(
                    viewHolder,
                    ScaleScreenHelperFactory.getInstance()
                            .loadView((ViewGroup) layoutInflater.inflate(R.layout.item_city_child, null)));

            // initView must run before setTag so the stored holder already has its TextView bound
            // when a later recycled call reads it.
            viewHolder.initView(parentView);
            parentView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) parentView.getTag();
        }
        // This runs for both new and recycled rows, so a reused row never keeps the previous
        // entry's city.
        viewHolder.itemCityChildTitle.setText(lists.get(position).city);
        return parentView;
    }

    /**
     * Keeps a single Toast instance: the first call creates it, and later calls only replace its
     * text, so rapid messages update one toast instead of queuing several.
     */
    private void showToast(@NonNull final String toastTxt) {
        if (toast == null) {
            toast = Toast.makeText(activity, toastTxt, Toast.LENGTH_SHORT);
        } else {
            toast.setText(toastTxt);
        }
        toast.show();
    }

    /**
     * Stores the given list reference itself, so later changes the caller makes to that list show
     * up after the next notifyDataSetChanged.
     */
    public void updateListView(List<CityBean.Area> list) {
        lists = list;
        notifyDataSetChanged();
    }

    static class ViewHolder {

        @Bind(R.id.item_city_child_title)
        TextView itemCityChildTitle;

        public void initView(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
