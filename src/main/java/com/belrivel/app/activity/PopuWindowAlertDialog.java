/*
 * Presents a dialog-style screen with a close label and two buttons: each button opens another
 * activity and then finishes this one, while close only finishes it.
 */
package com.belrivel.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belrivel.app.R;

public class PopuWindowAlertDialog extends BaseActivity implements
		View.OnClickListener {
	private TextView close_tv;
	private Button kaitong_bt, fabu_bt;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popuwindow_layout);

		close_tv = (TextView) findViewById(R.id.close_tv);
		close_tv.setOnClickListener(this);
		kaitong_bt = (Button) findViewById(R.id.kaitong_bt);
		kaitong_bt.setOnClickListener(this);
		fabu_bt = (Button) findViewById(R.id.fabu_bt);
		fabu_bt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_tv:
			finish();
			break;
		// Finishing right after startActivity takes this dialog off the back stack, so pressing
		// back from the opened screen does not return here.
		case R.id.kaitong_bt:
			Intent intent = new Intent();
			intent.setClass(this, PayActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.fabu_bt:
			Intent intent1 = new Intent();
			intent1.setClass(this, NewBusinessGroupActivity.class);
			startActivity(intent1);
			finish();
			break;
		default:
			break;
		}

	}

}
