/*
 * Shows a grid of photos for an abstract gallery screen, where a subclass decides what a photo tap
 * does through OnItemClickListener. The adapter works on the caller's list of
 * PhotosListBean.DataBean items and has a delete mode that reveals a checkbox overlay on each row.
 * Tapping a photo hands the subclass every photo URL plus a one-based index. Tapping the overlay
 * toggles that item's isChecked and redraws only that row. Entry animations follow the same rule
 * as the other list adapter: a position animates only when it is higher than any already animated.
 */
package com.belrivel.app.adapter;

import android.animation.Animator;
import android.app.Activity;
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.irecyclerview.animation.BaseAnimation;
import com.aspsine.irecyclerview.animation.ScaleInAnimation;
import com.aspsine.irecyclerview.bean.PageBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belrivel.app.R;
import com.belrivel.app.bean.PhotosListBean;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

public abstract class MyGalleryAdapter extends RecyclerView.Adapter<MyGalleryAdapter.ViewHolder> {

    private int mLastPosition = -1;
    private boolean mOpenAnimationEnable = true;
    private Interpolator mInterpolator = new LinearInterpolator();
    private int mDuration = 300;
    private BaseAnimation mSelectAnimation = new ScaleInAnimation();

    Activity activity;
    List<PhotosListBean.DataBean> list;
    LayoutInflater inflater;
    private PageBean pageBean;
    /**
     * Delete mode only changes what is shown; the checked flags live on the data items themselves.
     */
    boolean isDeleteModel = false;

    public MyGalleryAdapter(Activity activity, List<PhotosListBean.DataBean> list) {
        this.activity =  activity;
        this.list = list;
        inflater = activity.getLayoutInflater();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {

        View view = ScaleScreenHelperFactory.getInstance().loadView(
                (ViewGroup) inflater.inflate(R.layout.activity_mygallery_item,null));
        ViewHolder holder = new ViewHolder(view);

        addAnimation(holder, position);
        return holder;
    }

    /**
     * Redraws all rows so each overlay is shown or hidden at once.
     */
    public void setDeleteModel(boolean isDeleteModel){
        this.isDeleteModel = isDeleteModel;
        notifyDataSetChanged();
    }

    public boolean getDeleteModel(){
        return isDeleteModel;
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        PhotosListBean.DataBean bean = list.get(position);
        holder.cover.setImageURI(Uri.parse(bean.getPic_url()));
        // The selection overlay is visible only in delete mode.
        holder.select.setVisibility(isDeleteModel?View.VISIBLE:View.GONE);
        // The checkbox icon follows the item's isChecked flag.
        holder.selectImg.setBackground(activity.getResources().getDrawable(bean.isChecked ? R.mipmap.select_checked : R.mipmap.select_uncheck));
        // The new Listener registers itself on the cover and the overlay, replacing the previous
        // bind's listeners.
        new Listener(holder.cover,holder.select,holder.selectImg,position);
    }
    @Override
    public int getItemCount() {
        return list.size();
    }


    public void addAll(List<PhotosListBean.DataBean> datas) {
        list.addAll(datas);
        notifyDataSetChanged();
    }
    public void replace(List<PhotosListBean.DataBean> datas) {
        list.clear();
        list.addAll(datas);
        notifyDataSetChanged();
    }

    public void removeItem(int id){
        list.remove(id);
        notifyDataSetChanged();
    }

    public PhotosListBean.DataBean getItem(int postion) {
        return list.get(postion);
    }

    // Each position is its own view type, so onCreateViewHolder receives the position
    @Override
    public int getItemViewType(int i) {
        return i;
    }

    public void addAnimation(RecyclerView.ViewHolder holder, int position) {
        if (mOpenAnimationEnable) {
            if (position > mLastPosition) {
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
    }

    // Removes every item whose id appears in the comma-separated list; does not notify
    public void removeSet(String arraySet){
            // The id string is split again on every outer pass and every comparison.
            for (int i=0;i<arraySet.split(",").length;i++){
                for (int j=0;j<getItemCount();j++){
                    if (list.get(j).getId().equals(arraySet.split(",")[i])){
                        list.remove(j);
                        // Stepping j back after a removal re-checks the item that moved into index
                        // j. Example: ids [a, b, b, c] with "b" remove index 1, j returns to 0
                        // then 1, and the second b, now at index 1, is removed too.
                        j--;
                    }
                }
            }
    }

    protected void startAnim(Animator anim, int index) {
        anim.setDuration(mDuration).start();
        anim.setInterpolator(mInterpolator);
    }

    /**
     * 设置item入场动画
     *
     * @param animation {@link BaseAnimation}
     */
    public void openLoadAnimation(BaseAnimation animation) {
        this.mOpenAnimationEnable = true;
        this.mSelectAnimation = animation;
    }

    /**
     * 关闭item入场动画
     */
    public void closeLoadAnimation() {
        this.mOpenAnimationEnable = false;
    }

    /**
     * The subclass receives the URLs of all items in list order and the tapped item's position
     * plus one.
     */
    public abstract void OnItemClickListener(List<String> picList,int itemPosition);

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.cover)
        SimpleDraweeView cover;
        @Bind(R.id.select_img)
        ImageView selectImg;
        @Bind(R.id.select)
        RelativeLayout select;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    private class Listener implements View.OnClickListener{
        SimpleDraweeView cover;
        RelativeLayout select;
        ImageView selectImg;

        int position;
        /**
         * The URL list is rebuilt on each tap, so it reflects the list's contents at that moment.
         */
        List<String> picList = new ArrayList<>();
        public Listener(SimpleDraweeView cover, RelativeLayout select, ImageView selectImg, int position) {
            this.cover = cover;
            this.position = position;
            this.select = select;
            this.selectImg = selectImg;
            this.cover.setOnClickListener(this);
            this.select.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.cover:
                    picList.clear();
                        // Collects every item's URL, not only checked ones, so the viewer can page
                        // through the whole gallery.
                        for (int i=0;i<getItemCount();i++){
                            picList.add(getItem(i).getPic_url());
                        }
                    // Example: tapping the third photo (position 2) passes 3.
                    OnItemClickListener(picList,position+1);
                    break;
                case R.id.select:
                    // Toggles the flag on the data item, then notifyItemChanged rebinds just this
                    // row so its icon updates.
                    getItem(position).isChecked = !getItem(position).isChecked;
                    notifyItemChanged(position);
                    break;
            }
        }
    }
}
