/*
 * Press feedback that shrinks the view: the scale is 1 minus half the spring value, so a full
 * press reaches 0.5 and 0.4 gives 0.8. When the spring comes to rest, it calls onClick, which
 * fires only after a release.
 */
package com.fenrilio.helper.rebound.simple;

import android.annotation.SuppressLint;
import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

@SuppressLint("NewApi")
public class ReboundShrink extends Rebound {

	public ReboundShrink(View view, Spring spring, OnClickListener onClickListener) {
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
				view.setScaleX(scale);
				view.setScaleY(scale);
			}
			@Override
			public void onSpringAtRest(Spring spring) {
				ReboundShrink.this.onClick();
			}
		};
	}
}
