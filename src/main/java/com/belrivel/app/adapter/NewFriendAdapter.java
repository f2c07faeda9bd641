/*
 * Shows friend requests in a RecyclerView, one row per NewFriendsBean.DataBean with avatar, nick
 * name and a status-dependent area. onCreateViewHolder inflates, scales and slide-animates each
 * row, and onBindViewHolder sets the status display and hooks a Listener to the row. The Listener
 * accepts a request through SocialhandleAsyPost, opens ApplyReviewDetailActivity for a result, or
 * deletes an entry after confirmation and a successful FriendsInfoDeleteAsyGet. setRelationStates
 * copies one status onto every entry of the same user. Every list change ends in
 * notifyDataSetChanged.
 */
package com.belrivel.app.adapter;

import android.animation.Animator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import com.aspsine.irecyclerview.bean.PageBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belrivel.app.BaseApplication;
import com.belrivel.app.R;
import com.belrivel.app.activity.ApplyReviewDetailActivity;
import com.belrivel.app.bean.NewFriendsBean;
import com.belrivel.app.conn.FriendsInfoDeleteAsyGet;
import com.belrivel.app.conn.SocialhandleAsyPost;
import com.belrivel.app.fragment.MessageFragment;
import com.belrivel.app.utils.V7Dialog;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class NewFriendAdapter extends RecyclerView.Adapter<NewFriendAdapter.ViewHolder> {

    Activity activity;
    List<NewFriendsBean.DataBean> list;
    LayoutInflater inflater;

    private PageBean pageBean;

    public NewFriendAdapter(Activity activity, List<NewFriendsBean.DataBean> list) {
        this.activity = activity;
        // The caller's list is kept by reference as the backing store, which every change below
        // edits in place.
        this.list = list;
        inflater = this.activity.getLayoutInflater();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so no parent layout params apply, then passed through the
        // screen-scale helper.
        View view = ScaleScreenHelperFactory.getInstance().loadView((ViewGroup)inflater.inflate(R.layout.activity_new_friend_item,null));
        ViewHolder holder = new ViewHolder(view);
        // viewType holds the adapter position (see getItemViewType).
        addAnimation(holder,viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final NewFriendsBean.DataBean o=list.get(position);

        // The avatar is loaded from the URI string in the entry's user info, so getUserInfo must
        // not return null here.
        holder.avatar.setImageURI(o.getUserInfo().getAvatar());
        holder.username.setText(o.getUserInfo().getNick_name());

        // Hidden first so that a recycled row shows a refusal reason only when the status is "2".
        holder.refuse_info.setVisibility(View.GONE);
        // "0" shows a red waiting label, "1" a grey added label, and "2" a grey refused label plus
        // the sake text. "3" hides the label and shows the accept button instead.
        switch (o.getStatus()) {
            case "0":
                holder.reviewContent.setVisibility(View.VISIBLE);
                holder.accept.setVisibility(View.GONE);

                holder.reviewContent.setTextColor(Color.parseColor("#f76464"));
                holder.reviewContent.setText("等待验证");
                break;
            case "1":
                holder.reviewContent.setVisibility(View.VISIBLE);
                holder.accept.setVisibility(View.GONE);
                holder.reviewContent.setTextColor(Color.parseColor("#999999"));
                holder.reviewContent.setText("已添加");
                break;
            case "2":
                holder.reviewContent.setVisibility(View.VISIBLE);
                holder.accept.setVisibility(View.GONE);
                holder.reviewContent.setTextColor(Color.parseColor("#999999"));
                holder.reviewContent.setText("已拒绝");
                holder.refuse_info.setVisibility(View.VISIBLE);
                holder.refuse_info.setText("拒绝理由：" + o.getSake());
                break;
            case "3":
                holder.reviewContent.setVisibility(View.GONE);
                holder.accept.setVisibility(View.VISIBLE);
                holder.reviewContent.setText("");
                // The hidden label is also emptied and given a fully transparent colour.
                holder.reviewContent.setTextColor(Color.parseColor("#00000000"));
                break;
            // Any other status leaves the label and the accept button as the recycled row last had
            // them.
            default:
                break;
        }

        // A Listener made on each bind registers itself on the container and the accept button,
        // replacing earlier listeners, so clicks use the latest bound position.
        new Listener(holder.container, position);

    }

    /**
     * Reads the user_id of the entry at index and writes relationStates to every entry with an
     * equal user_id, then redraws all rows. Example: entries 0 and 2 share user "7", so
     * setRelationStates("1", 0) sets both to "1" and leaves entry 1 alone. index must be a valid
     * position, and that entry's user_id must be non-null, because equals is called on it.
     */
    public void setRelationStates(String relationStates,int index) {
        for (int i = 0; i < getItemCount(); i++) {
            if (getItem(index).getUser_id().equals(getItem(i).getUser_id())) {
                getItem(i).setStatus(relationStates);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void addAll(List<NewFriendsBean.DataBean> list){
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    /**
     * The backing list is emptied before the new entries are added, so it ends up holding exactly
     * those.
     */
    public void replace(List<NewFriendsBean.DataBean> list){
        this.list.clear();
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    /**
     * The index must lie in 0..size-1, otherwise List.remove throws.
     */
    public void removeItem(int position){
        list.remove(position);
        this.notifyDataSetChanged();
    }

    public NewFriendsBean.DataBean getItem(int position){
        return list.get(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.avatar)
        SimpleDraweeView avatar;
        @Bind(R.id.username)
        TextView username;
        @Bind(R.id.accept)
        RelativeLayout accept;
        @Bind(R.id.review_content)
        TextView reviewContent;
        @Bind(R.id.refuse_info)
        TextView refuse_info;
        @Bind(R.id.container)
        RelativeLayout container;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Keeps the bind-time position and handles taps on the row and its accept button, and long
     * presses on the row.
     */
    private class Listener implements View.OnClickListener, View.OnLongClickListener {

        ViewGroup viewGroup;
        int position;
        RelativeLayout textView;

        public Listener(ViewGroup viewGroup, int position) {
            this.viewGroup = viewGroup;
            this.position = position;
            this.viewGroup.setOnClickListener(this);
            // The accept button is looked up inside the container, so the container layout must
            // hold R.id.accept or registering the click listener throws.
            textView = (RelativeLayout) viewGroup.findViewById(R.id.accept);
            textView.setOnClickListener(this);
            this.viewGroup.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.accept:
                    // On success the same "1" is stored as the status ("added") for all of this
                    // user's entries, and the contacts list is reloaded through MessageFragment, if
                    // the message tab has been opened.
                    final NewFriendsBean.DataBean acceptedItem = getItem(position);
                    // The request sends the UID from the app preferences, the applicant's user_id,
                    // the status "1" and an empty string. acceptedItem is taken before sending, so
                    // the callback finds the same object even if the list changed meanwhile.
                    new SocialhandleAsyPost(BaseApplication.basePreferences.getUID(), acceptedItem.getUser_id(), "1", "", new AsyCallBack<String>() {
                        @Override
                        public void onSuccess(String toast, int type, String o) throws Exception {
                            super.onSuccess(toast, type, o);
                            NewFriendAdapter.this.showToast("添加成功");
                            // The position is searched again at callback time. If the entry was
                            // deleted meanwhile, indexOf gives -1 and the status update is
                            // skipped.
                            int index = list.indexOf(acceptedItem);
                            if (index >= 0) {
                                setRelationStates("1", index);
                            }
                            if (MessageFragment.getINSTANCE() != null)
                            MessageFragment.getINSTANCE().contactsAsyGet.execute(MessageFragment.getINSTANCE().getActivity());
                        }

                        @Override
                        public void onFail(String toast, int type, Object o) throws Exception {
                            super.onFail(toast, type, o);
                            NewFriendAdapter.this.showToast(toast);
                        }
                    }).execute(activity);
                    break;
                case R.id.container:
                    Intent intent = new Intent(activity, ApplyReviewDetailActivity.class);
                    // The detail screen receives the applicant's user_id, the current status and
                    // the info text under "owner_id", "type" and "info".
                    intent.putExtra("owner_id", getItem(position).getUser_id());
                    intent.putExtra("type", getItem(position).getStatus());
                    intent.putExtra("info", getItem(position).getInfo());
                    Log.e("startActivityForResult","position="+position);
                    // The row position doubles as the request code, so the activity gets it back
                    // as requestCode with the result.
                    activity.startActivityForResult(intent, position);
                    break;
            }
        }

        @Override
        public boolean onLongClick(View v) {
             // The confirm action is placed on the dialog's negative button.
             android.support.v7.app.AlertDialog.Builder dialog = V7Dialog.DialogFactory(activity,
                    "温馨提示", "您确定要删除这条申请吗？");
            dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // The entry is read on confirmation and removed by object on success, so an
                    // index shift during the request does not remove a different entry.
                    final NewFriendsBean.DataBean deletedItem = list.get(position);
                    new FriendsInfoDeleteAsyGet(deletedItem.getId(), new AsyCallBack<String>() {
                        @Override
                        public void onSuccess(String toast, int type, String s) throws Exception {
                            super.onSuccess(toast, type, s);
                            Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
                            list.remove(deletedItem);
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
     * -1 lets position 0 count as not yet animated.
     */
    private int mLastPosition = -1;

    private boolean mOpenAnimationEnable = true;

    private Interpolator mInterpolator = new LinearInterpolator();
    /**
     * Milliseconds applied to each Animator before it starts.
     */
    private int mDuration = 300;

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
            // Example: holders created for positions 0 and then 4 both animate and leave
            // mLastPosition at 4. A holder created later for position 2 is shown without
            // animation.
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
     * Turns animation back on with the given animation. Positions up to mLastPosition still stay
     * unanimated.
     */
    public void openLoadAnimation(BaseAnimation animation) {
        this.mOpenAnimationEnable = true;
        this.mSelectAnimation = animation;
    }

    /**
     * mLastPosition is not reset, so reopening does not replay earlier rows.
     */
    public void closeLoadAnimation() {
        this.mOpenAnimationEnable = false;
    }

    /**
     * One Toast is created lazily and then reused. showToast only swaps its text, so repeated
     * messages go through the same Toast object instead of new ones.
     */
    Toast toast;
    private void showToast(String s) {
        if (toast == null) {
            toast = Toast.makeText(activity, s, Toast.LENGTH_SHORT);
        }
        toast.setText(s);
        toast.show();
    }

}
