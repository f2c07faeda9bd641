/*
 * Feeds a RecyclerView with circle entries, filling each row from a DataBean and wiring taps on
 * its cover, star, praise, avatar and name views. onBindViewHolder writes the row's text, images
 * and colour states, then creates a Listener that registers itself on the row's clickable
 * children. Collect and praise taps post to the server and, on success, update the tapped bean and
 * call notifyItemChanged so the row is rebound from the new data. Rows play a load animation the
 * first time a higher position is created, tracked through mLastPosition. The list passed to the
 * constructor is held and changed in place by addAll, replace and removeItem.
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
import com.belrivel.app.bean.PraiseBean;
import com.belrivel.app.bean.UnreadCircleBean;
import com.belrivel.app.conn.CircleCollectAsyPost;
import com.belrivel.app.conn.PraiseAsyPost;
import com.belrivel.app.view.GoodView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class UnreadCirclesAdapter extends RecyclerView.Adapter<UnreadCirclesAdapter.ViewHolder> {

    Activity activity;
    LayoutInflater inflater;
    List<UnreadCircleBean.DataBeanX.DataBean> list;
    private PageBean pageBean;

    /**
     * Highest position already animated; starting at -1 lets position 0 animate, and because
     * addAnimation only runs for positions above it, rows created again for lower positions do not
     * replay the animation.
     */
    private int mLastPosition = -1;

    private boolean mOpenAnimationEnable = true;

    private Interpolator mInterpolator = new LinearInterpolator();
    /**
     * Length in milliseconds given to every animator in startAnim.
     */
    private int mDuration = 300;
    private BaseAnimation mSelectAnimation = new ScaleInAnimation();

    public UnreadCirclesAdapter(Activity activity, List<UnreadCircleBean.DataBeanX.DataBean> list) {
        this.activity = activity;
        this.list = list;
        this.inflater = this.activity.getLayoutInflater();
    }

    @Override
    public UnreadCirclesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated root is cast to ViewGroup before the scaling helper loads it, so the root
        // of common_list_item must be a ViewGroup or the cast fails.
        View view = ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) inflater.inflate(R.layout.common_list_item, null));
        UnreadCirclesAdapter.ViewHolder viewHolder = new UnreadCirclesAdapter.ViewHolder(view);
        // viewType equals the adapter position here, because getItemViewType returns the position,
        // so addAnimation compares a real position against mLastPosition.
        addAnimation(viewHolder, viewType);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(UnreadCirclesAdapter.ViewHolder holder, final int position) {
        UnreadCircleBean.DataBeanX.DataBean item = list.get(position);

        // The date shown is the first ten characters of create_time wrapped in dashes; create_time
        // must have at least ten characters or substring throws.
        holder.time.setText("-  " + item.getCreate_time().substring(0, 10) + "  -");
        holder.cover.setImageURI(Uri.parse(item.getCover()));
        holder.title.setText(item.getTitle());

        holder.starNum.setText(item.getCollect());
        holder.praiseNum.setText(item.getPraise());

        holder.avatar.setImageURI(Uri.parse(item.getUserInfo().getAvatar()));
        holder.username.setText(item.getUserInfo().getNick_name());

        // is_in "1" shows the joined label in red with people over top_people, so 3 and 10 give
        // 3/10; any other value shows the apply label in grey.
        if (item.getIs_in().equals("1")) {
            holder.joinNum.setText("成功加入：" + item.getPeople() + "/" + item.getTop_people());
            holder.joinNum.setTextColor(Color.parseColor("#f76464"));
        } else {
            holder.joinNum.setText("申请加入：" + item.getPeople() + "/" + item.getTop_people());
            holder.joinNum.setTextColor(Color.parseColor("#999999"));
        }
        // The VIP badge is visible only when status is "2".
        holder.is_vip.setVisibility(item.getStatus().equals("2") ? View.VISIBLE : View.GONE);

        // A collected item (is_collect "1") gets the orange count and the filled star, and any
        // other value gets grey and the outline star; the praise pair below follows the same rule
        // with blue.
        holder.starNum.setTextColor(Color.parseColor(item.getIs_collect().equals("1") ? "#faad08" : "#aeaeae"));
        holder.collectStar.setBackground(activity.getResources().getDrawable(item.getIs_collect().equals("1") ? R.mipmap.icon_collectioned : R.mipmap.icon_collection));

        holder.praiseNum.setTextColor(Color.parseColor(item.getIs_praise().equals("1") ? "#38adff" : "#aeaeae"));
        holder.praiseImg.setBackground(activity.getResources().getDrawable(item.getIs_praise().equals("1") ? R.mipmap.icon_praised : R.mipmap.icon_praise));

        // Only status "3" shows the state image; "1" and "2" hide it, and any other status leaves
        // its visibility as it was from an earlier bind.
        switch (item.getStatus()) {
            case "1":
                holder.state_img.setVisibility(View.GONE);
                break;
            case "2":
                holder.state_img.setVisibility(View.GONE);
                break;
            case "3":
                holder.state_img.setVisibility(View.VISIBLE);
                break;
        }

        // the listener registers itself on the item's clickable views
        new Listener(holder.container, position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Appends a page of entries; replace empties the list before adding, and removeItem drops one
     * entry by index, each ending with a full notifyDataSetChanged.
     */
    public void addAll(List<UnreadCircleBean.DataBeanX.DataBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void replace(List<UnreadCircleBean.DataBeanX.DataBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        this.list.remove(position);
        notifyDataSetChanged();
    }

    public UnreadCircleBean.DataBeanX.DataBean getItem(int position) {
        return this.list.get(position);
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView reuses a holder
     * only for the same position and calls onCreateViewHolder, and with it addAnimation, for each
     * new position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holds the row's child views; the fields are package-visible so the generated ViewBinder can
     * assign them when ButterKnife.bind runs in the constructor.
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
        @Bind(R.id.state_img)
        ImageView state_img;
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

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }


    /**
     * Starts the selected animation's animators on the holder's item view when animations are
     * enabled and position is beyond the last animated one, then records position. With rows
     * created for 0, 1, 2 and then 1 again, the first three animate and the fourth does not.
     */
    public void addAnimation(RecyclerView.ViewHolder holder, int position) {
        if (mOpenAnimationEnable && position > mLastPosition) {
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

    protected void startAnim(Animator anim, int index) {
        // Each animator gets the shared duration and linear interpolator.
        anim.setDuration(mDuration).start();
        anim.setInterpolator(mInterpolator);
    }

    /**
     * Turns animations back on and swaps the animation for rows created later; rows at or below
     * mLastPosition are not replayed.
     */
    public void openLoadAnimation(BaseAnimation animation) {
        this.mOpenAnimationEnable = true;
        this.mSelectAnimation = animation;
    }

    public void closeLoadAnimation() {
        this.mOpenAnimationEnable = false;
    }

    /**
     * One Toast is kept and reused, so a new message replaces the text of the toast instead of
     * queueing another one.
     */
    Toast toast;

    private void showToast(String toast_msg) {
        if (toast == null)
            toast = Toast.makeText(activity, toast_msg, Toast.LENGTH_SHORT);
        toast.setText(toast_msg);
        toast.show();
    }

    /**
     * Handles taps for one bound row. It keeps the position passed at bind time and looks the
     * views up again inside the row container; each bind creates a new Listener and
     * setOnClickListener replaces the earlier one, so the latest bind decides which position a tap
     * acts on.
     */
    private class Listener implements View.OnClickListener {

        ViewGroup viewGroup;
        SimpleDraweeView cover, avatar;
        ImageView collect_star, praise_img;
        TextView star_num, praise_num;
        TextView username;
        int position;
        GoodView goodView;

        public Listener(ViewGroup viewGroup, int position) {
            this.viewGroup = viewGroup;
            this.position = position;
            cover = (SimpleDraweeView) this.viewGroup.findViewById(R.id.cover);
            cover.setOnClickListener(this);
            star_num = (TextView) this.viewGroup.findViewById(R.id.star_num);
            collect_star = (ImageView) this.viewGroup.findViewById(R.id.collect_star);
            star_num.setOnClickListener(this);
            collect_star.setOnClickListener(this);
            praise_num = (TextView) this.viewGroup.findViewById(R.id.praise_num);
            praise_img = (ImageView) this.viewGroup.findViewById(R.id.praise_img);
            praise_num.setOnClickListener(this);
            praise_img.setOnClickListener(this);
            avatar = (SimpleDraweeView) this.viewGroup.findViewById(R.id.avatar);
            avatar.setOnClickListener(this);
            username = (TextView) this.viewGroup.findViewById(R.id.username);
            username.setOnClickListener(this);
            // Each Listener builds its own GoodView for the floating "+1" text shown on collect
            // and praise taps.
            goodView = new GoodView(activity);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.cover:
                    // Status "3" stops the detail screen from opening and only shows a toast; any
                    // other status opens it with the circle id passed as circle_id.
                    if (getItem(position).getStatus().equals("3")) {
                        showToast("圈已过期无法预览");
                        return;
                    }
                    Intent intent = new Intent(activity, BusinessDetailActivity.class);
                    intent.putExtra("circle_id", getItem(position).getCircle_id());
                    activity.startActivity(intent);
                    break;
                case R.id.star_num:
                case R.id.collect_star:
                    // Both star views are made unclickable so further taps are ignored while the
                    // request is pending; onSuccess makes them clickable again.
                    star_num.setClickable(false);
                    collect_star.setClickable(false);
                    // The "+1" float appears only when the item is not yet collected, that is
                    // is_collect "0".
                    if (getItem(position).getIs_collect().equals("0")) {
                        goodView.setTextInfo("收藏  +1", Color.parseColor("#faad08"), 20);
                        goodView.show(collect_star);
                    }
                    // The bean itself is captured rather than the position, so the callback
                    // updates the same entry even if the list has shifted before the response
                    // arrives.
                    final UnreadCircleBean.DataBeanX.DataBean collectItem = getItem(position);
                    new CircleCollectAsyPost(BaseApplication.basePreferences.getUID(), getItem(position).getCircle_id(), new AsyCallBack<CollectBean>() {
                        @Override
                        public void onSuccess(String toast, int type, CollectBean info) throws Exception {
                            super.onSuccess(toast, type, info);
                            if (info.getCode().equals("200")) {
                                showToast("关注成功");
                                // The item tapped is updated when the response arrives.
                                // notifyItemChanged then rebinds its current row with the new
                                // flag and count.
                                collectItem.setIs_collect("1");
                            } else {
                                showToast("取消关注");
                                collectItem.setIs_collect("0");
                            }
                            // Both branches take the new collect count from the response.
                            collectItem.setCollect(info.getData().getCollect());
                            star_num.setClickable(true);
                            collect_star.setClickable(true);
                            // indexOf finds the bean's current row; if the entry has been removed
                            // in the meantime it returns -1 and no row is notified.
                            int index = list.indexOf(collectItem);
                            if (index >= 0) {
                                notifyItemChanged(index);
                            }
                        }
                    }).execute(activity);
                    break;
                case R.id.praise_num:
                case R.id.praise_img:
                    praise_num.setClickable(false);
                    praise_img.setClickable(false);
                    // The praise branch follows the collect branch: both praise views are
                    // disabled, the "+1" shows only when is_praise is "0", and the response code
                    // decides whether the bean is marked praised.
                    if (getItem(position).getIs_praise().equals("0")) {
                        goodView.setTextInfo("点赞  +1", Color.parseColor("#38adff"), 20);
                        goodView.show(praise_img);
                    }
                    final UnreadCircleBean.DataBeanX.DataBean praiseItem = getItem(position);
                    new PraiseAsyPost(BaseApplication.basePreferences.getUID(), getItem(position).getCircle_id(), new AsyCallBack<PraiseBean>() {
                        @Override
                        public void onSuccess(String toast, int type, PraiseBean info) throws Exception {
                            super.onSuccess(toast, type, info);
                            if (info.getCode().equals("200")) {
                                showToast("点赞成功");
                                praiseItem.setIs_praise("1");
                            } else {
                                showToast("取消点赞");
                                praiseItem.setIs_praise("0");
                            }
                            // Both branches take the new praise count from the response before the
                            // views are re-enabled and the row is rebound.
                            praiseItem.setPraise(info.getData().getPraise());
                            praise_num.setClickable(true);
                            praise_img.setClickable(true);
                            int index = list.indexOf(praiseItem);
                            if (index >= 0) {
                                notifyItemChanged(index);
                            }
                        }
                    }).execute(activity);
                    break;
                case R.id.avatar:
                case R.id.username:
                    // Avatar and name taps open the poster's homepage with the user id as
                    // owner_id; intent reuses the variable declared in the cover case, which stays
                    // in scope across the whole switch.
                    intent = new Intent(activity, PersonalHomepageActivity.class);
                    intent.putExtra("owner_id", getItem(position).getUserInfo().getUser_id());
                    activity.startActivity(intent);
                    break;
            }
        }
    }

}
