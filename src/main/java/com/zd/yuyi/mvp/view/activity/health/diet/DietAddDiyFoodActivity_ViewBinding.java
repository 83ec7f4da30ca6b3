/*
 * Connects DietAddDiyFoodActivity to its layout for ButterKnife. The constructor looks up the
 * toolbar, the four input fields and the save button in the given root view, and unbind releases
 * them again.
 */
package com.zd.yuyi.mvp.view.activity.health.diet;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.yuyi.R;

public class DietAddDiyFoodActivity_ViewBinding implements Unbinder {
    private DietAddDiyFoodActivity target;

    private View btnSave;

    /**
     * Each lookup throws if the id is missing or the view has the wrong type, so the layout must
     * contain all six views. The save button's listener debounces clicks before calling
     * onClickSave.
     */
    public DietAddDiyFoodActivity_ViewBinding(final DietAddDiyFoodActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
        target.mEtNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'mEtNum'", EditText.class);
        target.mEtUnit = Utils.findRequiredViewAsType(source, R.id.et_unit, "field 'mEtUnit'", EditText.class);
        target.mEtCa = Utils.findRequiredViewAsType(source, R.id.et_ca, "field 'mEtCa'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClickSave'");
        btnSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSave();
            }
        });
    }

    @Override
    public void unbind() {
        // Works only once: a second call finds target already null and throws. Clearing the save
        // listener drops its reference to the activity.
        DietAddDiyFoodActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mEtName = null;
        target.mEtNum = null;
        target.mEtUnit = null;
        target.mEtCa = null;

        btnSave.setOnClickListener(null);
        btnSave = null;
    }
}
