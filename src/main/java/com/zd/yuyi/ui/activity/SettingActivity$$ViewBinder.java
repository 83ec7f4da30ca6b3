/*
 * Binds SettingActivity's layout to its code. bind looks up the cache-size TextView and three
 * clickable rows by id, and sends each row's click to one handler on the target: clear cache,
 * import data, or unbind the blood-sugar device. unbind only drops the TextView reference.
 */
package com.zd.yuyi.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zd.yuyi.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is absent, and the quoted text names the field or
        // method in that error.
        target.tv_cache = finder.castView((View) finder.findRequiredView(source, R.id.tv_cache, "field 'tv_cache'"), R.id.tv_cache, "field 'tv_cache'");
        View view;
        view = (View) finder.findRequiredView(source, R.id.rl_clear_cache, "method 'onClickClear'");
        // The debouncing listener ignores rapid repeat taps, so a double tap opens only one
        // confirm dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onClickClear();
            }
        });

        view = (View) finder.findRequiredView(source, R.id.rl_data, "method 'onClickQuery'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onClickQuery();
            }
        });

        view = (View) finder.findRequiredView(source, R.id.unbind_blood_sugar_dev, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tv_cache = null;
    }
}
