/*
 * Photo entry; isAddIcon starts true and path and name start empty.
 */
package com.belrivel.app.bean;

public class PhotoBean {
    public String path = "";
    public String name = "";
    public boolean isAddIcon = true;
}
