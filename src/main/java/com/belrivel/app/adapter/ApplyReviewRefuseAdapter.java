/*
 * Fills a ListView with one text row per refusal reason, showing each entry's message, and
 * highlights at most one row as the current choice. getView inflates and scales the row layout
 * once, binds its TextView through ViewHolder, and stores the holder in the view's tag so recycled
 * rows reuse it. setChosedPosition records the selected index and redraws only when that index
 * changes. getView compares each row's position with that index to pick the highlighted or the
 * plain background and text color.
 */
package com.belrivel.app.adapter;

import android.app.Activity;
import android.graphics.Color;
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
import com.belrivel.app.bean.ApplyReviewRefuseBean;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class ApplyReviewRefuseAdapter extends BaseAdapter {

    /**
     * -1 means no row is selected, because no row position can equal it.
     */
    public int chosedPosition = -1;
    /**
     * Kept by reference, so the caller's later edits show up after the next notifyDataSetChanged.
     */
    private List<ApplyReviewRefuseBean.DataBean> lists;
    private Activity activity;
    private LayoutInflater layoutInflater;
    private Toast toast;

    public ApplyReviewRefuseAdapter(Activity context, List<ApplyReviewRefuseBean.DataBean> lists) {
        this.lists = lists;
        this.activity = context;
        layoutInflater = context.getLayoutInflater();

    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public ApplyReviewRefuseBean.DataBean getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = BoundViewHelper.boundView(viewHolder, ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) layoutInflater.inflate(R.layout.activity_apply_review_refuse_item, null)));
            viewHolder.initView(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Set on every call, including for recycled views, so a reused row never keeps the
        // previous row's message.
        viewHolder.refuseItem.setText(lists.get(position).getMessage());
        // Both branches set the background and the color, because a recycled row may still carry
        // the highlight of the row it last showed.
        if (chosedPosition == position) {
            viewHolder.refuseItem.setBackground(activity.getResources().getDrawable(R.drawable.solid_subject_stroke_null_corner));
            viewHolder.refuseItem.setTextColor(Color.parseColor("#ffffff"));
        } else {
            viewHolder.refuseItem.setBackground(activity.getResources().getDrawable(R.drawable.solid_gray_stroke_null_corner));
            viewHolder.refuseItem.setTextColor(Color.parseColor("#000000"));
        }
        return convertView;
    }

    public void setChosedPosition(int chosedPosition) {
        // Picking the row that is already selected skips the full-list redraw.
        if (chosedPosition != this.chosedPosition) {
            this.chosedPosition = chosedPosition;
            this.notifyDataSetChanged();
        }
    }

    static class ViewHolder {
        @Bind(R.id.refuse_item)
        TextView refuseItem;

        public void initView(View rootView) {
            ButterKnife.bind(this, rootView);
        }
    }

    /**
     * Keeps one Toast instance, so repeated calls update its text instead of creating a new toast
     * each time.
     */
    private void showToast(@NonNull String msg) {
        if (toast == null) {
            toast = Toast.makeText(activity, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }
}
