package com.belrivel.app.bean;

/**
 * 创建订单
 */
public class OrdersCreateBean {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
