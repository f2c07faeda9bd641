package com.belrivel.app.bean;

/**
 * VIP价格列表
 */
public class PricingListBean {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
