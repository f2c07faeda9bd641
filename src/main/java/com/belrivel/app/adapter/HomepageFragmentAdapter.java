/*
 * Feeds a RecyclerView of homepage circle rows from a list of IndexCircleBean.DataBean, with a
 * scale-in entry animation the first time each new position gets a holder. onBindViewHolder fills
 * the ButterKnife-bound ViewHolder fields. It also attaches a Listener, whose clicks open a detail
 * or personal page or post a praise or collect request. Those network callbacks change the bean,
 * then refresh whichever row now holds it. The list, the animation cursor and one reused Toast are
 * shared by all rows and callbacks, and every list change calls notifyDataSetChanged.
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
import com.belrivel.app.bean.IndexCircleBean;
import com.belrivel.app.bean.PraiseBean;
import com.belrivel.app.conn.CircleCollectAsyPost;
import com.belrivel.app.conn.PraiseAsyPost;
import com.belrivel.app.view.GoodView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * DESC：首页Fragment适配器
 */

public class HomepageFragmentAdapter extends RecyclerView.Adapter<HomepageFragmentAdapter.ViewHolder> {
    /**
     * Kept by reference, not copied, so clear, addAll, clearAndAddAll and removeItem also change
     * the list the caller passed in.
     */
    List<IndexCircleBean.DataBean> list;
    Activity activity;
    LayoutInflater inflater;

    //----------动画---------
    private int mLastPosition = -1;
    /**
     * mOpenAnimationEnable gates addAnimation: openLoadAnimation sets it and a new animation, and
     * closeLoadAnimation turns it off.
     */
    private boolean mOpenAnimationEnable = true;
    private Interpolator mInterpolator = new LinearInterpolator();
    /**
     * Length of each entry animator in milliseconds.
     */
    private int mDuration = 300;
    private BaseAnimation mSelectAnimation = new ScaleInAnimation();
    private PageBean pageBean;

    /**
     * The inflater comes from the activity, which is also used to start other activities, load
     * drawables and show toasts.
     */
    public HomepageFragmentAdapter(Activity activity, List<IndexCircleBean.DataBean> list) {
        this.activity = activity;
        this.list = list;
        inflater = this.activity.getLayoutInflater();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent and then passed through ScaleScreenHelperFactory's
        // loadView before the holder binds its views.
        View view = ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) inflater.inflate(R.layout.fragment_homepage_item, null));
        ViewHolder viewHolder = new ViewHolder(view);
        addAnimation(viewHolder, viewType);
        return viewHolder;
    }

    /**
     * Returning the position gives every row its own view type. onCreateViewHolder then gets the
     * position as viewType, which addAnimation uses to tell new positions from ones already shown.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Animates only positions beyond the highest one animated so far. mLastPosition starts at -1,
     * so position 0 animates. For example, if holders for rows 0 to 5 animate first, mLastPosition
     * is 5, and a new holder later made for row 2 appears without animation.
     */
    public void addAnimation(RecyclerView.ViewHolder holder, int viewType) {
        if (mOpenAnimationEnable) {
            if (viewType > mLastPosition) {
                BaseAnimation animation = null;
                if (mSelectAnimation != null) {
                    animation = mSelectAnimation;
                }
                // getAnimators builds the animators for this row's itemView; each is started with
                // the shared duration and interpolator.
                for (Animator anim : animation.getAnimators(holder.itemView)) {
                    startAnim(anim, viewType);
                    Log.e("animline", mLastPosition + "");
                }
                mLastPosition = viewType;
            }
        }
    }

    /**
     * Empties the shared list and redraws everything; it does not reset mLastPosition, so rows
     * refilled at old positions skip the animation.
     */
    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * index is not used; every animator gets the same duration and interpolator.
     */
    protected void startAnim(Animator anim, int index) {
        anim.setDuration(mDuration).start();
        anim.setInterpolator(mInterpolator);
    }


    public void openLoadAnimation(BaseAnimation animation) {
        this.mOpenAnimationEnable = true;
        this.mSelectAnimation = animation;
    }

    public void closeLoadAnimation() {
        this.mOpenAnimationEnable = false;
    }

    /**
     * Flags arrive as strings and are compared with "1", so any other value, such as "0", shows
     * the inactive colours and icons.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        IndexCircleBean.DataBean data = list.get(position);
        holder.cover.setImageURI(Uri.parse(data.getCover()));
        holder.title.setText(data.getTitle());
        holder.starNum.setText(data.getCollect());
        holder.praiseNum.setText(data.getPraise());
        holder.avatar.setImageURI(Uri.parse(data.getUserInfo().getAvatar()));
        holder.username.setText(data.getUserInfo().getNick_name());
        // For example, is_in "1", people 3 and top_people 10 show "成功加入：3/10" in red. Any other
        // is_in shows "申请加入：3/10" in grey.
        if (data.getIs_in().equals("1")) {
            holder.joinNum.setText("成功加入：" + data.getPeople() + "/" + data.getTop_people());
            holder.joinNum.setTextColor(Color.parseColor("#f76464"));
        } else {
            holder.joinNum.setText("申请加入：" + data.getPeople() + "/" + data.getTop_people());
            holder.joinNum.setTextColor(Color.parseColor("#999999"));
        }
        // The is_vip badge is shown only when status is "2".
        holder.is_vip.setVisibility(data.getStatus().equals("2") ? View.VISIBLE : View.GONE);
        holder.starNum.setTextColor(Color.parseColor(data.getIs_collect().equals("1") ? "#faad08" : "#aeaeae"));
        holder.collectStar.setBackground(activity.getResources().getDrawable(data.getIs_collect().equals("1") ? R.mipmap.icon_collectioned : R.mipmap.icon_collection));
        holder.praiseNum.setTextColor(Color.parseColor(data.getIs_praise().equals("1") ? "#38adff" : "#aeaeae"));
        holder.praiseImg.setBackground(activity.getResources().getDrawable(data.getIs_praise().equals("1") ? R.mipmap.icon_praised : R.mipmap.icon_praise));

        // The Listener constructor registers itself on the row's views, so the local need not be
        // kept. Each rebind replaces the old listener with one holding the new position.
        Listener listener = new Listener(holder.container, position);

    }


    /**
     * Handles clicks in one row. It finds its own views inside the row container instead of using
     * the ViewHolder, and uses them to disable buttons and anchor the GoodView popup.
     */
    private class Listener implements View.OnClickListener {
        ViewGroup viewGroup;
        int position;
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
         * Sets this listener on cover, collect_container, praise_container, avatar and username;
         * the other views found here only serve as targets in onClick.
         */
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
            avatar = (((SimpleDraweeView) this.viewGroup.findViewById(R.id.avatar)));
            avatar.setOnClickListener(this);
            username = ((TextView) this.viewGroup.findViewById(R.id.username));
            username.setOnClickListener(this);
            goodView = new GoodView(activity);
        }

        /**
         * getItem(position) uses the position captured at bind time, so it reads whatever item is
         * at that index when the click happens.
         */
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.cover://跳转到详情
                    Intent intent0 = new Intent(activity, BusinessDetailActivity.class);
                    intent0.putExtra("circle_id", getItem(position).getId());
                    activity.startActivity(intent0);
                    break;
                case R.id.praise_container:
                case R.id.praise_img:
                    // Clicks on the praise container are disabled until the request succeeds, so
                    // one tap sends one request. The "+1" popup appears only when the item is not
                    // yet praised.
                    praise_container.setClickable(false);
                    if (getItem(position).getIs_praise().equals("0")) {
                        goodView.setTextInfo("点赞  +1", Color.parseColor("#38adff"), 20);
                        goodView.show(praise_img);
                    }
                    final IndexCircleBean.DataBean praiseItem = getItem(position);
                    new PraiseAsyPost(BaseApplication.basePreferences.getUID(), praiseItem.getId(), new AsyCallBack<PraiseBean>() {
                        @Override
                        public void onSuccess(String toast, int type, PraiseBean info) throws Exception {
                            super.onSuccess(toast, type, info);
                            // Code "200" marks the item praised, and any other code is taken as
                            // cancelling the praise. Either way the count comes from the response.
                            if (info.getCode().equals("200")) {
                                showToast("点赞成功");
                                praiseItem.setIs_praise("1");
                            } else {
                                showToast("取消点赞");
                                praiseItem.setIs_praise("0");
                            }
                            praiseItem.setPraise(info.getData().getPraise());
                            praise_container.setClickable(true);
                            // The row is found again with indexOf because the list may have
                            // changed while the request ran. If the item is gone, indexOf gives -1
                            // and nothing is refreshed.
                            int praiseIndex = list.indexOf(praiseItem);
                            if (praiseIndex >= 0) {
                                notifyItemChanged(praiseIndex);
                            }
                        }
                    }).execute(activity);
                    break;
                case R.id.collect_container:
                    // Same flow as praise, using the collect count and flag. Both the container
                    // and the star are disabled, and the callback re-enables the container.
                    collect_container.setClickable(false);
                    collect_star.setClickable(false);
                    if (getItem(position).getIs_collect().equals("0")) {
                        goodView.setTextInfo("收藏  +1", Color.parseColor("#faad08"), 20);
                        goodView.show(collect_star);
                    }
                    final IndexCircleBean.DataBean collectItem = getItem(position);
                    new CircleCollectAsyPost(BaseApplication.basePreferences.getUID(), collectItem.getId(), new AsyCallBack<CollectBean>() {
                        @Override
                        public void onSuccess(String toast, int type, CollectBean info) throws Exception {
                            super.onSuccess(toast, type, info);
                            if (info.getCode().equals("200")) {
                                showToast("关注成功");
                                collectItem.setIs_collect("1");
                            } else {
                                showToast("取消关注");
                                collectItem.setIs_collect("0");
                            }
                            collectItem.setCollect(info.getData().getCollect());
                            collect_container.setClickable(true);
                            int collectIndex = list.indexOf(collectItem);
                            if (collectIndex >= 0) {
                                notifyItemChanged(collectIndex);
                            }
                        }
                    }).execute(activity);
                    break;
                // Avatar and username both open the poster's personal page, passing the user id as
                // owner_id.
                case R.id.avatar:
                case R.id.username:
                    Intent intent = new Intent(activity,PersonalHomepageActivity.class);
                    intent.putExtra("owner_id",getItem(position).getUserInfo().getUser_id());
                    activity.startActivity(intent);
                    break;
            }
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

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

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Appends to the shared list and redraws every row, not just the added range.
     */
    public void addAll(List<IndexCircleBean.DataBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clearAndAddAll(List<IndexCircleBean.DataBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Removes by index, so an index outside the list throws; all rows are then redrawn.
     */
    public void removeItem(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    public IndexCircleBean.DataBean getItem(int postion) {
        return list.get(postion);
    }

    Toast toast;

    /**
     * One Toast is created on first use and then only has its text replaced, so a quick series of
     * messages updates a single toast rather than queuing several.
     */
    private void showToast(String str) {
        if (toast == null) {
            toast = Toast.makeText(activity, str, Toast.LENGTH_SHORT);
        }
        toast.setText(str);
        toast.show();
    }

}
