// Stand-in for PictureSelector 2.x (com.github.LuckSiege.PictureSelector) : config.PictureMimeType
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }
}
