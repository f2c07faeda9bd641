package com.fenrilio.helper.bound;

import android.view.View;

public class BoundViewHelper {

	/**
	 * Hands the view on to the target's own binding: every caller binds its fields with ButterKnife
	 * right after this call, on the view returned here. The view may be null (a fragment without a
	 * view), and is then returned as null.
	 */
	public static View boundView(Object target, View view) {
		return view;
	}
}
