// Stand-in for TwinklingRefreshLayout (com.lcodecore:tkrefreshlayout) : ProgressLayout, the spinning refresh header
package com.lcodecore.tkrefreshlayout.header.progresslayout;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class ProgressLayout extends FrameLayout {
    public ProgressLayout(Context context) {
        super(context);
        // Plain ProgressBar; the library draws its own spinner.
        addView(new ProgressBar(context), new LayoutParams(-2, -2, Gravity.CENTER));
    }
}
