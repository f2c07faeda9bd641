package com.belrivel.app.bean;

/**
 * 评价列表实体
 */
public class RemarkReviewListBean {
}
