/*
 * ButterKnife binder for BaseListActivity. bind finds the RecyclerView (collect_rv) and the
 * refresh layout (rl_recyclerview_refresh) in the source, casts them and stores them in the
 * target's fields. unbind nulls both fields. It runs through ButterKnife.bind and unbind in the
 * base class's onCreate and onDestroy.
 */
package com.zd.yuyi.ui.activity.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.zd.yuyi.R;

public class BaseListActivity$$ViewBinder<T extends com.zd.yuyi.ui.activity.base.BaseListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout lacks this id, so every list layout needs both ids.
    view = finder.findRequiredView(source, R.id.collect_rv, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.collect_rv, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.rl_recyclerview_refresh, "field 'mRefreshLayout'");
    target.mRefreshLayout = (BGARefreshLayout) finder.castView(view, R.id.rl_recyclerview_refresh, "field 'mRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
