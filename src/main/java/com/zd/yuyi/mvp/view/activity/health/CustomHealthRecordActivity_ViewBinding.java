/*
 * Binds CustomHealthRecordActivity's toolbar and record list by id from a root view at
 * construction, and clears them on unbind. Both views are required, so a layout missing either id
 * fails at binding time.
 */
package com.zd.yuyi.mvp.view.activity.health;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.yuyi.R;

public class CustomHealthRecordActivity_ViewBinding implements Unbinder
{
    private CustomHealthRecordActivity target;

    public CustomHealthRecordActivity_ViewBinding(CustomHealthRecordActivity target, View source)
    {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcl_custom_record_container, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind()
    {
        CustomHealthRecordActivity target = this.target;
        // unbind works only once: a second call finds target already cleared and throws.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToolbar = null;
        target.mRecyclerView = null;
    }
}
