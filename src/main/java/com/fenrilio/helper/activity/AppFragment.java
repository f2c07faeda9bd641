/*
 * A base fragment that binds its views through BoundViewHelper once the host activity exists and
 * offers short helpers to start activities by class. Its onClick is an empty default, so
 * subclasses override it only when they handle clicks.
 */
package com.fenrilio.helper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.fenrilio.helper.bound.BoundViewHelper;

public abstract class AppFragment extends Fragment implements View.OnClickListener {
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so getView() returns the view that method produced.
		BoundViewHelper.boundView(this, getView());
	}
	
	public void startVerifyActivity(Class<?> cls) {
		startVerifyActivity(cls, new Intent());
	}
	
	public void startVerifyActivity(Class<?> cls, Intent intent) {
		// setClass changes the caller's Intent and keeps any extras already in it; getActivity()
		// needs the fragment to be attached.
		super.startActivity(intent.setClass(getActivity(), cls));
	}
	
	@Override
	public void onClick(View v) {
		
	}
}
