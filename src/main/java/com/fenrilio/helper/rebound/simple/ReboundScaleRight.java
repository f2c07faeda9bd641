/*
 * Slides the view in from the right: translationX goes from width at value 1 to 0 at value 0. For
 * example, a width of 400 at 0.5 gives 200.
 */
package com.fenrilio.helper.rebound.simple;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringUtil;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ReboundScaleRight extends ReboundScale {

	/**
	 * The starting horizontal offset at spring value 1, supplied by the caller rather than
	 * measured.
	 */
	public int width;

	public ReboundScaleRight(View view, Spring spring,int width) {
		super(view, spring);
		this.width = width;
	}

	@Override
	protected SimpleSpringListener getSimpleSpringListener() {
		return new SimpleSpringListener() {
			@Override
			public void onSpringUpdate(Spring spring) {
				view.setTranslationX((float) SpringUtil.mapValueFromRangeToRange(
						(float) spring.getCurrentValue(), 0, 1, 0, width));
			}
		};
	}
}
