/*
 * Shows XiTongMessageBean records as rows of R.layout.xitong_message_listview_item, each with a
 * title, a time and content rendered from HTML. A bean's isOpen flag decides whether the content
 * panel or the down-arrow image is visible. Taps on a row's item_right area are forwarded, with
 * the row position, to the onRightItemClickListener most recently set.
 */
package com.belrivel.app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrivel.app.R;
import com.belrivel.app.domain.XiTongMessageBean;

import java.util.List;

public class XiTongMessageAdapter extends BaseAdapter{

	private Context context;// 运行上下文
	private List<XiTongMessageBean> list;    //商店信息集合
	private LayoutInflater listContainer;// 视图容器
	private int mRightWidth = 0;//删除框的宽度
	/**
	 * Holder stored in each row's tag, so the widget lookups run only when a row is first
	 * inflated.
	 */
	static class ListItemView {// 自定义控件集合
		public TextView title;   //标题       
		public TextView time;    //时间   
		public TextView content;   //内容            
		public ImageView xiangxiaimg;      //向下按钮
		RelativeLayout item_left;
		RelativeLayout item_right;
		RelativeLayout contentrel;
		
	}
	
	public XiTongMessageAdapter(Context context, List<XiTongMessageBean> list,int rightWidth) {//商家信息
		this.context = context;			
		this.list = list;
		listContainer = LayoutInflater.from(context);	// 创建视图容器并设置上下文
	}

	public int getCount() {
		return list.size();
	}

	public XiTongMessageBean getItem(int position) {
		return list.get(position);
	}

	/**
	 * The id is the position itself, so it shifts when messages before it are added or removed.
	 */
	public long getItemId(int position) {
		return position;
	}
	
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 自定义视图
		ListItemView  li = null;
		// Recycled rows keep their widgets and holder, so everything below is set again on each
		// bind to clear the previous message's state.
		if (convertView == null) {
			
			convertView = listContainer.inflate(R.layout.xitong_message_listview_item, null);
			
			li = new ListItemView();
			
			// 获取控件对象
			li.title = (TextView)convertView.findViewById(R.id.title);
			li.time = (TextView)convertView.findViewById(R.id.time);
			li.content = (TextView)convertView.findViewById(R.id.content);
			li.xiangxiaimg = (ImageView)convertView.findViewById(R.id.xiangxiaimg);
			
			li.item_left = (RelativeLayout)convertView.findViewById(R.id.item_left);
			li.item_right = (RelativeLayout)convertView.findViewById(R.id.item_right);
			
			li.contentrel = (RelativeLayout)convertView.findViewById(R.id.contentrel);

			convertView.setTag(li);
		} else {
			li = (ListItemView)convertView.getTag();
		}
		
		// 获取指定对象
		final XiTongMessageBean bean = getItem(position);
		
		// Exactly one of contentrel and xiangxiaimg is visible; e.g. an open bean shows its
		// content and hides the arrow.
		if (bean.isOpen()) {
			li.contentrel.setVisibility(View.VISIBLE);
			li.xiangxiaimg.setVisibility(View.GONE);
		}else {
			li.contentrel.setVisibility(View.GONE);
			li.xiangxiaimg.setVisibility(View.VISIBLE);
		}
		
		// 设置控件内容并显示
		li.title.setText(bean.getTitle());
		li.time.setText(bean.getTime());
		// Content is parsed as HTML, so markup in it is rendered instead of shown as literal tags.
		li.content.setText(Html.fromHtml(bean.getContent()));
		li.item_right.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 // mListener is read at click time, so a listener set after the rows were built
				 // still gets clicks; while it is null the tap does nothing.
				 if (mListener != null) {
					 mListener.onRightItemClick(v, position);
                 }
			}
		});
		return convertView;
	}

	  public interface onRightItemClickListener {         
	      void onRightItemClick(View v,int position);         
	    }
	  
	  private onRightItemClickListener mListener = null;        
	
	  
	  /**
	   * Passing null stops the forwarding.
	   */
	  public void setOnRightItemClickListener(onRightItemClickListener listener) {         
	      mListener = listener;         
	    }
	
}
