/*
 * A BottomBaseDialog whose content onCreateView builds as a vertical LinearLayout, with a title
 * TextView above a ListView bound to the given adapter. The chainable setters only store title
 * visibility, corner radius and colours in fields. setUiBeforShow later applies them to the views
 * onCreateView created, so it must run after onCreateView. Row taps are forwarded to the
 * OnOperItemClickL set through either setter.
 */
package com.zd.yuyi.ui.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.base.BottomBaseDialog;

/** A bottom sheet listing an adapter's rows; a tapped row goes to the item-click listener. */
public class BottomListDialog extends BottomBaseDialog<BottomListDialog> {
    private final BaseAdapter adapter;
    /**
     * The title shows by default; showTitle(false) or titleVisible(false) hides it.
     */
    private boolean titleShow = true;
    /**
     * Given in dp and scaled by density in setUiBeforShow. The default of 0 gives square corners.
     */
    private float cornerRadius;
    /**
     * ARGB values with alpha FF, so they are opaque. The title background and the border share the
     * same default.
     */
    private int titleBackgroundColor = 0xFF85D3EF;
    /**
     * setUiBeforShow uses this colour only for the title text; row text comes from the adapter's
     * own views.
     */
    private int itemTextColor = 0xFF303030;
    private int highlightColor = 0xFF85D3EF;
    private OnOperItemClickL onItemClick;
    private TextView titleView;
    private LinearLayout root;

    public BottomListDialog(Context context, BaseAdapter adapter) {
        super(context);
        this.adapter = adapter;
    }

    public BottomListDialog showTitle(boolean show) {
        this.titleShow = show;
        return this;
    }

    /**
     * Has the same effect as showTitle.
     */
    public BottomListDialog titleVisible(boolean show) {
        return showTitle(show);
    }

    public BottomListDialog cornerRadius(float radius) {
        this.cornerRadius = radius;
        return this;
    }

    public BottomListDialog titleBackgroundColor(int color) {
        this.titleBackgroundColor = color;
        return this;
    }

    public BottomListDialog itemTextColor(int color) {
        this.itemTextColor = color;
        return this;
    }

    public BottomListDialog highlightColor(int color) {
        this.highlightColor = color;
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL listener) {
        this.onItemClick = listener;
    }

    public void setOnItemClickListener(OnOperItemClickL listener) {
        // Has the same effect as setOnOperItemClickL, so whichever of the two is called last wins.
        setOnOperItemClickL(listener);
    }

    /** Shows the sheet with the given window animation style. */
    public void show(int animStyle) {
        show();
        // getWindow can be null, and then the style is skipped but the sheet still shows.
        if (getWindow() != null) getWindow().setWindowAnimations(animStyle);
    }

    @Override
    public View onCreateView() {
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        // The title text is fixed here, and no setter changes it.
        titleView.setText("请选择");
        root.addView(titleView);
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is read at tap time, so one set after the sheet is built still gets
                // taps; with no listener, taps are ignored.
                if (onItemClick != null) onItemClick.onOperItemClick(parent, view, position, id);
            }
        });
        root.addView(list);
        return root;
    }

    @Override
    public void setUiBeforShow() {
        titleView.setVisibility(titleShow ? View.VISIBLE : View.GONE);
        titleView.setBackgroundColor(titleBackgroundColor);
        titleView.setTextColor(itemTextColor);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFFFFFFF);
        // Converts dp to px: a radius of 4 at density 2.0 gives 8 px.
        bg.setCornerRadius(cornerRadius * context.getResources().getDisplayMetrics().density);
        // The border is 1 px wide and is not scaled by density.
        bg.setStroke(1, highlightColor);
        root.setBackground(bg);
    }
}
