package com.belrivel.app.activity;

import android.os.Bundle;

import com.belrivel.app.BaseApplication;
import com.fenrilio.helper.activity.AppPictureActivity;
import com.fenrilio.helper.entity.AppCrop;

/**
 * 拍照/相册选图界面的基类 (WanshanziliaoActivity, ChanPinZuTuActivity): the camera, album and crop
 * steps are AppPictureActivity's; Crop is its crop setting under the name these screens use.
 */
public abstract class PictureHandlerActivity extends AppPictureActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseApplication.baseApplication.addActivity(this);
	}

	/**
	 * 裁剪设置
	 */
	public static class Crop extends AppCrop {

		@Override
		public Crop setCrop(boolean crop) {
			super.setCrop(crop);
			return this;
		}
	}
}
