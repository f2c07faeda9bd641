/*
 * Lists requests to join a circle, showing who applied, to which circle, when, and the request's
 * status. A tap on a row opens a detail screen for that request, with the row position as the
 * request code. A long press confirms, then deletes the request on the server and drops the row
 * once the server replies. Every position is its own view type, so a holder is created at most
 * once per position in the pool. That lets onCreateViewHolder run a slide-in animation on each
 * newly created row past the furthest one already animated.
 */
package com.belrivel.app.adapter;

import android.animation.Animator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.irecyclerview.animation.BaseAnimation;
import com.aspsine.irecyclerview.animation.SlideInRightAnimation;
import com.belrivel.app.R;
import com.belrivel.app.activity.ApplyReviewDetailActivity;
import com.belrivel.app.bean.ApplyReviewBean;
import com.belrivel.app.conn.CircleInfoDeleteAsyGet;
import com.belrivel.app.utils.V7Dialog;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class ApplyReviewAdapter extends RecyclerView.Adapter<ApplyReviewAdapter.ViewHolder> {
    Activity activity;
    LayoutInflater inflater;
    List<ApplyReviewBean.DataBean> list;
    /**
     * Highest position animated so far. Starting at -1 lets position 0 animate.
     */
    private int mLastPosition = -1;
    private boolean mOpenAnimationEnable = true;
    private Interpolator mInterpolator = new LinearInterpolator();
    /**
     * Duration in milliseconds for each animator.
     */
    private int mDuration = 300;
    private BaseAnimation mSelectAnimation = new SlideInRightAnimation();

    public ApplyReviewAdapter(Activity activity, List<ApplyReviewBean.DataBean> list) {
        this.activity = activity;
        this.list = list;
        this.inflater = activity.getLayoutInflater();
    }

    // The view type is the item position (see getItemViewType), used here to drive the load animation
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) inflater.inflate(R.layout.activity_apply_review_item, null));
        ViewHolder holder = new ViewHolder(view);
        // The view type passed in is the item position, because getItemViewType returns the
        // position.
        addAnimation(holder, position);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ApplyReviewBean.DataBean bean = list.get(position);
        // Status "0" shows the review_state view, which also opens the detail screen. "1", "2" and
        // "5" show review_state1 with replied, rejected or permanently rejected. Any other status
        // leaves both views as they were.
        switch (bean.getStatus()) {
            case "0":
                holder.reviewState.setVisibility(View.VISIBLE);
                holder.reviewState1.setVisibility(View.GONE);
                break;
            case "1":
                holder.reviewState1.setVisibility(View.VISIBLE);
                holder.reviewState.setVisibility(View.GONE);
                holder.reviewState1.setText("已回复");
                break;
            case "2":
                holder.reviewState1.setVisibility(View.VISIBLE);
                holder.reviewState.setVisibility(View.GONE);
                holder.reviewState1.setText("已拒绝");
                break;
            case "5":
                holder.reviewState1.setVisibility(View.VISIBLE);
                holder.reviewState.setVisibility(View.GONE);
                holder.reviewState1.setText("永久拒绝");
                break;
        }
        holder.reviewTitle.setText(bean.getUserInfo().getNick_name() + "申请加入" + bean.getCircle_title() + "业务圈");
        String updataTime = bean.getCreate_time();
        // Takes characters 0-3, 5-6 and 8-9 and skips the separators at 4 and 7, so yyyy-MM-dd...
        // becomes yyyy/MM/dd. A time shorter than ten characters throws.
        holder.reviewTime.setText(updataTime.substring(0, 4) + "/" + updataTime.substring(5, 7) + "/" + updataTime.substring(8, 10));
        // The constructor attaches the handlers to this holder's container and review_state,
        // replacing any from an earlier bind.
        Listener listener = new Listener(holder.container, position);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public void addAll(List<ApplyReviewBean.DataBean> sync_from_huoke) {
        list.addAll(sync_from_huoke);
        notifyDataSetChanged();
    }

    public void replace(List<ApplyReviewBean.DataBean> sync_from_huoke) {
        list.clear();
        list.addAll(sync_from_huoke);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    public ApplyReviewBean.DataBean getItem(int num) {
        return list.get(num);
    }


    @Override
    public int getItemViewType(int position) {
        // A distinct type per position keeps holders from being shared between positions and
        // passes the position into onCreateViewHolder for the animation.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.review_title)
        TextView reviewTitle;
        @Bind(R.id.review_time)
        TextView reviewTime;
        @Bind(R.id.review_state)
        TextView reviewState;
        @Bind(R.id.review_state1)
        TextView reviewState1;
        @Bind(R.id.container)
        RelativeLayout container;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    private class Listener implements View.OnClickListener, View.OnLongClickListener {
        ViewGroup viewGroup;
        TextView textView;
        int position;

        public Listener(ViewGroup viewGroup, int position) {
            this.viewGroup = viewGroup;
            this.position = position;
            // review_state gets the same click handler as the row, so tapping it also opens the
            // detail screen.
            textView = (TextView) viewGroup.findViewById(R.id.review_state);
            this.viewGroup.setOnClickListener(this);
            textView.setOnClickListener(this);
            this.viewGroup.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.container:
                case R.id.review_state:
                    Intent intent = new Intent(activity, ApplyReviewDetailActivity.class);
                    intent.putExtra("owner_id", getItem(position).getUser_id());
                    // Prefixes the status with "1", so status "2" is sent as "12".
                    intent.putExtra("type", "1" + getItem(position).getStatus());
                    intent.putExtra("info", getItem(position).getInfo());
                    intent.putExtra("circle_id", getItem(position).getCircle_id());
                    // The row position is the request code, so the result can be matched back to
                    // its row.
                    activity.startActivityForResult(intent, position);
                    break;
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // The item is captured now, so the later removal finds it by object even if positions
            // shift before the server answers.
            final ApplyReviewBean.DataBean bean = list.get(position);
            AlertDialog.Builder dialog = V7Dialog.DialogFactory(activity, "温馨提示", "您确定要删除这条申请吗?");
            dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    new CircleInfoDeleteAsyGet(bean.getId(), new AsyCallBack<String>() {
                        @Override
                        public void onSuccess(String toast, int type, String s) throws Exception {
                            super.onSuccess(toast, type, s);
                            Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
                            // Removes the pressed row's item only after the server confirms
                            // the delete.
                            list.remove(bean);
                            notifyDataSetChanged();
                        }
                    }).execute(activity);
                }
            });
            dialog.show();
            // Consumes the long press, so releasing it does not also run the row's click.
            return true;
        }
    }


    /**
     * Runs the chosen animation's animators on a new row only when its position is beyond
     * mLastPosition. For example, after rows 0 to 5 animate, mLastPosition is 5; a row created
     * later for position 2 does not animate, but position 6 does.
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
                    Log.e("animline", "" + mLastPosition);
                }
                mLastPosition = position;

            }
        }
    }

    /**
     * index is not read, and every animator gets the same duration and interpolator.
     */
    protected void startAnim(Animator anim, int index) {
        anim.setDuration(mDuration).start();
        anim.setInterpolator(mInterpolator);
    }

    /**
     * Affects only holders created afterwards. mLastPosition is not reset, so positions already
     * passed stay unanimated.
     */
    public void openLoadAnimation(BaseAnimation animation) {
        this.mOpenAnimationEnable = true;
        this.mSelectAnimation = animation;
    }

    /**
     * Only stops new rows from animating; animators already started keep running.
     */
    public void closeLoadAnimation() {
        this.mOpenAnimationEnable = false;
    }


}
