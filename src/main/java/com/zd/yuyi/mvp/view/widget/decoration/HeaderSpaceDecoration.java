/*
 * Adds dp spacing between RecyclerView items, and in front of the first one, along the scroll
 * direction.
 */
package com.zd.yuyi.mvp.view.widget.decoration;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zd.yuyi.app.util.AppUtils;

public class HeaderSpaceDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int orientation;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemPosition = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();
        // Spacing is in dp: 10 dp is 30 px at density 3.
        final int margin = (int) AppUtils.dpToPx(parent.getContext(), spacing);

        // The first item gets the margin before and after; each other item only after, so every
        // gap, including the leading one, is one margin wide.
        if (itemPosition == 0) {
            //first item
            if (orientation == LinearLayoutManager.VERTICAL) {
                //垂直方向
                outRect.set(0, margin, 0, margin);
            } else {
                outRect.set(margin, 0, margin, 0);
            }
        } else {
            if (orientation == LinearLayoutManager.VERTICAL) {
                //垂直方向
                outRect.set(0, 0, 0, margin);
            } else {
                outRect.set(0, 0, margin, 0);
            }
        }
    }

    private HeaderSpaceDecoration(Builder builder) {
        this.spacing = builder.spacing;
        this.orientation = builder.orientation;
    }

    /**
     * Only the spacing can be set; orientation stays at the vertical default.
     */
    public static class Builder {

        private int spacing = 10;
        private int orientation = LinearLayoutManager.VERTICAL;

        public Builder setSpacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public HeaderSpaceDecoration build() {
            return new HeaderSpaceDecoration(this);
        }
    }
}
