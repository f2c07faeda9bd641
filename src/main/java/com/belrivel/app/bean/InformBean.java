/*
 * Holds three on/off switches as strings inside one data object; nothing here parses them, so each
 * caller compares the raw strings itself, and null means the value was never set.
 */
package com.belrivel.app.bean;

/**
 * 推送设置: "1" 开, "0" 关
 */
public class InformBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String takein;
        private String voice;
        private String shake;

        public String getTakein() {
            return takein;
        }

        public String getVoice() {
            return voice;
        }

        public String getShake() {
            return shake;
        }
    }
}
