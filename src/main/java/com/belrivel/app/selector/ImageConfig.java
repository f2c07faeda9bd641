/*
 * Carries the picker settings from the caller to the picker screen: selection mode, pick limit,
 * image loader, launching activity, preselected list, request flag and request code. Values are
 * set on the nested Builder with chained calls and copied once into an ImageConfig by build().
 * ImageSelector.open stores the result where ImageSelectorActivity reads it.
 */
package com.belrivel.app.selector;

import android.app.Activity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 图片选择全局变量
 */
public class ImageConfig  implements Serializable {
    private boolean mutiSelect;
    private int maxSize;
    private ImageLoader imageLoader;                //图片加载器
    private Activity activity;                      //上下文
    private ArrayList<ImageBean> pathList;
    private int index;
    private String filePath;
    private boolean isRequest;

    private ImageConfig(Builder builder) {
        maxSize=builder.maxSize;
        activity=builder.activity;
        imageLoader=builder.imageLoader;
        mutiSelect=builder.mutiSelect;
        pathList=builder.pathList;
        filePath=builder.filePath;
        isRequest=builder.request;
        index=builder.index;
    }

    public boolean isMutiSelect() {
        return mutiSelect;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public Activity getActivity() {
        return activity;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public ArrayList<ImageBean> getPathList() {
        return pathList;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Returns the flag boxed; callers use it directly in if conditions.
     */
    public Boolean getIsRequest(){ return isRequest;}

    public int getIndex(){return index;}

    /**
     * Defaults are multi-select, a limit of one image, request code -1, plain start without a
     * result and an empty preselected list. For example, new Builder(a,
     * l).mutiSelectMaxSize(9).build() allows up to nine picks.
     */
    public static class Builder implements Serializable {
        private boolean mutiSelect=true;
        private int maxSize=1;
        private Activity activity;
        private ImageLoader imageLoader;
        /**
         * Used as the request code for startActivityForResult when request is true, so it must be
         * set together with isRequest(true).
         */
        private int index = -1;
        private String filePath="/temp/pictures";
        private ArrayList<ImageBean> pathList=new ArrayList<>();
        private boolean request = false;

        public Builder(Activity activity,ImageLoader imageLoader){
            this.activity=activity;
            this.imageLoader=imageLoader;
        }

        public Builder isRequest(boolean i){
           request = i;
            return this;
        }

        public Builder setIndex(int indx){index = indx;
            return this;}

        public Builder filePath(String filePath){
            this.filePath=filePath;
            return this;
        }

        /**
         * The list is kept as given, and ImageSelectorActivity adds picks to and removes picks
         * from this same object.
         */
        public Builder pathList(ArrayList<ImageBean> pathList){
            this.pathList=pathList;
            return this;
        }

        /**
         * Switches to one pick at a time, replacing the previous pick; maxSize is then not
         * checked.
         */
        public Builder singleSelect(){
            mutiSelect=false;
            return this;
        }

        /**
         * The limit applies only in multi-select mode, where a pick is refused once the count
         * equals it.
         */
        public Builder mutiSelectMaxSize(int maxSize){
            this.maxSize=maxSize;
            return this;
        }

        public ImageConfig build(){
            return new ImageConfig(this);
        }

    }

}
