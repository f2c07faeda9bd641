/*
 * Starts the picker. open stores the given config in a static field for ImageSelectorActivity to
 * read, checks that an image loader is set and external storage is mounted, and then launches the
 * activity either plainly or for a result.
 */
package com.belrivel.app.selector;

import android.content.Intent;
import android.os.Environment;
import android.widget.Toast;

/**
 * 图片选择器入口
 */
public class ImageSelector {
    public static final int IMAGE_REQUEST_CODE = 1002;   //选择图片

    /**
     * Set on every open call with a non-null config, even when the checks below stop the launch.
     */
    private static ImageConfig mImageConfig;


    public static ImageConfig getImageConfig() {
        return mImageConfig;
    }

    /**
     * 判断当前手机是否有可用的SD卡
     */
    public static boolean existSDCard() {
        // External storage counts as present only in the MEDIA_MOUNTED state; read-only and other
        // states return false.
        if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            return true;
        } else
            return false;
    }

    public static void open(ImageConfig config){
        if(config!=null){
            mImageConfig=config;
            if (config.getImageLoader()==null) {
                Toast.makeText(config.getActivity(), "相册初始化失败!", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!existSDCard()) {
                Toast.makeText(config.getActivity(), "未找到储存卡", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(config.getActivity(), ImageSelectorActivity.class);
            // With isRequest set, the config's index becomes the request code, and the caller
            // receives the picks in onActivityResult.
            if(!config.getIsRequest()){
                config.getActivity().startActivity(intent); // 启动图片选择
            }else {
                config.getActivity().startActivityForResult(intent, config.getIndex());
            }
        }
    }


}
