/*
 * Binds the ForgetPwdActivity views: each required view is looked up by id in source, cast, and
 * stored in a target field. Debouncing click listeners are attached that forward to the activity's
 * handlers. Lookups are required, so a layout missing any of these ids fails during bind. unbind
 * clears only the three fields.
 */
package com.zd.yuyi.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zd.yuyi.R;
import com.zd.yuyi.ui.widget.ClearEditText;

public class ForgetPwdActivity$$ViewBinder <T extends ForgetPwdActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.et_phone = (ClearEditText) finder.castView((View) finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'"), R.id.et_phone, "field 'et_phone'");
        target.et_verify = (ClearEditText) finder.castView((View) finder.findRequiredView(source, R.id.et_verify, "field 'et_verify'"), R.id.et_verify, "field 'et_verify'");
        View view;
        // This view is looked up once and serves two uses: it is stored as the tv_get_verification
        // field and it also receives the clickGetSms listener.
        view = (View) finder.findRequiredView(source, R.id.tv_get_verification, "field 'tv_get_verification' and method 'clickGetSms'");
        target.tv_get_verification = (TextView) finder.castView(view, R.id.tv_get_verification, "field 'tv_get_verification'");
        // The debouncing listener collapses rapid repeated taps, so one burst of taps triggers a
        // single call to the handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickGetSms();
            }
        });
        // btn_forget and root_layout are looked up only to attach listeners, so no target field is
        // assigned for them.
        view = (View) finder.findRequiredView(source, R.id.btn_forget, "method 'clickNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickNext();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.root_layout, "method 'onRootLayoutClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRootLayoutClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are nulled; the click listeners set in bind stay attached to their
        // views.
        target.et_phone = null;
        target.et_verify = null;
        target.tv_get_verification = null;
    }
}
