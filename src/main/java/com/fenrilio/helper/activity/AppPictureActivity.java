package com.fenrilio.helper.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.ImageView;

import com.fenrilio.helper.entity.AppCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照/相册选图: startCamera or startAlbum, then, when getCrop asks for it and a crop screen
 * exists, the crop screen; the picture ends up as a file under getCameraAbsolutePath(), whose path
 * reaches resultPhotoPath together with the ImageView given at the start. A cancelled step
 * delivers nothing.
 * Its own request codes (0x7F01-0x7F03) stay clear of the small codes subclasses use.
 */
public abstract class AppPictureActivity extends FragmentActivity {
	private static final int CAMERA = 0x7F01;
	private static final int ALBUM = 0x7F02;
	private static final int CROP = 0x7F03;

	private ImageView target;
	private Uri cameraUri;
	private Uri cropUri;

	protected abstract void resultPhotoPath(ImageView imageView, String path);

	/**
	 * 裁剪设置; null (the default) means no crop.
	 */
	protected AppCrop getCrop() {
		return null;
	}

	/**
	 * Folder, ending with a separator, that the picture files are written to.
	 */
	protected String getCameraAbsolutePath() {
		File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
		return dir.getAbsolutePath() + File.separator;
	}

	protected void startCamera(ImageView target) {
		this.target = target;
		// The camera writes into a new media-store entry, which works without a file provider.
		cameraUri = newImageUri();
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
				.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
				.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), CAMERA);
	}

	protected void startAlbum(ImageView target) {
		this.target = target;
		startActivityForResult(new Intent(Intent.ACTION_PICK)
				.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"), ALBUM);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case CAMERA:
				if (resultCode != RESULT_OK || !onPicture(cameraUri)) {
					delete(cameraUri);
					cameraUri = null;
				}
				break;
			case ALBUM:
				if (resultCode == RESULT_OK && data != null && data.getData() != null) {
					onPicture(data.getData());
				}
				break;
			case CROP:
				if (resultCode == RESULT_OK) {
					deliver(cropUri);
				}
				delete(cropUri);
				delete(cameraUri);
				cameraUri = null;
				break;
		}
	}

	/**
	 * @return true when the crop screen was started, false when the picture was delivered as it is
	 */
	private boolean onPicture(Uri uri) {
		AppCrop crop = getCrop();
		if (crop != null && crop.isCrop()) {
			cropUri = newImageUri();
			Intent intent = new Intent("com.android.camera.action.CROP").setDataAndType(uri, "image/*")
					.putExtra("crop", "true").putExtra("return-data", false)
					.putExtra(MediaStore.EXTRA_OUTPUT, cropUri)
					.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			if (crop.getOutputX() > 0 && crop.getOutputY() > 0) {
				intent.putExtra("aspectX", crop.getOutputX()).putExtra("aspectY", crop.getOutputY())
						.putExtra("outputX", crop.getOutputX()).putExtra("outputY", crop.getOutputY());
			}
			if (cropUri != null && intent.resolveActivity(getPackageManager()) != null) {
				startActivityForResult(intent, CROP);
				return true;
			}
			delete(cropUri);
		}
		deliver(uri);
		return false;
	}

	/**
	 * Copies the picture to a file of its own and hands its path on.
	 */
	private void deliver(Uri uri) {
		File dir = new File(getCameraAbsolutePath());
		dir.mkdirs();
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		try (InputStream in = getContentResolver().openInputStream(uri);
				OutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} catch (Exception e) {
			Log.w("AppPictureActivity", "picture", e);
			return;
		}
		resultPhotoPath(target, file.getAbsolutePath());
	}

	private Uri newImageUri() {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + ".jpg");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	private void delete(Uri uri) {
		try {
			if (uri != null) {
				getContentResolver().delete(uri, null, null);
			}
		} catch (Exception e) {
			Log.w("AppPictureActivity", "delete", e);
		}
	}
}
