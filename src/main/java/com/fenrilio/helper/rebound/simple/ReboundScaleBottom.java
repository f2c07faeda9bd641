/*
 * Slides the view up into place: the spring's value from 1 to 0 maps to translationY from hight to
 * 0. For example, with hight 200 and a value of 0.5, the view sits 100 px down.
 */
package com.fenrilio.helper.rebound.simple;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringUtil;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ReboundScaleBottom extends ReboundScale {

	/**
	 * The offset at spring value 1; a positive value starts the view below its place.
	 */
	public int hight;

	public ReboundScaleBottom(View view, Spring spring, int hight) {
		super(view, spring);
		this.hight = hight;
	}

	@Override
	protected SimpleSpringListener getSimpleSpringListener() {
		return new SimpleSpringListener() {
			@Override
			public void onSpringUpdate(Spring spring) {
				view.setTranslationY((float) SpringUtil.mapValueFromRangeToRange(
						(float) spring.getCurrentValue(), 0, 1, 0, hight));
			}
		};
	}
}
