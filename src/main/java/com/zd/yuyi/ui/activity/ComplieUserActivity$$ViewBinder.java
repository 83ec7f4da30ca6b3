/*
 * Binds the profile editing screen's views to ComplieUserActivity's fields and routes their clicks
 * back to it. bind looks up each view by id as a required view and casts it into its field. Six of
 * them (due date, pregestational weight, pregestational height, birthday, sex and the compile
 * button) also get a DebouncingOnClickListener that calls target.onClick, which then switches on
 * the view id. The root layout gets no field, only a listener calling onRootLayoutClick. unbind
 * nulls the ten fields but leaves the listeners on the views.
 */
package com.zd.yuyi.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zd.yuyi.R;

/**
 * The type bound lets the binder write the activity's package-private fields directly.
 */
public class ComplieUserActivity$$ViewBinder<T extends ComplieUserActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
        target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
        // The quoted text names both the field and the method so a missing view is reported with
        // its full use.
        view = finder.findRequiredView(source, R.id.tv_due_date, "field 'tv_due_date' and method 'onClick'");
        target.tv_due_date = finder.castView(view, R.id.tv_due_date, "field 'tv_due_date'");
        // The debouncing listener drops clicks that follow too closely on another, so a double tap
        // does not open two pickers or send two save requests; target is final so the anonymous
        // class can capture it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_pregestational_weight, "field 'tv_pregestational_weight' and method 'onClick'");
        target.tv_pregestational_weight = finder.castView(view, R.id.tv_pregestational_weight, "field 'tv_pregestational_weight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_pregestational_height, "field 'tv_pregestational_height' and method 'onClick'");
        target.tv_pregestational_height = finder.castView(view, R.id.tv_pregestational_height, "field 'tv_pregestational_height'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The weight and height labels are bound without listeners; only the value views beside
        // them react to taps.
        view = finder.findRequiredView(source, R.id.tv_weight, "field 'tv_weight'");
        target.tv_weight = finder.castView(view, R.id.tv_weight, "field 'tv_weight'");
        view = finder.findRequiredView(source, R.id.tv_height, "field 'tv_height'");
        target.tv_height = finder.castView(view, R.id.tv_height, "field 'tv_height'");
        view = finder.findRequiredView(source, R.id.tv_birthday, "field 'tv_birthday' and method 'onClick'");
        target.tv_birthday = finder.castView(view, R.id.tv_birthday, "field 'tv_birthday'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_sex, "field 'tv_sex' and method 'onClick'");
        target.tv_sex = finder.castView(view, R.id.tv_sex, "field 'tv_sex'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The compile view doubles as the save button, and its clicks also go to onClick.
        view = finder.findRequiredView(source, R.id.compile, "field 'compile' and method 'onClick'");
        target.compile = finder.castView(view, R.id.compile, "field 'compile'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        // ll_gravida holds the pregnancy-only rows, which the activity shows or hides.
        view = finder.findRequiredView(source, R.id.ll_gravida, "field 'll_gravida'");
        target.ll_gravida = finder.castView(view, R.id.ll_gravida, "field 'll_gravida'");
        // The root layout is looked up only to attach the keyboard-hiding listener; no field
        // stores it.
        view = finder.findRequiredView(source, R.id.root_layout, "method 'onRootLayoutClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onRootLayoutClick(v);
            }
        });
    }

    /**
     * The root layout has no field, so there are ten fields to clear, one for each field set in
     * bind.
     */
    @Override public void unbind(T target) {
        target.et_name = null;
        target.tv_due_date = null;
        target.tv_pregestational_weight = null;
        target.tv_pregestational_height = null;
        target.tv_weight = null;
        target.tv_height = null;
        target.tv_birthday = null;
        target.tv_sex = null;
        target.compile = null;
        target.ll_gravida = null;
    }
}
