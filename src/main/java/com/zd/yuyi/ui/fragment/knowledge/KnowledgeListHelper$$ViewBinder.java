/*
 * Binds KnowledgeListHelper's recycler from the view passed to ButterKnife.bind, failing if
 * knowledge_rv is missing, and unbind sets that field back to null.
 */
package com.zd.yuyi.ui.fragment.knowledge;

import android.view.View;

import butterknife.ButterKnife;

import com.zd.yuyi.R;

public class KnowledgeListHelper$$ViewBinder<T extends KnowledgeListHelper> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.knowledge_rv, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.knowledge_rv, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
    }
}
