package com.belrivel.app.adapter;

import android.content.Context;

import com.belrivel.app.common.PreferenceUtils;
import com.belrivel.app.domain.QuyuBean;

import java.util.List;

/**
 * 选择城市: as QuYuAdapter, highlighting the city chosen last (PreferenceUtils code two).
 */
public class QuYuTwoAdapter extends QuYuAdapter {

	public QuYuTwoAdapter(Context context, List<QuyuBean> list) {
		super(context, list);
	}

	@Override
	protected String getChosenCode() {
		return PreferenceUtils.getInstance(context).getCodeTwo();
	}
}
