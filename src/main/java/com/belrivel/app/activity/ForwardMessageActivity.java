/*
 * Reuses PickContactNoCheckboxActivity unchanged under its own activity class.
 */
package com.belrivel.app.activity;

public class ForwardMessageActivity extends PickContactNoCheckboxActivity {
}
