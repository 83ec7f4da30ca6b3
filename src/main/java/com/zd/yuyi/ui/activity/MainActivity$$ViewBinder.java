/*
 * Binds MainActivity's four view fields to their layout views by id, and clears them again on
 * unbind. bind looks up each view through the finder, whose description string names the field
 * when the id cannot be found, and then casts the view to the field's type. unbind nulls the same
 * four fields so the activity stops holding the views.
 */
package com.zd.yuyi.ui.activity;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.zd.yuyi.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.main_drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.main_drawer_layout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.bottom_navigation, "field 'bottomNavigation'");
    target.bottomNavigation = finder.castView(view, R.id.bottom_navigation, "field 'bottomNavigation'");
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.pager, "field 'mViewPager'");
  }

  /**
   * Must null exactly the fields set in bind: a field added there but not cleared here keeps its
   * view referenced after unbind.
   */
  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mDrawerLayout = null;
    target.bottomNavigation = null;
    target.mViewPager = null;
  }
}
