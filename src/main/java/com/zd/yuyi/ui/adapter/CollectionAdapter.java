/*
 * Binds a list of Collection items to item_collection rows and fills in only the title text. No
 * child click targets are registered, so any tap handling has to come from listeners set by the
 * adapter's user.
 */
package com.zd.yuyi.ui.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.zd.yuyi.R;
import com.zd.yuyi.bean.Collection;

/** The collected pages, one title a row. */
public class CollectionAdapter extends BGARecyclerViewAdapter<Collection> {
    public CollectionAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_collection);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, Collection model) {
        helper.setText(R.id.tv_collection_title, model.getTitle());
    }
}
