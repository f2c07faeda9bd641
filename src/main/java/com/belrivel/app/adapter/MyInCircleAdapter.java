/*
 * Feeds a RecyclerView with the business circles the user is in, filling each row from a
 * MyInCircleBean.DataBean: cover, title, collect and praise counts, owner avatar and nickname,
 * joined count against the cap, and a badge for status "2". Each bind attaches a new Listener to
 * the row container. A tap opens BusinessDetailActivity with the circle id. A long press asks to
 * dissolve the circle if the stored uid equals the circle's user id, otherwise to quit it, and
 * refreshes MyFocusBusinessCircleActivity on success. Status "4" blocks both actions with a toast.
 * Because the view type equals the position, each position gets its own holder, which lets
 * addAnimation scale in rows as they first appear.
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
import com.belrivel.app.bean.MyInCircleBean;
import com.belrivel.app.conn.CircleDestroyAsyPost;
import com.belrivel.app.conn.CircleQuitAsyPost;
import com.belrivel.app.utils.V7Dialog;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class MyInCircleAdapter extends RecyclerView.Adapter<MyInCircleAdapter.ViewHolder> {
    Activity activity;
    /**
     * The caller's list object is kept, not a copy, so clear, addAll, replace and removeItem also
     * change the list the caller passed in.
     */
    List<MyInCircleBean.DataBean> list;
    private PageBean pageBean;
    LayoutInflater inflater;

    public MyInCircleAdapter(Activity activity, List<MyInCircleBean.DataBean> data) {
        this.activity = activity;
        list = data;
        inflater = this.activity.getLayoutInflater();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent and then passed through the screen-scaling helper,
        // whose result becomes the holder's item view.
        View view = ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) inflater.inflate(R.layout.common_list_item_withouttime, null));
        ViewHolder viewHolder = new ViewHolder(view);
        // the view type equals the item position, see getItemViewType
        addAnimation(viewHolder, viewType);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        MyInCircleBean.DataBean bean = list.get(position);
        holder.cover.setImageURI(Uri.parse(bean.getCover()));
        holder.title.setText(bean.getTitle());
        holder.starNum.setText(bean.getCollect());
        holder.praiseNum.setText(bean.getPraise());
        holder.avatar.setImageURI(Uri.parse(bean.getUser_info().getAvatar()));
        holder.username.setText(bean.getUser_info().getNick_name());
        // Shows joined people over the cap, for example 3 and 10 give "成功加入：3/10".
        holder.applyJoinin.setText("成功加入：" + bean.getPeople() + "/" + bean.getTop_people());
        holder.applyJoinin.setTextColor(Color.parseColor("#f76464"));
        // Only status "2" shows the is_vip badge; equals is called on the status, so a null status
        // throws here.
        holder.is_vip.setVisibility(bean.getStatus().equals("2")?View.VISIBLE:View.GONE);

        // An is_collect value of "1" picks the first colour and the filled icon; any other value
        // picks the grey colour and the outline icon. Praise below follows the same rule.
        holder.starNum.setTextColor(Color.parseColor(bean.getIs_collect().equals("1") ? "#faad08" : "#aeaeae"));
        holder.collectStar.setBackground(activity.getResources().getDrawable(bean.getIs_collect().equals("1") ? R.mipmap.icon_collectioned : R.mipmap.icon_collection));
        holder.praiseNum.setTextColor(Color.parseColor(bean.getIs_praise().equals("1") ? "#38adff" : "#aeaeae"));
        holder.praiseImg.setBackground(activity.getResources().getDrawable(bean.getIs_praise().equals("1") ? R.mipmap.icon_praised : R.mipmap.icon_praise));
        // The Listener registers itself on the container in its constructor, replacing the
        // previous row's listeners, and keeps this bind's position for later lookups with getItem.
        new Listener(holder.container, position);

    }

    /**
     * Each of these mutators calls notifyDataSetChanged, so every visible row is rebound and every
     * Listener gets a current position.
     */
    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void addAll(List<MyInCircleBean.DataBean> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void replace(List<MyInCircleBean.DataBean> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * After removal, later items shift down by one; the full notify rebinds them so their
     * listeners stop pointing at old positions.
     */
    public void removeItem(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    public MyInCircleBean.DataBean getItem(int position) {
        return list.get(position);
    }

    /**
     * Making every position its own view type means a holder is never reused for another position,
     * so onCreateViewHolder runs once per position and receives that position for addAnimation.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    /**
     * All fields are filled by ButterKnife.bind in the constructor, before any onBindViewHolder
     * call uses them.
     */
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

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    //动画
    private Interpolator mInterpolator = new LinearInterpolator();
    private int mDuration = 300;
    /**
     * Starts at -1 so that position 0 counts as new and is animated on its first creation.
     */
    private int mLastPosition = -1;
    private boolean mOpenAnimationEnable = true;
    private BaseAnimation mSelectAnimation = new ScaleInAnimation();

    /**
     * Animates only positions above the highest one animated so far; for example, after 0, 1 and 2
     * are animated, a new holder for position 1 is shown without animation because 1 is not above
     * 2.
     */
    public void addAnimation(RecyclerView.ViewHolder holder, int pos) {
        if (mOpenAnimationEnable) {
            if (pos > mLastPosition) {
                BaseAnimation animation = null;
                if (mSelectAnimation != null) {
                    animation = mSelectAnimation;
                }
                for (Animator anim : animation.getAnimators(holder.itemView)) {
                    startAnim(anim, pos);
                    Log.e("animline", "" + mLastPosition);
                }
                mLastPosition = pos;
            }
        }

    }

    /**
     * Each animator gets the mDuration of 300 ms before it is started.
     */
    protected void startAnim(Animator anim, int index) {

        anim.setDuration(mDuration).
                start();
        anim.setInterpolator(mInterpolator);
    }

    /**
     * Turns animation back on with the given animation; mLastPosition is not reset, so positions
     * already animated stay unanimated.
     */
    public void openLoadAnimation(BaseAnimation animation) {

        this.mOpenAnimationEnable = true;
        mSelectAnimation = animation;

    }

    /**
     * Holders created after this call appear without animation until openLoadAnimation is called.
     */
    public void closeLoadAnimation() {
        this.mOpenAnimationEnable = false;
    }

    /**
     * One object serves both the tap and the long press of a single row container.
     */
    private class Listener implements View.OnClickListener, View.OnLongClickListener {
        ViewGroup viewGroup;

        public Listener(ViewGroup viewGroup, int position) {
            this.viewGroup = viewGroup;
            this.position = position;
            this.viewGroup.setOnClickListener(this);
            this.viewGroup.setOnLongClickListener(this);
        }

        int position;

        @Override
        public boolean onLongClick(View v) {
            // Status "4" is checked before anything else, so a long press on such a row only shows
            // the toast.
            if (getItem(position).getStatus().equals("4")) {
                showToast("此业务圈正在审核中");
            } else {
                switch (v.getId()) {

                    case R.id.container:
                        AlertDialog.Builder builder = V7Dialog.DialogFactory(activity, "温馨提示", "");
                        // The owner, whose stored uid equals the circle's user id, is offered
                        // dissolving; any other member is offered quitting.
                        if (BaseApplication.basePreferences.getUID().equals(getItem(position).getUser_id())) {
                            builder.setMessage("您确定要解散此业务圈吗?");
                            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Sends the circle id; on success the toast text from the
                                    // server is shown and the circle list screen reloads.
                                    new CircleDestroyAsyPost(getItem(position).getId(), new AsyCallBack<String>() {
                                        @Override
                                        public void onSuccess(String toast, int type, String t) throws Exception {
                                            super.onSuccess(toast, type, t);
                                            Toast.makeText(activity, toast, Toast.LENGTH_SHORT).show();
                                            MyFocusBusinessCircleActivity.getINSTANCE().onRefresh();
                                        }
                                    }).execute(activity);
                                }
                            });
                        } else {
                            builder.setMessage("您确定要退出此业务圈吗?");
                            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Sends the current uid and the circle id; on success a fixed
                                    // message is shown instead of the server text.
                                    new CircleQuitAsyPost(BaseApplication.basePreferences.getUID(), getItem(position).getId(), new AsyCallBack<String>() {
                                        @Override
                                        public void onSuccess(String toast, int type, String t) throws Exception {
                                            super.onSuccess(toast, type, t);
                                            Toast.makeText(activity, "您已成功退出此业务圈", Toast.LENGTH_SHORT).show();
                                            MyFocusBusinessCircleActivity.getINSTANCE().onRefresh();
                                        }
                                    }).execute(activity);
                                }
                            });
                        }
                        builder.show();
                        break;
                }
            }
            // Returning true consumes the long press, so no tap is delivered after it.
            return true;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.container:
                    // Rows in status "4" do not open the detail screen.
                    if (!getItem(position).getStatus().equals("4")) {
                        Intent intent = new Intent(activity, BusinessDetailActivity.class);
                        intent.putExtra("circle_id", getItem(position).getId());
                        activity.startActivity(intent);
                    } else {
                        showToast("此业务圈正在审核中");
                    }
                    break;
            }
        }
    }

    Toast toast;

    /**
     * Reuses one Toast instance, so a new message replaces the text of the current toast instead
     * of queuing another one.
     */
    private void showToast(String comment) {
        if (toast == null) {
            toast = Toast.makeText(activity, comment, Toast.LENGTH_SHORT);
        }
        toast.setText(comment);
        toast.show();
    }

}
