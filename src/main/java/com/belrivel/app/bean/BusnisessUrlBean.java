/*
 * Holds a title string and a url string, each defaulting to empty.
 */
package com.belrivel.app.bean;

public class BusnisessUrlBean {
    public String title="";
    public String url="";
}
