// Stand-in for PictureSelector 2.x (com.github.LuckSiege.PictureSelector) : entity.LocalMedia, one picked file
package com.luck.picture.lib.entity;

import java.io.Serializable;

/** A picked image. This stand-in neither crops nor compresses, so only the path is set. */
public class LocalMedia implements Serializable {
    private final String path;
    private String cutPath;
    private String compressPath;
    private boolean cut;
    private boolean compressed;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isCut() {
        return cut;
    }

    public String getCutPath() {
        return cutPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
