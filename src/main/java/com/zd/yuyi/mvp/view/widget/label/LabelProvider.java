/*
 * Anything that can supply a text label through one getter.
 */
package com.zd.yuyi.mvp.view.widget.label;

public interface LabelProvider {
    String getLabel();
}
