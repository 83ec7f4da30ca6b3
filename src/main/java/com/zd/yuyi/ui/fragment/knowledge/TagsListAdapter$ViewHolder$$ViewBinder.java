/*
 * Binds the icon image and name text of one tag row from the row view, failing if either id is
 * absent. Unbind sets both fields to null, so the holder no longer references them.
 */
package com.zd.yuyi.ui.fragment.knowledge;

import android.view.View;

import butterknife.ButterKnife;

import com.zd.yuyi.R;

public class TagsListAdapter$ViewHolder$$ViewBinder<T extends TagsListAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.icon_img, "field 'mIconImage'");
        target.mIconImage = finder.castView(view, R.id.icon_img, "field 'mIconImage'");
        view = finder.findRequiredView(source, R.id.name_text, "field 'mNameText'");
        target.mNameText = finder.castView(view, R.id.name_text, "field 'mNameText'");
    }

    @Override
    public void unbind(T target) {
        target.mIconImage = null;
        target.mNameText = null;
    }
}
