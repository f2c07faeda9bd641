/*
 * Stand-in for trinea android-common (cn.trinea.android.common), which no registry serves
 * (4.2.15 does not resolve): names a cached image after its URL (MD5 of the URL plus the URL's
 * file extension, if it has a short one).
 */
package cn.trinea.android.common.service.impl;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import cn.trinea.android.common.service.FileNameRule;

public class FileNameRuleImageUrl implements FileNameRule {
    private static final long serialVersionUID = 1L;

    @Override
    public String getFileName(String imageUrl) {
        if (imageUrl == null) {
            return null;
        }
        String path = imageUrl.replaceAll("[?#].*$", "");
        String ext = "";
        int dot = path.lastIndexOf('.');
        if (dot > path.lastIndexOf('/') && path.length() - dot <= 5) {
            ext = path.substring(dot);
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(imageUrl.getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                name.append(String.format("%02x", b & 0xff));
            }
            return name + ext;
        } catch (NoSuchAlgorithmException e) {
            return Integer.toHexString(imageUrl.hashCode()) + ext;
        }
    }
}
