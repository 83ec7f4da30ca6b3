/*
 * Binds CustomLostWeightRecordActivity's toolbar and list fields and wires the add-record view to
 * onClickAddRecord at construction, then undoes all of it on unbind. All three views are required,
 * so a layout missing any of these ids fails at binding time.
 */
package com.zd.yuyi.mvp.view.activity.health;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.yuyi.R;

public class CustomLostWeightRecordActivity_ViewBinding implements Unbinder
{
    private CustomLostWeightRecordActivity target;

    private View addRecordView;

    public CustomLostWeightRecordActivity_ViewBinding(final CustomLostWeightRecordActivity target, View source)
    {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcl_custom_lost_weight_items_container, "field 'mRecyclerView'", RecyclerView.class);

        // Kept in a field so unbind can remove its listener. The debouncing listener ignores
        // clicks that come right after one it has just handled, so a quick double tap opens the
        // dialog only once.
        addRecordView = Utils.findRequiredView(source, R.id.tv_add_record, "method 'onClickAddRecord'");
        addRecordView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClickAddRecord();
            }
        });
    }

    @Override
    public void unbind()
    {
        CustomLostWeightRecordActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToolbar = null;
        target.mRecyclerView = null;

        addRecordView.setOnClickListener(null);
        addRecordView = null;
    }
}
