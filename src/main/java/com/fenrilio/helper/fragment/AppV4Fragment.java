package com.fenrilio.helper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.fenrilio.helper.bound.BoundViewHelper;

/**
 * The support-library twin of activity.AppFragment.
 */
public abstract class AppV4Fragment extends Fragment implements View.OnClickListener {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		BoundViewHelper.boundView(this, getView());
	}

	public void startVerifyActivity(Class<?> cls) {
		startVerifyActivity(cls, new Intent());
	}

	public void startVerifyActivity(Class<?> cls, Intent intent) {
		// The class is set on the caller's intent, so its extras are kept.
		super.startActivity(intent.setClass(getActivity(), cls));
	}

	@Override
	public void onClick(View v) {

	}
}
