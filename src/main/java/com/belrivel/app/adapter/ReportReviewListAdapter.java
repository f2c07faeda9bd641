/*
 * Shows a RecyclerView list of the user's reports that received a reply, one row per
 * ReportListsBean.DataBean in the list the caller passed in. onCreateViewHolder inflates the
 * shared review row layout and may animate it, and onBindViewHolder writes the title and date and
 * attaches a Listener to the container. A tap opens ReportReviewDetailActivity for the report id.
 * A long press confirms and then deletes the report through ReportDeleteAsyGet, dropping the row
 * on success. The animation rules, keyed by position through getItemViewType, match those of
 * RemarkReviewListAdapter.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.irecyclerview.animation.BaseAnimation;
import com.aspsine.irecyclerview.animation.ScaleInAnimation;
import com.aspsine.irecyclerview.bean.PageBean;
import com.belrivel.app.R;
import com.belrivel.app.activity.ReportReviewDetailActivity;
import com.belrivel.app.bean.ReportListsBean;
import com.belrivel.app.conn.ReportDeleteAsyGet;
import com.belrivel.app.utils.V7Dialog;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class ReportReviewListAdapter extends RecyclerView.Adapter<ReportReviewListAdapter.ViewHolder> {

    Activity activity;
    List<ReportListsBean.DataBean> list;
    LayoutInflater inflater;
    private PageBean pageBean;
    /**
     * Starts at -1 so that row 0 is already above it and gets animated.
     */
    private int mLastPosition = -1;
    private boolean mOpenAnimationEnable = true;
    private Interpolator mInterpolator = new LinearInterpolator();
    private int mDuration = 300;
    private BaseAnimation mSelectAnimation = new ScaleInAnimation();


    public ReportReviewListAdapter(Activity activity, List<ReportListsBean.DataBean> list) {
        this.activity = activity;
        this.list = list;
        inflater = this.activity.getLayoutInflater();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the remark-review row layout, which provides the same review_title, review_time
        // and container ids.
        View view = inflater.inflate(R.layout.activity_remark_review_list_item, null);
        view = ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) view);
        ViewHolder viewHolder = new ViewHolder(view);
        addAnimation(viewHolder, viewType);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ReportListsBean.DataBean dataBean = list.get(position);

        // Type "1" selects the circle wording and any other value the user wording; getType must
        // not be null here.
        if (dataBean.getType().equals("1")){
            holder.reviewTitle.setText("您举报"+dataBean.getTarget_name()+"业务圈收到回复");
        }else {
            holder.reviewTitle.setText("您举报"+dataBean.getTarget_name()+"用户收到回复");
        }
        // create_time must have at least 10 characters; only those first 10 are shown.
        holder.reviewTime.setText(dataBean.getCreate_time().substring(0, 10));

        // The constructor attaches the Listener to the container, which keeps it alive with the
        // position from this bind.
        Listener listener = new Listener(holder.container, position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void addAll(List<ReportListsBean.DataBean> lists) {
        list.addAll(lists);
        notifyDataSetChanged();
    }

    public void replace(List<ReportListsBean.DataBean> lists) {
        list.clear();
        list.addAll(lists);
        notifyDataSetChanged();
    }

    /**
     * Redraws all rows so that the positions held by Listeners are refreshed on rebind.
     */
    public void removeItem(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }


    public ReportListsBean.DataBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position lets addAnimation read viewType as the row index.
        return position;
    }


    /**
     * A row animates only when its index exceeds the highest one animated so far; for example,
     * with mLastPosition at 4, row 2 plays nothing and row 5 plays and sets it to 5.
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

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.container:
                    // The report id is passed under the "id" key.
                    activity.startActivity(new Intent(activity, ReportReviewDetailActivity.class).putExtra("id",getItem(position).getId()));
                    break;
            }
        }

        @Override
        public boolean onLongClick(View view) {
            // Unlike onClick, there is no id check: any long press that reaches this listener
            // shows the dialog.
            AlertDialog.Builder dialog = V7Dialog.DialogFactory
                    (activity, "温馨提示", "您确定要删除这条举报反馈吗？");

            dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {


                    // Reads the item by the bind-time position when confirmed, then deletes it by
                    // its id.
                    final ReportListsBean.DataBean item = list.get(position);
                    new ReportDeleteAsyGet(item.getId(), new AsyCallBack<String>() {
                        @Override
                        public void onSuccess(String toast, int type, String t) throws Exception {
                            super.onSuccess(toast, type, t);
                            Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
                            // Removes by object rather than index, because the list may have
                            // shifted during the request; if the item is already gone, nothing is
                            // removed but the list is still redrawn.
                            list.remove(item);
                            notifyDataSetChanged();
                        }
                    }).execute(activity);
                }
            });
            dialog.show();
            // Consumes the long press so that the tap action does not also run.
            return true;
        }
    }
}
