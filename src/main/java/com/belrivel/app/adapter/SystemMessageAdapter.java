/*
 * Shows system messages in a RecyclerView and links each row to a detail screen and a delete
 * action. onCreateViewHolder inflates and scales a row and can slide it in, and onBindViewHolder
 * fills the title, the date part of the creation time and an optional cover image. It also
 * attaches a Listener to the row container: a tap opens SystemMessageDetailActivity, and a long
 * press asks for confirmation, sends a delete request and removes the item on success. The list
 * passed to the constructor is shared and mutated in place by addAll, replace, removeItem and
 * clear.
 */
package com.belrivel.app.adapter;

import android.animation.Animator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.irecyclerview.animation.BaseAnimation;
import com.aspsine.irecyclerview.animation.SlideInRightAnimation;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belrivel.app.BaseApplication;
import com.belrivel.app.R;
import com.belrivel.app.activity.SystemMessageDetailActivity;
import com.belrivel.app.bean.SystemMessageBean;
import com.belrivel.app.conn.MessageSystemDelAsyGet;
import com.belrivel.app.utils.V7Dialog;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * Each instance is bound to one activity and one message list, which every operation below reads
 * and mutates in place.
 */
public class SystemMessageAdapter extends RecyclerView.Adapter<SystemMessageAdapter.ViewHolder> {

    /**
     * Highest position already animated; starting at -1 lets position 0 animate the first time.
     */
    private int mLastPosition = -1;
    private boolean mOpenAnimationEnable = true;
    private Interpolator mInterpolator = new LinearInterpolator();
    /**
     * Animation length in milliseconds, applied through Animator.setDuration.
     */
    private int mDuration = 300;
    private BaseAnimation mSelectAnimation = new SlideInRightAnimation();
    Activity activity;
    List<SystemMessageBean.DataBean> list;
    LayoutInflater inflater;

    public SystemMessageAdapter(Activity activity, List<SystemMessageBean.DataBean> list) {
        this.activity = activity;
        this.list = list;
        inflater = this.activity.getLayoutInflater();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ScaleScreenHelperFactory.getInstance()
                .loadView((ViewGroup) inflater.inflate(R.layout.system_message_item, null));
        ViewHolder viewHolder = new ViewHolder(view);
        // Because getItemViewType returns the position, viewType here equals the row's position,
        // which addAnimation compares against mLastPosition.
        addAnimation(viewHolder, viewType);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SystemMessageBean.DataBean data = list.get(position);
        holder.title.setText(data.getTitle());
        // Keeps only the first ten characters of the creation time; a string shorter than ten
        // characters makes substring throw StringIndexOutOfBoundsException.
        holder.creatTime.setText(data.getCreate_time().substring(0, 10));
        //判斷圖片url是否為空決定是否顯示
        if (!TextUtils.isEmpty(data.getPic_url())) {
            holder.cover.setVisibility(View.VISIBLE);
        } else {
            holder.cover.setVisibility(View.GONE);
        }
        // The URI is set even when the cover is hidden, so an empty value is passed to the image
        // view as well.
        holder.cover.setImageURI(data.getPic_url());
        // The Listener registers itself on the container in its constructor, so no reference needs
        // to be kept; it records the position at bind time, and that position is used later for
        // getItem.
        new Listener(holder.container, position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void addAll(List<SystemMessageBean.DataBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void replace(List<SystemMessageBean.DataBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Redraws the whole list instead of notifying a single removal, so every visible row is
     * rebound with its new position.
     */
    public void removeItem(int position) {
        this.list.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public SystemMessageBean.DataBean getItem(int position) {
        return list.get(position);
    }

    /**
     * Every position gets its own view type, so the RecyclerView only reuses a holder for the same
     * position, and each new position reaches onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.creat_time)
        TextView creatTime;
        @Bind(R.id.cover)
        SimpleDraweeView cover;
        @Bind(R.id.container)
        LinearLayout container;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private class Listener implements View.OnClickListener, View.OnLongClickListener {
        ViewGroup viewGroup;
        int position;

        public Listener(ViewGroup viewGroup, int position) {
            this.viewGroup = viewGroup;
            this.position = position;
            this.viewGroup.setOnClickListener(this);
            this.viewGroup.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.container:
                    Intent intent = new Intent(activity, SystemMessageDetailActivity.class);
                    // The detail screen receives the message's id and title under the keys
                    // notice_id and title.
                    intent.putExtra("notice_id", getItem(position).getId());
                    intent.putExtra("title", getItem(position).getTitle());
                    activity.startActivity(intent);
                    break;
            }
        }

        @Override
        public boolean onLongClick(View view) {
            switch (view.getId()) {
                case R.id.container:
                    // The item is captured now, so the success callback can find it by indexOf
                    // even if positions shift while the request is running.
                    final SystemMessageBean.DataBean item = getItem(position);
                    AlertDialog.Builder dialog = V7Dialog.DialogFactory(activity, "温馨提示", "您确定要删除这条系统消息吗?");
                    // The negative button is the one that confirms; dismissing the dialog any
                    // other way sends no request.
                    dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Sends the delete request with the stored user id and the message id;
                            // the item is removed only when the callback reports success.
                            new MessageSystemDelAsyGet(BaseApplication.basePreferences.getUID(), item.getId(), new AsyCallBack<String>() {
                                @Override
                                public void onSuccess(String toast, int type, String s) throws Exception {
                                    super.onSuccess(toast, type, s);
                                    Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
                                    int index = list.indexOf(item);
                                    // indexOf returns -1 if the item is already gone, for example
                                    // after replace or clear during the request, so nothing is
                                    // removed in that case.
                                    if (index >= 0) {
                                        removeItem(index);
                                    }
                                }
                            }).execute(activity);
                        }
                    });
                    dialog.show();
                    break;
            }
            // Returning true consumes the long press, so no click is delivered after it.
            return true;
        }
    }


    public void addAnimation(RecyclerView.ViewHolder holder, int position) {
        // Animates only while enabled and only at positions beyond the highest already animated.
        // For example, after positions 0 to 5 have animated, recreating position 3 does not
        // animate again.
        if (mOpenAnimationEnable && position > mLastPosition) {
            BaseAnimation baseAnimation = null;
            if (mSelectAnimation != null) {
                baseAnimation = mSelectAnimation;
            }
            for (Animator anim : baseAnimation.getAnimators(holder.itemView)) {
                startAnim(anim, position);
                Log.e("animline", mLastPosition + "");
            }
            // Advancing the mark means scrolling back never repeats the slide-in.
            mLastPosition = position;
        }
    }

    protected void startAnim(Animator anim, int index) {
        // The duration is set before start, and the interpolator is assigned afterwards on the
        // same Animator.
        anim.setDuration(mDuration).start();
        anim.setInterpolator(mInterpolator);
    }

    /**
     * Turns animation back on and replaces the animation used for rows not yet animated; rows
     * already shown are unaffected.
     */
    public void openLoadAnimation(BaseAnimation  animation) {
        this.mOpenAnimationEnable = true;
        mSelectAnimation = animation;
    }

    /**
     * Only the enable flag is cleared, so mLastPosition keeps its value if animation is reopened
     * later.
     */
    public void closeLoadAnimation() {
        this.mOpenAnimationEnable = false;
    }
}
