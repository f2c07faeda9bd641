/*
 * Shows a list of users from a search result, one row each with avatar, nickname and badge, and
 * opens that user's homepage when the row is tapped. onCreateViewHolder inflates and scales the
 * row layout, and ButterKnife fills the holder. onBindViewHolder writes one bean into it and
 * attaches a Listener for that position to the row container. removeItem and removeAllItem change
 * the shared list and redraw every row.
 */
package com.belrivel.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrivel.app.R;
import com.belrivel.app.activity.PersonalHomepageActivity;
import com.belrivel.app.bean.SearchUserBean;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class CommonItemUserBarAdapter extends RecyclerView.Adapter<CommonItemUserBarAdapter.ViewHolder> {
    LayoutInflater inflater;
    Activity activity;
    List<SearchUserBean.DataBean> list;

    public CommonItemUserBarAdapter(Activity activity, List<SearchUserBean.DataBean> list) {
        this.activity = activity;
        this.list = list;
        inflater = this.activity.getLayoutInflater();
    }


    @Override
    public CommonItemUserBarAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) inflater.inflate(R.layout.common_list_item_userbar, null));
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CommonItemUserBarAdapter.ViewHolder holder, int position) {
        SearchUserBean.DataBean bean = list.get(position);
        holder.avatar.setImageURI(Uri.parse(bean.getUserInfo().getAvatar()));
        holder.username.setText(bean.getUserInfo().getNick_name());
        // The badge shows only when role_id is exactly "2".
        holder.is_vip.setVisibility(bean.getRole_id().equals("2")?View.VISIBLE:View.GONE);
        // The Listener constructor registers on the container, replacing the listener from an
        // earlier bind, so a tap uses this bind's position.
        Listener listener = new Listener(holder.container, position);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * notifyDataSetChanged rebinds all rows, so the listeners of rows after the removed one get
     * their shifted positions.
     */
    public void removeItem(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    public void removeAllItem() {
        list.clear();
        notifyDataSetChanged();
    }

    public SearchUserBean.DataBean getItem(int position) {
        return list.get(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.avatar)
        ImageView avatar;
        @Bind(R.id.username)
        TextView username;
        @Bind(R.id.is_vip)
        ImageView is_vip;
        @Bind(R.id.container)
        RelativeLayout container;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private class Listener implements View.OnClickListener {
        ViewGroup viewGroup;
        int position;

        public Listener(ViewGroup viewGroup, int position) {
            this.viewGroup = viewGroup;
            this.position = position;
            this.viewGroup.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.container:
                    // Here owner_id is the bean's own id, not a field of userInfo.
                    activity.startActivity(new Intent(activity, PersonalHomepageActivity.class).putExtra("owner_id", getItem(position).getId()));

                    break;
            }
        }
    }
}
