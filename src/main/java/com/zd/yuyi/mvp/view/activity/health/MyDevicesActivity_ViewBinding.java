/*
 * Binds MyDevicesActivity's toolbar and refresh list fields to views found in a source view, and
 * clears them again on unbind.
 */
package com.zd.yuyi.mvp.view.activity.health;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.yuyi.R;
import com.zd.yuyi.mvp.view.widget.RefreshRecycleView;

public class MyDevicesActivity_ViewBinding implements Unbinder {
    private MyDevicesActivity target;

    public MyDevicesActivity_ViewBinding(MyDevicesActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has the wrong type,
        // naming the field in the message.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRefreshRecycleView = Utils.findRequiredViewAsType(source, R.id.rcl_my_devices_container, "field 'mRefreshRecycleView'", RefreshRecycleView.class);
    }

    @Override
    public void unbind() {
        MyDevicesActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRefreshRecycleView = null;
    }
}
