/*
 * Plain contact record whose seven public fields are filled by the constructor and may be changed
 * directly afterwards.
 */
package com.belrivel.app.bean;

/**
 * 联系人信息类
 */
public class MyContactsBean {
    public int type;//1表示 头部
    public String avatar;
    public String nick_name;
    public String user_id;
    public String letter;
    public String address;
    public String is_vip;

    /**
     * Stores each argument unchanged, with no null checks or copying.
     */
    public MyContactsBean(int type, String avatar, String nick_name, String user_id, String letter, String address, String is_vip) {
        this.type = type;
        this.avatar = avatar;
        this.nick_name = nick_name;
        this.user_id = user_id;
        this.letter = letter;
        this.address = address;
        this.is_vip = is_vip;
    }
}
