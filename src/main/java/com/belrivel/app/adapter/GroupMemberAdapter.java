/*
 * Lists group members and switches between a normal mode and a manager mode, and plays a slide-in
 * animation for rows it has not shown yet. In normal mode, tapping a row opens that member's
 * homepage, and only the logged-in user's own row shows the remark-name button, which opens
 * EditRemarkNameActivity for a result. In manager mode, every member except admin_id gets a check
 * image, and tapping it toggles the bean's isChecked and rebinds that row. getItemViewType returns
 * the position itself, so onCreateViewHolder receives the position as its viewType and passes it
 * to addAnimation. The mode flag and the admin id are shared state read at bind time; setModel
 * refreshes every row after a mode change.
 */
package com.belrivel.app.adapter;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.irecyclerview.animation.BaseAnimation;
import com.aspsine.irecyclerview.animation.SlideInRightAnimation;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belrivel.app.BaseApplication;
import com.belrivel.app.R;
import com.belrivel.app.activity.EditRemarkNameActivity;
import com.belrivel.app.activity.PersonalHomepageActivity;
import com.belrivel.app.bean.GroupMemberBean;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class GroupMemberAdapter extends RecyclerView.Adapter<GroupMemberAdapter.ViewHolder> {
    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.container)
        RelativeLayout container;
        @Bind(R.id.avatar)
        SimpleDraweeView avatar;
        @Bind(R.id.username)
        TextView username;
        @Bind(R.id.location)
        TextView location;
        @Bind(R.id.set_temp_name)
        RelativeLayout setTempName;
        @Bind(R.id.check_img)
        ImageView checkImg;
        @Bind(R.id.is_vip)
        ImageView is_vip;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Set this through setModel, because that also refreshes the rows; assigning it directly
     * leaves bound rows unchanged.
     */
    public boolean isManagerModel = false;
    Activity activity;
    List<GroupMemberBean.DataBeanX.DataBean> list;
    LayoutInflater inflater;
    String circle_id = "";
    /**
     * Highest position that has animated so far. Starting at -1 lets position 0 animate.
     */
    private int mLastPosition = -1;
    private boolean mOpenAnimationEnable = true;
    private Interpolator mInterpolator = new LinearInterpolator();
    private int mDuration = 300;
    private BaseAnimation mSelectAnimation = new SlideInRightAnimation();
    private String admin_id = "";

    public void setAdmin_id(String admin_id) {
        this.admin_id = admin_id;
    }

    public GroupMemberAdapter(Activity activity,String circle_id, List<GroupMemberBean.DataBeanX.DataBean> list) {
        this.activity = activity;
        this.list = list;
        inflater = this.activity.getLayoutInflater();
        this.circle_id = circle_id;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) inflater.inflate(R.layout.activity_group_member_item, null));
        ViewHolder holder = new ViewHolder(view);
        // viewType here is the adapter position, because getItemViewType returns the position.
        addAnimation(holder, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GroupMemberBean.DataBeanX.DataBean bean = list.get(position);
        holder.avatar.setImageURI(Uri.parse(bean.getAvatar()));
        holder.username.setText(bean.getNick_name());
        // An empty province shows the city alone; otherwise province and city are joined by four
        // spaces, e.g. "P" and "C" give "P    C".
        if (bean.getProvince().equals("")) {
            holder.location.setText(bean.getCity());
        } else
            holder.location.setText(bean.getProvince() + "    " + bean.getCity());
        // The VIP badge shows only when role_id is exactly "2".
        holder.is_vip.setVisibility(bean.getRole_id().equals("2")?View.VISIBLE:View.GONE);
        if (isManagerModel) {
            // In manager mode the admin's own row never gets a check image, so the admin cannot be
            // selected.
            if(!admin_id.equals(bean.getUser_id()))
                holder.checkImg.setVisibility(View.VISIBLE);
            else
                holder.checkImg.setVisibility(View.GONE);
        }else{
            holder.checkImg.setVisibility(View.GONE);
        }
        // The drawable follows isChecked even when the image is hidden, so the selection shows
        // again when manager mode returns.
        holder.checkImg.setBackground(activity.getResources().getDrawable(bean.isChecked ? R.mipmap.delete_selected : R.mipmap.delete_select));
        // The remark-name button shows only outside manager mode, and only on the row of the
        // logged-in user (UID from preferences).
        if (isManagerModel) {
            holder.setTempName.setVisibility(View.GONE);
        } else
            if (BaseApplication.basePreferences.getUID().equals(bean.getUser_id())) {
            holder.setTempName.setVisibility(View.VISIBLE);
        } else {
            holder.setTempName.setVisibility(View.GONE);
        }
        // The constructor registers the listener on the row's views, so the local variable is
        // never read.
        Listener listener = new Listener(holder.container, position);
    }

    public void setModel(boolean isManagerModel) {
        this.isManagerModel = isManagerModel;
        notifyDataSetChanged();
    }

    /**
     * Neither clear nor addItem notifies the RecyclerView; the caller must refresh afterwards.
     */
    public void clear() {
        list.clear();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void addAll(List<GroupMemberBean.DataBeanX.DataBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addItem(GroupMemberBean.DataBeanX.DataBean tempBean) {
        list.add(tempBean);
    }


    public void replace(List<GroupMemberBean.DataBeanX.DataBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }


    public void removeItem(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    public GroupMemberBean.DataBeanX.DataBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getItemViewType(int position) {//定义布局类型
        // Every position is its own view type, so a holder is reused only for the same position,
        // and onCreateViewHolder runs for each new position.
        return position;
    }

    public void addAnimation(RecyclerView.ViewHolder holder, int position) {
        if (mOpenAnimationEnable) {
            // Only positions past the last one animated play the animation. For example, after 0,
            // 1 and 2 have animated, mLastPosition is 2, and a new holder for position 1 stays
            // still.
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


    protected void startAnim(Animator anim, int index) {
        anim.setDuration(mDuration).start();
        anim.setInterpolator(mInterpolator);
    }


    /**
     * Turns animation back on with a new effect. mLastPosition is not reset, so positions that
     * have already animated do not animate again.
     */
    public void openLoadAnimation(BaseAnimation animation) {
        this.mOpenAnimationEnable = true;
        this.mSelectAnimation = animation;
    }


    public void closeLoadAnimation() {
        this.mOpenAnimationEnable = false;
    }

    private class Listener implements View.OnClickListener {
        ImageView check_img;
        ViewGroup viewGroup;
        int position;
        RelativeLayout set_temp_name;

        /**
         * set_temp_name and check_img are looked up inside the row container, so both must sit
         * within it in the layout.
         */
        public Listener(ViewGroup viewGroup, int position) {
            this.viewGroup = viewGroup;
            this.position = position;
            set_temp_name = (RelativeLayout) this.viewGroup.findViewById(R.id.set_temp_name);
            check_img = (ImageView) this.viewGroup.findViewById(R.id.check_img);
            this.viewGroup.setOnClickListener(this);
            set_temp_name.setOnClickListener(this);
            check_img.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.container:
                    // In manager mode a row tap does nothing, and the check image is the only
                    // action.
                    if (!isManagerModel) {
                        Intent intent = new Intent(activity, PersonalHomepageActivity.class);
                        intent.putExtra("owner_id", getItem(position).getUser_id());
                        activity.startActivity(intent);
                    }
                    break;
                case R.id.set_temp_name:
                    Intent intent = new Intent(activity, EditRemarkNameActivity.class);
                    intent.putExtra("circle_id", circle_id);
                    // EditRemarkNameActivity is given the current remark name, or the nick name
                    // when the remark is empty.
                    if (getItem(position).getRemark_name().equals(""))
                        intent.putExtra("name", getItem(position).getNick_name());
                    else
                        intent.putExtra("name", getItem(position).getRemark_name());
                    // The row position is used as the request code for the result.
                    activity.startActivityForResult(intent, position);
                    break;
                case R.id.check_img:
                    // Flips the selection on the bean; notifyItemChanged rebinds only this row,
                    // which redraws the check drawable.
                    getItem(position).isChecked = !getItem(position).isChecked;
                    notifyItemChanged(position);
                    break;

            }
        }
    }


}
