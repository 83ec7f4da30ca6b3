/*
 * Only passes both constructors through to ImageView and adds no drawing of its own.
 */
package com.zd.yuyi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** A person's picture (shown in a circle). */
public class CircleImageView extends ImageView {
    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
