/*
 * Butter Knife binding for the add-item form: the constructor finds the toolbar and the three
 * required EditText fields, and attaches a debouncing click listener on btn_save that calls
 * onClickSave. unbind nulls the target first, so a second call throws IllegalStateException, then
 * clears the fields and detaches the save listener.
 */
package com.zd.yuyi.mvp.view.activity.health.sports;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.yuyi.R;

public class SportsAddDiyFoodActivity_ViewBinding implements Unbinder {
    private SportsAddDiyFoodActivity target;

    private View viewBtnSave;

    public SportsAddDiyFoodActivity_ViewBinding(final SportsAddDiyFoodActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
        target.mEtTime = Utils.findRequiredViewAsType(source, R.id.et_time, "field 'mEtTime'", EditText.class);
        target.mEtCa = Utils.findRequiredViewAsType(source, R.id.et_ca, "field 'mEtCa'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClickSave'");
        viewBtnSave = view;
        // Butter Knife's debouncing listener ignores a second click that arrives right after the
        // first, which limits double submits of the form.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSave();
            }
        });
    }

    @Override
    public void unbind() {
        SportsAddDiyFoodActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mEtName = null;
        target.mEtTime = null;
        target.mEtCa = null;

        // The button reference is kept only so its listener can be removed here.
        viewBtnSave.setOnClickListener(null);
        viewBtnSave = null;
    }
}
