/*
 * Slides the view down into place from above: translationY goes from minus the view's height at
 * value 1 to 0 at value 0. For example, a height of 120 at 0.5 gives -60.
 */
package com.fenrilio.helper.rebound.simple;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringUtil;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ReboundScaleTop extends ReboundScale {
	
	public ReboundScaleTop(View view, Spring spring) {
		super(view, spring);
	}
	
	@Override
	protected SimpleSpringListener getSimpleSpringListener() {
		return new SimpleSpringListener() {
			@Override
			public void onSpringUpdate(Spring spring) {
				view.setTranslationY((float) SpringUtil.mapValueFromRangeToRange(
						(float) spring.getCurrentValue(), 0, 1, 0, -view.getHeight()));
			}
		};
	}
}
