/*
 * Shows ShareBean entries in a RecyclerView: each item view is inflated from share_item, passed
 * through the scale helper, and given the entry's icon and name. Each bind hooks a click handler
 * onto the item's container that reports the bound position to the one OnItemClickedListener set
 * by setOnItemClickedListener. The list is kept by reference, so getItemCount and getItem follow
 * any later change the caller makes to it.
 */
package com.mivinia.eshare;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ViewHolder> {
    Activity activity;
    LayoutInflater inflater;
    List<ShareBean> list;
    public OnItemClickedListener onItemClickedListener;

    public class ViewHolder extends RecyclerView.ViewHolder {
        protected LinearLayout container;
        protected ImageView shareImg;
        protected TextView shareText;

        public ViewHolder(View view) {
            super(view);
            this.shareImg = (ImageView) view.findViewById(R.id.share_img);
            this.shareText = (TextView) view.findViewById(R.id.share_text);
            this.container = (LinearLayout) view.findViewById(R.id.container);
        }
    }

    public ShareAdapter(Activity activity, List<ShareBean> list) {
        this.activity = activity;
        this.list = list;
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent and attachToRoot false leaves the view detached for the
        // RecyclerView to add; the cast requires share_item's root to be a ViewGroup.
        return new ViewHolder(ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) this.inflater.inflate(R.layout.share_item, (ViewGroup) null, false)));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // shareImg holds a drawable resource id and is applied as the background, not as the image
        // content.
        viewHolder.shareImg.setBackground(this.activity.getResources().getDrawable(this.list.get(position).shareImg));
        viewHolder.shareText.setText(this.list.get(position).shareName);
        // The Listener is not stored: its constructor registers it on the container, replacing the
        // one from an earlier bind of a recycled holder, so the last bind's position wins.
        new Listener(viewHolder.container, position);
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    public ShareBean getItem(int position) {
        return this.list.get(position);
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
    }

    // Registers itself as the click listener of the given item view
    private class Listener implements View.OnClickListener {
        /**
         * Fixed at bind time; if the list changes without a rebind, clicks report the old index.
         */
        int position;
        private ViewGroup viewGroup;

        public Listener(ViewGroup viewGroup, int position) {
            this.viewGroup = viewGroup;
            this.position = position;
            viewGroup.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With no listener set, clicks are silently ignored.
            if (ShareAdapter.this.onItemClickedListener != null) {
                ShareAdapter.this.onItemClickedListener.onItemClicked(this.position);
            }
        }
    }

    public interface OnItemClickedListener {
        void onItemClicked(int position);
    }
}
