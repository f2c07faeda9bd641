/*
 * Base fragment that overrides startActivity to set a custom exit animation on the host activity,
 * and passes resume, stop and pause to EMChatManager, TestinAgent and MobclickAgent.
 */
package com.belrivel.app.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.easemob.chat.EMChatManager;
import com.belrivel.app.R;
import com.testin.agent.TestinAgent;
import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment  {

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// An enter animation of 0 means none; only the exit animation is set.
		getActivity().overridePendingTransition(0, R.anim.push_right_in);
	}

	@Override
	public void onResume() {
		super.onResume();
		EMChatManager.getInstance().activityResumed();
		TestinAgent.onResume(getActivity());
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onStop() {
		super.onStop();
		TestinAgent.onStop(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
	}
}
