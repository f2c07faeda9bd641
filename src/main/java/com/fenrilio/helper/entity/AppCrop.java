package com.fenrilio.helper.entity;

/**
 * 裁剪设置 for AppPictureActivity: whether a taken or picked picture is cropped, and the output size
 * in pixels (0 leaves the size to the crop screen).
 */
public class AppCrop {
	private boolean crop;
	private int outputX;
	private int outputY;

	public AppCrop setCrop(boolean crop) {
		this.crop = crop;
		return this;
	}

	public AppCrop setOutputX(int outputX) {
		this.outputX = outputX;
		return this;
	}

	public AppCrop setOutputY(int outputY) {
		this.outputY = outputY;
		return this;
	}

	public boolean isCrop() {
		return crop;
	}

	public int getOutputX() {
		return outputX;
	}

	public int getOutputY() {
		return outputY;
	}
}
