/*
 * Declares one five-argument setData method whose body is empty.
 */
package com.belrivel.app.common;

public class ProductBeanJSON {
    public void setData(String title, String cname, String szd, int uid, String upic) {
    }

}
