/*
 * Binds the cet_name field of FriendsRenameActivity. It wires bt_save to clickSave and root_layout
 * to onRootLayoutClick through debouncing click listeners, which drop rapid repeat taps.
 */
package com.zd.yuyi.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zd.yuyi.R;
import com.zd.yuyi.ui.widget.ClearEditText;

public class FriendsRenameActivity$$ViewBinder <T extends FriendsRenameActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.cet_name = (ClearEditText) finder.castView((View) finder.findRequiredView(source, R.id.cet_name, "field 'cet_name'"), R.id.cet_name, "field 'cet_name'");
        View view;
        // bt_save and root_layout get listeners only, with no target fields.
        view = (View) finder.findRequiredView(source, R.id.bt_save, "method 'clickSave'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSave();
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
        // Only the field is cleared; both click listeners remain on their views.
        target.cet_name = null;
    }
}
