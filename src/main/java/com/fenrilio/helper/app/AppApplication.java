package com.fenrilio.helper.app;

import android.app.Activity;
import android.app.Application;

import com.fenrilio.helper.http.Http;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Application基类: reads @AppInit from the running application class and keeps the list of open
 * activities. Everything is set again on each onCreate.
 */
public class AppApplication extends Application {
	public static AppApplication INSTANCE;

	private List<Activity> activities = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		INSTANCE = this;
		AppInit init = getClass().getAnnotation(AppInit.class);
		if (init != null) {
			ScaleScreenHelperFactory.create(this, init.width(), init.scale());
			Http.getInstance().setLog(init.log());
		} else {
			// Without @AppInit the design width is the screen's own, so nothing is resized.
			ScaleScreenHelperFactory.create(this, getResources().getDisplayMetrics().widthPixels, 1);
			Http.getInstance().setLog(false);
		}
	}

	/**
	 * Adds an activity once; activities already finishing are dropped from the list here.
	 */
	public void addActivity(Activity activity) {
		Iterator<Activity> iterator = activities.iterator();
		while (iterator.hasNext()) {
			if (iterator.next().isFinishing()) {
				iterator.remove();
			}
		}
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	/**
	 * Finishes every listed activity of this class.
	 */
	public void finishActivity(Class<?> cls) {
		Iterator<Activity> iterator = activities.iterator();
		while (iterator.hasNext()) {
			Activity activity = iterator.next();
			if (activity.getClass().equals(cls)) {
				activity.finish();
				iterator.remove();
			}
		}
	}

	public void finishAllActivity() {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}

	/**
	 * 退出应用: closes every activity. The process stays, so a started download service goes on.
	 */
	public void appExit() {
		finishAllActivity();
	}
}
