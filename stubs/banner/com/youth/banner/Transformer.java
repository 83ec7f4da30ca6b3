// Stand-in for youth Banner 1.x: com.youth.banner.Transformer (page animation classes; only Default is used).
package com.youth.banner;

import android.support.v4.view.ViewPager;

import com.youth.banner.transformer.DefaultTransformer;

public class Transformer {
    public static Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;
}
