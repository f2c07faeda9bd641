/*
 * Stand-in for trinea android-common (cn.trinea.android.common), which no registry serves
 * (4.2.15 does not resolve): the file name a cached image is stored under.
 */
package cn.trinea.android.common.service;

import java.io.Serializable;

public interface FileNameRule extends Serializable {
    String getFileName(String imageUrl);
}
