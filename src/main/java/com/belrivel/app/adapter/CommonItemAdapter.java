/*
 * Shows a list of entries in a RecyclerView and lets the user open, collect or like each entry, or
 * visit its owner. onCreateViewHolder inflates and screen-scales the item layout, and ButterKnife
 * fills the holder's fields. onBindViewHolder writes one bean's values into those fields and
 * attaches a fresh Listener for that position. Collect and like clicks send a request, write the
 * server's answer back into the shared bean list and call notifyItemChanged, so the row redraws
 * from the updated bean. Because getItemViewType returns the position, onCreateViewHolder receives
 * that position and uses it for a one-time load animation.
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
import com.belrivel.app.bean.CollectBean;
import com.belrivel.app.bean.CommonItemBean;
import com.belrivel.app.bean.PraiseBean;
import com.belrivel.app.conn.CircleCollectAsyPost;
import com.belrivel.app.conn.PraiseAsyPost;
import com.belrivel.app.view.GoodView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class CommonItemAdapter extends RecyclerView.Adapter<CommonItemAdapter.ViewHolder> {
    LayoutInflater inflater;
    Activity activity;
    List<CommonItemBean.DataBean> list;
    /**
     * When false, onBindViewHolder hides the time line, though it still fills in its text.
     */
    boolean isShowCreateTime = false;
    /**
     * Highest position animated so far; starting at -1 lets position 0 be the first to animate.
     */
    private int mLastPosition = -1;
    private boolean mOpenAnimationEnable = true;
    private Interpolator mInterpolator = new LinearInterpolator();
    private int mDuration = 300;
    private BaseAnimation mSelectAnimation = new ScaleInAnimation();
    private PageBean pageBean;

    public CommonItemAdapter(Activity activity, List<CommonItemBean.DataBean> list, boolean isShowCreateTime) {
        this.activity = activity;
        this.list = list;
        this.isShowCreateTime = isShowCreateTime;
        inflater = this.activity.getLayoutInflater();
    }


    @Override
    public CommonItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item layout is inflated without a parent and passed through the screen-scaling
        // helper before ButterKnife binds it, so the holder's fields point into the scaled view.
        View view = ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) inflater.inflate(R.layout.common_list_item, null));

        ViewHolder viewHolder = new ViewHolder(view);
        // every item has its own view type (its position), so this animates each new item once
        addAnimation(viewHolder, viewType);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CommonItemAdapter.ViewHolder holder, int position) {
        CommonItemBean.DataBean bean = list.get(position);

        holder.time.setVisibility(isShowCreateTime ? View.VISIBLE : View.GONE);
        // Keeps only the first ten characters of create_time, framed by dashes; a create_time
        // shorter than ten characters makes substring throw.
        holder.time.setText("-  " + bean.getCreate_time().substring(0, 10) + "  -");
        holder.cover.setImageURI(Uri.parse(bean.getCover())); //封面
        holder.title.setText(bean.getTitle()); //标题
        holder.avatar.setImageURI(Uri.parse(bean.getUserInfo().getAvatar()));
        holder.starNum.setText(bean.getCollect()); //收藏数量
        holder.praiseNum.setText(bean.getPraise()); //点赞数量
        holder.avatar.setImageURI(Uri.parse(bean.getUserInfo().getAvatar()));
        holder.username.setText(bean.getUserInfo().getNick_name());
        //申请加入、成功加入
        if (bean.getIs_in().equals("1")) {
            holder.joinNum.setText("成功加入：" + bean.getPeople() + "/" + bean.getTop_people());
            holder.joinNum.setTextColor(Color.parseColor("#f76464"));
        } else {
            holder.joinNum.setText("申请加入：" + bean.getPeople() + "/" + bean.getTop_people());
            holder.joinNum.setTextColor(Color.parseColor("#999999"));
        }
        //是否认证
        holder.is_vip.setVisibility(bean.getStatus().equals("2") ? View.VISIBLE : View.GONE);
        //点赞、收藏
        holder.starNum.setTextColor(Color.parseColor(bean.getIs_collect().equals("1") ? "#faad08" : "#aeaeae"));
        holder.collectStar.setBackground(activity.getResources().getDrawable(bean.getIs_collect().equals("1") ? R.mipmap.icon_collectioned : R.mipmap.icon_collection));
        holder.praiseNum.setTextColor(Color.parseColor(bean.getIs_praise().equals("1") ? "#38adff" : "#aeaeae"));
        holder.praiseImg.setBackground(activity.getResources().getDrawable(bean.getIs_praise().equals("1") ? R.mipmap.icon_praised : R.mipmap.icon_praise));
        // The state icon is hidden for every row.
        holder.state_img.setVisibility(View.GONE);
        //封面等的点击事件
        Listener listener = new Listener(holder.container, position);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * notifyDataSetChanged makes every row rebind, so each Listener gets its shifted position;
     * rows after the removed one would otherwise keep their old positions.
     */
    public void removeItem(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Copies the given items into the adapter's own list instead of swapping the reference, so the
     * list object passed to the constructor stays the one being shown.
     */
    public void replace(List<CommonItemBean.DataBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing items and redraws all rows.
     */
    public void addAll(List<CommonItemBean.DataBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public CommonItemBean.DataBean getItem(int position) {
        return list.get(position);
    }

    /**
     * Using the position as the view type means a holder is only reused for the same position, and
     * it lets onCreateViewHolder treat viewType as a position for addAnimation.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Animates only while animation is enabled and the position exceeds mLastPosition, then
     * records the position. Scrolling down from row 4 to row 5 animates row 5; scrolling back up
     * to row 2 does not. The log prints the previous last position.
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
     * Gives the animator the mDuration length (300 by default), starts it, then sets mInterpolator
     * on it.
     */
    protected void startAnim(Animator anim, int index) {
        anim.setDuration(mDuration).start();
        anim.setInterpolator(mInterpolator);
    }


    /**
     * Turns animation back on with the given animation. Neither this method nor closeLoadAnimation
     * resets mLastPosition, so reopening continues after the last animated row.
     */
    public void openLoadAnimation(BaseAnimation animation) {
        this.mOpenAnimationEnable = true;
        mSelectAnimation = animation;
    }

    public void closeLoadAnimation() {
        this.mOpenAnimationEnable = false;
    }

    /**
     * The constructor fills these package-visible fields through ButterKnife's generated binder,
     * matching each field to the view with its resource id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.time)
        TextView time;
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
        @Bind(R.id.state_img)
        ImageView state_img;
        @Bind(R.id.container)
        LinearLayout container;
        @Bind(R.id.is_vip)
        ImageView is_vip;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Looks the clickable views up again inside the row's container, including collect_container
     * and praise_container, which the holder does not hold. It registers itself on cover, both
     * containers, avatar and username, and goodView draws the floating "+1" text.
     */
    private class Listener implements View.OnClickListener {
        SimpleDraweeView cover;
        TextView star_num;
        ImageView collect_star;
        LinearLayout collect_container;
        TextView praise_num;
        ImageView praise_img;
        LinearLayout praise_container;
        SimpleDraweeView avatar;
        TextView username;
        ViewGroup viewGroup;
        int position;

        GoodView goodView;

        public Listener(ViewGroup viewGroup, int position) {
            this.viewGroup = viewGroup;
            this.position = position;
            cover = ((SimpleDraweeView) this.viewGroup.findViewById(R.id.cover));
            cover.setOnClickListener(this);
            star_num = ((TextView) this.viewGroup.findViewById(R.id.star_num));
            collect_star = ((ImageView) this.viewGroup.findViewById(R.id.collect_star));
            collect_container = ((LinearLayout) this.viewGroup.findViewById(R.id.collect_container));
            collect_container.setOnClickListener(this);
            praise_num = ((TextView) this.viewGroup.findViewById(R.id.praise_num));
            praise_img = ((ImageView) this.viewGroup.findViewById(R.id.praise_img));
            praise_container = ((LinearLayout) this.viewGroup.findViewById(R.id.praise_container));
            praise_container.setOnClickListener(this);
            avatar = ((SimpleDraweeView) this.viewGroup.findViewById(R.id.avatar));
            avatar.setOnClickListener(this);
            username = ((TextView) this.viewGroup.findViewById(R.id.username));
            username.setOnClickListener(this);
            goodView = new GoodView(activity);
        }

        /**
         * Dispatches on the id of the clicked view; cover opens the detail screen with the entry
         * id as circle_id.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cover:
                    Intent intent = new Intent(activity, BusinessDetailActivity.class);
                    intent.putExtra("circle_id",getItem(position).getId());
                    activity.startActivity(intent);
                    break;
                case R.id.collect_container:
                    // The container stays unclickable while the request is in flight, so a second
                    // tap cannot send a second request; the success callback makes it clickable
                    // again. The "+1" float appears only when the bean is not yet collected,
                    // before the server answers.
                    collect_container.setClickable(false);
                    if (getItem(position).getIs_collect().equals("0")) {
                        goodView.setTextInfo("收藏  +1", Color.parseColor("#faad08"), 20);
                        goodView.show(collect_star);
                    }
                    new CircleCollectAsyPost(BaseApplication.basePreferences.getUID(), getItem(position).getId(), new AsyCallBack<CollectBean>() {

                        @Override
                        public void onSuccess(String toast, int type, CollectBean info) throws Exception {
                            super.onSuccess(toast, type, info);

                            // Code "200" is taken to mean the entry is now collected, and any
                            // other code to mean it was removed. The count comes from the
                            // response, and notifyItemChanged rebinds the row from the updated
                            // bean.
                            if (info.getCode().equals("200")) {
                                showToast("关注成功");
                                getItem(position).setIs_collect("1");
                            } else {
                                showToast("取消关注");
                                getItem(position).setIs_collect("0");
                            }
                            getItem(position).setCollect(info.getData().getCollect());
                            collect_container.setClickable(true);
                            notifyItemChanged(position);
                        }
                    }).execute(activity);
                    break;
                case R.id.praise_container:
                    // Same pattern as collect: the container is locked, "+1" is shown only if not
                    // yet liked, and the response sets is_praise, the count and the clickable
                    // state.
                    praise_container.setClickable(false);
                    if (getItem(position).getIs_praise().equals("0")) {
                        goodView.setTextInfo("点赞  +1", Color.parseColor("#38adff"), 20);
                        goodView.show(praise_img);
                    }
                    new PraiseAsyPost(BaseApplication.basePreferences.getUID(), getItem(position).getId(), new AsyCallBack<PraiseBean>() {

                        @Override
                        public void onSuccess(String toast, int type, PraiseBean info) throws Exception {
                            super.onSuccess(toast, type, info);
                            if (info.getCode().equals("200")) {
                                showToast("点赞成功");
                                getItem(position).setIs_praise("1");
                            } else {
                                showToast("取消点赞");
                                getItem(position).setIs_praise("0");
                            }
                            getItem(position).setPraise(info.getData().getPraise());
                            praise_container.setClickable(true);
                            notifyItemChanged(position);
                        }
                    }).execute(activity);
                    break;
                // Avatar and username both open the owner's homepage, with owner_id set to user_id
                // from the bean's userInfo.
                case R.id.avatar:
                case R.id.username:
                    Intent intent1 = new Intent(activity, PersonalHomepageActivity.class);
                    intent1.putExtra("owner_id", getItem(position).getUserInfo().getUser_id());
                    activity.startActivity(intent1);
                    break;
            }
        }
    }

    Toast toast;

    /**
     * One Toast is created on first use and reused, so a new message replaces the text on screen
     * instead of queuing another toast.
     */
    private void showToast(String msg) {
        if (toast == null)
            toast = Toast.makeText(activity, msg, Toast.LENGTH_SHORT);
        toast.setText(msg);
        toast.show();
    }
}
