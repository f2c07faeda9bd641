/*
 * Grows the view from nothing: both scales equal 1 minus the spring value, so 1 gives 0, 0 gives
 * full size, and 0.3 gives 0.7. If the spring overshoots below 0, the scale briefly exceeds 1.
 */
package com.fenrilio.helper.rebound.simple;

import android.annotation.SuppressLint;
import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

@SuppressLint("NewApi")
public class ReboundScaleShrink extends ReboundScale {
	
	public ReboundScaleShrink(View view, Spring spring) {
		super(view, spring);
	}
	
	@Override
	protected SimpleSpringListener getSimpleSpringListener() {
		return new SimpleSpringListener() {
			private float value,scale;
			@Override
			public void onSpringUpdate(Spring spring) {
				value = (float) spring.getCurrentValue();
				scale = 1 - value*1;
				view.setScaleX(scale);
				view.setScaleY(scale);
			}
		};
	}
}
