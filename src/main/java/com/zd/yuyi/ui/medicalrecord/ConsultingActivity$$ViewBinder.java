/*
 * Binds ConsultingActivity's title text and sends clicks on both the back icon and the card text
 * to clickBack, which tells them apart by view id. DebouncingOnClickListener ignores further
 * clicks until the first has been handled, and unbind clears only the title field.
 */
package com.zd.yuyi.ui.medicalrecord;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zd.yuyi.R;

public class ConsultingActivity$$ViewBinder<T extends
        com.zd.yuyi.ui.medicalrecord.ConsultingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_top, "field 'mTitleTv'");
        target.mTitleTv = finder.castView(view, R.id.title_top, "field 'mTitleTv'");
        view = finder.findRequiredView(source, R.id.iv_back, "method 'clickBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickBack(clickedView);
            }
        });
        // Both views share one handler; target is final so that the anonymous listeners can call
        // it.
        view = finder.findRequiredView(source, R.id.tv_card, "method 'clickBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickBack(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mTitleTv = null;
    }
}
