/*
 * Adds overridable defaults to BaseFragment: extra flags 0 and an empty resource id of -1.
 */
package com.zd.yuyi.mvp.view.common;

public abstract class BaseOptionsFragment extends BaseFragment{
    public int getExtraFlags() {
        return 0;
    }

    public int getEmptyResId(){
        return -1;
    }
}
