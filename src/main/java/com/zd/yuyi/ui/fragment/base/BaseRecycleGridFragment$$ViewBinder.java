/*
 * Finds the RecyclerView and the refresh layout in a BaseRecycleGridFragment's view, casts them,
 * and stores them in mRecyclerView and mRefreshLayout. unbind sets both fields back to null. A
 * missing id makes findRequiredView fail rather than leave a field null.
 */
package com.zd.yuyi.ui.fragment.base;

import android.view.View;

import butterknife.ButterKnife;

import com.zd.yuyi.R;

public class BaseRecycleGridFragment$$ViewBinder<T extends BaseRecycleGridFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.collect_rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.collect_rv, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.rl_recyclerview_refresh, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.rl_recyclerview_refresh, "field 'mRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
