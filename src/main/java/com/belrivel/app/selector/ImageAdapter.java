/*
 * Binds the picker's image list to a grid and reports taps, by position, to one registered
 * listener. Each bind draws the image through the configured ImageLoader, or an add-photo icon for
 * an entry with an empty path. It then picks the check icon by mode: in single-select from
 * selectedPosition, which selectVideo sets, and in multi-select from each bean's chosed flag,
 * which selectItem toggles. The list is held by reference, so the owner edits it in place and then
 * calls a notify method.
 */
package com.belrivel.app.selector;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belrivel.app.R;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder>{
    private Context context;
    private List<ImageBean> imageList;
    private LayoutInflater layoutInflater;
    private ImageConfig imageConfig; //图片参数配置
    private int mItemSize;//图片宽度
    /**
     * Position of the checked item in single-select mode; -1 means no item is checked.
     */
    private int selectedPosition = -1;
    private ImageBean bean;

    public ImageAdapter(Context context, List<ImageBean> imageList, ImageConfig config, int mItemSize) {
        // The context must be an Activity, because the inflater comes from it.
        layoutInflater=((Activity)context).getLayoutInflater();
        this.context = context;
        this.imageList = imageList;
        this.imageConfig = config;
        this.mItemSize=mItemSize;
    }

    public ImageBean getItem(int position) {
        return imageList.get(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView photo_image;
        ImageView photo_check;

        public ViewHolder(View itemView) {
            super(itemView);
            photo_image = (ImageView) itemView.findViewById(R.id.photo_image);
            photo_check = (ImageView) itemView.findViewById(R.id.photo_check);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int ViewType) {
        // The row is inflated with no parent and passed through the scale helper's loadView before
        // it is wrapped.
        return new ViewHolder(ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) layoutInflater.inflate(R.layout.selector_item_image, null)));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        // Single-select compares this row with selectedPosition, while multi-select reads the
        // bean's own chosed flag, so the two modes keep selection state in different places.
        if(!imageConfig.isMutiSelect()){
            if(selectedPosition == position){
                viewHolder.photo_check.setImageResource(R.mipmap.select_checked);
            }else{
                viewHolder.photo_check.setImageResource(R.mipmap.select_uncheck);
            }
        }else {
            if(imageList.get(position).chosed){
                viewHolder.photo_check.setImageResource(R.mipmap.select_checked);
            }else {
                viewHolder.photo_check.setImageResource(R.mipmap.select_uncheck);
            }
        }
        // An empty path marks the camera tile that the activity puts at index 0; it shows the
        // add-photo icon instead of being loaded.
        if(!imageList.get(position).path.equals("")){
            imageConfig.getImageLoader().displayImage(context,imageList.get(position).path,viewHolder.photo_image);
        }else {
            viewHolder.photo_image.setImageResource(R.mipmap.add_photo_img);
        }
        // The Listener registers itself on the image view in its constructor, so each bind
        // replaces the view's click handler with one that holds the current position.
        new Listener(position,viewHolder.photo_image);

    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    /**
     * Forwards a click to onItemClickListener with the position captured at bind time; a click is
     * dropped while no listener is set.
     */
    private class Listener implements View.OnClickListener {
        int position;
        ImageView photo;
        public Listener(int pos,ImageView photo){
            position=pos;
            this.photo = photo;
            this.photo.setOnClickListener(this);
        }
        @Override
        public void onClick(View view) {
            if(onItemClickListener!=null){
                onItemClickListener.onItemClicked(position);
            }
        }
    }

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }

    public static interface OnItemClickListener {
        void onItemClicked(int position);
    }
    /**
     * Flips the bean's chosed flag and redraws only that row; a second call on the same position
     * clears the check again.
     */
    public void selectItem(int position){
        imageList.get(position).chosed=!imageList.get(position).chosed;
        notifyItemChanged(position);
    }

    /**
     * Moves the single check mark; every row is redrawn because the previously checked row must
     * switch back to unchecked.
     */
    public void selectVideo(ImageBean imageBean, int position){
        bean = imageBean;
        this.selectedPosition = position;
        notifyDataSetChanged();
    }
}
