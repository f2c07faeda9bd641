package com.belrivel.app.bean;

/**
 * 版本更新; the fields sit at the top of the reply, not under data.
 * constraint "1" 强制更新, info 最新版本, url 安装包地址.
 * AuthVersionAsyGet builds an empty one for code "422".
 */
public class AuthVersionBean {
    public String constraint;
    public String info;
    public String url;
}
