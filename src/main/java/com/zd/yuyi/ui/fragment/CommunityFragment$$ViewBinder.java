/*
 * Binds CommunityFragment's views. bind looks up the banner and stores it in the target's mBanner.
 * It then attaches click listeners that pass five menu views to clickMenu, with the clicked view
 * as argument, and one view to clickPublicHygiene. findRequiredView fails when a view is absent;
 * the quoted text names the field or method that needed it. unbind clears only mBanner and leaves
 * the listeners on the views.
 */
package com.zd.yuyi.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zd.yuyi.R;
import com.zd.yuyi.ui.widget.BannerLayout;

public class CommunityFragment$$ViewBinder<T extends CommunityFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mBanner = (BannerLayout) finder.castView((View) finder.findRequiredView(source, R.id.banner, "field 'mBanner'"),
                R.id.banner, "field 'mBanner'");

        View view;
        view = finder.findRequiredView(source, R.id.tv_mc, "method 'clickMenu'");
        // ButterKnife's debouncing listener drops a click that arrives while the previous one is
        // still being dispatched.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickMenu(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_ym, "method 'clickMenu'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickMenu(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_ob, "method 'clickMenu'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickMenu(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_np, "method 'clickMenu'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickMenu(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_nc, "method 'clickMenu'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickMenu(p0);
            }
        });
        // clickPublicHygiene takes no argument, so the clicked view is not passed on.
        view = finder.findRequiredView(source, R.id.tv_ph, "method 'clickPublicHygiene'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickPublicHygiene();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // mBanner is the only bound field, so it is the only one cleared.
        target.mBanner = null;
    }
}
