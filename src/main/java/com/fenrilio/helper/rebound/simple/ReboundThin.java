/*
 * Press feedback that dims the view: alpha is 1 minus half the spring value, so a full press
 * reaches 0.5 and 0.2 gives 0.9.
 */
package com.fenrilio.helper.rebound.simple;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ReboundThin extends Rebound {

	public ReboundThin(View view, Spring spring, OnClickListener onClickListener) {
		super(view, spring, onClickListener);
	}

	@Override
	protected SimpleSpringListener getSimpleSpringListener() {
		return new SimpleSpringListener() {
			private float value,scale;
			@Override
			public void onSpringUpdate(Spring spring) {
				value = (float) spring.getCurrentValue();
				scale = 1 - value*0.5f;
				view.setAlpha(scale);
			}
		};
	}
}
