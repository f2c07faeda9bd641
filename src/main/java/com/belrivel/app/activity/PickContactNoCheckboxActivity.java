/*
 * Activity with no members of its own beyond BaseActivity.
 */
package com.belrivel.app.activity;

public class PickContactNoCheckboxActivity extends BaseActivity  {
	
}
