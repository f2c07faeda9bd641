/*
 * Fades the view in: alpha equals 1 minus the spring value, so 1 is fully transparent, 0 is
 * opaque, and 0.4 gives 0.6.
 */
package com.fenrilio.helper.rebound.simple;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ReboundScaleThin extends ReboundScale {
	
	public ReboundScaleThin(View view, Spring spring) {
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
				view.setAlpha(scale);
			}
		};
	}
}
