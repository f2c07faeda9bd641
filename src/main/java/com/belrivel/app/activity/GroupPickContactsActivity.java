/*
 * Declares a screen with no behavior beyond what BaseActivity provides.
 */
package com.belrivel.app.activity;

public class GroupPickContactsActivity extends BaseActivity {

}
