package com.belrivel.app.selector;

import java.io.Serializable;

/**
 * 图片选择器中的一张图片; travels between screens in an ArrayList extra.
 * path "" marks the camera / add tile (name "camera" / "add").
 */
public class ImageBean implements Serializable {
    public String path;
    public String name;
    public boolean isCover; //是否是封面
    public boolean chosed; //选择器中是否选中
    public String original; //原图标记

    public ImageBean() {
    }

    public ImageBean(String path, String name) {
        this.path = path;
        this.name = name;
    }
}
