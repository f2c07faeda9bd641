/*
 * Shows the user's MyProductBean entries as rows, each with a checkbox, name, date, join and num
 * text, an action label and two tap areas. getView picks one of four branches from vipuser, ftvip
 * and qyone, and each branch sets the label, the text colours and what taps on rel and dianji_rel
 * do. In three branches a rel tap opens ProductInfoActivity with the entry's id parsed as an int.
 * vipuser 0, ftvip 1, qyone 0 instead greys the row and shows a toast. Taps on dianji_rel go to
 * the Dianji callback with the id, a label, the bean, its name and a flag, and checkbox state
 * lives in each bean's check field.
 */
package com.belrivel.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrivel.app.R;
import com.belrivel.app.activity.ProductInfoActivity;
import com.belrivel.app.domain.MyProductBean;

import java.util.ArrayList;
import java.util.List;

public class MyProductAdapter extends BaseAdapter {
	/**
	 * Built once per inflated row and stored as the view's tag; its lookups need matching ids in
	 * myproduct_list_item.
	 */
	class ViewHolder {
		private CheckBox myproduct_state;
		private TextView myproduct_name;
		private TextView myproduct_date;
		private TextView myproduct_join;
		private TextView myproduct_num;
		private TextView myproduct_update;
		public ImageView guoqi_img;
		public LinearLayout rel;
		public RelativeLayout dianji_rel;

	}

	private Context context;
	/**
	 * The empty list is replaced in the constructor, so the caller's list is the one read here and
	 * the one whose check fields get written.
	 */
	private List<MyProductBean> myprolist = new ArrayList<MyProductBean>();
	private LayoutInflater inflater;
	private Dianji dianji;
	/**
	 * Overwritten at the end of every getView, so it holds the label of whichever row was bound
	 * last.
	 */
	String text = "";

	public MyProductAdapter(Context context, List<MyProductBean> myprolist,
			Dianji dianji) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.myprolist = myprolist;
		this.dianji = dianji;
	}

	@Override
	public int getCount() {
		return myprolist.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself as an Integer rather than the bean; entries are read from
		// myprolist directly.
		return position;
	};

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.myproduct_list_item, null);
			viewHolder.myproduct_state = (CheckBox) convertView
					.findViewById(R.id.myproduct_state);
			viewHolder.myproduct_name = (TextView) convertView
					.findViewById(R.id.myproduct_name);
			viewHolder.myproduct_date = (TextView) convertView
					.findViewById(R.id.myproduct_date);
			viewHolder.myproduct_join = (TextView) convertView
					.findViewById(R.id.myproduct_join);
			viewHolder.myproduct_num = (TextView) convertView
					.findViewById(R.id.myproduct_num);
			viewHolder.myproduct_update = (TextView) convertView
					.findViewById(R.id.myproduct_update);
			viewHolder.rel = (LinearLayout) convertView.findViewById(R.id.rel);
			viewHolder.dianji_rel =  (RelativeLayout) convertView.findViewById(R.id.dianji_rel);
			viewHolder.guoqi_img = (ImageView) convertView.findViewById(R.id.guoqi_img);
            convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The box is set before its listener is attached, and setChecked does not fire an
		// OnClickListener, so this binding never writes back into the bean.
		viewHolder.myproduct_state.setChecked(myprolist.get(position).check);
		viewHolder.myproduct_state
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						CheckBox cb = (CheckBox) v;
						// Copying the state into the bean lets a recycled view show it correctly
						// when this position is bound again.
						myprolist.get(position).check = cb.isChecked();
					}
				});
		// name, date, join and num must be non-null, because toString is called on each.
		viewHolder.myproduct_name.setText(myprolist.get(position).name
				.toString());
		viewHolder.myproduct_date.setText(myprolist.get(position).date
				.toString());
		viewHolder.myproduct_join.setText(myprolist.get(position).join
				.toString());
		viewHolder.myproduct_num
				.setText(myprolist.get(position).num.toString());
        // vipuser 1 takes this branch whatever ftvip and qyone are. vipuser 0 with ftvip 0 takes
        // the second branch, and vipuser 0 with ftvip 1 then splits on qyone 0 or 1. Other values
        // match no branch, so a recycled view keeps its previous label, colours and listeners.
        if (myprolist.get(position).vipuser == 1) {
        	viewHolder.rel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(context, ProductInfoActivity.class);
					Bundle bundle = new Bundle();
					// Integer.parseInt throws NumberFormatException if id is not a parsable
					// integer string.
					bundle.putInt("pid", Integer.parseInt(myprolist.get(position).id));
					intent.putExtras(bundle);
					(context).startActivity(intent);
				}
			});
        	viewHolder.myproduct_update.setText("修改");
			// guoqi_img is hidden in each of the four branches.
			viewHolder.guoqi_img.setVisibility(View.GONE);
			viewHolder.myproduct_name.setTextColor(Color.parseColor("#000000"));
			viewHolder.myproduct_date.setTextColor(Color.parseColor("#000000"));
			viewHolder.myproduct_num.setTextColor(Color.parseColor("#A0A0A0"));
			viewHolder.myproduct_join.setTextColor(Color.parseColor("#A0A0A0"));
			viewHolder.dianji_rel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The last argument is 0 here; only the qyone 1 branch passes 1.
					dianji.dianji(myprolist.get(position).id, "修改", myprolist.get(position), myprolist.get(position).name,0);
				}
			});
		}else if (myprolist.get(position).vipuser == 0 && myprolist.get(position).ftvip == 0) {
			// Same tap handling, label and colours as the vipuser 1 branch.
			viewHolder.rel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(context, ProductInfoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("pid", Integer.parseInt(myprolist.get(position).id));
					intent.putExtras(bundle);
					(context).startActivity(intent);
				}
			});
			viewHolder.guoqi_img.setVisibility(View.GONE);
			viewHolder.myproduct_update.setText("修改");
			viewHolder.myproduct_name.setTextColor(Color.parseColor("#000000"));
			viewHolder.myproduct_date.setTextColor(Color.parseColor("#000000"));
			viewHolder.myproduct_num.setTextColor(Color.parseColor("#A0A0A0"));
			viewHolder.myproduct_join.setTextColor(Color.parseColor("#A0A0A0"));
			viewHolder.dianji_rel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dianji.dianji(myprolist.get(position).id, "修改", myprolist.get(position), myprolist.get(position).name,0);
				}
			});
		}else if (myprolist.get(position).vipuser == 0 && myprolist.get(position).ftvip == 1 && myprolist.get(position).qyone == 0) {
			// In this branch the row tap only shows a toast and opens nothing.
			viewHolder.rel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Toast.makeText(context, "该业务圈已过期", Toast.LENGTH_SHORT).show();
				}
			});
			viewHolder.guoqi_img.setVisibility(View.GONE);
			viewHolder.myproduct_update.setText("启用");
			// All four texts share one grey here, where the other branches keep name and date
			// dark.
			viewHolder.myproduct_name.setTextColor(Color.parseColor("#a3a3a3"));
			viewHolder.myproduct_date.setTextColor(Color.parseColor("#a3a3a3"));
			viewHolder.myproduct_num.setTextColor(Color.parseColor("#a3a3a3"));
			viewHolder.myproduct_join.setTextColor(Color.parseColor("#a3a3a3"));
			viewHolder.dianji_rel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The label passed to the callback differs from the one shown in
					// myproduct_update.
					dianji.dianji(myprolist.get(position).id, "启用(VIP已过期，只能选择启用一个项目)", myprolist.get(position), myprolist.get(position).name,0);
				}
			});
		} else if (myprolist.get(position).vipuser == 0 && myprolist.get(position).ftvip == 1 && myprolist.get(position).qyone == 1) {
			// Matches the first two branches except for the callback's last argument.
			viewHolder.rel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(context, ProductInfoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("pid", Integer.parseInt(myprolist.get(position).id));
					intent.putExtras(bundle);
					(context).startActivity(intent);
				}
			});
			viewHolder.myproduct_update.setText("修改");
			viewHolder.guoqi_img.setVisibility(View.GONE);
			viewHolder.myproduct_name.setTextColor(Color.parseColor("#000000"));
			viewHolder.myproduct_date.setTextColor(Color.parseColor("#000000"));
			viewHolder.myproduct_num.setTextColor(Color.parseColor("#A0A0A0"));
			viewHolder.myproduct_join.setTextColor(Color.parseColor("#A0A0A0"));
			viewHolder.dianji_rel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dianji.dianji(myprolist.get(position).id, "修改", myprolist.get(position), myprolist.get(position).name,1);
				}
			});
		}
		text = viewHolder.myproduct_update.getText().toString();
		return convertView;
	}

	/**
	 * pid is the entry's id string and update is a label chosen by branch. p is 1 only for vipuser
	 * 0, ftvip 1, qyone 1.
	 */
	public interface Dianji {
		public void dianji(String pid, String update, MyProductBean bean, String name, int p);
	}

}
