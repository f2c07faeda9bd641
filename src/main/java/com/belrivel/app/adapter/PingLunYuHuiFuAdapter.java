/*
 * Lists replies to the user's comments. Each row is built from a PingLunYuHuiFuBean and shows a
 * time, a reply body and a title line that wraps the original comment in a coloured font tag. Both
 * the body and the title pass through SmileUtils.getSmiledText before display. A tap on the left
 * part opens AllPingLunActivity for the bean's pid. A tap on the right part goes to the
 * onRightItemClickListener if one has been set, and recycling reuses the ListItemView kept in each
 * inflated view's tag.
 */
package com.belrivel.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrivel.app.R;
import com.belrivel.app.activity.AllPingLunActivity;
import com.belrivel.app.common.SmileUtils;
import com.belrivel.app.domain.PingLunYuHuiFuBean;

import java.util.List;

/**
 * 
 * 评论与回复的适配器
 *
 */
public class PingLunYuHuiFuAdapter extends BaseAdapter {

    private LayoutInflater listContainer;
    private List<PingLunYuHuiFuBean> list;
    private Context context;
	private int mRightWidth = 0;
	/**
	 * Null until setOnRightItemClickListener is called, and right-part taps are ignored while it
	 * is null.
	 */
	private onRightItemClickListener mListener = null;
    /**
     * Keeps the caller's list by reference, so rows reflect changes after notifyDataSetChanged.
     */
    public PingLunYuHuiFuAdapter(Context context, List<PingLunYuHuiFuBean> list, int rightWidth) {

        this.context = context;
        this.list = list;
        this.listContainer = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public PingLunYuHuiFuBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ListItemView listItemView = null;
        if (convertView == null) {
        	convertView = listContainer.inflate(R.layout.pinglunyuhuifu_listview_item, null);
            listItemView = new ListItemView();
            listItemView.title = (TextView) convertView.findViewById(R.id.title);
            listItemView.time = (TextView) convertView.findViewById(R.id.time);
            listItemView.content = (TextView) convertView.findViewById(R.id.content);
            listItemView.item_left = (RelativeLayout) convertView.findViewById(R.id.item_left);
            listItemView.item_right = (RelativeLayout) convertView.findViewById(R.id.item_right);
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }
        final PingLunYuHuiFuBean bean = getItem(position);
        listItemView.time.setText(bean.getTime());
        // getContent() must be non-null, because toString is called on it before conversion.
        listItemView.content.setText(SmileUtils.getSmiledText(context, bean.getContent().toString()),
                TextView.BufferType.SPANNABLE);
        // String concatenation turns the getSmiledText result into plain text, so only the font
        // tag styles the title. For example, a title "ok" renders as the fixed prefix, then ok in
        // the #FE1819 font colour, then the fixed suffix; getTitle() must be non-null.
        listItemView.title.setText(Html.fromHtml("您的评论" + "   <font color=#FE1819>"
                + SmileUtils.getSmiledText(context, bean.getTitle().toString()) + "</font>     收到了回复,回复内容为:"),
                TextView.BufferType.SPANNABLE);
        listItemView.item_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The listener is read at tap time, so setting it after binding still takes
				// effect.
				if (null != mListener) {
					mListener.onRightItemClick(v, position);
				}
			}
		});
        listItemView.item_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, AllPingLunActivity.class);
				Bundle bundle = new Bundle();
				// Uses pid from the bean captured at bind time, not from the list at tap time.
				bundle.putInt("pid", bean.getPid());
				intent.putExtras(bundle);
				(context).startActivity(intent);
			}
		});
        return convertView;
    }
    
    /**
	 * 设置右边item点击监听事件
	 * @param listener
	 */
	public void setOnRightItemClickListener(onRightItemClickListener listener) {
		mListener = listener;
	}
    
	 /**
		 * 左右item的事件监听器
		 */
		public interface onRightItemClickListener {
			/**
			 * position is the index the row was bound with.
			 */
			public void onRightItemClick(View v, int position);
		}

	/**
	 * 左右滑动listivew的Hodler类
	 */
	static class ListItemView {
		/**
		 * Holder fields are filled from ids in pinglunyuhuifu_listview_item when a row is first
		 * inflated.
		 */
		public TextView title;
		public TextView time;
		public TextView content;
		RelativeLayout item_left;
		RelativeLayout item_right;
	}

}
