/*
 * Shows a RecyclerView list of replies to the user's comments, one row per
 * RemarkReviewBean.DataBean held in the list the caller passed in. onCreateViewHolder inflates and
 * screen-scales a row and may play an entry animation on it. onBindViewHolder then fills the title
 * and date and attaches a Listener to the row container. A tap opens AllRemarkActivity for the
 * row's circle. A long press asks for confirmation, sends a delete request and, on success,
 * removes the row; addAll, replace and removeItem edit the same list and redraw every row.
 */
package com.belrivel.app.adapter;

import android.animation.Animator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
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
import com.aspsine.irecyclerview.animation.ScaleInAnimation;
import com.aspsine.irecyclerview.bean.PageBean;
import com.belrivel.app.BaseApplication;
import com.belrivel.app.R;
import com.belrivel.app.activity.AllRemarkActivity;
import com.belrivel.app.bean.RemarkReviewBean;
import com.belrivel.app.conn.CommentsDeleteAsyGet;
import com.belrivel.app.utils.V7Dialog;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * Stores the caller's list reference rather than a copy, so changes made through this adapter are
 * visible to the caller and the other way round.
 */
public class RemarkReviewListAdapter extends RecyclerView.Adapter<RemarkReviewListAdapter.ViewHolder> {

    Activity activity;
    List<RemarkReviewBean.DataBean> list;
    LayoutInflater inflater;
    private PageBean pageBean;
    /**
     * Starts at -1 so that row 0, the first row created, is already above it and gets animated.
     */
    private int mLastPosition = -1;
    private boolean mOpenAnimationEnable = true;
    private Interpolator mInterpolator = new LinearInterpolator();
    private int mDuration = 300;
    private BaseAnimation mSelectAnimation = new ScaleInAnimation();


    public RemarkReviewListAdapter(Activity activity, List<RemarkReviewBean.DataBean> list) {
        this.activity = activity;
        this.list = list;
        inflater = this.activity.getLayoutInflater();
    }

    /**
     * viewType here equals the adapter position (see getItemViewType), so addAnimation receives
     * the row index.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.activity_remark_review_list_item, null);
        view = ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) view);
        ViewHolder viewHolder = new ViewHolder(view);
        addAnimation(viewHolder, viewType);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The title is the prefix plus the circle name plus a fixed suffix. The span runs from
        // index 3, the length of the three-character prefix, to the end of temp, so only the
        // circle name turns red. For a 4-character name, temp has 7 characters and the span covers
        // 3 to 7.
        RemarkReviewBean.DataBean dataBean = list.get(position);

        String temp = "您评论" + dataBean.getCircle_name();
        SpannableString spannableString = new SpannableString(temp + "业务圈收到回复");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), 3, temp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.reviewTitle.setText(spannableString);
        // Only the first 10 characters of create_time are shown; the value must be at least 10
        // characters long or substring throws.
        holder.reviewTime.setText(dataBean.getCreate_time().substring(0, 10));

        // The Listener registers itself on the container in its constructor, so no further
        // reference is needed; it keeps the position as it was at bind time.
        Listener listener = new Listener(holder.container, position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void addAll(List<RemarkReviewBean.DataBean> lists) {
        list.addAll(lists);
        notifyDataSetChanged();
    }

    /**
     * Clears and refills the same list instance instead of swapping references, so the caller's
     * list stays in step with what is shown.
     */
    public void replace(List<RemarkReviewBean.DataBean> lists) {
        list.clear();
        list.addAll(lists);
        notifyDataSetChanged();
    }

    /**
     * Redraws every row rather than notifying a single removal, so positions captured by earlier
     * Listeners are refreshed on the next bind.
     */
    public void removeItem(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }


    public RemarkReviewBean.DataBean getItem(int position) {
        return list.get(position);
    }

    /**
     * Returning the position gives every row its own view type, so a holder is only reused for the
     * same position; this is what lets addAnimation treat viewType as a row index.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    /**
     * Animates a new row only when its index is above the highest index animated so far, so rows
     * animate once while scrolling down and not when scrolling back. Example: after rows 0 to 5,
     * mLastPosition is 5; creating row 3 again plays nothing, while row 6 plays and moves it to 6.
     * closeLoadAnimation turns this off entirely.
     */
    public void addAnimation(RecyclerView.ViewHolder holder, int viewType) {
        if (mOpenAnimationEnable) {
            if (viewType > mLastPosition) {
                BaseAnimation animation = null;
                if (mSelectAnimation != null) {
                    animation = mSelectAnimation;
                }
                for (Animator anim : animation.getAnimators(holder.itemView)) {
                    startAnim(anim, viewType);
                    Log.e("animline", "" + mLastPosition);
                }
                mLastPosition = viewType;
            }
        }
    }

    protected void startAnim(Animator anim, int index) {
        anim.setDuration(mDuration).start();
        anim.setInterpolator(mInterpolator);
    }

    /**
     * Re-enables and swaps the animation but leaves mLastPosition as is, so rows already passed
     * still do not animate.
     */
    public void openLoadAnimation(BaseAnimation animation) {
        this.mOpenAnimationEnable = true;
        mSelectAnimation = animation;
    }

    public void closeLoadAnimation() {
        this.mOpenAnimationEnable = false;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.review_title)
        TextView reviewTitle;
        @Bind(R.id.review_time)
        TextView reviewTime;
        @Bind(R.id.container)
        LinearLayout container;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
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

        /**
         * Passes the row's circle_id and the fixed model value "2" to AllRemarkActivity.
         */
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.container:
                    Intent intent = new Intent(activity, AllRemarkActivity.class);
                    intent.putExtra("circle_id", getItem(position).getCircle_id());
                    intent.putExtra("model", "2");
                    activity.startActivity(intent);
                    break;
            }
        }

        @Override
        public boolean onLongClick(View view) {
            switch (view.getId()) {
                case R.id.container:
                    AlertDialog.Builder dialog = V7Dialog.DialogFactory
                            (activity, "温馨提示", "您确定要删除这条评论回复吗?");

                    // The confirm action sits on the dialog's negative button; dismissing the
                    // dialog sends nothing.
                    dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {


                            // The item is read at confirm time from the position captured at bind,
                            // and its id is sent together with the stored UID.
                            final RemarkReviewBean.DataBean item = getItem(position);
                            new CommentsDeleteAsyGet(item.getId(), BaseApplication.basePreferences.getUID(), new AsyCallBack<String>() {
                                @Override
                                public void onSuccess(String toast, int type, String t) throws Exception {
                                    super.onSuccess(toast, type, t);
                                    Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
                                    // Looks the item up again instead of reusing position, because
                                    // the list may have changed while the request ran; if it is
                                    // already gone (index -1), nothing is removed.
                                    int index = list.indexOf(item);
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

            // Returning true consumes the long press, so the click handler does not also fire and
            // open the circle.
            return true;
        }
    }
}
