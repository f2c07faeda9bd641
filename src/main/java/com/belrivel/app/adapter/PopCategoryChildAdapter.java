/*
 * Lists child categories as tappable rows in a RecyclerView and passes the tapped position to the
 * subclass through onItemClicked. Rows use the same pop_category_item layout as the parent
 * category list but hide its top, bottom and right lines. That means no row here is ever drawn as
 * selected. The list is held by reference, and removeItem changes it and redraws every row.
 */
package com.belrivel.app.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrivel.app.R;
import com.belrivel.app.bean.CategoryListsBean;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public abstract class PopCategoryChildAdapter extends RecyclerView.Adapter<PopCategoryChildAdapter.ViewHolder> {

    Activity activity;
    List<CategoryListsBean.DataBean.ChildBean> list;
    LayoutInflater inflater;

    public PopCategoryChildAdapter(Activity activity, List<CategoryListsBean.DataBean.ChildBean> list) {
        this.activity = activity;
        this.list = list;
        inflater = this.activity.getLayoutInflater();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayout = inflater.inflate(R.layout.pop_category_item, null);
        itemLayout = ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) itemLayout);
        return new ViewHolder(itemLayout);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CategoryListsBean.DataBean.ChildBean bean = list.get(position);
        holder.content.setText(bean.getName());
        // All three lines are hidden on every row, unlike the parent list where they mark the
        // chosen row.
        holder.bottomLine.setVisibility(View.GONE);
        holder.topLine.setVisibility(View.GONE);
        holder.rightLine.setVisibility(View.GONE);

        // The Listener registers itself on the container, replacing the click listener from any
        // earlier bind of this holder.
        new Listener(holder.container, position);
    }

    private class Listener implements View.OnClickListener {

        ViewGroup viewGroup;
        int position;

        public Listener(ViewGroup viewGroup, int position) {
            this.viewGroup = viewGroup;
            this.position = position;
            this.viewGroup.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.container:
                    onItemClicked(position);
                    break;
            }
        }
    }

    /**
     * Receives the adapter position of the tapped row; getItem with that position returns its
     * ChildBean.
     */
    public abstract void onItemClicked(int position);

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Removes by index and redraws every row; an index outside the list throws.
     */
    public void removeItem(int position) {
        list.remove(position);

        notifyDataSetChanged();
    }

    public CategoryListsBean.DataBean.ChildBean getItem(int position) {
        return list.get(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.bottom_line)
        View bottomLine;
        @Bind(R.id.right_line)
        View rightLine;
        @Bind(R.id.content)
        TextView content;
        @Bind(R.id.top_line)
        View topLine;
        @Bind(R.id.container)
        RelativeLayout container;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
