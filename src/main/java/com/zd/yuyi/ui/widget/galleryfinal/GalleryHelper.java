package com.zd.yuyi.ui.widget.galleryfinal;

import android.content.Context;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.List;

/** The picker options the screens hand to GalleryFinal when they open the gallery or the camera. */
public class GalleryHelper {
    private final Context context;

    public GalleryHelper(Context context) {
        this.context = context;
    }

    /** Options for picking one photo (an avatar). */
    public FunctionConfig buildConfig() {
        return new FunctionConfig();
    }

    /** The same options, in the form other screens name it. */
    public FunctionConfig build() {
        return buildConfig();
    }

    /** Options for adding to the photos already chosen. */
    public FunctionConfig createSelection(List<PhotoInfo> selected) {
        return buildConfig();
    }
}
