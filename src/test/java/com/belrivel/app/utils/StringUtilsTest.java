package com.belrivel.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The checks the account and circle screens make before they send anything, and the paging and
 * upload-name rules.
 */
public class StringUtilsTest {

    @Test
    public void checksPhoneEmailAndLinks() {
        // RegistActivity, LoginActivity, GetPasswordActivity: an 11-digit mainland mobile number.
        assertTrue(StringUtils.isPhoneNum("13812345678"));
        assertTrue(StringUtils.isPhoneNum("19912345678"));
        assertFalse(StringUtils.isPhoneNum("12812345678"));
        assertFalse(StringUtils.isPhoneNum("1381234567"));
        assertFalse(StringUtils.isPhoneNum("138123456789"));
        assertFalse(StringUtils.isPhoneNum("1381234567a"));
        assertFalse(StringUtils.isPhoneNum(" 13812345678"));

        assertTrue(StringUtils.isEmail("li.ming@example.com"));
        assertFalse(StringUtils.isEmail("li.ming@example"));

        // NewBusinessGroupActivity and EditCircleActivity: "您的第1个链接无效" for anything else.
        assertTrue(StringUtils.isValueUrl("http://www.example.com"));
        assertTrue(StringUtils.isValueUrl("https://shop.example.com:8080/item?id=3#top"));
        assertTrue(StringUtils.isValueUrl("www.example.com"));
        assertFalse(StringUtils.isValueUrl("ftp://example.com"));
        assertFalse(StringUtils.isValueUrl("http://"));
    }

    @Test
    public void pagesAndUploadNames() {
        // BusinessGroupFragment loads more while fewer than total have been shown.
        assertTrue(StringUtils.isCanLoad(25, 10, 2));
        assertFalse(StringUtils.isCanLoad(20, 10, 2));
        assertFalse(StringUtils.isCanLoad(0, 10, 1));

        // OSSImageUpdataHelper keeps the picture's own extension on the uploaded name.
        assertEquals(".jpg", StringUtils.getEndcase("IMG_0001.jpg"));
        assertEquals(".png", StringUtils.getEndcase("a.b.png"));
        assertEquals("", StringUtils.getEndcase("camera"));
    }
}
