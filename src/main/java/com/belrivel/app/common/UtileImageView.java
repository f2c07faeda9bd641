/*
 * Holds app-wide static state: a string, a shared list of ImageViewItem and an int set to 9.
 */
package com.belrivel.app.common;

import com.belrivel.app.domain.ImageViewItem;

import java.util.ArrayList;
import java.util.List;

public class UtileImageView {
    public static String fenmianString = "";
    public static List<ImageViewItem> bitmapList = new ArrayList<>();
    public static int num = 9;
}
