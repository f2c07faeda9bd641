/*
 * Binds a list of UserInfoListViewBean records into rows of R.layout.user_info_listview_item and
 * sends two kinds of row click out of the adapter. getView builds or reuses a ListItemView holder,
 * then sets the texts, image, join and zan styles and two click listeners from the bean at that
 * position. updateView repeats the same binding on one row that is already on screen, so one
 * changed bean can be redrawn without rebinding the whole list. Clicks on shengjihuiyuan_rel open
 * ProductInfoActivity with the bean id as "pid", and clicks on zan_rel go to the Zan callback
 * given to the constructor. Both clicks show a toast instead when vipuser is 0, ftvip is 1 and
 * qyone is 0, the same test that shows guoqi_img.
 */
package com.belrivel.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrivel.app.AppContext;
import com.belrivel.app.R;
import com.belrivel.app.activity.ProductInfoActivity;
import com.belrivel.app.domain.UserInfoListViewBean;
import com.belrivel.app.widget.MyListView;

import java.util.List;

public class UserInfoListViewAdapter extends BaseAdapter{

	private Context context;// 运行上下文
	private List<UserInfoListViewBean> list;    //商店信息集合
	private LayoutInflater listContainer;// 视图容器
	/**
	 * Receives each zan_rel click that passes the three-flag test; it is given once in the
	 * constructor and shared by all rows.
	 */
	private Zan zan;   //赞回调
	/**
	 * Holder kept in each row's tag, so findViewById runs once per inflated row and not on every
	 * bind.
	 */
	static class ListItemView {// 自定义控件集合
		
		public TextView title;   //标题       
		public TextView time;    //时间
		public TextView join;   //加入识别           
		public TextView introduce_tv; //商家介绍    
		public ImageView img;      //商店图片
		public TextView zan;      //赞
		public RelativeLayout shengjihuiyuan_rel;  //升级会员
		public RelativeLayout zan_rel; //赞的识别
		public ImageView join_img; //加入
		public TextView num_tv_num; //赞的数值
		public ImageView zan_img;
		public TextView zan_tv; //赞
		public ImageView guoqi_img; //过期
	}
	
	public UserInfoListViewAdapter(Context context, List<UserInfoListViewBean> list, Zan zan) {//商家信息
		this.context = context;			
		this.list = list;
		listContainer = LayoutInflater.from(context);	// 创建视图容器并设置上下文
		this.zan = zan;
	}

	public int getCount() {
		return list.size();
	}

	public UserInfoListViewBean getItem(int position) {
		return list.get(position);
	}

	/**
	 * The id is the position itself, so a bean's id changes when rows before it are inserted or
	 * removed.
	 */
	public long getItemId(int position) {
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		// 自定义视图
		ListItemView  li = null;
		// A null convertView means there is no recycled row to reuse; otherwise the row and its
		// holder are reused, and every widget below must be set again because it still shows the
		// previous bean.
		if (convertView == null) {
			
			convertView = listContainer.inflate(R.layout.user_info_listview_item, null);
			
			li = new ListItemView();
			
			// 获取控件对象
			li.title = (TextView)convertView.findViewById(R.id.title);
			li.time = (TextView)convertView.findViewById(R.id.time);
			li.introduce_tv = (TextView)convertView.findViewById(R.id.introduce_tv);
			li.img = (ImageView)convertView.findViewById(R.id.img);
			li.join = (TextView)convertView.findViewById(R.id.join);
			li.zan = (TextView)convertView.findViewById(R.id.zan_item);
			li.shengjihuiyuan_rel = (RelativeLayout)convertView.findViewById(R.id.shengjihuiyuan_rel);
			li.zan_rel = (RelativeLayout)convertView.findViewById(R.id.zan_rel);
			li.join_img = (ImageView)convertView.findViewById(R.id.join_img);
			li.num_tv_num = (TextView)convertView.findViewById(R.id.num_tv);
			li.zan_img = (ImageView)convertView.findViewById(R.id.zan_img);
			li.guoqi_img = (ImageView)convertView.findViewById(R.id.guoqi_img);
			li.zan_tv = (TextView)convertView.findViewById(R.id.zan_tv);

			convertView.setTag(li);
		} else {
			li = (ListItemView)convertView.getTag();
		}
		
		// 获取指定对象
		final UserInfoListViewBean bean = getItem(position);
		
		// 设置控件内容并显示
		li.join.setText(bean.getJoin_num());
		li.title.setText(bean.getTitle());
		li.time.setText(bean.getTime());
		// This raw text is replaced by the count branch further down in the same call.
		li.zan.setText(bean.getZan_num());
		li.introduce_tv.setText(bean.getIntroduce());
		// Both branches set visibility, so a recycled row never keeps guoqi_img from an earlier
		// bean; the image shows only for vipuser 0, ftvip 1 and qyone 0.
		if (0 == bean.getVipuser() && 1 == bean.getFtvip() && 0 == bean.getQyone()) {
			li.guoqi_img.setVisibility(View.VISIBLE);
		}else {
			li.guoqi_img.setVisibility(View.GONE);
		}
		
		
		bean.getImgUrl();
		
        //设置头像
		if (bean.getPicurlx() == null || "".equals(bean.getPicurlx())) {
			li.img.setTag("");
			li.img.setImageResource(R.drawable.empty_photo_big);
		} else {
			AppContext.UtilAsyncBitmap.set(R.drawable.empty_photo_big);
			AppContext.UtilAsyncBitmap.get("http://images.example/"+ bean.getPicurlx() , li.img);
		}
		// null, "" and "0" all hide the count; any other value is wrapped, e.g. "5" becomes "( 5
		// )".
		if (bean.getZan_num() == null || "".equals(bean.getZan_num()) || "0".equals(bean.getZan_num())) {
			li.zan.setText("");
		}else {
			li.zan.setText("( "+bean.getZan_num()+" )");
		}
		
		// userjr 1 gives grey #989898 text with xingxing, and 0 gives red #F82E2E with jiru_1; any
		// other value leaves whatever the recycled row last showed.
		if (bean.getUserjr() == 1) {
			li.join.setTextColor(Color.parseColor("#989898"));
			li.join_img.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.xingxing));
		}else if (bean.getUserjr() == 0) {
			li.join.setTextColor(Color.parseColor("#F82E2E"));
			li.join_img.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.jiru_1));
		}
		
		// userzan 1 shows "赞" in grey with zan_xin; every other value, 0 included, shows "已赞" in
		// red with zan_1.
		if (bean.getUserzan() == 1) {  //没有赞
			li.zan_tv.setTextColor(Color.parseColor("#989898"));
			li.zan_tv.setText("赞");
			li.zan.setTextColor(Color.parseColor("#989898"));
			li.zan_img.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.zan_xin));
		}else {  //点过了赞
			li.zan_tv.setTextColor(Color.parseColor("#F82E2E"));
			li.zan_tv.setText("已赞");
			li.zan.setTextColor(Color.parseColor("#F82E2E"));
			li.zan_img.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.zan_1));
		}
		
		// Listeners are set again on each bind so they close over this row's bean, not the bean
		// the recycled view was first built for.
		li.shengjihuiyuan_rel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (0 == bean.getVipuser() && 1 == bean.getFtvip() && 0 == bean.getQyone()) {
					Toast.makeText(context, "该业务圈已过期", Toast.LENGTH_SHORT).show();
				}else {
					Intent intent = new Intent();
					intent.setClass(context, ProductInfoActivity.class);
					Bundle bundle = new Bundle();
					// getId must hold a decimal integer string; otherwise Integer.parseInt throws
					// NumberFormatException when the click happens.
					bundle.putInt("pid", Integer.parseInt(bean.getId()));
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
				
			}
		});
		
		li.zan_rel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				TextView tv = (TextView)arg0.findViewById(R.id.num_tv);
				
				
				if (0 == bean.getVipuser() && 1 == bean.getFtvip() && 0 == bean.getQyone()) {
					Toast.makeText(context, "该业务圈已过期", Toast.LENGTH_SHORT).show();
				}else {
					// Passes the bean id, this row's position, the current userzan value and the
					// num_tv found inside the clicked zan_rel; the adapter changes no state here,
					// so a new zan state shows only after the bean is changed and the row is bound
					// again.
					zan.zan(Integer.parseInt(bean.getId()),position,bean.getUserzan(),(TextView)arg0.findViewById(R.id.num_tv));  //赞
				}
			}
		});
		return convertView;
	}

	//赞接口
	public interface Zan {
		/**
		 * zan_type carries the bean's userzan as it was when the row was bound, where 1 is drawn
		 * in the grey "赞" style.
		 */
		public void zan(int user_id,int position,int zan_type,TextView view);
	}
	
	 public interface onRightItemClickListener {         
	      void onRightItemClick(View v,int position);         
	    }
	  private onRightItemClickListener mListener = null;        

	  public void setOnRightItemClickListener(onRightItemClickListener listener) {         
	      mListener = listener;         
	    }
	  
	  /**
	   * Redraws one row in place: index is a position in list, and index minus the first visible
	   * position picks the child, e.g. index 12 with position 10 first on screen gives child 2.
	   */
	  public void updateView(int index,MyListView listView,List<UserInfoListViewBean> list) {
		  // 得到第一个可显示控件的位置
		  int visiblePosition = listView.getFirstVisiblePosition();
		  
		  // 只有当要更新的view在可见的位置时才更新，不可见时，跳过不更新
		  
		  View view = listView.getChildAt(index - visiblePosition);
		  // getChildAt returns null for a row outside the visible range, so off-screen rows are
		  // left for getView to bind when they scroll in.
		  if (view == null) {
			  return;
		  }
		  // A fresh holder is filled by findViewById here instead of reading the row's tag, and it
		  // is not stored back.
		  ListItemView  li = new ListItemView();
		  // 获取控件对象
		  li.title = (TextView)view.findViewById(R.id.title);    
		li.time = (TextView)view.findViewById(R.id.time);
		li.join = (TextView)view.findViewById(R.id.join);
		li.introduce_tv = (TextView)view.findViewById(R.id.introduce_tv);
		li.img = (ImageView)view.findViewById(R.id.img);
		li.zan = (TextView)view.findViewById(R.id.zan_item);
		li.shengjihuiyuan_rel = (RelativeLayout)view.findViewById(R.id.shengjihuiyuan_rel);
		li.zan_rel = (RelativeLayout)view.findViewById(R.id.zan_rel);
		li.join_img = (ImageView)view.findViewById(R.id.join_img);
		li.num_tv_num = (TextView)view.findViewById(R.id.num_tv);
		li.zan_img = (ImageView)view.findViewById(R.id.zan_img);
		li.zan_tv = (TextView)view.findViewById(R.id.zan_tv);
		
		
		// 获取指定对象
		final UserInfoListViewBean bean = list.get(index);
		
		// 设置控件内容并显示
		li.join.setText(bean.getJoin_num());
		li.title.setText(bean.getTitle());
		li.time.setText(bean.getTime());
		li.zan.setText(bean.getZan_num());
		li.introduce_tv.setText(bean.getIntroduce());
		bean.getImgUrl();
		
        //设置头像
		if (bean.getPicurlx() == null || "".equals(bean.getPicurlx())) {
			li.img.setTag("");
			li.img.setImageResource(R.drawable.empty_photo_big);
		} else {
			AppContext.UtilAsyncBitmap.set(R.drawable.empty_photo_big);
			AppContext.UtilAsyncBitmap.get("http://images.example/"+ bean.getPicurlx() , li.img);
		}
		
		li.shengjihuiyuan_rel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (0 == bean.getVipuser() && 1 == bean.getFtvip() && 0 == bean.getQyone()) {
					Toast.makeText(context, "该业务圈已过期", Toast.LENGTH_SHORT).show();
				}else {
					Intent intent = new Intent();
					intent.setClass(context, ProductInfoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("pid", Integer.parseInt(bean.getId()));
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			}
		});
		
		
		if (bean.getZan_num() == null || "".equals(bean.getZan_num()) || "0".equals(bean.getZan_num())) {
			li.zan.setText("");
		}else {
			li.zan.setText("( "+bean.getZan_num()+" )");
		}
		
		if (bean.getUserjr() == 1) {
			li.join.setTextColor(Color.parseColor("#989898"));
			li.join_img.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.xingxing));
		}else if (bean.getUserjr() == 0) {
			li.join.setTextColor(Color.parseColor("#F82E2E"));
			li.join_img.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.jiru_1));
		}
		
		if (bean.getUserzan() == 1) {  //没有赞
			li.zan_tv.setTextColor(Color.parseColor("#989898"));
			li.zan_tv.setText("赞");
			li.zan.setTextColor(Color.parseColor("#989898"));
			li.zan_img.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.zan_xin));
		}else {  //点过了赞
			li.zan_tv.setTextColor(Color.parseColor("#F82E2E"));
			li.zan_tv.setText("已赞");
			li.zan.setTextColor(Color.parseColor("#F82E2E"));
			li.zan_img.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.zan_1));
		}
		
		li.zan_rel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (0 == bean.getVipuser() && 1 == bean.getFtvip() && 0 == bean.getQyone()) {
					Toast.makeText(context, "该业务圈已过期", Toast.LENGTH_SHORT).show();
				}else {
					// Reports index as the position, which matches what getView passes for the
					// same row.
					zan.zan(Integer.parseInt(bean.getId()),index,bean.getUserzan(),(TextView)v.findViewById(R.id.num_tv));  //赞
				}
			}
		});
		
		
	}
	
}
