/*
 * Connects DietDiyFoodListActivity to its layout for ButterKnife. It fills the toolbar and refresh
 * list fields from the root view and routes clicks on the add button to onClickAdd; unbind
 * reverses this.
 */
package com.zd.yuyi.mvp.view.activity.health.diet;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.yuyi.R;
import com.zd.yuyi.mvp.view.widget.RefreshRecycleView;

public class DietDiyFoodListActivity_ViewBinding implements Unbinder {
    private DietDiyFoodListActivity target;

    private View btnAdd;

    /**
     * Throws if either field view or the add button is missing or has the wrong type. Clicks are
     * debounced before onClickAdd runs.
     */
    public DietDiyFoodListActivity_ViewBinding(final DietDiyFoodListActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRefreshRecycleView = Utils.findRequiredViewAsType(source, R.id.rcl_diy_food_container, "field 'mRefreshRecycleView'", RefreshRecycleView.class);
        view = Utils.findRequiredView(source, R.id.btn_add, "method 'onClickAdd'");
        btnAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAdd();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws because target is already null. The add button listener is
        // cleared so the view no longer holds the activity.
        DietDiyFoodListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRefreshRecycleView = null;

        btnAdd.setOnClickListener(null);
        btnAdd = null;
    }
}
