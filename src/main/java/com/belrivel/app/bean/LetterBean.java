/*
 * Holds a single pys string with a getter and no setter.
 */
package com.belrivel.app.bean;

/**
 * 联系人列表的字母头
 */
public class LetterBean {
    private String pys;

    public String getPys() {
        return pys;
    }
}
