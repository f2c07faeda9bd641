/*
 * Declares an empty bean class with no fields, methods or constructor.
 */
package com.belrivel.app.bean;

public class LastMessageBean {
}
