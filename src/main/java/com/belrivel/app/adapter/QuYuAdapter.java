package com.belrivel.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrivel.app.common.PreferenceUtils;
import com.belrivel.app.domain.QuyuBean;

import java.util.List;

/**
 * 选择省份: one row per region name; the province chosen last (PreferenceUtils code one) is
 * shown in red. The screen handles the taps and notifies after storing a new choice.
 */
public class QuYuAdapter extends BaseAdapter {
	protected Context context;
	private List<QuyuBean> list;

	public QuYuAdapter(Context context, List<QuyuBean> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Code of the region to highlight, or null for none.
	 */
	protected String getChosenCode() {
		return PreferenceUtils.getInstance(context).getCodeOne();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public QuyuBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView name = (TextView) convertView;
		if (name == null) {
			int pad = (int) (15 * context.getResources().getDisplayMetrics().density);
			name = new TextView(context);
			name.setPadding(pad, pad, pad, pad);
			name.setTextSize(16);
		}
		QuyuBean bean = getItem(position);
		name.setText(bean.getName());
		String chosen = getChosenCode();
		boolean isChosen = chosen != null && chosen.equals(bean.getCode());
		name.setTextColor(isChosen ? Color.parseColor("#EF1821") : Color.parseColor("#000000"));
		return name;
	}
}
