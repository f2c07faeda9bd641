/*
 * Lists order entries as text rows in a RecyclerView and tracks one chosen row, drawn in blue
 * while the others are grey. Tapping a row stores its position as chosen, redraws every row and
 * then passes the entry to onItemClicked, which a subclass must supply.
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
import com.belrivel.app.bean.OrderListBean;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public abstract class OrderListrAdapter extends RecyclerView.Adapter<OrderListrAdapter.ViewHolder> {

    Activity activity;
    List<OrderListBean.DataBean> list;
    LayoutInflater inflater;

    /**
     * -1 means no row is chosen, since no position equals it.
     */
    int chosedPosition = -1;

    /**
     * Redraws every row because the previously chosen row must turn grey again as well.
     */
    public void setChosedPosition(int chosedPosition) {
        this.chosedPosition = chosedPosition;
        this.notifyDataSetChanged();
    }

    public OrderListrAdapter(Activity activity, List<OrderListBean.DataBean> list) {
        this.activity = activity;
        this.list = list;
        inflater = this.activity.getLayoutInflater();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root and passed through the screen-scale helper; no load animation
        // is run here.
        View view = ScaleScreenHelperFactory.getInstance().loadView((ViewGroup)inflater.inflate(R.layout.pop_order_list_item,null));
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final OrderListBean.DataBean o=list.get(position);

        holder.content.setText(o.getTitle());
        // The chosen row gets #38adff and every other row #727272.
        holder.content.setTextColor(Color.parseColor(position==chosedPosition?
                "#38adff":"#727272"));

        // A Listener made per bind registers itself on the container, replacing the previous one,
        // so a tap uses the latest bound position.
        new Listener(holder.container, position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void removeItem(int position){
        list.remove(position);
        this.notifyDataSetChanged();
    }

    public OrderListBean.DataBean getItem(int position){
        return list.get(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.content)
        TextView content;
        @Bind(R.id.container)
        RelativeLayout container;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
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
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.container:
                    // The choice is stored and redrawn before the subclass callback runs, so
                    // onItemClicked already sees the new chosen position.
                    setChosedPosition(position);
                    onItemClicked(getItem(position));
                    break;
            }
        }

    }

    /**
     * Receives the tapped entry after it has been marked as chosen.
     */
    public abstract void onItemClicked(OrderListBean.DataBean bean);

}
