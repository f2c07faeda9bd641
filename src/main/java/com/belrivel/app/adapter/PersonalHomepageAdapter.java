/*
 * Shows a list of circle entries in a RecyclerView and opens BusinessDetailActivity with an
 * entry's id when its row is tapped. Each row has a cover image, title, date, join count, comment
 * count and praise count. The adapter keeps the caller's list by reference, so addAll, replace and
 * removeItem change that same list and then redraw every row with notifyDataSetChanged. Since
 * getItemViewType returns the position, onCreateViewHolder gets the row position as viewType.
 * addAnimation plays the entry animation only for positions beyond mLastPosition, so a position
 * animates at most once as the list scrolls forward.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.irecyclerview.animation.BaseAnimation;
import com.aspsine.irecyclerview.animation.ScaleInAnimation;
import com.aspsine.irecyclerview.bean.PageBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belrivel.app.R;
import com.belrivel.app.activity.BusinessDetailActivity;
import com.belrivel.app.bean.CreateUserHomeBean;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class PersonalHomepageAdapter extends RecyclerView.Adapter<PersonalHomepageAdapter.ViewHolder> {

    private PageBean pageBean;
    /**
     * Highest position whose entry animation has run; starting at -1 lets position 0 animate
     * first.
     */
    private int mLastPosition = -1;
    private boolean mOpenAnimationEnable = true;
    private Interpolator mInterpolator = new LinearInterpolator();
    /**
     * Animation length in milliseconds, as Animator.setDuration takes it.
     */
    private int mDuration = 300;
    /**
     * Default entry animation, replaced by openLoadAnimation.
     */
    private BaseAnimation mSelectAnimation = new ScaleInAnimation();

    Activity activity;
    List<CreateUserHomeBean.DataBean.CircleBean> list;
    LayoutInflater inflater;

    public PersonalHomepageAdapter(Activity activity, List<CreateUserHomeBean.DataBean.CircleBean> list) {
        this.activity = activity;
        this.list = list;
        inflater = this.activity.getLayoutInflater();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, then passed through ScaleScreenHelperFactory's loadView,
        // whose returned view is the one the holder wraps.
        View itemLayout = inflater.inflate(R.layout.item_personlhomepage_circle, null);
        itemLayout = ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) itemLayout);
        ViewHolder viewHolder = new ViewHolder(itemLayout);
        // viewType here is the row position, because getItemViewType returns it.
        addAnimation(viewHolder, viewType);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CreateUserHomeBean.DataBean.CircleBean bean = list.get(position);
        holder.cover.setImageURI(Uri.parse(bean.getCover()));
        holder.title.setText(bean.getTitle());
        // Keeps the first ten characters of create_time; a shorter or null value makes substring
        // throw.
        holder.createTime.setText(bean.getCreate_time().substring(0, 10));
        // For example people 3 and top_people 10 show the label followed by "3/10".
        holder.joinNum.setText("申请加入：" + bean.getPeople() + "/" + bean.getTop_people());
        holder.remarkImg.setBackground(activity.getResources().getDrawable(R.mipmap.business_detail_comments));
        holder.remarkNum.setText(bean.getComments_num());
        holder.remarkNum.setTextColor(Color.parseColor("#aeaeae"));
        holder.praiseNum.setText(bean.getPraise());
        // is_praise "1" selects blue text and the icon_praised drawable, any other value grey text
        // and icon_praise; a null is_praise throws on equals.
        holder.praiseNum.setTextColor(Color.parseColor(bean.getIs_praise().equals("1") ? "#38adff" : "#aeaeae"));
        holder.praiseImg.setBackground(activity.getResources().getDrawable(bean.getIs_praise().equals("1") ? R.mipmap.icon_praised : R.mipmap.icon_praise));


        // The Listener registers itself on the container in its constructor, replacing any
        // listener from an earlier bind, so a reused holder always opens the position it was last
        // bound to.
        new Listener(holder.container, position);
    }

    /**
     * Click handler tied to one row position; only the container id is acted on.
     */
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
            Intent intent;
            switch (v.getId()) {
                case R.id.container:
                    intent = new Intent(activity, BusinessDetailActivity.class);
                    // position was captured at bind time; because every list change calls
                    // notifyDataSetChanged, rows are rebound and the captured positions refreshed.
                    intent.putExtra("circle_id", getItem(position).getId());
                    activity.startActivity(intent);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Appends to the held list and redraws every row.
     */
    public void addAll(List<CreateUserHomeBean.DataBean.CircleBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Clears and refills the held list in place, so the caller's original list object changes too.
     */
    public void replace(List<CreateUserHomeBean.DataBean.CircleBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }


    /**
     * Removes by index and redraws every row; an index outside the list throws.
     */
    public void removeItem(int position) {
        list.remove(position);

        notifyDataSetChanged();
    }

    public CreateUserHomeBean.DataBean.CircleBean getItem(int position) {
        return list.get(position);
    }


    // Each position is its own view type, so onCreateViewHolder receives the position for the entry animation
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.cover)
        SimpleDraweeView cover;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.create_time)
        TextView createTime;
        @Bind(R.id.join_num)
        TextView joinNum;
        @Bind(R.id.remark_num)
        TextView remarkNum;
        @Bind(R.id.remark_img)
        ImageView remarkImg;
        @Bind(R.id.vertical_line)
        View verticalLine;
        @Bind(R.id.praise_num)
        TextView praiseNum;
        @Bind(R.id.praise_img)
        ImageView praiseImg;
        @Bind(R.id.container)
        LinearLayout container;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Example: with mLastPosition 4, a holder for position 5 animates and mLastPosition becomes 5,
     * while a later holder for position 3 does not animate.
     */
    public void addAnimation(RecyclerView.ViewHolder viewHolder, int position) {
        if (mOpenAnimationEnable) {
            if (position > mLastPosition) {
                BaseAnimation animation = null;
                if (mSelectAnimation != null) {
                    animation = mSelectAnimation;
                }
                for (Animator anim : animation.getAnimators(viewHolder.itemView)) {
                    startAnim(anim, position);
                    Log.e("animline", mLastPosition + "");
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
     * Turns entry animations back on and sets which animation addAnimation plays.
     */
    public void openLoadAnimation(BaseAnimation animation) {
        this.mOpenAnimationEnable = true;
        this.mSelectAnimation = animation;
    }

    /**
     * Stops addAnimation from starting animations; mLastPosition stays unchanged.
     */
    public void closeLoadAnimation() {
        this.mOpenAnimationEnable = false;
    }
}
