package com.belrivel.app.adapter;

import android.content.Context;

import com.belrivel.app.domain.QuyuBean;

import java.util.List;

/**
 * 切换城市 - 城市: as QuYuAdapter; nothing is stored, so no row is highlighted.
 */
public class ChangeCityQuYuTwoAdapter extends QuYuAdapter {

	public ChangeCityQuYuTwoAdapter(Context context, List<QuyuBean> list) {
		super(context, list);
	}

	@Override
	protected String getChosenCode() {
		return null;
	}
}
