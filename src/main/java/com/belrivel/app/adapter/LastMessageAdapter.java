/*
 * Backs a ListView-style list of LastMessageBean entries through BaseAdapter. getView inflates a
 * last_message_item row only when no recycled view is given. It binds the four row views into a
 * ViewHolder stored in the row's tag and reuses that holder when the row is recycled. Count, item
 * and id all come straight from the list handed to the constructor, which is kept by reference.
 */
package com.belrivel.app.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrivel.app.R;
import com.belrivel.app.bean.LastMessageBean;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class LastMessageAdapter extends BaseAdapter {

    private List<LastMessageBean> lists;

    private LayoutInflater layoutInflater;

    private Activity activity;

    private Toast toast;

    public LastMessageAdapter(Activity activity,List<LastMessageBean> lists) {
        this.lists = lists;
        this.activity = activity;
        layoutInflater = activity.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public LastMessageBean getItem(int position) {
        return lists.get(position);
    }

    /**
     * The row position doubles as its id, so ids are not stable across list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = BoundViewHelper.boundView(viewHolder, ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) layoutInflater.inflate(R.layout.last_message_item, null)));
            viewHolder.initView(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }



        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.avatar)
        ImageView avatar;
        @Bind(R.id.username)
        TextView username;
        @Bind(R.id.last_message)
        TextView lastMessage;
        @Bind(R.id.creat_time)
        TextView creatTime;

        public void initView(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The first call creates the toast with str. Later calls only replace its text, so one toast
     * is shown and updated.
     */
    private void showToast(@NonNull String str) {
        if (toast == null) {
            toast = Toast.makeText(activity, str, Toast.LENGTH_SHORT);
        } else {
            toast.setText(str);
        }
        toast.show();
    }
}
