/*
 * Binds each AddRequest to an item_add_request row and shows only the requester's username. The
 * agree and disagree buttons are registered as child click targets, so the code that sets the
 * adapter's child click listener decides what each button does.
 */
package com.zd.yuyi.ui.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.zd.yuyi.R;
import com.zd.yuyi.bean.AddRequest;

/** Friend requests sent to the user: who asks, with agree and refuse buttons (item child clicks). */
public class AddRequestAdapter extends BGARecyclerViewAdapter<AddRequest> {
    public AddRequestAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_add_request);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper) {
        // Both buttons report to the same child click listener, so that listener has to tell them
        // apart by the clicked view's id.
        helper.setItemChildClickListener(R.id.agree);
        helper.setItemChildClickListener(R.id.disagree);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, AddRequest model) {
        helper.setText(R.id.tv_request_name, model.getUsername());
    }
}
