/*
 * Adds dp spacing after every RecyclerView item but the last, so there is space between items and
 * none at the end.
 */
package com.zd.yuyi.mvp.view.widget.decoration;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zd.yuyi.app.util.AppUtils;

public class TrailingSpaceDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int orientation;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemPosition = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();

        // The last item gets no offset, so nothing trails the list.
        if (itemPosition == (itemCount - 1))
            return;

        final int margin = (int) AppUtils.dpToPx(parent.getContext(), spacing);
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Vertical lists get the space below each item, horizontal ones to its right.
            outRect.set(0, 0, 0, margin);
        } else {
            outRect.set(0, 0, margin, 0);
        }
    }

    private TrailingSpaceDecoration(Builder builder) {
        this.spacing = builder.spacing;
        this.orientation = builder.orientation;
    }

    public static class Builder {

        private int spacing = 10;
        private int orientation = LinearLayoutManager.VERTICAL;

        public Builder setSpacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public TrailingSpaceDecoration build() {
            return new TrailingSpaceDecoration(this);
        }
    }
}
