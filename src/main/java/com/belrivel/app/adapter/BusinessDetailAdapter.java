/*
 * Lists comments in a ListView, each showing the commenter's avatar, nickname, optional VIP badge,
 * comment text and creation date. Tapping an avatar opens that commenter's personal homepage.
 * getView inflates and scales a row once, caches its ViewHolder in the view tag, and rebinds every
 * field on each call. Each call also creates a Listener that attaches to the avatar and remembers
 * the row position. onClick later uses that position to look up the user id passed to
 * PersonalHomepageActivity.
 */
package com.belrivel.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrivel.app.R;
import com.belrivel.app.activity.PersonalHomepageActivity;
import com.belrivel.app.bean.CircleInfoBean;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

public class BusinessDetailAdapter extends BaseAdapter {

    /**
     * The empty list here is replaced by the constructor argument.
     */
    private List<CircleInfoBean.DataBean.CommentsBean> lists = new ArrayList<>();
    private Activity activity;
    private LayoutInflater layoutInflater;

    public BusinessDetailAdapter(Activity context, List<CircleInfoBean.DataBean.CommentsBean> lists) {
        this.lists = lists;
        this.activity = context;
        layoutInflater = context.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public CircleInfoBean.DataBean.CommentsBean getItem(int position) {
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
            convertView = BoundViewHelper.boundView(viewHolder, ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) layoutInflater.inflate(R.layout.activity_business_detail_item, null)));
            viewHolder.initView(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Role id "2" shows the badge and any other value hides it; a null role id throws here.
        viewHolder.is_vip.setVisibility(lists.get(position).getRole_id().equals("2") ? View.VISIBLE : View.GONE);
        viewHolder.avatar.setImageURI(Uri.parse(lists.get(position).getUser_info().getAvatar()));
        viewHolder.username.setText(lists.get(position).getUser_info().getNick_name());
        viewHolder.reamarkContent.setText(lists.get(position).getContent());
        String time = lists.get(position).getCreate_time();
        // Shows characters 0 to 9 of create_time; a string shorter than ten characters throws
        // StringIndexOutOfBoundsException.
        viewHolder.registTime.setText(time.substring(0, 10));
        // A new listener replaces the avatar's previous one, so a recycled row opens the user now
        // shown at this position.
        new Listener(viewHolder.avatar, position);
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.avatar)
        SimpleDraweeView avatar;
        @Bind(R.id.username)
        TextView username;
        @Bind(R.id.regist_time)
        TextView registTime;
        @Bind(R.id.reamark_content)
        TextView reamarkContent;
        @Bind(R.id.is_vip)
        ImageView is_vip;

        public void initView(View rootView) {
            ButterKnife.bind(this, rootView);
        }
    }


    private class Listener implements View.OnClickListener {
        SimpleDraweeView avatar;
        int position;

        public Listener(SimpleDraweeView avatar, int position) {
            this.avatar = avatar;
            this.position = position;
            this.avatar.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.avatar:
                    Intent intent = new Intent(activity, PersonalHomepageActivity.class);
                    // The "owner_id" extra carries the commenter's user id to the homepage screen.
                    intent.putExtra("owner_id", getItem(position).getUser_info().getUser_id());
                    activity.startActivity(intent);
                    break;
            }
        }
    }
}
