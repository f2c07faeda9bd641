/*
 * Stand-in for the bean.PageBean of the IRecyclerView bundle (com.aspsine.irecyclerview), which no
 * registry serves. The adapters only declare a field of this type and never create or read one, so
 * it has no members.
 */
package com.aspsine.irecyclerview.bean;

public class PageBean {
}
