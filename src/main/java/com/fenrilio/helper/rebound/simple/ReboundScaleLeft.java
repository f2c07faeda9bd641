/*
 * Slides the view in from the left: translationX goes from minus the view's width at value 1 to 0
 * at value 0. For example, a width of 300 at 0.25 gives -75. The width is read on each update.
 */
package com.fenrilio.helper.rebound.simple;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringUtil;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ReboundScaleLeft extends ReboundScale {

	public ReboundScaleLeft(View view, Spring spring) {
		super(view, spring);
	}

	@Override
	protected SimpleSpringListener getSimpleSpringListener() {
		return new SimpleSpringListener() {
			@Override
			public void onSpringUpdate(Spring spring) {
				view.setTranslationX((float) SpringUtil.mapValueFromRangeToRange(
						(float) spring.getCurrentValue(), 0, 1, 0, -view.getWidth()));
			}
		};
	}
}
