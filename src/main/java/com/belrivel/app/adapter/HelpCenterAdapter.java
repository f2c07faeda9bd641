/*
 * Lists help topics by title in a RecyclerView. Each bind attaches a Listener to the row
 * container. A tap opens WEBActivity with the topic's title, its id and a fixed type of "2".
 * replace swaps the whole list in place and redraws every row.
 */
package com.belrivel.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrivel.app.R;
import com.belrivel.app.activity.WEBActivity;
import com.belrivel.app.bean.SupportListsBean;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class HelpCenterAdapter extends RecyclerView.Adapter<HelpCenterAdapter.ViewHolder> {
    public class ViewHolder extends RecyclerView.ViewHolder {
        protected RelativeLayout container;
        protected TextView title;
        public ViewHolder(View rootView) {
            super(rootView);
            title=(TextView)rootView.findViewById(R.id.title);
            container=(RelativeLayout) rootView.findViewById(R.id.container);
        }
    }

    Activity activity;
    List<SupportListsBean.DataBean> list;

    public HelpCenterAdapter(Activity activity, List<SupportListsBean.DataBean> list) {
        this.activity = activity;
        this.list = list;
        // The inflater is taken once from the activity here; its field is declared further down.
        inflater = this.activity.getLayoutInflater();
    }

    LayoutInflater inflater;

    /**
     * Empties the adapter's own list and refills it from the argument, so any outside code holding
     * the same list object sees the new contents too.
     */
    public void replace(List<SupportListsBean.DataBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) inflater.inflate(R.layout.item_helper_center, null));
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SupportListsBean.DataBean bean = list.get(position);
        holder.title.setText(bean.getTitle());
        // The Listener registers itself on the container in its constructor, so the local variable
        // is never read. Position is fixed at bind time.
        Listener listener = new Listener(holder.container, position);
    }

    @Override
    public int getItemCount() {
        return list.size();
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

            // Looks up the bean by the stored position at tap time and sends its title as
            // "content" and its id as "help_id".
            Intent intent=new Intent(activity, WEBActivity.class);
            intent.putExtra("content",list.get(position).getTitle());
            intent.putExtra("help_id",list.get(position).getId());
            intent.putExtra("type","2");
            activity.startActivity(intent);
        }
    }


}
