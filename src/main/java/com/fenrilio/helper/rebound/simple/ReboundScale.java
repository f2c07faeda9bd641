/*
 * Starts its view invisible with the spring at 1, so a later setEndValue(0) animates it in. No
 * click listener or touch handling is installed.
 */
package com.fenrilio.helper.rebound.simple;

import android.view.View;

import com.facebook.rebound.Spring;

public abstract class ReboundScale extends Rebound {

	public ReboundScale(View view, Spring spring) {
		super(view, spring);
		view.setVisibility(View.INVISIBLE);
		spring.setCurrentValue(1);
	}
}
