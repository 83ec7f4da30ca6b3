/*
 * Connects LoginActivity to its inflated layout. bind looks up the two credential fields and
 * stores them on the target. It then attaches click listeners that forward the login button,
 * register link, QQ and Weixin rows, forgot-password link and root layout to the matching target
 * methods. unbind reverses only the field assignments.
 */
package com.zd.yuyi.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zd.yuyi.R;

public class LoginActivity$$ViewBinder<T extends com.zd.yuyi.ui.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is missing from source, so every id listed here must
        // exist in the layout; the description string only appears in that error message.
        view = finder.findRequiredView(source, R.id.et_username, "field 'et_username'");
        target.et_username = finder.castView(view, R.id.et_username, "field 'et_username'");
        view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
        target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
        view = finder.findRequiredView(source, R.id.btn_login, "method 'clickLogin'");
        // DebouncingOnClickListener ignores further clicks until its debounce resets, which guards
        // against a rapid double tap calling clickLogin twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickLogin();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_register, "method 'onClickRegister'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickRegister();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_qq, "method 'onClickQQ'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickQQ();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_weixin, "method 'onClickWeixin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickWeixin();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_forget, "method 'onClickForget'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickForget();
            }
        });
        // Only this handler passes the clicked view on, because onRootLayoutClick needs that
        // view's window token to hide the keyboard.
        view = finder.findRequiredView(source, R.id.root_layout, "method 'onRootLayoutClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRootLayoutClick(v);
            }
        });
    }

    /**
     * Clears just the two bound fields; the click listeners set in bind stay attached to their
     * views.
     */
    @Override
    public void unbind(T target) {
        target.et_username = null;
        target.et_password = null;
    }
}
