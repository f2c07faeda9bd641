/*
 * Shows circle applications in a RecyclerView, one row per JoinListsBean.DataBean, with the circle
 * title and a status line. onCreateViewHolder inflates and scales each row and runs a slide-in
 * animation on it, and onBindViewHolder fills the texts and attaches a Listener to the row
 * container. A tap opens the circle's detail screen, and a long press asks for confirmation, then
 * removes the entry once the server delete succeeds. The list passed to the constructor is the
 * backing store: addAll, replace and removeItem edit it in place and redraw every row.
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
import com.aspsine.irecyclerview.animation.SlideInRightAnimation;
import com.aspsine.irecyclerview.bean.PageBean;
import com.belrivel.app.R;
import com.belrivel.app.activity.BusinessDetailActivity;
import com.belrivel.app.bean.JoinListsBean;
import com.belrivel.app.conn.CircleInfoDeleteAsyGet;
import com.belrivel.app.utils.V7Dialog;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class NewBusinessGroupMessageAdapter extends RecyclerView.Adapter<NewBusinessGroupMessageAdapter.ViewHolder> {

    /**
     * Supplies the layout inflater and the context for dialogs, toasts and the detail screen.
     */
    Activity activity;
    List<JoinListsBean.DataBean> list;
    LayoutInflater inflater;

    private PageBean pageBean;

    public NewBusinessGroupMessageAdapter(Activity activity, List<JoinListsBean.DataBean> list) {
        this.activity = activity;
        // Kept by reference, so changes made here reach the caller's list and the other way round.
        this.list = list;
        inflater = this.activity.getLayoutInflater();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with a null root, so no parent layout params apply, and is then
        // passed through the screen-scale helper before the holder is built.
        View view = ScaleScreenHelperFactory.getInstance().loadView((ViewGroup)inflater.inflate(R.layout.activity_new_business_group_message_item,null));
        ViewHolder holder = new ViewHolder(view);
        // viewType carries the adapter position (see getItemViewType), so the animation check
        // compares real positions.
        addAnimation(holder,viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final JoinListsBean.DataBean o=list.get(position);

        // Status "0" reads as waiting for a reply, "1" as accepted, and "2" as refused, followed
        // by the sake text. Any other value sets nothing, leaving whatever text the recycled view
        // last showed.
        switch (o.getStatus()) {
            case "0":
                holder.businessGrounpContent.setText("等待回复");
                break;
            case "1":
                holder.businessGrounpContent.setText("已同意申请");
                break;
            case "2":
                holder.businessGrounpContent.setText("拒绝理由：" + o.getSake());
                break;
        }

        // The circle title is shown with a fixed suffix appended.
        holder.businessGrounpName.setText(o.getCircle_title() + "业务圈");
        // A new Listener is made on every bind and registers itself on the container, replacing
        // earlier listeners, so clicks use the position of the latest bind.
        new Listener(holder.container, position);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void addAll(List<JoinListsBean.DataBean> list){
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    /**
     * Empties the backing list first, so afterwards it holds exactly the given entries.
     */
    public void replace(List<JoinListsBean.DataBean> list){
        this.list.clear();
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    /**
     * Removes by index, so the position must lie in 0..size-1 or List.remove throws.
     */
    public void removeItem(int position){
        list.remove(position);
        this.notifyDataSetChanged();
    }

    public JoinListsBean.DataBean getItem(int position){
        return list.get(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.business_grounp_name)
        TextView businessGrounpName;
        @Bind(R.id.business_grounp_content)
        TextView businessGrounpContent;
        @Bind(R.id.container)
        LinearLayout container;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    /**
     * Keeps the row position captured at bind time and serves both the tap and the long press on
     * the row container.
     */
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
                    Intent intent = new Intent(activity, BusinessDetailActivity.class);
                    // The detail screen receives the circle id under the key "circle_id".
                    intent.putExtra("circle_id", getItem(position).getCircle_id());
                    activity.startActivity(intent);
                    break;
            }
        }


        @Override
        public boolean onLongClick(View v) {
            android.support.v7.app.AlertDialog.Builder dialog = V7Dialog.DialogFactory(activity,
                    "温馨提示", "您确定要删除这条申请吗?");
            // The delete action sits on the negative button of the dialog that V7Dialog builds.
            dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // The entry is read when the button is pressed, and that object, not its
                    // index, is removed on success. A list that shifted during the request still
                    // loses the right entry.
                    final JoinListsBean.DataBean item = list.get(position);
                    new CircleInfoDeleteAsyGet(item.getId(), new AsyCallBack<String>() {
                        @Override
                        public void onSuccess(String toast, int type, String s) throws Exception {
                            super.onSuccess(toast, type, s);
                            Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
                            list.remove(item);
                            notifyDataSetChanged();
                        }
                    }).execute(activity);

                }
            });
            dialog.show();
            // Returning true consumes the long press.
            return true;
        }
    }

    /**
     * Starts at -1 so the row at position 0 also counts as not yet animated.
     */
    private int mLastPosition = -1;

    private boolean mOpenAnimationEnable = true;

    private Interpolator mInterpolator = new LinearInterpolator();
    /**
     * Length in milliseconds given to each Animator.
     */
    private int mDuration = 300;

    /**
     * Default animation until openLoadAnimation replaces it.
     */
    private BaseAnimation mSelectAnimation = new SlideInRightAnimation();

    // Every position is its own view type, so onCreateViewHolder receives the position for the load animation.
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Runs the load animation on a holder whose position lies beyond the last animated one.
     */
    public void addAnimation(RecyclerView.ViewHolder holder, int position) {
        if (mOpenAnimationEnable) {
            // Example: holders created for positions 0 and then 5 both animate and leave
            // mLastPosition at 5. A holder created afterwards for position 3 fails this test and
            // appears without animation.
            if (position > mLastPosition) {
                BaseAnimation animation = null;
                if (mSelectAnimation != null) {
                    animation = mSelectAnimation;
                } else {
                    animation = mSelectAnimation;
                }
                for (Animator anim : animation.getAnimators(holder.itemView)) {
                    startAnim(anim, position);
                    Log.e("animline",mLastPosition+"");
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
     * Turns the load animation back on and selects the animation for positions not yet shown.
     * Positions up to mLastPosition still stay unanimated.
     */
    public void openLoadAnimation(BaseAnimation animation) {
        this.mOpenAnimationEnable = true;
        this.mSelectAnimation = animation;
    }

    /**
     * Stops further load animations. mLastPosition keeps its value, so reopening does not replay
     * rows animated before.
     */
    public void closeLoadAnimation() {
        this.mOpenAnimationEnable = false;
    }

}
