/*
 * Builds one tag: centred text with 8 dp padding at the sides and 4 dp at top and bottom, white on
 * a fixed opaque background. The listener interface is how TagContainerLayout reports clicks and
 * long clicks by index.
 */
package com.zd.yuyi.ui.widget.tagview;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/** One tag of a TagContainerLayout: its text in a solid rounded box. */
public class TagView extends TextView {

    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);
    }

    public TagView(Context context, String text) {
        super(context);
        setText(text);
        setGravity(Gravity.CENTER);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        setBackgroundColor(0xFF85D3EF);
        setTextColor(0xFFFFFFFF);
    }
}
