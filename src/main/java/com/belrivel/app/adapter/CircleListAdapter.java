/*
 * Shows circle entries in a RecyclerView and handles taps on each row. onCreateViewHolder inflates
 * a row, binds its fields through ButterKnife and may play an entrance animation. onBindViewHolder
 * fills the row from its list entry and attaches a fresh Listener to the row's clickable views.
 * Tapping the avatar or name opens the owner's homepage and tapping the cover opens the circle
 * detail. The collect and praise areas post a toggle request whose callback updates the entry and
 * redraws its row. The list passed to the constructor is held as given, and the add, clear and
 * remove methods change it in place.
 */
package com.belrivel.app.adapter;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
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
import com.belrivel.app.activity.PersonalHomepageActivity;
import com.belrivel.app.bean.CircleListBean;
import com.belrivel.app.bean.CollectBean;
import com.belrivel.app.bean.PraiseBean;
import com.belrivel.app.conn.CircleCollectAsyPost;
import com.belrivel.app.conn.PraiseAsyPost;
import com.belrivel.app.view.GoodView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class CircleListAdapter extends RecyclerView.Adapter<CircleListAdapter.ViewHolder> {

    /**
     * Highest position that has already animated; starting at -1 lets position 0 animate first.
     */
    private int mLastPosition = -1;

    /**
     * Toggled by openLoadAnimation and closeLoadAnimation and read only in addAnimation.
     */
    private boolean mOpenAnimationEnable = true;

    private Interpolator mInterpolator = new LinearInterpolator();
    private int mDuration = 300;
    /**
     * Animation whose animators are played on each new row; openLoadAnimation replaces it.
     */
    private BaseAnimation mSelectAnimation = new ScaleInAnimation();

    Activity activity;
    List<CircleListBean.DataBeanX.DataBean> list;

    LayoutInflater inflater;

    /**
     * A single toast reused by showToast, so a new message replaces the shown text instead of
     * queueing another toast.
     */
    Toast toast;
    private PageBean pageBean;

    public CircleListAdapter(Activity activity, List<CircleListBean.DataBeanX.DataBean> list) {
        this.activity = activity;
        this.list = list;
        // The activity also serves later to start activities and load drawables.
        inflater = this.activity.getLayoutInflater();
    }

    @Override
    public CircleListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with a null parent and then passed through
        // ScaleScreenHelperFactory's loadView, whose result becomes the holder's view.
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_homepage_item, null);
        View view = ScaleScreenHelperFactory.getInstance().loadView(viewGroup);
        ViewHolder viewHolder = new ViewHolder(view);
        // The viewType handed in here is the row position, because getItemViewType returns the
        // position.
        addAnimation(viewHolder, viewType);
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so rows are not shared across positions and
        // onCreateViewHolder runs per position, receiving that position as viewType.
        return position;
    }

    public void addAnimation(RecyclerView.ViewHolder holder, int position) {
        if (mOpenAnimationEnable) {
            // Only positions beyond the highest one already animated play the animation, so
            // scrolling back does not replay it; with mLastPosition at 4, position 3 is skipped,
            // while position 5 animates and becomes the new mark.
            if (position > mLastPosition) {
                BaseAnimation animation = null;
                if (mSelectAnimation != null) {
                    animation = mSelectAnimation;
                }

                // Each animator the selected animation builds for the row's itemView is run with
                // mDuration and mInterpolator.
                for (Animator anim : animation.getAnimators(holder.itemView)) {
                    startAnim(anim, position);
                    Log.e("animline", "" + mLastPosition);
                }
                mLastPosition = position;
            }
        }
    }

    protected void startAnim(Animator anim, int index) {
        anim.setDuration(mDuration).start();
        anim.setInterpolator(mInterpolator);
    }

    /**
     * To open the animation when loading
     */
    public void openLoadAnimation(BaseAnimation adapterAnimation) {
        // Re-enabling does not reset mLastPosition, so rows at or below it still do not animate
        // again.
        this.mOpenAnimationEnable = true;
        mSelectAnimation = adapterAnimation;
    }

    /**
     * close animation execute
     */
    public void closeLoadAnimation() {
        this.mOpenAnimationEnable = false;
    }

    @Override
    public void onBindViewHolder(final CircleListAdapter.ViewHolder holder, final int position) {
        final CircleListBean.DataBeanX.DataBean bean = list.get(position);
        Log.e("onBindViewHolder", "position=" + position);
        holder.cover.setImageURI(Uri.parse(bean.getCover()));
        holder.title.setText(bean.getTitle());
        holder.starNum.setText(bean.getCollect());
        holder.praiseNum.setText(bean.getPraise());
        holder.avatar.setImageURI(Uri.parse(bean.getUserInfo().getAvatar()));
        holder.username.setText(bean.getUserInfo().getNick_name());
        // An is_in of "1" shows the joined label in red with people over top_people, for example
        // 3/10; any other value shows the apply label in grey.
        if (bean.getIs_in().equals("1")) {
            holder.joinNum.setText("成功加入：" + bean.getPeople() + "/" + bean.getTop_people());
            holder.joinNum.setTextColor(Color.parseColor("#f76464"));
        } else {
            holder.joinNum.setText("申请加入：" + bean.getPeople() + "/" + bean.getTop_people());
            holder.joinNum.setTextColor(Color.parseColor("#999999"));
        }
        // The vip badge shows only when status is "2".
        holder.is_vip.setVisibility(bean.getStatus().equals("2") ? View.VISIBLE : View.GONE);

        // Collect and praise each drive both a text colour and an icon: "1" picks the active
        // colour and icon, and any other value picks the inactive ones.
        holder.starNum.setTextColor(Color.parseColor(bean.getIs_collect().equals("1") ? "#faad08" : "#aeaeae"));
        holder.collectStar.setBackground(
                activity.getResources().
                        getDrawable(bean.getIs_collect().equals("1") ?
                                R.mipmap.icon_collectioned : R.mipmap.icon_collection));
        holder.praiseNum.setTextColor(Color.parseColor(bean.getIs_praise().equals("1") ? "#38adff" : "#aeaeae"));
        holder.praiseImg.setBackground(
                activity.getResources().
                        getDrawable(bean.getIs_praise().equals("1") ?
                                R.mipmap.icon_praised :
                                R.mipmap.icon_praise));
        // The Listener registers itself on the row's views in its constructor, so no reference is
        // kept here; each bind replaces the row's previous listeners with one holding the current
        // position.
        new Listener(holder.container, position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Appends to the held list and redraws every row.
     */
    public void addAll(List<CircleListBean.DataBeanX.DataBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        this.list.clear();
        notifyDataSetChanged();
    }

    public void clearAndAddAll(List<CircleListBean.DataBeanX.DataBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Removes by index; later entries shift down by one and all rows are redrawn.
     */
    public void removeItem(int pos) {
        this.list.remove(pos);
        notifyDataSetChanged();
    }

    public CircleListBean.DataBeanX.DataBean getItem(int pos) {
        return this.list.get(pos);
    }

    private void showToast(String text) {
        // Created on first use; each call then sets the text and shows the same toast.
        if (toast == null) {
            toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
        }
        toast.setText(text);
        toast.show();
    }

    /**
     * The annotated fields are filled by the ViewBinder when ButterKnife.bind runs in the
     * constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.container)
        LinearLayout container;
        @Bind(R.id.cover)
        SimpleDraweeView cover;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.join_num)
        TextView joinNum;
        @Bind(R.id.avatar)
        SimpleDraweeView avatar;
        @Bind(R.id.username)
        TextView username;
        @Bind(R.id.star_num)
        TextView starNum;
        @Bind(R.id.collect_star)
        ImageView collectStar;
        @Bind(R.id.praise_num)
        TextView praiseNum;
        @Bind(R.id.praise_img)
        ImageView praiseImg;
        @Bind(R.id.is_vip)
        ImageView is_vip;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 监听相关
     */
    private class Listener implements View.OnClickListener {

        ViewGroup viewGroup;
        SimpleDraweeView cover;
        TextView star_num;
        ImageView collect_star;
        LinearLayout collect_container;
        TextView praise_num;
        ImageView praise_img;
        LinearLayout praise_container;
        SimpleDraweeView avatar;
        TextView username;
        GoodView goodView;
        /**
         * Adapter position captured at bind time; onClick reads the entry at this index when
         * tapped.
         */
        int position;


        /**
         * findViewById is called on the row container, so every view looked up here must sit
         * inside it. The listener is registered on the cover, avatar, username and the collect and
         * praise containers, and each listener gets its own GoodView for the +1 popup.
         */
        public Listener(ViewGroup viewGroup, int position) {
            this.viewGroup = viewGroup;
            this.position = position;
            cover = (SimpleDraweeView) this.viewGroup.findViewById(R.id.cover);
            cover.setOnClickListener(this);
            star_num = (TextView) this.viewGroup.findViewById(R.id.star_num);
            collect_star = (ImageView) this.viewGroup.findViewById(R.id.collect_star);
            collect_container = (LinearLayout) this.viewGroup.findViewById(R.id.collect_container);
            collect_container.setOnClickListener(this);
            praise_num = (TextView) this.viewGroup.findViewById(R.id.praise_num);
            praise_img = (ImageView) this.viewGroup.findViewById(R.id.praise_img);
            praise_container = (LinearLayout) this.viewGroup.findViewById(R.id.praise_container);
            praise_container.setOnClickListener(this);
            avatar = (SimpleDraweeView) this.viewGroup.findViewById(R.id.avatar);
            avatar.setOnClickListener(this);
            username = (TextView) this.viewGroup.findViewById(R.id.username);
            username.setOnClickListener(this);
            goodView = new GoodView(activity);
        }

        @Override
        public void onClick(View v) {
            Intent intent;
            // Dispatch is by view id, so one listener instance serves all five registered views.
            switch (v.getId()) {
                case R.id.avatar:
                case R.id.username:
                    intent = new Intent(activity, PersonalHomepageActivity.class);
                    // The owner's user_id travels to the homepage screen as the owner_id extra.
                    intent.putExtra("owner_id", getItem(position).getUserInfo().getUser_id());
                    activity.startActivity(intent);
                    break;
                case R.id.collect_container:
                    // The container stays unclickable until the request's success callback runs,
                    // so a second tap cannot send another request in the meantime.
                    collect_container.setClickable(false);
                    // The +1 popup shows only when the entry is not yet collected; uncollecting
                    // sends the same request without the popup.
                    if (getItem(position).getIs_collect().equals("0")) {
                        goodView.setTextInfo("收藏  +1", Color.parseColor("#faad08"), 20);
                        goodView.show(collect_star);
                    }
                    // The entry object is captured rather than the position, because the list can
                    // change before the response arrives.
                    final CircleListBean.DataBeanX.DataBean collectItem = getItem(position);
                    new CircleCollectAsyPost(
                            BaseApplication.basePreferences.getUID(),
                            collectItem.getId(), new AsyCallBack<CollectBean>() {
                        @Override
                        public void onSuccess(String toast, int type, CollectBean info) throws Exception {
                            super.onSuccess(toast, type, info);
                            // Code "200" marks the entry collected, and any other code marks it
                            // uncollected; either way the count from the response replaces the
                            // local one.
                            if (info.getCode().equals("200")) {
                                showToast("关注成功");
                                // Updates the item that was tapped, wherever it now sits in the
                                // list.
                                collectItem.setIs_collect("1");
                            }else{
                                showToast("取消关注");
                                collectItem.setIs_collect("0");
                            }
                            collectItem.setCollect(info.getData().getCollect());
                            collect_container.setClickable(true);
                            // The row is found again with indexOf in the current list; if the
                            // entry is no longer there (-1), no row is redrawn.
                            int index = list.indexOf(collectItem);
                            if (index >= 0) {
                                notifyItemChanged(index);
                            }
                        }
                    }).execute(activity);
                    break;
                case R.id.cover:
                    intent = new Intent(activity, BusinessDetailActivity.class);
                    // The entry's id travels to the detail screen as the circle_id extra.
                    intent.putExtra("circle_id", getItem(position).getId());
                    activity.startActivity(intent);
                    break;
                case R.id.praise_container:
                    // Praise follows the same flow as collect: disable the container, show the +1
                    // popup only when not yet praised, post the request, then update the captured
                    // entry and redraw its current row.
                    praise_container.setClickable(false);
                    if (getItem(position).getIs_praise().equals("0")) {
                        goodView.setTextInfo("点赞  +1", Color.parseColor("#38adff"), 20);
                        goodView.show(praise_img);
                    }
                    final CircleListBean.DataBeanX.DataBean praiseItem = getItem(position);
                    new PraiseAsyPost(
                            BaseApplication.basePreferences.getUID(),
                            praiseItem.getId(), new AsyCallBack<PraiseBean>() {
                        @Override
                        public void onSuccess(String toast, int type, PraiseBean info) throws Exception {
                            super.onSuccess(toast, type, info);
                            // Any code other than "200" is treated as an un-praise.
                            if (info.getCode().equals("200")) {
                                showToast("点赞成功");
                                praiseItem.setIs_praise("1");
                            }else{
                                showToast("取消点赞");
                                praiseItem.setIs_praise("0");
                            }
                            praiseItem.setPraise(info.getData().getPraise());
                            praise_container.setClickable(true);
                            int index = list.indexOf(praiseItem);
                            if (index >= 0) {
                                notifyItemChanged(index);
                            }
                        }
                    }).execute(activity);
                    break;
            }
        }
    }
}
