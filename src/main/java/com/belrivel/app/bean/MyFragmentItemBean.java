/*
 * Pairs a Drawable with a text string for one item and exposes both through getters and setters.
 */
package com.belrivel.app.bean;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * 我的fragment item bean
 */
public class MyFragmentItemBean implements Serializable{
    private Drawable itemDrawable;
    private String itemContent;

    /**
     * Keeps the given references as they are; either may be null, and the matching getter then
     * returns null.
     */
    public MyFragmentItemBean(Drawable itemDrawable, String itemContent) {
        this.itemDrawable = itemDrawable;
        this.itemContent = itemContent;
    }

    public Drawable getItemDrawable() {
        return itemDrawable;
    }

    public void setItemDrawable(Drawable itemDrawable) {
        this.itemDrawable = itemDrawable;
    }

    public String getItemContent() {
        return itemContent;
    }

    public void setItemContent(String itemContent) {
        this.itemContent = itemContent;
    }
}
