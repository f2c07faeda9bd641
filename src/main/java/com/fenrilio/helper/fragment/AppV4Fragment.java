package com.fenrilio.helper.fragment;

import com.fenrilio.helper.activity.AppFragment;

/**
 * The name the app's tab fragments use for activity.AppFragment, which is already a support-library
 * fragment.
 */
public abstract class AppV4Fragment extends AppFragment {
}
