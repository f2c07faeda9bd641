/*
 * Shows the images picked for a post, plus one placeholder entry with an empty path that opens the
 * image picker. The list is public and shared by reference with the caller. setList appends the
 * placeholder when no entry has an empty path and the list holds fewer than 11 entries. Binding
 * shows the placeholder background for an empty path, loads "http:" paths directly, and decodes
 * other paths as local files at thumbnail size. A Listener per bind handles taps: the placeholder
 * opens ImageSelector, a filled image opens GalleryActivity for result, and the delete icon
 * removes any entry that is not the cover.
 */
package com.belrivel.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.belrivel.app.R;
import com.belrivel.app.activity.GalleryActivity;
import com.belrivel.app.selector.ImageBean;
import com.belrivel.app.selector.ImageConfig;
import com.belrivel.app.selector.ImageSelector;
import com.belrivel.app.selector.LoadImage;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;

public class ChoseImageAdapter extends RecyclerView.Adapter<ChoseImageAdapter.ViewHolder> {

    Activity activity;
    ImageConfig imageConfig;
    LayoutInflater inflater;
    public ArrayList<ImageBean> list;

    /**
     * setList runs here, so the caller's list gets the placeholder appended.
     */
    public ChoseImageAdapter(ArrayList<ImageBean> list, Activity activity) {
        this.list = list;
        this.activity = activity;
        inflater = activity.getLayoutInflater();
        setList();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.item_chosed_img, null);
        return new ViewHolder(ScaleScreenHelperFactory.getInstance().loadView(root));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ImageBean item = list.get(position);
        // The cover label shows only on a cover entry that holds an image.
        if (item.isCover) {
            if (item.path.equals("")) {
                holder.cover.setVisibility(View.GONE);
            } else {
                holder.cover.setVisibility(View.VISIBLE);
            }
        } else {
            holder.cover.setVisibility(View.GONE);
        }
        if (!item.path.equals("")) {
            if (item.path.startsWith("http:")) {
                holder.chosePhotoIamge.setImageURI(Uri.parse(item.path));
            } else {
                // ResizeOptions(150, 150) makes Fresco decode a reduced bitmap for the thumbnail
                // instead of the full-size image.
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse("file://" + item.path)).setResizeOptions(new ResizeOptions(150, 150)).build();
                DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setAutoPlayAnimations(true)
                        .build();
                holder.chosePhotoIamge.setController(draweeController);
            }
            holder.delete1.setVisibility(View.VISIBLE);
        } else {
            holder.delete1.setVisibility(View.GONE);
            holder.chosePhotoIamge.setImageResource(R.mipmap.img_bg);
        }
        // Registers on both the delete icon and the thumbnail, replacing any listeners left from
        // the row's previous binding.
        new Listener(holder.delete1, holder.chosePhotoIamge, position);
    }

    /**
     * Inserts the new images before the last entry, taken to be the placeholder, so the add slot
     * stays last; an empty list throws on get(-1), and the adapter is not notified here.
     */
    public void addAll(ArrayList<ImageBean> lists) {
        ImageBean addBean = list.get(list.size() - 1);
        list.remove(list.size() - 1);
        list.addAll(lists);
        list.add(addBean);
    }

    /**
     * Copies the entries into the existing list object so other holders of the reference see the
     * change, then re-adds the placeholder if needed.
     */
    public void updataList(ArrayList<ImageBean> list) {
        this.list.clear();
        this.list.addAll(list);
        setList();
        notifyDataSetChanged();
    }

    /**
     * The picker limit counts the placeholder: with 3 images plus the placeholder, getItemCount is
     * 4, so up to 7 more can be picked, for at most 10 images.
     */
    private void sentImageRequest() {
        imageConfig = new ImageConfig.Builder(activity, new LoadImage())
                .isRequest(true)
                .setIndex(1)
                .mutiSelectMaxSize(11 - getItemCount())
                .build();
        ImageSelector.open(imageConfig);
    }

    public ImageBean getItem(int position) {
        return list.get(position);
    }


    private void setList() {
        //判断是否存在显示加号图标的bean
        boolean has = false;
        if (list.size() == 0) {
            has = false;
        } else {
            for (int i = 0; i < list.size(); i++) {
                // An entry with a null or empty path counts as the existing placeholder.
                if (list.get(i).path == null || list.get(i).path.equals("")) {
                    has = true;
                    break;
                }
            }

        }
        // The add slot is appended only while the list holds fewer than 11 entries, so a list of
        // 11 images gets none.
        if (!has && list.size() < 11) {
            list.add(new ImageBean("", "add"));
        }
    }


    /**
     * Moves the entry to index 0 and redraws; the isCover flags themselves are left unchanged.
     */
    private void setCover(int position) {
        ImageBean bean = list.get(position);
        list.remove(position);
        list.add(0, bean);
        notifyDataSetChanged();
    }

    /**
     * Redraws every row so each newly bound Listener captures the shifted indices.
     */
    public void removeItem(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {


        @Bind(R.id.chose_photo_iamge)
        SimpleDraweeView chosePhotoIamge;
        @Bind(R.id.delete1)
        ImageView delete1;
        @Bind(R.id.cover)
        TextView cover;
        @Bind(R.id.chose_img)
        RelativeLayout choseImg;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * One instance per bind, capturing the position the row was bound at.
     */
    private class Listener implements View.OnClickListener {
        ImageView delete, choser;
        int position;

        public Listener(ImageView delete, ImageView choser, int position) {
            this.delete = delete;
            this.choser = choser;
            this.position = position;
            this.delete.setOnClickListener(this);
            this.choser.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.chose_photo_iamge:
                    // An empty path marks the placeholder slot, so tapping it opens the picker
                    // instead of the gallery.
                    if (getItem(position).path.equals("")) {
                        sentImageRequest();
                    } else {
                        Intent intent = new Intent(activity, GalleryActivity.class);
                        // Passes the whole list, placeholder included, with the tapped index;
                        // request code 4 identifies the result when it returns to the activity.
                        intent.putExtra("imagelist",list);
                        intent.putExtra("position",position);
                        activity.startActivityForResult(intent,4);
                    }

                    break;
                case R.id.delete1:
                    // Cover entries are never removed; a toast is shown instead.
                    if (getItem(position).isCover) {
                        Toast.makeText(activity, "您不能删除封面", Toast.LENGTH_SHORT).show();
                    } else {
                        removeItem(position);
                    }
                    break;
            }
        }
    }
}
