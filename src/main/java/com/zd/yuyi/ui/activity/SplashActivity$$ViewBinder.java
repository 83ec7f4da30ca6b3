/*
 * Binds SplashActivity's guideImage field to the view with the same id, and unbind clears that
 * reference.
 */
package com.zd.yuyi.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zd.yuyi.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		target.guideImage = finder.castView((View) finder.findRequiredView(source, R.id.guideImage, "field 'guideImage'"), R.id.guideImage, "field 'guideImage'");

	}

	@Override
	public void unbind(T target) {
		target.guideImage = null;
	}
}
