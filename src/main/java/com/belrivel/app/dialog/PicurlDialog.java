/*
 * Abstract bottom-anchored picker that offers camera or album, with subclasses implementing
 * onCamera and onAlbum. onCreate sets the dialog_picurl layout through the overridden
 * setContentView and wires its three buttons to one shared listener.
 */
package com.belrivel.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.belrivel.app.R;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

public abstract class PicurlDialog extends Dialog {
	private Activity activity;

	public PicurlDialog(Activity context) {
		super(context, R.style.STDialog);
		this.activity = context;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back dismisses the dialog and is still passed on to Dialog's own key handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dismiss();
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 底部居中显示 */
	@Override
	public void setContentView(int layoutResID) {
		getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);// 底部居中显示
		// The layout is inflated with the activity's inflater and run through the screen-scale
		// helper before it becomes the window content, so the scaled sizes apply.
		getWindow().setContentView(ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) activity.getLayoutInflater().inflate(layoutResID, null)));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_picurl);
		View.OnClickListener lick = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Camera and album run their hook before the dismiss; the close button matches no
				// case and only dismisses.
				switch (v.getId()) {
					case R.id.dialog_picurl_camera:
						onCamera();
						break;
					case R.id.dialog_picurl_album:
						onAlbum();
						break;
				}
				dismiss();
			}
		};
		findViewById(R.id.dialog_picurl_camera).setOnClickListener(lick);
		findViewById(R.id.dialog_picurl_album).setOnClickListener(lick);
		findViewById(R.id.dialog_picurl_close).setOnClickListener(lick);
	}

	/** 相机 */
	protected abstract void onCamera();

	/** 相册 */
	protected abstract void onAlbum();
}
