/*
 * Shows the circles the current user follows as RecyclerView rows, each with cover, title, author,
 * join count, favourite and praise counts. Each position gets its own view type, so a holder is
 * inflated per position, and the entry animation runs when its position is higher than any
 * animated before. Every bind attaches a fresh Listener to the row container: a tap opens the
 * circle's detail screen, and a long press offers to unfollow it. On a successful unfollow request
 * it asks MyFocusBusinessCircleActivity to reload the list. Both actions are blocked with a toast
 * while the item's status is "4".
 */
package com.belrivel.app.adapter;

import android.animation.Animator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.irecyclerview.animation.BaseAnimation;
import com.aspsine.irecyclerview.animation.ScaleInAnimation;
import com.aspsine.irecyclerview.bean.PageBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belrivel.app.BaseApplication;
import com.belrivel.app.R;
import com.belrivel.app.activity.BusinessDetailActivity;
import com.belrivel.app.activity.MyFocusBusinessCircleActivity;
import com.belrivel.app.bean.CollectBean;
import com.belrivel.app.bean.MyFocusBusinessBean;
import com.belrivel.app.conn.CircleCollectAsyPost;
import com.belrivel.app.utils.V7Dialog;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class MyFocusBusinessCircleAdapter extends
        RecyclerView.Adapter<MyFocusBusinessCircleAdapter.ViewHolder> {

    /**
     * Highest position animated so far; -1 lets position 0 animate first.
     */
    private int mLastPosition = -1;
    private boolean mOpenAnimationEnable = true;
    private Interpolator mInterpolator = new LinearInterpolator();
    private int mDuration = 300;
    private BaseAnimation mSelectAnimation = new ScaleInAnimation();

    Activity activity;
    List<MyFocusBusinessBean.DataBean> list;
    LayoutInflater inflater;
    private PageBean pageBean;

    /**
     * The adapter keeps the caller's list, so clear, addAll, replace and removeItem change that
     * same list object.
     */
    public MyFocusBusinessCircleAdapter(Activity activity, List<MyFocusBusinessBean.DataBean> list) {
        this.activity =  activity;
        this.list = list;
        inflater = activity.getLayoutInflater();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // The row is inflated without a parent, then passed through the screen-scaling helper
        // before being wrapped in a holder.
        View view = ScaleScreenHelperFactory.getInstance().loadView(
                (ViewGroup) inflater.inflate(R.layout.common_list_item_withouttime,null));
        ViewHolder holder = new ViewHolder(view);

        // The second argument is really the view type, which equals the position only because
        // getItemViewType returns the position.
        addAnimation(holder, position);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        MyFocusBusinessBean.DataBean bean = list.get(position);
        // Cover and avatar are loaded from the URL strings through Uri.parse.
        holder.cover.setImageURI(Uri.parse(bean.getCover()));

        holder.title.setText(bean.getTitle());
        holder.starNum.setText(bean.getCollect());
        holder.praiseNum.setText(bean.getPraise());
        holder.avatar.setImageURI(Uri.parse(bean.getUser_info().getAvatar()));
        holder.username.setText(bean.getUser_info().getNick_name());
        // An is_in of "1" shows the joined text in red; any other value shows the apply text in
        // grey, both with people/top_people.
        if (bean.getIs_in().equals("1")){
            holder.applyJoinin.setText("成功加入："+bean.getPeople()+"/"+bean.getTop_people());
            holder.applyJoinin.setTextColor(Color.parseColor("#f76464"));
        }else{
            holder.applyJoinin.setText("申请加入："+bean.getPeople()+"/"+bean.getTop_people());
            holder.applyJoinin.setTextColor(Color.parseColor("#999999"));
        }
        // The VIP badge appears only for status "2".
        holder.is_vip.setVisibility(bean.getStatus().equals("2") ? View.VISIBLE : View.GONE);
        // The favourite count and star always use the collected colour and icon, whatever the
        // item's data says.
        holder.starNum.setTextColor(Color.parseColor("#faad08"));
        holder.collectStar.setBackground(activity.getResources().getDrawable(R.mipmap.icon_collectioned));
        // Praise colour and icon follow is_praise: "1" gives the blue text and praised icon,
        // anything else grey and the plain icon.
        holder.praiseNum.setTextColor(Color.parseColor(bean.getIs_praise().equals("1")?"#38adff":"#aeaeae"));
        holder.praiseImg.setBackground(activity.getResources().getDrawable(bean.getIs_praise().equals("1")?R.mipmap.icon_praised:R.mipmap.icon_praise));
        // Constructing the Listener registers it on the container, replacing the listeners from
        // the holder's previous bind, so it always holds the latest bound position.
        new Listener(holder.container,position);
    }


    /**
     * Behaves the same as removeAll: empties the shared list and redraws everything.
     */
    public void clear(){
        list.clear();
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return list.size();
    }


    public void addAll(List<MyFocusBusinessBean.DataBean> datas) {
        list.addAll(datas);
        notifyDataSetChanged();
    }

    public void removeAll() {
        list.clear();
        notifyDataSetChanged();
    }


    public void replace(List<MyFocusBusinessBean.DataBean> datas) {
        list.clear();
        list.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Despite its name, the argument is an index into the list, not an item id.
     */
    public void removeItem(int id){
        list.remove(id);
        notifyDataSetChanged();
    }

    public MyFocusBusinessBean.DataBean getItem(int postion) {
        return list.get(postion);
    }

    // Each position is its own view type, so onCreateViewHolder receives the position
    @Override
    public int getItemViewType(int i) {
        return i;
    }

    /**
     * Example: holders created for positions 0, 1, 2 each exceed mLastPosition, so all animate and
     * mLastPosition ends at 2; a holder later created for position 1 fails 1 > 2 and appears
     * without animation.
     */
    public void addAnimation(RecyclerView.ViewHolder holder, int position) {
        if (mOpenAnimationEnable) {
            if (position > mLastPosition) {
                BaseAnimation animation = null;
                if (mSelectAnimation != null) {
                    animation = mSelectAnimation;
                }
                for (Animator anim : animation.getAnimators(holder.itemView)) {
                    startAnim(anim, position);
                    Log.e("animline", mLastPosition + "");
                }
                mLastPosition = position;
            }
        }
    }

    /**
     * Every animator runs for mDuration milliseconds; the index is not used.
     */
    protected void startAnim(Animator anim, int index) {
        anim.setDuration(mDuration).start();
        anim.setInterpolator(mInterpolator);
    }

    /**
     * 设置item入场动画
     *
     * @param animation {@link BaseAnimation}
     */
    public void openLoadAnimation(BaseAnimation animation) {
        this.mOpenAnimationEnable = true;
        this.mSelectAnimation = animation;
    }

    /**
     * 关闭item入场动画
     */
    public void closeLoadAnimation() {
        this.mOpenAnimationEnable = false;
    }

    Toast toast;
    /**
     * A single Toast is kept and its text replaced, so quick repeated messages update one toast
     * instead of queuing several.
     */
    private void showToast(String str){
        if (toast == null)
            toast = Toast.makeText(activity,str,Toast.LENGTH_SHORT);
        toast.setText(str);
        toast.show();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.cover)
        SimpleDraweeView cover;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.apply_joinin)
        TextView applyJoinin;
        @Bind(R.id.avatar)
        SimpleDraweeView avatar;
        @Bind(R.id.username)
        TextView username;
        @Bind(R.id.star_num)
        TextView starNum;
        @Bind(R.id.collect_star)
        ImageView collectStar;
        @Bind(R.id.vertical_line)
        View verticalLine;
        @Bind(R.id.praise_num)
        TextView praiseNum;
        @Bind(R.id.praise_img)
        ImageView praiseImg;
        @Bind(R.id.container)
        LinearLayout container;
        @Bind(R.id.is_vip)
        ImageView is_vip;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Handles both tap and long press on a row container, using the position captured at bind time
     * to look up the item.
     */
    private class Listener implements View.OnClickListener ,View.OnLongClickListener{
        ViewGroup viewGroup;
        int position;
        public Listener(ViewGroup viewGroup, int position) {
            this.viewGroup = viewGroup;
            this.position = position;
            this.viewGroup.setOnClickListener(this);
            this.viewGroup.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()){
                case R.id.container:
                    // Status "4" blocks opening the detail screen and shows the under-review toast
                    // instead.
                    if (!getItem(position).getStatus().equals("4")){
                        intent = new Intent(activity, BusinessDetailActivity.class);
                        // The detail screen receives the item's id under the extra key circle_id.
                        intent.putExtra("circle_id",getItem(position).getId());
                        activity.startActivity(intent);
                    }else {
                        showToast("此业务圈正在审核中");
                    }
                    break;
            }
        }

        @Override
        public boolean onLongClick(View v) {
            switch (v.getId()){
                case R.id.container:
                    if (!getItem(position).getStatus().equals("4")){
                        // A confirmation dialog is shown first; nothing is sent unless its button
                        // is pressed.
                        AlertDialog.Builder dialog = V7Dialog.DialogFactory(activity,"温馨提示","您确定要取消关注吗?");
                        // The confirming action is attached through setNegativeButton, and it is
                        // the only button that sends the request.
                        dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The request carries the stored user id and the circle id; it
                                // runs asynchronously, tied to the activity.
                                new CircleCollectAsyPost(BaseApplication.basePreferences.getUID(),getItem(position).getId(), new AsyCallBack<CollectBean>() {
                                    @Override
                                    public void onSuccess(String toast, int type, CollectBean collectBean) throws Exception {
                                        super.onSuccess(toast, type, collectBean);
                                        Toast.makeText(activity,"您已取消关注",Toast.LENGTH_SHORT).show();
                                        // The list screen is refreshed only when its static
                                        // instance exists, so an unfollow finishing after that
                                        // screen is gone just shows the toast.
                                        if (MyFocusBusinessCircleActivity.getINSTANCE() != null)
                                            MyFocusBusinessCircleActivity.getINSTANCE().onRefresh();
                                    }
                                }).execute(activity);
                            }
                        });
                        dialog.show();
                    }else {
                        showToast("此业务圈正在审核中");
                    }
                    break;
            }
            // Returning true consumes the long press, so releasing the finger does not also
            // deliver onClick.
            return true;
        }
    }
}
