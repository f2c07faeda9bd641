/*
 * Lists top-level categories, with an extra first entry inserted into the caller's list, and marks
 * at most one chosen row. onBindViewHolder gives only the row at chosedPosition its top and bottom
 * lines, hides its right line and colours its text blue. Tapping a row first makes it the chosen
 * one, redrawing all rows, and then hands the position to the subclass's onItemClicked. Because
 * the extra entry sits at index 0, each position is one more than the entry's index in the list as
 * it was passed in.
 */
package com.belrivel.app.adapter;

import android.app.Activity;
import android.graphics.Color;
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

public abstract class PopCategoryParentAdapter extends RecyclerView.Adapter<PopCategoryParentAdapter.ViewHolder> {

    Activity activity;
    List<CategoryListsBean.DataBean> list;
    LayoutInflater inflater;
    /**
     * -1 matches no row, so every row shows the unchosen look until a tap or a call to
     * setChosedPosition.
     */
    int chosedPosition = -1;

    public PopCategoryParentAdapter(Activity activity, List<CategoryListsBean.DataBean> list) {
        this.activity = activity;
        this.list = list;
        inflater = this.activity.getLayoutInflater();
        // Prepend an "all categories" entry
        CategoryListsBean.DataBean tempBean = new CategoryListsBean.DataBean();
        tempBean.setName("全部分类");
        // The insert changes the caller's own list, which grows by one for each adapter built on
        // it.
        this.list.add(0, tempBean);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayout = inflater.inflate(R.layout.pop_category_item, null);
        itemLayout = ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) itemLayout);
        return new ViewHolder(itemLayout);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CategoryListsBean.DataBean bean = list.get(position);
        holder.content.setText(bean.getName());
        // Example: with chosedPosition 2, row 2 shows top and bottom lines, no right line and blue
        // text, while every other row shows only the right line and grey text.
        holder.bottomLine.setVisibility(position == chosedPosition ? View.VISIBLE : View.GONE);
        holder.topLine.setVisibility(position == chosedPosition ? View.VISIBLE : View.GONE);
        holder.rightLine.setVisibility(position == chosedPosition ? View.GONE : View.VISIBLE);
        holder.content.setTextColor(Color.parseColor(position == chosedPosition ? "#38adff" : "#727272"));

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
                    // Set before onItemClicked so the highlight and chosedPosition are already
                    // updated when the subclass reacts.
                    setChosedPosition(position);
                    onItemClicked(position);
                    break;
            }
        }
    }

    /**
     * Any int is accepted; a value matching no row leaves every row unchosen. Every row is
     * redrawn.
     */
    public void setChosedPosition(int position) {
        chosedPosition = position;
        notifyDataSetChanged();
    }

    public abstract void onItemClicked(int position);

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * chosedPosition keeps its number, so after a removal the highlight stays on whatever row now
     * holds that index.
     */
    public void removeItem(int position) {
        list.remove(position);

        notifyDataSetChanged();
    }

    /**
     * Position 0 returns the inserted entry, which has only a name set.
     */
    public CategoryListsBean.DataBean getItem(int position) {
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
