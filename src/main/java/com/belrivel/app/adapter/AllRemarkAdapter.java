/*
 * Shows a list of comments and their replies in a RecyclerView, giving each item type its own
 * layout. getItemViewType returns an item's reviewType. onCreateViewHolder uses that type to
 * choose the layout and how the holder finds its views, and onBindViewHolder uses the same value
 * to choose which fields to fill. Each bind builds a Listener or Listener2 that attaches click and
 * long-click handlers to the row. A tap on an avatar or name opens that person's homepage, and a
 * long press by the item's own author asks before deleting it through one shared request object.
 * The subclass supplies the reply action and the follow-up after a delete.
 */
package com.belrivel.app.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrivel.app.BaseApplication;
import com.belrivel.app.R;
import com.belrivel.app.activity.PersonalHomepageActivity;
import com.belrivel.app.bean.AllRemarkBean;
import com.belrivel.app.conn.CircleCcommentsDelAsyGet;
import com.belrivel.app.utils.V7Dialog;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public abstract class AllRemarkAdapter extends RecyclerView.Adapter<AllRemarkAdapter.ViewHolder> {
    Activity activity;
    LayoutInflater inflater;
    /**
     * Held by reference and changed in place by addAll, replace, removeItem and both insert
     * methods, so the caller's list and the adapter's data are the same object.
     */
    List<AllRemarkBean.DataBean> list;
    /**
     * Only the value "2" makes top-level comment rows show the reply text and reply icon; any
     * other value hides them.
     */
    String model;

    public AllRemarkAdapter(Activity activity, List<AllRemarkBean.DataBean> list, String model) {
        this.activity = activity;
        this.list = list;
        this.model = model;
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Type 1 inflates the top-level comment layout, and every other value inflates the reply
        // layout. The holder gets the same type, so it looks up the matching set of views.
        if (viewType == 1)
            view = ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) inflater.inflate(R.layout.activity_all_remark_item, null));
        else
            view = ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) inflater.inflate(R.layout.activity_all_remark_item2, null));
        ViewHolder holder = new ViewHolder(view, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AllRemarkBean.DataBean bean = list.get(position);
        // Must agree with the layout chosen in onCreateViewHolder, because a type-1 holder only
        // has the first set of fields and any other holder only has the ...2 fields.
        if (bean.reviewType == 1) {
            holder.avatar.setImageURI(Uri.parse(bean.getUserInfo().getAvatar()));
            holder.username.setText(bean.getUserInfo().getNick_name());
            if (model.equals("2")) {
                holder.remarkOther.setVisibility(View.VISIBLE);
                holder.remarkOtherImg.setVisibility(View.VISIBLE);
            } else {
                holder.remarkOther.setVisibility(View.GONE);
                holder.remarkOtherImg.setVisibility(View.GONE);
            }
            // The VIP badge is shown only when the item's user role_id equals "2", and it is
            // hidden otherwise.
            holder.is_vip.setVisibility(bean.getUser().getRole_id().equals("2") ? View.VISIBLE : View.GONE);
            holder.reamarkContent.setText(bean.getContent());
            // Shows only the first ten characters of the creation time. A shorter string throws
            // StringIndexOutOfBoundsException here.
            holder.remarkData.setText(bean.getCreate_time().substring(0, 10));
            // Building the listener is what wires the taps: its constructor sets itself on the
            // views. It replaces the handlers left from the holder's earlier position, so taps
            // always act on the position bound last.
            Listener listener = new Listener(holder.remarkOther, holder.remarkOtherImg, holder.avatar, holder.username, holder.contianer1,position);
        } else {
            holder.avatar2.setImageURI(Uri.parse(bean.getUserInfo().getAvatar()));
            holder.username2.setText(bean.getUserInfo().getNick_name());
            holder.reamark_content2.setText(bean.getContent());
            holder.review_data2.setText(bean.getCreate_time().substring(0, 10));
            holder.is_vip2.setVisibility(bean.getUser().getRole_id().equals("2") ? View.VISIBLE : View.GONE);
            // Same wiring as the comment branch, but for the reply layout's avatar, name and
            // container.
            Listener2 listener2 = new Listener2(holder.avatar2, holder.username2, holder.contianer2, position);
        }
    }

    /**
     * One request object is shared by every row. Each confirm dialog writes the target id into it
     * just before executing. On success it shows a toast and calls onDeleteFinished, but it does
     * not remove the row from list itself, so the subclass has to refresh or remove it.
     */
    CircleCcommentsDelAsyGet circleCcommentsDelAsyGet = new CircleCcommentsDelAsyGet("", new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            super.onSuccess(toast, type, s);
            Toast.makeText(activity, "您已删除该评论", Toast.LENGTH_SHORT).show();
            onDeleteFinished();
        }
    });

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Appends after the current items and redraws the whole list.
     */
    public void addAll(List<AllRemarkBean.DataBean> sync_from_huoke) {
        list.addAll(sync_from_huoke);
        notifyDataSetChanged();
    }

    /**
     * Clears the held list before copying, so passing the same list object here would leave it
     * empty.
     */
    public void replace(List<AllRemarkBean.DataBean> sync_from_huoke) {
        list.clear();
        list.addAll(sync_from_huoke);
        notifyDataSetChanged();
    }

    /**
     * Positions saved in listeners are refreshed because notifyDataSetChanged rebinds every
     * visible row.
     */
    public void removeItem(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    public void insertItem(AllRemarkBean.DataBean item) {
        list.add(0, item);
        notifyDataSetChanged();
    }

    /**
     * Places a reply directly after the item whose id equals the reply's getFirst() value. For
     * example, if that id belongs to the item at index 2, the reply goes to index 3. If no id
     * matches, nothing is added, but the list still redraws. The break stops the loop right after
     * the insert, so the growing size is never walked.
     */
    public void insertItem2(AllRemarkBean.DataBean item) {
        for (int i = 0; i < getItemCount(); i++) {
            if (item.getFirst().equals(list.get(i).getId())) {
                list.add(i + 1, item);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public AllRemarkBean.DataBean getItem(int num) {
        return list.get(num);
    }

    @Override
    public int getItemViewType(int position) {
        // The item's reviewType becomes the view type, and the value 1 alone selects the comment
        // layout.
        return list.get(position).reviewType;
    }

    /**
     * Holds either the annotated first-layout views or the ...2 fields of the reply layout,
     * depending on the type passed in. The fields of the other group stay null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.avatar)
        SimpleDraweeView avatar;
        @Bind(R.id.username)
        TextView username;
        @Bind(R.id.remark_other)
        TextView remarkOther;
        @Bind(R.id.remark_other_img)
        ImageView remarkOtherImg;
        @Bind(R.id.reamark_content)
        TextView reamarkContent;
        @Bind(R.id.remark_data)
        TextView remarkData;
        @Bind(R.id.is_vip)
        ImageView is_vip;
        @Bind(R.id.contianer1)
        LinearLayout contianer1;
        private SimpleDraweeView avatar2;
        private TextView username2;
        private TextView reamark_content2;
        private TextView review_data2;
        private ImageView is_vip2;
        private LinearLayout contianer2;

        public ViewHolder(View itemView, int type) {
            super(itemView);
            if (type == 1) ButterKnife.bind(this, itemView);
            else {
                avatar2 = (SimpleDraweeView) itemView.findViewById(R.id.avatar2);
                username2 = (TextView) itemView.findViewById(R.id.username2);
                reamark_content2 = (TextView) itemView.findViewById(R.id.reamark_content2);
                review_data2 = ((TextView) itemView.findViewById(R.id.review_data2));
                is_vip2 = ((ImageView) itemView.findViewById(R.id.is_vip2));
                contianer2 = (LinearLayout) itemView.findViewById(R.id.contianer2);
            }
        }
    }


    /**
     * Handles taps on a reply's avatar and name, plus the author-only long press that deletes the
     * reply.
     */
    private class Listener2 implements View.OnClickListener, View.OnLongClickListener {

        SimpleDraweeView avatar;
        TextView username;
        int position;
        LinearLayout container2;

        public Listener2(SimpleDraweeView avatar, TextView username, LinearLayout container2, int position) {
            this.avatar = avatar;
            avatar.setOnClickListener(this);
            this.username = username;
            this.username.setOnClickListener(this);
            this.position = position;
            this.container2 = container2;
            // Only the author of the reply may delete it by long-pressing
            if (list.get(this.position).getUserInfo().getUser_id().equals(BaseApplication.basePreferences.getUID()))
                this.container2.setOnLongClickListener(this);
            else this.container2.setOnLongClickListener(null);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.avatar2:
                case R.id.username2:
                    Intent intent5 = new Intent(activity, PersonalHomepageActivity.class);
                    // Sends the item's own getUser_id as owner_id, not the id inside getUserInfo
                    // that the constructor compares.
                    intent5.putExtra("owner_id", getItem(position).getUser_id());
                    activity.startActivity(intent5);
                    break;
            }
        }

        @Override
        public boolean onLongClick(View v) {
            AlertDialog.Builder dialog = V7Dialog.DialogFactory(activity, "温馨提示", "您确定要删除这条回复吗?");
            dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The id is read at confirm time from the position saved when the row was
                    // bound.
                    circleCcommentsDelAsyGet.id = list.get(position).getId();
                    circleCcommentsDelAsyGet.execute(activity);
                }
            });
            dialog.show();
            // Reports the long press as not consumed.
            return false;
        }
    }

    /**
     * Handles a top-level comment row. Reply controls go to OnRemarkItemClicked, the avatar and
     * name open the homepage, and a long press on contianer1 by the author deletes the comment.
     */
    private class Listener implements View.OnClickListener, View.OnLongClickListener {

        TextView remarkOther;
        ImageView remarkOtherImg;
        SimpleDraweeView avatar;
        TextView username;
        int position;
        LinearLayout container1;

        public Listener(TextView remarkOther, ImageView remarkOtherImg, SimpleDraweeView avatar, TextView username, LinearLayout container1, int position) {
            this.remarkOther = remarkOther;
            this.remarkOtherImg = remarkOtherImg;
            this.avatar = avatar;
            avatar.setOnClickListener(this);
            this.username = username;
            this.username.setOnClickListener(this);
            this.position = position;
            this.remarkOther.setOnClickListener(this);
            this.remarkOtherImg.setOnClickListener(this);
            this.container1 = container1;
            // Logs the item author's id next to the stored UID, the two values the check below
            // compares.
            Log.e("getUser_id",list.get(this.position).getUserInfo().getUser_id()+"  ^  "+BaseApplication.basePreferences.getUID());
            // Only the author of the comment may delete it by long-pressing
            if (list.get(this.position).getUserInfo().getUser_id().equals(BaseApplication.basePreferences.getUID()))
                this.container1.setOnLongClickListener(this);
            else this.container1.setOnLongClickListener(null);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.remark_other:
                case R.id.remark_other_img:
                    // Passes the bound position to the subclass, which decides how a reply is
                    // started.
                    OnRemarkItemClicked(position);
                    break;
                case R.id.avatar:
                case R.id.username:
                    Intent intent5 = new Intent(activity, PersonalHomepageActivity.class);
                    intent5.putExtra("owner_id", getItem(position).getUser_id());
                    activity.startActivity(intent5);
                    break;
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // The long-press handler is only set on contianer1, and the id check keeps the dialog
            // tied to that view.
            switch (v.getId()) {
                case R.id.contianer1:
                    AlertDialog.Builder dialog = V7Dialog.DialogFactory(activity, "温馨提示", "您确定要删除这条评论吗?");
                    dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            circleCcommentsDelAsyGet.id = list.get(position).getId();
                            circleCcommentsDelAsyGet.execute(activity);
                        }
                    });
                    dialog.show();
                    break;
            }
            return false;
        }
    }

    /**
     * Called with the row position when the reply text or reply icon of a comment row is tapped.
     */
    public abstract void OnRemarkItemClicked(int position);

    /**
     * Called after the server confirms a delete. It is the only follow-up, since the adapter
     * leaves list unchanged.
     */
    public abstract void onDeleteFinished();
}
